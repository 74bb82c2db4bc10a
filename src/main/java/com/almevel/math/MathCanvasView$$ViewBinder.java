/*
 * Connects a MathCanvasView to the views of an inflated layout. bind looks up each required view
 * by id in the source, casts it to the target field's type and stores it, and for the six buttons
 * also installs a click listener that forwards to target.onClick. unbind nulls the same nine
 * fields so the target stops holding the views. bind must run before the target touches any of
 * these fields.
 */
package com.almevel.math;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class MathCanvasView$$ViewBinder<T extends MathCanvasView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the description string when the id is missing
    // from the layout, and castView fails the same way when the view has the wrong type.
    target.paintView = finder.castView((View) finder.findRequiredView(source, R.id.paintView, "field 'paintView'"), R.id.paintView, "field 'paintView'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // The debouncing listener drops clicks that arrive before the main thread has re-enabled it
    // after the previous one, so a fast double tap fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onClick'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_undo, "field 'btnUndo' and method 'onClick'");
    target.btnUndo = finder.castView(view, R.id.btn_undo, "field 'btnUndo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_redo, "field 'btnRedo' and method 'onClick'");
    target.btnRedo = finder.castView(view, R.id.btn_redo, "field 'btnRedo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_cachu, "field 'btnCachu' and method 'onClick'");
    target.btnCachu = finder.castView(view, R.id.btn_cachu, "field 'btnCachu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views get no listener; only the field is filled.
    target.canvasBackground = finder.castView((View) finder.findRequiredView(source, R.id.canvas_background, "field 'canvasBackground'"), R.id.canvas_background, "field 'canvasBackground'");
    target.mathView = finder.castView((View) finder.findRequiredView(source, R.id.mathView, "field 'mathView'"), R.id.mathView, "field 'mathView'");
    view = (View) finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are released; the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.paintView = null;
    target.btnSave = null;
    target.btnClear = null;
    target.btnUndo = null;
    target.btnRedo = null;
    target.btnCachu = null;
    target.canvasBackground = null;
    target.mathView = null;
    target.btnClose = null;
  }
}
