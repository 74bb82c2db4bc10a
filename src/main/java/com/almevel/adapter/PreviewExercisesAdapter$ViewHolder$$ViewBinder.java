/*
 * Connects each field of the adapter's row holder to its view in an inflated row, and detaches
 * those fields again. bind looks up every view by resource id as a required view, then casts it to
 * the field's declared type. unbind sets the same fifteen fields back to null. ButterKnife.bind on
 * a holder reaches bind here, with the row view as the source.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

/**
 * The type parameter lets the same binder fill the holder or any subclass of it. The string passed
 * with each id names the field in the error raised when that view is absent or has the wrong type.
 */
public class PreviewExercisesAdapter$ViewHolder$$ViewBinder<T extends PreviewExercisesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each find and cast pair must use the same id for
    // the cast to apply to the view just found.
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.answer_layout, "field 'answer_layout'");
    target.answer_layout = finder.castView(view, R.id.answer_layout, "field 'answer_layout'");
    view = finder.findRequiredView(source, R.id.exercises_number, "field 'exercises_number'");
    target.exercises_number = finder.castView(view, R.id.exercises_number, "field 'exercises_number'");
    view = finder.findRequiredView(source, R.id.remove_tv, "field 'remove_tv'");
    target.remove_tv = finder.castView(view, R.id.remove_tv, "field 'remove_tv'");
    // Field names do not always match ids: mRemove comes from btn_consolidate_remove, setting_ll
    // from consolidate_setting_ll and attachLayout from music_layout. Renaming either side means
    // editing both the holder annotation and this pair.
    view = finder.findRequiredView(source, R.id.btn_consolidate_remove, "field 'mRemove'");
    target.mRemove = finder.castView(view, R.id.btn_consolidate_remove, "field 'mRemove'");
    view = finder.findRequiredView(source, R.id.tv_issubjective, "field 'tv_issubjective'");
    target.tv_issubjective = finder.castView(view, R.id.tv_issubjective, "field 'tv_issubjective'");
    view = finder.findRequiredView(source, R.id.consolidate_setting_ll, "field 'setting_ll'");
    target.setting_ll = finder.castView(view, R.id.consolidate_setting_ll, "field 'setting_ll'");
    view = finder.findRequiredView(source, R.id.button_reduce, "field 'reduceBt'");
    target.reduceBt = finder.castView(view, R.id.button_reduce, "field 'reduceBt'");
    view = finder.findRequiredView(source, R.id.button_add, "field 'addBt'");
    target.addBt = finder.castView(view, R.id.button_add, "field 'addBt'");
    view = finder.findRequiredView(source, R.id.tv_score_child, "field 'scoreChild'");
    target.scoreChild = finder.castView(view, R.id.tv_score_child, "field 'scoreChild'");
    view = finder.findRequiredView(source, R.id.item_up_tv, "field 'upTv'");
    target.upTv = finder.castView(view, R.id.item_up_tv, "field 'upTv'");
    view = finder.findRequiredView(source, R.id.item_down_tv, "field 'downTv'");
    target.downTv = finder.castView(view, R.id.item_down_tv, "field 'downTv'");
    view = finder.findRequiredView(source, R.id.item_exercise_score_tv, "field 'exerciseScore'");
    target.exerciseScore = finder.castView(view, R.id.item_exercise_score_tv, "field 'exerciseScore'");
    view = finder.findRequiredView(source, R.id.consolidate_title, "field 'consolidate_title'");
    target.consolidate_title = finder.castView(view, R.id.consolidate_title, "field 'consolidate_title'");
    view = finder.findRequiredView(source, R.id.music_layout, "field 'attachLayout'");
    target.attachLayout = finder.castView(view, R.id.music_layout, "field 'attachLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the holder's references to the row's views, so any field added to
    // bind needs a matching line here.
    target.content = null;
    target.answer_layout = null;
    target.exercises_number = null;
    target.remove_tv = null;
    target.mRemove = null;
    target.tv_issubjective = null;
    target.setting_ll = null;
    target.reduceBt = null;
    target.addBt = null;
    target.scoreChild = null;
    target.upTv = null;
    target.downTv = null;
    target.exerciseScore = null;
    target.consolidate_title = null;
    target.attachLayout = null;
  }
}
