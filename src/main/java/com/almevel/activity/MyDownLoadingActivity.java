/*
 * Shows the download records stored in the LitePal FileInfo table as a list, keeps each row's
 * progress in step with "file_download" broadcasts, and lets the user pause, resume, open or
 * delete downloads. onCreate binds the views, then setupViews builds the shared downloadingList,
 * selectedList and adapter, then loadDownloads fills the list and registers the receiver that
 * onDestroy unregisters. A tag of 0 or 1 on settingTv records whether edit mode is on. In edit
 * mode rows can be checked, selectedList mirrors the checked rows, and updateButtons keeps the
 * delete and select-all controls in step with it.
 */
package com.almevel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.adapter.FileDownloadAdapter;
import com.almevel.download.DownloadHelper;
import com.almevel.entity.DataBean;
import com.almevel.entity.FileInfo;
import com.almevel.entity.ResourseInfo;
import com.almevel.service.DownLoadService;
import com.almevel.utils.ConfirmDialog;
import com.almevel.utils.FileUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 我的下载
 */
public class MyDownLoadingActivity extends BaseViewActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.my_down_load_lv)
    ListView mListView;

    @Bind(R.id.empty)
    RelativeLayout mEmpty;

    @Bind(R.id.empty_tv)
    TextView empty_tv;

    @Bind(R.id.textbtn)
    TextView settingTv;

    @Bind(R.id.down_load_setting_ll)
    LinearLayout settingContent;

    @Bind(R.id.down_load_select_all_tv)
    TextView selectAllTv;

    @Bind(R.id.down_load_delete_tv)
    TextView deleteTv;

    @Bind(R.id.menu_back)
    ImageButton menu_back;

    private FileDownloadAdapter downloadAdapter;

    /**
     * Time of the last progress update applied to the list; it starts at creation, so an
     * in-progress broadcast arriving within one second of opening the screen is skipped.
     */
    long lastUpdateTime = System.currentTimeMillis();

    private List<FileInfo> downloadingList = null;

    /**
     * The "code" extra picks how a broadcast is applied; a missing code reads as -1 and falls to
     * the default branch.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int code = intent.getIntExtra("code", -1);

            switch (code) {
                case 1://正在更新进度，每秒执行一次
                    FileInfo fileInfo1 = (FileInfo) intent.getSerializableExtra("fileInfo");

                    // Progress updates are applied at most once per 1000 ms: with the last applied
                    // update at 10.0 s, a broadcast at 10.6 s is dropped, and one at 11.2 s is
                    // applied and becomes the new reference time.
                    if (System.currentTimeMillis() - lastUpdateTime > 1000) {
                        lastUpdateTime = System.currentTimeMillis();
                        updateDownloadInfo(fileInfo1);
                    }
                    break;
                // Any broadcast whose code is not 1 is applied at once and is never skipped by the
                // throttle.
                default:
                    FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
                    updateDownloadInfo(fileInfo);
                    break;
            }
        }
    };



    /**
     * Creates the two lists and the adapter that every other method shares, so it must run before
     * loadDownloads or any click handler. Both tags start at 0, meaning edit mode off and not all
     * selected, and every (int) getTag() cast elsewhere depends on these tags being set here.
     */
    private void setupViews() {
        settingTv.setVisibility(View.VISIBLE);
        settingTv.setText("编辑");
        empty_tv.setText("暂无下载");
        settingTv.setTag(0);
        selectAllTv.setTag(0);

        deleteTv.setTextColor(getResources().getColor(R.color.black_26));
        deleteTv.setEnabled(false);

        downloadingList=new ArrayList<>();
        selectedList = new ArrayList<>();

        // The adapter subclass keeps selectedList in step with a row's check flag: a checked row
        // is added, an unchecked one is removed, and then the buttons are refreshed.
        downloadAdapter = new FileDownloadAdapter(this, downloadingList) {
            @Override
            public void setSelectedPosition(int position) {
                FileInfo fileInfo = downloadingList.get(position);

                if (fileInfo.isCheck()) {
                    selectedList.add(fileInfo);
                }else {
                    fileInfo.setCheck(false);
                    selectedList.remove(fileInfo);
                }

                updateButtons();
            }
        };
        mListView.setAdapter(downloadAdapter);
        mListView.setEmptyView(mEmpty);
        mListView.setOnItemClickListener(this);
        settingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 0 means not editing: entering edit mode sets tag 1, shows the bottom action
                // bar and switches the adapter to check mode; pressing the same button again
                // leaves edit mode.
                if ((int) settingTv.getTag() == 0) {
                    settingTv.setTag(1);
                    settingTv.setText("取消");
                    settingContent.setVisibility(View.VISIBLE);
                    downloadAdapter.setCheckMode(true);

                } else {
                    exitEditMode();
                }
            }
        });
    }

    /**
     * Launches this screen from any context with no extras, since all its data comes from the
     * local database.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyDownLoadingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 退出编辑模式
     */
    private void exitEditMode() {
        // Resets both tags to 0 and greys out and disables delete, then clears every check flag
        // and selectedList, so the next entry into edit mode starts with nothing selected.
        settingTv.setText("编辑");
        settingTv.setTag(0);
        selectAllTv.setText("全选");
        selectAllTv.setTag(0);
        deleteTv.setTextColor(getResources().getColor(R.color.black_26));
        deleteTv.setEnabled(false);
        settingContent.setVisibility(View.GONE);

        for (int i = 0; i < downloadingList.size(); i++) {
            downloadingList.get(i).setCheck(false);
        }
        
        if (selectedList != null) {
            selectedList.clear();
        }

        downloadAdapter.setCheckMode(false);
    }


    /**
     * Finds the first row whose resId equals the broadcast record's and copies its finished code,
     * progress and speed onto that row, keeping the list object the adapter holds. If no row
     * matches, nothing changes, but the list is still redrawn.
     */
    private void updateDownloadInfo(FileInfo fileInfo){
        for (int i = 0; i < ListUtils.getSize(downloadingList); i++) {
            if (downloadingList.get(i).getResId().equals(fileInfo.getResId())){
                downloadingList.get(i).setFinishedCode(fileInfo.getFinishedCode());
                downloadingList.get(i).setProgress(fileInfo.getProgress());
                downloadingList.get(i).setSpeed(fileInfo.getSpeed());
                break;
            }
        }

        downloadAdapter.notifyDataSetChanged();
    }

    /**
     * 查询下载记录
     */
    private void loadDownloads(){
        // Reads every stored FileInfo record. When there are none, the edit button is hidden;
        // otherwise the shared list is refilled in place so the adapter keeps the same list
        // instance.
        List<FileInfo> downloadingList2 = DataSupport.findAll(FileInfo.class);

        if (downloadingList2 != null && downloadingList2.size() > 0) {
            settingTv.setVisibility(View.VISIBLE);
            downloadingList.clear();

            downloadingList.addAll(downloadingList2);
            downloadAdapter.notifyDataSetChanged();
        }else {
            settingTv.setVisibility(View.GONE);
        }

        // The receiver is registered whether or not any records exist, once per onCreate, and is
        // paired with the unregister call in onDestroy.
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("file_download");
        registerReceiver(downloadReceiver, downloadFilter);
    }


    private void handleItemClick(FileInfo fileInfo){
        // Acts on the row's finished code: 1 pauses; 2 and 4 first set the code to 1 so the row
        // shows as downloading right away, then restart; 3 opens the file; any other code does
        // nothing.
        switch (fileInfo.getFinishedCode()) {
            case 1://下载中，点击暂停
                DownloadHelper.pauseDownload(context, fileInfo.getResId());
                downloadAdapter.notifyDataSetChanged();
                break;
            case 2://重新开始下载
                fileInfo.setFinishedCode(1);
                DownloadHelper.startDownload(context, fileInfo);
                downloadAdapter.notifyDataSetChanged();
                break;
            case 3://下载完成
                openFile(fileInfo);
                break;
            case 4://重新开始下载
                fileInfo.setFinishedCode(1);
                DownloadHelper.startDownload(context, fileInfo);
                downloadAdapter.notifyDataSetChanged();
                break;
        }
    }

    private List<FileInfo> selectedList = null;

    /**
     * Derives all edit-bar state from the two list sizes. Delete is enabled in orange when at
     * least one row is selected. With 3 of 3 rows selected, the select-all button gets tag 1 and
     * "取消全选"; with 2 of 3 it gets tag 0 and "全选". An empty list never counts as all selected.
     */
    private void updateButtons() {
        if (selectedList.size() > 0) {
            deleteTv.setEnabled(true);
            deleteTv.setTextColor(getResources().getColor(R.color.orange));
        } else {
            deleteTv.setTextColor(getResources().getColor(R.color.black_26));
            deleteTv.setEnabled(false);
        }

        if (selectedList.size() == downloadingList.size() && downloadingList.size() != 0) {
            selectAllTv.setTag(1);
            selectAllTv.setText("取消全选");
        } else {
            selectAllTv.setTag(0);
            selectAllTv.setText("全选");
        }

        // Once every record is gone, the edit bar and edit button are hidden and the edit tag is
        // reset to 0, so back presses close the screen again.
        if (downloadingList != null && downloadingList.size() == 0) {
            settingContent.setVisibility(View.GONE);
            settingTv.setVisibility(View.GONE);
            settingTv.setTag(0);
        }
    }



    /**
     * 打开文件
     */
    public void openFile(FileInfo fileInfo) {
        if (fileInfo.getFileType() == null) {//文件类型为空
            Toast.makeText(context, "无法识别该资源", Toast.LENGTH_SHORT).show();
        }else {
            // Every branch builds the path as DOWNLOAD_PATH plus the record's real name. PPT,
            // WORD, PDF and unlisted types go to FileUtils.openFile. VADIO, SOUND and IMG first
            // check that the file exists and then open the in-app preview.
            switch (fileInfo.getFileType()) {
                case ResourseInfo.PPT:
                case ResourseInfo.WORD:
                case ResourseInfo.PDF:
                    FileUtils.openFile(MyDownLoadingActivity.this, DownLoadService.DOWNLOAD_PATH + fileInfo.getRealName());
                    break;
                case ResourseInfo.VADIO:
                case ResourseInfo.SOUND:
                case ResourseInfo.IMG:
                    //落地地址是否存在
                    File imgFile = new File(DownLoadService.DOWNLOAD_PATH + fileInfo.getRealName());
                    if (!imgFile.exists()) {
                        Toast.makeText(context,"文件不存在，请手动删除后进行重新下载" , Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The preview screen takes a list of DataBean items, so a one-item list is
                    // built with the local path as its only location and opened at index 0.
                    DataBean dataBean = new DataBean();
                    List<String> locationUrl = new ArrayList<>();
                    locationUrl.add(DownLoadService.DOWNLOAD_PATH + fileInfo.getRealName());
                    dataBean.setLocationUrl(locationUrl);// 本地地址
                    dataBean.setName(fileInfo.getFileName());
                    dataBean.setFileType(fileInfo.getFileType());
                    List<DataBean> data = new ArrayList<>();
                    data.add(dataBean);
                    ResPreviewActivity.start(MyDownLoadingActivity.this, 0, data, 0);
                    break;
                default:
                    FileUtils.openFile(MyDownLoadingActivity.this, DownLoadService.DOWNLOAD_PATH + fileInfo.getRealName());
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode (tag 1), back leaves edit mode instead of closing the screen; the toolbar
        // back button in onClick follows the same rule.
        if ((int) settingTv.getTag() == 0) {
            super.onBackPressed();
        } else {
            exitEditMode();
        }
    }

    @OnClick({R.id.down_load_select_all_tv, R.id.down_load_delete_tv, R.id.menu_back})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.down_load_select_all_tv:
                // Tag 0 checks every row and skips rows already in selectedList so none is added
                // twice; tag 1 clears every flag and the whole selection. updateButtons then sets
                // the tag and label to match the new state.
                if ((int) selectAllTv.getTag() == 0) {
                    for (int i = 0; i < downloadingList.size(); i++) {
                        FileInfo fileInfo = downloadingList.get(i);
                        fileInfo.setCheck(true);

                        if (!selectedList.contains(fileInfo)) {
                            selectedList.add(fileInfo);
                        }
                    }

                }else {
                    for (int i = 0; i < downloadingList.size(); i++) {
                        downloadingList.get(i).setCheck(false);
                    }
                    selectedList.clear();
                }

                updateButtons();
                downloadAdapter.notifyDataSetChanged();
                break;
            case R.id.down_load_delete_tv:
                // The loop always takes the head of selectedList and removes it at the end of each
                // pass, so it runs until the selection is empty. For each record, the download is
                // cancelled before its local file under DOWNLOAD_PATH is deleted, and the row is
                // removed from the shown list.
                while (selectedList.size() > 0){
                    FileInfo fileInfo = selectedList.get(0);
                    String filePath = DownLoadService.DOWNLOAD_PATH + fileInfo.getRealName();
                    DownloadHelper.cancelDownload(context, fileInfo);

                    //本地删除文件
                    File file = new File(filePath);
                    if (file.exists()) {
                        LogUtil.logErrorWithTag("test","删除:"+fileInfo.getFileName());
                        file.delete();
                    }

                    downloadingList.remove(fileInfo);
                    selectedList.remove(fileInfo);

                    downloadAdapter.notifyDataSetChanged();
                }
                // Recomputed after the loop: with nothing selected, delete is disabled, and if no
                // rows remain, the edit controls are hidden.
                updateButtons();
                break;
            case R.id.menu_back:
                if ((int) settingTv.getTag() == 0) {
                    finish();
                }else {
                    exitEditMode();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before setupViews touches them, and setupViews must create the lists
        // and adapter before loadDownloads fills them.
        setContentView(R.layout.activity_my_down_loading);
        //butterknife框架
        ButterKnife.bind(this);
        setTitleText("我的下载");
        setupViews();

        loadDownloads();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores clicks while the list is empty.
        if (downloadingList == null || downloadingList.size() == 0) {
            return;
        }


        final FileInfo fileInfo = downloadingList.get(position);

        // Codes 2 and 4 restart a download, so they ask for confirmation first, and only a
        // confirmed answer reaches handleItemClick; every other code acts at once.
        switch (fileInfo.getFinishedCode()) {

            case 2:
            case 4://先确认再下载
                new ConfirmDialog(context,"下载"){
                    @Override
                    public void onConfirm(boolean confirmed) {
                        if (confirmed) {
                            handleItemClick(fileInfo);
                        }
                    }
                };
                break;
            default:
                handleItemClick(fileInfo);
                break;
        }
    }
}
