/*
 * Wires each widget field of an ExerciseChooseView to the view with the matching resource id
 * inside a given source, and later drops those references again. ButterKnife.bind(this, rootView)
 * in ExerciseChooseView.setQuestion reaches bind here. bind does a required lookup by id and then
 * casts to the field's declared type. unbind nulls the same eighteen fields, so the two methods
 * must list the same fields.
 */
package com.almevel.views;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

/**
 * The generic bound lets this binder fill the fields of an ExerciseChooseView or of any subclass
 * of it.
 */
public class ExerciseChooseView$$ViewBinder<T extends com.almevel.views.ExerciseChooseView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each found view is stored in its field at once, so
    // nothing depends on the previous value.
    View view;
    // findRequiredView raises an error when the id is absent from source, and the quoted text
    // names the field in that message, so a layout missing any of these ids fails at bind time
    // rather than later with a null field.
    view = finder.findRequiredView(source, R.id.answer_layout, "field 'answer_layout'");
    // castView takes its result type from the assignment target, so a widget of the wrong class
    // for the field (for example a TextView where a LinearLayout is declared) fails here with the
    // field name in the message.
    target.answer_layout = finder.castView(view, R.id.answer_layout, "field 'answer_layout'");
    view = finder.findRequiredView(source, R.id.answer_right, "field 'answerRight'");
    target.answerRight = finder.castView(view, R.id.answer_right, "field 'answerRight'");
    view = finder.findRequiredView(source, R.id.answer_my, "field 'answerMy'");
    target.answerMy = finder.castView(view, R.id.answer_my, "field 'answerMy'");
    view = finder.findRequiredView(source, R.id.answer_YesOrNo, "field 'answerYesOrNo'");
    target.answerYesOrNo = finder.castView(view, R.id.answer_YesOrNo, "field 'answerYesOrNo'");
    view = finder.findRequiredView(source, R.id.yesOrNo_Layout, "field 'yesOrNoLayout'");
    target.yesOrNoLayout = finder.castView(view, R.id.yesOrNo_Layout, "field 'yesOrNoLayout'");
    view = finder.findRequiredView(source, R.id.answer_help, "field 'answerHelp'");
    target.answerHelp = finder.castView(view, R.id.answer_help, "field 'answerHelp'");
    view = finder.findRequiredView(source, R.id.help_layout, "field 'helpLayout'");
    target.helpLayout = finder.castView(view, R.id.help_layout, "field 'helpLayout'");
    view = finder.findRequiredView(source, R.id.percent_ll, "field 'percent_ll'");
    target.percent_ll = finder.castView(view, R.id.percent_ll, "field 'percent_ll'");
    view = finder.findRequiredView(source, R.id.right_layout, "field 'rightLayout'");
    target.rightLayout = finder.castView(view, R.id.right_layout, "field 'rightLayout'");
    view = finder.findRequiredView(source, R.id.studentChoose_layout, "field 'studentChooseLayout'");
    target.studentChooseLayout = finder.castView(view, R.id.studentChoose_layout, "field 'studentChooseLayout'");
    view = finder.findRequiredView(source, R.id.percent_error_tv, "field 'percentErrorTv'");
    target.percentErrorTv = finder.castView(view, R.id.percent_error_tv, "field 'percentErrorTv'");
    view = finder.findRequiredView(source, R.id.percent_correct_tv, "field 'percentCorrectTv'");
    target.percentCorrectTv = finder.castView(view, R.id.percent_correct_tv, "field 'percentCorrectTv'");
    view = finder.findRequiredView(source, R.id.choose_exercises_score, "field 'exercisesScore'");
    target.exercisesScore = finder.castView(view, R.id.choose_exercises_score, "field 'exercisesScore'");
    view = finder.findRequiredView(source, R.id.exercise_percent_ll, "field 'exercise_percent_ll'");
    target.exercise_percent_ll = finder.castView(view, R.id.exercise_percent_ll, "field 'exercise_percent_ll'");
    view = finder.findRequiredView(source, R.id.student_select_num, "field 'student_select_num'");
    target.student_select_num = finder.castView(view, R.id.student_select_num, "field 'student_select_num'");
    // contentWebview is declared as a WebView, so the content_webview id in the layout must be a
    // WebView for this cast to succeed.
    view = finder.findRequiredView(source, R.id.content_webview, "field 'contentWebview'");
    target.contentWebview = finder.castView(view, R.id.content_webview, "field 'contentWebview'");
    view = finder.findRequiredView(source, R.id.attach_layout, "field 'attachLayout'");
    target.attachLayout = finder.castView(view, R.id.attach_layout, "field 'attachLayout'");
    view = finder.findRequiredView(source, R.id.point_tv, "field 'pointTv'");
    target.pointTv = finder.castView(view, R.id.point_tv, "field 'pointTv'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared; the views stay in their parent. A field added to bind must
    // also be nulled here, or the target keeps holding that view after unbind.
    target.answer_layout = null;
    target.answerRight = null;
    target.answerMy = null;
    target.answerYesOrNo = null;
    target.yesOrNoLayout = null;
    target.answerHelp = null;
    target.helpLayout = null;
    target.percent_ll = null;
    target.rightLayout = null;
    target.studentChooseLayout = null;
    target.percentErrorTv = null;
    target.percentCorrectTv = null;
    target.exercisesScore = null;
    target.exercise_percent_ll = null;
    target.student_select_num = null;
    target.contentWebview = null;
    target.attachLayout = null;
    target.pointTv = null;
  }
}
