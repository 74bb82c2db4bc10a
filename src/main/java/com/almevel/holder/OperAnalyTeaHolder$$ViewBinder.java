/*
 * Connects an OperAnalyTeaHolder to its inflated row. bind looks up four required views by
 * resource id, casts each one to its field's type and stores it on the target. unbind clears the
 * same four fields so the holder no longer refers to the views.
 */
package com.almevel.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class OperAnalyTeaHolder$$ViewBinder<T extends OperAnalyTeaHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field description when the id is missing from source, so
    // a layout without one of these ids fails here instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.oper_descs, "field 'mOperDescs'");
    target.mOperDescs = finder.castView(view, R.id.oper_descs, "field 'mOperDescs'");
    view = finder.findRequiredView(source, R.id.oper_item1, "field 'mOperChapter'");
    target.mOperChapter = finder.castView(view, R.id.oper_item1, "field 'mOperChapter'");
    view = finder.findRequiredView(source, R.id.oper_average, "field 'mOperAverage'");
    target.mOperAverage = finder.castView(view, R.id.oper_average, "field 'mOperAverage'");
    view = finder.findRequiredView(source, R.id.oper_class, "field 'mOperClass'");
    target.mOperClass = finder.castView(view, R.id.oper_class, "field 'mOperClass'");
  }

  @Override public void unbind(T target) {
    target.mOperDescs = null;
    target.mOperChapter = null;
    target.mOperAverage = null;
    target.mOperClass = null;
  }
}
