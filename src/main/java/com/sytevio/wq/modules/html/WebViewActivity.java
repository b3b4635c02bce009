package com.sytevio.wq.modules.html;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.WebViewData;

/**
 * 内置浏览器。extra："WebViewData" 标题与网址；"bHideMore" 隐藏右上角更多（复制链接、浏览器打开）；
 * "bZoomWebView" 可缩放；"isChangeTitleByPage" 为 false 时标题不随网页标题变（默认只在没给标题时变）
 */
public class WebViewActivity extends SharedDetailTitleActivity {

    private WebView webView;
    private WebViewData webViewData;
    private boolean isChangeTitleByPage;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webViewData = (WebViewData) getIntent().getSerializableExtra("WebViewData");
        String title = webViewData == null ? null : webViewData.getTitle();
        isChangeTitleByPage = getIntent().getBooleanExtra("isChangeTitleByPage", StrUtil.isEmptyOrNull(title));
        if (getIntent().getBooleanExtra("bHideMore", false)) {
            sharedTitleView.initTopBanner(title);
        } else {
            sharedTitleView.initTopBanner(title, "更多");
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (getIntent().getBooleanExtra("bZoomWebView", false)) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
        }
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (isChangeTitleByPage && StrUtil.notEmptyOrNull(pageTitle)) {
                    sharedTitleView.getTextViewTitle().setText(pageTitle);
                }
            }
        });
        setContentView(webView);
        if (webViewData != null && StrUtil.notEmptyOrNull(webViewData.getUrl())) {
            webView.loadUrl(webViewData.getUrl());
        }
    }

    @Override
    protected void onClickDo(View v) {
        if (v == sharedTitleView.getButtonLeft() && webView.canGoBack()) {
            webView.goBack();
        } else if (v == sharedTitleView.getButtonStringRight()) {
            final String url = webView.getUrl() != null ? webView.getUrl() : webViewData.getUrl();
            new AlertDialog.Builder(this).setItems(new String[]{"复制链接", "在浏览器中打开"},
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                StrUtil.copyText(url);
                                L.toastShort("已复制");
                            } else {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                        }
                    }).show();
        } else {
            super.onClickDo(v);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
