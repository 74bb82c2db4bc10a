/*
 * Contract for shapes that take drag points and an offset and draw onto a Canvas.
 */
package com.obnelor.android.view.shape;

import android.graphics.Canvas;

public interface Shape {
	void setPoints(int startX, int startY, int endX, int endY);

	void draw(Canvas canvas);

	void setOffset(int offX,int offY);
}
