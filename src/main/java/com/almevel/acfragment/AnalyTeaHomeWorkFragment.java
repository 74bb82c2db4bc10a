/*
 * Lists the students of one class, ranked for the teacher's selected subject and book, and opens a
 * student's homework detail when a row is tapped. onCreateView binds the views, reads the selected
 * ResourceId from TeacherAnalysisActivity, sets up the list and requests the ranking. A
 * SubjectReciver registered on the activity repeats the request whenever the subject broadcast
 * arrives. The response replaces the contents of rankList, the list the adapter was built on, so
 * notifying the adapter shows the new order. The receiver is registered per view and unregistered
 * in onDestroyView.
 */
package com.almevel.acfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.activity.PersonalHomeWorkDetailActivity;
import com.almevel.activity.TeacherAnalysisActivity;
import com.almevel.adapter.TeaStuAnalyAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.StudentRankByYearInfo;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * 教师端平均分排名
 */
public class AnalyTeaHomeWorkFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private List<StudentRankByYearInfo> rankList = new ArrayList<>();
    @Bind(R.id.pull_listView)
    PullToRefreshListView mPullListView;
    private TeaStuAnalyAdapter adapter;
    @Bind(R.id.empty)
    RelativeLayout empty;
    /**
     * Only the one-argument constructor sets classId. With the no-argument constructor it stays
     * null and no ranking is ever requested.
     */
    String classId;
    //需要传递的参数
    ResourceId resourceId;
    SubjectReciver receiver;

    public AnalyTeaHomeWorkFragment() {
    }

    public AnalyTeaHomeWorkFragment(String classId) {
        this.classId = classId;
    }

    private void initListView() {
        adapter = new TeaStuAnalyAdapter(getActivity(), this.rankList);
        // Pull-to-refresh is switched off, so new data comes only from requests triggered by view
        // creation or by the broadcast. The empty layout shows while rankList has no rows.
        mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullListView.setAdapter(adapter);
        mPullListView.setEmptyView(empty);
        mPullListView.setOnItemClickListener(this);
    }

    /**
     * 获取排名
     */
    private void requestRankings() {
        if (classId == null || resourceId == null) {
            return;
        }
        TreeMap<String, String> map = new SortTreeMap<>();
        map.put("classId", classId);
        map.put("subjectId", resourceId.getSubjectId());
        map.put("bookId", resourceId.getBookId());
        map.put("studyYear", resourceId.getStudyYear());
        map.put("studyPeriod", resourceId.getStudyPeriod());
        map.put("isWholeBook", resourceId.getIsWholeBook());
        StringResponseHandler stringResponseHandler = new StringResponseHandler(getActivity()) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                ArrayList<StudentRankByYearInfo> list = (ArrayList<StudentRankByYearInfo>) JsonUtils.parseJsonArray(responseResult.getResult(), StudentRankByYearInfo.class);
                for (StudentRankByYearInfo rankByYearInfo : list) {
                    rankByYearInfo.getAvgRate();
                    rankByYearInfo.setAvgRate(rankByYearInfo.getAvgRate());
                }
                // Sorting uses StudentRankByYearInfo's own ordering, then the copy loop walks the
                // result backwards, so rankList ends up in reverse of that order. For example,
                // ascending a, b, c becomes c, b, a.
                Collections.sort(list);
                // rankList is cleared and refilled rather than replaced because the adapter keeps
                // a reference to this same list.
                rankList.clear();
                for (int i = list.size() - 1; i >= 0; i--) {
                    rankList.add(list.get(i));
                }
                adapter.notifyDataSetChanged();
            }
        };
        ApiRequests.getStudentRate(getActivity(), RequestSigner.signParams(map), stringResponseHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_analy_tea_homework, null);
        ButterKnife.bind(this, view);
        // Without a class id or a selected resource, requestRankings sends nothing.
        resourceId = TeacherAnalysisActivity.getSelectedResource();
        initListView();
        requestRankings();
        receiver = new SubjectReciver();
        receiver.fragment = this;
        getActivity().registerReceiver(receiver, new IntentFilter(TeacherAnalysisActivity.subjectAction));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        getActivity().unregisterReceiver(receiver);
    }


    /**
     * Holds its fragment explicitly. onReceive rereads the selected resource and requests only
     * when one is selected, keeping the fragment's resourceId in step with the activity.
     */
    public class SubjectReciver extends BroadcastReceiver {
        AnalyTeaHomeWorkFragment fragment;

        @Override
        public void onReceive(Context context, Intent intent) {
            fragment.resourceId = TeacherAnalysisActivity.getSelectedResource();
            if (fragment.resourceId != null) {
                fragment.requestRankings();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parrent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), PersonalHomeWorkDetailActivity.class);
        // Row positions are offset by one from rankList indexes, so position 1 reads rankList
        // entry 0.
        intent.putExtra("stuName", this.rankList.get(position - 1).getStudentName());
        intent.putExtra("classId", this.classId);
        intent.putExtra("stuId", this.rankList.get(position - 1).getStudenId());
        startActivity(intent);
    }

}
