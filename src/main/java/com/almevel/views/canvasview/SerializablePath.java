package com.almevel.views.canvasview;

import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可序列化的笔画: 在 Path 之外记下经过的点(pathPoints, 每项 {x, y}), 供识别与保存使用。
 */
public class SerializablePath extends Path implements Serializable {

    public final ArrayList<float[]> pathPoints = new ArrayList<>();

    @Override
    public void moveTo(float x, float y) {
        super.moveTo(x, y);
        pathPoints.add(new float[]{x, y});
    }

    @Override
    public void lineTo(float x, float y) {
        super.lineTo(x, y);
        pathPoints.add(new float[]{x, y});
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        super.quadTo(x1, y1, x2, y2);
        pathPoints.add(new float[]{x2, y2});
    }

    @Override
    public void reset() {
        super.reset();
        pathPoints.clear();
    }
}
