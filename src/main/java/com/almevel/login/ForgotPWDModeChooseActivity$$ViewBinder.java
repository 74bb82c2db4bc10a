/*
 * Binds the thirteen views of the recovery-mode screen to the activity's fields. Four of them get
 * debounced click listeners, and all four route to the single onClick(View), which branches on the
 * view id. unbind nulls each field set here. Every lookup is required, so the layout must contain
 * all these ids, including those for sections the activity may leave hidden.
 */
package com.almevel.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class ForgotPWDModeChooseActivity$$ViewBinder<T extends com.almevel.login.ForgotPWDModeChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.forgorpwePhone = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.forgorpwe_phone, "field 'forgorpwePhone'"), R.id.forgorpwe_phone, "field 'forgorpwePhone'");
    target.phoneTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'"), R.id.phone_tv, "field 'phoneTv'");
    View view;
    // The view found here is used for the field cast and for the listener. The listener passes the
    // tapped view through so onClick can switch on its id.
    view = (View) finder.findRequiredView(source, R.id.submit_phone, "field 'submitPhone' and method 'onClick'");
    target.submitPhone = (Button) finder.castView(view, R.id.submit_phone, "field 'submitPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Container for the phone option; the activity makes it visible only when a mobile number is
    // bound.
    target.phoneLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.phone_layout, "field 'phoneLayout'"), R.id.phone_layout, "field 'phoneLayout'");
    target.forgorpweAnswer = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.forgorpwe_answer, "field 'forgorpweAnswer'"), R.id.forgorpwe_answer, "field 'forgorpweAnswer'");
    // The same local variable is reassigned for each clickable view. Each listener uses only the
    // final target and its own view parameter, so later reassignment does not affect earlier
    // listeners.
    view = (View) finder.findRequiredView(source, R.id.submit_question, "field 'submitQuestion' and method 'onClick'");
    target.submitQuestion = (Button) finder.castView(view, R.id.submit_question, "field 'submitQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.questionLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.question_layout, "field 'questionLayout'"), R.id.question_layout, "field 'questionLayout'");
    target.forgorpweNoway = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.forgorpwe_noway, "field 'forgorpweNoway'"), R.id.forgorpwe_noway, "field 'forgorpweNoway'");
    view = (View) finder.findRequiredView(source, R.id.qq_tv, "field 'qqTv' and method 'onClick'");
    target.qqTv = (TextView) finder.castView(view, R.id.qq_tv, "field 'qqTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Button for the case where no recovery option exists; the activity's handler closes the
    // screen when it is tapped.
    view = (View) finder.findRequiredView(source, R.id.submit_nowey, "field 'submitNowey' and method 'onClick'");
    target.submitNowey = (Button) finder.castView(view, R.id.submit_nowey, "field 'submitNowey'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.nowayLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.noway_layout, "field 'nowayLayout'"), R.id.noway_layout, "field 'nowayLayout'");
    target.activityForgotPwdmain = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_forgot_pwdmain, "field 'activityForgotPwdmain'"), R.id.activity_forgot_pwdmain, "field 'activityForgotPwdmain'");
    // Receives the security question text in showAvailableModes when a question is bound.
    target.questionTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.question_tv, "field 'questionTv'"), R.id.question_tv, "field 'questionTv'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field bound above, including those with click listeners; the listeners
    // themselves stay attached to the views.
    target.forgorpwePhone = null;
    target.phoneTv = null;
    target.submitPhone = null;
    target.phoneLayout = null;
    target.forgorpweAnswer = null;
    target.submitQuestion = null;
    target.questionLayout = null;
    target.forgorpweNoway = null;
    target.qqTv = null;
    target.submitNowey = null;
    target.nowayLayout = null;
    target.activityForgotPwdmain = null;
    target.questionTv = null;
  }
}
