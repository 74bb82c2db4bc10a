/*
 * Attaches click handling to the contact fragment's four buttons. Each required view found by id
 * gets a ButterKnife DebouncingOnClickListener, which filters rapid repeat clicks, and its doClick
 * forwards to target.onClick. All four buttons therefore share one handler that switches on the
 * view id. unbind is empty because no view is stored in a field of the target.
 */
package com.almevel.acfragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

// Generated code from Butter Knife. Do not modify!
public class ContactFragment$$ViewBinder<T extends com.almevel.acfragment.ContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the bound method, and ButterKnife puts it in the error it raises when
    // the id is missing from source.
    view = finder.findRequiredView(source, R.id.rb_contacts, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_friends, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_groups, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_attentions, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
  }
}
