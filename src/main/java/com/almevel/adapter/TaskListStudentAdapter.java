/*
 * Turns a list of student task models into rows, each showing the teacher, publish time, a
 * countdown to the end time, subject, title, a status badge, resource and exercise counts, an
 * optional memo and type-dependent icons. createHolder gives HolderListAdapter a new MyHold. The
 * holder inflates its row and binds its fields in createView, then fills them for one model in
 * bindView. The taskStatus passed to the constructor is shared by every row and decides whether a
 * countdown is computed at all.
 */
package com.almevel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;
import com.almevel.entity.TaskStudentModel;
import com.almevel.utils.DateUtils;
import com.almevel.views.HeadView;

import java.util.Date;
import java.util.List;

public class TaskListStudentAdapter extends HolderListAdapter<String> {
    private Context context;
    private String taskStatus;
    private List<TaskStudentModel> models;

    /**
     * taskStatus is stored once for the adapter, so every row is drawn against the same list
     * status rather than its own.
     */
    public TaskListStudentAdapter(Context context, List models, String taskStatus) {
        super(models);
        this.context = context;
        this.models = models;
        this.taskStatus = taskStatus;
    }

    @Override
    public BaseViewHolder createHolder() {
        return new MyHold();
    }

    class MyHold extends BaseViewHolder<TaskStudentModel> {
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.time_close)
        TextView timeClose;
        @Bind(R.id.headerView)
        HeadView headerView;
        @Bind(R.id.subject_tv)
        TextView subjectTv;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.status_text)
        TextView statusText;
        @Bind(R.id.res_tv)
        TextView resTv;
        @Bind(R.id.memo_tv)
        TextView memoTv;
        @Bind(R.id.img_game)
        ImageView imgGame;
        @Bind(R.id.res_layout)
        LinearLayout res_layout;

        @Override
        public View createView() {
            View view = View.inflate(context, R.layout.item_task_list_student_new, null);
            // Fills the @Bind fields. This must run before bindView touches any view, or the
            // fields are still null.
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void bindView(TaskStudentModel model, int i) {
            headerView.setUserInfo(model.getTeacherNo(), model.getTeacherName(), model.getTeacherHead());
            time.setText(model.getFomatterPublishTime());

            // With list status "005" the countdown text is emptied rather than computed, and the
            // view's visibility is not touched in this branch.
            if ("005".equals(taskStatus)) {
                timeClose.setText("");
            } else {

                try {
                    // An end time that fails to parse lands in the catch below and blanks the
                    // text. Example: an end time 90 minutes ahead gives diff 5,400,000 ms, which
                    // formatCountdown turns into the shown text; an end time already passed gives
                    // diff <= 0 and hides the view.
                    Date endDate = DateUtils.dateFormat.parse(model.getEndTime());
                    long now = System.currentTimeMillis();
                    long diff = endDate.getTime() - now;
                    if (diff <= 0) {
                        timeClose.setVisibility(View.GONE);

                    } else {
                        // Visibility is set on both branches, so a holder bound again after an
                        // expired task shows the countdown once more.
                        timeClose.setVisibility(View.VISIBLE);
                        String timeInfo = DateUtils.formatCountdown(diff);
                        timeClose.setText(timeInfo);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    timeClose.setText("");
                }
            }


            subjectTv.setText(model.getSubjectName());
            nameTv.setText(model.getTeacherName());
            titleTv.setText(model.getResBookDirectory());

            // A switch on a String throws NullPointerException when the status is null. A status
            // not listed clears the background.
            switch (model.getStatus()) {

                case "005":
                    statusText.setBackgroundResource(R.drawable.icon_yiwancheng);
                    break;
                case "003":
                case "004":
                    if ("9".equals(model.getTaskType())
                            && "002".equals(model.getIsStudentDo())) {
                        statusText.setBackgroundResource(R.drawable.icon_unfinish);
                        break;
                    }
                    statusText.setBackgroundResource(R.drawable.icon_unfinish);
                    break;
                case "007":
                    statusText.setBackgroundResource(R.drawable.icon_finished);
                    break;
                case "008":
                    statusText.setBackgroundResource(R.drawable.icon_finished);
                    break;
                case "009":
                    statusText.setBackgroundResource(R.drawable.icon_unfinish);

                case "010":
                    statusText.setBackgroundResource(R.drawable.icon_unfinish);
                    break;
                default:
                    // A resource id of 0 removes the background, so an unlisted status shows only
                    // its status name text.
                    statusText.setBackgroundResource(0);
                    break;
            }
            statusText.setText(model.getStatusName());
            // Example: 3 resources and 10 questions render as 资源(3), two tabs, then 习题(10)道.
            resTv.setText("资源(" + model.getResCount() + ")" + "\t\t" + "习题(" + model.getQuestionCount() + ")道");
            // The memo collapses with GONE when the description is null or empty, so it takes no
            // space in the row.
            if (!TextUtils.isEmpty(model.getDescribe())) {
                memoTv.setText(model.getDescribe());
                memoTv.setVisibility(View.VISIBLE);
            } else {
                memoTv.setVisibility(View.GONE);
            }



            // The constant is compared first, so a null task type simply fails the check and the
            // layout is shown.
            if ("3".equals(model.getTaskType())) {
                res_layout.setVisibility(View.GONE);
            } else {
                res_layout.setVisibility(View.VISIBLE);
            }


            // Type 8 shows the game icon. Types 9 and 3 (a redo) hide the resource layout; any
            // other type shows it.
            if ("8".equals(model.getTaskType())) {
                imgGame.setVisibility(View.VISIBLE);
            } else {
                imgGame.setVisibility(View.GONE);
                if ("9".equals(model.getTaskType()) || "3".equals(model.getTaskType())) {
                    res_layout.setVisibility(View.GONE);
                } else {
                    res_layout.setVisibility(View.VISIBLE);
                }
            }

        }
    }

}
