package com.almevel.acfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter.ChildStatsExpandableAdapter;
import com.almevel.views.ListViewForExpand;

import java.util.ArrayList;
import java.util.List;

/**
 * 分析列表显示listview
 */
public class DetailExpFragment extends BaseFragment {

    /**
     * Data and statType must be assigned before onCreateView. setupAdapter unboxes statType, so a
     * null value throws NullPointerException.
     */
    @Bind(R.id.singleTopic)
    ListViewForExpand mSingleTopicListView;

    List<List<String[]>> data;
    private List<String> titles = new ArrayList<>();
    Integer statType;

    private void setupAdapter() {
        // Runs exactly once (i = 1 only). statType 1 adds the per-question score rate title, 2
        // adds the knowledge-point statistics title, and any other value adds none. titles is
        // cleared first, so each onCreateView rebuilds it from scratch.
        titles.clear();
        for (int i = 1; i < 2; i++) {
            if (statType == 1) titles.add("单题得分率");
            else if (statType == 2) titles.add("知识点得分统计");
        }
        ChildStatsExpandableAdapter adapter = new ChildStatsExpandableAdapter(getActivity(),
                statType, titles, data);
        mSingleTopicListView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_analy_detail_above, null);
        ButterKnife.bind(this, content);
        setupAdapter();

        return content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
