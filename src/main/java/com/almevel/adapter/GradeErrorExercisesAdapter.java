/*
 * Shows ErExList records with their package name, correct rate as a percentage and a shortened
 * creation time, reusing rows through a tagged ViewHolder. A row's checkbox reflects whether the
 * caller's selectedMap contains the record's task id. The map is kept as the same object, so
 * changes the caller makes appear after the list redraws.
 */
package com.almevel.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.ErExList;
import com.almevel.utils.DateUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GradeErrorExercisesAdapter extends BaseAdapter {

    private List<ErExList> items;
    Map<String, ErExList> selectedMap;
    private Context context;
    /**
     * 记录每个位置的选中状态
     */
    public Map<Integer, Boolean> checkedStates = null;

    /**
     * items must not be null: initCheckedStates and getCount both call size() on it.
     */
    public GradeErrorExercisesAdapter(Context context, List<ErExList> items, Map<String, ErExList> selectedMap) {
        this.selectedMap = selectedMap;
        this.context = context;
        this.items = items;
        checkedStates = new HashMap<>();
        initCheckedStates();
    }


    static class ViewHolder {
        @Bind(R.id.oper_desc)
        TextView operDesc;
        @Bind(R.id.oper_scoring)
        TextView operScoring;
        @Bind(R.id.oper_range)
        TextView operRange;
        @Bind(R.id.checkbox)
        AppCompatCheckBox checkbox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Fills indices 0 to size-1 with false; rows added to items later get no entry.
     */
    private void initCheckedStates() {
        for (int i = 0; i < items.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_grade_error_exercise, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ErExList item = items.get(position);
        // An empty listener replaces any listener left on a recycled checkbox, so the setChecked
        // below triggers nothing.
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        holder.checkbox.setChecked(selectedMap.containsKey(item.getTaskId()));

        holder.operDesc.setText(item.getPackageName());
        String format = context.getResources().getString(R.string.class_rate_text);

        // Scales to percent, rounds to two decimals with a US format so the decimal mark is a dot
        // Float.parseFloat accepts, then parses back: 0.8567 shows 85.67, and 0.5 shows 50.0.
        float value = Float.parseFloat(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(item.getCorrectRate() * 100.0));

        holder.operScoring.setText(String.format(format, value + "%"));
        // Reformats yyyy-MM-dd HH:mm:ss to MM-dd HH:mm, dropping the year and seconds.
        holder.operRange.setText(DateUtils.convertDateFormat("yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm", item.getCreateTime()));
        return convertView;
    }
}
