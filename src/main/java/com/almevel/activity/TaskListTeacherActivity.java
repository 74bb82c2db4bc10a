/*
 * Teacher task list with homework ("003") and exam ("005") tabs, each a TaskListTeacherFragment1
 * in a MyFragmentLayout_line. Two buttons start TaskCreateActivity with request code 1 and
 * TeacherCreateOpenTaskActivity with request code 2. When those return the matching result, only
 * the homework tab is refreshed. A "taskStatusChange" broadcast, received between onCreate and
 * onDestroy, refreshes both tabs, and tab titles turn blue when selected and grey-black otherwise.
 */
package com.almevel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.acfragment.TaskListTeacherFragment1;
import com.almevel.activity.opentask.teacher.TeacherCreateOpenTaskActivity;
import com.zhaojin.myviews.MyFragmentLayout_line;

import java.util.ArrayList;
import java.util.List;

public class TaskListTeacherActivity extends BaseViewActivity {

    @Bind(R.id.taskCreate)
    Button taskCreate;

    /**
     * Index 0 is homework and index 1 exams; the receiver and onActivityResult cast by these
     * positions.
     */
    public List<Fragment> fragments = new ArrayList<>();
    @Bind(R.id.myFragmentLayout)
    MyFragmentLayout_line myFragmentLayout;

    BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Exceptions from a missing fragment or a failed cast are printed and not rethrown.
            try {
                ((TaskListTeacherFragment1) fragments.get(0)).refresh();
                ((TaskListTeacherFragment1) fragments.get(1)).refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 is matched against result code 1 literally, not RESULT_OK, so
        // TaskCreateActivity must set 1 for the homework tab to refresh.
        if (requestCode==1&&resultCode==1){
            ((TaskListTeacherFragment1) fragments.get(0)).refresh();
        }

        // After an open task is created with an OK result, only the homework tab at index 0 is
        // refreshed.
        if (requestCode==2&&resultCode==RESULT_OK){
            ((TaskListTeacherFragment1) fragments.get(0)).refresh();
        }

    }

    @OnClick({R.id.taskCreate,R.id.task_create_open_task})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.taskCreate:
                Intent iTaskCreate=new Intent(TaskListTeacherActivity.this,TaskCreateActivity.class);
                // The request code 1 ties this launch to the first check in onActivityResult.
                startActivityForResult(iTaskCreate, 1);
                break;
            case R.id.task_create_open_task:
                Intent intent=new Intent(TaskListTeacherActivity.this,TeacherCreateOpenTaskActivity.class);
                // Request code 2 pairs with the RESULT_OK check in onActivityResult.
                startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list_teacher);
        setTitleText("作业");
        showBackButton(true);
        ButterKnife.bind(this);

        IntentFilter filter = new IntentFilter("taskStatusChange");
        // Registered here and unregistered in onDestroy, so broadcasts are handled for the
        // activity's whole lifetime.
        registerReceiver(statusReceiver, filter);
        initTabs();
    }

    private void initTabs() {
        final int blueColor = getResources().getColor(R.color.btn_blue_normal);
        final int blackColor = getResources().getColor(R.color.black_54);
        fragments.add(new TaskListTeacherFragment1("003"));//003 :作业
        fragments.add(new TaskListTeacherFragment1("005"));//005 :考试
        myFragmentLayout.setScorllToNext(true);
        myFragmentLayout.setScorll(true);
        myFragmentLayout.setWhereTab(1);
        myFragmentLayout.setTabHeight(6, getResources().getColor(R.color.btn_blue_normal), false);
        // Only the old and new tab views are recolored on each change, black_54 and
        // btn_blue_normal respectively.
        myFragmentLayout.setOnChangeFragmentListener(new MyFragmentLayout_line.ChangeFragmentListener() {
            @Override
            public void change(int old, int target, View oldView, View newView) {
                ((TextView) oldView.findViewById(R.id.tab_text)).setTextColor(blackColor);
                ((TextView) newView.findViewById(R.id.tab_text)).setTextColor(blueColor);
            }
        });
        // The fragments must be added before this call, since the adapter takes the list as it
        // stands.
        myFragmentLayout.setAdapter(fragments, R.layout.tablayout_teachertask, 515);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; skipping it would leave the receiver registered
        // after the activity is gone.
        unregisterReceiver(statusReceiver);
    }
}
