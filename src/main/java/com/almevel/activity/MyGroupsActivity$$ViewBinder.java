/*
 * Connects MyGroupsActivity's five bound fields to views in its layout and sends clicks on three
 * of them to its OnClick method. bind looks up each id as a required view, casts it to the field's
 * type and stores it. lll_left, lll_right and btn1 also get a debouncing click listener that
 * passes the clicked view on. unbind nulls the same five fields, so the activity no longer holds
 * the views.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class MyGroupsActivity$$ViewBinder<T extends MyGroupsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field, and the method when there is one, for ButterKnife
    // to report if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.group_listView, "field 'mGroupListView'");
    target.mGroupListView = finder.castView(view, R.id.group_listView, "field 'mGroupListView'");
    view = finder.findRequiredView(source, R.id.lll_left, "field 'mLllLeft' and method 'OnClick'");
    target.mLllLeft = finder.castView(view, R.id.lll_left, "field 'mLllLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lll_right, "field 'mLllRight' and method 'OnClick'");
    target.mLllRight = finder.castView(view, R.id.lll_right, "field 'mLllRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.btn1, "field 'mBtnCreateGroup' and method 'OnClick'");
    target.mBtnCreateGroup = finder.castView(view, R.id.btn1, "field 'mBtnCreateGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mGroupListView = null;
    target.mLllLeft = null;
    target.mLllRight = null;
    target.mEmpty = null;
    target.mBtnCreateGroup = null;
  }
}
