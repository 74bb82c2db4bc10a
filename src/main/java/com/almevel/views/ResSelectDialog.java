/*
 * Shows a full-screen popup listing four filter options, likes, collection, new and mine, with one
 * highlighted as selected. The constructor inflates the layout, pads it down by topPadding so the
 * list starts below the given offset, and marks the chosen option. toggleVisibility shows or hides
 * the popup. A click reports the option through onOptionSelected, moves the highlight, and closes
 * the popup after a short delay.
 */
package com.almevel.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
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

public class ResSelectDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Option views in a fixed order: likes 0, collection 1, new 2, mine 3. Both selectedIndex and
     * the index passed to onOptionSelected follow this order.
     */
    ArrayList<View> options = new ArrayList<View>();
    private View rootView;
    private TextView collectionTv;
    private TextView likesTv;
    private TextView newTv;
    private final TextView mineTv;
    int selectedIndex;
    public ResSelectDialog(Activity context, int selected, int topPadding) {
        super(context, R.style.Transparent2);
        this.context = context;
        selectedIndex = selected;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.popup_res_select_layout, null);

        int height = context.getWindowManager().getDefaultDisplay().getHeight();

        int width = context.getWindowManager().getDefaultDisplay().getWidth();
        rootView.setPadding(0,topPadding,0, 0);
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

        likesTv = rootView.findViewById(R.id.pop_res_likes_tv);
        collectionTv = rootView.findViewById(R.id.pop_res_collection_tv);
        newTv = rootView.findViewById(R.id.pop_res_new_tv);
        mineTv = rootView.findViewById(R.id.pop_res_mine_tv);
        likesTv.setOnClickListener(this);
        collectionTv.setOnClickListener(this);
        newTv.setOnClickListener(this);
        mineTv.setOnClickListener(this);

        options.add(likesTv);
        options.add(collectionTv);
        options.add(newTv);
        options.add(mineTv);

        // selected must be between 0 and 3, otherwise get throws.
        options.get(selected).setSelected(true);
    }
    /**
     * The mine view stays in options after it is hidden, so the indexes of the other options do
     * not change.
     */
    public void hideMineOption(){
        if(mineTv != null)
            mineTv.setVisibility(View.GONE);
    }
    /**
     * Empty hook that callers override to react to a choice.
     */
    public void onOptionSelected(int index,String text){};
    public void toggleVisibility(View anchor) {
        if (!isShowing()) {
            show();
            // The window size is set after show so the dialog covers the full screen of the
            // anchor's activity. The anchor's context must be an Activity.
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
        // The hook runs before selectedIndex changes, so an override that reads selectedIndex
        // still sees the previous selection.
        onOptionSelected(options.indexOf(v),((TextView)v).getText().toString());
        options.get(selectedIndex).setSelected(false);
        selectedIndex = options.indexOf(v);
        options.get(selectedIndex).setSelected(true);
        // The 100 ms delay lets the new selected state draw before the dialog closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },100);

    }
}
