/*
 * Dialog in AlertDialogStyle whose layout holds a row that toggles a SmoothCheckBox, plus a close
 * text; ButterKnife binds the views in onCreate. On each show the dialog sizes its window from the
 * host Activity's content width, wider in portrait than in landscape.
 */
package com.almevel.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.MainActivity;

public class AlertStuErrorExercisesDialog extends Dialog {

    @Bind(R.id.dialog_alert_stu_select_ll)
    public LinearLayout selectll;
    @Bind(R.id.dialog_alert_stu_select_check_box)
    public SmoothCheckBox mCheckBox;
    @Bind(R.id.dialog_alert_stu_yes)
    public TextView close;
    /**
     * Must be an Activity, because show casts it for the screen and content size lookups.
     */
    private Context context;


    public AlertStuErrorExercisesDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
    }

    private void setupSelectClick() {
        selectll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the row flips the box, not only tapping the box itself.
                mCheckBox.setChecked(!mCheckBox.isChecked());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_stu_er_ex_layout);
        // Binding must follow setContentView so the ids resolve, and setupSelectClick uses
        // selectll, so it must come after binding.
        ButterKnife.bind(this);
        setupSelectClick();
    }


    @Override
    public void show() {
        super.show();
        int screenWidth = BaseViewActivity.getScreenWidth((Activity) context);
        int screenHeight = BaseViewActivity.getScreenHeight((Activity) context);
        // 宽度小于高度

        if (screenWidth < screenHeight) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.width = (int) (MainActivity.getContentWidth((Activity) context) * 6f / 7f);
                getWindow().setAttributes(params);
        } else {

                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.width = (int) (MainActivity.getContentWidth((Activity) context) * 1f / 2f);
                getWindow().setAttributes(params);
        }
    }
}
