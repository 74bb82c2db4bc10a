/*
 * Abstract helper that shows a light-themed alert dialog with two radio buttons for choosing sex,
 * preselecting the man option when the stored value is "1" and the woman option for anything else,
 * including null. Subclasses implement onSexSelected, which the OK button calls with true for man
 * and false for woman; closing the dialog any other way calls nothing. Each showDialog call
 * inflates a fresh layout and builds a new dialog.
 */
package com.almevel.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.su.zhaorui.R;
import com.almevel.activity.MainActivity;

public abstract class SexDialog{
    private Context context;
    private String sex;
    public abstract void onSexSelected(boolean isMan);
    public SexDialog(Context context,String sex) {
        this.context = context;
        this.sex = sex;
    }

    public void showDialog() {

        View sexView = View.inflate(context, R.layout.dialog_sex_select, null);
        final RadioButton rdMan = sexView.findViewById(R.id.item_sex_man);
        final RadioButton rdWoman = (RadioButton) sexView
                .findViewById(R.id.item_sex_woman);

        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                android.app.AlertDialog.THEME_HOLO_LIGHT);
        builder.setView(sexView);
        builder.setTitle("性别");
        if ("1".equals(sex)) {
            rdMan.setChecked(true);
        } else {
            rdWoman.setChecked(true);
        }
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (rdMan.isChecked()) {
                            onSexSelected(true);
                        } else if (rdWoman.isChecked()) {
                            onSexSelected(false);
                        }

                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The window is narrowed to six sevenths of the screen width after show(), for example
        // 1080 pixels gives 925; context must be an Activity for the cast to succeed.
        params.width =(int) (MainActivity.getScreenWidth((Activity) context) * 6.0f/7);
        dialog.getWindow().setAttributes(params);
    }

}
