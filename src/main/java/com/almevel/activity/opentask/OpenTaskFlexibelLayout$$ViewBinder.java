/*
 * Connects the fields of the collapsible task-detail layout to the views inflated into it. bind
 * finds each required view by resource id in the source and casts it to the field's declared type.
 * unbind sets all thirteen fields back to null. OpenTaskFlexibelLayout triggers bind from
 * initView, right after inflating its layout, so every field is set before any set* method or
 * toggle click can run.
 */
package com.almevel.activity.opentask;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.views.EbagGridView;
import com.almevel.views.EbagListView;

public class OpenTaskFlexibelLayout$$ViewBinder<T extends OpenTaskFlexibelLayout> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails at bind time if the id is missing, with the quoted field name in the
        // error, so the layout must contain all thirteen ids.
        view = (View) finder.findRequiredView(source, R.id.stu_open_task_content_tv, "field 'stu_open_task_content_tv'");
        target.stu_open_task_content_tv = (TextView) finder.castView(view, R.id.stu_open_task_content_tv, "field 'stu_open_task_content_tv'");
        view = (View) finder.findRequiredView(source, R.id.teacher_open_task_content_tv, "field 'teacher_open_task_content_tv'");
        target.teacher_open_task_content_tv = (TextView) finder.castView(view, R.id.teacher_open_task_content_tv, "field 'teacher_open_task_content_tv'");
        // The audio section is bound as an EbagGridView, matching its field type.
        view = (View) finder.findRequiredView(source, R.id.stu_open_task_audio_gridview, "field 'stu_open_task_audio_gridview'");
        target.stu_open_task_audio_gridview = (EbagGridView) finder.castView(view, R.id.stu_open_task_audio_gridview, "field 'stu_open_task_audio_gridview'");
        // The student picture section is an EbagListView, while the teacher pictures below use a
        // grid.
        view = (View) finder.findRequiredView(source, R.id.stu_open_task_pic_listView, "field 'stu_open_task_pic_listView'");
        target.stu_open_task_pic_listView = (EbagListView) finder.castView(view, R.id.stu_open_task_pic_listView, "field 'stu_open_task_pic_listView'");
        view = (View) finder.findRequiredView(source, R.id.tea_open_task_pic_gridview, "field 'tea_open_task_pic_gridview'");
        target.tea_open_task_pic_gridview = (EbagGridView) finder.castView(view, R.id.tea_open_task_pic_gridview, "field 'tea_open_task_pic_gridview'");
        view = (View) finder.findRequiredView(source, R.id.stu_open_task_video_layout, "field 'stu_open_task_video_layout'");
        target.stu_open_task_video_layout = (FrameLayout) finder.castView(view, R.id.stu_open_task_video_layout, "field 'stu_open_task_video_layout'");
        view = (View) finder.findRequiredView(source, R.id.stu_open_task_video_img, "field 'stu_open_task_video_img'");
        target.stu_open_task_video_img = (ImageView) finder.castView(view, R.id.stu_open_task_video_img, "field 'stu_open_task_video_img'");
        view = (View) finder.findRequiredView(source, R.id.stu_open_task_video_play_img, "field 'stu_open_task_video_play_img'");
        target.stu_open_task_video_play_img = (ImageView) finder.castView(view, R.id.stu_open_task_video_play_img, "field 'stu_open_task_video_play_img'");
        // Cast to EbagGridView to match the field's declared type, whatever the id suggests.
        view = (View) finder.findRequiredView(source, R.id.stu_open_task_res_listView, "field 'stu_open_task_res_listView'");
        target.stu_open_task_res_listView = (EbagGridView) finder.castView(view, R.id.stu_open_task_res_listView, "field 'stu_open_task_res_listView'");
        view = (View) finder.findRequiredView(source, R.id.flexibel_tv, "field 'flexibel_tv'");
        target.flexibel_tv = (TextView) finder.castView(view, R.id.flexibel_tv, "field 'flexibel_tv'");
        view = (View) finder.findRequiredView(source, R.id.flexibel_layout, "field 'flexibel_layout'");
        target.flexibel_layout = (RelativeLayout) finder.castView(view, R.id.flexibel_layout, "field 'flexibel_layout'");
        // root_layout is bound so the owning layout can reposition its last child during onLayout.
        view = (View) finder.findRequiredView(source, R.id.root_layout, "field 'root_layout'");
        target.root_layout = (FrameLayout) finder.castView(view, R.id.root_layout, "field 'root_layout'");
        // No castView is needed here because the field is declared as a plain View.
        view = (View) finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
        target.view_line = view;
    }

    @Override
    public void unbind(T target) {
        // Unbinding clears every field that bind set, so any later access through these fields
        // finds null.
        target.stu_open_task_content_tv = null;
        target.teacher_open_task_content_tv = null;
        target.stu_open_task_audio_gridview = null;
        target.stu_open_task_pic_listView = null;
        target.tea_open_task_pic_gridview = null;
        target.stu_open_task_video_layout = null;
        target.stu_open_task_video_img = null;
        target.stu_open_task_video_play_img = null;
        target.stu_open_task_res_listView = null;
        target.flexibel_tv = null;
        target.flexibel_layout = null;
        target.root_layout = null;
        target.view_line = null;
    }
}
