/*
 * Finds the select-all checkbox, confirm button, affiliation label, expandable list and group-name
 * label by resource id in the given source, casts each to its field type and stores it on the
 * target activity, raising an error that names the field if an id is missing. No click listeners
 * are attached here. unbind sets the same five fields back to null.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class AddGroupMemActivity$$ViewBinder<T extends AddGroupMemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_all, "field 'mCbAll'");
    target.mCbAll = finder.castView(view, R.id.cb_all, "field 'mCbAll'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure'");
    target.mBtnSure = finder.castView(view, R.id.btn_sure, "field 'mBtnSure'");
    view = finder.findRequiredView(source, R.id.tv_affiliation, "field 'mTvAffiliation'");
    target.mTvAffiliation = finder.castView(view, R.id.tv_affiliation, "field 'mTvAffiliation'");
    view = finder.findRequiredView(source, R.id.exp_listView, "field 'mExpListView'");
    target.mExpListView = finder.castView(view, R.id.exp_listView, "field 'mExpListView'");
    view = finder.findRequiredView(source, R.id.group_name, "field 'mGroupName'");
    target.mGroupName = finder.castView(view, R.id.group_name, "field 'mGroupName'");
  }

  /**
   * Runs when the activity calls ButterKnife.unbind in its onDestroy.
   */
  @Override public void unbind(T target) {
    target.mCbAll = null;
    target.mBtnSure = null;
    target.mTvAffiliation = null;
    target.mExpListView = null;
    target.mGroupName = null;
  }
}
