/*
 * Shows a date picker dialog and passes the chosen date to the subclass's onDateSet. The picker
 * starts on the date in initialDate, read as "year-month-day", or on today if that string is empty
 * or cannot be parsed. Dates after today cannot be picked. The picker works with zero-based
 * months, while initialDate and onDateSet use one-based months, so the code converts in each
 * direction.
 */
package com.almevel.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.su.zhaorui.R;

import java.util.Calendar;
import java.util.Date;

public abstract class BirthdayPicker {
    private Context context;
    private DatePicker datePicker;
    private String initialDate;

    public BirthdayPicker(Context context, String initialDate) {
        this.context = context;
        this.initialDate = initialDate;
    }

    public void showDialog() {
        View dialogView = View.inflate(context, R.layout.dialog_birthday_picker, null);
        datePicker = dialogView.findViewById(R.id.new_act_date_picker);
        // setMaxDate exists only from API 11, so older devices get no upper limit and can pick
        // future dates.
        if (Build.VERSION.SDK_INT >= 11) {
            datePicker.setMaxDate(new Date().getTime());
        }
        if (!TextUtils.isEmpty(initialDate)) {
            try {
                // A value such as "1990-05-12" becomes updateDate(1990, 4, 12), because the month
                // is shifted to the picker's zero-based form. Non-numeric parts or fewer than
                // three parts drop to the catch block, which starts the picker on today instead.
                String[] date = initialDate.split("-");
                datePicker.updateDate(Integer.valueOf(date[0]), Integer.valueOf(date[1]) - 1, Integer.valueOf(date[2]));
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                datePicker.init(year, month, day, null);
            }
        } else {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            datePicker.init(year, month, day, null);
        }

        // theme 3 is the holo light dialog theme
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 3);
        builder.setView(dialogView);
        builder.setTitle("选择时间");
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the OK button reports a date, and the month is shifted back to one-based,
                // so May arrives as 5.
                onDateSet(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
            }
        });
        builder.show();
    }

    /**
     * Receives the picked date with a one-based month, in the same order as the initialDate
     * string.
     */
    public abstract void onDateSet(int year, int month, int dayOfMonth);

}
