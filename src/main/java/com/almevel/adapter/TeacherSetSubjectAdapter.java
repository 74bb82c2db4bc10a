/*
 * Lists GiveLessonsSubjectBean subjects, one row each, showing subject, version, book, and study
 * year with period. A row marked major shows a fixed label and no delete button. Other rows get a
 * set-major button and, unless mode is "0", a delete button. The set-major button calls
 * onSetMajorClick directly. The delete button calls onDeleteSubject only after a confirm dialog.
 * Both hooks do nothing in this class. Rows are recycled through a ViewHolder stored in the view's
 * tag.
 */
package com.almevel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.GiveLessonsSubjectBean;
import com.almevel.utils.CountdownDialog;

import java.util.List;

public class TeacherSetSubjectAdapter extends BaseAdapter {
    private Context context;
    private List<GiveLessonsSubjectBean> subjects;
    /**
     * Starts at "1", so the delete and set-major buttons show on non-major rows until setMode("0")
     * hides them.
     */
    private String mode = "1";

    public TeacherSetSubjectAdapter(Context context, List<GiveLessonsSubjectBean> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    public GiveLessonsSubjectBean getSubjectBean(int position) {
        return subjects == null ? null : subjects.get(position);
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return getSubjectBean(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_teacher_set_subject_view, null);

            holder = new ViewHolder(convertView);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GiveLessonsSubjectBean bean = getSubjectBean(position);
        holder.subjectNameTv.setText(bean.getSubjectName());
        holder.versionNameTv.setText(bean.getBvName());
        holder.mustTv.setText(bean.getBookName());
        // Study year, then period in parentheses, e.g. year Y and period P give "Y学年(P)".
        holder.schoolYearTv.setText(String.format("%s学年(%s)", bean.getStudyYear(), bean.getStudyPeriodName()));
        // Only the string "1" counts as major. Null or any other value takes the set-major branch.
        if ("1".equals(bean.getIsMajor())) {
            holder.setSubjectTv.setText("主授");
            holder.setSubjectTv.setTextColor(context.getResources().getColor(R.color.red_light));
            // Clearing the background and listener undoes what a recycled non-major row set, so
            // the 主授 (major) label is not clickable.
            holder.setSubjectTv.setBackgroundResource(0);
            holder.setSubjectTv.setOnClickListener(null);
            // A major subject never shows delete, whatever the mode.
            holder.deleteTv.setVisibility(View.GONE);
        } else {
            holder.setSubjectTv.setText("设为主授");
            holder.setSubjectTv.setTextColor(context.getResources().getColor(R.color.btn_blue_normal));
            holder.setSubjectTv.setBackgroundResource(R.drawable.shape_transbutton_blue);
            holder.setSubjectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bean again by position when the click happens.
                    GiveLessonsSubjectBean bean = getSubjectBean(position);
                    onSetMajorClick(bean, position);
                }
            });

            // Mode "0" hides delete only for non-major rows; major rows already hid it above.
            if ("0".equals(mode)) {
                holder.deleteTv.setVisibility(View.GONE);
            } else {
                holder.deleteTv.setVisibility(View.VISIBLE);
            }
        }
        final View itemView = convertView;
        // Set on every row, even when the button is gone; a gone view receives no clicks.
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiveLessonsSubjectBean classBean = getSubjectBean(position);
                confirmDeleteSubject(classBean, itemView);
            }
        });

        // Cases: a major row shows its label in any mode. A non-major row shows the button in mode
        // "1". In mode "0" a non-major row hides the button, as well as delete.
        if ("0".equals(mode) && !"1".equals(bean.getIsMajor())) {
            holder.setSubjectTv.setVisibility(View.GONE);
        } else {
            holder.setSubjectTv.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * context must be an Activity, or the cast fails. The dialog warns that deleting a subject
     * also deletes its teaching classes. A tap outside cancels it without calling onDeleteSubject.
     */
    private void confirmDeleteSubject(final GiveLessonsSubjectBean bean, final View view) {
        CountdownDialog.showChoiceDialog("提示", "删除科目后对应的授课班级也会删除，确定删除？",
                "确定", "取消", (Activity) context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDeleteSubject(bean, view);
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCanceledOnTouchOutside(true);
    }

    /**
     * No-op in this class. An override handles a set-major tap, which passes the row's bean and
     * position.
     */
    public void onSetMajorClick(GiveLessonsSubjectBean bean, int position) {

    }

    /**
     * No-op in this class. The confirm button calls it with the bean and row view, then dismisses
     * the dialog.
     */
    public void onDeleteSubject(GiveLessonsSubjectBean bean, View view) {

    }

    static class ViewHolder {
        /**
         * 科目名称
         */
        @Bind(R.id.subject_name_tv)
        TextView subjectNameTv;
        /**
         * 版本名称
         */
        @Bind(R.id.version_name_tv)
        TextView versionNameTv;
        /**
         * 学年
         */
        @Bind(R.id.subject_school_year_tv)
        TextView schoolYearTv;
        /**
         * 教材名称
         */
        @Bind(R.id.must_tv)
        TextView mustTv;
        /**
         * 设置主授
         */
        @Bind(R.id.set_subject_tv)
        TextView setSubjectTv;
        /**
         * 删除
         */
        @Bind(R.id.delete_tv)
        ImageButton deleteTv;

        /**
         * Stores itself as the row's tag, which getView casts back for recycled rows.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
