package com.talravia.common.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 应用内浏览器的 WebView：打开脚本与本地存储
 */
public class BrowserView extends WebView {

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new BaseViewClient());
        setWebChromeClient(new BaseChromeClient(this));
    }

    public void setBrowserViewClient(BaseViewClient client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(BaseChromeClient client) {
        setWebChromeClient(client);
    }

    public void onDestroy() {
        stopLoading();
        setWebChromeClient(null);
        destroy();
    }

    public static class BaseViewClient extends WebViewClient {
    }

    public static class BaseChromeClient extends WebChromeClient {
        public BaseChromeClient(BrowserView browserView) {
        }
    }
}
