package com.almevel.acfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almevel.api.ApiRequests;

/**
 * 游戏答题(作业类型"8")：在网页中打开本任务习题包的答题游戏
 */
public class AnswerGameFragment extends BaseFragment {

    private String taskId;
    private String packageId;
    private WebView webView;

    public AnswerGameFragment() {}

    public AnswerGameFragment(String taskId, String packageId) {
        this.taskId = taskId;
        this.packageId = packageId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            taskId = savedInstanceState.getString("taskId");
            packageId = savedInstanceState.getString("packageId");
        }
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ApiRequests.taskApiUrl + "task/student/game?taskId=" + taskId + "&packageId=" + packageId);
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) webView.destroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("taskId", taskId);
        outState.putString("packageId", packageId);
    }
}
