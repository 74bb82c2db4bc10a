/*
 * Dialog offering download actions for one resource. On construction it loads the stored FileInfo
 * rows whose resId equals the resource uid. If there are none, it shows a single download button.
 * Otherwise it shows pause-or-continue and cancel actions, labelled from the first row's
 * finishedCode. Every click closes the dialog first and then runs the matching action.
 * startDownload saves a new record and appends it to the same list, so later pause or cancel calls
 * on this instance find it. show() sizes the window width by screen orientation.
 */
package com.almevel.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.MainActivity;
import com.almevel.download.DownloadHelper;
import com.almevel.entity.DataBean;
import com.almevel.entity.FileInfo;
import com.almevel.entity.ResourseInfo;
import com.almevel.utils.DateUtils;
import com.almevel.utils.ListUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DownloadSelectDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private DataBean data;
    private String subjectName = "";
    private String dirName = "";
    TextView resNameView;
    LinearLayout contentLayout;
    private final LinearLayout lookHttpLayout;
    private final LinearLayout downloadLayout;
    private final LinearLayout pauseLayout;
    private final LinearLayout cancelLayout;
    /**
     * Stored records for this resource; every branch looks only at the first element.
     */
    private List<FileInfo> downloadFiles;

    public DownloadSelectDialog(Context context, DataBean data){
        super(context, R.style.Transparent2);
        this.context = context;
        this.data = data;
        // Loaded once per dialog, so a status change made elsewhere after construction is not
        // reflected in labels or actions.
        downloadFiles = DataSupport.where("resId = ?", data.getUid()).find(FileInfo.class);


        View view = View.inflate(context, R.layout.dialog_down_load_select, null);
        if (!ListUtils.isEmpty(downloadFiles)) {
            TextView tv = view.findViewById(R.id.dialog_pause_tv);
            Resources resources = context.getResources();
            Drawable white;
            if (!ListUtils.isEmpty(downloadFiles)) {
                // finishedCode 1 labels the button "pause download" with the pause icon. Any other
                // code labels it "continue download" with the local icon.
                switch (downloadFiles.get(0).getFinishedCode()) {
                    case 1:
                        tv.setText("暂停下载");
                        white = resources.getDrawable(R.drawable.down_load_pause);
                        // setCompoundDrawables draws a drawable using its bounds, so the bounds
                        // are set to its natural size first; with empty bounds the icon would not
                        // appear.
                        white.setBounds(0, 0, white.getMinimumWidth(), white.getMinimumHeight());
                        tv.setCompoundDrawables(white, null, null, null);
                        break;
                    default:
                        tv.setText("继续下载");
                        white = resources.getDrawable(R.drawable.down_load_local);
                        white.setBounds(0, 0, white.getMinimumWidth(), white.getMinimumHeight());
                        tv.setCompoundDrawables(white, null, null, null);
                        break;
                }
            }
        }

        setContentView(view);
        resNameView = view.findViewById(R.id.res_name_tv);
        contentLayout = view.findViewById(R.id.download_content_ll);
        lookHttpLayout = view.findViewById(R.id.look_http_ll);
        downloadLayout = view.findViewById(R.id.dialog_download_ll);
        pauseLayout = view.findViewById(R.id.dialog_pause_ll);
        cancelLayout = view.findViewById(R.id.dialog_cancel_ll);

        lookHttpLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        pauseLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);

        // Picks the visible section once the views are bound; it must run after the layout fields
        // are assigned, or it would hit null fields.
        refreshView();
    }

    /**
     * Empty here, so the look-http click only closes the dialog unless a subclass overrides this.
     */
    public void lookHttp() {
    }

    public void setResName(String name) {
        resNameView.setText(name);
    }

    /**
     * Must be called before startDownload for the values to reach the saved record; otherwise both
     * are stored as empty strings.
     */
    public void setSubjectDir(String subject, String dir) {
        this.subjectName = subject;
        this.dirName = dir;
    }

    /**
     * No stored record shows only the download button; one or more records hide it and show the
     * pause and cancel section.
     */
    public void refreshView() {
        if (ListUtils.isEmpty(downloadFiles)) {
            downloadLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }else{
            downloadLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds and saves the record before handing it to DownloadHelper, so the download works from
     * a persisted row. finishedCode 1 is the same state that later labels the button "pause". For
     * the VADIO file type, the URL is the first entry of the location list, or "" if that list is
     * empty; other types use fileLocation. The record's file type is set to VADIO in both cases.
     */
    public void startDownload() {
        Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
        FileInfo fileInfo = new FileInfo();
        fileInfo.setResId(data.getUid());
        fileInfo.setFileName(data.getName());
        fileInfo.setAddScroe(data.isAddScroe());
        fileInfo.setRealName(data.getFileName());
        if (data.getFileType().equals(ResourseInfo.VADIO)){
            fileInfo.setUrl(ListUtils.isEmpty(data.getLocationUrl()) ? "" : data.getLocationUrl().get(0));
        }else{
            fileInfo.setUrl(data.getFileLocation());
        }
        fileInfo.setProgress(0);
        fileInfo.setLength(0L);
        fileInfo.setFileType(ResourseInfo.VADIO);
        fileInfo.setSubjectName(subjectName);
        fileInfo.setDirName(dirName);
        fileInfo.setFinishedCode(1);
        fileInfo.setFinishedTime(DateUtils.getNow());
        fileInfo.save();
        downloadFiles.add(fileInfo);

        DownloadHelper.startDownload(context, fileInfo);
    }

    /**
     * finishedCode 1 pauses by resource id. Codes 2, 3 and 4 restart the download from the stored
     * record. Any other code, or an empty list, does nothing.
     */
    public void pauseDownload() {
        if (!ListUtils.isEmpty(downloadFiles)){
            switch (downloadFiles.get(0).getFinishedCode()){
                case 1:
                    Toast.makeText(context, "暂停下载", Toast.LENGTH_SHORT).show();
                    DownloadHelper.pauseDownload(context, downloadFiles.get(0).getResId());
                    break;
                case 2:
                case 3:
                case 4:
                    Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
                    DownloadHelper.startDownload(context, downloadFiles.get(0));
                    break;
            }
        }
    }

    /**
     * The "cancel download" toast appears even when there is no record to cancel.
     */
    public void cancelDownload() {
        Toast.makeText(context, "取消下载", Toast.LENGTH_SHORT).show();
        if (!ListUtils.isEmpty(downloadFiles)){
            DownloadHelper.cancelDownload(context, downloadFiles.get(0));
        }
    }

    @Override
    public void onClick(View v) {
        // Closing first means any tap, including look-http, also closes the dialog.
        this.dismiss();
        switch (v.getId()){
            case R.id.look_http_ll:
                lookHttp();
                break;
            case R.id.dialog_download_ll:
                startDownload();
                break;
            case R.id.dialog_pause_ll:
                pauseDownload();
                break;
            case R.id.dialog_cancel_ll:
                cancelDownload();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // In portrait the width is five sevenths of the screen, for example 1080 → 771 after
        // truncation. In landscape it is half, for example 1920 → 960. The context must be an
        // Activity, or the casts throw.
        if (BaseViewActivity.getScreenWidth((Activity) context) < BaseViewActivity.getScreenHeight((Activity) context)) {
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.width = (int) (MainActivity.getScreenWidth((Activity) context) * 5.0f / 7.0f);
            this.getWindow().setAttributes(params);
        }else{
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.width = (int) (MainActivity.getScreenWidth((Activity)context) * 1.0f / 2.0f);
            this.getWindow().setAttributes(params);
        }
    }
}
