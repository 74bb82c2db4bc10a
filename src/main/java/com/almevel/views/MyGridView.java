/*
 * A GridView that measures its height without a practical limit, so it reports the full height of
 * all its rows.
 */
package com.almevel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class  MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// AT_MOST with a very large size lets the grid take all the height its rows need. The
		// shift by 2 keeps the size within the bits MeasureSpec leaves beside the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
