/*
 * Shows one row per task analysis with a donut chart of the student's correct rate, the task
 * title, the class score rate and the class rank. bindView fills the text views and calls
 * drawChart. drawChart reads the rate from the adapter's own list at the same position, not from
 * the bound item, and parses it into a whole percentage drawn as two slices. createHolder returns
 * a new OperAnalyHolder, whose createView inflates item_oper_analy.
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
import com.almevel.activity.MyApplication;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;
import com.almevel.entity.TaskAnalysisByStudentInfo;
import com.almevel.entity.TaskTeacherModel;

import java.util.ArrayList;
import java.util.List;

public class OperAnalyAdapter extends HolderListAdapter<TaskAnalysisByStudentInfo> {

    private List<TaskAnalysisByStudentInfo> tasks;
    private Context context;

    public OperAnalyAdapter(Context context, List tasks) {
        super(tasks);
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public BaseViewHolder createHolder() {
        return new OperAnalyHolder();
    }

    class OperAnalyHolder extends BaseViewHolder<TaskAnalysisByStudentInfo> {

        @Bind(R.id.chart_oper)
        PieChart chart_oper;
        @Bind(R.id.oper_time)
        TextView operTime;
        @Bind(R.id.oper_desc)
        TextView operDesc;
        @Bind(R.id.oper_scoring)
        TextView operScoring;
        @Bind(R.id.oper_range)
        TextView operRange;

        @Override
        public View createView() {
            View view = View.inflate(MyApplication.getContext(), R.layout.item_oper_analy, null);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void bindView(TaskAnalysisByStudentInfo mData, int position) {
            drawChart(null, chart_oper, position);
            operTime.setText(mData.getTaskTitle());
            operDesc.setText(mData.getTaskTitle());
            // An empty or null rate shows 0%. Otherwise the string is shown unchanged, with no
            // percent sign added.
            if(TextUtils.isEmpty(mData.getClassCorrectRate())){
                operScoring.setText("班级得分率 0%");
            }else{
                operScoring.setText("班级得分率 " + mData.getClassCorrectRate());
            }

            // Rank and count are joined as rank/count, so 3 and 40 show as 3/40 after the label.
            operRange.setText("排名  " + mData.getClassRank() + "/" + mData.getStudentCount());
        }
    }

    private void drawChart(TaskTeacherModel teacherModel, PieChart chartView, int position) {
        List<String> labels = new ArrayList<>();
        List<Entry> list = new ArrayList<>();
        int pos = 0;

        // A rate such as "85.7%" splits on % into "85.7", which parses to 85.7 and is cast to 85,
        // dropping the fraction. An empty rate leaves pos at 0, and text that is not a number
        // makes parseFloat throw NumberFormatException.
        String scale = tasks.get(position).getStudentCorrectRate();
        if (!TextUtils.isEmpty(scale)) {
            String[] p = scale.split("\\%");
            if (p != null && p.length > 0 && !TextUtils.isEmpty(p[0])) {
                pos = (int) Float.parseFloat(p[0]);
            }
        }
        // Two entries make the donut, the rate and the rest of 100, such as 85 and 15. Each gets
        // an empty label.
        for (int i = 0; i < 2; i++) {
            labels.add("");
            if (i == 0) {
                list.add(new Entry(pos, i));
            } else if (i == 1) {
                list.add(new Entry(100 - pos, i));
            }
        }
        PieDataSet dataSet = new PieDataSet(list, "");
        dataSet.setSliceSpace(0f);
        dataSet.setDrawValues(false);
        // Colors apply in entry order, so the rate slice is blue_progress and the remainder is
        // light_gray2.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(context.getResources().getColor(R.color.blue_progress));
        colors.add(context.getResources().getColor(R.color.light_gray2));
        dataSet.setColors(colors);
        PieData barData = new PieData(labels, dataSet);

        chartView.setHoleColorTransparent(true);

        // A hole radius of 80 percent leaves a thin ring, and the hole carries the whole-number
        // rate as centre text.
        chartView.setHoleRadius(80f);
        chartView.setTransparentCircleRadius(0f);
        chartView.setDescription("");

        chartView.setDrawCenterText(true);
        chartView.setCenterText(pos + "%");
        chartView.setCenterTextColor(context.getResources().getColor(R.color.light_gray));

        chartView.setDrawHoleEnabled(true);

        chartView.setRotationAngle(90);
        chartView.setRotationEnabled(true);
        chartView.setUsePercentValues(false);
        chartView.setDrawSliceText(false);
        chartView.setData(barData);

        chartView.getLegend().setEnabled(false);
        chartView.animateXY(1000, 1000);
    }
}
