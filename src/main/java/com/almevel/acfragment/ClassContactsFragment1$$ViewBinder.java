/*
 * Connects ClassContactsFragment1's list, empty-state layout and search box to its inflated layout
 * by id. Each lookup is required, so a missing view or one of the wrong type fails at bind. unbind
 * clears all three fields when the fragment's view is destroyed.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.yhxu.contact.SearchEditText;

public class ClassContactsFragment1$$ViewBinder<T extends ClassContactsFragment1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_school, "field 'mListviewSchool'");
    target.mListviewSchool = finder.castView(view, R.id.listview_school, "field 'mListviewSchool'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.edit_local, "field 'mEditLocal'");
    target.mEditLocal = finder.castView(view, R.id.edit_local, "field 'mEditLocal'");
  }

  @Override public void unbind(T target) {
    target.mListviewSchool = null;
    target.mEmpty = null;
    target.mEditLocal = null;
  }
}
