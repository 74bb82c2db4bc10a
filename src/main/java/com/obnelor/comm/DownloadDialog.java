package com.obnelor.comm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 带进度的下载对话框：把地址下载到指定文件，完成后回调
 */
public class DownloadDialog {

    public interface DownloadListener {
        void onProgress(int progress);

        void onFinish(File file);
    }

    /**
     * @param cancelable   下载中可否取消对话框
     * @param keepExisting 文件已存在时不再下载
     */
    public static void startDownload(final Activity activity, final String url, final String path,
                                     boolean cancelable, boolean keepExisting, final DownloadListener listener) {
        final File file = new File(path);
        final File target = path.endsWith("-bat") ? new File(path.substring(0, path.length() - 4)) : file;
        if (keepExisting && file.exists()) {
            listener.onFinish(file);
            return;
        }
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在下载...");
        dialog.setMax(100);
        dialog.setCancelable(cancelable);
        dialog.show();
        new Thread() {
            @Override
            public void run() {
                boolean ok = false;
                HttpURLConnection connection = null;
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    int total = connection.getContentLength();
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    in = connection.getInputStream();
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            final int progress = (int) (done * 100 / total);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.setProgress(progress);
                                    listener.onProgress(progress);
                                }
                            });
                        }
                    }
                    out.close();
                    in.close();
                    connection.disconnect();
                    // 以 -bat 结尾的是下载中的临时文件名，完成后去掉后缀（调用方按去掉后缀的路径读取）
                    ok = !path.endsWith("-bat") || file.renameTo(target);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(out);
                    closeQuietly(in);
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final boolean success = ok;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (success) {
                            listener.onFinish(target);
                        } else {
                            Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }.start();
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
