/*
 * A difficulty filter shown as one label; tapping it opens a full-screen DifficultyDialog that
 * lists six levels. The selected index lives both in this view and in the dialog, and a new dialog
 * is built on each tap from this view's index, so the current level starts highlighted. Picking an
 * option calls onOptionSelected, which this view overrides to update its index and label and pass
 * the matching entry of typeValues to the OnChangeListener. getChooseType returns that same value.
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
 * 难度筛选
 */
public class ExerciseDifficultyPop extends FrameLayout implements View.OnClickListener {

    TextView typeText;
    int selectedIndex = 0;
    /**
     * typeValues and typeLabels are parallel by index: index 0 is all levels ("*") and indices 1
     * to 5 are the levels "1" to "5". Indices are used without a range check, so only 0 to 5 are
     * valid.
     */
    String[] typeValues = new String[]{"*", "1", "2", "3", "4", "5"};
    String[] typeLabels = new String[]{"全部难度", "容易", "较易", "一般", "较难", "困难"};
    /**
     * Top padding applied to the dialog content; it is read only when a dialog is built, so
     * setMagin must be called before the tap.
     */
    int margin;
    /**
     * Must be an Activity, because onClick casts it to one when building the dialog.
     */
    Context context;
    OnChangeListener listener;

    public ExerciseDifficultyPop(Context context) {
        this(context, null);
    }

    public ExerciseDifficultyPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void initView() {
        View view = View.inflate(context, R.layout.layout_res_difficulty_type, null);//加载布局
        // The cast requires the root of layout_res_difficulty_type to be a TextView.
        typeText = (TextView) view;
        typeText.setText("全部难度");
        typeText.setOnClickListener(this);
        addView(view);
    }

    /**
     * The value, not the label, is returned, so it is "*" until a level is picked or set.
     */
    public String getChooseType() {
        // 返回Value
        return typeValues[selectedIndex];
    }

    @Override
    public void onClick(View v) {
        DifficultyDialog popup = new DifficultyDialog((Activity) context, selectedIndex, margin) {

            @Override
            public void onOptionSelected(int index, String name) {
                super.onOptionSelected(index, name);
                ExerciseDifficultyPop.this.selectedIndex = index;
                // Index 0 gets the fixed label. Other indices show the tapped TextView's text,
                // which comes from the dialog layout rather than typeLabels.
                if (index == 0){
                    //全部难度，显示Label
                    typeText.setText("全部难度");
                }else {
                    typeText.setText(name);
                }
                if (listener != null) {
                    // 但是判断的时候是Value
                    listener.onDifficultyChanged(typeValues[index]);
                }
            }
        };
        popup.togglePopup(this);
    }

    public void setMagin(int magin) {
        this.margin = magin;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Changes the index and label only; the listener is not notified.
     */
    public void setType(int index) {
        selectedIndex = index;
        typeText.setText(typeLabels[index]);
    }

    /**
     * A transparent full-screen dialog holding six option views. Subclasses override
     * onOptionSelected to react to a pick.
     */
    static class DifficultyDialog extends Dialog implements View.OnClickListener {
        private View contentView;
        int selectedIndex;
        ArrayList<View> optionViews = new ArrayList<>();

        public DifficultyDialog(Activity context, int selectedIndex, int margin) {
            super(context, R.style.Transparent2);
            this.selectedIndex = selectedIndex;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.popup_exercise_difficulty_layout, null);
            // The top padding pushes the options down by margin pixels.
            contentView.setPadding(0, margin, 0, 0);

            // 加载动画
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_scale_1);
            animation.setInterpolator(new DecelerateInterpolator());
            // 显示动画
            contentView.findViewById(R.id.lin_content).startAnimation(animation);

            // A tap on the root, outside any option, closes the dialog; option taps go to their
            // own listeners.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            setContentView(contentView);

            TextView type_all = contentView.findViewById(R.id.pop_difficulty_all);//全部难度
            TextView type_one = contentView.findViewById(R.id.pop_difficulty_one);//容易
            TextView type_two = contentView.findViewById(R.id.pop_difficulty_two);//较易
            TextView type_three = contentView.findViewById(R.id.pop_difficulty_three);//一般
            TextView type_four = contentView.findViewById(R.id.pop_difficulty_four);//较难
            TextView type_five = contentView.findViewById(R.id.pop_difficulty_five);//困难

            type_all.setOnClickListener(this);
            type_one.setOnClickListener(this);
            type_two.setOnClickListener(this);
            type_three.setOnClickListener(this);
            type_four.setOnClickListener(this);
            type_five.setOnClickListener(this);

            // The order of these adds defines each option's index, which must line up with
            // typeValues and typeLabels.
            optionViews.add(type_all);
            optionViews.add(type_one);
            optionViews.add(type_two);
            optionViews.add(type_three);
            optionViews.add(type_four);
            optionViews.add(type_five);

            optionViews.get(selectedIndex).setSelected(true);
        }

        /**
         * Shows the dialog if hidden, otherwise closes it. When showing, the window is sized to
         * the screen width and height from MainActivity after show(), then those attributes are
         * applied.
         */
        public void togglePopup(View view) {
            if (!isShowing()) {
                show();
                WindowManager.LayoutParams lp2 = getWindow().getAttributes();
                lp2.width = MainActivity.getScreenWidth((Activity) view.getContext());
                lp2.height = MainActivity.getScreenHeight((Activity) view.getContext());
                // 需要reset
                getWindow().setAttributes(lp2);
            } else {
                dismiss();
            }
        }

        /**
         * Empty hook called on each option tap, before the highlight moves.
         */
        public void onOptionSelected(int index, String name) {

        }

        @Override
        public void onClick(View v) {
            // The index comes from the tapped view's position in optionViews. The previous
            // highlight is then cleared, the new one set, and the dialog closes 100 ms later.
            onOptionSelected(optionViews.indexOf(v), ((TextView) v).getText().toString());
            optionViews.get(selectedIndex).setSelected(false);
            selectedIndex = optionViews.indexOf(v);
            optionViews.get(selectedIndex).setSelected(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 100);
        }
    }

    /**
     * Receives the value string of the new difficulty, for example "*" or "3", not its label.
     */
    public interface OnChangeListener {
        public void onDifficultyChanged(String type);
    }
}
