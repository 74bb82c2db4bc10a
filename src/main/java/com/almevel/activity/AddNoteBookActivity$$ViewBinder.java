/*
 * Binds the add_note_content container to the activity's addNoteContent field and clears it again
 * on unbind.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class AddNoteBookActivity$$ViewBinder<T extends AddNoteBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_note_content, "field 'addNoteContent'");
    target.addNoteContent = finder.castView(view, R.id.add_note_content, "field 'addNoteContent'");
  }

  @Override public void unbind(T target) {
    target.addNoteContent = null;
  }
}
