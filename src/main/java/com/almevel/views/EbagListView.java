/*
 * List view whose only change is measuring its height with AT_MOST at a huge size, so all rows are
 * laid out and the list shows at full height inside a scrolling parent.
 */
package com.almevel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class EbagListView extends ListView {

	public EbagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EbagListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EbagListView(Context context) {
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is large enough while leaving MeasureSpec's mode bits free.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
						MeasureSpec.AT_MOST));
	}
}
