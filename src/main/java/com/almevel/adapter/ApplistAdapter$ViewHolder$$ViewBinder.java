/*
 * Connects the app row's name and size labels, icon and install button to the ViewHolder fields in
 * bind, and nulls the same four fields in unbind.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.views.progressroundbutton.AnimDownloadProgressButton;

public class ApplistAdapter$ViewHolder$$ViewBinder<T extends ApplistAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_name_tv, "field 'app_name_tv'");
    target.app_name_tv = finder.castView(view, R.id.app_name_tv, "field 'app_name_tv'");
    view = finder.findRequiredView(source, R.id.app_size_tv, "field 'app_size_tv'");
    target.app_size_tv = finder.castView(view, R.id.app_size_tv, "field 'app_size_tv'");
    view = finder.findRequiredView(source, R.id.app_icon, "field 'app_icon'");
    target.app_icon = finder.castView(view, R.id.app_icon, "field 'app_icon'");
    view = finder.findRequiredView(source, R.id.app_install_btn, "field 'app_install_btn'");
    target.app_install_btn = finder.castView(view, R.id.app_install_btn, "field 'app_install_btn'");
  }

  @Override
  public void unbind(T target) {
    target.app_name_tv = null;
    target.app_size_tv = null;
    target.app_icon = null;
    target.app_install_btn = null;
  }
}
