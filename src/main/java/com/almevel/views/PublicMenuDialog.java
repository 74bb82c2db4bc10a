/*
 * Builds an AlertDialog from a layout with up to three text items. Each item passed to the
 * constructor is written in order to one of the views, which is then made visible. show sizes the
 * window to 6/7 of the screen width. A click on an item dismisses the dialog and calls
 * onItemSelected with the item's index from 0 to 2; callers override that method to respond.
 */
package com.almevel.views;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.MainActivity;

/**
 * 公共menu
 */
public class PublicMenuDialog {
    @Bind(R.id.text1)
    TextView firstItemTv;
    @Bind(R.id.text2)
    TextView secondItemTv;
    @Bind(R.id.text3)
    TextView thirdItemTv;

    private AlertDialog dialog;
    private View dialogView;
    private Context context;

    public PublicMenuDialog(Context context, String... items) {
        this.context = context;
        dialogView = View.inflate(context, R.layout.dialog_res_item_menu, null);
        ButterKnife.bind(this, dialogView);
        // Holds three views, so the loop below accepts at most three items. Only views given an
        // item are made visible here.
        TextView[] textViews = new TextView[]{firstItemTv, secondItemTv, thirdItemTv};
        dialog = new AlertDialog.Builder(context).setView(dialogView).create();
        for (int i = 0; i < items.length; i++) {
            textViews[i].setText(items[i]);
            textViews[i].setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        dialog.setCancelable(true);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is set after show, at 6/7 of the screen width: 1080 px gives 925.7, cut to
        // 925.
        params.width = (int) ((MainActivity.getScreenWidth((Activity) context)) * 6.0f / 7f);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Empty hook that receives 0, 1 or 2 for the clicked item.
     */
    public void onItemSelected(int i) {
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.text1,
            R.id.text2, R.id.text3})
    public void onClick(View view) {
        // The dialog is dismissed before the index is passed on.
        dialog.dismiss();
        switch (view.getId()) {
            case R.id.text1:
                onItemSelected(0);
                break;
            case R.id.text2:
                onItemSelected(1);
                break;
            case R.id.text3:
                onItemSelected(2);
                break;
        }
    }

}
