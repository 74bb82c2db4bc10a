/*
 * Shows GiveLessonsClassBean classes as rows with class name, subject and study period, an
 * optional book version, a book name and a delete button. getView recycles rows through a
 * ViewHolder kept in the view's tag. setMode controls whether delete is offered. Tapping delete
 * opens a confirm dialog. Only confirming calls onDeleteClass with the bean and row view, and that
 * method does nothing in this class.
 */
package com.almevel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.GiveLessonsClassBean;
import com.almevel.utils.CountdownDialog;

import java.util.List;

public class TeacherSetClassAdapter extends BaseAdapter {
    private Context context;
    private List<GiveLessonsClassBean> classes;
    /**
     * Null until setMode is called. Only "0" hides the delete button, so null or any other value
     * shows it.
     */
    private String mode;

    public TeacherSetClassAdapter(Context context, List<GiveLessonsClassBean> classes) {
        this.context = context;
        this.classes = classes;
    }

    public GiveLessonsClassBean getClassBean(int position) {
        return classes == null ? null : classes.get(position);
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return classes == null ? 0 : classes.size();
    }

    @Override
    public Object getItem(int position) {
        return getClassBean(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_teacher_set_class_view, null);

            holder = new ViewHolder(convertView);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GiveLessonsClassBean bean = getClassBean(position);

        holder.classNameTv.setText(bean.getClassName());
        // Subject followed by study period in parentheses, e.g. Math and Junior gives
        // "Math(Junior)". A null part prints as "null".
        holder.subjectNameTv.setText(String.format("%s(%s)", bean.getSubjectName(), bean.getStudyPeriodName()));
        // Visibility is set both ways, so a recycled row doesn't keep a hidden or stale version
        // line.
        if (!TextUtils.isEmpty(bean.getBvName())) {
            holder.versionNameTv.setVisibility(View.VISIBLE);
            holder.versionNameTv.setText(bean.getBvName());
        } else {
            holder.versionNameTv.setVisibility(View.GONE);
        }

        if ("0".equals(mode)) {
            holder.deleteTv.setVisibility(View.GONE);
        } else {
            holder.deleteTv.setVisibility(View.VISIBLE);
        }
        holder.mustTv.setText(bean.getBookName());
        // The row view is captured for the dialog callback. The listener is replaced on every
        // bind, so it holds this bind's position.
        final View itemView = convertView;
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is read again from the list by position when the click happens.
                GiveLessonsClassBean classBean = getClassBean(position);
                confirmDeleteClass(classBean, itemView);
            }
        });

        return convertView;
    }

    /**
     * context must be an Activity, or the cast fails. The dialog warns that students will stop
     * receiving the teacher's homework, messages and notices. A tap outside cancels it without
     * calling either listener.
     */
    private void confirmDeleteClass(final GiveLessonsClassBean bean, final View view) {
        CountdownDialog.showChoiceDialog("提示", "删除任教班级后学生将不再收到您所布置的作业、消息及通知等,确认删除？",
                "确定", "取消", (Activity) context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete hook runs before the dialog is dismissed.
                onDeleteClass(bean, view);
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
     * No-op in this class. An override decides what a confirmed delete does with the bean and row
     * view.
     */
    public void onDeleteClass(GiveLessonsClassBean bean, View view) {

    }

    static class ViewHolder {

        @Bind(R.id.class_name_tv)
        TextView classNameTv;
        @Bind(R.id.subject_name_tv)
        TextView subjectNameTv;
        @Bind(R.id.version_name_tv)
        TextView versionNameTv;
        @Bind(R.id.must_tv)
        TextView mustTv;
        @Bind(R.id.delete_tv)
        ImageButton deleteTv;

        /**
         * Binds the fields and stores the holder as the row's tag, which getView reads back when a
         * row is recycled.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
