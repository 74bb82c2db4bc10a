/*
 * Feeds a list of students to a list view, one row per student with the name and a state label.
 * The constructor's listMode picks the label: in FOR_LOOK_MODE it shows submit time or checked
 * state, and in REMIND_MODE it shows reminded state. In REMIND_MODE, tapping a not-reminded row
 * sends a reminder request. The students list is the caller's own object, so callers change it and
 * then call notifyDataSetChanged. remindedCount starts from the list at construction and grows
 * with each successful reminder. When it reaches the list size, onAllStudentsRemind is called for
 * subclasses to override.
 */
package com.almevel.acfragment.opentask.teacher.adapter;

import android.network.ResponseHandler;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.api.ApiRequests;
import com.almevel.entity.OpenTaskFinishedStudentBean;
import com.almevel.entity.OpenTaskStudentDetailsBean;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.DateUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.ToastUtils;
import com.zhaojin.myviews.Loading;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开放题任务中  老师端 学生列表项数据适配器对象
 */
public class OpenTaskTeacherDetailsAdapter extends BaseAdapter {
    //进入此界面前的模式：查看或提醒
    public final static int FOR_LOOK_MODE = 257;
    /**
     * Passed as listMode; selects which state getView binds. Only REMIND_MODE counts reminded
     * students.
     */
    public final static int REMIND_MODE = 258;
    /**
     * The reminded and checked states use the same pair of codes, but each pair is compared
     * against a different bean field.
     */
    private final String REMINDED_CODE = "001";
    private final String NOT_REMINDED_CODE = "002";
    private final String CHECKED_CODE = "001";
    private final String UNCHECKED_CODE = "002";

    private Context context;
    //数据源列表
    private List<OpenTaskFinishedStudentBean> students;
    // 任务ID
    private String taskId;
    // 班级ID
    private String classId;
    // 列表模式（查看或提醒），前一个界面传递过来的
    private int listMode;
    // 作业状态
    private String taskStatus;
    // 查看模式
    private String viewMode;
    /**
     * Counts students in REMINDED_CODE state; it is only kept up in REMIND_MODE.
     */
    private int remindedCount = 0;

    public OpenTaskTeacherDetailsAdapter(Context context, List<OpenTaskFinishedStudentBean> students, String taskId, String classId, int listMode) {
        this.context = context;
        this.students = students;
        this.taskId = taskId;
        this.classId = classId;
        this.listMode = listMode;
        // Counting only in REMIND_MODE leaves remindedCount at 0 in FOR_LOOK_MODE.
        if (listMode == REMIND_MODE) {
            countReminded();
        }

    }

    /***
     * 提醒单个学生
     */
    private void remindStudent(final OpenTaskFinishedStudentBean student) {
        // The request carries the task, student and class ids, which RequestSigner signs before
        // sending.
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("studentId", student.getStudentId());
        params.put("classId", classId);
        // The handler shows a loading dialog while the request runs.
        ResponseHandler handler = new ResponseHandler(context, Loading.show(null, context, "提醒中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                //设置对应学生的“已提醒”状态
                student.setIsRemind(REMINDED_CODE);
                remindedCount++;
                notifyDataSetChanged();
                ToastUtils.showToast(context, "已提醒" + student.getStudentName() + "同学,提交作业");
                // Example: three students, two of them already reminded at construction; one more
                // success makes the count 3, equal to the size, and the callback fires.
                if (remindedCount == students.size()) {
                    onAllStudentsRemind();
                }

            }
        };
        ApiRequests.remindOpenTask(context, RequestSigner.signParams(params), handler);
    }

    /**
     * 绑定（查看时间/检查状态）数据
     * @param student
     * @param tvState
     */
    private void bindCheckState(final OpenTaskFinishedStudentBean student, final TextView tvState) {
        tvState.setVisibility(View.VISIBLE);
        // A viewMode equal to NOT_REMINDED_CODE switches the label to the submit time; any other
        // value, null included, shows the checked state.
        if (NOT_REMINDED_CODE.equals(viewMode)) {
            tvState.setText("查看时间:" + DateUtils.formatTime(student.getSubmitTime()));
            tvState.setTextColor(context.getResources().getColor(R.color.grey_99));
            //去除按钮
            tvState.setCompoundDrawables(null, null, null, null);
        } else {
            switch (student.getIsChecked()) {
                case CHECKED_CODE:
                    tvState.setText("已检查");
                    tvState.setTextColor(context.getResources().getColor(R.color.grey_99));
                    break;
                case UNCHECKED_CODE:
                    tvState.setText("未检查");
                    tvState.setTextColor(context.getResources().getColor(R.color.pieChart7));
                    break;
                // Unknown checked codes hide the label rather than leave text from a recycled row.
                default:
                    LogUtil.logDebug("OpenTaskTeacherDetailsAdapter:getIsChecked为其他类型");
                    tvState.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 计算 已提醒 人数
     */
    private void countReminded() {
        // Adds to remindedCount rather than resetting it, so it is only run once, from the
        // constructor.
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).getIsRemind().equals(REMINDED_CODE)) {
                remindedCount++;
            }
        }
    }

