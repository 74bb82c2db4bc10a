/*
 * Connects the SMS login layout to a SMSloginActivity. It binds the phone, code and submit views
 * to fields, and it sends clicks on the submit and send buttons to the target's onClick(View)
 * through debounced listeners. unbind clears the three fields that bind set.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class SMSloginActivity$$ViewBinder<T extends SMSloginActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.new_phone, "field 'newPhone'");
        target.newPhone = finder.castView(view, R.id.new_phone, "field 'newPhone'");
        view = finder.findRequiredView(source, R.id.number, "field 'number_et'");
        target.number_et = finder.castView(view, R.id.number, "field 'number_et'");
        view = finder.findRequiredView(source, R.id.submit_bt, "field 'submitBt' and method 'onClick'");
        target.submitBt = finder.castView(view, R.id.submit_bt, "field 'submitBt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
        // The send button gets only a click listener and no field, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.send_bt, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        target.newPhone = null;
        target.number_et = null;
        target.submitBt = null;
    }
}
