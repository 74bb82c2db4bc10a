/*
 * Opens task resources for a student. A file either opens directly or is first downloaded through
 * a DialogDownload into DownLoadService.DOWNLOAD_PATH under its file name. Document types go to an
 * external viewer activity and other types to StudentTaskResPreviewActivity; a successful external
 * open is reported to the server, which sets the item's status to 005. The latest download dialog
 * is kept in a static field so dismissDownloadDialog can cancel it from elsewhere.
 */
package com.almevel.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.almevel.activity.AppListActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.StudentTaskResPreviewActivity;
import com.almevel.api.ApiRequests;
import com.almevel.entity.DataBean;
import com.almevel.entity.ResourseInfo;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TaskStudentModel;
import com.almevel.service.DownLoadService;
import com.almevel.views.DialogDownload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.network.StringResponseHandler;

public class ResourceOpenUtils {

	/**
	 * Set by startDownload each time a download starts and replaced by the next one.
	 */
	public static DialogDownload downloadDialog;

	public static void dismissDownloadDialog() {
		if (downloadDialog != null && downloadDialog.isShowing()) {
			downloadDialog.removeDownloadAndDismiss();
		}
	}

	public static void openOrDownload(Context context, DataBean dataBean, BaseAdapter adapter, TaskStudentModel model) {
		// WKJ and IMG types always skip the download step; other types are downloaded only while
		// isDowned is false.
		if (ResourseInfo.WKJ.equals(dataBean.getFileType()) || ResourseInfo.IMG.equals(dataBean.getFileType())) {
			openDownloaded(context, dataBean, model);
		} else {
			if (!dataBean.isDowned()) {
				startDownload(context, dataBean, adapter, model);
			} else {
				openDownloaded(context, dataBean, model);
			}
		}
	}

	public static void openDownloaded(Context context, DataBean dataBean, TaskStudentModel model) {
		// Document types need a local file and the external viewer, and the view is reported only
		// when that viewer actually starts.
		if (ResourseInfo.PPT.equals(dataBean.getFileType()) || ResourseInfo.PDF.equals(dataBean.getFileType())
				|| ResourseInfo.WORD.equals(dataBean.getFileType())
				|| ResourseInfo.TXT.equals(dataBean.getFileType())
				|| ResourseInfo.ECXEL.equals(dataBean.getFileType())) {
			if (openWithWps(context, DownLoadService.DOWNLOAD_PATH + dataBean.getFileName())) {
				reportResourceView(context, dataBean, model);
			}
		} else {
			File file = new File(DownLoadService.DOWNLOAD_PATH + dataBean.getFileName());
			// A local copy is passed to the preview when one exists; otherwise localPath is left
			// as it was.
			if (file.exists()) {
				dataBean.setLocalPath(file.getAbsolutePath());
			}

			// An empty status becomes 003 before the launch, and the item is marked 005 once the
			// preview has been started.
			if (TextUtils.isEmpty(dataBean.getStatus())) {
				dataBean.setStatus("003");
			}
			List<DataBean> list = new ArrayList<>();
			list.add(dataBean);
			StudentTaskResPreviewActivity.launch(context, 0, list, null, 0, model, 1);
			dataBean.setStatus("005");
		}
	}

	public static void refreshDownloadState(List<DataBean> list) {
		// Sets isDowned to match whether each file exists under the download path.
		for (int i = 0; i < ListUtils.size(list); i++) {
			File file = new File(DownLoadService.DOWNLOAD_PATH + list.get(i).getFileName());
			if (file.exists()) {
				list.get(i).setDowned(true);
			} else {
				list.get(i).setDowned(false);
			}
		}
	}

	/**
	 * Returns true only when the file exists and the activity starts. If no activity handles the
	 * intent, a dialog offers to open AppListActivity, and that dialog needs context to be an
	 * Activity.
	 */
	public static boolean openWithWps(final Context context, String path) {
		boolean result = false;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
		File file = new File(path);
		if (file != null && file.exists()) {
			intent.setData(Uri.fromFile(file));
			intent.putExtras(bundle);
			try {
				context.startActivity(intent);
				result = true;
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				CountdownDialog.showChoiceDialog("提示", "没找到WPS,无法打开原始文件",
						"去下载", "取消", (Activity) context,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								context.startActivity(new Intent(context, AppListActivity.class));
							}
						}, null);
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	private static void startDownload(Context context, DataBean dataBean, final BaseAdapter handler, TaskStudentModel model) {
		String url;
		// Videos use the first entry of getLocationUrl and other types use getFileLocation; a
		// missing URL shows a toast and opens no dialog.
		if (ResourseInfo.VADIO.equals(dataBean.getFileType())) {
			if (ListUtils.isEmpty(dataBean.getLocationUrl())) {
				url = "";
			} else {
				url = dataBean.getLocationUrl().get(0);
			}
		} else {
			url = dataBean.getFileLocation();
		}
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(context, "资源解析失败，无法下载", Toast.LENGTH_SHORT).show();
		} else {
			downloadDialog = new DialogDownload(context, url, DownLoadService.DOWNLOAD_PATH + dataBean.getFileName(),
					dataBean, model.getSubjectName(), model.getDirName());
			downloadDialog.show();
		}
	}

	/**
	 * Sends the student, task, resource id and category as sorted, signed parameters; status 005
	 * is set only on a business success response.
	 */
	private static void reportResourceView(Context context, final DataBean dataBean, TaskStudentModel model) {
		final Map<String, String> map = new SortTreeMap();
		map.put("studentId", MyApplication.getUser(context).getUid());
		map.put("taskId", model.getTaskId());
		map.put("resourceId", dataBean.getUid());
		map.put("resourceType", dataBean.getCategory());
		StringResponseHandler handler = new StringResponseHandler(context) {

			@Override
			protected void onBusinessSuccess(ResponseResult result) {
				super.onBusinessSuccess(result);
				dataBean.setStatus("005");
			}
		};
		ApiRequests.changeTaskStatus(context, RequestSigner.signParams(map), handler);
	}
}
