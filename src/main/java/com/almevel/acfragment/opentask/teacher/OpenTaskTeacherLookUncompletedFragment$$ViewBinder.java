/*
 * Wires the fragment's list view and error view fields to their layout views by id, and clears
 * both fields again on unbind.
 */
package com.almevel.acfragment.opentask.teacher;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.views.EbagListView;
import com.almevel.views.ErrorView;

public class OpenTaskTeacherLookUncompletedFragment$$ViewBinder<T extends OpenTaskTeacherLookUncompletedFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is missing from the source view, so the fragment's
        // layout must contain both ids.
        target.mListview = (EbagListView) finder.castView(
            (View) finder.findRequiredView(source, R.id.open_task_teacher_uncompleted_lv, "field 'mListview'"), 
            R.id.open_task_teacher_uncompleted_lv, "field 'mListview'");
        target.mErrorView = (ErrorView) finder.castView(
            (View) finder.findRequiredView(source, R.id.open_task_teacher_uncompleted_errorview, "field 'mErrorView'"), 
            R.id.open_task_teacher_uncompleted_errorview, "field 'mErrorView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to its views after unbind.
        target.mListview = null;
        target.mErrorView = null;
    }
}
