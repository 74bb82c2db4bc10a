/*
 * Base for the upload tabs. It holds the shared selection list, plus the subject code and chapter
 * id read from the host SelectedResActivity, and it sends a selection to UploadResService.
 * Subclasses add and remove items through addToSelected and removeFromSelected, then call
 * startUpload. startUpload stamps each item with the subject code, stores the list through
 * DbManager, notifies the host if it implements UploadStartListener, and starts the service with a
 * copy. queryFiles gives subclasses a MediaStore lookup by file suffix.
 */
package com.almevel.activity.uploadres;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.almevel.DB.DbManager;
import com.almevel.entity.UploadResInfo;
import com.almevel.utils.FileUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.ToastUtils;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class BaseSelectedResFragment extends Fragment {

    /**
     * Whatever the index, the selection list is emptied; overriding subclasses must call this.
     */
    @CallSuper
    public void onPageChanged(int currentIndex) {
        if (null != getActivity()) {
            switch (currentIndex) {
                default:
                    break;
            }
        }
        clearSelected();
    }

    /**
     * Shared with subclasses, which read it to compute totals and change it only through the
     * methods below.
     */
    public List<UploadResInfo> selectedFiles = new ArrayList<>();
    public RelativeLayout emptyView;

    public String subjectCode = "";

    public String chapterId = "";//章节id

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UploadStartListener) {
            this.listener = (UploadStartListener) context;
        }
        // The host must be a SelectedResActivity; any other activity makes this cast throw
        // ClassCastException. An empty location falls back to a fixed subject code.
        subjectCode = ((SelectedResActivity) getActivity()).getLoc();
        if (TextUtils.isEmpty(subjectCode)) {
            subjectCode = "C004";
        }
        chapterId = ((SelectedResActivity) getActivity()).getDirId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 添加到选择列表中
     *
     * @param bean
     */
    public void addToSelected(UploadResInfo bean) {
        // The current time in milliseconds becomes the item's id, which removeFromSelected matches
        // on.
        if (selectedFiles != null) {
            bean.setId(System.currentTimeMillis());
            selectedFiles.add(bean);
        }
    }

    /**
     * 从选择列表中移除指定的对象
     *
     * @param bean
     */
    public void removeFromSelected(@NonNull UploadResInfo bean) {
        if (ListUtils.isEmpty(selectedFiles)) {
            return;
        }
        for (UploadResInfo fileBean : selectedFiles) {
            // The break right after the removal is required: continuing the for-each over an
            // ArrayList that has changed would throw ConcurrentModificationException.
            if (fileBean.getId() == bean.getId()) {
                selectedFiles.remove(bean);
                break;
            }
        }
    }

    /**
     * 是否未空
     */
    public boolean hasSelected() {
        return !ListUtils.isEmpty(selectedFiles);
    }

    /**
     * 完全清空选择列表
     */
    public void clearSelected() {
        // A null or empty list is left as it is.
        if (selectedFiles != null && selectedFiles.size() > 0) {
            selectedFiles.clear();
        }
    }

    public void notifyMediaScanner(String filePath) {
        // KITKAT and later scan the single path through MediaScannerConnection; earlier versions
        // broadcast ACTION_MEDIA_MOUNTED with the path as data. Both paths need the fragment to be
        // attached to an activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(getActivity(), new String[]{filePath}, null, null);
        } else {
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
            intent.setData(Uri.parse(filePath));
            getActivity().sendBroadcast(intent);
        }
    }

    private UploadStartListener listener;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @CallSuper
    public void startUpload() {

        ToastUtils.showToast(getActivity(), "请稍等，正在上传中");
        // The selection is stored before the service starts. A copy of the list goes to the service
        // as "datas" with "chapterId".
        for (UploadResInfo info : selectedFiles) {
            info.setLocation(subjectCode);// 上传到的资源类型, ResourceUploader 作为 category 发送
        }
        // The location is set before storing, so the saved rows carry it.
        DbManager.getInstance().insertUploadResInfos(selectedFiles);
        // listener stays null when the host does not implement UploadStartListener.
        if(null != listener) {
            listener.onUploadStart();
        }

        Intent intent = new Intent(getActivity(), UploadResService.class);
        intent.putExtra("chapterId",chapterId);
        // a copy, as the system's delivery makes one: the tabs clear their selection right after this.
        intent.putExtra("datas", new ArrayList<>(selectedFiles));
        getActivity().startService(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 查询媒体库中以给定后缀结尾的本机文件（后缀作为参数传入，不区分大小写），新的在前。
     * category：0 文档，3 图片，与上传记录里的预览方式对应
     */
    protected List<UploadResInfo> queryFiles(Uri uri, String[] suffixes, int category) {
        List<UploadResInfo> list = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        String[] args = new String[suffixes.length];
        // Builds one LIKE clause per suffix, joined by OR: {".doc", ".pdf"} gives "_data LIKE ? OR
        // _data LIKE ?" with the arguments "%.doc" and "%.pdf".
        for (int i = 0; i < suffixes.length; i++) {
            where.append(i == 0 ? "" : " OR ").append(MediaStore.MediaColumns.DATA).append(" LIKE ?");
            args[i] = "%" + suffixes[i];
        }
        Cursor cursor = getContext().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                where.toString(), args, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        // A null cursor from the resolver yields an empty list.
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            File file = path == null ? null : new File(path);
            // Rows with no path, or whose path is not an existing regular file, are skipped.
            if (file != null && file.isFile()) {
                UploadResInfo info = new UploadResInfo();
                String name = file.getName();
                info.setFileName(name);
                info.setFilePath(path);
                // The suffix runs from the last dot, dot included: "a.b.mp3" gives ".mp3", and a
                // name with no dot gives an empty suffix.
                info.setSuffix(name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "");
                // size keeps the raw byte count as text, which AudioFragment parses to add up
                // totals; fileSize holds the formatted form.
                info.setSize(String.valueOf(file.length()));
                info.setFileSize(FileUtils.formatSize(String.valueOf(file.length())));
                info.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(file.lastModified())));
                info.setFileCategory(category);
                list.add(info);
            }
        }
        cursor.close();
        return list;
    }

    public interface UploadStartListener {
        public void onUploadStart();
    }
}
