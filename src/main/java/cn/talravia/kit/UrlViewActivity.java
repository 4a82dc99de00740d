/*
 * Shows a web page inside the app only after a server check of its URL. afterViews reads the url
 * and title extras, finishes at once on an empty url, configures the WebView and then calls
 * checkUrlSafety. A result of 0 goes straight to loadWebPage, and 1 shows a blocked notice with a
 * feedback link. Any other result, or a failed request, shows a warning with a button that loads
 * the page anyway. onReceivedError sets hasError, and onPageFinished reads and clears it to choose
 * between the page and the error text.
 */
package cn.talravia.kit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.talravia.file.CustomDialog;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.http.HttpCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talravia.common.common.BaseDialog;
import com.talravia.common.dialog.DialogUI;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class UrlViewActivity extends BaseActivity {

    WebView webView;
    TextView errorView;
    TextView urlView;
    TextView tagView;
    TextView feedbackView;
    View dangerousLayout;
    View tipLayout;
    View warnLayout;
    View titleLine;
    Button loadButton;
    private String url;
    private String title;
    /**
     * Set when the WebView reports an error and cleared after each finished page; only
     * onPageFinished reads it.
     */
    private boolean hasError;
    /**
     * Order matters, because onMoreOptionSelected acts on the tapped position: 0 files a
     * complaint, 1 reloads, 2 copies and 3 opens the URL externally. The appended cancel entry
     * lands at 4 and falls to the default branch.
     */
    String[] moreOptions = new String[]{"投诉", "刷新", "复制链接", "在浏览器打开"};

    /**
     * Posts the URL to the check endpoint while the load dialog is shown; the dialog is hidden
     * before the reply is parsed.
     */
    private void checkUrlSafety() {
        showLoadDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        HttpClient.post("/OtherAuth/CheckUrlSafe", params, new HttpCallback<String>() {
            @Override
            public void onUiSuccess(String result) {
                hideLoadDialog();
                try {
                    Gson gson = new Gson();
                    JsonObject jobj = gson.fromJson(result, JsonObject.class);
                    int rtn = jobj.get("result").getAsInt();
                    // toString on a JSON string element keeps its surrounding quotes, so "abc"
                    // becomes "\"abc\""; the quotes are stripped below before display.
                    String description = jobj.get("message").toString();
                    switch (rtn) {
                        case 0: {
                            loadWebPage();
                            break;
                        }
                        case 1: {  //这里result返回1表示有风险
                            loadButton.setVisibility(View.GONE);
                            warnLayout.setVisibility(View.GONE);
                            feedbackView.setVisibility(View.VISIBLE);
                            dangerousLayout.setVisibility(View.VISIBLE);
                            tipLayout.setVisibility(View.VISIBLE);
                            tagView.setText("根据用户举报及飞语安全中心检测，" + description.replace("\"", "") + "。"
                                    + "为维护绿色上网环境，已停止访问。");
                            break;
                        }
                        default: {
                            loadButton.setVisibility(View.VISIBLE);
                            warnLayout.setVisibility(View.VISIBLE);
                            feedbackView.setVisibility(View.GONE);
                            dangerousLayout.setVisibility(View.GONE);
                            tipLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                loadButton.setVisibility(View.VISIBLE);
                warnLayout.setVisibility(View.VISIBLE);
                feedbackView.setVisibility(View.GONE);
                dangerousLayout.setVisibility(View.GONE);
                tipLayout.setVisibility(View.VISIBLE);
                hideLoadDialog();
            }
        });
    }

    @Override
    protected void beforeViews() {

    }

    private void onMoreClick(View view) {
        showSelectContent();
    }

    /**
     * Opens the feedback screen with the URL as its content; the link that triggers this is
     * visible only in the blocked state.
     */
    private void onFeedbackClick(View view) {
        ARouter.getInstance().build("/feed/back")
                .withString("content", url)
                .navigation();
    }

    private void onLoadClick(View view) {
        loadWebPage();
    }

    /**
     * Complaint starts UrlComplaintActivity with the URL under the "target" extra, which that
     * screen reads in readTargetUrl. Copy puts the URL on the system clipboard as plain text.
     */
    private void onMoreOptionSelected(BaseDialog dialog, int position, String text) {
        switch (position) {
            case 0:
                Intent intent = new Intent(this, UrlComplaintActivity.class);
                intent.putExtra("target", url);
                startActivity(intent);
                break;
            case 1:
                webView.reload();
                break;
            case 2:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", url);
                cm.setPrimaryClip(mClipData);
                showToast("已复制");
                break;
            case 3:
                Intent intent2 = new Intent();
                intent2.setData(Uri.parse(url));
                intent2.setAction(Intent.ACTION_VIEW);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the tip overlay and reveals the more button, so the menu is reachable only once
     * loading starts. An intent title is applied first, and onPageFinished may later replace it
     * with the page's own title.
     */
    private void loadWebPage() {
        tipLayout.setVisibility(View.GONE);
        right_more.setVisibility(View.VISIBLE);
        // 加载网络的数据
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView.loadUrl(url);
    }

    /**
     * Entry point for callers; the url must be non-empty, or the screen closes itself in
     * afterViews.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, UrlViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private void showSelectContent() {
        new CustomDialog.SimpleListBuilder(this)
                .setGravity2(Gravity.BOTTOM)
                .setWidth(-1)
                .setWindowAnimations(R.style.BottomInOut)
                .setAdapter2(new DialogUI.SimpleListBuilder.SimpleListAdapter())
                .addItems(moreOptions)
                .addItems(new String[]{"取消"})
                .setItemListener2((dialog, position, text) -> onMoreOptionSelected(dialog, position, text))
                .showFromActivity(this);
    }

    @Override
    protected void afterViews() {
        webView = findViewById(R.id.webview);
        errorView = findViewById(R.id.tv_error);
        urlView = findViewById(R.id.tv_url);
        tagView = findViewById(R.id.tv_tag);
        feedbackView = findViewById(R.id.tv_feedback);
        loadButton = findViewById(R.id.loadButton);
        dangerousLayout = findViewById(R.id.layout_dangerous);
        tipLayout = findViewById(R.id.layout_tip);
        warnLayout = findViewById(R.id.layout_warn);
        titleLine = findViewById(R.id.titlebar_line);
        titleLine.setVisibility(View.GONE);

        left_back.setImageResource(R.mipmap.ic_delete);
        right_more.setImageResource(R.mipmap.ic_more);

        right_more.setOnClickListener(view -> onMoreClick(view));

        feedbackView.setOnClickListener(view -> onFeedbackClick(view));

        title = getIntent().getStringExtra("title");

        url = getIntent().getStringExtra("url");
        // Finishing here skips the WebView setup and the safety check, so nothing is requested for
        // an empty url.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        urlView.setText(url);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // hasError picks the error text over the page, and it is reset after either branch
                // so the next load starts clear.
                if (hasError) {
                    webView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    webView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    String viewTitle = view.getTitle();
                    // The page title replaces the current one when it is non-empty, unless an
                    // intent title exists and the page title is about:blank. For example, intent
                    // title News with about:blank keeps News, while no intent title lets
                    // about:blank through.
                    if (!TextUtils.isEmpty(viewTitle) && (TextUtils.isEmpty(title) || !TextUtils.equals(viewTitle, "about:blank"))) {
                        setTitle(viewTitle);
                    }
                }
                hasError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hasError = true;
                // When the current URL contains the primary host part, the same URL is retried
                // with that part replaced by the backup one. Other errors leave only hasError set.
                String currentUrl = webView.getUrl();
                // 主域名加载出错时改用备用域名
                if (currentUrl.contains(".chat-primary.example")) {
                    currentUrl = currentUrl.replace(".chat-primary.example", ".chat-backup.example");
                    webView.loadUrl(currentUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        loadButton.setOnClickListener(view -> onLoadClick(view));

        checkUrlSafety();
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_urlview;
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and leaves the screen only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy before afterViews assigned webView. Otherwise loading
        // stops and a plain WebViewClient replaces the custom one, so later callbacks no longer
        // reach this activity's handlers.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebViewClient(new WebViewClient());
            webView.destroy();
        }
        super.onDestroy();
    }
}
