/*
 * Shows a student's teaching records for one month. onCreate sets the month to the current
 * yyyy-MM, builds the list and its adapter in initViews, then calls loadRecords. Tapping the month
 * row opens a year-month picker whose choice updates selectedMonth and reloads. loadRecords
 * empties the shared teachingList, requests the records with signed parameters, and refills the
 * same list on success so the adapter shows the new rows.
 */
package com.almevel.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.adapter.TeachedRecordAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TeachingListInfo;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.YearMonthDialog;
import com.zhaojin.myviews.Loading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;

public class TeachedRecordForStudentActivity extends BaseViewActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.mListView)
    PullToRefreshListView mListView;
    @Bind(R.id.layout_choice_time)
    LinearLayout layoutChoiceTime;
    @Bind(R.id.time)
    TextView time_tv;
    @Bind(R.id.empty)
    RelativeLayout empty;

    private TeachedRecordAdapter adapter;
    /**
     * Month in yyyy-MM form, sent as the time parameter.
     */
    String selectedMonth;
    /**
     * Backs the adapter; it is cleared and refilled in place and never replaced, so the adapter
     * always reads the current rows.
     */
    private ArrayList<TeachingListInfo> teachingList = new ArrayList<TeachingListInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teached_record_student);
        ButterKnife.bind(this);
        showBackButton(true);
        setTitleText("授课记录");

        layoutChoiceTime.setVisibility(View.VISIBLE);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        // 获取当前日期
        Date data = new Date();
        selectedMonth = sdf.format(data);
        time_tv.setText(selectedMonth);
        initViews();
        loadRecords(selectedMonth, "");
    }


    private void initViews() {

        layoutChoiceTime.setOnClickListener(this);
        adapter = new TeachedRecordAdapter(this, teachingList);
        mListView = findViewById(R.id.mListView);
        mListView.setOnItemClickListener(this);
        // Pulling is disabled, so the empty refresh callbacks below are not triggered by gestures.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);// 去掉底部上拉的阴影
        mListView.setAdapter(adapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

    }


    /**
     * 加载授课记录
     */
    private void loadRecords(String time, String classId) {
        // Clearing before the request removes the previous month's rows while the new ones load.
        teachingList.clear();
        adapter.notifyDataSetChanged();
        // SortTreeMap is assigned as a TreeMap, so the keys are kept in sorted order before
        // signing.
        TreeMap params = new SortTreeMap();
        params.put("userId", MyApplication.getUser(this).getUid());
        // The classId argument is sent as chapterId; both callers pass an empty string.
        params.put("chapterId", classId);
        params.put("time", time);
        StringResponseHandler responseHandler = new StringResponseHandler(TeachedRecordForStudentActivity.this, Loading.show(null, TeachedRecordForStudentActivity.this, "正在加载")) {

            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                ArrayList<TeachingListInfo> data = (ArrayList<TeachingListInfo>) JsonUtils.parseJsonArray(result.getResult(), TeachingListInfo.class);
                teachingList.clear();
                teachingList.addAll(data);
                adapter.notifyDataSetChanged();
                // The empty view is attached only after the first successful load, so it does not
                // show before then.
                mListView.getRefreshableView().setEmptyView(empty);
            }
        };

        ApiRequests.getTeachingList(this, RequestSigner.signParams(params), responseHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_choice_time:
                // The picker opens on today's date rather than on the previously selected month.
                final Calendar now = Calendar.getInstance();
                int year = now.get(Calendar.YEAR);
                int monthOfYear = now.get(Calendar.MONTH);// 注意，月份在Java中是从0开始计算的
                int dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
                new YearMonthDialog(TeachedRecordForStudentActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year,
                                                  int month, int day) {
                                // month is zero-based: month 2 gives "-03" after padding, and
                                // month 10 gives "-11".
                                if (month < 9) {
                                    selectedMonth = year + "-0" + (month + 1);
                                } else {
                                    selectedMonth = year + "-" + (month + 1);
                                }
                                time_tv.setText(selectedMonth);
                                loadRecords(selectedMonth, "");
                            }
                        }, year, monthOfYear, dayOfMonth).show();

                break;
            default:
                break;
        }
    }

}
