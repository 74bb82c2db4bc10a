/*
 * Lists legend entries in a vertical column: setStringList creates one LegendItem per string and
 * stacks them in a new LinearLayout added to this view.
 */
package com.almevel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.su.zhaorui.R;

import java.util.List;

public class MyPieChartLegendView extends RelativeLayout {
    private Context context;

    @Bind(R.id.body_ll)
    LinearLayout bodyLl;

    /**
     * Every entry gets R.color.pieChart1. Each call appends another column, and an empty list
     * appends an empty one. Uses the context stored by the two-argument constructor.
     */
    public void setStringList(List<String> strings) {
        LinearLayout linearLayout=new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < strings.size(); i++) {
             LegendItem item = new LegendItem(context);
            item.setLegend(R.color.pieChart1,strings.get(i));
            linearLayout.addView(item);

        }
        addView(linearLayout);
    }

    protected MyPieChartLegendView() {
        super(null);
    }

    public MyPieChartLegendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
}
