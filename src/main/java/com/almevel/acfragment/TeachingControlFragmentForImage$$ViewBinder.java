/*
 * Binds TeachingControlFragmentForImage's views. super.bind first binds the base class's name
 * field, then this binder looks up the name text, five image buttons and two layouts by id and
 * stores them in the subclass's fields. close, last, next, jian and jia each get a debouncing
 * listener that forwards to target.onClick. unbind calls super.unbind and then nulls every field
 * this binder set. Any missing id makes findRequiredView throw during bind.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class TeachingControlFragmentForImage$$ViewBinder<T extends TeachingControlFragmentForImage> extends TeachingControlFragmentBase$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // The subclass declares its own name_text, so the name view is bound again here into that
    // field; super.bind filled only the base class's field.
    view = finder.findRequiredView(source, R.id.name, "field 'name_text'");
    target.name_text = finder.castView(view, R.id.name, "field 'name_text'");
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.last, "field 'last' and method 'onClick'");
    target.last = finder.castView(view, R.id.last, "field 'last'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jian, "field 'jian' and method 'onClick'");
    target.jian = finder.castView(view, R.id.jian, "field 'jian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jia, "field 'jia' and method 'onClick'");
    target.jia = finder.castView(view, R.id.jia, "field 'jia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // touchLayout and rel get no listeners here; the fragment attaches its own touch listener to
    // touchLayout.
    view = finder.findRequiredView(source, R.id.touch_layout, "field 'touchLayout'");
    target.touchLayout = finder.castView(view, R.id.touch_layout, "field 'touchLayout'");
    view = finder.findRequiredView(source, R.id.rel, "field 'rel'");
    target.rel = finder.castView(view, R.id.rel, "field 'rel'");
  }

  @Override public void unbind(T target) {
    // super.unbind clears the base class's field, and the lines below clear the fields this binder
    // set.
    super.unbind(target);
    target.name_text = null;
    target.close = null;
    target.last = null;
    target.next = null;
    target.jian = null;
    target.jia = null;
    target.touchLayout = null;
    target.rel = null;
  }
}
