/*
 * Binds TeachingControlFragmentBase's name_text field to the view with id name and clears it in
 * unbind. Subclass binders extend this class and call both methods through super.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class TeachingControlFragmentBase$$ViewBinder<T extends TeachingControlFragmentBase> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name_text'");
    target.name_text = finder.castView(view, R.id.name, "field 'name_text'");
  }

  @Override public void unbind(T target) {
    target.name_text = null;
  }
}
