package com.almevel.android.knoxlibray;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.almevel.android.samsung.mdm.DeviceManagerPolicy;
import com.almevel.android.samsung.setting.KnoxActivity;
import com.samsung.android.knox.KnoxHost;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 设备管理流程:激活设备管理员、注册 Knox 授权、下载并执行学校的安全策略
 */
public class MainLogic {

    private Activity activity;

    public MainLogic(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设备管理员未激活时,打开一次设备管理设置页(每次进入主页最多一次)
     */
    public void initAdmin() {
        if (!DeviceManagerPolicy.isAdminActive(activity) && MainHolder.instance().getAdminCount() == 0) {
            MainHolder.instance().setAdminCount(1);
            activity.startActivity(new Intent(activity, KnoxActivity.class));
        }
    }

    /**
     * 向 Knox 申请授权;授权不成功时提示
     */
    public boolean registerKnox() {
        boolean ok = KnoxHost.activateLicense(activity);
        if (!ok) {
            Toast.makeText(activity, "设备授权未通过", Toast.LENGTH_SHORT).show();
        }
        return ok;
    }

    /**
     * 按类别取学校的安全策略并交给设备执行(在后台线程调用)
     */
    public static boolean getdata(String url, String category, Context context) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream os = connection.getOutputStream();
            os.write(("category=" + URLEncoder.encode(category, "UTF-8")).getBytes("UTF-8"));
            os.close();
            if (connection.getResponseCode() != 200) {
                return false;
            }
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                body.write(buffer, 0, len);
            }
            is.close();
            return DeviceManagerPolicy.applyPolicy(context, body.toString("UTF-8"));
        } catch (Exception e) {
            Log.e("MainLogic", "get policy failed", e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