    /**
     * 所有学生都已提醒时的回调
     */
    public void onAllStudentsRemind() {

    }

    /**
     * 绑定（已提醒/未提醒）数据
     *
     * @param student
     * @param tvState
     */
    private void bindRemindState(final OpenTaskFinishedStudentBean student, final TextView tvState) {
        tvState.setVisibility(View.VISIBLE);
        switch (student.getIsRemind()) {
            case REMINDED_CODE:
                tvState.setText("已提醒");
                tvState.setTextColor(context.getResources().getColor(R.color.grey_99));
                //去除按钮
                tvState.setCompoundDrawables(null, null, null, null);
                // Rows are recycled, so the listener and icon set for a not-reminded row must be
                // cleared here.
                tvState.setOnClickListener(null);
                // Statuses "005", "007" and "008" skip the right padding; others get 16dp, e.g.
                // 32px at density 2.0.
                if (!(OpenTaskStudentDetailsBean.OPEN_TASK_STUDENT_STATE_COMPLETED.equals(taskStatus) || OpenTaskStudentDetailsBean.OPEN_TASK_STUDENT_STATE_EXPIRED.equals(taskStatus) || "008".equals(taskStatus))){
                    tvState.setPadding(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()), 0);
                }
                break;

            case NOT_REMINDED_CODE:
                tvState.setText("未提醒");
                // Padding is reset because a recycled reminded row may still carry the 16dp right
                // padding.
                tvState.setPadding(0, 0, 0, 0);
                // These statuses get no click action, so the row cannot trigger a reminder.
                if (OpenTaskStudentDetailsBean.OPEN_TASK_STUDENT_STATE_COMPLETED.equals(taskStatus) || OpenTaskStudentDetailsBean.OPEN_TASK_STUDENT_STATE_EXPIRED.equals(taskStatus) || "008".equals(taskStatus)){
                    tvState.setTextColor(context.getResources().getColor(R.color.grey_99));
                    //去除按钮
                    tvState.setCompoundDrawables(null, null, null, null);
                    tvState.setOnClickListener(null);
                }else {
                    tvState.setTextColor(Color.parseColor("#ff6600"));
                    // Only rows in this branch react to taps, and each tap sends a reminder for
                    // that row's own student.
                    tvState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            remindStudent(student);
                        }
                    });
                    //添加图标
                    Drawable drable = context.getResources().getDrawable(R.drawable.icon_upload_res_doc_right);
                    // setCompoundDrawables draws nothing without bounds, so the icon is first
                    // sized to its minimum width and height.
                    drable.setBounds(0, 0, drable.getMinimumWidth(), drable.getMinimumHeight());
                    tvState.setCompoundDrawables(null, null, drable, null);
                }
                break;

            default:
                // Unknown remind codes hide the label.
                LogUtil.logDebug("OpenTaskTeacherDetailsAdapter:getIsRemind为其他类型");
                tvState.setVisibility(View.GONE);
        }
    }

    /**
     * 根据对应的位置反回学生类对象
     *
     * @param position
     * @return
     */
    public OpenTaskFinishedStudentBean getStudent(int position) {
        // A position outside the list throws, as List.get does.
        return students.get(position);
    }

    public void setTaskStatus(String status) {
        taskStatus = status;
    }

    public void setViewMode(String mode) {
        viewMode = mode;
    }

    public void setClassId(String id) {
        classId = id;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view can show its empty view.
        return students == null ? 0 : students.size();
    }

    @Override
    public Object getItem(int position) {
        return getStudent(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, and the adapter does not declare stable ids.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is given; the holder stores itself as
        // the view's tag, which the else branch reads back.
        if (view == null) {
            view = View.inflate(context, R.layout.item_open_task_teacher_details_adapter_layout, null);
            viewHolder = new ViewHolder(view);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final OpenTaskFinishedStudentBean student = getStudent(position);
        viewHolder.studentNameTv.setText(student.getStudentName());
        // Modes other than the two constants leave the state label as the recycled row last had
        // it.
        switch (listMode) {
            case FOR_LOOK_MODE:
                bindCheckState(student, viewHolder.studentStateTv);
                break;

            case REMIND_MODE:
                bindRemindState(student, viewHolder.studentStateTv);
                break;

            default:
                LogUtil.logDebug("OpenTaskTeacherDetailsAdapter:task_type为其他类型");
        }
        return view;
    }

    /**
     * Holds the row's two text views so getView does not look them up on every call.
     */
    static class ViewHolder {
        @Bind(R.id.item_open_task_teacher_look_student_name_tv)
        TextView studentNameTv;
        @Bind(R.id.item_open_task_teacher_look_student_state_tv)
        TextView studentStateTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
