/*
 * Lists the stored uploads that are not in state 4 and keeps them current from local "change"
 * broadcasts. onCreate binds the list, loads the records from DbManager into the adapter's backing
 * list, adds an empty view and then registers the receiver. Each broadcast updates the matching
 * record's state and progress, drops the record once it reaches state 4, and closes the screen
 * when none remain. A long press on a record whose state is not 1 offers removing it from both the
 * list and the database.
 */
package com.almevel.activity.uploadres;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.DB.DbManager;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.uploadres.adapter.UploadResRecordAdatper;
import com.almevel.entity.UploadResInfo;
import com.almevel.utils.ToastUtils;
import com.almevel.views.PublicMenuDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 上传资源的记录
 */
public class UploadRecordActivity extends BaseViewActivity {


    private UploadResRecordAdatper adapter;
    /**
     * Backing list shared with the adapter, so it is cleared and refilled in place rather than
     * replaced; every change to it is followed by notifyDataSetChanged.
     */
    private List<UploadResInfo> records = new ArrayList<>();
    @Bind(R.id.upload_record_list)
    public ListView upload_record_list;
    public RelativeLayout emptyView;// 空的view

    /**
     * 跳转到记录的界面
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UploadRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        showBackButton(true);
        setTitleText("正在上传");
        // The inflated empty view has no parent, so it is added next to the list inside the list's
        // parent; setEmptyView then shows it whenever the adapter is empty.
        emptyView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        loadRecords();
        adapter = new UploadResRecordAdatper(this, records);
        upload_record_list.setAdapter(adapter);
        ((ViewGroup) upload_record_list.getParent()).addView(emptyView);
        upload_record_list.setEmptyView(emptyView);
        upload_record_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
                final UploadResInfo info = records.get(position);
                // Records in state 1 get no menu. The method returns false, so the long press is
                // not reported as consumed.
                if (info.getState() != 1) {
                    new PublicMenuDialog(UploadRecordActivity.this, "从列表中删除该资源") {
                        @Override
                        public void onItemSelected(int index) {
                            // Removes the record object captured at press time rather than by
                            // position, then deletes the same entry from the database.
                            records.remove(info);
                            DbManager.getInstance().deleteUploadResInfo(info);
                            // Deleting the last record closes the screen instead of leaving an
                            // empty list.
                            if (records.size() == 0) {
                                UploadRecordActivity.this.finish();
                                Toast.makeText(UploadRecordActivity.this, "没有上传的资源", Toast.LENGTH_SHORT).show();
                            } else {
                                adapter.notifyDataSetChanged();
                                Toast.makeText(UploadRecordActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.show();
                }
                return false;
            }
        });
    }

    /**
     * 上传状态的广播接收者
     */
    BroadcastReceiver uploadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
            UploadResInfo info = (UploadResInfo) intent.getSerializableExtra("info");
            updateRecord(info);
        }

    };

    /**
     * 根据info的状态更新列表中对应的记录
     */
    private void updateRecord(final UploadResInfo info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Matches by id and stops at the first match. A broadcast for an id that is not
                // listed changes nothing, but the empty check below still runs.
                for (int i = 0; i < records.size(); i++) {
                    if (records.get(i).getId() == info.getId()) {
                        records.get(i).setState(info.getState());
                        records.get(i).setProgress(info.getProgress());
                        if (records.get(i).getState() == 4) {//如果状态是上传成功的  就把它删除
                            records.remove(records.get(i));
                        }
                        break;
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: one record is left and its broadcast arrives with state 4; it
                        // is removed, the size becomes 0, the toast shows and the activity
                        // finishes.
                        if (records.size() == 0) {
                            ToastUtils.show(UploadRecordActivity.this, "已全部上传成功");
                            UploadRecordActivity.this.finish();
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Refills records in place from the database and skips entries in state 4, so the adapter
     * created afterwards shares this same list.
     */
    private void loadRecords() {
        if (records != null) {
            records.clear();
        }
        List<UploadResInfo> list = DbManager.getInstance().loadUploadResInfos();
        for (UploadResInfo info : list) {
            if (info.getState() != 4) {
                records.add(info);
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_record);
        ButterKnife.bind(this);
        initViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction("change");
        // Registered after initViews, so the adapter already exists when the first broadcast
        // reaches updateRecord.
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
    }

}
