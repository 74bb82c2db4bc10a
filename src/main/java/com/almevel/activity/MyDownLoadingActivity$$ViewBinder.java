/*
 * Binds MyDownLoadingActivity's view fields to the views with matching ids in the given source. It
 * uses Butter Knife's Finder to look up each required view and cast it to the field's type. The
 * description string in each call names the field and any click method, and it is used in the
 * error raised when a view is missing or has the wrong type. The select-all, delete and back views
 * also get debouncing click listeners that all forward to the target's single onClick, which tells
 * them apart by view id.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class MyDownLoadingActivity$$ViewBinder<T extends MyDownLoadingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_down_load_lv, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.my_down_load_lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = (RelativeLayout) finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'empty_tv'");
    target.empty_tv = (TextView) finder.castView(view, R.id.empty_tv, "field 'empty_tv'");
    view = finder.findRequiredView(source, R.id.textbtn, "field 'settingTv'");
    target.settingTv = (TextView) finder.castView(view, R.id.textbtn, "field 'settingTv'");
    view = finder.findRequiredView(source, R.id.down_load_setting_ll, "field 'settingContent'");
    target.settingContent = (LinearLayout) finder.castView(view, R.id.down_load_setting_ll, "field 'settingContent'");
    view = finder.findRequiredView(source, R.id.down_load_select_all_tv, "field 'selectAllTv' and method 'onClick'");
    target.selectAllTv = (TextView) finder.castView(view, R.id.down_load_select_all_tv, "field 'selectAllTv'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap on select-all reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.down_load_delete_tv, "field 'deleteTv' and method 'onClick'");
    target.deleteTv = (TextView) finder.castView(view, R.id.down_load_delete_tv, "field 'deleteTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_back, "field 'menu_back' and method 'onClick'");
    target.menu_back = (ImageButton) finder.castView(view, R.id.menu_back, "field 'menu_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only nulls the eight fields so the activity no longer holds its views; the click listeners set
   * in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mEmpty = null;
    target.empty_tv = null;
    target.settingTv = null;
    target.settingContent = null;
    target.selectAllTv = null;
    target.deleteTv = null;
    target.menu_back = null;
  }
}
