/*
 * Lists the students handed in through start and gives each of them one award point on request.
 * start puts the list in the intent and launches this screen for result with request code 9.
 * onCreate reads the list back and gives it to a RandomCallAdapter. Pressing the increase button
 * runs submitAward. That method raises every student's local award, refreshes the list, and sends
 * one signed request carrying the comma-joined user ids along with the class and history ids from
 * TeachingNewActivity.teachingInfo.
 */
package com.almevel.activity;

import android.network.StringResponseHandler;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.adapter.RandomCallAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.RandomStudentBean;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;

import java.io.Serializable;
import java.util.List;
import java.util.TreeMap;

public class RandomCallActivity extends BaseViewActivity {


    @Bind(R.id.random_call_lv)
    ListView randomCallLv;
    private List<RandomStudentBean> students;
    private RandomCallAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_random_call);
        ButterKnife.bind(this);
        showBackButton(true);

        setTitleText(getString(R.string.classroom_manage_call_text));
        // The unchecked cast expects the same list that start put in as a Serializable extra.
        students = (List<RandomStudentBean>) getIntent().getSerializableExtra("data");

        initAdapter();
    }

    private void initAdapter() {
        adapter = new RandomCallAdapter(this, students);
        randomCallLv.setAdapter(adapter);
    }

    /**
     * context is cast to Activity so that startActivityForResult can be called, so passing any
     * other Context throws ClassCastException. The caller gets the result under request code 9.
     */
    public static void start(Context context, List<RandomStudentBean> studentBeans){

        Intent  intent = new Intent(context, RandomCallActivity.class);
        // The list must itself be Serializable, for example an ArrayList, or this cast throws.
        intent.putExtra("data", (Serializable) studentBeans);
        ((Activity) context).startActivityForResult(intent, 9);
    }

    /**
     * 提交加分
     */
    private void submitAward() {
        StringBuffer stringBuffer = new StringBuffer();
        for (RandomStudentBean student : students) {
            // Each id is followed by a comma, so ids 7 and 9 produce "7,9," with a trailing comma.
            stringBuffer.append(student.getUserId() + ",");
            // The local count rises before the request is sent, so the list shows the new value at
            // once.
            student.setAward(student.getAward() + 1);
        }
        adapter.notifyDataSetChanged();

        TreeMap<String, String> map = new SortTreeMap();
        // teachingInfo is a static field on TeachingNewActivity and must already be set when the
        // button is pressed, or this line throws NullPointerException.
        map.put("classId", TeachingNewActivity.teachingInfo.getClassId());
        map.put("stuId", stringBuffer.toString());// 用逗号隔开的学生id
        map.put("reason", "课堂表现好");
        map.put("rollCallType", "1");
        map.put("historyId", TeachingNewActivity.teachingInfo.getId());
        map.put("type", "1");//1 为增加
        map.put("award", "1");

        StringResponseHandler handler = new StringResponseHandler(this){
            @Override
            protected void onBusinessSuccess(ResponseResult data) {
                // Success only defers to the base handler's behaviour.
                super.onBusinessSuccess(data);
            }
        };
        ApiRequests.addScore(this,RequestSigner.signParams(map), handler);
    }


    @OnClick({R.id.increase_bt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.increase_bt:
                submitAward();
                break;
            default:
                break;
        }
    }
}
