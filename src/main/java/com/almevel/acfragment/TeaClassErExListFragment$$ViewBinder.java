/*
 * Binds the class error list, the error view and the "look" button into the class error-list
 * fragment, and clears those fields on unbind. The button also gets a debounced click listener
 * that forwards each click to the fragment's onClick. That way rapid repeated taps do not launch
 * the next screen more than once. The three ids are required, so the layout must contain each of
 * them.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.views.ErrorView;

public class TeaClassErExListFragment$$ViewBinder<T extends TeaClassErExListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_con, "field 'mLvCon'");
        target.mLvCon = finder.castView(view, R.id.lv_con, "field 'mLvCon'");
        view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
        target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
        // The description mentions both the field and the method because this one lookup serves
        // the field binding and the click binding.
        view = finder.findRequiredView(source, R.id.look_error_tv, "field 'lookErrorTv' and method 'onClick'");
        target.lookErrorTv = finder.castView(view, R.id.look_error_tv, "field 'lookErrorTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mLvCon = null;
        target.errorView = null;
        target.lookErrorTv = null;
    }
}
