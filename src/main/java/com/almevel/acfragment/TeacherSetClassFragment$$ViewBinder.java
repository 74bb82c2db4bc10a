/*
 * Connects TeacherSetClassFragment's list, empty text, empty layout and refresh layout fields to
 * their views, failing if any id is missing. It also routes clicks on the add-class button to the
 * fragment's onClick through ButterKnife's DebouncingOnClickListener, which drops a click that
 * follows another too closely. unbind nulls the four fields; the button's listener stays on the
 * view.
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

public class TeacherSetClassFragment$$ViewBinder<T extends TeacherSetClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tea_set_class_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.tea_set_class_lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'empty_tv'");
    target.empty_tv = finder.castView(view, R.id.empty_tv, "field 'empty_tv'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.refresh_srl_class, "field 'swipeLy'");
    target.swipeLy = finder.castView(view, R.id.refresh_srl_class, "field 'swipeLy'");
    // The button has no field, so the lookup only serves to attach the listener. Because the
    // listener captures target, each click reaches the fragment bound here.
    view = finder.findRequiredView(source, R.id.add_class_bt, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.empty_tv = null;
    target.mEmpty = null;
    target.swipeLy = null;
  }
}
