/*
 * Shows one row per SubListBean with its title and a ring chart of its average rate. getView reads
 * the rate text, picks a value and a color id from its form, and hands them to setupPieChart,
 * which builds a two-slice data set and configures the chart. The color id also acts as a mode
 * switch: blue_56 marks an item waiting to be marked and makes setupPieChart take its center text
 * from the raw rate string at the same position.
 */
package com.almevel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.su.zhaorui.R;
import com.almevel.entity.SubListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题操作 列表适配器
 */
public class TeaLookExerciseAdapter extends BaseAdapter {

	private Context context;
	//试题操作列表
	private List<SubListBean> subList;

	/**
	 * The list is kept by reference, and its rate strings are read again by position inside
	 * setupPieChart.
	 */
	public TeaLookExerciseAdapter(Context context,List<SubListBean> subList){
		this.context = context;
		this.subList = subList;
	}


	@Override
	public int getCount() {
		return subList==null ? 0:subList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_tea_look_exercise, null);
			holder = new ViewHolder(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SubListBean entity = subList.get(position);
		holder.tvTeaNum.setText(entity.getSubTitle());
		// This check comes first and has its own null guard, so a text waiting for marking is
		// drawn blue even if it also holds a percent sign.
		if(entity.getSubAvgRate() != null && entity.getSubAvgRate().contains("批阅")){//0%，待批阅 
			setupPieChart(holder.chart, 0, R.color.blue_56,position);
		}
		else if("null".equals(entity.getSubAvgRate()) || TextUtils.isEmpty(entity.getSubAvgRate())){
			setupPieChart(holder.chart, 0, R.color.reds,position);
		}else if(entity.getSubAvgRate().contains("%")){//31.44%
			String[] subAvgRates = entity.getSubAvgRate().split("%");
			// A bare "%" splits to an empty array because trailing empty strings are dropped,
			// which would make reading index 0 fail.
			if(subAvgRates == null || subAvgRates.length ==0){
				setupPieChart(holder.chart, 0, R.color.reds,position);
			}
			else {
				// The text before the first % must parse as a float, otherwise Float.valueOf
				// throws NumberFormatException.
				float avgRate = Float.valueOf(subAvgRates[0]);
				setupPieChart(holder.chart, avgRate, R.color.reds,position);
			}
		}else{
			setupPieChart(holder.chart, 0, R.color.reds,position);
		}
		return convertView;
	}

	/**
	 * 初始化饼图
	 */
	private void setupPieChart(PieChart pieChart,float avgRate,int colorId,int position){
		// mult makes the loop below run for i = 0 and 1 only. mult2 is the whole ring, so the two
		// slices always add up to 100.
		float mult = 1.0f;
		float mult2 = 100.0f;
		final int count = 2;
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		// IMPORTANT: In a PieChart, no values (Entry) should have the same
		// xIndex (even if from different DataSets), since no values can be
		// drawn above each other.
		for (int i = 0; i < count; i++) {
			xVals.add("");
		}
	    // Example: avgRate 31.44 gives an entry of 31.44 at x index 0 and 68.56 at x index 1.
	    for (int i = 0; i < mult + 1; i++) {
	    	if(i==0){
	    		yVals1.add(new Entry(avgRate, i));
			}else if(i==1){
				yVals1.add(new Entry(mult2-avgRate, i));
			}
	    }
	    
	    PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(0f);
        dataSet.setDrawValues(false);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // A zero rate gets red center text, and the blue_56 branch below replaces this color
        // anyway.
        if(avgRate==0){
        	pieChart.setCenterTextColor(context.getResources().getColor(R.color.reds));
		}else{
			pieChart.setCenterTextColor(context.getResources().getColor(R.color.black_54));
		}
        switch (colorId) {
		case R.color.blue_56:{//未批阅
			// Reads the raw rate text rather than avgRate, which is always 0 in this branch.
			// Example: for "0%，待批阅", splitting on 待 keeps "0%，", so the center shows that line
			// above 待批改.
			String subAvgRate = subList.get(position).getSubAvgRate();
			if(subAvgRate.contains("题")){
				subAvgRate = subAvgRate.replace("题", "人");
			}
			// The first color paints the rate slice and the second paints the remainder. With a
			// zero rate the whole ring takes the second color.
			colors.add(context.getResources().getColor(R.color.btn_green_noraml));
	        colors.add(context.getResources().getColor(R.color.blue_56));
	        pieChart.setCenterTextColor(context.getResources().getColor(R.color.blue_56));
            pieChart.setCenterText(subAvgRate.split("待")[0] + "\n" + "待批改");
			break;
		}
		default:{
			colors.add(context.getResources().getColor(R.color.btn_green_noraml));
	        colors.add(context.getResources().getColor(R.color.reds));
            // avgRate prints as a float, so 31.44 shows "31.44%" and 0 shows "0.0%".
            pieChart.setCenterText(avgRate + "%\n" + "得分率");
			break;
		}
		}
        dataSet.setColors(colors);

        pieChart.setHoleColorTransparent(true);
        // A 92 percent hole leaves only a thin ring around the center text.
        pieChart.setHoleRadius(92f);
        pieChart.setTransparentCircleRadius(0f);

        pieChart.setDescription("");
        pieChart.setDrawCenterText(true);

        pieChart.setDrawHoleEnabled(true);

        pieChart.setRotationAngle(90);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setUsePercentValues(false);
        pieChart.setDrawSliceText(false);
        pieChart.setTouchEnabled(false);
        pieChart.setData(new PieData(xVals, dataSet));
        pieChart.getLegend().setEnabled(false);
        // Runs every time a row is bound, so rows scrolled into view replay the one second
        // animation.
        pieChart.animateXY(1000, 1000);
	}

	static class ViewHolder {
		@Bind(R.id.chart_tea_oper)PieChart chart;
		@Bind(R.id.tv_tea_num) TextView tvTeaNum;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
			view.setTag(this);
		}
	}
}
