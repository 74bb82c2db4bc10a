/*
 * Lists downloadable apps and drives each row's progress button through install, download, pause,
 * resume and open. getView binds an AppBean to a recycled ViewHolder, records the row's appId and
 * position in it, and picks the button state from the stored progress. A click dispatches on the
 * button's current text. Downloads go through FileDownloader with the row's holder as the task
 * tag, and DownloadCallback updates that holder and saves progress through DbManager. taskMap,
 * keyed by appId, holds running tasks so the pause branch and the callbacks can find them.
 */
package com.almevel.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obnelor.comm.NetUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.su.zhaorui.R;
import com.almevel.DB.DbManager;
import com.almevel.entity.applist.AppBean;
import com.almevel.utils.FileUtils;
import com.almevel.utils.ImageUtils2;
import com.almevel.utils.ListUtils;
import com.almevel.views.progressroundbutton.AnimDownloadProgressButton;

import java.util.ArrayList;
import java.util.List;

public class ApplistAdapter extends BaseAdapter {
    /**
     * Read both by row position (getView, clicks, pending) and by appId (getApp), so positions
     * must stay valid while downloads run.
     */
    private List<AppBean> appList;
    private Activity activity;

    public ApplistAdapter(List<AppBean> appList, Activity activity) {
        this.activity = activity;
        this.appList = appList;
    }

    static class ViewHolder {
        @Bind(R.id.app_name_tv)
        TextView app_name_tv;
        @Bind(R.id.app_size_tv)
        TextView app_size_tv;
        @Bind(R.id.app_icon)
        ImageView app_icon;
        @Bind(R.id.app_install_btn)
        AnimDownloadProgressButton app_install_btn;

        /**
         * Updated by setIds on every bind; the callbacks compare appId with the affected app so
         * they do not redraw a holder that now shows another row.
         */
        private int appId;
        private int position;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            if (ListUtils.isSmallScreen(view.getContext())) {
                app_install_btn.setTextSize(30);
            } else {
                app_install_btn.setTextSize(40);
            }
        }

        /**
         * 状态：安装
         */
        private void setInstallState() {
            app_install_btn.setTextCoverColor(Color.parseColor("#52CAC1"));
            app_install_btn.setProgressBtnBackgroundColor(Color.parseColor("#FFFFFF"));
            app_install_btn.setCurrentText("安装");
            // The text set by the state methods is what the click listener compares, so the
            // strings 安装, 继续 and 打开 here must match those in onClick.
            app_install_btn.setText("安装");
        }

        /**
         * 状态：下载中
         */
        private void setProgress(int progress) {
            app_install_btn.setProgressBtnBackgroundColor(Color.parseColor("#BEEEEE"));
            app_install_btn.setProgressBtnBackgroundSecondColor(Color.parseColor("#FFFFFF"));
            app_install_btn.setTextCoverColor(Color.parseColor("#52CAC1"));
            app_install_btn.setState(1);
            app_install_btn.setProgressText("", progress);
            // Empty text sends clicks during a download to the pause branch of onClick.
            app_install_btn.setText("");
        }

        /**
         * 状态：继续
         */
        private void setResumeState() {
            app_install_btn.setProgressBtnBackgroundColor(Color.parseColor("#52CAC1"));
            app_install_btn.setTextCoverColor(Color.parseColor("#52CAC1"));
            // This second background call replaces the first, so the resumed button ends on a
            // white background.
            app_install_btn.setProgressBtnBackgroundColor(Color.parseColor("#FFFFFF"));
            app_install_btn.setCurrentText("继续");
            app_install_btn.setText("继续");
        }

        /**
         * 状态：已安装
         */
        private void setOpenState() {
            app_install_btn.setProgressBtnBackgroundColor(Color.parseColor("#52CAC1"));
            app_install_btn.setProgressBtnBackgroundSecondColor(Color.parseColor("#52CAC1"));
            app_install_btn.setTextCoverColor(Color.parseColor("#FFFFFF"));
            app_install_btn.setState(0);
            app_install_btn.setCurrentText("打开");
            app_install_btn.setText("打开");
        }

