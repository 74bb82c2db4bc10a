/*
 * Attaches the three view fields of TeacherAnalysisActivity to views in its layout and detaches
 * them again. bind looks up each id through the finder as a required view and casts it to the
 * field's type. unbind sets the same three fields to null so the activity no longer holds the
 * views.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.views.ChooseBookTextView;

public class TeacherAnalysisActivity$$ViewBinder<T extends TeacherAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textbtn, "field 'mTextbtn'");
    target.mTextbtn = finder.castView(view, R.id.textbtn, "field 'mTextbtn'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.bookchange, "field 'bookchange'");
    target.bookchange = finder.castView(view, R.id.bookchange, "field 'bookchange'");
  }

  @Override public void unbind(T target) {
    target.mTextbtn = null;
    target.empty = null;
    target.bookchange = null;
  }
}
