/*
 * Connects the view fields of ExerciseMuchChooseView to the widgets of an inflated layout and
 * later lets go of them. bind looks up each id in source through the Finder and casts the found
 * view into the matching field of target. unbind sets those same fields back to null. bind and
 * unbind cover the same twenty-one fields, so a field added to one must be added to the other.
 */
package com.almevel.views;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ExerciseMuchChooseView$$ViewBinder<T extends ExerciseMuchChooseView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: findRequiredView throws an exception naming the quoted field when the
   * id is not under source, so any layout bound here must contain all twenty-one ids. castView
   * then converts the found View to the declared type of the field, and it also fails when the
   * widget has a different type. When this runs from ButterKnife.bind(this, rootView), source is
   * that inflated root.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, and each value is read only by the cast that
    // follows it.
    View view;
    view = finder.findRequiredView(source, R.id.answer_layout, "field 'answer_layout'");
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
    view = finder.findRequiredView(source, R.id.right_layout, "field 'rightLayout'");
    target.rightLayout = finder.castView(view, R.id.right_layout, "field 'rightLayout'");
    view = finder.findRequiredView(source, R.id.studentChoose_layout, "field 'studentChooseLayout'");
    target.studentChooseLayout = finder.castView(view, R.id.studentChoose_layout, "field 'studentChooseLayout'");
    view = finder.findRequiredView(source, R.id.choose_exercises_score, "field 'exercisesScore'");
    target.exercisesScore = finder.castView(view, R.id.choose_exercises_score, "field 'exercisesScore'");
    view = finder.findRequiredView(source, R.id.content_webview, "field 'contentWebview'");
    target.contentWebview = finder.castView(view, R.id.content_webview, "field 'contentWebview'");
    view = finder.findRequiredView(source, R.id.attach_layout, "field 'attachLayout'");
    target.attachLayout = finder.castView(view, R.id.attach_layout, "field 'attachLayout'");
    view = finder.findRequiredView(source, R.id.percent_error_tv, "field 'percentErrorTv'");
    target.percentErrorTv = finder.castView(view, R.id.percent_error_tv, "field 'percentErrorTv'");
    view = finder.findRequiredView(source, R.id.percent_correct_tv, "field 'percentCorrectTv'");
    target.percentCorrectTv = finder.castView(view, R.id.percent_correct_tv, "field 'percentCorrectTv'");
    // The field names assigned here must match the field names in target exactly, including the
    // underscore forms such as percent_ll and student_select_num.
    view = finder.findRequiredView(source, R.id.percent_ll, "field 'percent_ll'");
    target.percent_ll = finder.castView(view, R.id.percent_ll, "field 'percent_ll'");
    view = finder.findRequiredView(source, R.id.point_tv, "field 'pointTv'");
    target.pointTv = finder.castView(view, R.id.point_tv, "field 'pointTv'");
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
   * Clears every field that bind filled, so target stops holding the widgets, and any later use of
   * them in target finds null.
   */
  @Override public void unbind(T target) {
    target.answer_layout = null;
    target.answerRight = null;
    target.answerMy = null;
    target.answerYesOrNo = null;
    target.yesOrNoLayout = null;
    target.answerHelp = null;
    target.helpLayout = null;
    target.rightLayout = null;
    target.studentChooseLayout = null;
    target.exercisesScore = null;
    target.contentWebview = null;
    target.attachLayout = null;
    target.percentErrorTv = null;
    target.percentCorrectTv = null;
    target.percent_ll = null;
    target.pointTv = null;
    target.student_select_num = null;
    target.rightCount = null;
    target.rightStr = null;
    target.errorCount = null;
    target.errorStr = null;
  }
}
