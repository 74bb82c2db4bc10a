/*
 * Student task list with two tabs, homework ("003") and exams ("005"), each a
 * TaskListStudentFragment1 hosted in a MyFragmentLayout_line. A "taskStatusChange" broadcast makes
 * both tabs reset and reload; the receiver is registered in onCreate and unregistered in
 * onDestroy. The "position" extra, read in onCreate and again in onNewIntent, chooses the tab that
 * onResume switches to; only the value 1 has an effect. Tab titles turn blue when selected and
 * grey-black otherwise.
 */
package com.almevel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.acfragment.TaskListStudentFragment1;
import com.zhaojin.myviews.MyFragmentLayout_line;

import java.util.ArrayList;
import java.util.List;

public class TaskListStudentActivity extends BaseViewActivity {

    /**
     * Order matters: index 0 is homework and index 1 exams, which the receiver relies on.
     */
    public List<Fragment> fragments = new ArrayList<>();
    @Bind(R.id.myFragmentLayout)
    MyFragmentLayout_line myFragmentLayout;
    /**
     * Pending tab request from the "position" extra; selectTab sets it back to 0 once acted on.
     */
    private int position = 0;

    BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception here, such as a missing fragment or a failed cast, is printed and
            // swallowed, so one broadcast never crashes the screen.
            try {
                ((TaskListStudentFragment1) fragments.get(0)).resetAndLoad();
                ((TaskListStudentFragment1) fragments.get(1)).resetAndLoad();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list_student_new);
        setTitleText("作业");
        showBackButton(true);
        ButterKnife.bind(this);

        // Defaults to 0, the homework tab, when the extra is missing.
        position = getIntent().getIntExtra("position", 0);

        IntentFilter filter = new IntentFilter("taskStatusChange");
        // The receiver is registered before initTabs fills the fragment list; onReceive runs on
        // the main thread, so it does not run before onCreate returns.
        registerReceiver(statusReceiver, filter);
        initTabs();
    }

    private void initTabs() {
        final int blueColor = getResources().getColor(R.color.btn_blue_normal);
        final int blackColor = getResources().getColor(R.color.black_54);
        fragments.add(new TaskListStudentFragment1("003"));//003 :作业
        fragments.add(new TaskListStudentFragment1("005"));//005 :考试
        myFragmentLayout.setScorllToNext(true);
        myFragmentLayout.setScorll(true);
        myFragmentLayout.setWhereTab(1);
        myFragmentLayout.setTabHeight(6, getResources().getColor(R.color.btn_blue_normal), false);
        // Recolors only the two tab views involved in each change: the old one with black_54, the
        // new one with btn_blue_normal.
        myFragmentLayout.setOnChangeFragmentListener(new MyFragmentLayout_line.ChangeFragmentListener() {
            @Override
            public void change(int old, int target, View oldView, View newView) {
                ((TextView) oldView.findViewById(R.id.tab_text)).setTextColor(blackColor);
                ((TextView) newView.findViewById(R.id.tab_text)).setTextColor(blueColor);
            }
        });
        myFragmentLayout.setAdapter(fragments, R.layout.tablayout_student_task, 515);
    }

    /**
     * Only position 1 acts: after 200 ms it scrolls to the second tab and sets the current
     * intent's "position" extra and the field to 0, so later resumes keep the user's tab.
     */
    private void selectTab(final int position) {
        if (position == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delay gives the pager time to be laid out after resume before switching
                    // with animation to the exam tab.
                    myFragmentLayout.viewPager.setCurrentItem(1, true);
                    getIntent().putExtra("position", 0);
                    // Called before the field is reset, so it receives the value 1 that triggered
                    // the switch.
                    myFragmentLayout.onPageScrolled(TaskListStudentActivity.this.position, 0, 0);
                    TaskListStudentActivity.this.position = 0;
                }
            }, 200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(statusReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; after the first switch the field is 0, so later resumes leave the
        // tab alone.
        selectTab(this.position);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new value takes effect in the onResume that follows onNewIntent.
        position = intent.getIntExtra("position", 0);
    }
}
