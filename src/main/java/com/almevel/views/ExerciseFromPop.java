/*
 * Shows a clickable header that names the current exercise source and opens a full-screen dialog
 * for picking another source. The parallel arrays typeKeys and typeNames are both indexed by
 * selectedIndex, and the dialog's row order uses the same indexes. Clicking the header builds a
 * new SourcePopup with the current index and margin. The popup reports the tapped row's index and
 * text, and the outer view then updates the header, stores the index and passes the matching key
 * to the listener.
 */
package com.almevel.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.activity.MainActivity;

import java.util.ArrayList;

/**
 * 习题来源选择
 */
public class ExerciseFromPop extends FrameLayout implements View.OnClickListener {

    /**
     * Top padding applied to the popup content; it is read on every click, so setMagin only
     * affects popups opened afterwards.
     */
    int margin;
    TypeChangeListener listener;
    /**
     * Index into typeKeys, typeNames and the popup's tabViews at once, so all three must keep the
     * same six entries in the same order.
     */
    int selectedIndex = 0;


    //真实传入的coder码
    String[] typeKeys = new String[]{
            "public",
            "schoolShared",
            "textbook",
            "commonShared",
            "self",
            "myFavorites"};
    /**
     * Header texts used by initView and setType; a popup pick shows the tapped row's own layout
     * text instead.
     */
    String[] typeNames = new String[]{
            "公共题库",
            "校本题库",
            "教材题库",
            "大家分享",
            "我的习题",
            "我的收藏"
    };

    Context context;

    // 顶部栏
    TextView typeView;

    public ExerciseFromPop(Context context) {
        this(context, null);
    }

    public ExerciseFromPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void initView() {
        // The layout's root must itself be a TextView, because it is cast and used directly as the
        // header.
        View rootView = View.inflate(context, R.layout.layout_res_choosetype, null);
        typeView = (TextView) rootView;
        typeView.setText(typeNames[selectedIndex]);
        typeView.setOnClickListener(this);
        this.addView(rootView);
    }


    /**
     * Returns the key for the current index, for example index 2 gives "textbook".
     */
    public String getChooseType() {
        return typeKeys[selectedIndex];
    }

    @Override
    public void onClick(View v) {

        // A fresh dialog is built on each click, so toggle always takes its show branch here; the
        // context must be an Activity because of the cast.
        new SourcePopup((Activity) context, selectedIndex, margin) {
            @Override
            public void onSelected(int index, String item) {
                super.onSelected(index, item);
                ExerciseFromPop.this.selectedIndex = index;
                typeView.setText(item);
                if (listener != null) {
                    listener.onTypeChanged(typeKeys[index]);
                }

            }
        }.toggle(this);
    }

    public void setMagin(int margin){
        this.margin = margin;
    }

    public void setOnChangeListener(TypeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the selection without calling the listener; index must be 0 to 5 or typeNames throws.
     */
    public void setType(int index) {
        selectedIndex = index;
        typeView.setText(typeNames[index]);
    }


    /**
     * Full-screen transparent dialog with six selectable rows; tapping the backdrop dismisses it,
     * and tapping a row calls onSelected, which the caller overrides.
     */
    static class SourcePopup extends Dialog implements View.OnClickListener {


        private View contentView;

        public SourcePopup(Activity ctx, int selectIndex, int marign) {
            super(ctx, R.style.Transparent2);
            selectedIndex = selectIndex;
            LayoutInflater inflater = (LayoutInflater) ctx
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.popup_exercise_from_layout,
                    null);
            contentView.setPadding(0,marign,0,0);

            Animation an = AnimationUtils.loadAnimation(ctx, R.anim.fade_scale_1);
            an.setInterpolator(new DecelerateInterpolator());

            View childView = contentView.findViewById(R.id.lin_content);
            childView.startAnimation(an);

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            setContentView(contentView);

            TextView mime = contentView.findViewById(R.id.pop_mime);
            TextView pop_public = contentView.findViewById(R.id.pop_public);
            TextView pop_classRes = contentView.findViewById(R.id.pop_mumu_class_res);
            TextView pop_scholl = contentView.findViewById(R.id.pop_school_share);
            TextView pop_all = contentView.findViewById(R.id.pop_all_share);
            TextView pop_collect = contentView.findViewById(R.id.pop_collect);

            mime.setOnClickListener(this);
            pop_public.setOnClickListener(this);
            pop_classRes.setOnClickListener(this);
            pop_scholl.setOnClickListener(this);
            pop_all.setOnClickListener(this);
            pop_collect.setOnClickListener(this);

            // The order here fixes the reported index: public 0, school share 1, class resource 2
            // ("textbook"), all share 3, mine 4 ("self"), collect 5.
            tabViews.add(pop_public);
            tabViews.add(pop_scholl);
            tabViews.add(pop_classRes);
            tabViews.add(pop_all);
            tabViews.add(mime);
            tabViews.add(pop_collect);

            // tabViews is already filled with an empty list here, since field initializers run
            // before the constructor body, even though it is declared below.
            tabViews.get(selectedIndex).setSelected(true);

        }

        int selectedIndex;

        public void onSelected(int selectedIndex, String item) {

        }

        ArrayList<View> tabViews = new ArrayList<View>();

        public void toggle(View clickView) {
            if (!isShowing()) {
                show();
                // The window size is set after show(), stretching the dialog to the full screen.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.width = MainActivity.getScreenWidth((Activity) clickView
                        .getContext());
                lp.height = MainActivity.getScreenHeight((Activity) clickView
                        .getContext());
                getWindow().setAttributes(lp);


            } else {
                dismiss();
            }

        }

        @Override
        public void onClick(View v) {
            // The caller is notified first, then the highlight moves from the old row to the
            // tapped one.
            onSelected(tabViews.indexOf(v), ((TextView) v).getText().toString());
            tabViews.get(selectedIndex).setSelected(false);
            selectedIndex = tabViews.indexOf(v);
            tabViews.get(selectedIndex).setSelected(true);
            // Dismissing 100 ms later leaves the new highlight briefly visible; the Handler posts
            // to the looper of the thread that handled the click.
            Handler hand = new Handler();
            hand.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 100);
        }
    }


    public interface TypeChangeListener {
        void onTypeChanged(String type);
    }


}
