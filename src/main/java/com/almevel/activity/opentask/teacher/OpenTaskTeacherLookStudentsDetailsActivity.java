/*
 * Shows a teacher one finished student submission per page in a swipeable pager, starting at the
 * position the caller chose, and lets the teacher share the current student's work as a link. The
 * bean list arrives in the intent built by start and feeds the adapter, whose pages are details
 * fragments cached per position. currentPosition follows the selected page, and both sharing and
 * the fragment's submit callback read it to pick the bean.
 */
package com.almevel.activity.opentask.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.acfragment.BaseFragment;
import com.almevel.acfragment.opentask.teacher.OpenTaskTeacherLookStudentDetailsFragment;
import com.almevel.activity.BaseViewActivity;
import com.almevel.api.ApiRequests;
import com.almevel.entity.OpenTaskFinishedStudentBean;
import com.almevel.views.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenTaskTeacherLookStudentsDetailsActivity extends BaseViewActivity implements ViewPager.OnPageChangeListener, OpenTaskTeacherLookStudentDetailsFragment.OnSubmitListener {

    @Bind(R.id.open_task_tea_look_stu_vp) ViewPager mViewPager;
    @Bind(R.id.textbtn) TextView shareTv;
    private List<OpenTaskFinishedStudentBean> beans;

    // 下标
    private int currentPosition;
    private int startIndex;
    private String taskId;

    /**
     * Holds one fragment per pager position, so repeated getItem calls for a position get the same
     * instance.
     */
    private Map<Integer, BaseFragment> fragments;
    private final String shareUrlPrefix = ApiRequests.taskApiUrl + "task/teacher/open/shareStudentTask";
    FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            // A missing beans extra gives an empty pager rather than a NullPointerException.
            return beans == null ? 0: beans.size();
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }
    };

    /**
     * The first request for an index builds a fragment that gets that index's bean as its "bean"
     * argument and this activity as its submit listener. Later requests for the same index, for
     * example index 2 asked for twice, return the stored fragment.
     */
    private BaseFragment createFragment(int index) {
        if (!fragments.containsKey(index)) {
            final OpenTaskTeacherLookStudentDetailsFragment fragment = new OpenTaskTeacherLookStudentDetailsFragment();
            fragment.setSubmitListener(this);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", beans.get(index));
            fragment.setArguments(bundle);
            fragments.put(index, fragment);
            return fragment;
        }
        return fragments.get(index);
    }

    /**
     * The list is cast to ArrayList so it can travel as a serializable extra, so data must be an
     * ArrayList. indexOf picks the first page.
     */
    public static void start(Context context, List<OpenTaskFinishedStudentBean> data, String taskId, String classId, int indexOf) {
        Intent intent = new Intent(context, OpenTaskTeacherLookStudentsDetailsActivity.class);
        intent.putExtra("beans", (ArrayList<OpenTaskFinishedStudentBean>)data);
        intent.putExtra("indexOf", indexOf);
        intent.putExtra("taskId", taskId);
        intent.putExtra("classId",classId);
        context.startActivity(intent);
    }

    private void initViews() {
        shareTv.setText("分享");
        shareTv.setVisibility(View.VISIBLE);
        mViewPager.setAdapter(pagerAdapter);
        // The page listener is added only after this call, so onPageSelected does not fire for the
        // starting page; that is why onCreate sets currentPosition to startIndex.
        mViewPager.setCurrentItem(startIndex);
        mViewPager.addOnPageChangeListener(this);
    }
    private void shareStudentWork() {
        String studentId =  beans.get(currentPosition).getStudentId();

        ShareUtils.shareWebPage(this, "开放作业详情",
                "忍不住分享,这位同学的回答实在是……", shareUrlPrefix + "/" + taskId + "/" + studentId);
    }


    /**
     * With 5 beans, a submit on position 4 closes the screen and shows a toast. Positions 0 to 3
     * move to the next page, and onPageSelected then updates currentPosition.
     */
    @Override
    public void onSubmitted() {
        beans.get(currentPosition).setIsChecked("001");
        int last = beans.size() -1;
        if (currentPosition == last) {
            finish();
            Toast.makeText(context,"已提交学生批改完成", Toast.LENGTH_SHORT).show();
        } else {
            mViewPager.setCurrentItem(currentPosition + 1);
        }
    }

    @OnClick({R.id.textbtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textbtn:
                shareStudentWork();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_task_teacher_look_student_details);
        ButterKnife.bind(this);

        // The cache and beans must exist before initViews attaches the adapter, which reads both.
        fragments = new HashMap<>();
        beans = (List<OpenTaskFinishedStudentBean>)getIntent().getSerializableExtra("beans");
        startIndex = getIntent().getIntExtra("indexOf", 0);
        currentPosition = startIndex;
        setTitleText("开放式作业详情");
        taskId = getIntent().getStringExtra("taskId");
        showBackButton(true);
        initViews();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
