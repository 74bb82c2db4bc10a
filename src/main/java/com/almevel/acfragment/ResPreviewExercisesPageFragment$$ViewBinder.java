/*
 * Fills the fragment's view fields from an inflated layout and routes button clicks back to it.
 * bind looks each view up by id in source, casts it to its field's type and stores it on target.
 * Six of the fifteen views (last, next, submit, btnCanvas, btnCard, mathInput) also get a click
 * listener that forwards to target.onClick. unbind later sets all fifteen fields back to null, so
 * it belongs after bind, once the views are no longer used.
 */
package com.almevel.acfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;
import com.zhaojin.myviews.TagViewPager;

public class ResPreviewExercisesPageFragment$$ViewBinder<T extends ResPreviewExercisesPageFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view that onCreateView inflates and passes to ButterKnife.bind(this,
     * root). A required lookup fails with a message that names the field, so a layout without one
     * of these ids or with a view of the wrong type stops binding at that field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvTime = (Chronometer) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.myViewPager = (TagViewPager) finder.castView((View) finder.findRequiredView(source, R.id.tagViewPager, "field 'myViewPager'"), R.id.tagViewPager, "field 'myViewPager'");
        // One local holds each clickable view so that the same found instance both fills the field
        // and receives the listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.last, "field 'last' and method 'onClick'");
        target.last = (Button) finder.castView(view, R.id.last, "field 'last'");
        // DebouncingOnClickListener drops a click that arrives before the main thread has handled
        // the previous one, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // All six listeners call the same target.onClick, which switches on v.getId() to
                // tell the buttons apart.
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
        target.next = (Button) finder.castView(view, R.id.next, "field 'next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
        target.submit = (Button) finder.castView(view, R.id.submit, "field 'submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.hori_listView, "field 'mRecyclerView'"), R.id.hori_listView, "field 'mRecyclerView'");
        target.empty = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty, "field 'empty'"), R.id.empty, "field 'empty'");
        target.head = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.head, "field 'head'"), R.id.head, "field 'head'");
        target.layoutTab = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_tab, "field 'layoutTab'"), R.id.layout_tab, "field 'layoutTab'");
        target.countTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.count_txt, "field 'countTxt'"), R.id.count_txt, "field 'countTxt'");
        target.countLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.count_layout, "field 'countLayout'"), R.id.count_layout, "field 'countLayout'");
        target.linlayoutColorInfo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linlayout_color_info, "field 'linlayoutColorInfo'"), R.id.linlayout_color_info, "field 'linlayoutColorInfo'");
        view = (View) finder.findRequiredView(source, R.id.btn_canvas, "field 'btnCanvas' and method 'onClick'");
        target.btnCanvas = (ImageButton) finder.castView(view, R.id.btn_canvas, "field 'btnCanvas'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_card, "field 'btnCard' and method 'onClick'");
        target.btnCard = (ImageButton) finder.castView(view, R.id.btn_card, "field 'btnCard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.math_input, "field 'mathInput' and method 'onClick'");
        target.mathInput = (Button) finder.castView(view, R.id.math_input, "field 'mathInput'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Called through ButterKnife.unbind(this) at the end of onDestroyView. After this every bound
     * field is null, so callbacks that can still run later, such as the keyboard listener, have to
     * check the field before using it.
     */
    @Override public void unbind(T target) {
        target.tvTime = null;
        target.myViewPager = null;
        target.last = null;
        target.next = null;
        target.submit = null;
        target.mRecyclerView = null;
        target.empty = null;
        target.head = null;
        target.layoutTab = null;
        target.countTxt = null;
        target.countLayout = null;
        target.linlayoutColorInfo = null;
        target.btnCanvas = null;
        target.btnCard = null;
        target.mathInput = null;
    }
}
