/*
 * Shows the header of one open task: subject title, teacher name, publish and end times, and a
 * state label. newInstance stores the task model under "data", the details bean under "temp" and
 * the done flag under the lowercase key "isdone". onCreateView binds the views, reads those three
 * arguments, and then calls bindData, which fills every text and decides whether the state label
 * is shown, hidden or replaced by a different layout.
 */
package com.almevel.activity.opentask.student;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.OpenTaskStudentDetailsBean;
import com.almevel.entity.TaskStudentModel;
import com.almevel.utils.ListUtils;

public class OpenTaskQustionTopFragment extends Fragment {
    private View rootView;
    private TaskStudentModel model;
    private OpenTaskStudentDetailsBean detailsBean;
    private boolean isDone;

    @Bind(R.id.stu_open_task_subject_tv)
    TextView stu_open_task_subject_tv;
    @Bind(R.id.stu_open_task_publisher_tv)
    TextView stu_open_task_publisher_tv;
    @Bind(R.id.stu_open_task_state_tv)
    TextView stu_open_task_state_tv;
    @Bind(R.id.stu_open_task_publish_date_tv)
    TextView stu_open_task_publish_date_tv;
    @Bind(R.id.stu_open_task_stop_date_tv)
    TextView stu_open_task_stop_date_tv;

    /**
     * Without the done flag, isDone reads as false and the state label is worked out from the
     * model.
     */
    public static OpenTaskQustionTopFragment newInstance(TaskStudentModel model,OpenTaskStudentDetailsBean detailsBean) {
        OpenTaskQustionTopFragment fragment = new OpenTaskQustionTopFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", model);
        args.putSerializable("temp", detailsBean);
        fragment.setArguments(args);
        return fragment;
    }

    public static OpenTaskQustionTopFragment newInstance(TaskStudentModel model,OpenTaskStudentDetailsBean detailsBean, boolean isDone) {
        OpenTaskQustionTopFragment fragment = new OpenTaskQustionTopFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", model);
        args.putSerializable("temp", detailsBean);
        args.putBoolean("isdone", isDone);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nothing is filled when model is null, not even the subject title. detailsBean is used
     * without a null check, so it must be set whenever model is. In done mode the label becomes
     * INVISIBLE, which keeps its space. Otherwise isStudentDo "001" picks the label by status:
     * "007" shows grey "已截止", "005" hides it, and any other status shows red "需提交". For "002" the
     * stop date and label are removed and the publish date is moved. Any other code leaves the
     * label as the layout defines it.
     */
    private void bindData() {
        if (model != null) {
            // Adds the "老师" suffix only when the name does not already contain it, so the suffix
            // never appears twice.
            if (model.getTeacherName().contains("老师")) {
                stu_open_task_publisher_tv.setText(model.getTeacherName());
            } else {
                stu_open_task_publisher_tv.setText(String.format("%s老师", model.getTeacherName()));
            }
            stu_open_task_publish_date_tv.setText(String.format("布置时间： %s", detailsBean.getPublishTime()));
            stu_open_task_stop_date_tv.setText(String.format("截止时间： %s", detailsBean.getEndTime()));
            bindSubject();
            if (isDone) {
                stu_open_task_state_tv.setVisibility(View.INVISIBLE);
            } else {
                if ("001".equals(model.getIsStudentDo())) {
                    if ("007".equals(model.getStatus())) {
                        stu_open_task_state_tv.setText("已截止");
                        stu_open_task_state_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_99));
                    } else if ("005".equals(model.getStatus())) {
                        stu_open_task_state_tv.setVisibility(View.INVISIBLE);
                    } else {
                        stu_open_task_state_tv.setText("需提交");
                        stu_open_task_state_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_f6));
                    }
                } else if ("002".equals(model.getIsStudentDo())) {
                    stu_open_task_stop_date_tv.setVisibility(View.GONE);
                    stu_open_task_state_tv.setVisibility(View.GONE);
                    // The cast assumes the publish-date view sits in a RelativeLayout; the rules
                    // are added to its existing params object so it aligns right and centres
                    // vertically.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) stu_open_task_publish_date_tv.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                }
            }
        }
    }

    /**
     * Formatting with "%s" turns a null title into the text "null" rather than failing. On phones
     * the width is capped at the dip_140 dimension, and on tablets it is left as the layout sets
     * it.
     */
    private void bindSubject() {
        stu_open_task_subject_tv.setText(String.format("%s", detailsBean.getTitle()));
        if (!ListUtils.isTablet(getActivity())) {
            stu_open_task_subject_tv.setMaxWidth((int) getResources().getDimension(R.dimen.dip_140));
        }
    }

    /**
     * Arguments are read after bind and before bindData, because bindData needs both the bound
     * views and the model, bean and flag.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_open_task_question_top, null);
        ButterKnife.bind(this, rootView);
        model = (TaskStudentModel) getArguments().getSerializable("data");
        detailsBean = (OpenTaskStudentDetailsBean) getArguments().getSerializable("temp");
        isDone = getArguments().getBoolean("isdone");
        bindData();
        return rootView;
    }
}
