/*
 * Binds a row holder's name and state text views by their ids, and clears both again on unbind.
 */
package com.almevel.acfragment.opentask.teacher.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class OpenTaskTeacherDetailsAdapter$ViewHolder$$ViewBinder<T extends OpenTaskTeacherDetailsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Both ids are required, so the row layout must contain them or binding fails.
        target.studentNameTv = (TextView) finder.castView(
            (View) finder.findRequiredView(source, R.id.item_open_task_teacher_look_student_name_tv, "field 'studentNameTv'"), 
            R.id.item_open_task_teacher_look_student_name_tv, "field 'studentNameTv'");
        target.studentStateTv = (TextView) finder.castView(
            (View) finder.findRequiredView(source, R.id.item_open_task_teacher_look_student_state_tv, "field 'studentStateTv'"), 
            R.id.item_open_task_teacher_look_student_state_tv, "field 'studentStateTv'");
    }

    @Override
    public void unbind(T target) {
        // Clearing drops the holder's references to the row's views.
        target.studentNameTv = null;
        target.studentStateTv = null;
    }
}
