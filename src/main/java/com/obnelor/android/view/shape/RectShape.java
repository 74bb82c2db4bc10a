/*
 * Previews an axis-aligned rectangle between the drag's start and end corners. setPoints stores
 * the corners and invalidates both of them padded by the stroke width; draw strokes the rectangle
 * with the shared paint.
 */
package com.obnelor.android.view.shape;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.obnelor.android.view.PenSettings;

public class RectShape extends BaseShape {
	private int startX;
	private int startY;
	private int endX;
	private int endY;
	private Rect dirtyRect = new Rect();

	public RectShape(PenSettings drawView,int type) {
		super(drawView,type);

	}

	@Override
	public void setPoints(int startX, int startY, int endX, int endY) {
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		int inset = (int) paint.getStrokeWidth();

		Rect dirty = new Rect(this.startX - inset, this.startY - inset,
				this.startX + inset, this.startY + inset);
		dirty.union(this.endX - inset, this.endY - inset, this.endX + inset,
				this.endY + inset);
		dirty.offset(offsetX, offsetY);
		// The union only grows, so when the drag shrinks, the earlier, larger rectangle area is
		// still repainted.
		if (!dirtyRect.contains(dirty)) {
			dirtyRect.union(dirty);
		}

		drawView.invalidate(dirtyRect);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRect(startX, startY, endX, endY, paint);
	}
}
