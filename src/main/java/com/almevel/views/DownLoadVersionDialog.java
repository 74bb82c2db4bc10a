/*
 * Dialog for a version download prompt with a message and two buttons, bound in onCreate and
 * resized on each show. It always uses the MyDialogStyleTop style. Its width is five sevenths of
 * the screen width in portrait and half of it in landscape, taken from static helpers that need
 * the context to be an Activity.
 */
package com.almevel.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.MainActivity;

public class DownLoadVersionDialog extends Dialog {
    @Bind(R.id.version_message_tv)
    public TextView message;
    @Bind(R.id.left_btn)
    public TextView left_btn;
    @Bind(R.id.right_btn)
    public TextView right_btn;
    private Context context;

    public DownLoadVersionDialog(Context context) {
        // The style is fixed here, so callers cannot choose a theme.
        super(context, R.style.MyDialogStyleTop);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_down_load_version_view);
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        super.show();
        // Casting context to Activity throws ClassCastException if the dialog was created from
        // another kind of Context.
        int screenWidth = BaseViewActivity.getScreenWidth((Activity) context);
        int screenHeight = BaseViewActivity.getScreenHeight((Activity) context);
        // A width smaller than the height counts as portrait; a square screen takes the landscape
        // branch.
        if (screenWidth < screenHeight) {
            WindowManager.LayoutParams lay = getWindow().getAttributes();
            // For example, a screen width of 720 gives 720 * 5 / 7 = 514.3, which is truncated to
            // 514.
            lay.width = (int) (MainActivity.getScreenWidth((Activity) context) * 5f / 7f);
            getWindow().setAttributes(lay);
        }else{
            WindowManager.LayoutParams lay = getWindow().getAttributes();
            // For example, a screen width of 1280 gives 640.
            lay.width = (int) (MainActivity.getScreenWidth((Activity) context) * 1f / 2f);
            getWindow().setAttributes(lay);
        }
    }
}
