/*
 * Wires the five text views of the open-task header layout into OpenTaskQustionTopFragment's
 * fields and clears them again. bind finds each required view by id, throwing if it is missing,
 * and casts it to TextView. unbind sets the same five fields to null. The fragment calls bind in
 * onCreateView before it reads its arguments and fills the texts.
 */
package com.almevel.activity.opentask.student;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class OpenTaskQustionTopFragment$$ViewBinder<T extends OpenTaskQustionTopFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Resolves subject, publisher, state, publish-date and stop-date views from source; after a
     * normal return all five fields are non-null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.stu_open_task_subject_tv, "field 'stu_open_task_subject_tv'");
        target.stu_open_task_subject_tv = finder.castView(view, R.id.stu_open_task_subject_tv, "field 'stu_open_task_subject_tv'");
        view = (View) finder.findRequiredView(source, R.id.stu_open_task_publisher_tv, "field 'stu_open_task_publisher_tv'");
        target.stu_open_task_publisher_tv = finder.castView(view, R.id.stu_open_task_publisher_tv, "field 'stu_open_task_publisher_tv'");
        view = (View) finder.findRequiredView(source, R.id.stu_open_task_state_tv, "field 'stu_open_task_state_tv'");
        target.stu_open_task_state_tv = finder.castView(view, R.id.stu_open_task_state_tv, "field 'stu_open_task_state_tv'");
        view = (View) finder.findRequiredView(source, R.id.stu_open_task_publish_date_tv, "field 'stu_open_task_publish_date_tv'");
        target.stu_open_task_publish_date_tv = finder.castView(view, R.id.stu_open_task_publish_date_tv, "field 'stu_open_task_publish_date_tv'");
        view = (View) finder.findRequiredView(source, R.id.stu_open_task_stop_date_tv, "field 'stu_open_task_stop_date_tv'");
        target.stu_open_task_stop_date_tv = finder.castView(view, R.id.stu_open_task_stop_date_tv, "field 'stu_open_task_stop_date_tv'");
    }

    /**
     * Clears all five fields so the fragment holds no views from a destroyed hierarchy.
     */
    @Override public void unbind(T target) {
        target.stu_open_task_subject_tv = null;
        target.stu_open_task_publisher_tv = null;
        target.stu_open_task_state_tv = null;
        target.stu_open_task_publish_date_tv = null;
        target.stu_open_task_stop_date_tv = null;
    }
}
