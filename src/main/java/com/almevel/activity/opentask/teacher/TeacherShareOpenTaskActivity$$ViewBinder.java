/*
 * Connects the share-report screen's layout to its activity. bind looks up the WebView and submit
 * button by id, stores them in the activity's package-private fields and routes button clicks to
 * the activity's onClick. unbind sets both fields back to null; the activity calls it in onDestroy
 * after destroying the WebView.
 */
package com.almevel.activity.opentask.teacher;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class TeacherShareOpenTaskActivity$$ViewBinder<T extends TeacherShareOpenTaskActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.open_task_share_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.open_task_share_webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.submit_bt, "field 'submitBt' and method 'onClick'");
    target.submitBt = finder.castView(view, R.id.submit_bt, "field 'submitBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.submitBt = null;
  }
}
