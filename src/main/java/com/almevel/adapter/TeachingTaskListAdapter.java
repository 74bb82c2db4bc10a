/*
 * Lists a teacher's tasks through HolderListAdapter, which gets one MyHold from createHolder for
 * each row. MyHold inflates and binds its row in createView, then fills it in bindView. bindView
 * sets the chapter, classes, status or time left, publish time, resource and question counts, and
 * optional memo, and draws a two-slice pie chart of completion. Errors from parsing the end time
 * or building the chart are caught inside bindView, so one bad entity still yields a row.
 */
package com.almevel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.su.zhaorui.R;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;
import com.almevel.entity.TaskTeacherModel;
import com.almevel.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TeachingTaskListAdapter extends HolderListAdapter<TaskTeacherModel> {
    private Context context;
    private List<TaskTeacherModel> data;

    /**
     * The raw List is passed both to the base class and to the local data field.
     */
    public TeachingTaskListAdapter(Context context, List data) {
        super(data);
        this.data = data;
        this.context = context;
    }

    @Override
    public BaseViewHolder createHolder() {
        return new MyHold();
    }

    class MyHold extends BaseViewHolder<TaskTeacherModel> {
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.time_close)
        TextView timeClose;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.classes)
        TextView classes;
        @Bind(R.id.chart)
        PieChart chart;
        @Bind(R.id.res_tv)
        TextView resTv;
        @Bind(R.id.memo_tv)
        TextView memoTv;



        /**
         * Uses only the first status entry. The first slice is getStatus_005 and the second is
         * getCount minus it; the centre text is "status_005/count". Example: count 30 and
         * status_005 12 give slices 12 and 18 with centre "12/30". An empty status list throws
         * here, and bindView catches it.
         */
        private void renderChart(final TaskTeacherModel bean, final PieChart chart) {
            ArrayList<String> xVals = new ArrayList<String>();
            ArrayList<Entry> yVals1 = new ArrayList<Entry>();
            // One blank x label per slice; slice labels and values are switched off below, so the
            // chart shows only colours and centre text.
            xVals.add("");
            xVals.add("");
            yVals1.add(new Entry(bean.getStatusList().get(0).getStatus_005(), 0));
            yVals1.add(new Entry(bean.getStatusList().get(0).getCount()
                    - bean.getStatusList().get(0).getStatus_005(), 1));
            PieDataSet dataSet = new PieDataSet(yVals1, "");
            dataSet.setSliceSpace(0f);
            dataSet.setDrawValues(false);
            ArrayList<Integer> colors = new ArrayList<Integer>();
            // Colours follow entry order: green for the status_005 slice, red for the remainder.
            colors.add(context.getResources().getColor(R.color.holo_green_light));
            colors.add(context.getResources().getColor(R.color.holo_red_light));
            dataSet.setColors(colors);
            PieData data = new PieData(xVals, dataSet);
            chart.setHoleColorTransparent(true);
            chart.setHoleRadius(60f);
            chart.setTransparentCircleRadius(0f);
            chart.setDescription("");// 数据描述
            chart.setDrawCenterText(true);// 饼状图中间可以添加文字
            chart.setDrawHoleEnabled(true);
            chart.setRotationAngle(90);
            chart.setRotationEnabled(true);
            chart.setUsePercentValues(false);
            chart.setDrawSliceText(false);
            chart.setCenterTextColor(context.getResources().getColor(R.color.maincolor));
            chart.setCenterText(bean.getStatusList().get(0).getStatus_005() + "/"
                    + bean.getStatusList().get(0).getCount());
            chart.setCenterTextSize(9f);// 设置圆环中间字体大小

            chart.setData(data);

            chart.getLegend().setEnabled(false);
            // The chart animates on both axes for 1000 ms each time a row is bound.
            chart.animateXY(1000, 1000);
        }


        @Override
        public View createView() {
            // createView must run before bindView, because ButterKnife.bind here is what sets the
            // fields bindView writes to.
            View root = View.inflate(context, R.layout.item_task_list_teacher, null);
            ButterKnife.bind(this, root);
            return root;
        }


        @Override
        public void bindView(TaskTeacherModel entity, int position) {
            titleTv.setText(entity.getChapterName());
            classes.setText(entity.getClassInfo());
            // Statuses "005", "007" and "008" each get a fixed label; any other status shows the
            // time left until getEndTime.
            if ("005".equals(entity.getStatus())) {
                timeClose.setText("已完成");
            } else if ("007".equals(entity.getStatus())) {
                timeClose.setText("已过期");
            } else if ("008".equals(entity.getStatus())) {
                timeClose.setText("已终止");
            } else {
                try {
                    // A missing or unparsable end time is logged, and timeClose is cleared.
                    Date endTime = DateUtils.dateTimeFormat.parse(entity.getEndTime());
                    long et = endTime.getTime();
                    long st = System.currentTimeMillis();
                    // diff is the number of milliseconds from now to the end time. It is negative
                    // once the end time has passed and is handed to formatTimeLeft unchanged.
                    long diff = et - st;
                    String t = DateUtils.formatTimeLeft(diff);
                    timeClose.setText(t);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    timeClose.setText("");
                }
            }

            time.setText(entity.getFormatterPublishTime());
            // Produces text of the form 资源(3)个 then two tabs then 习题(5)道, for a resource count of
            // 3 and a question count of 5.
            resTv.setText("资源(" + String.valueOf(entity.getResourceCount()) + ")个\t\t" + "习题("
                    + String.valueOf(entity.getQuestionCount()) + ")道");
            // Visibility is set on both branches, so the memo's state depends only on this entity.
            if (!TextUtils.isEmpty(entity.getDescribe())) {
                memoTv.setText(entity.getDescribe());
                memoTv.setVisibility(View.VISIBLE);
            } else {
                memoTv.setVisibility(View.GONE);
            }
            // Chart errors are logged and the chart is cleared, so the rest of the row still shows.
            try {
                renderChart(entity, chart);
            } catch (Exception e) {
                e.printStackTrace();
                chart.clear();
            }
        }
    }
}
