/*
 * Shows one knowledge statistics entry as a list row: its knowledge name, a score-rate label and a
 * checkbox that mirrors the entry's checked flag. createView inflates item_chapter and binds the
 * annotated fields, so it must run before bindView uses them. Checkbox visibility depends on the
 * static selected resource held by TeacherAnalysisActivity.
 */
package com.almevel.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.activity.TeacherAnalysisActivity;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.entity.KnowLedgeStatisticsInfo;
import com.almevel.utils.ListUtils;

public class ChapterKnowkedgeHolder extends BaseViewHolder<KnowLedgeStatisticsInfo> {
    @Bind(R.id.tv_capter_num)
    TextView mTvCapterNum;
    @Bind(R.id.tv_chapter_score)
    TextView mTvChapterScore;
    @Bind(R.id.checkbox)
    CheckBox checkbox;

    @Override
    public View createView() {
        View inflate = View.inflate(MyApplication.getContext(), R.layout.item_chapter, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void bindView(KnowLedgeStatisticsInfo info, int position) {
        mTvCapterNum.setText(info.getKnowledgeName());
        // Appends getAvgRate as returned, with no rounding or percent formatting.
        mTvChapterScore.setText("得分率 : " + info.getAvgRate());
        checkbox.setChecked(info.isChecked());
        // The null test comes first, so getStudyYear is never called on a missing resource. The
        // box is hidden when nothing is selected or ListUtils says the study year should hide it.
        // Both branches set visibility explicitly, so a row hidden earlier is shown again when
        // rebound.
        if (null == TeacherAnalysisActivity.getSelectedResource() ||
                ListUtils.shouldHideByStudyYear(TeacherAnalysisActivity.getSelectedResource()
                        .getStudyYear(), checkbox
                        .getContext())) {
            checkbox.setVisibility(View.GONE);
        } else {
            checkbox.setVisibility(View.VISIBLE);
        }
    }

}
