package feature.taskcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.app.NPDeepLinkBean;

import org.aspectj.lang.JoinPoint;

import java.util.HashMap;

import app.discover.adapter.Analytics2;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.Logger2;
import app.discover.adapter.RCoinsPurchasePopWindow;
import app.discover.adapter.TrackParams;
import app.discover.adapter.WebViewController;
import app.discover.adapter.WebViewListener;

/**
 * The in-app web (H5) page: loads the URL it is started with in a WebView that WebViewController
 * sets up with the page's JS bridge, shows a loading view until the page has loaded and an error
 * view (tap to retry) when it fails, and walks the web history on back before it closes. A deep
 * link's group, book and day are appended to the URL as query pairs. The page can open the R-coins
 * purchase pop-up (NativeJsHelper).
 */
public final class WebActivity extends BaseMvpActivity implements WebViewListener {
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;
    public static final Companion launcher = Companion;

    private WebView webView;
    private WebViewController controller;
    private RCoinsPurchasePopWindow purchasePopup;
    private String webUrl;
    private String fromSource = "";
    private String batchId = "";
    private int bookId = -1;
    private int webType;
    private NPDeepLinkBean deepLinkBean;
    private final long startTime = System.currentTimeMillis();

    /** Starts the page; the callers' Companion, companion and launcher are this one launcher. */
    public static class Launcher {
        Launcher() {
        }

