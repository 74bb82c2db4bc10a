/*
 * ButterKnife binder that assigns the textbtn view from the layout to ImageGridActivity.textbtn,
 * failing with the quoted field name if the id is absent, and nulls the field on unbind.
 */
package com.almevel.testpic;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ImageGridActivity$$ViewBinder<T extends ImageGridActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textbtn, "field 'textbtn'");
    target.textbtn = finder.castView(view, R.id.textbtn, "field 'textbtn'");
  }

  @Override public void unbind(T target) {
    target.textbtn = null;
  }
}
