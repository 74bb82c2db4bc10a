/*
 * Connects StartActivity's icon, ad container and skip text view to their layout views by id,
 * casting each to its field type, and nulls all three in unbind. Every view is required, so bind
 * fails if the layout lacks one.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

// Generated code from Butter Knife. Do not modify!
public class StartActivity$$ViewBinder<T extends com.almevel.activity.StartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.content = null;
    target.textView = null;
  }
}
