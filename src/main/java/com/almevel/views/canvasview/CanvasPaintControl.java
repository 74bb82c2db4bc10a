/*
 * Provides a paint settings panel with a horizontal row of colour swatches and a seek bar for
 * stroke width, built from an inflated layout bound by ButterKnife. Swatch taps report the
 * matching colors entry through onColorChanged. Seek bar moves report the progress through
 * onStrokeWidthChanged and resize a preview line. Both of these hooks are empty here. setPaint
 * loads an existing width and colour into the controls.
 */
package com.almevel.views.canvasview;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter.ColorsAdapter;
import com.almevel.utils.OnItemClickListener;

public class CanvasPaintControl extends FrameLayout {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.seekBar)
    AppCompatSeekBar seekBar;
    @Bind(R.id.view_line)
    View view_line;

    /**
     * Swatch positions map one-to-one to indexes in this array, which the click handler reads
     * directly.
     */
    public
    int[] colors = {0xde000000, 0xff1292b3, 0xff0062b8, 0xff6666ff, 0xff7749f5, 0xff9621c1, 0xffcc29b1, 0xfff41484, 0xfff074ac,
            0xfff16c74, 0xffe01e36, 0xfffc532b, 0xfff97f2d, 0xff17a53c, 0xff0c9467};
    public CanvasPaintControl(Context context) {
        this(context, null);
    }

    public CanvasPaintControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.layout_canvas_paint_control, null);
        // Binding must come before the two init calls, because they use recyclerView and seekBar
        // at once.
        ButterKnife.bind(this, view);
        // The layout is inflated without a parent, so its root gets this FrameLayout's default
        // layout params when added.
        addView(view);
        initRecyclerView();
        initSeekBar();

    }

    private void initSeekBar() {

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onStrokeWidthChanged(progress);
                // The line is progress plus one pixels tall, so progress 0 still shows a 1-pixel
                // line and progress 5 gives 6.
                LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, progress + 1);
                view_line.setLayoutParams(layout_params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ColorsAdapter adapter = new ColorsAdapter(getContext(), colors);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                onColorChanged(colors[position]);

            }
        });
    }

    public void onStrokeWidthChanged(int strokeWidth) {
    }

    public void onColorChanged(int color) {
    }

    /**
     * Loads an existing paint into the controls. setProgress fires onProgressChanged when the
     * value changes, which reports the width back and sets the line to width plus one. The layout
     * set afterwards keeps the height at mStrokeWidth plus one.
     */
    public void setPaint(int mStrokeWidth, int mColor) {
        seekBar.setProgress(mStrokeWidth);
        // The colour only tints the preview line, and onColorChanged is not called here.
        view_line.setBackgroundColor(mColor);
        LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStrokeWidth + 1);
        view_line.setLayoutParams(layout_params);
    }

}
