/*
 * Finds group_img inside the source view, casts it to ImageView and stores it in groupImg. unbind
 * sets that field back to null.
 */
package com.almevel.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class GroupTypeImg$$ViewBinder<T extends GroupTypeImg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_img, "field 'groupImg'");
    target.groupImg = finder.castView(view, R.id.group_img, "field 'groupImg'");
  }

  @Override public void unbind(T target) {
    target.groupImg = null;
  }
}
