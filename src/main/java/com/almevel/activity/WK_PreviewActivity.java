/*
 * Plays back the courseware being built as a local HTML page in a WebView. Once the page loads,
 * each entry of WK_MainActivity.mainModels goes into it through initData, followed by initPage
 * with the background music URL. All values are escaped before being placed in script strings. The
 * next button pauses playback and opens WK_SettingActivity with the first page, and a "wk_finish"
 * broadcast closes this screen.
 */
package com.almevel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.umeng.socialize.UMShareAPI;

public class WK_PreviewActivity extends BaseViewActivity {

    @Bind(R.id.textbtn)
    TextView textbtn;

    private WebView webView;

    /**
     * Registered in onCreate and unregistered in onDestroy. WK_SettingActivity sends wk_finish
     * when it leaves after a save, so the preview closes as well.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private void initWebView() {
        webView = findViewById(R.id.webView1);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.loadUrl("file:///android_asset/demo/demo.html");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String mainImgSrc;
                // The loop runs after the HTML has loaded, so initData and initPage exist when
                // called. i is the page index, passed as a string: two pages give initData(...,
                // '0') and initData(..., '1'), then initPage.
                for (int i = 0; i < WK_MainActivity.mainModels.size(); i++) {
                    mainImgSrc = "javascript:initData('" + escapeJs(WK_MainActivity.mainModels.get(i).getSavaFilePath()) + "'," + "'"
                            + escapeJs(WK_MainActivity.mainModels.get(i).getVoicePath()) + "'" + "," + "'" + i + "'" + ");";
                    view.loadUrl(mainImgSrc);// 将data中素材图片赋值给html
                }

                view.loadUrl("javascript:initPage('" + escapeJs(WK_MainActivity.request.getBackMusicUrl()) + "')");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    private static String escapeJs(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c < 128 && Character.isLetterOrDigit(c)) || "/._-:".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int k = hex.length(); k < 4; k++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so its share flows can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        setTitleText("微课预览");
        showBackButton(true);

        IntentFilter finishFilter = new IntentFilter("wk_finish");
        registerReceiver(finishReceiver, finishFilter);

        textbtn.setText("下一步");
        textbtn.setVisibility(View.VISIBLE);
        textbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // pause() is called in the page so the preview stops before settings opens. The
                // first page's model goes along as the "data" extra.
                webView.loadUrl("javascript:pause()");
                Intent intent = new Intent(WK_PreviewActivity.this, WK_SettingActivity.class);
                intent.putExtra("data", WK_MainActivity.mainModels.get(0));
                startActivity(intent);
            }
        });

        initWebView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
        try {
            // Errors while destroying the WebView are logged and ignored, so teardown still
            // completes.
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // pauseAll stops playback in the page whenever the screen leaves the foreground.
            // Errors are only logged.
            webView.loadUrl("javascript:pauseAll()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
