/*
 * Connects the views of the teacher's open-task details screen to the fields of
 * OpenTaskTeacherDetailsActivity and routes their clicks to its onClick method. bind looks up each
 * view by id in the source, casts it to the field's type and stores it in the target. The title,
 * submit, textbtn and menu_back views also get a click listener that forwards to onClick. unbind
 * later sets every stored field back to null. bind must run before the activity reads any of these
 * fields, which is why the activity's onCreate calls ButterKnife.bind right after setContentView.
 */
package com.almevel.activity.opentask.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;
import com.almevel.activity.opentask.OpenTaskFlexibelLayout;
import com.almevel.views.ErrorView;

/**
 * The type bound to T extends the activity, so each binding writes straight into the activity's
 * package-visible fields.
 */
public class OpenTaskTeacherDetailsActivity$$ViewBinder<T extends OpenTaskTeacherDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails at once if the layout lacks the id, and its message uses the
   * description string. A missing view is therefore reported during binding, not later as a null
   * field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title' and method 'onClick'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // handled. A quick double tap on the title therefore opens the class dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.open_task_completed_rb, "field 'mCompletedTv'");
    target.mCompletedTv = finder.castView(view, R.id.open_task_completed_rb, "field 'mCompletedTv'");
    view = finder.findRequiredView(source, R.id.open_task_uncompleted_rb, "field 'mUncompletedTv'");
    target.mUncompletedTv = finder.castView(view, R.id.open_task_uncompleted_rb, "field 'mUncompletedTv'");
    view = finder.findRequiredView(source, R.id.open_task_radio_group, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.open_task_radio_group, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.line_main, "field 'tabIndicator'");
    target.tabIndicator = finder.castView(view, R.id.line_main, "field 'tabIndicator'");
    view = finder.findRequiredView(source, R.id.teacher_open_task_publish_date_tv, "field 'publishTimeTv'");
    target.publishTimeTv = finder.castView(view, R.id.teacher_open_task_publish_date_tv, "field 'publishTimeTv'");
    view = finder.findRequiredView(source, R.id.teacher_open_task_stop_date_tv, "field 'stopTimeTv'");
    target.stopTimeTv = finder.castView(view, R.id.teacher_open_task_stop_date_tv, "field 'stopTimeTv'");
    view = finder.findRequiredView(source, R.id.teacher_open_task_subject_tv, "field 'openTaskSubjectTv'");
    target.openTaskSubjectTv = finder.castView(view, R.id.teacher_open_task_subject_tv, "field 'openTaskSubjectTv'");
    view = finder.findRequiredView(source, R.id.submit_bt, "field 'submitBt' and method 'onClick'");
    target.submitBt = finder.castView(view, R.id.submit_bt, "field 'submitBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textbtn, "field 'textbtn' and method 'onClick'");
    target.textbtn = finder.castView(view, R.id.textbtn, "field 'textbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tea_open_task_res_layout, "field 'resLayout'");
    target.resLayout = finder.castView(view, R.id.tea_open_task_res_layout, "field 'resLayout'");
    view = finder.findRequiredView(source, R.id.open_task_details_content_layout, "field 'detailsLayout'");
    target.detailsLayout = finder.castView(view, R.id.open_task_details_content_layout, "field 'detailsLayout'");
    view = finder.findRequiredView(source, R.id.open_task_details_ev, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.open_task_details_ev, "field 'mEmptyView'");
    // menu_back gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.menu_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the fields lets the views be collected with the layout. The click listeners stay on
   * the views and still hold the target.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.mCompletedTv = null;
    target.mUncompletedTv = null;
    target.mRadioGroup = null;
    target.tabIndicator = null;
    target.publishTimeTv = null;
    target.stopTimeTv = null;
    target.openTaskSubjectTv = null;
    target.submitBt = null;
    target.textbtn = null;
    target.resLayout = null;
    target.detailsLayout = null;
    target.mEmptyView = null;
  }
}
