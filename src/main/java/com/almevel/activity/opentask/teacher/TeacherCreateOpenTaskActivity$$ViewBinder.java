/*
 * Binds an activity's layout views to its fields and wires its click handling, then clears those
 * fields again. bind looks up each view by resource ID in the given source through the Finder,
 * casts it to the field's declared type and stores it on the target. For the clickable IDs, bind
 * installs a debouncing listener that forwards the click to the target's single onClick method,
 * which tells the clicks apart by view ID. unbind only resets the sixteen view fields to null and
 * leaves the listeners on the views. bind has to run after the target's content view exists,
 * because every lookup is a required one.
 */
package com.almevel.activity.opentask.teacher;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;
import com.almevel.views.EbagGridView;
import com.almevel.views.ListViewForScollView;

public class TeacherCreateOpenTaskActivity$$ViewBinder<T extends com.almevel.activity.opentask.teacher.TeacherCreateOpenTaskActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these IDs makes bind fail at
   * that lookup instead of leaving a field null. The description strings name the field or method
   * involved, and they only serve that failure message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // textbtn is the one ID that is both a bound field and a click source, so its view is fetched
    // once into the shared local variable and then reused for the listener.
    view = finder.findRequiredView(source, R.id.textbtn, "field 'textbtn' and method 'onClick'");
    target.textbtn = finder.castView(view, R.id.textbtn, "field 'textbtn'");
    // DebouncingOnClickListener ignores a second click that arrives in quick succession, so a fast
    // double tap on the publish button reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The following fifteen fields are view-only bindings: each is found, cast to its field type
    // (grid views, layouts, image views, text views, the switch and the edit text) and assigned
    // with no listener.
    target.mImgGridView = finder.castView(finder.findRequiredView(source, R.id.open_task_img_list, "field 'mImgGridView'"), R.id.open_task_img_list, "field 'mImgGridView'");
    target.mVoiceGridView = finder.castView(finder.findRequiredView(source, R.id.open_task_voice_list, "field 'mVoiceGridView'"), R.id.open_task_voice_list, "field 'mVoiceGridView'");
    target.mResGridView = finder.castView(finder.findRequiredView(source, R.id.open_task_res_list, "field 'mResGridView'"), R.id.open_task_res_list, "field 'mResGridView'");
    target.vidLayout = finder.castView(finder.findRequiredView(source, R.id.open_task_vid_layout, "field 'vidLayout'"), R.id.open_task_vid_layout, "field 'vidLayout'");
    target.mVidImageView = finder.castView(finder.findRequiredView(source, R.id.open_task_vid, "field 'mVidImageView'"), R.id.open_task_vid, "field 'mVidImageView'");
    target.deteleVideoImageView = finder.castView(finder.findRequiredView(source, R.id.res_detele_vid, "field 'deteleVideoImageView'"), R.id.res_detele_vid, "field 'deteleVideoImageView'");
    target.startVideoImageView = finder.castView(finder.findRequiredView(source, R.id.open_task_vid_start_iv, "field 'startVideoImageView'"), R.id.open_task_vid_start_iv, "field 'startVideoImageView'");
    target.classListView = finder.castView(finder.findRequiredView(source, R.id.open_task_classListView, "field 'classListView'"), R.id.open_task_classListView, "field 'classListView'");
    target.receiverCount = finder.castView(finder.findRequiredView(source, R.id.receiver_count, "field 'receiverCount'"), R.id.receiver_count, "field 'receiverCount'");
    target.mSubjectTextView = finder.castView(finder.findRequiredView(source, R.id.open_task_select_subject_tv, "field 'mSubjectTextView'"), R.id.open_task_select_subject_tv, "field 'mSubjectTextView'");
    target.onlineAnserLayout = finder.castView(finder.findRequiredView(source, R.id.online_layout, "field 'onlineAnserLayout'"), R.id.online_layout, "field 'onlineAnserLayout'");
    target.mSwitchCompat = finder.castView(finder.findRequiredView(source, R.id.switch_showAnser, "field 'mSwitchCompat'"), R.id.switch_showAnser, "field 'mSwitchCompat'");
    target.selectStudentAnswerModeTv = finder.castView(finder.findRequiredView(source, R.id.open_task_select_student_answer_mode_tv, "field 'selectStudentAnswerModeTv'"), R.id.open_task_select_student_answer_mode_tv, "field 'selectStudentAnswerModeTv'");
    target.closeTime = finder.castView(finder.findRequiredView(source, R.id.close_time, "field 'closeTime'"), R.id.close_time, "field 'closeTime'");
    target.msgEditText = finder.castView(finder.findRequiredView(source, R.id.memo_text, "field 'msgEditText'"), R.id.memo_text, "field 'msgEditText'");
    // The next eight IDs are bound for clicks only. No field keeps their views, and each listener
    // forwards to the same target.onClick, so adding a clickable ID means adding a case there too.
    view = finder.findRequiredView(source, R.id.bt_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_camera, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_speech, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_res, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.open_task_subject_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.open_task_select_student_answer_mode_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.closeTime_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After the fields are nulled, the views can be released together with the target, and any later
   * code that reads these fields gets null.
   */
  @Override
  public void unbind(T target) {
    target.textbtn = null;
    target.mImgGridView = null;
    target.mVoiceGridView = null;
    target.mResGridView = null;
    target.vidLayout = null;
    target.mVidImageView = null;
    target.deteleVideoImageView = null;
    target.startVideoImageView = null;
    target.classListView = null;
    target.receiverCount = null;
    target.mSubjectTextView = null;
    target.onlineAnserLayout = null;
    target.mSwitchCompat = null;
    target.selectStudentAnswerModeTv = null;
    target.closeTime = null;
    target.msgEditText = null;
  }
}
