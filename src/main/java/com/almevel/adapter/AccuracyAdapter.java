/*
 * Shows one row per question with a ring-shaped pie chart of its average score rate and a "第N题"
 * label. HolderListAdapter asks createHolder for an AccuracyHolder. Its createView inflates
 * item_accuracy, binds the views and sets the adapter's context field. bindView then stores the
 * row's bean and draws the chart from that bean's subAvgRate. setupChart reads the shared context
 * field, so createView must run before the first bindView.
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
import com.almevel.entity.RateByQuestionInfo;
import com.almevel.entity.TaskTeacherModel;

import java.util.ArrayList;
import java.util.List;

public class AccuracyAdapter extends HolderListAdapter<Boolean> {

    private List<RateByQuestionInfo.SubListBean> subList;

    /**
     * Set in createView from the application context and used for color lookups in setupChart; it
     * stays null until a holder view has been created.
     */
    private Context context;

    @Override
    public BaseViewHolder createHolder() {
        return new AccuracyHolder();
    }

    protected AccuracyAdapter() {
        super(null);
    }

    class AccuracyHolder extends BaseViewHolder<RateByQuestionInfo.SubListBean> {

        @Bind(R.id.chart_tea_oper)
        PieChart mChartTeaOper;
        @Bind(R.id.tv_tea_num)
        TextView mTvTeaNum;

        private RateByQuestionInfo.SubListBean mBean;

        private void setupChart(TaskTeacherModel model, PieChart chart, Integer position) {
            ArrayList<String> xValues = new ArrayList<>();
            ArrayList<Entry> yValues = new ArrayList<>();

            int STACK_SIZE = 2;

            int stackValue = 0;
            String subAvgRate = mBean.getSubAvgRate();

            // Only the text before the first dot is parsed: "85.6" gives 85, while null, empty
            // text or ".5" (whose first piece is empty) leaves 0. A non-numeric part such as "8a"
            // makes Integer.parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(subAvgRate) && subAvgRate.split("\\.") != null && subAvgRate.split("\\.").length > 0) {
                String s = subAvgRate.split("\\.")[0];
                if (!TextUtils.isEmpty(s)) {
                    stackValue = Integer.parseInt(s);
                }
            }

            // Builds exactly two slices, the score and its complement to 100, with empty x labels:
            // a rate of 85 gives slices 85 and 15.
            for (int k = 0; k < STACK_SIZE; k++) {
                xValues.add("");
                if (k == 0) {
                    yValues.add(new Entry(stackValue, k));
                } else if (k == 1) {
                    yValues.add(new Entry(100 - stackValue, k));
                }
            }

            PieDataSet pieDataSet = new PieDataSet(yValues, "");
            pieDataSet.setSliceSpace(0);
            pieDataSet.setDrawValues(false);

            ArrayList<Integer> colors = new ArrayList<Integer>();

            // Color order matches slice order, so the score slice uses maincolor and the remainder
            // uses light_gray3.
            colors.add(context.getResources().getColor(R.color.maincolor)); // pie 占的各种颜色
            colors.add(context.getResources().getColor(R.color.light_gray3));

            // 设置中心字体及颜色
            chart.setCenterTextColor(context.getResources().getColor(R.color.maincolor));
            chart.setCenterText(stackValue + "%\n得分率");
            pieDataSet.setColors(colors);
            //渲染
            PieData pieData = new PieData(xValues, pieDataSet);
            chart.setHoleColorTransparent(true);
            // A hole radius of 88 percent leaves only a thin ring around the centre text.
            chart.setHoleRadius(88f);
            chart.setTransparentCircleRadius(0f);
            chart.setDescription("");
            chart.setDrawCenterText(true);
            chart.setDrawHoleEnabled(true);
            chart.setRotationAngle(90);
            chart.setRotationEnabled(true);
            chart.setUsePercentValues(false);
            chart.setDrawSliceText(false);// pie中间的文字是否显示
            chart.setTouchEnabled(false);
            chart.setData(pieData);
            // 去除图例
            chart.getLegend().setEnabled(false);
            chart.animateXY(1000, 1000);
        }

        @Override
        public View createView() {
            View view = View.inflate(MyApplication.getContext(), R.layout.item_accuracy, null);
            ButterKnife.bind(this, view);
            context = MyApplication.getContext();
            return view;
        }

        @Override
        public void bindView(RateByQuestionInfo.SubListBean bean, int position) {

            mBean = bean;
            // position is zero-based, so the first row reads "第1题".
            mTvTeaNum.setText("第" + (Integer.valueOf(position + 1) + "题"));
            setupChart(null, mChartTeaOper, position);
        }
    }

}
