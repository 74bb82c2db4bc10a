/*
 * Previews a square anchored at the start point: setPoints stores both corners and invalidates
 * their padded union, while draw turns the drag into a square whose side is the shorter of the two
 * deltas, pointing toward the drag.
 */
package com.obnelor.android.view.shape;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.obnelor.android.view.PenSettings;

public class DiagonalRectShape extends BaseShape {
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private Rect dirtyRect;
 
    public DiagonalRectShape(PenSettings drawView,int type) {
        super(drawView,type);
        dirtyRect = new Rect();
    }
 
    @Override
    public void setPoints(int startX, int startY, int endX, int endY) {
        this.endX = endX;
        this.endY = endY;
        this.startX = startX;
        this.startY = startY;
       
        int inset = (int) paint.getStrokeWidth();
 
        Rect dirty = new Rect(this.startX - inset, this.startY - inset,
                this.startX + inset, this.startY + inset);
        dirty.union(endX - inset, endY - inset, endX + inset, endY + inset);
        dirty.offset(offsetX, offsetY);
        if (!dirtyRect.contains(dirty)) {
            dirtyRect.union(dirty);
        }
       
        drawView.invalidate(dirtyRect);
    }
 
    @Override
    public void draw(Canvas canvas) {
        // Same-sign deltas take this branch: (0,0) to (100,40) draws (0,0,40,40). For (0,0) to
        // (100,-40) the else branch draws x 0..40 and y 0..-40. Equal deltas use the second inner
        // branch, and a zero delta gives a zero-size square.
        if ((endX > startX && endY > startY) || (endX < startX && endY < startY)) {
            if(Math.abs(endX-startX) > Math.abs(endY-startY)){
                canvas.drawRect(startX, startY,startX+endY-startY, endY, paint);
            }else{
                canvas.drawRect(startX, startY, endX,startY+endX-startX, paint);
            }
        } else {
            if(Math.abs(endX-startX) > Math.abs(endY-startY)){
                canvas.drawRect(startX, startY, startX+startY-endY, endY, paint);
            }else{
                canvas.drawRect(startX, startY, endX, startY+startX-endX, paint);
            }
        }
    }
}
