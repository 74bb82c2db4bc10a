/*
 * Connects LegendItem's bgcText and bodyText to the views with ids bgc_text and body_text in the
 * source, failing if either is missing or of the wrong type, and clears both on unbind.
 */
package com.almevel.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class LegendItem$$ViewBinder<T extends LegendItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bgc_text, "field 'bgcText'");
    target.bgcText = finder.castView(view, R.id.bgc_text, "field 'bgcText'");
    view = finder.findRequiredView(source, R.id.body_text, "field 'bodyText'");
    target.bodyText = finder.castView(view, R.id.body_text, "field 'bodyText'");
  }

  @Override public void unbind(T target) {
    target.bgcText = null;
    target.bodyText = null;
  }
}
