package com.sytevio.wq.modules.html;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.data.LinksData;

/**
 * 抓取网页标题，生成链接卡片（LinksData）
 */
public class HtmlFetchUtil {

    public static void getHtmlLinkData(Context ctx, final String url, final HtmlFetchInterface fetchInterface) {
        final WebView webView = WebViewUtil.getInstanse(ctx).getWebView();
        webView.setWebViewClient(new WebViewClient() {
            private boolean error;

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                error = true;
            }

            @Override
            public void onPageFinished(WebView view, String finishUrl) {
                view.setWebViewClient(null);
                if (error) {
                    fetchInterface.fetchError();
                    WebViewUtil.getInstanse(view.getContext()).removeWebView();
                    return;
                }
                String title = view.getTitle();
                fetchInterface.fetchComplete(StrUtil.isEmptyOrNull(title) ? null
                        : new LinksData(null, title, url, url));
                WebViewUtil.getInstanse(view.getContext()).removeWebView();
            }
        });
        webView.loadUrl(url);
    }
}
