/*
 * Wires the four views of the class contacts list fragment. bind finds each required view by id in
 * source and casts it into the matching target field: the list, the empty view, the search field
 * and the search container.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.yhxu.contact.SearchEditText;

// Generated code from Butter Knife. Do not modify!
public class ClassContactsFragment3$$ViewBinder<T extends com.almevel.acfragment.ClassContactsFragment3> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_school, "field 'mListviewSchool'");
    target.mListviewSchool = finder.castView(view, R.id.listview_school, "field 'mListviewSchool'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.edit_local, "field 'mEditLocal'");
    target.mEditLocal = finder.castView(view, R.id.edit_local, "field 'mEditLocal'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
  }

  /**
   * Nulls every bound field so the fragment keeps no references to the views of a destroyed
   * layout.
   */
  @Override public void unbind(T target) {
    target.mListviewSchool = null;
    target.mEmpty = null;
    target.mEditLocal = null;
    target.searchView = null;
  }
}
