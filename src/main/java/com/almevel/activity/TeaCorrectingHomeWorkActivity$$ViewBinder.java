/*
 * Binds the two tab radio buttons of TeaCorrectingHomeWorkActivity and their group by id, and
 * routes clicks on correcting_menu_back to the activity's onClick. unbind nulls only the three
 * fields.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class TeaCorrectingHomeWorkActivity$$ViewBinder<T extends TeaCorrectingHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lll_left, "field 'lllLeft'");
    target.lllLeft = finder.castView(view, R.id.lll_left, "field 'lllLeft'");
    view = finder.findRequiredView(source, R.id.lll_right, "field 'lllRight'");
    target.lllRight = finder.castView(view, R.id.lll_right, "field 'lllRight'");
    view = finder.findRequiredView(source, R.id.radio_group_green, "field 'radioGroupGreen'");
    target.radioGroupGreen = finder.castView(view, R.id.radio_group_green, "field 'radioGroupGreen'");
    // This view has no field; it is looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.correcting_menu_back, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.lllLeft = null;
    target.lllRight = null;
    target.radioGroupGreen = null;
  }
}
