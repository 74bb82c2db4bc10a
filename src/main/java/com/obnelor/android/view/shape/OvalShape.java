/*
 * Previews an oval inscribed in the rectangle spanned by the drag's start and end. setPoints
 * stores that rectangle in bounds, invalidates the padded corners, and draw strokes it.
 */
package com.obnelor.android.view.shape;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.obnelor.android.view.PenSettings;

public class OvalShape extends BaseShape {
	private Rect dirtyRect = new Rect();
	private RectF bounds = new RectF();

	public OvalShape(PenSettings drawView,int type) {
		super(drawView,type);
	}

	@Override
	public void setPoints(int startX, int startY, int endX, int endY) {
		// Padding both corners by the stroke width covers the part of the stroke outside the
		// rectangle.
		int inset = (int) paint.getStrokeWidth();

		Rect dirty = new Rect(startX - inset, startY - inset, startX + inset,
				startY + inset);
		dirty.union(endX - inset, endY - inset, endX + inset, endY + inset);
		dirty.offset(offsetX, offsetY);
		if (!dirtyRect.contains(dirty)) {
			dirtyRect.union(dirty);
		}

		bounds.set(startX, startY, endX, endY);
		drawView.invalidate(dirtyRect);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawOval(bounds, paint);
	}
}
