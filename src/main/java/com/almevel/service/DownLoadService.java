package com.almevel.service;

import android.os.Environment;

/**
 * 资源下载的保存目录(下载由 com.almevel.download.DownloadHelper 完成, 文件保存在这里)。
 */
public class DownLoadService {

    /** 下载目录, 以 "/" 结尾, 后面直接接文件名 */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/sundata/sundatadownload/";
}