        /** A null context or an empty URL starts nothing. */
        public final void start(Context context, String url, String fromSource, int webType, NPDeepLinkBean deepLinkBean,
                                String batchId, boolean hasToolBar, boolean forceRefresh, String title, Integer bookId) {
            if (context == null || TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("web_url", url);
            intent.putExtra("from_source", fromSource);
            intent.putExtra("web_type", webType);
            intent.putExtra("web_tool_bar", hasToolBar);
            intent.putExtra("web_tool_bar_title", title);
            intent.putExtra("deep_link_bean", deepLinkBean);
            intent.putExtra("force_refresh", forceRefresh);
            if (bookId != null) {
                intent.putExtra("book_id", bookId.intValue());
            }
            if (!TextUtils.isEmpty(batchId)) {
                intent.putExtra("EXTRA_BATCH_ID", batchId);
            }
            // A context that is no activity needs a task of its own.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        /**
         * Default-argument form: bit n of mask, from context (1) to bookId (512), gives that
         * argument its default (webType 0, no deep link, batch id and title, no toolbar, no forced
         * refresh, no book).
         */
        public static void start$default(Launcher launcher, Context context, String url, String fromSource, int webType,
                                         NPDeepLinkBean deepLinkBean, String batchId, boolean hasToolBar, boolean forceRefresh,
                                         String title, Integer bookId, int mask, Object marker) {
            launcher.start(context, url, fromSource,
                    (mask & 8) != 0 ? 0 : webType,
                    (mask & 16) != 0 ? null : deepLinkBean,
                    (mask & 32) != 0 ? null : batchId,
                    (mask & 64) == 0 && hasToolBar,
                    (mask & 128) == 0 && forceRefresh,
                    (mask & 256) != 0 ? "" : title,
                    (mask & 512) != 0 ? null : bookId);
        }

        public static void start(Launcher launcher, Context context, String url, String fromSource, int webType,
                                 NPDeepLinkBean deepLinkBean, String batchId, boolean hasToolBar, boolean forceRefresh,
                                 String title, Integer bookId, int mask, Object marker) {
            start$default(launcher, context, url, fromSource, webType, deepLinkBean, batchId, hasToolBar, forceRefresh, title, bookId, mask, marker);
        }

        public static void start(Context context, String url, String fromSource) {
            Companion.start(context, url, fromSource, 0, null, null, false, false, "", null);
        }

        public static void start(Context context, String url, String fromSource, int webType) {
            Companion.start(context, url, fromSource, webType, null, null, false, false, "", null);
        }
    }

    public static final class Companion extends Launcher {
        private Companion() {
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public boolean hasToolbar() {
        return getIntent().getBooleanExtra("web_tool_bar", false);
    }

    @Override
    public String getTitleText() {
        String title = getIntent().getStringExtra("web_tool_bar_title");
        return title == null ? "" : title;
    }

    @Override
    protected void setupViews() {
        setupViews(this, null);
    }

    /** The page setup: reads the intent, puts the WebView in place and starts loading. */
    public static final void setupViews(WebActivity activity, JoinPoint joinPoint) {
        activity.readIntent(activity.getIntent(), false);
        activity.webView = new WebView(activity);
        FrameLayout container = activity.findViewById(R.id.web_container);
        container.addView(activity.webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.findViewById(R.id.web_error).setOnClickListener(v -> activity.retry());
        activity.controller = new WebViewController(activity, activity.webView, activity.bookId, activity.fromSource, activity.batchId, activity.webType);
        activity.controller.setListener(activity);
        activity.showLoading(true);
        activity.controller.setupAndLoad(activity.webUrl);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", fromSource);
        params.put("url", webUrl == null ? "" : webUrl);
        params.put("action", "show");
        Analytics2.logEvent("np_web_page", params);
    }

    /**
     * Each field is replaced only when its extra is present. From onNewIntent (reload true) a new
     * URL is loaded at once.
     */
    private void readIntent(Intent intent, boolean reload) {
        if (intent.hasExtra("from_source")) {
            String source = intent.getStringExtra("from_source");
            fromSource = source == null ? "" : source;
        }
        if (intent.hasExtra("web_type")) {
            webType = intent.getIntExtra("web_type", 0);
        }
        if (intent.hasExtra("EXTRA_BATCH_ID")) {
            batchId = intent.getStringExtra("EXTRA_BATCH_ID");
        }
        if (intent.hasExtra("book_id")) {
            bookId = intent.getIntExtra("book_id", -1);
        }
        if (intent.hasExtra("web_url")) {
            webUrl = intent.getStringExtra("web_url");
            if (reload && webView != null && !TextUtils.isEmpty(webUrl)) {
                webView.loadUrl(webUrl);
            }
        }
        if (intent.hasExtra("deep_link_bean") && !TextUtils.isEmpty(webUrl)) {
            deepLinkBean = intent.getParcelableExtra("deep_link_bean");
            if (deepLinkBean != null) {
                // The pairs follow the URL as given, so it must already end where a pair can
                // follow ("...?" or "...&"); the trailing "&" is cut.
                StringBuilder url = new StringBuilder(webUrl);
                if (!TextUtils.isEmpty(deepLinkBean.getGroup())) {
                    url.append("group=").append(deepLinkBean.getGroup()).append("&");
                }
                if (!TextUtils.isEmpty(deepLinkBean.getBid()) && "1".equals(deepLinkBean.getGroup())) {
                    url.append("bid=").append(deepLinkBean.getBid()).append("&");
                }
                if (!TextUtils.isEmpty(deepLinkBean.getDayId()) && "3".equals(deepLinkBean.getGroup())) {
                    url.append("day_id=").append(deepLinkBean.getDayId()).append("&");
                }
                if (url.charAt(url.length() - 1) == '&') {
                    webUrl = url.substring(0, url.length() - 1);
                }
            }
        }
        Logger2.d("NP_WEB", "webUrl is " + webUrl);
    }

    private void showLoading(boolean loading) {
        findViewById(R.id.web_loading).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void retry() {
        if (TextUtils.isEmpty(webUrl) || controller == null) {
            return;
        }
        findViewById(R.id.web_error).setVisibility(View.GONE);
        showLoading(true);
        controller.reloadPage();
    }

    @Override
    public void onPageFinished() {
        showLoading(false);
        findViewById(R.id.web_error).setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        onLoadFinishNoop(this, null);
    }

    @Override
    public void onPageError() {
        showLoading(false);
        findViewById(R.id.web_error).setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    /** A hook for the page-load tracking aspect; nothing runs here. */
    public static final void onLoadFinishNoop(WebActivity activity, JoinPoint joinPoint) {
    }

    /** A hook for the page-load tracking aspect; nothing runs here. */
    public static final void onPageLoadFinishNoop(WebActivity activity, TrackParams params, JoinPoint joinPoint) {
    }

    @Override
    public void onMenuAction(int menuId) {
    }

    @Override
    public void onTextSizeChanged(int textSize) {
    }

    @Override
    public void onPageStarted() {
    }

    @Override
    public void onReloadRequested() {
        retry();
    }

    /** Every click action the page sends closes it. */
    @Override
    public void onClickActionReceived(String clickAction) {
        finish();
    }

    @Override
    public void onWebViewReady() {
    }

    @Override
    public void onProgressChanged(int progress) {
        if (progress >= 100) {
            showLoading(false);
        }
    }

    /** Opens the R-coins purchase pop-up for the coins the page asks for. */
    public final void showRCoinsPopup(int targetCostRCoins, String sourcePage, int bookId, int chapterId) {
        if (purchasePopup == null) {
            purchasePopup = new RCoinsPurchasePopWindow((AppCompatActivity) this);
        }
        purchasePopup.show(findViewById(R.id.web_root_container), targetCostRCoins, sourcePage, bookId, chapterId, false, sourcePage, false);
    }

    public final void hidePurchaseDialog() {
        if (purchasePopup != null) {
            purchasePopup.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (controller != null) {
                controller.sendBackCallback();
            }
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntent(intent, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (purchasePopup != null) {
            purchasePopup.release();
        }
        if (controller != null) {
            controller.release();
        }
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
