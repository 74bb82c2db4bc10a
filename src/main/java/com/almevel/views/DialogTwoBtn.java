/*
 * Two-button dialog with a title, message and title image area, inflated and bound in onCreate and
 * resized on each show. The width depends on orientation: five sevenths of the screen width in
 * portrait, half of it in landscape. The context passed in must be an Activity, because show casts
 * it for the screen-size lookups.
 */
package com.almevel.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.MainActivity;

public class DialogTwoBtn extends Dialog {
    @Bind(R.id.tv_msg_title)
    public TextView tv_msg_title;
    @Bind(R.id.message)
    public TextView message;
    @Bind(R.id.left_btn)
    public TextView left_btn;
    @Bind(R.id.right_btn)
    public TextView right_btn;
    @Bind(R.id.title_img_ll)
    View title_img_ll;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_twobtn_view);
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        super.show();
        int screenWidth = BaseViewActivity.getScreenWidth((Activity) context);
        int screenHeight = BaseViewActivity.getScreenHeight((Activity) context);
        // A width smaller than the height counts as portrait; equal sides fall to the landscape
        // branch.
        if (screenWidth < screenHeight) {
            WindowManager.LayoutParams lay = getWindow().getAttributes();
            // For example, a screen width of 1080 gives 1080 * 5 / 7 = 771.4, which is truncated
            // to 771.
            lay.width = (int) (MainActivity.getScreenWidth((Activity) context) * 5f / 7f);
            getWindow().setAttributes(lay);
        }else{
            WindowManager.LayoutParams lay = getWindow().getAttributes();
            // For example, a screen width of 1920 gives 960.
            lay.width = (int) (MainActivity.getScreenWidth((Activity) context) * 1f / 2f);
            getWindow().setAttributes(lay);
        }
    }

    /**
     * Protected, so only subclasses or classes in this package can create the dialog.
     */
    protected DialogTwoBtn(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }
}
