/*
 * Connects the four view fields of ChooseingResFragment01 to views in its inflated layout by id,
 * and sends camera-button clicks to the fragment's onClick. Each lookup is required, so a missing
 * view or one of the wrong type fails at bind time. unbind clears the same four fields, so the
 * fragment keeps no views once its view is gone.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.views.ResChooseTypeView;

public class ChooseingResFragment01$$ViewBinder<T extends ChooseingResFragment01> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.res_choose_listView, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.res_choose_listView, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.chooseType, "field 'chooseType'");
    target.chooseType = finder.castView(view, R.id.chooseType, "field 'chooseType'");
    // The error description names both the field and the method, because this one view feeds both
    // the btnCamare field and the click listener below.
    view = finder.findRequiredView(source, R.id.btn_camare, "field 'btnCamare' and method 'onClick'");
    target.btnCamare = finder.castView(view, R.id.btn_camare, "field 'btnCamare'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap opens
    // at most one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mListview = null;
    target.mEmpty = null;
    target.chooseType = null;
    target.btnCamare = null;
  }
}
