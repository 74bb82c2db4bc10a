/*
 * Shows a task's report page for one class in a WebView and lets the teacher share that page's
 * link with a caption. start passes the task id, class id and title as extras. onCreate builds the
 * caption and page URL from them, shows a loading dialog and calls initWebView, which configures
 * the WebView and loads the page. When loading finishes, the dialog is dismissed and the submit
 * button appears; tapping it shares the same URL.
 */
package com.almevel.activity.opentask.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.utils.LogUtil;
import com.almevel.views.ShareUtils;
import com.zhaojin.myviews.Loading;

public class TeacherShareOpenTaskActivity extends BaseViewActivity {

    @Bind(R.id.open_task_share_webview) WebView webView;
    @Bind(R.id.submit_bt) Button submitBt;
    private String taskId;
    private String classId;
    private Loading loadingDialog;

    private final String shareBaseUrl = "http://task.schoolapp.example/api/task/teacher/open/shareTask";
    private final String reminderText = "请家长配合督促学生按时完成作业";
    private String pageUrl;
    private String shareTitle;

    /**
     * Reads shareTitle and pageUrl, which onCreate sets before any click can arrive.
     */
    private void shareTask() {
        ShareUtils.shareWebPage(this, shareTitle, reminderText , pageUrl);
    }

    public static void start(Context context, String taskid, String classId, String title) {
        Intent intent = new Intent(context, TeacherShareOpenTaskActivity.class);
        intent.putExtra("taskId", taskid);
        intent.putExtra("classId", classId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private void initWebView() {

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.requestFocus();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // This is the only place the submit button is made visible, once a page load
                // completes.
                submitBt.setVisibility(View.VISIBLE);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the app has handled the navigation. Since
                // nothing loads the new URL, links tapped inside the page do not leave the report.
                return true;
            }
        });
        webView.loadUrl(pageUrl);
    }

    @OnClick({R.id.submit_bt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_bt :
                shareTask();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_share_open_task);
        ButterKnife.bind(this);
        taskId = getIntent().getStringExtra("taskId");
        classId = getIntent().getStringExtra("classId");
        String title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to a default word, so the caption always has a
        // subject.
        if (TextUtils.isEmpty(title)) {
            title = "作业";
        }
        shareTitle = title + "情况,请家长查看";
        setTitleText("分享报告");
        showBackButton(true);

        // The dialog is shown before loading starts. It is dismissed in onPageFinished or, if the
        // page never finishes, in onDestroy.
        loadingDialog = Loading.show(null, this, "加载中...");

        // For example, taskId 7 and classId 3 give the base URL followed by /7/3.
        pageUrl = shareBaseUrl + "/" + taskId + "/" + classId;
        LogUtil.logDebug("分享:" + pageUrl);
        initWebView();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        // The WebView is destroyed before unbind because unbind sets the webView field to null.
        // Exceptions from destroy are only printed, so unbind still runs.
        try {
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ButterKnife.unbind(this);
    }
}
