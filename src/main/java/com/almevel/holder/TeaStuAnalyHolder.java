/*
 * Shows one StudentRankByYearInfo per row. createView inflates item_tea_stu_analy and binds four
 * views, and bindView writes the student name, a rank built from the position and the rate
 * followed by a percent sign.
 */
package com.almevel.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.activity.MyApplication;
import com.almevel.entity.StudentRankByYearInfo;

public class TeaStuAnalyHolder extends BaseViewHolder<StudentRankByYearInfo> {
    @Bind(R.id.tv_tea_stuname)
    TextView mTvTeaStuname;
    @Bind(R.id.tv_tea_score)
    TextView mTvTeaScore;
    @Bind(R.id.tv_tea_ranks)
    TextView mTvTeaRanks;
    @Bind(R.id.tv_score_student)
    TextView mScore;


    @Override
    public View createView() {
        View view = View.inflate(MyApplication.getContext(), R.layout.item_tea_stu_analy, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void bindView(StudentRankByYearInfo data, int pos) {
        mTvTeaStuname.setText(data.getStudentName());
        // The rank comes from pos, not the data, so pos 0 shows 第1名 and the list order sets the
        // ranking.
        mTvTeaRanks.setText("第" + (pos + 1) + "名");
        // The rate is concatenated as returned, so a value of 80 shows "80%". mTvTeaScore is not
        // written by bindView.
        mScore.setText(data.getAvgRateTwo1()+"%");
    }
}
