/*
 * Copies the class-contacts screen's tab container and text button from an inflated view tree into
 * the activity's fields, and clears both again on unbind. findRequiredView throws an exception
 * naming the field if either id is missing from the layout.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.zhaojin.myviews.MyFragmentLayout_line;

public class ClassContactsActivity$$ViewBinder<T extends com.almevel.activity.ClassContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myFragmentLayouts, "field 'myFragmentLayouts'");
    target.myFragmentLayouts = finder.castView(view, R.id.myFragmentLayouts, "field 'myFragmentLayouts'");
    view = finder.findRequiredView(source, R.id.textbtn, "field 'mTextbtn'");
    target.mTextbtn = finder.castView(view, R.id.textbtn, "field 'mTextbtn'");
  }

  @Override public void unbind(T target) {
    target.myFragmentLayouts = null;
    target.mTextbtn = null;
  }
}
