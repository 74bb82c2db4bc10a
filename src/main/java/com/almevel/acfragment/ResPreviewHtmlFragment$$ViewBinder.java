/*
 * Binds ResPreviewHtmlFragment's single WebView field by id, failing if the layout lacks it.
 */
package com.almevel.acfragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ResPreviewHtmlFragment$$ViewBinder<T extends ResPreviewHtmlFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView)finder.castView(view, R.id.webView, "field 'webView'");
  }

  /**
   * Clears the only bound field.
   */
  @Override public void unbind(T target) {
    target.webView = null;
  }
}
