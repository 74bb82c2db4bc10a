package com.almevel.views;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import com.almevel.utils.DateUtils;

import java.util.Calendar;

/**
 * 先选日期再选时间, 结果为 "yyyy-MM-dd HH:mm"; 早于最早时间的选择被拒绝并提示。
 * 选好后依次经过 onTimeSelected -> onDateTimeSelected -> onTimePicked, 调用者覆盖其中一个即可。
 */
public class DateTimePickerDialog {

    private final Context context;
    private final long minTime;
    private final Calendar calendar = Calendar.getInstance();

    /**
     * @param minTime     可选的最早时间(毫秒)
     * @param initialTime 打开时显示的时间(毫秒)
     */
    public DateTimePickerDialog(Context context, long minTime, long initialTime) {
        this.context = context;
        this.minTime = minTime;
        calendar.setTimeInMillis(Math.max(minTime, initialTime));
    }

    public void show() {
        DatePickerDialog dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                calendar.set(year, month, day);
                showTime();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dateDialog.getDatePicker().setMinDate(minTime - 1000);
        dateDialog.show();
    }

    public void showPicker() {
        show();
    }

    private void showTime() {
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                // 与最早时间比较到分钟
                if (calendar.getTimeInMillis() < minTime / 60000 * 60000) {
                    Toast.makeText(context, "不能早于" + DateUtils.formatDate(minTime), Toast.LENGTH_SHORT).show();
                    return;
                }
                onTimeSelected(DateUtils.DISPLAY_FORMAT.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    public void onTimeSelected(String time) {
        onDateTimeSelected(time);
    }

    public void onDateTimeSelected(String time) {
        onTimePicked(time);
    }

    public void onTimePicked(String time) {
    }
}
