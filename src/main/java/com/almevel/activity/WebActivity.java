/*
 * Shows a web page in a WebView, with the title and URL taken from the extras passed to start. A
 * loading dialog stays up until a page finishes, and links open inside the same view. Both the
 * system back key and the header back button step back through the WebView history before closing
 * the screen.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.su.zhaorui.R;
import com.almevel.utils.LogUtil;
import com.zhaojin.myviews.Loading;

public class WebActivity extends BaseViewActivity {

    private WebView webView;
    private Loading loadingDialog;
    private String url;

    private void goBackOrFinish() {
        // The activity finishes only when the history has nothing left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        setContentView(R.layout.activity_web);
        String title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        setTitleText(title);
        showBackButton(true);
        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });
        webView = findViewById(R.id.webView1);
        loadingDialog = Loading.show(loadingDialog, this, "正在加载...");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Mixed-content mode exists from API 21, so older devices skip it. With it set, http
        // resources load inside https pages.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished fires for every page, so dismiss can run more than once.
                // Exceptions there are logged, not raised.
                if (loadingDialog != null) {
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url here and returning true keeps navigation in this view, and each
                // link is logged.
                view.loadUrl(url);
                LogUtil.logDebug(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }
}
