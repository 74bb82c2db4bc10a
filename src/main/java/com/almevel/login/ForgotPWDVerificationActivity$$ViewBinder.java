/*
 * Binds the forgot-password verification screen's views to the activity's fields at bind time and
 * releases them at unbind. bind finds each required view by id in source through the Finder, casts
 * it to the field's type and stores it on target. The submit and code buttons also get a
 * debouncing listener that forwards to target.onClick, so both taps reach the one switch in the
 * activity. unbind nulls every field that bind set, so the activity keeps no view references
 * afterwards.
 */
package com.almevel.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class ForgotPWDVerificationActivity$$ViewBinder<T extends ForgotPWDVerificationActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The description string, naming both the field and the method, is what a failed lookup
    // reports when the view is missing from the layout.
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    // A debouncing listener is used so that a quick double tap on a button is not delivered to
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one expression, since their View is
    // not needed again.
    target.phoneTv = finder.castView(finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'"), R.id.phone_tv, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.code_btn, "field 'codeBtn' and method 'onClick'");
    target.codeBtn = finder.castView(view, R.id.code_btn, "field 'codeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeEdit = finder.castView(finder.findRequiredView(source, R.id.code_edit, "field 'codeEdit'"), R.id.code_edit, "field 'codeEdit'");
    target.phoneCodeLayout = finder.castView(finder.findRequiredView(source, R.id.phone_code_layout, "field 'phoneCodeLayout'"), R.id.phone_code_layout, "field 'phoneCodeLayout'");
    target.questionTv = finder.castView(finder.findRequiredView(source, R.id.question_tv, "field 'questionTv'"), R.id.question_tv, "field 'questionTv'");
    target.answerEdit = finder.castView(finder.findRequiredView(source, R.id.answer_edit, "field 'answerEdit'"), R.id.answer_edit, "field 'answerEdit'");
    target.questionAnswerLayout = finder.castView(finder.findRequiredView(source, R.id.question_answer_layout, "field 'questionAnswerLayout'"), R.id.question_answer_layout, "field 'questionAnswerLayout'");
  }

  /**
   * This list must match the fields assigned in bind; a field set there and left out here keeps
   * its view alive after unbind.
   */
  @Override public void unbind(T target) {
    target.submitBtn = null;
    target.phoneTv = null;
    target.codeBtn = null;
    target.codeEdit = null;
    target.phoneCodeLayout = null;
    target.questionTv = null;
    target.answerEdit = null;
    target.questionAnswerLayout = null;
  }
}
