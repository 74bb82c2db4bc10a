/*
 * Shows a clickable header that names the chosen exercise month and opens a grid dialog with six
 * choices: this month, the four before it, and an "earlier" entry. initView builds the labels list
 * for display and the datas list of converted month values, which share indexes. When a grid cell
 * is tapped, the outer view stores the position, updates the header and sends a begin and end date
 * to the listener. getDateString reads datas at the stored index.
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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.activity.MainActivity;
import com.almevel.adapter.ExercisesTypeAdapter;
import com.almevel.utils.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 习题月份选择
 */
public class ExerciseMonthPop extends FrameLayout implements View.OnClickListener {

    int margin;
    DateChangeListener listener;
    int selectedIndex = 0;

    // 顶部栏
    TextView typeView;
    /**
     * labels and datas both hold six entries at matching indexes once initView has run.
     */
    private List<String> labels;
    private List<String> datas;
    private boolean loaded = false;

    Context context;

    public ExerciseMonthPop(Context context) {
        this(context, null);
    }

    public ExerciseMonthPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 添加日期
     */
    private void addFormattedDates(List<String> dates) {
        // Runs on the raw month strings before initView renames the first and last entries, so
        // every datas entry, including 0 and 5, holds a converted real month.
        for (int i = 0; i < dates.size(); i++) {
            datas.add(DateUtils.formatDate("yyyy年MM月", "yyyyMM", dates.get(i)));
        }
    }

    /**
     * 月份弹窗
     */
    private void showPopup() {

        // A new dialog is created on each click and shown with the current selection highlighted.
        new MonthPopup((Activity) context, selectedIndex, margin, labels) {
            @Override
            public void onItemSelected(int position) {
                ExerciseMonthPop.this.selectedIndex = position;
                typeView.setText(labels.get(position));
                if (listener != null) {
                    // The last position, "earlier", sends an empty begin date with the sixth month
                    // as end, so the range has no lower bound. Any other position sends the same
                    // month as both begin and end.
                    if (position == labels.size() - 1) {
                        listener.onDateSelected("", datas.get(position));
                    } else {
                        listener.onDateSelected(datas.get(position), datas.get(position));
                    }
                }
            }
        }.toggle(this);
    }

    /**
     * 月份的逻辑
     */
    public String formatMonthsAgo(int monthsed, String style) {
        // Calendar.add rolls the year over, so going back 2 months from January gives November of
        // the previous year. On any exception, such as a bad pattern, null is returned and then
        // passed on to DateUtils.formatDate.
        try {
            Calendar calendar = Calendar.getInstance();
            DateFormat simpleDateFormat = new SimpleDateFormat(style);
            calendar.setTime(new Date());
            calendar.add(Calendar.MONTH, -monthsed);
            return simpleDateFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public void initView() {
        View rootView = View.inflate(context, R.layout.layout_res_choosetype, null);
        typeView = (TextView) rootView;
        // Matches the default selectedIndex 0.
        typeView.setText("本月");
        typeView.setOnClickListener(this);
        labels = new ArrayList<>();
        datas = new ArrayList<>();
        List<String> dates = getPackTime();
        addFormattedDates(dates);
        // These renames change only the display labels, because datas already holds the converted
        // copies.
        dates.set(0, "本月");
        dates.set(dates.size() - 1, "更早");
        labels.addAll(dates);
        this.addView(rootView);
    }

    /**
     * For the "earlier" position this returns the sixth month's value, not the empty begin date
     * that the listener receives.
     */
    public String getDateString() {
        return datas.get(selectedIndex);
    }

    /**
     * 组装时间
     */
    public List<String> getPackTime() {

        //获得本月及前五个月的月份
        String firstn = formatMonthsAgo(0, "yyyy年M月");
        String secondn = formatMonthsAgo(1, "yyyy年M月");
        String thirdn = formatMonthsAgo(2, "yyyy年M月");
        String fouthn = formatMonthsAgo(3, "yyyy年M月");
        String fifthn = formatMonthsAgo(4, "yyyy年M月");
        String sixn = formatMonthsAgo(5, "yyyy年M月");

        // The list always has six entries, newest first, starting with the current month.
        List<String> lableList = new ArrayList<String>();

        lableList.add(firstn);
        lableList.add(secondn);
        lableList.add(thirdn);
        lableList.add(fouthn);
        lableList.add(fifthn);
        lableList.add(sixn);

        return lableList;
    }

    @Override
    public void onClick(View v) {

        showPopup();
    }

    public void setMagin(int margin) {
        this.margin = margin;
    }

    public void setOnChangeListener(DateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Changes the selection without notifying the listener; index must be within 0 to 5.
     */
    public void setType(int index) {
        selectedIndex = index;
        typeView.setText(labels.get(index));
    }


    /**
     * 时间弹窗
     */
    static class MonthPopup extends Dialog implements
            AdapterView.OnItemClickListener {

        int selectedIndex;
        private View contentView;
        private ExercisesTypeAdapter adapter;
        private GridView gridView;

        /**
         * Builds the dialog: the top margin is applied as padding, the content fades in, tapping
         * the backdrop dismisses it, and a grid adapter shows the labels with selectIndex
         * highlighted.
         */
        public MonthPopup(Activity ctx, int selectIndex, int margin, List<String> labels) {
            super(ctx, R.style.Transparent2);
            selectedIndex = selectIndex;
            LayoutInflater inflater = (LayoutInflater) ctx
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.popup_exercise_type_layout,
                    null);
            contentView.setPadding(0,margin,0,0);
            Animation an = AnimationUtils.loadAnimation(ctx, R.anim.fade_scale_1);
            an.setInterpolator(new DecelerateInterpolator());
            View view = contentView.findViewById(R.id.lin_content);
            view.startAnimation(an);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });


            gridView = contentView.findViewById(R.id.exercise_type_gv);
            adapter = new ExercisesTypeAdapter(ctx, labels);
            adapter.setSelectedPosition(selectIndex);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);
            // With six labels, three columns give two rows.
            gridView.setNumColumns(3);

            setContentView(contentView);
        }

        public void onItemSelected(int position) {
        }

        public void toggle(View clickView) {
            if (!isShowing()) {
                show();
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
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The override runs first, then the dialog closes 100 ms later on the click thread's
            // looper.
            onItemSelected(position);
            final Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 100);
        }
    }

    /**
     * beginDate is empty only for the "earlier" choice; endDate is always a datas entry.
     */
    public interface DateChangeListener {
        void onDateSelected(String beginDate, String endDate);
    }


}
