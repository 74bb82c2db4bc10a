/*
 * Finds the contacts list view in the source by id, casts it into the fragment's mListContacts
 * field, and unbind sets that field back to null.
 */
package com.almevel.acfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class SchoolAdminFragment$$ViewBinder<T extends com.almevel.acfragment.SchoolAdminFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_contacts, "field 'mListContacts'");
    target.mListContacts = finder.castView(view, R.id.list_contacts, "field 'mListContacts'");
  }

  @Override
  public void unbind(T target) {
    target.mListContacts = null;
  }
}
