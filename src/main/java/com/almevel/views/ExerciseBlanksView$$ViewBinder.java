/*
 * Binds each annotated view field of an ExerciseBlanksView to the view with the matching id under
 * a given source, and clears those same fields again. bind looks up every id as a required view
 * and casts it to the field's declared type. unbind sets each of those fields back to null. The
 * quoted field names are only the descriptions the finder puts into its error messages.
 */
package com.almevel.views;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ExerciseBlanksView$$ViewBinder<T extends ExerciseBlanksView> implements ButterKnife.ViewBinder<T> {
  /**
   * ExerciseBlanksView.setQuestion calls ButterKnife.bind(this, blanksView), so source is the
   * freshly inflated layout rather than the view itself, and every call repoints all fields at the
   * new layout's children.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: the first id absent from source makes the finder throw, and the
    // fields after it keep their previous values.
    view = finder.findRequiredView(source, R.id.answer_layout, "field 'answer_layout'");
    // castView takes the target type from the field, so the layout's view class must match the
    // declared type, e.g. answerHelp must be an HtmlTextView.
    target.answer_layout = finder.castView(view, R.id.answer_layout, "field 'answer_layout'");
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
    view = finder.findRequiredView(source, R.id.blanks_exercises_score, "field 'exercisesScore'");
    target.exercisesScore = finder.castView(view, R.id.blanks_exercises_score, "field 'exercisesScore'");
    view = finder.findRequiredView(source, R.id.student_select_num, "field 'student_select_num'");
    target.student_select_num = finder.castView(view, R.id.student_select_num, "field 'student_select_num'");
    // The answerLabel field is bound to the id textView4; the description names the field, not the
    // id.
    view = finder.findRequiredView(source, R.id.textView4, "field 'answerLabel'");
    target.answerLabel = finder.castView(view, R.id.textView4, "field 'answerLabel'");
    view = finder.findRequiredView(source, R.id.right_count, "field 'rightCount'");
    target.rightCount = finder.castView(view, R.id.right_count, "field 'rightCount'");
    view = finder.findRequiredView(source, R.id.right_str, "field 'rightStr'");
    target.rightStr = finder.castView(view, R.id.right_str, "field 'rightStr'");
    view = finder.findRequiredView(source, R.id.error_count, "field 'errorCount'");
    target.errorCount = finder.castView(view, R.id.error_count, "field 'errorCount'");
    view = finder.findRequiredView(source, R.id.error_str, "field 'errorStr'");
    target.errorStr = finder.castView(view, R.id.error_str, "field 'errorStr'");
    view = finder.findRequiredView(source, R.id.myAnswerLayout, "field 'myAnswerLayout'");
    target.myAnswerLayout = finder.castView(view, R.id.myAnswerLayout, "field 'myAnswerLayout'");
    view = finder.findRequiredView(source, R.id.rightAnswerLayout, "field 'rightAnswerLayout'");
    target.rightAnswerLayout = finder.castView(view, R.id.rightAnswerLayout, "field 'rightAnswerLayout'");
    // contentWebview must be a WebView in the layout, or the cast fails here.
    view = finder.findRequiredView(source, R.id.content_webview, "field 'contentWebview'");
    target.contentWebview = finder.castView(view, R.id.content_webview, "field 'contentWebview'");
    view = finder.findRequiredView(source, R.id.attach_layout, "field 'attachLayout'");
    target.attachLayout = finder.castView(view, R.id.attach_layout, "field 'attachLayout'");
    view = finder.findRequiredView(source, R.id.point_tv, "field 'pointTv'");
    target.pointTv = finder.castView(view, R.id.point_tv, "field 'pointTv'");
  }

  /**
   * After unbinding, every setter that touches these fields, such as setRightLayoutVisibility or
   * setStudentChoiceVisibility, hits null until setQuestion binds again.
   */
  @Override
  public void unbind(T target) {
    // These assignments mirror the fields bind fills, so a field added to or removed from one
    // method must change in the other as well.
    target.answer_layout = null;
    target.yesOrNoLayout = null;
    target.answerHelp = null;
    target.helpLayout = null;
    target.percent_ll = null;
    target.rightLayout = null;
    target.studentChooseLayout = null;
    target.percentErrorTv = null;
    target.percentCorrectTv = null;
    target.exercisesScore = null;
    target.student_select_num = null;
    target.answerLabel = null;
    target.rightCount = null;
    target.rightStr = null;
    target.errorCount = null;
    target.errorStr = null;
    target.myAnswerLayout = null;
    target.rightAnswerLayout = null;
    target.contentWebview = null;
    target.attachLayout = null;
    target.pointTv = null;
  }
}
