/*
 * Shows the teacher's analysis screen as three tabs and keeps the textbook chosen in a
 * ChooseBookTextView in a static field that other classes read through getSelectedResource.
 * onCreate binds the views, registers a book listener and then calls getStuYear. onBookCleared
 * stores the value and rebuilds the tabs. onBookSelected stores the book and broadcasts the
 * SUBJECTID action for existing receivers. Both callbacks update the empty view and the
 * history-year warning. Switching tabs updates the title and tab colours and calls loadData on the
 * new fragment, and onDestroy resets the static selection.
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
import com.almevel.acfragment.AnalyFragmentTea1;
import com.almevel.acfragment.AnalyFragmentTea2;
import com.almevel.acfragment.AnalyFragmentTea3;
import com.almevel.acfragment.BaseFragment;
import com.almevel.entity.ResourceId;
import com.almevel.entity.TeaSetSubject;
import com.almevel.utils.ListUtils;
import com.almevel.views.ChooseBookTextView;
import com.almevel.views.SemesterTypeView;
import com.zhaojin.myviews.MyFragmentLayout;

import java.util.ArrayList;
import java.util.List;

public class TeacherAnalysisActivity extends BaseViewActivity {
    @Bind(R.id.textbtn)
    TextView mTextbtn;
    public MyFragmentLayout fragmentLayout;
    public List<Fragment> fragments = new ArrayList<>();

    @Bind(R.id.empty)
    RelativeLayout empty;
    @Bind(R.id.bookchange)
    ChooseBookTextView bookchange;
    /**
     * Static so that code without a reference to this activity can read the current book. It
     * outlives the instance, which is why onDestroy sets it back to null.
     */
    private static ResourceId selectedResource;
    /**
     * Action of the broadcast sent on each book selection; the MODIFY extra carries the
     * MODIFYSUBJECTID string as its value.
     */
    public static String subjectAction = "SUBJECTID";
    public static String modifyExtraKey = "MODIFY";
    public static String modifySubjectIdExtra = "MODIFYSUBJECTID";

    public static ResourceId getSelectedResource() {
        return selectedResource;
    }

    List<TeaSetSubject> subjects = new ArrayList<>();

    /**
     * Indexed by tab position, so the order must match the fragments added in setupTabs: the
     * change listener uses newPosition to index both this array and the fragment list.
     */
    private String[] tabTitles = new String[]{"作业分析", "章节知识点", "学生分析"};


    private void setupTabs() {
        // onBookCleared can call setupTabs more than once. Without this clear, the list would grow
        // to 6 or 9 entries, and positions 3 and above would no longer match tabTitles.
        fragments.clear();
        final int blueColor = getResources().getColor(R.color.blue_56);
        final int blackColor = getResources().getColor(R.color.black_26);
        AnalyFragmentTea1 fragment1 = new AnalyFragmentTea1();
        AnalyFragmentTea2 fragment2 = new AnalyFragmentTea2();
        AnalyFragmentTea3 fragment3 = new AnalyFragmentTea3();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);

        fragmentLayout.setScorllToNext(false);//设置切换不会平滑
        fragmentLayout.setScorll(false);//设置禁止滑动
        fragmentLayout.setWhereTab(0);
        // Runs on each tab switch: it sets the title from tabTitles, turns the old tab label black
        // and the new one blue, then calls loadData on the fragment at newPosition, which must
        // therefore be a BaseFragment.
        fragmentLayout.setOnChangeFragmentListener(new MyFragmentLayout.ChangeFragmentListener() {
            @Override
            public void change(int oldPosition, int newPosition, View oldView, View newView) {
                ((TextView) findViewById(R.id.title)).setText(tabTitles[newPosition]);
                ((TextView)oldView.findViewById(R.id.tab_text)).setTextColor(blackColor);
                ((TextView)newView.findViewById(R.id.tab_text)).setTextColor(blueColor);

                ((BaseFragment) fragments.get(newPosition)).loadData();
            }
        });

        fragmentLayout.setAdapter(fragments, R.layout.tablayout_tea, 261);
        // A limit of 4 exceeds the three pages, so once created, every tab fragment stays attached
        // instead of being destroyed when off screen.
        fragmentLayout.getViewPager().setOffscreenPageLimit(4);

    }
    /**
     * Shows hisYear_error only when a resource is given and ListUtils.isHistoryYear reports its
     * study year as a history year. A null resource hides the warning.
     */
    public void showYearError(ResourceId resourceId){
        TextView view=findViewById(R.id.hisYear_error);
        if(resourceId!=null&&ListUtils.isHistoryYear(resourceId.getStudyYear(),this)){
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on without checking requestCode, so any filtering is left to the
        // picker view.
        bookchange.onBookPicked(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tea_analy);
        // Must run before the listener setup below, because bookchange and empty stay null until
        // they are bound.
        ButterKnife.bind(this);
        fragmentLayout = findViewById(R.id.myFragmentLayouts);
        setTitleText(getResources().getString(R.string.study_analy));
        showBackButton(true);
        bookchange.setBookSelectListener(new ChooseBookTextView.OnBookSelectListener() {
            @Override
            public void onBookSelected(ResourceId selected) {
                // The tabs are not rebuilt here. Fragments that are already running learn of the
                // change only through the broadcast below.
                selectedResource = selected;
                empty.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setAction(subjectAction);
                intent.putExtra(modifyExtraKey, modifySubjectIdExtra);
                sendBroadcast(intent);
                showYearError(selected);
            }

            @Override
            public void onBookCleared(ResourceId selected) {
                selectedResource = selected;
                // Recreates all three tab fragments, so a cleared or replaced book starts from
                // fresh fragments.
                setupTabs();
                if (selectedResource != null) {
                    empty.setVisibility(View.GONE);
                } else {
                    empty.setVisibility(View.VISIBLE);
                }
                showYearError(selected);
            }
        }, SemesterTypeView.typeFive);
        // Called after the listener is set, so any callback this triggers reaches the listener.
        bookchange.getStuYear();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Resets the shared selection so that a later instance does not start with this screen's
        // last book.
        selectedResource = null;
    }
}
