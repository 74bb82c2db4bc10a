package com.almevel.acfragment;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;

/**
 * Shows the page at url in a WebView, keeping link navigation inside the fragment.
 */
public class ResPreviewHtmlFragment extends BaseFragment {

    @Bind(R.id.webView)
    WebView webView;

    private String url;

    public ResPreviewHtmlFragment(){}
    /**
     * The URL is saved in onSaveInstanceState and read back in onCreateView, because a recreated
     * instance uses the empty constructor.
     */
    public ResPreviewHtmlFragment(String url){
        this.url = url;
    }


    public void initWebView() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        // 设定支持viewport
        webSettings.setLoadWithOverviewMode(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 适应内容大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setJavaScriptEnabled(true);

        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        //是否显示内置的缩放控件
        webSettings.setDisplayZoomControls(false);

        webView.requestFocus();
        //允许加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0 equals WebSettings.MIXED_CONTENT_ALWAYS_ALLOW. The setter exists only from API 21,
            // hence the version check.
            webSettings.setMixedContentMode(0);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时停止加载
            }
            // 防止加载网页时调起系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the link was handled, after it has been loaded
                // here.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(savedInstanceState !=null){
            url = savedInstanceState.getString("url");
        }
        // A new view and WebView are inflated on each call, and each one is destroyed in
        // onDestroyView.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_respreview_html, null);
        ButterKnife.bind(this, root);
        initWebView();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroyed before unbinding, while the field still refers to the view. A failure is
        // logged so unbinding still runs.
        try {
            webView.destroy();
        } catch (Exception e){
            e.printStackTrace();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url",url);
    }
}
