/*
 * Connects a TeachingControlFragmentForPPT to its inflated layout after the parent binder has
 * bound the shared fields. bind looks up each view by id in source and casts it into the matching
 * target field. It gives close, last, next, jian and jia one click listener each, and every
 * listener forwards the clicked view to target.onClick, which tells the buttons apart by id.
 * unbind first lets the parent clear its fields, then nulls every field set here, so the fragment
 * keeps no views once its view is gone.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class TeachingControlFragmentForPPT$$ViewBinder<T extends com.almevel.acfragment.TeachingControlFragmentForPPT> extends com.almevel.acfragment.TeachingControlFragmentBase$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field in that error, so a layout without R.id.name fails at bind time instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.name, "field 'name_text'");
    target.name_text = finder.castView(view, R.id.name, "field 'name_text'");
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    // The debouncing listener ignores further clicks until the main thread enables them again, so
    // a rapid double tap sends one instruction rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.last, "field 'last' and method 'onClick'");
    target.last = finder.castView(view, R.id.last, "field 'last'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.jian, "field 'jian' and method 'onClick'");
    target.jian = finder.castView(view, R.id.jian, "field 'jian'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.jia, "field 'jia' and method 'onClick'");
    target.jia = finder.castView(view, R.id.jia, "field 'jia'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // touchLayout gets no click listener here; the fragment attaches its own touch listener to it
    // after binding.
    view = finder.findRequiredView(source, R.id.touch_layout, "field 'touchLayout'");
    target.touchLayout = finder.castView(view, R.id.touch_layout, "field 'touchLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.name_text = null;
    target.close = null;
    target.last = null;
    target.next = null;
    target.jian = null;
    target.jia = null;
    target.touchLayout = null;
  }
}
