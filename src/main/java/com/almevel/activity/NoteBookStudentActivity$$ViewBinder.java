/*
 * Binds seven required views of NoteBookStudentActivity and wires four of them (back, add, remove,
 * more) to its single onClick, which tells them apart by view id. unbind clears all seven fields.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class NoteBookStudentActivity$$ViewBinder<T extends NoteBookStudentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with this description, which names both the field
    // and the handler tied to it.
    view = finder.findRequiredView(source, R.id.menu_back, "field 'menuBack' and method 'onClick'");
    target.menuBack = finder.castView(view, R.id.menu_back, "field 'menuBack'");
    // The listener is attached to the located view, not to the cast field. It passes the clicked
    // view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // title, linPortrait and linLandscape are bound as fields only, without click listeners.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.lin_one, "field 'linPortrait'");
    target.linPortrait = finder.castView(view, R.id.lin_one, "field 'linPortrait'");
    // Same pattern as menuBack: the field is assigned first, then a debounced listener is attached
    // that forwards to onClick.
    view = finder.findRequiredView(source, R.id.add_note_tv, "field 'addNoteTv' and method 'onClick'");
    target.addNoteTv = finder.castView(view, R.id.add_note_tv, "field 'addNoteTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.remove_note_tv, "field 'removeNoteTv' and method 'onClick'");
    target.removeNoteTv = finder.castView(view, R.id.remove_note_tv, "field 'removeNoteTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_two, "field 'linLandscape'");
    target.linLandscape = finder.castView(view, R.id.lin_two, "field 'linLandscape'");
    // more is an ImageView, yet it still gets a click listener, since any View can take one.
    view = finder.findRequiredView(source, R.id.note_more_tv, "field 'more' and method 'onClick'");
    target.more = finder.castView(view, R.id.note_more_tv, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulls the same seven fields that bind assigned, leaving the activity without view references.
   */
  @Override public void unbind(T target) {
    target.menuBack = null;
    target.title = null;
    target.linPortrait = null;
    target.addNoteTv = null;
    target.removeNoteTv = null;
    target.linLandscape = null;
    target.more = null;
  }
}
