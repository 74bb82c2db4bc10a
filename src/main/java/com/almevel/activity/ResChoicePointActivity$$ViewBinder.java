/*
 * Connects ResChoicePointActivity to its layout for ButterKnife: bind finds each required view by
 * id, casts it into the matching target field and sends textbtn clicks to target.onClick, while
 * unbind clears the same four fields. bind must run after the content view is set, because a
 * missing id makes findRequiredView fail with the quoted field description.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;
import com.almevel.dirandpointview.DirAndPointView;
import com.almevel.views.ErrorView;

public class ResChoicePointActivity$$ViewBinder<T extends ResChoicePointActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.dir_and_point_view, "field 'mDirAndPointView'");
    target.mDirAndPointView = finder.castView(view, R.id.dir_and_point_view, "field 'mDirAndPointView'");
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.textbtn, "field 'textbtn' and method 'onClick'");
    target.textbtn = finder.castView(view, R.id.textbtn, "field 'textbtn'");
    // The debouncing listener collapses rapid repeated taps, so onClick runs once per burst rather
    // than once per touch.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.mDirAndPointView = null;
    target.errorView = null;
    target.textbtn = null;
  }
}
