/*
 * A breadcrumb title that inflates a layout holding one TextView and sets that view's text, color
 * and compound drawables.
 */
package com.almevel.dirandpointview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.su.zhaorui.R;

/**
 * Description :自定义title
 */

public class DirItemView extends FrameLayout {

    private Context context;
    private TextView textView;

    public DirItemView(Context context) {
        this(context, null);
    }

    public DirItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = View.inflate(context, R.layout.item_dir_and_point_layout, null);
        textView = rootView.findViewById(R.id.item_dir_tv);
        addView(rootView);
    }

    /**
     * Removes all four compound drawables from the text; the directory view calls this only for
     * its root title.
     */
    public void clearDrawables(){
        textView.setCompoundDrawables(null,null,null,null);
    }

    public void setItemColor(int color) {
        textView.setTextColor(color);
    }

    public void setText(String text) {
        // Text is set only when the text view was found in the layout.
        if (textView != null) textView.setText(text);
    }

}
