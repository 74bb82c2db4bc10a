/*
 * Binds a MyCanvasView's widget fields to views found under a source by resource id, and sends
 * taps on ten buttons to the target's single onClick, which switches on the view id. bind must run
 * before the target touches any of these fields. findRequiredView fails if an id is absent, and
 * the description string names the field or method in that error. unbind nulls the eleven fields
 * but leaves the click listeners on the views.
 */
package com.almevel.views.canvasview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

/**
 * T is bounded by MyCanvasView so bind can assign its package-visible fields and call its onClick
 * directly.
 */
public class MyCanvasView$$ViewBinder<T extends MyCanvasView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView converts the found View to the field's declared type, here MyDrawableView; a
        // layout element of another type fails at bind time.
        target.paintView = finder.castView((View) finder.findRequiredView(source, R.id.paintView, "field 'paintView'"), R.id.paintView, "field 'paintView'");
        // One lookup serves both the field and its listener; the local view is reused for each
        // following button.
        View view = (View) finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
        target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
        // DebouncingOnClickListener is ButterKnife's wrapper that drops further clicks until the
        // main thread runs its next posted task, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onClick'");
        target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_undo, "field 'btnUndo' and method 'onClick'");
        target.btnUndo = finder.castView(view, R.id.btn_undo, "field 'btnUndo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_redo, "field 'btnRedo' and method 'onClick'");
        target.btnRedo = finder.castView(view, R.id.btn_redo, "field 'btnRedo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onClick'");
        target.btnMore = finder.castView(view, R.id.btn_more, "field 'btnMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_cachu, "field 'btnCachu' and method 'onClick'");
        target.btnCachu = finder.castView(view, R.id.btn_cachu, "field 'btnCachu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_clearbg, "field 'btnClearbg' and method 'onClick'");
        target.btnClearbg = finder.castView(view, R.id.btn_clearbg, "field 'btnClearbg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // frameBtn and canvasBackground get fields but no listener, while btn_Lengthen and btn_pen
        // below get a listener but no field.
        target.frameBtn = finder.castView((View) finder.findRequiredView(source, R.id.frame_btn, "field 'frameBtn'"), R.id.frame_btn, "field 'frameBtn'");
        target.canvasBackground = finder.castView((View) finder.findRequiredView(source, R.id.canvas_background, "field 'canvasBackground'"), R.id.canvas_background, "field 'canvasBackground'");
        ((View) finder.findRequiredView(source, R.id.btn_Lengthen, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.btn_pen, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the eleven bound fields; the anonymous listeners still hold target, so the views keep
     * routing clicks to it.
     */
    public void unbind(T target) {
        target.paintView = null;
        target.btnSave = null;
        target.btnBack = null;
        target.btnClear = null;
        target.btnUndo = null;
        target.btnRedo = null;
        target.btnMore = null;
        target.btnCachu = null;
        target.btnClearbg = null;
        target.frameBtn = null;
        target.canvasBackground = null;
    }


}
