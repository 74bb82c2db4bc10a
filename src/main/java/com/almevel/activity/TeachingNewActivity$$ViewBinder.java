/*
 * Binds the views of TeachingNewActivity's layout into its fields by resource id, and routes
 * clicks on seven of them to the activity's single onClick(View) method. Each lookup uses
 * findRequiredView, so a missing id stops binding with an error that names the field. bind must
 * run after the layout is set, because it searches the inflated views. unbind clears all sixteen
 * view references and leaves the click listeners on the views.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

/**
 * Reads and writes the activity's fields directly, so those fields must not be private.
 */
public class TeachingNewActivity$$ViewBinder<T extends TeachingNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description appears only in the error raised when the id is absent from the
    // inflated layout; castView then casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    // The description mentions the method as well because this view is both stored and made
    // clickable.
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled; every clickable view forwards to the same onClick, which tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_kczy, "field 'ivKczy' and method 'onClick'");
    target.ivKczy = finder.castView(view, R.id.iv_kczy, "field 'ivKczy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_jxrw, "field 'ivJxrw' and method 'onClick'");
    target.ivJxrw = finder.castView(view, R.id.iv_jxrw, "field 'ivJxrw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ktgl, "field 'ivKtgl' and method 'onClick'");
    target.ivKtgl = finder.castView(view, R.id.iv_ktgl, "field 'ivKtgl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // qrIgm, rel, mListView and drawerLayout are bound as fields only; no click handler is
    // attached to them here.
    view = finder.findRequiredView(source, R.id.qr_igm, "field 'qrIgm'");
    target.qrIgm = finder.castView(view, R.id.qr_igm, "field 'qrIgm'");
    view = finder.findRequiredView(source, R.id.rel, "field 'rel'");
    target.rel = finder.castView(view, R.id.rel, "field 'rel'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    // The close-all text is clickable, so a tap reaches onClick with R.id.text_close_all.
    view = finder.findRequiredView(source, R.id.text_close_all, "field 'textCloseAll' and method 'onClick'");
    target.textCloseAll = finder.castView(view, R.id.text_close_all, "field 'textCloseAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_duration, "field 'textDuration'");
    target.textDuration = finder.castView(view, R.id.text_duration, "field 'textDuration'");
    // The status text is clickable too; onClick starts a reconnect from it only when its text
    // shows a failed or dropped connection.
    view = finder.findRequiredView(source, R.id.status_text, "field 'statusText' and method 'onClick'");
    target.statusText = finder.castView(view, R.id.status_text, "field 'statusText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two views are the empty-state placeholder that refreshControlFragment shows when
    // the task list is empty.
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
  }

  /**
   * Drops the view references so the activity no longer points at its destroyed views; it leaves
   * listeners and view state alone.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.mRecyclerView = null;
    target.close = null;
    target.ivKczy = null;
    target.ivJxrw = null;
    target.ivKtgl = null;
    target.ivMenu = null;
    target.qrIgm = null;
    target.rel = null;
    target.mListView = null;
    target.drawerLayout = null;
    target.textCloseAll = null;
    target.textDuration = null;
    target.statusText = null;
    target.textView = null;
    target.imageview = null;
  }
}
