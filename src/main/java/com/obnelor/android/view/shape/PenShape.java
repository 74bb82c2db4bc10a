/*
 * Records a freehand stroke. Each setPoints call extends one path from the last stored point to
 * the new end and invalidates the accumulated area; draw strokes the whole path.
 */
package com.obnelor.android.view.shape;

import com.almevel.views.canvasview.SerializablePath;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.obnelor.android.view.PenSettings;

public class PenShape extends BaseShape {
	private float lastX = 0.0f;
	private float lastY = 0.0f;
	protected SerializablePath path = new SerializablePath();
	private Rect dirtyRect = new Rect();

	public PenShape(PenSettings drawView,int type) {
		super(drawView,type);
	}

	@Override
	public void setPoints(int startX, int startY, int endX, int endY) {

		// (0,0) marks that no point was taken yet, so only the first call uses startX and startY,
		// and later calls chain from the stored end. A stroke passing exactly through (0,0) starts
		// a new subpath at the next call.
		if (lastX == 0.0f && lastY == 0.0f) {

			lastX = (float) startX;
			lastY = (float) startY;
			path.moveTo(lastX, lastY);
		}
		int inset = (int) paint.getStrokeWidth();

		Rect dirty = new Rect((int) lastX - inset, (int) lastY - inset,
				(int) lastX + inset, (int) lastY + inset);
		float cX = (endX + lastX) / 2;
		float cY = (endY + lastY) / 2;
		// The control point is the midpoint between the last point and the new end.
		path.quadTo(cX, cY, (float) endX, (float) endY);
		dirty.union((int) cX - inset, (int) cY - inset, (int) cX + inset,
				(int) cY + inset);
		dirty.union(endX - inset, endY - inset, endX + inset, endY + inset);
		dirty.offset(offsetX, offsetY);
		if (!dirtyRect.contains(dirty)) {
			dirtyRect.union(dirty);
		}
		lastX = (float) endX;
		lastY = (float) endY;

		drawView.invalidate(dirtyRect);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}
}
