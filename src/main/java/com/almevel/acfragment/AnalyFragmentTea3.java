/*
 * Shows one tab per class taught for the teacher's selected book, and each tab is an
 * AnalyTeaHomeWorkFragment for that class id. onCreateView registers the subject-change receiver,
 * reads the selection and calls loadGrades. The signed request's reply replaces grades, and
 * setupPages then rebuilds fragments and the pager adapter, which reads both lists by position.
 * reload and the receiver re-read the selection and load again. Unlike its chapter counterpart,
 * the reply updates grades even after the view is unbound and builds pages only while the pager is
 * bound.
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
 * 学生统计-家庭作业
 */

public class AnalyFragmentTea3 extends BaseFragment {

	@Bind(R.id.tea_tabs)
	PagerSlidingTabStrip mTeaTabs;
	@Bind(R.id.tea_viewpager)
	ViewPager mTeaViewpager;
	@Bind(R.id.empty)
	RelativeLayout empty;
	

	/**
	 * Index-aligned with grades, and refilled from it in setupPages.
	 */
	private List<BaseFragment> fragments = new ArrayList<>();
	private List<GradeExErList> grades = new ArrayList<>(); 
	private ResourceId resourceId;
	SubjectReciver receiver;
	
	/**
	 * Reads the selection its host TeacherAnalysisActivity holds, as onCreateView does.
	 */
	@Override
	public void reload() {
		resourceId = TeacherAnalysisActivity.getSelectedResource();
		loadGrades();
	}

    private void setupPages(){
        fragments.clear();
        for (int i = 0; i < grades.size(); i++) {
            // Each page receives only the class id of its entry, not the whole class record.
            AnalyTeaHomeWorkFragment homeWorkFragment = new AnalyTeaHomeWorkFragment(grades.get(i).getClassId());
            fragments.add(homeWorkFragment);
        }
		// The placeholder is visible exactly when the reply held no classes.
		if(ListUtils.isEmpty(grades)) {
			empty.setVisibility(View.VISIBLE);
		} else {
			empty.setVisibility(View.GONE);
		}
        TeacherPagerAdapter pagerAdapter = new TeacherPagerAdapter(getChildFragmentManager());
        mTeaViewpager.setAdapter(pagerAdapter);
        mTeaTabs.setViewPager(mTeaViewpager);
		mTeaTabs.a();
        // Setting the limit to the class count keeps every tab's page alive instead of recreating
        // pages on swipe.
        mTeaViewpager.setOffscreenPageLimit(grades.size());
    }
	
	
	/**
     * 获取老师对应科目班级
     */
	private void loadGrades() {

		// A null selection sends no request, and the current pages stay.
		if (resourceId != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", MyApplication.getUser(getActivity()).getUid());
			params.put("studyYear", resourceId.getStudyYear());// 年级
			params.put("studyPeriod", resourceId.getStudyPeriod());// 学期
			params.put("isWholeBook", resourceId.getIsWholeBook());
			params.put("subjectId", resourceId.getSubjectId());
			params.put("bookId", resourceId.getBookId());
			ResponseHandler resultHandler = new ResponseHandler(
					getContext()) {

				@Override
				protected void onBusinessSuccess(ResponseResult result) {
					super.onBusinessSuccess(result);
					// The reply is parsed as a JSON array of class records and replaces grades
					// even if the view is gone. Pages are only rebuilt when the pager is still
					// bound.
					List<GradeExErList> list = JsonUtils.parseJsonArray(result.getResult(), GradeExErList.class);
					grades.clear();
					grades.addAll(list);
					if (mTeaViewpager != null) {
						setupPages();
					}
				}
			};

			ApiRequests.getTeachClassByBook(getContext(), RequestSigner.signParams(params), resultHandler);
			
		}
	}

	/**
	 * The adapter reads the enclosing lists when asked, so its count tracks grades after each
	 * reply.
	 */
	class TeacherPagerAdapter extends FragmentStatePagerAdapter {

        public TeacherPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {

            return grades !=null ? grades.size(): 0;
        }

        @Override
        public Fragment getItem(int position) {
            LogUtil.logDebug("初始化-->" + grades.get(position));
            // Hands back the page built in setupPages for this position.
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
		View rootView = inflater.inflate(R.layout.fragment_analy_tea_stuanaly, null);
		ButterKnife.bind(this,rootView);
		
		// Registered on the activity here and unregistered in onDestroyView, so each view lifetime
		// holds one registration.
		receiver = new SubjectReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(TeacherAnalysisActivity.subjectAction);
		getActivity().registerReceiver(receiver, filter);
		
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
			// The selection is checked before it is assigned, so a broadcast with no selection
			// leaves the previous resourceId in place.
			if(TeacherAnalysisActivity.getSelectedResource()!=null){
				resourceId = TeacherAnalysisActivity.getSelectedResource();
				loadGrades();
				// loadGrades has only sent the request, so this tests the pages of the previous
				// load.
				if(!AnalyFragmentTea3.this.fragments.isEmpty()){
					mTeaTabs.b_3 = 0;
				}
	            mTeaTabs.b();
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
