/*
 * Previews a straight line from start to end: each setPoints call rebuilds the path with only the
 * latest segment and invalidates both endpoints, padded by twice the stroke width.
 */
package com.obnelor.android.view.shape;

import com.almevel.views.canvasview.SerializablePath;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.obnelor.android.view.PenSettings;

public class LineShape extends BaseShape{
	protected SerializablePath path = new SerializablePath();
	private Rect dirtyRect = new Rect();
	
	public LineShape(PenSettings drawView,int type) {
		super(drawView,type);
	}

	@Override
	public void setPoints(int startX, int startY, int endX, int endY) {
		// Reset keeps earlier drag positions out of the path.
		path.reset();
		path.moveTo(startX, startY);
		path.lineTo(endX, endY);
		// The cast applies before the multiply, so stroke 5.5 gives 5 * 2 = 10.
		int inset = (int) paint.getStrokeWidth() * 2;

		Rect dirty = new Rect(startX - inset, startY - inset, startX + inset,
				startY + inset);
		dirty.union(endX - inset, endY - inset, endX + inset, endY + inset);
		dirty.offset(offsetX, offsetY);
		if (!dirtyRect.contains(dirty)) {
			dirtyRect.union(dirty);
		}
		
		drawView.invalidate(dirtyRect);
	}
	
	

	@Override
	public void draw(Canvas canvas) {
		canvas.drawPath(path, paint);
		
		
	}

}
