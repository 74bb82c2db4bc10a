/*
 * Renders a ranked list of RateByStudentInfo rows. createView inflates item_score and binds its
 * views, and bindView shows a one-based rank, the student name and the average rate. The rank and
 * its badge come only from the position, so the list's order decides who ranks where.
 */
package com.almevel.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.activity.MyApplication;
import com.almevel.entity.RateByStudentInfo;

public class ScoreHolder extends BaseViewHolder<RateByStudentInfo> {
    @Bind(R.id.tv_stu_num)
    TextView mTvStuNum;
    @Bind(R.id.tv_stu_name)
    TextView mTvStuName;
    @Bind(R.id.tv_stu_score)
    TextView mTvStuScore;

    @Override
    public View createView() {
        View view = View.inflate(MyApplication.getContext(), R.layout.item_score, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void bindView(RateByStudentInfo data, int pos) {
        // Positions 0, 1 and 2 get red, yellow and blue badges; position 3 and every later one
        // gets gray.
        if(pos == 0){
            mTvStuNum.setBackgroundResource(R.drawable.red_rank_shape);
        }else if(pos == 1){
            mTvStuNum.setBackgroundResource(R.drawable.yellow_rank_shape);
        }else if(pos == 2){
            mTvStuNum.setBackgroundResource(R.drawable.blue_rank_shape);
        }else {
            mTvStuNum.setBackgroundResource(R.drawable.gray_rank_shape);
        }
        // Position 0 shows "1". The empty-string prefix turns the int into text, because setText
        // with a bare int would be read as a resource id.
        mTvStuNum.setText("" + (pos + 1));
        mTvStuName.setText(data.getStudentName());
        // When the rate is null or empty, the score text is cleared.
        if(!TextUtils.isEmpty(data.getAvgRate())){
            mTvStuScore.setText(data.getAvgRate());
        }else {
            mTvStuScore.setText("");
        }
    }
}
