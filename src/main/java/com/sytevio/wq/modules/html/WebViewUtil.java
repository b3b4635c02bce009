package com.sytevio.wq.modules.html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/**
 * 后台抓取网页用的 WebView（不显示），用完 removeWebView 释放
 */
public class WebViewUtil {

    private static WebViewUtil instance;
    private Context ctx;
    private WebView webView;

    private WebViewUtil(Context ctx) {
        this.ctx = ctx.getApplicationContext();
    }

    public static WebViewUtil getInstanse(Context ctx) {
        if (instance == null) {
            instance = new WebViewUtil(ctx);
        }
        return instance;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebView getWebView() {
        if (webView == null) {
            webView = new WebView(ctx);
            webView.getSettings().setJavaScriptEnabled(true);
        }
        return webView;
    }

    public void removeWebView() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
