/*
 * Lists the apps offered to the user's school in a paged pull-to-refresh list and ties each entry
 * to its stored download record. loadApps fetches one page of ten for pageNo. A response replaces
 * the list on page 1 or appends to it on later pages. syncDownloads then copies progress, ids and
 * local paths from the records in DbManager and stores records for new apps. Without a network
 * only stored apps with progress 100 are shown, and leaving the screen pauses all running
 * downloads.
 */
package com.almevel.activity;

import android.graphics.drawable.ColorDrawable;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obnelor.comm.NetUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.su.zhaorui.R;
import com.almevel.DB.DbManager;
import com.almevel.adapter.ApplistAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.entity.applist.AppBean;
import com.almevel.entity.applist.AppList;
import com.almevel.utils.FileUtils;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppListActivity extends BaseViewActivity {

    private PullToRefreshListView listView;

    private ApplistAdapter adapter;
    /**
     * Page requested next, starting at 1. Pull-down resets it, pull-up advances it, and a failed
     * load past page 1 steps it back.
     */
    private int pageNo = 1;

    private List<AppBean> appList = new ArrayList<>();

    /**
     * Download records from DbManager, loaded in onCreate before the first request so the first
     * sync can match against them.
     */
    private List<AppBean> downloadedApps = new ArrayList<>();

    private SparseArray<BaseDownloadTask> downloadTasks = new SparseArray<>();

    private RelativeLayout emptyView;


    private void initListView() {
        emptyView = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        listView = findViewById(R.id.mListView);
        adapter = new ApplistAdapter(appList, this);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.windowsbg)));
        listView.getRefreshableView().setDividerHeight(20);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                loadApps(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo++;
                loadApps(false);
            }
        });

    }

    /**
     * 同步下载任务
     */
    private void syncDownloads() {
        if (downloadedApps != null && downloadedApps.size() > 0) {
            // Apps are matched to stored records by app name, and the first match supplies
            // progress, row id, download id and local path.
            for (AppBean ab : appList) {
                boolean isContain = false;
                for (AppBean ab1 : downloadedApps) {
                    if (ab.getAppName().equals(ab1.getAppName())) {
                        isContain = true;
                        ab.setProgress(ab1.getProgress());
                        ab.setId(ab1.getId());
                        ab.setAppId(ab1.getAppId());
                        ab.setLocalPath(ab1.getLocalPath());
                        break;
                    }
                }
                if (!isContain) {
                    // The path and appId are filled in only when missing, so existing values are
                    // kept. Unmatched apps are stored (and kept in downloadedApps) so later pages
                    // and refreshes match them instead of storing them twice.
                    if (ab.getAppId() == 0 || ab.getLocalPath().isEmpty()) {
                        // An app named X gets the path of the download dir plus "/X.apk", and the
                        // download library derives the id from the URL and that path.
                        ab.setLocalPath(FileUtils.getDownloadDir() + "/" + ab.getAppName() + ".apk");
                        ab.setAppId(FileDownloadUtils.generateId(ab.getDownloadUrl(), ab.getLocalPath()));
                    }
                    DbManager.getInstance().insertAppBean(ab);
                    downloadedApps.add(ab);
                }
            }

        } else {
            // With no stored records yet, every app on the page gets a path and id if missing and
            // is stored in one batch.
            for (AppBean ab : appList) {
                if (ab.getAppId() == 0 || ab.getLocalPath().isEmpty()) {
                    ab.setLocalPath(FileUtils.getDownloadDir() + "/" + ab.getAppName() + ".apk");
                    ab.setAppId(FileDownloadUtils.generateId(ab.getDownloadUrl(), ab.getLocalPath()));
                }
            }
            DbManager.getInstance().insertAppBeans(appList);
            downloadedApps.addAll(appList);
        }

    }


    /**
     * 获取App列表
     */
    private void loadApps(boolean isLoading) {

        final User user = MyApplication.getUser(this);
        if (user != null) {
            Map<String, String> map = new HashMap<>();
            String  schoolId = "";
            // Identity 1 takes the school id from teacher info and 2 from student info; any other
            // identity sends an empty schoolId.
            if (user.getIdentity().getIdentity() == 1) {
                schoolId = user.getTeacherInfo().getSchoolId();
            } else if (user.getIdentity().getIdentity() == 2) {
                schoolId = user.getStudentInfo().getSchoolId();
            }
            map.put("schoolId", schoolId);
            map.put("page", pageNo + "");
            map.put("pageSize", "10");
            // A loading dialog is shown only when isLoading is true; pull refreshes pass false and
            // rely on the list's own indicator.
            StringResponseHandler responseHandler = new StringResponseHandler(context, isLoading ? Loading.show(null, context, "正在加载") : null) {
                // Set only by onBusinessSuccess, so onComplete can tell a failed page load from a
                // successful one.
                private boolean succeeded;

                @Override
                protected void onBusinessSuccess(ResponseResult result) {
                    super.onBusinessSuccess(result);
                    succeeded = true;
                    Log.d("app list", result.getResult());
                    AppList appListResponse = JsonUtils.fromJson(result.getResult(), AppList.class);

                    // Page 1 replaces the list, and a null page-1 response leaves it empty and
                    // shows the empty view. A null later page only shows a "no more data" toast
                    // and keeps the list.
                    if (pageNo == 1) {
                        appList.clear();
                        if (appListResponse == null) {
                            adapter.notifyDataSetChanged();
                            listView.setEmptyView(emptyView);
                            return;
                        }
                        appList.addAll(appListResponse.getDatas());
                    } else {
                        if (appListResponse == null) {
                            Toast.makeText(AppListActivity.this.context,"暂无更多数据", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        appList.addAll(appListResponse.getDatas());
                    }
                    syncDownloads();
                    adapter.notifyDataSetChanged();

                }

                @Override
                protected void onComplete() {
                    super.onComplete();
                    // Undoing the increment after a failure makes the next pull-up ask for the
                    // same page: on page 2, a pull-up to 3 that fails sets pageNo back to 2.
                    if (!succeeded && pageNo > 1) {
                        pageNo--;
                    }
                    // The refresh indicator is stopped and the empty view attached whether or not
                    // the request succeeded.
                    listView.onRefreshComplete();
                    listView.setEmptyView(emptyView);
                }
            };

            ApiRequests.getAppList(context, RequestSigner.signParams(map), responseHandler, 0);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        showBackButton(Boolean.TRUE);
        setTitleText("应用");

        initListView();
        downloadedApps = DbManager.getInstance().loadAppBeans();

        if (NetUtils.isNetworkConnected(this)) {
            // appList is still empty here, so the first load shows the loading dialog.
            loadApps(appList.isEmpty());
        } else {
            if (downloadedApps != null && downloadedApps.size() > 0) {
                for (AppBean ab : downloadedApps) {
                    // Offline, only finished downloads (progress 100) are listed.
                    if (ab.getProgress() == 100) {
                        appList.add(ab);
                    }
                }

                adapter.notifyDataSetChanged();
            } else {
                listView.setEmptyView(emptyView);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pauseAll stops every running FileDownloader task, so downloads do not go on after this
        // screen closes.
        FileDownloader.getImpl().pauseAll();
    }
}
