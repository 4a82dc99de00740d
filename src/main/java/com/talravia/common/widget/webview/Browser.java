/*
 * Hosts a web page for a URL carried in the launching intent, framed by a title bar, a progress
 * bar and pull-to-refresh around a BrowserView. start packs the URL into the intent. initData uses
 * the views found by initView, so initView must run first. The inner view client shows or hides
 * the progress indicators and loading dialog as pages start and finish, and offers a reload on
 * load errors. The chrome client feeds progress and page titles to the bars, and lifecycle
 * callbacks are forwarded to the web view.
 */
package com.talravia.common.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.talravia.common.R;
import com.talravia.common.common.BaseActivity;
import com.talravia.common.common.BaseDialog;
import com.talravia.common.dialog.DialogUI;
import com.talravia.common.listener.DialogCallbacks.ConfirmListener;
import com.talravia.common.widget.ItemBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class Browser extends BaseActivity implements OnRefreshListener {
    /**
     * A null or empty URL returns silently without launching anything; otherwise the URL travels
     * in the intent extras under URL_KEY.
     */
    public static void start(Context context, String url) {
        if ((url == null) || ("".equals(url))) {
            return;
        }

        Intent intent = new Intent(context, Browser.class);
        intent.putExtra(URL_KEY, url);
        context.startActivity(intent);
    }

    private static final String URL_KEY = "URL";
    private BrowserView webView;
    private SmartRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private ItemBar titleBar;

    private void reloadWebView() {
        webView.reload();
    }

    public void hideLoading() {
        super.hideLoadDialog();
    }

    public void showLoading() {
        super.showLoadDialog();
    }

    @Override
    protected void onDestroy() {
        // The web view is told first, while the activity is still intact, and only then does the
        // base teardown run.
        webView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the web history and consumes the key while an earlier page exists;
        // with no earlier page it falls through to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    // Pull-to-refresh reloads the current page
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // finishRefresh in onPageFinished stops the pull-to-refresh indicator once the reload
        // completes.
        webView.reload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initData() {
        // The left title bar button finishes the activity outright instead of stepping back
        // through web history.
        titleBar.setOnTitleBarClickListener(new ItemBar.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                finish();
            }
        });
        // This loading dialog stays up until BrowserViewClient.onPageFinished hides it.
        this.showLoading();
        refreshLayout.setOnRefreshListener(this);
        webView.setBrowserViewClient(new BrowserViewClient());
        webView.setBrowserChromeClient(new BrowserChromeClient(webView));

        // start already rejects null or empty URLs before they reach this extra.
        String url = getIntent().getStringExtra(URL_KEY);
        webView.loadUrl(url);
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titlebar);
        webView = findViewById(R.id.wv_browser_view);
        refreshLayout = findViewById(R.id.sl_browser_refresh);
        progressBar = findViewById(R.id.pb_browser_progress);
    }

    private class BrowserViewClient extends BrowserView.BaseViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
            hideLoading();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view,
                                    int errorCode,
                                    String description,
                                    String failingUrl) {
            // On a load error a message dialog appears, and both confirm and cancel reload the
            // page, so closing it always triggers a retry.
            new DialogUI.MessageBuilder(context)
                        .setContent("\u52a0\u8f7d\u9519\u8bef")
                        .setListener(new ConfirmListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog, Object result) {
                                reloadWebView();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                reloadWebView();
                            }
                        })
                    .showFromActivity(self());
        }
    }

    /**
     * Progress updates drive the progress bar directly, and a non-null page title replaces the
     * title bar text, so a null title leaves the previous text in place.
     */
    private class BrowserChromeClient extends BrowserView.BaseChromeClient {
        private BrowserChromeClient(BrowserView webView) {
            super(webView);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title != null) {
                titleBar.setTitleText(title);
            }
        }
    }
}
