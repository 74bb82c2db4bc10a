/*
 * Creates, starts, pauses and cancels file downloads, keeping one FileInfo record per resId in the
 * LitePal database. createFileInfo builds an unsaved record from a DataBean. startDownload saves
 * that record, then either returns the task already cached in the DownloadListener singleton or
 * starts a new FileDownloader task tagged with the record. Pause and cancel look the task up in
 * that same listener and act on its tagged FileInfo. The finished code goes from 5 at creation to
 * 1 when started and 2 when paused.
 */
package com.almevel.download;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.almevel.entity.DataBean;
import com.almevel.entity.FileInfo;
import com.almevel.service.DownLoadService;
import com.almevel.utils.DateUtils;
import com.almevel.utils.ListUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DownloadHelper {

    //创建新的下载文件
    public static FileInfo createFileInfo(Context context, DataBean data, String subjectName, String dirName){
        // Progress and length start at 0 and nothing is saved here; the record only reaches the
        // database through startDownload.
        FileInfo info = new FileInfo();
        info.setResId(data.getUid());
        info.setFileName(data.getName());
        info.setRealName(data.getFileName());
        info.setAddScroe(data.isAddScroe());
        info.setUrl(data.getFileLocation());
        info.setProgress(0);
        info.setLength(0);
        info.setFileType(data.getFileType());
        info.setSubjectName(subjectName);
        info.setDirName(dirName);
        info.setFinishedCode(5);
        info.setFinishedTime(DateUtils.getCurrentTime());
        return info;
    }

    //获取数据库中存储的当前下载文件的信息
    public static FileInfo findFileInfo(String resId) {
        List<FileInfo> list = DataSupport.where("resId = ?", resId).find(FileInfo.class);
        if(ListUtils.isEmpty(list)){
            return null;
        }
        // Returns the first matching row only, or null when no row has this resId.
        return list.get(0);
    }

    //开始下载
    public static BaseDownloadTask startDownload(Context context, FileInfo info) {
        if(info == null){
            return null;
        }
        //文件保存路径
        String path = DownLoadService.DOWNLOAD_PATH + info.getRealName();
        // The canonical check rejects a realName such as "../a.pdf" that resolves outside the
        // download directory; in that case nothing is saved or started.
        if (!isInsideDownloadDir(path)) {
            return null;
        }
        info.setFinishedCode(1);
        //如果知道下载过当前文件且文件信息未保存到数据库,则删除数据库中文件记录信息
        FileInfo fileInfo = findFileInfo(info.getResId());
        // When the passed object is a new, unsaved one, the stored row for this resId is dropped,
        // so save() below leaves one row rather than two.
        if (fileInfo != null && !info.isSaved()) {
            fileInfo.delete();
        }
        //保存当前文件信息,准备下载并更新进度
        info.save();
        BaseDownloadTask task;
        // If a task for this resId is still cached, it is returned as is and keeps its own tag;
        // the record just saved with code 1 is not attached to it.
        if ((task = DownloadListener.getInstance(context.getApplicationContext()).getTask(info.getResId())) != null) {
            return task;
        }else {
            task = FileDownloader.getImpl()
                    .create(info.getUrl())
                    .setCallbackProgressTimes(2000)
                    .setMinIntervalUpdateSpeed(100)
                    .setPath(path)
                    .setListener(DownloadListener.getInstance(context.getApplicationContext()));
            task.setTag(info);
            task.start();
        }
        return task;
    }

    //判断保存路径是否位于下载目录内
    private static boolean isInsideDownloadDir(String path) {
        try {
            String base = new File(DownLoadService.DOWNLOAD_PATH).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Appending the separator stops a sibling directory such as "downloads2" from matching
            // a base of "downloads".
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    //暂停下载
    public static BaseDownloadTask pauseDownload(Context context, String resId) {
        BaseDownloadTask task;
        if ((task = DownloadListener.getInstance(context.getApplicationContext()).getTask(resId)) != null) {
            FileInfo info = (FileInfo) task.getTag();
            info.setFinishedCode(2);
            info.save();
            FileDownloader.getImpl().pause(task.getId());
        }
        return task;
    }

    //取消下载
    public static BaseDownloadTask cancelDownload(Context context, FileInfo fileInfo) {
        BaseDownloadTask task;
        if ((task = DownloadListener.getInstance(context.getApplicationContext()).getTask(fileInfo.getResId())) != null) {
            FileInfo info = (FileInfo) task.getTag();
            // The record is deleted before pausing; the paused() callback that follows saves it
            // again only if isSaved() still reports it as stored.
            info.delete();
            FileDownloader.getImpl().pause(task.getId());
        } else {
            fileInfo.delete();
        }
        return task;
    }

}
