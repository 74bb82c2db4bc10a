/*
 * Renders one AnalyTeaOper row. createView inflates item_oper_analy_tea and binds four views.
 * bindView then writes the package, chapter and class text and draws a two-slice ring chart of the
 * score rate through setupPieChart, which needs the constructor's context for colour lookups.
 * bindView reads the entry from the constructor's list at index pos, not from its data argument,
 * so that list must hold the adapter's items in the same order.
 */
package com.almevel.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.su.zhaorui.R;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.activity.MyApplication;
import com.almevel.entity.AnalyTeaOper;
import com.almevel.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class OperAnalyTeaHolder extends BaseViewHolder<AnalyTeaOper> {
    @Bind(R.id.oper_descs)
    TextView mOperDescs;
    @Bind(R.id.oper_item1)
    TextView mOperChapter;
    @Bind(R.id.oper_average)
    PieChart mOperAverage;
    @Bind(R.id.oper_class)
    TextView mOperClass;


    /**
     * This is the caller's list reference, and bindView indexes it by pos, so a pos past its end
     * throws IndexOutOfBoundsException.
     */
    List<AnalyTeaOper> items;
    private Context context;

    public OperAnalyTeaHolder(Context context, List<AnalyTeaOper> data) {
        this.items = data;
        this.context = context;
    }

    //饼装图设置
    private void setupPieChart(PieChart chart, float average) {
        // Slice 0 is the remainder, 100 - average, and slice 1 is the score. For example, average
        // 72.5 gives slices 27.5 and 72.5.
        int count = 2;

        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            xValues.add("");
            if (i == 0) {
                yValues.add(new Entry(100 - average, i));
            } else {
                yValues.add(new Entry(average, i));
            }
        }
        PieDataSet dataSet = new PieDataSet(yValues, "");
        dataSet.setSliceSpace(0f);// 设置个饼状图之间的距离:
        dataSet.setDrawValues(false);//是否显示数据实体
        ArrayList<Integer> colors = new ArrayList<>();
        // With a zero score only one colour is supplied, and the chart cycles it for both slices,
        // so the ring is fully red. Otherwise the remainder slice uses light_gray2 and the score
        // slice uses maincolor.
        if (average == 0) {
            colors.add(context.getResources().getColor(R.color.reds));
        } else {
            colors.add(context.getResources().getColor(R.color.light_gray2));
            colors.add(context.getResources().getColor(R.color.maincolor));
        }
        dataSet.setColors(colors);

        PieData pieData = new PieData(xValues, dataSet);

        chart.setHoleColorTransparent(true);
        // A 90 percent hole leaves a thin ring around the centre text.
        chart.setHoleRadius(90f);
        chart.setTransparentCircleRadius(0f);//设置半透明圆半径的大小
        // 设置饼图右下角默认字样
        chart.setDescription("");
        chart.setDrawCenterText(true);
        // 是否绘制饼状图中间的圆
        chart.setDrawHoleEnabled(true);
        chart.setRotationAngle(30);
        // 触摸旋转
        chart.setRotationEnabled(false);
        chart.setUsePercentValues(false);
        chart.setDrawSliceText(false);
        chart.setTouchEnabled(false);
        // The float is printed as Java renders it, so an average of 72 shows as "72.0%".
        chart.setCenterText(average + "%\n" + "得分率");//设置pieChart图表中心的文字
        chart.setCenterTextColor(context.getResources().getColor(R.color.white));

        chart.setData(pieData);// 把数据传入到PieChart对象
        // 隐藏图例
        Legend mLegend = chart.getLegend();
        mLegend.setEnabled(false);
        // 动画
        chart.animateXY(1000, 1000);
    }

    @Override
    public View createView() {
        View view = View.inflate(MyApplication.getContext(), R.layout.item_oper_analy_tea, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void bindView(AnalyTeaOper data, int pos) {
        // When items is empty nothing is written, so a recycled view keeps the previous row's text
        // and chart.
        if (!ListUtils.isEmpty(items)) {
            // Task personality "001" gets the (个性) suffix; any other value, null included, gets
            // (全班).
            if ("001".equals(items.get(pos).getTaskPersonality())) {
                mOperDescs.setText(String.format("%s(个性)", items.get(pos).getPackageName()));
            } else {
                mOperDescs.setText(String.format("%s(全班)", items.get(pos).getPackageName()));
            }
            if (!TextUtils.isEmpty(items.get(pos).getScoreRate())) {
                // "未作答" and "0%" both draw the zero chart. Other text such as "85%" goes to the
                // parsing branch below.
                if ("未作答".equals(items.get(pos).getScoreRate()) || "0%".equals(items.get(pos).getScoreRate())) {
                    setupPieChart(mOperAverage, 0);
                } else {
                    // Only the text before the first % is parsed, so "85%" becomes 85.0.
                    // Non-numeric text there makes Float.valueOf throw NumberFormatException.
                    float rate = Float.valueOf(items.get(pos).getScoreRate().split("%")[0]);
                    setupPieChart(mOperAverage, rate);
                }
            } else {
                setupPieChart(mOperAverage, 0);
            }

            mOperChapter.setText(items.get(pos).getChapterTitle());
            // The class name is wrapped in square brackets; a null name prints as "[null]".
            mOperClass.setText("[" + items.get(pos).getClassName() + "]");
        }
    }
}
