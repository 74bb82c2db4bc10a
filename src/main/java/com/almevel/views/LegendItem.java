/*
 * A row that shows a colored marker next to a label. The constructor inflates view_legend into
 * this layout and binds both text views, so setLegend can set the marker background and the text.
 */
package com.almevel.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class LegendItem extends RelativeLayout {

    private Context context;
    @Bind(R.id.bgc_text)
    TextView bgcText;
    @Bind(R.id.body_text)
    TextView bodyText;

    public LegendItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        View view = View.inflate(context, R.layout.view_legend, null);
        addView(view);

        ButterKnife.bind(this);
    }


    public void setLegend(int bgcResource, String body) {
        bgcText.setBackgroundResource(bgcResource);
        bodyText.setText(body);
    }

}
