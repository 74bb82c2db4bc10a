/*
 * Connects an AnalyFragmentStu3 to its inflated layout. bind looks up each required view by
 * resource ID and casts it into the matching target field, and it wires the improve button to the
 * fragment's onClick. unbind clears all five of those fields back to null. Each findRequiredView
 * call is given a string naming the field, so a failed lookup can report which one was missing.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class AnalyFragmentStu3$$ViewBinder<T extends AnalyFragmentStu3> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_knowledge, "field 'mKnowListView'");
    target.mKnowListView = finder.castView(view, R.id.lv_knowledge, "field 'mKnowListView'");
    view = finder.findRequiredView(source, R.id.btn_improve, "field 'btn_improve' and method 'onClick'");
    target.btn_improve = finder.castView(view, R.id.btn_improve, "field 'btn_improve'");
    // DebouncingOnClickListener forwards clicks to doClick, so rapid repeat taps on the improve
    // button are filtered before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.tv_points, "field 'tvPoints'");
    target.tvPoints = finder.castView(view, R.id.tv_points, "field 'tvPoints'");
    view = finder.findRequiredView(source, R.id.btn_improve_ll, "field 'btn_improve_ll'");
    target.btn_improve_ll = view;
  }

  @Override
  public void unbind(T target) {
    target.mKnowListView = null;
    target.btn_improve = null;
    target.empty = null;
    target.tvPoints = null;
    target.btn_improve_ll = null;
  }
}
