/*
 * Finds each view the activity uses by resource id in the given source, casts it to the field's
 * type and stores it on the target activity. The select-all checkbox and the confirm button also
 * get a click listener that forwards to the activity's onClick. unbind sets the same six fields
 * back to null so the activity stops holding the views.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;
import com.yhxu.contact.SearchEditText;

public class AddClassContactsActivity$$ViewBinder<T extends AddClassContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup goes through findRequiredView, which raises an error carrying the quoted
    // description if the id is missing from the layout; castView then converts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.tv_am_labels, "field 'mTvAmLabels'");
    target.mTvAmLabels = finder.castView(view, R.id.tv_am_labels, "field 'mTvAmLabels'");
    view = finder.findRequiredView(source, R.id.exp_listview_class, "field 'mListviewClass'");
    target.mListviewClass = finder.castView(view, R.id.exp_listview_class, "field 'mListviewClass'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.cb_all, "field 'mAll' and method 'onClick'");
    target.mAll = finder.castView(view, R.id.cb_all, "field 'mAll'");
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap reaches onClick once; the checkbox and the confirm button share one
    // onClick, which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'mSure' and method 'onClick'");
    target.mSure = finder.castView(view, R.id.btn_sure, "field 'mSure'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_local, "field 'mEditLocal'");
    target.mEditLocal = finder.castView(view, R.id.edit_local, "field 'mEditLocal'");
  }

  @Override public void unbind(T target) {
    target.mTvAmLabels = null;
    target.mListviewClass = null;
    target.mEmpty = null;
    target.mAll = null;
    target.mSure = null;
    target.mEditLocal = null;
  }
}
