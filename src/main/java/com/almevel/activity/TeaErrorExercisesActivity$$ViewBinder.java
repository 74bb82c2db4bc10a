/*
 * Binds the book chooser, the error placeholder and the fragment container of the class
 * wrong-question screen to the activity's fields; unbind clears them again.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class TeaErrorExercisesActivity$$ViewBinder<T extends TeaErrorExercisesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with this description if the id is not in the layout.
    view = finder.findRequiredView(source, R.id.bookchange, "field 'bookchange'");
    target.bookchange = finder.castView(view, R.id.bookchange, "field 'bookchange'");
    view = finder.findRequiredView(source, R.id.improve_error_view, "field 'error_view'");
    target.error_view = finder.castView(view, R.id.improve_error_view, "field 'error_view'");
    view = finder.findRequiredView(source, R.id.content_fl, "field 'content_fl'");
    target.content_fl = finder.castView(view, R.id.content_fl, "field 'content_fl'");
  }

  /**
   * Called through ButterKnife.unbind in the activity's onDestroy.
   */
  @Override public void unbind(T target) {
    target.bookchange = null;
    target.error_view = null;
    target.content_fl = null;
  }
}
