/*
 * Connects TeaLookStudentFragment's four view fields to their layout views. bind looks up each id
 * in the source, fails if one is absent, casts the view to the field's type and assigns it. unbind
 * sets the same four fields back to null so the fragment no longer holds the views. The fragment
 * calls ButterKnife.bind and unbind around its view lifetime.
 */
package com.almevel.acfragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class TeaLookStudentFragment$$ViewBinder<T extends TeaLookStudentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.swipe_ly, "field 'swipeLy'");
    target.swipeLy = finder.castView(view, R.id.swipe_ly, "field 'swipeLy'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'empty_tv'");
    target.empty_tv = finder.castView(view, R.id.empty_tv, "field 'empty_tv'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.swipeLy = null;
    target.empty_tv = null;
    target.mEmpty = null;
  }
}
