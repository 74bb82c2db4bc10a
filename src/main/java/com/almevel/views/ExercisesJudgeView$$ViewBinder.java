/*
 * Wires an ExercisesJudgeView to the views of its inflated layout. bind looks up each view by
 * resource id inside the source view, casts it to the type of the matching field, and stores it on
 * the target. unbind sets the same fields back to null. Butter Knife reaches this class through
 * ButterKnife.bind, which ExercisesJudgeView.setQuestion calls right after inflating its layout,
 * so every one of these fields stays null until then.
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
 * The bound type T lets this binder fill ExercisesJudgeView or any subclass of it, since it only
 * touches the fields declared there.
 */
public class ExercisesJudgeView$$ViewBinder<T extends ExercisesJudgeView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps, lookup then cast, in the same order the fields are declared. If an
   * id is missing, the method stops there, leaving the fields before it already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source. The
    // quoted text only names the field in that error message.
    view = finder.findRequiredView(source, R.id.answer_help, "field 'answerHelp'");
    target.answerHelp = finder.castView(view, R.id.answer_help, "field 'answerHelp'");
    view = finder.findRequiredView(source, R.id.help_layout, "field 'helpLayout'");
    target.helpLayout = finder.castView(view, R.id.help_layout, "field 'helpLayout'");
    view = finder.findRequiredView(source, R.id.right_layout, "field 'rightLayout'");
    target.rightLayout = finder.castView(view, R.id.right_layout, "field 'rightLayout'");
    view = finder.findRequiredView(source, R.id.studentChoose_layout, "field 'studentChooseLayout'");
    target.studentChooseLayout = finder.castView(view, R.id.studentChoose_layout, "field 'studentChooseLayout'");
    view = finder.findRequiredView(source, R.id.yesOrNo_Layout, "field 'yesOrNoLayout'");
    target.yesOrNoLayout = finder.castView(view, R.id.yesOrNo_Layout, "field 'yesOrNoLayout'");
    view = finder.findRequiredView(source, R.id.percent_ll, "field 'percent_ll'");
    target.percent_ll = finder.castView(view, R.id.percent_ll, "field 'percent_ll'");
    view = finder.findRequiredView(source, R.id.percent_error_tv, "field 'percentErrorTv'");
    target.percentErrorTv = finder.castView(view, R.id.percent_error_tv, "field 'percentErrorTv'");
    view = finder.findRequiredView(source, R.id.percent_correct_tv, "field 'percentCorrectTv'");
    target.percentCorrectTv = finder.castView(view, R.id.percent_correct_tv, "field 'percentCorrectTv'");
    // castView casts to the field's declared type, here WebView, and fails with the same field
    // description if the view found has another type.
    view = finder.findRequiredView(source, R.id.content_webview, "field 'contentWebview'");
    target.contentWebview = finder.castView(view, R.id.content_webview, "field 'contentWebview'");
    view = finder.findRequiredView(source, R.id.answer_layout, "field 'answerLayout'");
    target.answerLayout = finder.castView(view, R.id.answer_layout, "field 'answerLayout'");
    view = finder.findRequiredView(source, R.id.answer_right, "field 'answerRight'");
    target.answerRight = finder.castView(view, R.id.answer_right, "field 'answerRight'");
    view = finder.findRequiredView(source, R.id.answer_my, "field 'answerMy'");
    target.answerMy = finder.castView(view, R.id.answer_my, "field 'answerMy'");
    view = finder.findRequiredView(source, R.id.answer_YesOrNo, "field 'answerYesOrNo'");
    target.answerYesOrNo = finder.castView(view, R.id.answer_YesOrNo, "field 'answerYesOrNo'");
    view = finder.findRequiredView(source, R.id.exercises_score, "field 'exercisesScore'");
    target.exercisesScore = finder.castView(view, R.id.exercises_score, "field 'exercisesScore'");
    view = finder.findRequiredView(source, R.id.attach_layout, "field 'attachLayout'");
    target.attachLayout = finder.castView(view, R.id.attach_layout, "field 'attachLayout'");
    view = finder.findRequiredView(source, R.id.point_tv, "field 'pointTv'");
    target.pointTv = finder.castView(view, R.id.point_tv, "field 'pointTv'");
    // student_select_num is the row whose visibility setSelectCountVisibility controls; it is
    // bound here like the rest even while hidden.
    view = finder.findRequiredView(source, R.id.student_select_num, "field 'student_select_num'");
    target.student_select_num = finder.castView(view, R.id.student_select_num, "field 'student_select_num'");
    view = finder.findRequiredView(source, R.id.right_count, "field 'rightCount'");
    target.rightCount = finder.castView(view, R.id.right_count, "field 'rightCount'");
    view = finder.findRequiredView(source, R.id.right_str, "field 'rightStr'");
    target.rightStr = finder.castView(view, R.id.right_str, "field 'rightStr'");
    view = finder.findRequiredView(source, R.id.error_count, "field 'errorCount'");
    target.errorCount = finder.castView(view, R.id.error_count, "field 'errorCount'");
    view = finder.findRequiredView(source, R.id.error_str, "field 'errorStr'");
    target.errorStr = finder.castView(view, R.id.error_str, "field 'errorStr'");
  }

  /**
   * Clears exactly the twenty-one fields bind set, dropping the references to the views. Any later
   * call on the target that reads one of them would dereference null.
   */
  @Override public void unbind(T target) {
    target.answerHelp = null;
    target.helpLayout = null;
    target.rightLayout = null;
    target.studentChooseLayout = null;
    target.yesOrNoLayout = null;
    target.percent_ll = null;
    target.percentErrorTv = null;
    target.percentCorrectTv = null;
    target.contentWebview = null;
    target.answerLayout = null;
    target.answerRight = null;
    target.answerMy = null;
    target.answerYesOrNo = null;
    target.exercisesScore = null;
    target.attachLayout = null;
    target.pointTv = null;
    target.student_select_num = null;
    target.rightCount = null;
    target.rightStr = null;
    target.errorCount = null;
    target.errorStr = null;
  }
}
