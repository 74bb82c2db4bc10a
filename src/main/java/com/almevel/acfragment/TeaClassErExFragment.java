/*
 * Shows a teacher's classes as tabs, one error-exercise list page per class. After the first view
 * creation it reads the current resource and the user, then requests the class list. A successful
 * response builds a title and a TeaClassErExListFragment for each class, and serves them through a
 * pager adapter linked to the tab strip. An empty or null response shows the empty layout instead.
 * reload repeats the request with the activity's current resource, and onDestroy drops the pages
 * and cached data.
 */
package com.almevel.acfragment;

import android.network.ResponseHandler;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.activity.TeaErrorExercisesActivity;
import com.almevel.api.ApiRequests;
import com.almevel.entity.GradeExErList;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.RequestSigner;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 老师班级错题主页
 */

public class TeaClassErExFragment extends BaseFragment {
    /**
     * Tab titles, kept at the same indexes as fragments. The pager adapter reads both arrays by
     * position.
     */
    private String[] classNames;
    private List<BaseFragment> fragments = new ArrayList<>();

    @Bind(R.id.main_tabs)
    PagerSlidingTabStrip mMainTabs;
    @Bind(R.id.main_viewpager1)
    ViewPager mMainViewpager;

    private ResourceId resourceId;
    private User user;

    @Bind(R.id.empty)
    RelativeLayout empty;

    @Bind(R.id.empty_tv)
    TextView emptyTv;

    /**
     * Stops onViewCreated from loading again when the view is recreated for the same instance.
     */
    private boolean loaded = false;   //只在第一次创建视图时加载

    private void setupTabs(List<GradeExErList> gradeList) {
        initPages(gradeList);
        if (!fragments.isEmpty()) {
            mMainTabs.b_3 = 0;
        }
        mMainTabs.b();
    }

    private void initPages(List<GradeExErList> gradeList) {
        // One title and one page are built per class in response order. For example, three classes
        // give three tabs, indexes 0 to 2.
        classNames = new String[gradeList.size()];
        for (int i = 0; i < gradeList.size(); i++) {
            classNames[i] = gradeList.get(i).getGradeClassName();
        }

        fragments.clear();
        for (int i = 0; i < classNames.length; i++) {
            fragments.add(new TeaClassErExListFragment(gradeList.get(i)));
        }
        if (classNames.length == 0) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
        GradePagerAdapter gradePagerAdapter = new GradePagerAdapter(getChildFragmentManager());
        mMainViewpager.setAdapter(gradePagerAdapter);
        // The off-screen limit equals the page count, so the pager keeps every class page alive
        // instead of rebuilding them while swiping.
        mMainViewpager.setOffscreenPageLimit(fragments.size());
        mMainTabs.setViewPager(mMainViewpager);
    }

    /**
     * Needs user to be set already, which onViewCreated does before its first call. Without a
     * current resource it returns without a request.
     */
    private void loadGrades() {
        if (resourceId == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("teacherId", user.getUid());
        params.put("studyYear", resourceId.getStudyYear());
        params.put("studyPeriod", resourceId.getStudyPeriod());
        params.put("isWholeBook", resourceId.getIsWholeBook());
        params.put("subjectId", resourceId.getSubjectId());
        params.put("bookId", resourceId.getBookId());
        ResponseHandler handler = new ResponseHandler(getContext(), Loading.show(null, getContext(), "正在加载")) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                List<GradeExErList> list = JsonUtils.parseJsonArray(result.getResult(), GradeExErList.class);
                // An empty answer leaves any tabs built earlier in place and only shows the empty
                // layout over them.
                if (list == null || list.size() <= 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                    setupTabs(list);
                }
            }
        };
        ApiRequests.selectClasses(getContext(), RequestSigner.signParams(params), handler);
    }

    /**
     * Runs from onDestroy. After it runs, fragments is null, so setupTabs must not be called on
     * this instance again.
     */
    private void release() {
        fragments.clear();
        fragments = null;
        resourceId = null;
        user = null;
        if (classNames != null) {
            classNames = null;
        }
    }

    @Override
    public void reload() {
        TeaErrorExercisesActivity activity = (TeaErrorExercisesActivity) getActivity();
        resourceId = TeaErrorExercisesActivity.currentResource;
        loadGrades();
    }

    class GradePagerAdapter extends FragmentStatePagerAdapter {

        public GradePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reports zero pages until the first successful load fills classNames.
            return classNames != null ? classNames.length : 0;
        }

        @Override
        public Fragment getItem(int position) {
            LogUtil.logDebug("初始化-->" + classNames[position]);
            // Returns the page built in initPages for this index, not a new instance.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return classNames[position];
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and reused. Only the view bindings are renewed on each
        // call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_view_tab_pager1, null);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private View rootView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only the first call loads data. Later calls return before reaching super.onViewCreated.
        if (loaded) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        TeaErrorExercisesActivity activity = (TeaErrorExercisesActivity) getActivity();
        resourceId = TeaErrorExercisesActivity.currentResource;
        user = MyApplication.getUser(getContext());
        loadGrades();
        loaded = true;
    }

}
