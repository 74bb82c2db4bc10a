/*
 * Shared base for the drawing shapes: the constructor builds one anti-aliased stroke Paint with
 * round joins and caps from the pen settings, and setOffset stores the shift that subclasses add
 * to each area they invalidate. Type 2 gets a transparent color, CLEAR mode and a wider stroke.
 */
package com.obnelor.android.view.shape;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.obnelor.android.view.PenSettings;

public abstract class BaseShape implements Shape{

	protected PenSettings drawView;
	protected Paint paint;
	protected int offsetX = 0;
	protected int offsetY  =0;
	

	public BaseShape(PenSettings drawView,int type) {
		this.drawView = drawView;
		paint = new Paint();
		paint.setAntiAlias(true);
		
		// type 2 是擦除模式
		paint.setColor(type==2 ? Color.TRANSPARENT:drawView.getPenColor());// 设置笔颜色
		paint.setStyle(Paint.Style.STROKE);
		float strokeWidth = drawView.getPenWidth();
		// For type 2 the width is 20 for thinner pens, otherwise pen width plus 10: pen 8 gives 20
		// and pen 30 gives 40.
		if(drawView.getPenWidth()<20){
			strokeWidth = 20;
		}else{
			strokeWidth+=10;
		}
		paint.setStrokeWidth( type!=2 ? drawView.getPenWidth() : strokeWidth);
		paint.setDither(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		if(type==2){
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		}
			
		
	}

	@Override
	public void setOffset(int offX, int offY) {
		offsetX = offX;
		offsetY = offY;
	}

}
