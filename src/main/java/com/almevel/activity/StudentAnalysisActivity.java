/*
 * Runs a student's analysis screen as three tabbed fragments in a custom fragment layout. onCreate
 * only wires up the book chooser. The fragments and tabs are built when the chooser calls
 * onBookCleared, while onBookSelected passes each new ResourceId to the fragments already built.
 * Both callbacks update the empty-state view and the past-year notice, and the 'type' extra can
 * open the third tab first.
 */
package com.almevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.acfragment.AnalyFragmentStu3;
import com.almevel.acfragment.AnalyOperFragment;
import com.almevel.acfragment.AnalyRankFragment;
import com.almevel.acfragment.BaseFragment;
import com.almevel.entity.ResourceId;
import com.almevel.utils.ListUtils;
import com.almevel.views.ChooseBookTextView;
import com.almevel.views.SemesterTypeView;
import com.zhaojin.myviews.MyFragmentLayout;

import java.util.ArrayList;
import java.util.List;

public class StudentAnalysisActivity extends BaseViewActivity implements
        ChooseBookTextView.OnBookSelectListener {

    /**
     * Static so other code can reach the tab host; onDestroy clears it only while it still refers
     * to this activity's own view.
     */
    public static MyFragmentLayout layout;

    @Bind(R.id.empty)
    RelativeLayout empty;
    @Bind(R.id.bookchange)
    ChooseBookTextView bookchange;

    /**
     * The order matches tabTitles, so a tab index from 0 to 2 picks both the fragment and its
     * title.
     */
    public List<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles = new String[]{"作业分析", "班级排名", "知识点分析"};
    public ResourceId resourceId;
    /**
     * Read from the 'type' extra; only the value 1 changes behavior, by opening the third tab.
     */
    private int analysisType = 0;

    @Override
    protected void onDestroy() {
        if (layout != null && layout == findViewById(R.id.myFragmentLayout)) {
            layout = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is handed to the book chooser.
        bookchange.onBookPicked(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_student_analy);
        ButterKnife.bind(this);
        showBackButton(true);
        setTitleText(getResources().getString(R.string.study_analy));
        analysisType = getIntent().getIntExtra("type", 0);
        initBookChooser();
    }

    /**
     * 教材加载器
     */
    private void initBookChooser() {
        // The listener is set before getStuYear so the chooser has a target for the callbacks that
        // follow.
        bookchange.setBookSelectListener(this, SemesterTypeView.typeFive);
        bookchange.getStuYear();
    }

    private void setupFragments() {
        // Clearing keeps the list at three entries when a later clear runs this method again.
        fragments.clear();
        final int blueColor = getResources().getColor(R.color.btn_blue_normal);
        final int blackColor = getResources().getColor(R.color.black_26);
        fragments.add(new AnalyOperFragment());
        fragments.add(new AnalyRankFragment());
        fragments.add(new AnalyFragmentStu3());
        layout = findViewById(R.id.myFragmentLayout);
        layout.setScorllToNext(false);
        layout.setScorll(false);
        layout.setWhereTab(0);
        layout.setOnChangeFragmentListener(new MyFragmentLayout.ChangeFragmentListener() {
            @Override
            public void change(int previous, int index, View previousView, View currentView) {
                TextView title = findViewById(R.id.title);
                // For example, switching to tab 1 sets the second title, recolors the two tab
                // labels and loads the second fragment's data.
                title.setText(tabTitles[index]);

                ((TextView) previousView.findViewById(R.id.tab_text))
                        .setTextColor(blackColor);
                ((TextView) currentView.findViewById(R.id.tab_text))
                        .setTextColor(blueColor);
                ((BaseFragment) fragments.get(index)).loadData();
            }
        });
        layout.setAdapter(fragments, R.layout.tablayout_stu, 260);
        // A limit of 4 exceeds the three pages, so the pager keeps every page attached.
        layout.getViewPager().setOffscreenPageLimit(4);
        if (analysisType == 1) {
            layout.getViewPager().setCurrentItem(2, true);
            layout.onPageScrolled(2, 0, 0);
        }
    }

    @Override
    public void onBookSelected(ResourceId resource) {
        resourceId = resource;
        empty.setVisibility(View.GONE);
        // Before setupFragments has run, the list is empty and nothing is updated.
        for (int i = 0; i < ListUtils.getSize(fragments); i++) {
            ((BaseFragment) fragments.get(i)).setResource(resourceId);
        }
        updateYearError(resource);
    }

    @Override
    public void onBookCleared(ResourceId resource) {
        resourceId = resource;
        setupFragments();
        if (resource != null) {
            empty.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.VISIBLE);
        }
        updateYearError(resource);
    }

    /**
     * Shows the notice only when a resource exists and ListUtils judges its study year to be
     * historical; a null resource hides it.
     */
    public void updateYearError(ResourceId resource) {
        TextView errorText = findViewById(R.id.hisYear_error);
        if (resource != null
                && ListUtils.isHistoryYear(resource.getStudyYear(), this)) {
            errorText.setVisibility(View.VISIBLE);
        } else {
            errorText.setVisibility(View.GONE);
        }
    }
}
