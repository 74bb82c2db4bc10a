/*
 * Shows a full-screen popup grid of resource types with one highlighted as selected, using the
 * same show, select and delayed-close flow as the option popup. Its options come from the grid's
 * children, and one of them can be removed by index. A choice is reported through onTypeSelected,
 * with the clicked view's tag as the type.
 */
package com.almevel.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.activity.MainActivity;

import java.util.ArrayList;

public class ResTypeDialog extends Dialog implements View.OnClickListener {


    GridLayout gridLayout;
    ArrayList<View> options = new ArrayList<View>();
    private View rootView;
    int selectedIndex;

    public ResTypeDialog(Activity context, int selected,int hidedIndex, int topPadding) {
        super(context, R.style.Transparent2);
        selectedIndex = selected;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.popup_res_type_layout, null);

        rootView.setPadding(0,topPadding,0, 0);
        gridLayout = rootView.findViewById(R.id.mGridLayout);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_scale_1);
        animation.setInterpolator(new DecelerateInterpolator());
        rootView.findViewById(R.id.lin_content).startAnimation(animation);
        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(rootView);
        // options mirrors the grid's children in layout order, and each child gets this dialog as
        // its click listener.
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            options.add(gridLayout.getChildAt(i));
            options.get(i).setOnClickListener(this);
        }
        // Removing a type shifts later indexes down by one: with five children and hidedIndex 1,
        // the former third child becomes index 1. selected is applied after the removal, so it
        // must use the shifted indexes.
        if(hidedIndex != -1){
            gridLayout.removeView(options.remove(hidedIndex));
        }

        options.get(selected).setSelected(true);
    }

    public void onTypeSelected(int index,String type,String text){};
    public void toggleVisibility(View anchor) {
        if (!isShowing()) {
            show();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = MainActivity.getScreenWidth((Activity) anchor.getContext());
            lp.height = MainActivity.getScreenHeight((Activity) anchor.getContext());
            getWindow().setAttributes(lp);
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Every option needs a non-null tag, because its string is passed as the type.
        onTypeSelected(options.indexOf(v),v.getTag().toString(), ((TextView)v).getText().toString());
        options.get(selectedIndex).setSelected(false);
        selectedIndex = options.indexOf(v);
        options.get(selectedIndex).setSelected(true);
        // Closes 100 ms later so the highlight change can be seen first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 100);
    }
}
