/*
 * Wires the views of a RecordControlView from its inflated layout into the view's fields, and
 * sends clicks on the start, stop and close buttons to its one onClick handler. bind must run
 * before any of those fields are read. unbind clears every field that bind set, so the target
 * stops holding the layout's views.
 */
package com.almevel.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class RecordControlView$$ViewBinder<T extends RecordControlView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain every id bound here.
    view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onClick'");
    target.btnStart = finder.castView(view, R.id.btn_start, "field 'btnStart'");
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // then forwards to onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_start, "field 'linStart'");
    target.linStart = finder.castView(view, R.id.lin_start, "field 'linStart'");
    view = finder.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'onClick'");
    target.btnStop = finder.castView(view, R.id.btn_stop, "field 'btnStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_stop, "field 'linStop'");
    target.linStop = finder.castView(view, R.id.lin_stop, "field 'linStop'");
    view = finder.findRequiredView(source, R.id.stutu_text, "field 'stutuText'");
    target.stutuText = finder.castView(view, R.id.stutu_text, "field 'stutuText'");
    view = finder.findRequiredView(source, R.id.record_layout, "field 'record_layout'");
    target.record_layout = finder.castView(view, R.id.record_layout, "field 'record_layout'");
    view = finder.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onClick'");
    target.closeBtn = finder.castView(view, R.id.closeBtn, "field 'closeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnStart = null;
    target.linStart = null;
    target.btnStop = null;
    target.linStop = null;
    target.stutuText = null;
    target.record_layout = null;
    target.closeBtn = null;
  }
}
