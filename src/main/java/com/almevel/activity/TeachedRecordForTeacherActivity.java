/*
 * Shows a teacher's teaching records, filtered either by month or by chapter, and reloads the
 * whole list from the server on each filter change. onCreate starts in month mode with the current
 * month. The two radio buttons switch between a month picker row and a chapter picker row. The
 * chapter comes from preferences, from a ResourceIdBuilder cache lookup, or from the unit-choice
 * screen's result. Every path ends in loadRecords, which owns the shared teachingRecords list
 * behind the adapter and sends exactly one of the two filters, leaving the other empty.
 */
package com.almevel.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.adapter.TeachedRecordAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TeachingListInfo;
import com.almevel.test.VideoTestActivity;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.ResourceIdBuilder;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.YearMonthDialog;
import com.zhaojin.myviews.Loading;

import android.network.StringResponseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;

/**
 * Lists the teacher's teaching records, filtered either by month (byDateRadio) or by chapter
 * (byChapterRadio).
 * Every filter change reloads the whole list from the server.
 */
public class TeachedRecordForTeacherActivity extends BaseViewActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioButton.OnCheckedChangeListener {

    @Bind(R.id.radio1)
    RadioButton byDateRadio;
    @Bind(R.id.radio2)
    RadioButton byChapterRadio;
    @Bind(R.id.mListView)
    PullToRefreshListView mListView;
    @Bind(R.id.layout_choice_unit)
    LinearLayout layoutChoiceUnit;
    @Bind(R.id.layout_choice_time)
    LinearLayout layoutChoiceTime;
    @Bind(R.id.res_catalog_tv)
    TextView res_catalog_tv;
    @Bind(R.id.time)
    TextView time_tv;
    @Bind(R.id.empty)
    RelativeLayout empty;

