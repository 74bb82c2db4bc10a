/*
 * Lists plain strings. createView inflates item_scor_aver and binds three views, and bindView
 * writes only the string into the description text, leaving the image and number views as the
 * layout sets them.
 */
package com.almevel.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.activity.MyApplication;

public class ScorAverHolder extends BaseViewHolder<String> {
    @Bind(R.id.iv_scor_aver)
    ImageView mIvScorAver;
    @Bind(R.id.tv_score_desc)
    TextView mTvScoreDesc;
    @Bind(R.id.tv_score_num)
    TextView mTvScoreNum;


    @Override
    public View createView() {
        View view = View.inflate(MyApplication.getContext(), R.layout.item_scor_aver, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void bindView(String data, int pos) {
        mTvScoreDesc.setText(data);
    }
}
