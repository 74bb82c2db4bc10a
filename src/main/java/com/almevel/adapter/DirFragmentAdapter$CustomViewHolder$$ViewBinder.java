/*
 * Binds a DirFragmentAdapter.CustomViewHolder to a question card. bind finds each required view by
 * id in the card: type label, subjective marker, remove label, HTML body, answer list, join button
 * and attachment list. It casts each view to its field's type and assigns it. unbind nulls all
 * seven fields.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.views.HtmlTextView;

public class DirFragmentAdapter$CustomViewHolder$$ViewBinder<T extends DirFragmentAdapter.CustomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exercises_number, "field 'mExercisesNumber'");
    target.mExercisesNumber = finder.castView(view, R.id.exercises_number, "field 'mExercisesNumber'");
    view = finder.findRequiredView(source, R.id.tv_issubjective, "field 'isSubjective'");
    target.isSubjective = finder.castView(view, R.id.tv_issubjective, "field 'isSubjective'");
    view = finder.findRequiredView(source, R.id.remove_tv, "field 'mRemoveTv'");
    target.mRemoveTv = finder.castView(view, R.id.remove_tv, "field 'mRemoveTv'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    // The ids do not always match the field names: mJoin comes from btn_consolidate_joined and
    // attachLayout from music_layout. If any id is missing from the card layout, bind fails at
    // that lookup.
    view = finder.findRequiredView(source, R.id.answer_layout, "field 'mAnswerLayout'");
    target.mAnswerLayout = finder.castView(view, R.id.answer_layout, "field 'mAnswerLayout'");
    view = finder.findRequiredView(source, R.id.btn_consolidate_joined, "field 'mJoin'");
    target.mJoin = finder.castView(view, R.id.btn_consolidate_joined, "field 'mJoin'");
    view = finder.findRequiredView(source, R.id.music_layout, "field 'attachLayout'");
    target.attachLayout = finder.castView(view, R.id.music_layout, "field 'attachLayout'");
  }

  @Override public void unbind(T target) {
    target.mExercisesNumber = null;
    target.isSubjective = null;
    target.mRemoveTv = null;
    target.mContent = null;
    target.mAnswerLayout = null;
    target.mJoin = null;
    target.attachLayout = null;
  }
}
