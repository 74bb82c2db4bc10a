/*
 * Lists knowledge-point score entries in an EbagListView through a KnowledgeScoreAdapter, with an
 * empty view when there are none. The entries come from the constructor. onSaveInstanceState saves
 * them as JSON under knowledgeScoreInfo and onCreateView parses them back, so a fragment recreated
 * through the no-argument constructor still gets its data.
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
import com.almevel.adapter.KnowledgeScoreAdapter;
import com.almevel.entity.AnalyDetailInfo;
import com.almevel.utils.JsonUtils;
import com.almevel.views.EbagListView;

import java.util.List;

public class KonwledgeFragment extends BaseFragment {
    @Bind(R.id.empty_tv)
    TextView emptyTv;
    @Bind(R.id.empty)
    RelativeLayout empty;
    @Bind(R.id.a_topic_list)
    EbagListView aTopicList;
    private List<AnalyDetailInfo.GetKnowledgeScoreInfoBean> knowledgeScores;

    public KonwledgeFragment(List<AnalyDetailInfo.GetKnowledgeScoreInfoBean> knowledgeScores) {
        this.knowledgeScores = knowledgeScores;
    }
    public KonwledgeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A saved state takes precedence over the constructor's list, since it replaces
        // knowledgeScores before the adapter is built.
        if (savedInstanceState != null) {
            String value = savedInstanceState.getString("knowledgeScoreInfo");
            knowledgeScores = JsonUtils.parseJsonArray(value, AnalyDetailInfo.GetKnowledgeScoreInfoBean.class);
        }
        View view = inflater.inflate(R.layout.fragment_konwledge, null);
        ButterKnife.bind(this, view);
        aTopicList.setAdapter(new KnowledgeScoreAdapter(getActivity(), knowledgeScores));
        aTopicList.setEmptyView(empty);
        return view;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as the read in onCreateView; renaming one key without the other loses
        // the list on recreation.
        String value = JsonUtils.toJson(knowledgeScores);
        outState.putString("knowledgeScoreInfo", value);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