        /**
         * Called from getView for every bind, so clicks and download callbacks resolve against the
         * row the holder shows now.
         */
        public void setIds(int appId, int positioin) {
            this.appId = appId;
            this.position = positioin;
        }
    }

    /**
     * 安装应用
     *
     * @param holder
     * @param app
     */
    private void installApp(ViewHolder holder, AppBean app) {
        // An existing APK at the local path is installed at once. Otherwise a new download to that
        // path is started and a toast reports it.
        if (FileUtils.fileExists(app.getLocalPath())) {
            NetUtils.installApk(app.getLocalPath(), activity);
        } else {
            downloadApp(app, holder);
            Toast.makeText(activity, "本地没有找到安装文件，重新下载", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaced with a new DownloadCallback on each downloadApp call; each task keeps the listener
     * it was created with.
     */
    private FileDownloadListener downloadListener;

    /**
     * Maps appId to its task. It is filled by downloadApp, emptied on error or completion, and
     * read by the pause branch. Pausing leaves the entry in place, and a later resume overwrites
     * it.
     */
    private SparseArray<BaseDownloadTask> taskMap = new SparseArray<>();

    class DownloadCallback extends FileDownloadListener {

        private ViewHolder getHolder(BaseDownloadTask task) {
            // The tag is the holder passed to downloadApp, which may since have been rebound to
            // another app.
            return (ViewHolder) task.getTag();
        }

        private AppBean getApp(BaseDownloadTask task) {
            // indexOfValue compares with ==, so only the exact task object stored in downloadApp
            // matches. Without a match, the app at the holder's current position is used instead.
            int index = taskMap.indexOfValue(task);
            if (index >= 0) {
                int appId = taskMap.keyAt(index);
                for (AppBean app : appList) {
                    if (app.getAppId() == appId) return app;
                }
            }
            return appList.get(getHolder(task).position);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            Log.d("ApplistAdapter", "已连接上服务，正在下载");
        }

        @Override
        protected void started(BaseDownloadTask task) {
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            ViewHolder holder = getHolder(task);
            // Shows the progress stored for the app the holder displays now, not the task's byte
            // counts.
            holder.setProgress(appList.get(holder.position).getProgress());
            Log.d("ApplistAdapter", "已准备就绪，准备下载");
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Converts bytes to a percentage: 512000 of 2048000 bytes gives 0.25 * 100 = 25.
            getHolder(task).setProgress((int) (((float) soFarBytes / totalBytes) * 100));
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            ViewHolder holder = getHolder(task);
            AppBean app = getApp(task);
            // The button resets to 继续 only if the holder still shows this app. Removing the task
            // makes the next 继续 click create a new one.
            if (holder.appId == app.getAppId()) {
                holder.setResumeState();//重置
            }
            taskMap.remove(app.getAppId());
        }

        @Override
        protected void retry(BaseDownloadTask task, Throwable e, int soFarBytes, int totalBytes) {
            super.retry(task, e, soFarBytes, totalBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            ViewHolder holder = getHolder(task);
            AppBean app = getApp(task);
            if (holder.appId == app.getAppId()) {
                holder.setOpenState();
            }

            //修改进度
            app.setProgress(100);
            DbManager.getInstance().updateAppBean(app);

            //移除
            int appId = app.getAppId();
            taskMap.remove(appId);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            ViewHolder holder = getHolder(task);
            AppBean app = getApp(task);
            if (holder.appId == app.getAppId()) {
                holder.setResumeState();
            }
            // Skipped when the total is 0. Otherwise 300 of 1200 bytes stores 25, which getView
            // shows as 继续 because it is neither 0 nor 100.
            if (totalBytes != 0)
                app.setProgress((int) ((float) soFarBytes * 100 / totalBytes));
            DbManager.getInstance().updateAppBean(app);
        }

    }

    /**
     * 下载文件
     *
     * @param app
     * @param holder
     */
    private void downloadApp(AppBean app, ViewHolder holder) {
        if (app == null || !app.getDownloadUrl().startsWith("http://") && !app.getDownloadUrl().startsWith("https://")) {
            return;
        }
        // 初始化callback
        downloadListener = new DownloadCallback();
        int appId = app.getAppId();
        // The holder becomes the task tag for the callbacks, and the file goes to the app's local
        // path, where installApp looks for it.
        BaseDownloadTask task = FileDownloader.getImpl().create(app.getDownloadUrl()).setTag(holder)
                .setPath(app.getLocalPath()).setListener(downloadListener);
        taskMap.put(appId, task);
        task.start();
    }

    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public Object getItem(int position) {
        return appList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.app_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AppBean appInfo = appList.get(position);

        // Refreshed on every bind because a recycled holder still carries the previous row's ids.
        viewHolder.setIds(appInfo.getAppId(), position);

        // The stored progress picks the state: 0 shows 安装, 100 shows 打开, and any other value, such
        // as 40, shows 继续.
        if (appInfo.getProgress() == 0) {
            //安装（没下载）
            viewHolder.setInstallState();
        } else if (appInfo.getProgress() == 100) {
            //打开
            viewHolder.setOpenState();
        } else {
            //继续
            viewHolder.setResumeState();
        }
        // When NetUtils.hasLauncherApp reports the package, the text is forced to 打开 whatever the
        // progress; only the text changes, and the colors stay from the state above.
        if (NetUtils.hasLauncherApp(
                appInfo.getPackeName(), activity)) {
            // 修改为打开状态
            viewHolder.app_install_btn.setCurrentText("打开");
            viewHolder.app_install_btn.setText("打开");
        }
        // The listener reads the holder from the button's tag at click time instead of capturing
        // this row's position, so a recycled row acts on the app it currently shows.
        viewHolder.app_install_btn.setTag(viewHolder);
        viewHolder.app_install_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 解决viewHolder重复利用
                ViewHolder holder = (ViewHolder) v.getTag();
                AppBean app = appList.get(holder.position);

                AnimDownloadProgressButton animDownloadProgressButton = (AnimDownloadProgressButton) v;
                String btnText = animDownloadProgressButton.getText().toString();


                // Dispatch is by text: 安装 installs or downloads, 继续 starts a download, and 打开
                // launches or installs. Any other text, including the empty text of a running
                // download, pauses.
                if ("安装".equals(btnText)) {
                    installApp(holder, app);
                } else if ("继续".equals(btnText)) {
                    downloadApp(app, holder);
                } else if ("打开".equals(btnText)) { //"打开"
                    if (NetUtils.hasLauncherApp(app.getPackeName(), activity)) {
                        // 手动设置Activity
                        List<String> packageNameList = new ArrayList<String>();
                        packageNameList.add(app.getPackeName());
                        List<ResolveInfo> launchActivityList = NetUtils
                                .getLaunchableActivities(packageNameList, activity);
                        // The first launchable activity of the package is started directly; if
                        // none is found, the click does nothing.
                        if (launchActivityList != null && launchActivityList.size() > 0) {
                            ResolveInfo launchActivity = launchActivityList.get(0);
                            ComponentName cn = new ComponentName(app.getPackeName(),
                                    launchActivity.activityInfo.name);
                            Intent intent = new Intent();
                            intent.setComponent(cn);
                            activity.startActivity(intent);
                        }

                    } else {
                        installApp(holder, app);
                    }
                } else {//暂停
                    BaseDownloadTask task = taskMap.get(holder.appId);
                    // Without a stored task, for example after an error removed it, the click does
                    // nothing.
                    if (task != null) {
                        FileDownloader.getImpl().pause(task.getId());
                    }
                }
            }
        });

        // 下载图标
        ImageUtils2.loadImageWithPlaceholder(activity, viewHolder.app_icon, appInfo.getIconUrl(), R.drawable.default_img);
        viewHolder.app_name_tv.setText(appInfo.getAppName());

        //app大小
        float size = Math.round(appInfo.getAppSize() / 1024f * 100) / 100f;
        if (size < 1) {
            viewHolder.app_size_tv.setText(appInfo.getAppSize() + " KB");
        } else {
            viewHolder.app_size_tv.setText(size + " MB");
        }

        return convertView;
    }
}
