// Stand-in for MPAndroidChart's old com.github.mikephil.charting.charts.Chart (not served here): a View
// that holds chart data, draws it with Canvas (or the no-data text), its description and legend, and
// grows it in over an animation.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<?>>> extends View {
    protected T data;
    protected final Legend legend = new Legend();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;
    protected OnChartValueSelectedListener selectionListener;
    protected boolean touchEnabled = true;
    /** How far the animation has grown the data, 0 to 1. */
    protected float phase = 1f;
    private String description = "Description";
    private int descriptionColor = Color.BLACK;
    private float descriptionTextSize = 9f;
    private float[] descriptionPosition;
    private String noDataText = "No chart data available.";
    private String noDataTextDescription;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Drops the data, so the chart draws its no-data text. */
    public void clear() {
        setData(null);
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionColor(int color) {
        descriptionColor = color;
    }

    public void setDescriptionTextSize(float size) {
        descriptionTextSize = size;
    }

    /** Where the description's bottom right corner goes, in pixels. */
    public void setDescriptionPosition(float x, float y) {
        descriptionPosition = new float[]{x, y};
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void animateX(int durationMillis) {
        animatePhase(durationMillis);
    }

    public void animateY(int durationMillis) {
        animatePhase(durationMillis);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animatePhase(Math.max(durationMillisX, durationMillisY));
    }

    private void animatePhase(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    protected float dp(float value) {
        return value * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            if (noDataTextDescription != null) {
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + dp(16), paint);
            }
            return;
        }
        float legendHeight = legend.isEnabled() ? dp(legend.getTextSize() + 8) : 0;
        RectF content = new RectF(getPaddingLeft() + dp(4), getPaddingTop() + dp(4),
                getWidth() - getPaddingRight() - dp(4), getHeight() - getPaddingBottom() - dp(4) - legendHeight);
        drawData(canvas, content);
        if (legend.isEnabled()) {
            drawLegend(canvas, content.bottom + dp(4));
        }
        if (description != null && !description.isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(descriptionColor);
            paint.setTextSize(dp(descriptionTextSize));
            float x = descriptionPosition != null ? descriptionPosition[0] : getWidth() - getPaddingRight() - dp(4);
            float y = descriptionPosition != null ? descriptionPosition[1] + paint.getTextSize() : getHeight() - getPaddingBottom() - dp(4);
            canvas.drawText(description, x, y, paint);
        }
    }

    /** Draws the data inside content. */
    protected abstract void drawData(Canvas canvas, RectF content);

    /** The legend's labels and colours: each data set's label by default. */
    protected List<String> legendLabels() {
        List<String> labels = new ArrayList<>();
        for (DataSet<?> set : data.getDataSets()) {
            labels.add(set.getLabel() == null ? "" : set.getLabel());
        }
        return labels;
    }

    protected int legendColor(int i) {
        return data.getDataSets().get(Math.min(i, data.getDataSets().size() - 1)).getColor(0);
    }

    private void drawLegend(Canvas canvas, float top) {
        List<String> labels = legend.getLabels() != null ? legend.getLabels() : legendLabels();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(dp(legend.getTextSize()));
        float x = getPaddingLeft() + dp(legend.getXOffset()), box = paint.getTextSize();
        for (int i = 0; i < labels.size() && x < getWidth(); i++) {
            paint.setColor(legendColor(i));
            canvas.drawRect(x, top, x + box, top + box, paint);
            x += box + dp(3);
            paint.setColor(legend.getTextColor());
            canvas.drawText(labels.get(i), x, top + box * 0.9f, paint);
            x += paint.measureText(labels.get(i)) + dp(legend.getXEntrySpace());
        }
    }
}
