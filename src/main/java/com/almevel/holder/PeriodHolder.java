/*
 * Shows one PeriodBean per row. createView inflates item_lesson and binds its name, status and
 * time views. bindView sets the name and then styles the status badge and time line according to
 * the status.
 */
package com.almevel.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.activity.MyApplication;
import com.almevel.entity.PeriodBean;

public class PeriodHolder extends BaseViewHolder<PeriodBean> {

    @Bind(R.id.tv_less_name)
    TextView mName;
    @Bind(R.id.tv_less_status)
    TextView mStatus;
    @Bind(R.id.tv_less_time)
    TextView mTime;
    private Context context;

    public PeriodHolder(Context context){
        this.context = context;
    }

    @Override
    public View createView() {
        View view = View.inflate(MyApplication.getContext(), R.layout.item_lesson, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void bindView(PeriodBean data, int pos) {
        mName.setText(data.getPNAME());
        // Status "0" shows the unfinished badge with the creation time, and "1" shows the finished
        // badge with the update time. Any other value leaves status and time as the recycled view
        // last had them. A null status makes this switch throw NullPointerException.
        switch (data.getPSTATUS()){
            case "0":
                mStatus.setBackgroundResource(R.drawable.icon_unfinish);
                mStatus.setText("未完成");
                mTime.setText("最近更新 : " + data.getPCREATETIME());
                break;
            case "1":
                mStatus.setText("已完成");
                mStatus.setBackgroundResource(R.drawable.icon_finished);
                mTime.setText("完成时间 : " + data.getPUPDATETIME());
                break;
        }

    }
}
