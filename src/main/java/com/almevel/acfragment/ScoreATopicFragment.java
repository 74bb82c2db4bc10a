/*
 * Shows per-question score statistics for one major question as a list. The question list comes
 * from the constructor or, when the fragment is recreated, from a JSON string in the saved state.
 * onSaveInstanceState writes that same string under "questionScoreinfo", so the two methods must
 * agree on the key and the bean type. onCreateView binds the views, builds a QuestionScoreAdapter
 * over the list and makes the empty layout the list's empty view.
 */
package com.almevel.acfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter.QuestionScoreAdapter;
import com.almevel.entity.AnalyDetailInfo;
import com.almevel.utils.JsonUtils;
import com.almevel.views.EbagListView;

import java.util.List;

/**
 * 分数统计-单个大题
 */

public class ScoreATopicFragment extends BaseFragment {

    @Bind(R.id.a_topic_list)
    EbagListView aTopicList;
    @Bind(R.id.empty_tv)
    TextView emptyTv;
    @Bind(R.id.empty)
    RelativeLayout empty;

    private List<AnalyDetailInfo.QuestionScoreinfoBean> questions;


    public ScoreATopicFragment() {
    }

    public ScoreATopicFragment(List<AnalyDetailInfo.QuestionScoreinfoBean> questions) {
        this.questions = questions;
    }

    /**分数统计-单个大题列表*/
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_a_topic, null);
        ButterKnife.bind(this, view);

        // Saved state takes precedence because, when Android recreates a fragment, it uses the
        // no-argument constructor, which leaves questions unset.
        if (savedInstanceState != null) {
            String questionsJson = savedInstanceState.getString("questionScoreinfo");
            questions = JsonUtils.parseJsonArray(questionsJson, AnalyDetailInfo.QuestionScoreinfoBean.class);
        }

        QuestionScoreAdapter questionAdapter = new QuestionScoreAdapter(getActivity(), questions);

        aTopicList.setAdapter(questionAdapter);
        aTopicList.setEmptyView(empty);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("questionScoreinfo", JsonUtils.toJson(questions));
    }
}