    /**
     * This backing list is shared with the adapter, so it is changed only in place (clear and
     * addAll) and never replaced.
     */
    private ArrayList<TeachingListInfo> teachingRecords = new ArrayList<>();
    private TeachedRecordAdapter recordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teached_record);
        // Binding must come after setContentView, because the generated binder looks the views up
        // in the inflated layout.
        ButterKnife.bind(this);

        showBackButton(true);
        setTitleText("授课记录");

        byDateRadio.setText("按日期");
        byChapterRadio.setText("按章节");
        layoutChoiceTime.setVisibility(View.VISIBLE);
        // The "yyyy-MM" pattern matches what the month picker later builds, so both the initial
        // and the picked month reach the server in the same zero-padded form.
        String time =new SimpleDateFormat("yyyy-MM").format(new Date());
        currentMonth=time;
        time_tv.setText(time);
        // initViews creates recordAdapter, and loadRecords calls notifyDataSetChanged on it at
        // once, so this order must stay.
        initViews();
        loadRecords(time,"");
    }


    private void initViews() {
        layoutChoiceTime.setOnClickListener(this);

        byDateRadio.setOnCheckedChangeListener(this);
        byChapterRadio.setOnCheckedChangeListener(this);

        //使listView创建适配器
        recordAdapter = new TeachedRecordAdapter(this, teachingRecords);
        mListView = findViewById(R.id.mListView);
        mListView.setOnItemClickListener(this);
        // Pulling is disabled, so the empty refresh callbacks below are never triggered.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setAdapter(recordAdapter);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });
    }

    /**
     * Sends one filter at a time: month mode passes a "yyyy-MM" string with an empty chapterId,
     * and chapter mode passes an empty time with the chapter's directory ID.
     */
    private void loadRecords(String timer, String chapterId) {
        // Clearing and notifying before the request means old rows vanish while the loading dialog
        // shows, and stay gone if the call does not succeed.
        teachingRecords.clear();
        recordAdapter.notifyDataSetChanged();
        // Parameters go into a sorted map before RequestSigner.signParams signs them, so the
        // signature is computed over a fixed key order.
        TreeMap<String, String> param = new SortTreeMap();
        param.put("userId", MyApplication.getUser(this).getUid());
        param.put("chapterId", chapterId);
        param.put("time", timer);
        StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, this, "正在加载")) {

            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                // The success handler replaces the list contents with the parsed array. Concurrent
                // loads are not ordered, so whichever response arrives last is what stays shown.
                ArrayList<TeachingListInfo> teachingListInfos = (ArrayList<TeachingListInfo>) JsonUtils.parseJsonArray(result.getResult(), TeachingListInfo.class);
                teachingRecords.clear();
                teachingRecords.addAll(teachingListInfos);
                recordAdapter.notifyDataSetChanged();
                // The empty view is attached only after the first successful response, so the
                // placeholder never appears before any data has arrived.
                mListView.getRefreshableView().setEmptyView(empty);
            }
        };

        ApiRequests.getTeachingList(this, RequestSigner.signParams(param), handler);
    }

    /**
     * Entered from onCheckedChanged right after the unit row is made visible. A unit saved in
     * preferences as JSON is preferred; otherwise a default unit is looked up.
     */
    private void showChapterChoice() {
        if (layoutChoiceUnit.getVisibility() == View.VISIBLE) {
            String restoredId = PreferenceStore.getInstance(this).getResourceId();
            if (!TextUtils.isEmpty(restoredId)) {
                ResourceId id = JsonUtils.fromJson(restoredId, ResourceId.class);
                res_catalog_tv.setText(id.getContent());
                loadRecords("", id.getDirId());
            } else {
                fetchDefaultUnit();
            }

            // The listener is reattached on every switch to chapter mode; setOnClickListener
            // replaces the previous one rather than adding another.
            layoutChoiceUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUnitChoice();
                }
            });
        }
    }

    /**
     * loadRecords runs only inside onResourceIdReady, so the chapter list appears only after the
     * builder delivers a unit.
     */
    private void fetchDefaultUnit() {
        ResourceIdBuilder idBuilder = new ResourceIdBuilder(this) {
            @Override
            public void onResourceIdReady(ResourceId resourceId) {
                super.onResourceIdReady(resourceId);
                res_catalog_tv.setText(resourceId.getContent());
                loadRecords("", resourceId.getDirId());
            }
        };
        idBuilder.restoreFromCache();
    }

    /**
     * 打开单元选择
     */
    private void openUnitChoice() {
        Intent intent = new Intent(this, ResChoiceUnitActivity.class);

        // Request code 4 must match the check in onActivityResult.
        startActivityForResult(intent, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed choice reloads. A cancelled choice keeps the previous chapter label and
        // list.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            ResourceId id = (ResourceId) data.getSerializableExtra("resourceId");
            res_catalog_tv.setText(id.getContent());
            loadRecords("", id.getDirId());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(this, VideoTestActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Switching fires this callback for both buttons, once unchecked and once checked.
        // Filtering on isChecked makes each switch load exactly once.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.radio1:
                    layoutChoiceTime.setVisibility(View.VISIBLE);
                    layoutChoiceUnit.setVisibility(View.GONE);
                    // Returning to month mode reuses the last chosen month rather than resetting
                    // to the current one.
                    loadRecords(currentMonth, "");
                    break;

                case R.id.radio2:
                    layoutChoiceTime.setVisibility(View.GONE);
                    layoutChoiceUnit.setVisibility(View.VISIBLE);
                    showChapterChoice();
                    break;

            }
        }
    }

/**
 * Holds the selected month as "yyyy-MM". It is set in onCreate and updated by the picker.
 */
String currentMonth;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_choice_time:
                // 当前日期
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based, and the dialog receives them unchanged, so it
                // opens on today's date.
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                YearMonthDialog dialog=new YearMonthDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so values 0 to 8 are months 1 to 9 and need a
                        // leading zero: monthOfYear 2 gives "Y-03", while monthOfYear 10 gives
                        // "Y-11".
                        if(monthOfYear < 9){
                            currentMonth=(year +"-0" + (monthOfYear + 1));
                        }else {
                            currentMonth=(year +"-" + (monthOfYear + 1));
                        }
                        time_tv.setText(currentMonth);
                        loadRecords(currentMonth,"");
                    }
                }, year, month,day);

                dialog.show();
                break;
        }
    }
}
