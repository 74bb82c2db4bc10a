/*
 * Connects a TeachingControlFragmentForVideo to its inflated layout, on top of the fields the
 * parent binder binds. For each of name, close, play, stop, last, next and screenfull, bind finds
 * the view by id in source and casts it into the target field. All of them except name also get a
 * click listener that forwards the view to target.onClick, which dispatches by id. unbind lets the
 * parent clear its fields first and then nulls the seven fields set here.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class TeachingControlFragmentForVideo$$ViewBinder<T extends com.almevel.acfragment.TeachingControlFragmentForVideo> extends com.almevel.acfragment.TeachingControlFragmentBase$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each required lookup throws when its id is missing, with the quoted text naming the field.
    // castView likewise fails when the view is not of the field's type, such as screenfull, which
    // must be a Button rather than an ImageButton.
    view = finder.findRequiredView(source, R.id.name, "field 'name_text'");
    target.name_text = finder.castView(view, R.id.name, "field 'name_text'");
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    // Each button has its own debouncing listener, which ignores further clicks until the main
    // thread enables them again, so a rapid double tap sends a single instruction.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.play, "field 'play' and method 'onClick'");
    target.play = finder.castView(view, R.id.play, "field 'play'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.stop, "field 'stop' and method 'onClick'");
    target.stop = finder.castView(view, R.id.stop, "field 'stop'");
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
    view = finder.findRequiredView(source, R.id.screenfull, "field 'screenfull' and method 'onClick'");
    target.screenfull = finder.castView(view, R.id.screenfull, "field 'screenfull'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulling these fields after the view is destroyed lets the fragment's null check on name_text
   * tell whether a view is still bound.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.name_text = null;
    target.close = null;
    target.play = null;
    target.stop = null;
    target.last = null;
    target.next = null;
    target.screenfull = null;
  }
}
