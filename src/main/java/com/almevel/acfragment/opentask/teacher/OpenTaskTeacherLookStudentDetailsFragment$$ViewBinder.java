/*
 * Connects the student-details fragment's eight view fields by id and routes the speech and submit
 * buttons to the fragment's onClick. Each lookup is required, so a layout without one of these ids
 * fails at bind time instead of leaving a null field. unbind sets every field to null so the
 * fragment releases its views after onDestroyView.
 */
package com.almevel.acfragment.opentask.teacher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class OpenTaskTeacherLookStudentDetailsFragment$$ViewBinder<T extends OpenTaskTeacherLookStudentDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.student_open_task_name_tv, "field 'studentNameTv'");
    target.studentNameTv = finder.castView(view, R.id.student_open_task_name_tv, "field 'studentNameTv'");
    view = finder.findRequiredView(source, R.id.student_open_task_submit_time_tv, "field 'studentSubmitTimeTv'");
    target.studentSubmitTimeTv = finder.castView(view, R.id.student_open_task_submit_time_tv, "field 'studentSubmitTimeTv'");
    view = finder.findRequiredView(source, R.id.student_open_task_answer_layout, "field 'studentAnswerLayout'");
    target.studentAnswerLayout = finder.castView(view, R.id.student_open_task_answer_layout, "field 'studentAnswerLayout'");
    view = finder.findRequiredView(source, R.id.home_work_comment_star, "field 'mCompatRatingBar'");
    target.mCompatRatingBar = finder.castView(view, R.id.home_work_comment_star, "field 'mCompatRatingBar'");
    view = finder.findRequiredView(source, R.id.memo_text, "field 'memoText'");
    target.memoText = finder.castView(view, R.id.memo_text, "field 'memoText'");
    // The description names both the field and the method, so a missing-view error points at both
    // bindings on this id.
    view = finder.findRequiredView(source, R.id.bt_speech, "field 'bt_speech' and method 'onClick'");
    target.bt_speech = finder.castView(view, R.id.bt_speech, "field 'bt_speech'");
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, which keeps a double tap from recording twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.open_task_voice_list, "field 'mVoiceGridView'");
    target.mVoiceGridView = finder.castView(view, R.id.open_task_voice_list, "field 'mVoiceGridView'");
    // Submit shares the same target.onClick, which switches on the clicked view's id to choose
    // between recording and submitting. Debouncing here keeps a quick double tap from sending two
    // submits.
    view = finder.findRequiredView(source, R.id.submit_bt, "field 'submit_bt' and method 'onClick'");
    target.submit_bt = finder.castView(view, R.id.submit_bt, "field 'submit_bt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.studentNameTv = null;
    target.studentSubmitTimeTv = null;
    target.studentAnswerLayout = null;
    target.mCompatRatingBar = null;
    target.memoText = null;
    target.bt_speech = null;
    target.mVoiceGridView = null;
    target.submit_bt = null;
  }
}
