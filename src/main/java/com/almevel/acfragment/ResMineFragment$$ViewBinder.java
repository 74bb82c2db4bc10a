/*
 * Connects ResMineFragment's seven annotated view fields to views in the inflated layout by id and
 * casts each one to the field's type. The camera button's click is routed to the fragment's
 * onClick. unbind clears the same fields, so bind must run again before those views are used.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.views.ResChooseTypeView;

public class ResMineFragment$$ViewBinder<T extends ResMineFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so a layout change shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.res_mine_type_tv, "field 'resTypeTv'");
    target.resTypeTv = (ResChooseTypeView)finder.castView(view, R.id.res_mine_type_tv, "field 'resTypeTv'");
    view = finder.findRequiredView(source, R.id.btn_camare, "field 'btnCamare' and method 'onClick'");
    target.btnCamare = (Button)finder.castView(view, R.id.btn_camare, "field 'btnCamare'");
    // The listener is attached to the found view, and ButterKnife's DebouncingOnClickListener
    // drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_choice, "field 'layoutChoice'");
    target.layoutChoice = (RelativeLayout)finder.castView(view, R.id.layout_choice, "field 'layoutChoice'");
    view = finder.findRequiredView(source, R.id.res_mine_lv, "field 'mListView'");
    target.mListView = (PullToRefreshListView)finder.castView(view, R.id.res_mine_lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.imageView_nodata, "field 'imageViewNodata'");
    target.imageViewNodata = (ImageView)finder.castView(view, R.id.imageView_nodata, "field 'imageViewNodata'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'empty_tv'");
    target.empty_tv = (TextView)finder.castView(view, R.id.empty_tv, "field 'empty_tv'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = (RelativeLayout)finder.castView(view, R.id.empty, "field 'mEmpty'");
  }

  /**
   * Nulls every field set in bind; the click listener stays on the button view itself.
   */
  @Override public void unbind(T target) {
    target.resTypeTv = null;
    target.btnCamare = null;
    target.layoutChoice = null;
    target.mListView = null;
    target.imageViewNodata = null;
    target.empty_tv = null;
    target.mEmpty = null;
  }
}
