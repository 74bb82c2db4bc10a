/*
 * A holo-light date picker dialog that shows only year and month and keeps its title in step with
 * the picked values.
 */
package com.almevel.views;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

/**
 *  自定义年月选择器
 */
@SuppressLint("NewApi")
public class YearMonthDialog extends DatePickerDialog { 
	public YearMonthDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {  
        super(context, THEME_HOLO_LIGHT, listener, year, monthOfYear, dayOfMonth); 
        // Months from the picker are zero-based, so month 0 is titled 1月.
        setTitle(year+"年"+(monthOfYear+1)+"月");
        try {  
            ViewGroup viewRoot = (ViewGroup) ((ViewGroup) this.getDatePicker().getChildAt(0)).getChildAt(0);  
            // 隐藏日期列，只保留年和月
            viewRoot.getChildAt(2).setVisibility(View.GONE); 
        } catch (Exception e) {  
            // If the picker's view tree differs, the exception is printed and all columns stay
            // visible.
            e.printStackTrace();  
        }  
    }  
  
    @Override  
    public void onDateChanged(DatePicker view, int year, int month, int day) {  
        super.onDateChanged(view, year, month, day); 
        setTitle(year+"年"+(month+1)+"月");
    }  
}
