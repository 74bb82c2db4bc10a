/*
 * Binds TeacherSetSubjectFragment's views from a layout root. bind looks up each required view by
 * id, casts it into the matching fragment field, and routes the add button's clicks to the
 * fragment's onClick through a debouncing listener. unbind nulls the four fields so the fragment
 * holds no references to a destroyed view tree.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;
import com.almevel.views.MySwipeRefashLayout;

public class TeacherSetSubjectFragment$$ViewBinder<T extends TeacherSetSubjectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tea_set_subject_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.tea_set_subject_lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'empty_tv'");
    target.empty_tv = finder.castView(view, R.id.empty_tv, "field 'empty_tv'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.refresh_srl, "field 'swipeLy'");
    target.swipeLy = finder.castView(view, R.id.refresh_srl, "field 'swipeLy'");
    // The add button only gets a listener and is never stored in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.add_subject_bt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.empty_tv = null;
    target.mEmpty = null;
    target.swipeLy = null;
  }
}
