/*
 * Shows TeachingListInfo records one per row on top of HolderListAdapter. createHolder gives the
 * base class a new MyHold. Its createView inflates item_teachedrecord_list and binds the four
 * views. Its bindView then fills them from one record. That order matters, because bindView uses
 * fields that only createView sets. A row shows the created weekday and date with a minute count,
 * grade and theme, the start-to-end time span and an optional image.
 */
package com.almevel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.su.zhaorui.R;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;
import com.almevel.entity.TeachingListInfo;
import com.almevel.utils.DateUtils;
import com.almevel.utils.ImageUtils2;

import java.util.List;

public class TeachedRecordAdapter extends HolderListAdapter<TeachingListInfo> {
    private Context context;
    private List<TeachingListInfo> records;

    public TeachedRecordAdapter(Context context, List list) {
        super(list);

        this.context = context;
        this.records = list;
    }

    @Override
    public BaseViewHolder createHolder() {
        return new MyHold();
    }

    class MyHold extends BaseViewHolder<TeachingListInfo> {

        @Bind(R.id.textView1)
        TextView dateDurationTextView;

        @Bind(R.id.textView2)
        TextView gradeThemeTextView;

        @Bind(R.id.textView3)
        TextView timeRangeTextView;

        @Bind(R.id.imageView)
        ImageView imageView;

        @Override
        public View createView() {
            View inflate = View.inflate(context, R.layout.item_teachedrecord_list, null);
            ButterKnife.bind(this, inflate);
            return inflate;
        }

        @Override
        public void bindView(TeachingListInfo info, int position) {

            // A zero start or end date means unset. Its text stays empty, and the duration stays
            // "0" unless both dates are set.
            String startTimeStr = "";
            String endTimeStr = "";
            String timeToS = "0";
            long startTime = info.getStartDate();
            long endTime = info.getEndDate();
            if (startTime != 0) {
                startTimeStr = DateUtils.formatDate(startTime);
            }
            if (endTime != 0) {
                endTimeStr = DateUtils.formatDate(endTime);
            }
            if (startTime != 0 && endTime != 0) {
                // Whole minutes between the two millisecond stamps, truncated. An end 5,430,000 ms
                // after the start gives 5430 s, then 90 minutes. An end before the start gives a
                // negative count.
                long m = (endTime - startTime) / 1000 / 60;
                timeToS = m + "";
            }
            // Creation time is formatted with the pattern EEEE MM-dd, then followed by the 时长
            // (duration) label and the minute count.
            String format = DateUtils.formatDate(info.getCreateDate(), "EEEE MM-dd");
            dateDurationTextView.setText(format + "   时长: " + timeToS + "分钟");


            String giveGrade = info.getGiveGrade();
            String theme = info.getTheme();

            // Both grade and theme are required. If either is null or empty the line is blanked,
            // so a recycled row doesn't keep the previous record's text.
            if (!TextUtils.isEmpty(giveGrade) && !TextUtils.isEmpty(theme)) {
                gradeThemeTextView.setText(info.getGiveGrade() + ">" +
                        info.getTheme());
            } else {
                gradeThemeTextView.setText("");
            }

            // With one date unset, that side of the dash is empty.
            timeRangeTextView.setText(startTimeStr + "-" + endTimeStr);

            if (!TextUtils.isEmpty(info.getAccessoryUrl())) {
                ImageUtils2.loadImage(context, imageView, info.getAccessoryUrl());
            } else {
                // Also drops a load still running for the record this row showed before.
                Glide.clear(imageView);
                imageView.setImageDrawable(null);
            }

        }
    }
}
