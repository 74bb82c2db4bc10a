/*
 * Connects a MsgMenuDialog to its dialog_msgmenu layout. bind stores the makeTop and delete text
 * views in fields and forwards their taps, through debounced listeners, to the dialog's onClick.
 * unbind sets both fields to null.
 */
package com.almevel.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class MsgMenuDialog$$ViewBinder<T extends MsgMenuDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.makeTop, "field 'makeTop' and method 'onClick'");
        target.makeTop = finder.castView(view, R.id.makeTop, "field 'makeTop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
        target.delete = finder.castView(view, R.id.delete, "field 'delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.makeTop = null;
        target.delete = null;
    }
}
