/*
 * Connects ResChoiceUnitActivity to its layout: bind finds the title, book chooser, tree and error
 * views by id, casts each into the target field and fails with the quoted field description if one
 * is absent. bind must follow setContentView, as ResChoiceUnitActivity.onCreate does, and unbind
 * clears all four fields so the activity stops referencing its views.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.dirandpointview.DirAndPointView;
import com.almevel.views.ChooseBookTextView;
import com.almevel.views.ErrorView;

public class ResChoiceUnitActivity$$ViewBinder<T extends ResChoiceUnitActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.bookchange, "field 'bookchange'");
    target.bookchange = finder.castView(view, R.id.bookchange, "field 'bookchange'");
    view = finder.findRequiredView(source, R.id.dir_and_point_view, "field 'mDirAndPointView'");
    target.mDirAndPointView = finder.castView(view, R.id.dir_and_point_view, "field 'mDirAndPointView'");
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.bookchange = null;
    target.mDirAndPointView = null;
    target.errorView = null;
  }
}
