/*
 * Shows one tab per class taught for the teacher's selected book, and each tab holds an
 * AnalyTeaPointFragment for that class. onCreateView binds the views, registers a receiver for the
 * subject-change broadcast, reads the selection from TeacherAnalysisActivity and calls loadGrades.
 * loadGrades sends a signed request, and its reply replaces grades and calls setupPages, which
 * rebuilds fragments and the pager. The adapter reads both lists by the same position. The
 * receiver repeats the load when the subject changes, and onDestroyView unregisters it.
 */
package com.almevel.acfragment;

import android.network.ResponseHandler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.activity.TeacherAnalysisActivity;
import com.almevel.api.ApiRequests;
import com.almevel.entity.GradeExErList;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 老师详情-章节知识点
 */

public class AnalyFragmentTea2 extends BaseFragment {

    @Bind(R.id.tea_point_tabs)
    PagerSlidingTabStrip mTeaPointTabs;
    @Bind(R.id.tea_point_viewpager)
    ViewPager mTeaPointViewpager;
    @Bind(R.id.empty)
    RelativeLayout empty;

    /**
     * Parallel to grades: entry i is the page for grades entry i, so both lists must keep the same
     * length.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<GradeExErList> grades = new ArrayList<>();
    ResourceId resourceId;
    SubjectReciver receiver;

    private void setupPages() {
        // Clearing first keeps the page count equal to the class count. A second load of 3 classes
        // after 2 would otherwise leave 5 pages, and position 0 would return a stale page.
        fragments.clear();
        for (int i = 0; i < grades.size(); i++) {
            AnalyTeaPointFragment homeWorkFragment = new AnalyTeaPointFragment(
                    grades.get(i));
            fragments.add(homeWorkFragment);
        }
        // With zero classes the placeholder shows, and the pager still gets an adapter whose count
        // is 0.
        if(ListUtils.isEmpty(grades)){
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
        // The pages sit inside this fragment, so they are managed by the child fragment manager. A
        // fresh adapter is made on every load.
        PointPagerAdapter pagerAdapter = new PointPagerAdapter(getChildFragmentManager());
        mTeaPointViewpager.setAdapter(pagerAdapter);
        mTeaPointTabs.setViewPager(mTeaPointViewpager);
        // A limit equal to the class count keeps every page alive. With 4 classes, a limit of 4
        // covers all neighbours of any tab.
        mTeaPointViewpager.setOffscreenPageLimit(grades.size());
    }

    /**
     * 获取老师对应科目班级
     */
    private void loadGrades() {

        // Without a selection nothing is sent, and grades keeps its previous contents.
        if (resourceId != null) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", MyApplication.getUser(getActivity()).getUid());
            params.put("studyYear", resourceId.getStudyYear());// 年级
            params.put("studyPeriod", resourceId.getStudyPeriod());// 学期
            params.put("isWholeBook", resourceId.getIsWholeBook());
            params.put("subjectId", resourceId.getSubjectId());
            params.put("bookId", resourceId.getBookId());
            ResponseHandler resultHandler = new ResponseHandler(getContext()) {

                @Override
                protected void onBusinessSuccess(ResponseResult result) {
                    super.onBusinessSuccess(result);
                    // A reply that arrives after onDestroyView finds the fields nulled by unbind.
                    // It returns before touching grades, so the old classes stay.
                    if (mTeaPointViewpager == null) {
                        return;
                    }
                    List<GradeExErList> list = JsonUtils.parseJsonArray(result.getResult(), GradeExErList.class);

                    grades.clear();
                    grades.addAll(list);
                    setupPages();
                }
            };

            // The parameter map is signed before sending, and resultHandler receives the reply.
            ApiRequests.getTeachClassByBook(getContext(), RequestSigner.signParams(params), resultHandler);

        }
    }

    class PointPagerAdapter extends FragmentStatePagerAdapter {

        public PointPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {

            // grades starts as an empty list and is only cleared and refilled in this class, so
            // the count follows its current size.
            return grades != null ? grades.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            LogUtil.logDebug("初始化-->" + grades.get(position));
            // Returns a page built in advance by setupPages rather than creating one here.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return grades.get(position).getGradeClassName();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_analy_tea_chapter_knowledge, null);
        ButterKnife.bind(this, rootView);

        // Each onCreateView registers a new receiver on the activity. onDestroyView unregisters
        // it, so each view has one registration at a time.
        receiver = new SubjectReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(TeacherAnalysisActivity.subjectAction);
        getActivity().registerReceiver(receiver, filter);

        // The selection is read from TeacherAnalysisActivity and may be null. In that case
        // loadGrades does nothing until a broadcast brings one.
        resourceId = TeacherAnalysisActivity.getSelectedResource();

        loadGrades();
        return rootView;
    }

    /**
     * 接收通知
     */
    public class SubjectReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Overwrites resourceId even with null, so a later loadGrades is skipped until a
            // non-null selection arrives.
            resourceId = TeacherAnalysisActivity.getSelectedResource();
            if (resourceId != null) {
                loadGrades();
                // loadGrades has only sent the request at this point, so fragments still holds the
                // pages of the previous load.
                if (!AnalyFragmentTea2.this.fragments.isEmpty()) {
                    mTeaPointTabs.b_3 = 0;
                }
                mTeaPointTabs.b();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        getActivity().unregisterReceiver(receiver);
    }

}
