/*
 * Shows one chapter entry as a list row: its chapter name, a score-rate label and a checkbox
 * mirroring its checked flag. It uses the same item_chapter layout as the knowledge-level holder.
 * createView inflates and binds the fields, so it must run before bindView.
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
import com.almevel.entity.ChapterKnowledge;
import com.almevel.utils.ListUtils;

public class ChapterKonwLedgeTwo extends BaseViewHolder<ChapterKnowledge> {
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
    public void bindView(ChapterKnowledge chapterKnowledge, int position) {
        mTvCapterNum.setText(chapterKnowledge.getChapterName());
        // Appends getAvgRate as returned, without formatting.
        mTvChapterScore.setText("得分率 : " + chapterKnowledge.getAvgRate());
        checkbox.setChecked(chapterKnowledge.isChecked());
        // The null check short-circuits before getStudyYear. The box is hidden when no resource is
        // selected or its study year should hide it, and shown otherwise. Visibility is set in
        // both branches so a rebound row never keeps an older state.
        if (TeacherAnalysisActivity.getSelectedResource() == null||ListUtils.shouldHideByStudyYear(TeacherAnalysisActivity
                .getSelectedResource().getStudyYear(), checkbox.getContext())) {
            checkbox.setVisibility(View.GONE);
        } else {
            checkbox.setVisibility(View.VISIBLE);
        }
    }

}
