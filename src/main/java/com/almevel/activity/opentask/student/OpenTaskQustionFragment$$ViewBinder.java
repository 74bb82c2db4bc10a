/*
 * Wires the views of the open-task question layout into OpenTaskQustionFragment's annotated fields
 * and clears them again. bind runs once per created view: for each id it asks the Finder for a
 * required view, which throws if the layout lacks that id, and then casts the view to the field's
 * declared type. unbind sets the same fields back to null. The fragment calls ButterKnife.bind in
 * onCreateView before reading any of these fields, and ButterKnife.unbind in onDestroyView.
 */
package com.almevel.activity.opentask.student;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class OpenTaskQustionFragment$$ViewBinder<T extends OpenTaskQustionFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Looks up ten views in source (the fragment's root view) and assigns each to its matching
     * field on target; the quoted strings are only used in the error message when a view is
     * missing or has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails fast instead of returning null, so after bind returns every field
        // below is non-null.
        view = (View) finder.findRequiredView(source, R.id.stu_open_task_content_tv, "field 'stu_open_task_content_tv'");
        target.stu_open_task_content_tv = finder.castView(view, R.id.stu_open_task_content_tv, "field 'stu_open_task_content_tv'");
        view = (View) finder.findRequiredView(source, R.id.stu_open_task_audio_gridview, "field 'stu_open_task_audio_gridview'");
        target.stu_open_task_audio_gridview = finder.castView(view, R.id.stu_open_task_audio_gridview, "field 'stu_open_task_audio_gridview'");
        view = (View) finder.findRequiredView(source, R.id.stu_open_task_pic_listView, "field 'stu_open_task_pic_listView'");
        target.stu_open_task_pic_listView = finder.castView(view, R.id.stu_open_task_pic_listView, "field 'stu_open_task_pic_listView'");
        view = (View) finder.findRequiredView(source, R.id.stu_open_task_video_layout, "field 'stu_open_task_video_layout'");
        target.stu_open_task_video_layout = finder.castView(view, R.id.stu_open_task_video_layout, "field 'stu_open_task_video_layout'");
        view = (View) finder.findRequiredView(source, R.id.stu_open_task_video_img, "field 'stu_open_task_video_img'");
        target.stu_open_task_video_img = finder.castView(view, R.id.stu_open_task_video_img, "field 'stu_open_task_video_img'");
        view = (View) finder.findRequiredView(source, R.id.stu_open_task_video_play_img, "field 'stu_open_task_video_play_img'");
        target.stu_open_task_video_play_img = finder.castView(view, R.id.stu_open_task_video_play_img, "field 'stu_open_task_video_play_img'");
        view = (View) finder.findRequiredView(source, R.id.stu_open_task_res_listView, "field 'stu_open_task_res_listView'");
        target.stu_open_task_res_listView = finder.castView(view, R.id.stu_open_task_res_listView, "field 'stu_open_task_res_listView'");
        // The divider field is declared as a plain View, so the found view is assigned directly
        // with no cast step.
        view = (View) finder.findRequiredView(source, R.id.stu_open_task_view, "field 'stu_open_task_view'");
        target.stu_open_task_view = view;
        view = (View) finder.findRequiredView(source, R.id.open_task_question_top_scrollView, "field 'open_task_question_top_scrollView'");
        target.open_task_question_top_scrollView = finder.castView(view, R.id.open_task_question_top_scrollView, "field 'open_task_question_top_scrollView'");
        view = (View) finder.findRequiredView(source, R.id.stu_open_task_pic_one_listView, "field 'stu_open_task_pic_one_listView'");
        target.stu_open_task_pic_one_listView = finder.castView(view, R.id.stu_open_task_pic_one_listView, "field 'stu_open_task_pic_one_listView'");
    }

    /**
     * Nulls every field set in bind, so the fragment keeps no reference to a destroyed view
     * hierarchy and later null checks in the fragment can detect that the views are gone.
     */
    @Override public void unbind(T target) {
        target.stu_open_task_content_tv = null;
        target.stu_open_task_audio_gridview = null;
        target.stu_open_task_pic_listView = null;
        target.stu_open_task_video_layout = null;
        target.stu_open_task_video_img = null;
        target.stu_open_task_video_play_img = null;
        target.stu_open_task_res_listView = null;
        target.stu_open_task_view = null;
        target.open_task_question_top_scrollView = null;
        target.stu_open_task_pic_one_listView = null;
    }
}
