package com.almevel.test;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.su.zhaorui.R;
import com.almevel.utils.AppInfo;

/**
 * 关于:在 WebView 中显示应用名称和版本
 */
public class WebTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle("关于");
        String html = "<html><body style='text-align:center'><h3>" + getString(R.string.app_name)
                + "</h3><p>版本 V" + AppInfo.getVersionName(this) + "</p></body></html>";
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
