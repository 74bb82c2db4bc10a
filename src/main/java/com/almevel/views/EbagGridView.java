/*
 * Grid view that paints an optional bitmap beneath each row of children before the children draw,
 * and measures itself tall enough to show every row.
 */
package com.almevel.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridView;

public class EbagGridView extends GridView {

	/**
	 * Both offsets round to 0, because Math.round(-0.04) and Math.round(-0.08) each give 0, so the
	 * bitmap sits exactly at each row's left and bottom.
	 */
	private static final int shadowOffsetX = (int) Math.round(0.0 - 0.04);
	private static final int shadowOffsetY = (int) Math.round(0.0 - 0.08);
	/** 行背景 **/
	private Bitmap rowBackground;

	public EbagGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EbagGridView(Context context) {
		super(context);
	}

	public EbagGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn before super.dispatchDraw so the children paint on top; the row count rounds up,
		// e.g. 7 children in 3 columns give 3 rows, drawn under children 0, 3 and 6.
		if (rowBackground != null) {
			if (getChildCount() > 0) {
				int col = getNumColumns();
				int num = (getChildCount() - 1) / col + 1;

				for (int i = 0; i < num; i++) {
					int _x = getChildAt(i * col).getLeft();
					int _y = getChildAt(i * col).getBottom();
					canvas.drawBitmap(rowBackground, _x + shadowOffsetX, _y
							+ shadowOffsetY, null);
				}
			}
		}

		super.dispatchDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Same full-height measuring as EbagListView: AT_MOST with the largest MeasureSpec size.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
						MeasureSpec.AT_MOST));
	}

	public void setRowBg(int id) {
		// Decodes the resource again on every call.
		rowBackground = BitmapFactory.decodeResource(getResources(), id);
	}

	public void setRowBg(Bitmap bitmap) {
		rowBackground = bitmap;
	}
}
