/*
 * Wires the add-school-contacts screen's views into its activity. bind looks up each required view
 * by id, casts it to the field's type and stores it on the target. unbind sets the same six fields
 * back to null. Only the select-all checkbox and the confirm button get click listeners, and both
 * forward to the activity's single onClick, which tells them apart by view id.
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

public class AddSchoolContactsActivity$$ViewBinder<T extends com.almevel.activity.AddSchoolContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exp_listview_school, "field 'mAddListView'");
    target.mAddListView = finder.castView(view, R.id.exp_listview_school, "field 'mAddListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.tv_am_label, "field 'mTvAmLabel'");
    target.mTvAmLabel = finder.castView(view, R.id.tv_am_label, "field 'mTvAmLabel'");
    view = finder.findRequiredView(source, R.id.cb_all, "field 'mAll' and method 'onClick'");
    target.mAll = finder.castView(view, R.id.cb_all, "field 'mAll'");
    // The debouncing listener ignores a second click posted before the first has been handled, so
    // a double tap on select-all or confirm runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onClick'");
    target.mBtnSure = finder.castView(view, R.id.btn_sure, "field 'mBtnSure'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.edit_local, "field 'mEditLocal'");
    target.mEditLocal = finder.castView(view, R.id.edit_local, "field 'mEditLocal'");
  }

  @Override
  public void unbind(T target) {
    // The activity calls unbind from onDestroy, and clearing the fields there lets its views be
    // released after it is destroyed.
    target.mAddListView = null;
    target.mEmpty = null;
    target.mTvAmLabel = null;
    target.mAll = null;
    target.mBtnSure = null;
    target.mEditLocal = null;
  }
}
