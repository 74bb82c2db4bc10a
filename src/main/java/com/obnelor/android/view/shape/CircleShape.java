/*
 * Draws a circle whose diameter is the drag segment, recomputing center and radius on each
 * setPoints call and invalidating a square padded by the stroke width.
 */
package com.obnelor.android.view.shape;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.obnelor.android.view.PenSettings;

public class CircleShape extends BaseShape {
	private int centerX;
	private int centerY;
	private int radius;
	private Rect dirtyRect = new Rect();

	public CircleShape(PenSettings drawView,int type) {
		super(drawView,type);
	}

	@Override
	public void setPoints(int startX, int startY, int endX, int endY) {
		centerX = (endX + startX) / 2;
		centerY = (endY + startY) / 2;
		// Half the segment length, truncated: (0,0) to (60,80) gives center (30,40) and radius 100
		// / 2 = 50.
		radius = (int) Math.sqrt(Math.pow(endX - startX, 2.0)
				+ Math.pow(endY - startY, 2.0)) / 2;
		int inset = (int) paint.getStrokeWidth();

		Rect dirty = new Rect(centerX - radius - inset, centerY - radius - inset,
				centerX + radius + inset, centerY + radius + inset);
		dirty.offset(offsetX, offsetY);
		// The dirty area only grows, so a larger earlier preview is repainted too.
		if (!dirtyRect.contains(dirty)) {
			dirtyRect.union(dirty);
		}

		drawView.invalidate(dirtyRect);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawCircle(centerX, centerY, radius, paint);
	}
}
