/*
 * Connects the fragment's seventeen view fields to views found by id in the given source, and
 * clears them again. bind looks up each id with findRequiredView, then casts the result to the
 * field's declared type. unbind sets the same seventeen fields back to null, so fragment code that
 * can run after unbinding, such as request callbacks, must check those fields before using them.
 */
package com.almevel.acfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

/**
 * The type parameter lets the same binder fill the fields of this fragment or of any subclass of
 * it.
 */
public class TeaLookExerciseFragment$$ViewBinder<T extends TeaLookExerciseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, and finder decides how that search is done.
   * Each field is looked up by id and then cast. A missing id stops binding with an exception that
   * carries the quoted field description, so every id here must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the failure message. It does not affect which view
    // is found.
    view = finder.findRequiredView(source, R.id.rate_tv, "field 'rate_tv'");
    target.rate_tv = finder.castView(view, R.id.rate_tv, "field 'rate_tv'");
    view = finder.findRequiredView(source, R.id.swipe_ly, "field 'swipeLy'");
    target.swipeLy = finder.castView(view, R.id.swipe_ly, "field 'swipeLy'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'empty_tv'");
    target.empty_tv = finder.castView(view, R.id.empty_tv, "field 'empty_tv'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.look_select_ex_egv, "field 'lookSelectExEgv'");
    target.lookSelectExEgv = finder.castView(view, R.id.look_select_ex_egv, "field 'lookSelectExEgv'");
    view = finder.findRequiredView(source, R.id.look_select_ex_ll, "field 'lookSelectExLl'");
    target.lookSelectExLl = finder.castView(view, R.id.look_select_ex_ll, "field 'lookSelectExLl'");
    view = finder.findRequiredView(source, R.id.look_duo_select_ex_egv, "field 'lookDuoSelectExEgv'");
    target.lookDuoSelectExEgv = finder.castView(view, R.id.look_duo_select_ex_egv, "field 'lookDuoSelectExEgv'");
    view = finder.findRequiredView(source, R.id.look_duo_select_ex_ll, "field 'lookDuoSelectExLl'");
    target.lookDuoSelectExLl = finder.castView(view, R.id.look_duo_select_ex_ll, "field 'lookDuoSelectExLl'");
    view = finder.findRequiredView(source, R.id.look_panduan_ex_egv, "field 'lookPanDuanExEgv'");
    target.lookPanDuanExEgv = finder.castView(view, R.id.look_panduan_ex_egv, "field 'lookPanDuanExEgv'");
    view = finder.findRequiredView(source, R.id.look_panduan_ex_ll, "field 'lookPanDuanExLl'");
    target.lookPanDuanExLl = finder.castView(view, R.id.look_panduan_ex_ll, "field 'lookPanDuanExLl'");
    view = finder.findRequiredView(source, R.id.look_fill_ex_egv, "field 'lookFillExEgv'");
    target.lookFillExEgv = finder.castView(view, R.id.look_fill_ex_egv, "field 'lookFillExEgv'");
    view = finder.findRequiredView(source, R.id.look_fill_ex_ll, "field 'lookFillExLl'");
    target.lookFillExLl = finder.castView(view, R.id.look_fill_ex_ll, "field 'lookFillExLl'");
    view = finder.findRequiredView(source, R.id.look_answer_ex_egv, "field 'lookAnswerExEgv'");
    target.lookAnswerExEgv = finder.castView(view, R.id.look_answer_ex_egv, "field 'lookAnswerExEgv'");
    view = finder.findRequiredView(source, R.id.look_answer_ex_ll, "field 'lookAnswerExLl'");
    target.lookAnswerExLl = finder.castView(view, R.id.look_answer_ex_ll, "field 'lookAnswerExLl'");
    // The id look_zhu_fill_ex_egv is bound to a field with a different spelling, lookZhuExEgv, so
    // renaming either side needs both places changed.
    view = finder.findRequiredView(source, R.id.look_zhu_fill_ex_egv, "field 'lookZhuExEgv'");
    target.lookZhuExEgv = finder.castView(view, R.id.look_zhu_fill_ex_egv, "field 'lookZhuExEgv'");
    view = finder.findRequiredView(source, R.id.look_zhu_fill_ex_ll, "field 'lookZhuExLl'");
    target.lookZhuExLl = finder.castView(view, R.id.look_zhu_fill_ex_ll, "field 'lookZhuExLl'");
    view = finder.findRequiredView(source, R.id.look_sv, "field 'look_sv'");
    target.look_sv = finder.castView(view, R.id.look_sv, "field 'look_sv'");
  }

  /**
   * Clears exactly the fields set in bind. The views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.rate_tv = null;
    target.swipeLy = null;
    target.empty_tv = null;
    target.mEmpty = null;
    target.lookSelectExEgv = null;
    target.lookSelectExLl = null;
    target.lookDuoSelectExEgv = null;
    target.lookDuoSelectExLl = null;
    target.lookPanDuanExEgv = null;
    target.lookPanDuanExLl = null;
    target.lookFillExEgv = null;
    target.lookFillExLl = null;
    target.lookAnswerExEgv = null;
    target.lookAnswerExLl = null;
    target.lookZhuExEgv = null;
    target.lookZhuExLl = null;
    target.look_sv = null;
  }
}
