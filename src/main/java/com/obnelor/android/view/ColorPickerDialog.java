package com.obnelor.android.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 画笔颜色选择：一排色块，点选后回调并关闭；初始颜色的色块加框
 */
public class ColorPickerDialog extends Dialog {
    private static final int[] COLORS = {Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN,
            Color.BLUE, 0xFF9C27B0, Color.WHITE};

    public interface ColorSelectListener {
        void onColorSelected(int color);
    }

    private final int initialColor;
    private final String title;
    private final ColorSelectListener listener;

    public ColorPickerDialog(Context context, int initialColor, String title, ColorSelectListener listener) {
        super(context);
        this.initialColor = initialColor;
        this.title = title;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title);
        int size = ToolView.dpToPx(getContext(), 40);
        int margin = ToolView.dpToPx(getContext(), 6);
        LinearLayout row = new LinearLayout(getContext());
        row.setPadding(margin, margin, margin, margin);
        for (final int color : COLORS) {
            View swatch = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(color);
            shape.setCornerRadius(margin);
            shape.setStroke(color == initialColor ? margin / 2 : 1, Color.GRAY);
            swatch.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onColorSelected(color);
                    dismiss();
                }
            });
            row.addView(swatch, params);
        }
        setContentView(row);
    }
}
