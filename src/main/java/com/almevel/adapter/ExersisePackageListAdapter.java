/*
 * Lists exercise packages with at most one selected, kept in the static map
 * TaskCreateActivity.selectedExercises under the key "1". HolderListAdapter gets a MyHold from
 * createHolder, which inflates a row in createView and fills it in bindView. A user tap writes or
 * removes that single entry, redraws the whole list so the other rows uncheck themselves, updates
 * the count label given to the constructor and calls onSelectionChanged.
 */
package com.almevel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.TaskCreateActivity;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;
import com.almevel.entity.DataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 习题包测试适配器
 */
public class ExersisePackageListAdapter extends HolderListAdapter<String> {

    private Context context;
    private List<DataBean> dataList;
    private TextView countView;

    public ExersisePackageListAdapter(Context context, List lists, TextView countView) {
        super(lists);
        this.context = context;
        this.dataList = lists;
        this.countView = countView;
    }

    @Override
    public BaseViewHolder createHolder() {
        return new MyHold();
    }

    // 这个方法写在你实现想要监听的地方
    public void onSelectionChanged() {

    }

    class MyHold extends BaseViewHolder<DataBean> {

        @Bind(R.id.title_text)
        TextView titleText;
        @Bind(R.id.checkbox)
        AppCompatCheckBox checkbox;
        @Bind(R.id.count)
        TextView count;
        @Bind(R.id.exercises_socres_tv)
        TextView time;

        @Override
        public View createView() {
            View view = View.inflate(context, R.layout.item_exercisepackage_choose_list, null);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void bindView(DataBean item, int position) {

            titleText.setText(item.getName());
            count.setText(item.getQuestionCount() + "道题目");
            String scoreFormat = context.getResources().getString(R.string.exercises_scores_text);
            // A total score of zero or less hides the score text; otherwise the score, as a
            // string, fills the exercises_scores_text format.
            if (item.getTotalScore() > 0) {
                time.setVisibility(View.VISIBLE);
                time.setText(String.format(scoreFormat, item.getTotalScore() + ""));
            } else {
                time.setVisibility(View.GONE);
            }
            // A row is checked only when its uid equals that of the first map value; since taps
            // keep the map to the single key "1", that is the selected package.
            if (TaskCreateActivity.selectedExercises.isEmpty()) {
                checkbox.setChecked(false);
            } else {
                List<DataBean> list = new ArrayList<>();
                for (DataBean d : TaskCreateActivity.selectedExercises.values()) {
                    list.add(d);
                }
                checkbox.setChecked(list.get(0).getUid().equals(item.getUid()));
            }
            Drawable sel = context.getResources().getDrawable(R.drawable.select_chackbox_onlyone);
            sel.setBounds(0, 0, sel.getMinimumWidth(), sel.getMinimumHeight());
            checkbox.setCompoundDrawables(sel, null, null, null);

            bindCheckChange(item);
        }


        private void bindCheckChange(final DataBean item) {
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isPressed is true only while the user touches the box, so the setChecked
                    // calls in bindView do not reach this logic.
                    if (buttonView.isPressed() && isChecked) {

                        // Removing the old entry before putting the new one keeps one entry;
                        // notifyDataSetChanged then rebinds every row, and the uid test in
                        // bindView unchecks the previous choice.
                        if (!TaskCreateActivity.selectedExercises.isEmpty()) {
                            TaskCreateActivity.selectedExercises.remove("1");
                        }

                        TaskCreateActivity.selectedExercises.put("1", item);

                        ExersisePackageListAdapter.this.notifyDataSetChanged();
                        countView.setText(item.getQuestionCount() + "");

                        onSelectionChanged();
                    } else if (buttonView.isPressed() && !isChecked) {
                        TaskCreateActivity.selectedExercises.remove("1");
                        ExersisePackageListAdapter.this.notifyDataSetChanged();
                        countView.setText("0");
                        onSelectionChanged();
                    }

                }
            });
        }
    }
}
