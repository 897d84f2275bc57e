/*
 * Hosts a web page in a given WebView: setupAndLoad applies settings, exposes the npCommonJs
 * bridge, installs the progress and page clients, then loads the URL. The controller is made the
 * WebJsCallback of its NativeJsHelper bridge, and each callback it gets is forwarded to the one
 * WebViewListener if set. Page progress and outcome reach the same listener, with pageLoadFailed
 * choosing between error and success. The send methods and callGotoPageCallback answer the page by
 * running named JavaScript functions. Set the listener before setupAndLoad to hear onWebViewReady;
 * release stops further callbacks.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.web.bean.NPReward;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.partials.LottieNetworkBridge;
import com.safedk.android.utils.Logger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Controller for WebView
 */
public final class WebViewController implements WebJsCallback {

    /**
     * The companion holds no members; it only exists as the class's static companion object.
     */
    public static final Companion Companion = new Companion(null);

    private Activity activity;
    private WebView webView;
    /**
     * True once the current main page failed; cleared when a page starts or reloadPage runs, and
     * read when a page finishes to choose onPageError over onPageFinished.
     */
    private boolean pageLoadFailed;
    /**
     * The single receiver of page events and page requests; every forwarder skips the call while
     * it is null, which is how release silences the controller.
     */
    private WebViewListener listener;
    private String taskTag;
    /**
     * Bridge exposed to page script as npCommonJs; built once from the constructor arguments and
     * pointed back at this controller by setupClients.
     */
    private final NativeJsHelper jsBridge;
    private Integer pendingId;

    /**
     * Only stores the views and builds the bridge; nothing is configured or loaded until
     * setupAndLoad runs.
     */
    public WebViewController(Activity mActivity, WebView mWebView, int mNovelId, String mTaskTag, String mFormatType, Integer pendingId) {
        this.activity = mActivity;
        this.webView = mWebView;
        this.taskTag = mTaskTag;
        this.pendingId = pendingId;
        this.jsBridge = new NativeJsHelper(activity, mNovelId, mTaskTag, mFormatType, pendingId);
    }

    public WebViewController(Activity activity, WebView webView, int novelId, String taskTag, String formatType, Integer pendingId, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Defaults constructor: bit 8 of mask turns taskTag into an empty string, bit 16 does the
        // same for formatType and bit 32 makes pendingId -1; other bits are ignored. For example
        // mask 40 keeps formatType but gives taskTag "" and pendingId -1.
        this(activity, webView, novelId, (mask & 8) != 0 ? "" : taskTag, (mask & 16) != 0 ? "" : formatType, (mask & 32) != 0 ? Integer.valueOf(-1) : pendingId);
    }

    public final Activity getActivity() {
        return this.activity;
    }

    public final WebView getWebView() {
        return this.webView;
    }

    public final void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    /**
     * Call once after construction, and after setListener if the listener must hear
     * onWebViewReady. A null url configures the view without loading anything.
     */
    public final void setupAndLoad(String url) {
        webView.requestFocus(View.FOCUS_DOWN);
        webView.requestFocusFromTouch();
        webView.setEnabled(true);

        // Does nothing when the view has no settings or context; the remaining settings are still
        // applied.
        configureStorage(webView);

        WebSettings settings = webView.getSettings();
        if (settings != null) {
            settings.setSupportZoom(false);
        }
        WebSettings settings2 = webView.getSettings();
        if (settings2 != null) {
            settings2.setDisplayZoomControls(false);
        }
        WebSettings settings3 = webView.getSettings();
        if (settings3 != null) {
            settings3.setUseWideViewPort(true);
        }
        WebSettings settings4 = webView.getSettings();
        if (settings4 != null) {
            settings4.setJavaScriptEnabled(true);
        }
        WebSettings settings5 = webView.getSettings();
        if (settings5 != null) {
            settings5.setLoadWithOverviewMode(true);
        }
        WebSettings settings6 = webView.getSettings();
        if (settings6 != null) {
            // 2 is WebSettings.LOAD_NO_CACHE, so pages are fetched from the network instead of
            // reusing cached responses.
            settings6.setCacheMode(2);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote inspection of page content is switched on only for debuggable builds; the
            // switch applies to every WebView in the process.
            if ((webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        WebSettings settings7 = webView.getSettings();
        if (settings7 != null) {
            settings7.setJavaScriptCanOpenWindowsAutomatically(true);
        }

        // Added before the first load so the first page already sees npCommonJs as a global
        // object.
        webView.addJavascriptInterface(jsBridge, "npCommonJs");
        // The ad SDK's browser (BrowserManager, once its start registers it) adds its page bridge.
        BrowserController browser = AppContextHolder.getController();
        // With no controller there is no extra bridge; a returned bridge is given this screen's
        // activity.
        JsBridge bridge = browser == null ? null : browser.attachJsBridge(webView);
        if (bridge != null) {
            bridge.setActivity(getActivity());
        }

        WebSettings settings8 = webView.getSettings();
        if (settings8 != null) {
            settings8.setTextZoom(100);
        }

        // Clients are installed before the listener hears that the view is ready and before
        // loading, so the first page's start, progress and finish are all caught.
        setupClients();

        WebViewListener currentListener = listener;
        if (currentListener != null) {
            currentListener.onWebViewReady();
        }

        if (url != null) {
            // The start URL takes the same path through LottieNetworkBridge.webviewLoadUrl as
            // in-page http links.
            LottieNetworkBridge.webviewLoadUrl(getWebView(), url);
        }

        webView.requestFocus();
    }

    /**
     * Installs the progress and page clients and registers this controller as the bridge's
     * callback, so page requests reach the WebJsCallback methods below.
     */
    private final void setupClients() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                return super.onJsAlert(webView, url, message, jsResult);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Progress, which WebView reports from 0 to 100, is forwarded before the default
                // handling.
                if (listener != null) {
                    listener.onProgressChanged(newProgress);
                }
                super.onProgressChanged(webView, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (!url.startsWith("http")) {
                    try {
                        // The intent loses any explicit component and selector and gets the
                        // BROWSABLE category, so it resolves only to apps that accept such links;
                        // the new-task flag lets it start from outside this activity's task.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivityTracked(activity, intent);
                    } catch (Exception exception) {
                        // Failures such as no app for the scheme are printed and the link is
                        // dropped; the page stays where it is.
                        exception.printStackTrace();
                    }
                } else {
                    LottieNetworkBridge.webviewLoadUrl(webView, url);
                }
                return true;
            }

            // Exposes WebView's default interception result so the wrapping override below can
            // pass it on.
            public WebResourceResponse superShouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Only main-frame failures count; a broken image or script inside a working page
                // does not mark the load failed.
                if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                    pageLoadFailed = true;
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Each new page starts with the flag clear, so an error from an earlier page does
                // not carry over.
                pageLoadFailed = false;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // This older error callback sets the flag without checking which frame failed.
                pageLoadFailed = true;
            }

            // After any recorded failure the listener gets onPageError instead of onPageFinished;
            // with no listener nothing is reported.
            public void handlePageFinished(WebView webView, String url) {
                if (pageLoadFailed) {
                    if (listener != null) {
                        listener.onPageError();
                    }
                } else if (listener != null) {
                    listener.onPageFinished();
                }
            }

            public void startActivityTracked(Activity target, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                // A null intent is ignored; otherwise BrandSafetyUtils.detectAdClick sees it
                // before the activity starts it.
                if (intent == null) {
                    return;
                }
                BrandSafetyUtils.detectAdClick(intent, "com.airbnb.lottie");
                target.startActivity(intent);
            }

            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);
                // Each resource load is reported to CreativeInfoManager after the default
                // handling.
                CreativeInfoManager.onResourceLoaded("com.airbnb.lottie", webView, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                Logger.d("Lottie|SafeDK: Execution> Lmm/vo/aa/aa/efp$mvo;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
                CreativeInfoManager.onWebViewPageFinished("com.airbnb.lottie", webView, url);
                // CreativeInfoManager is told first, then the success-or-error decision runs.
                handlePageFinished(webView, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                Logger.d("Lottie|SafeDK: Execution> Lmm/vo/aa/aa/efp$mvo;->shouldInterceptRequest(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Landroid/webkit/WebResourceResponse;");
                // Whatever CreativeInfoManager returns, given WebView's default result, is the
                // response WebView uses; a null result lets WebView load the request itself.
                return CreativeInfoManager.onWebViewResponseWithHeaders("com.airbnb.lottie", webView, webResourceRequest,
                        superShouldInterceptRequest(webView, webResourceRequest));
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return CreativeInfoManager.onWebViewResponse("com.airbnb.lottie", url,
                        super.shouldInterceptRequest(webView, url));
            }
        });

        jsBridge.setWebCallback(this);
    }

    @Override
    public void onMenuAction(int menuId) {
        // Each WebJsCallback method below forwards only while a listener is set, so calls arriving
        // after release are dropped.
        WebViewListener webViewListenerCurrentListener = this.listener;
        if (webViewListenerCurrentListener != null) {
            webViewListenerCurrentListener.onMenuAction(menuId);
        }
    }

    @Override
    public void onTextSizeChanged(int textSize) {
        WebViewListener webViewListenerCurrentListener = this.listener;
        if (webViewListenerCurrentListener != null) {
            webViewListenerCurrentListener.onTextSizeChanged(textSize);
        }
    }

    @Override
    public void onPageStarted() {
        WebViewListener webViewListenerCurrentListener = this.listener;
        if (webViewListenerCurrentListener != null) {
            webViewListenerCurrentListener.onPageStarted();
        }
    }

    @Override
    public void onReloadRequested() throws NoSuchMethodException {
        WebViewListener webViewListenerCurrentListener = this.listener;
        if (webViewListenerCurrentListener != null) {
            webViewListenerCurrentListener.onReloadRequested();
        }
    }

    @Override
    public void onClickActionReceived(String clickAction) {
        WebViewListener webViewListenerCurrentListener = this.listener;
        if (webViewListenerCurrentListener != null) {
            webViewListenerCurrentListener.onClickActionReceived(clickAction);
        }
    }

    @Override
    public void onReadModeSet(int mode) {
        // The listener's onReadModeSet does nothing by default, so the mode is lost unless the
        // listener overrides it.
        WebViewListener webViewListenerCurrentListener = this.listener;
        if (webViewListenerCurrentListener != null) {
            webViewListenerCurrentListener.onReadModeSet(mode);
        }
    }

    @Override
    public void onShowRewardedVideoAds(int bookId) {
        // The page's reward-video request arrives at the listener as onRewardAdRequested with the
        // same book id; onShowInterstitialAds keeps the interface's no-op.
        WebViewListener webViewListenerCurrentListener = this.listener;
        if (webViewListenerCurrentListener != null) {
            webViewListenerCurrentListener.onRewardAdRequested(bookId);
        }
    }

    @Override
    public void onDismissWebDialog() {
        // Maps to onCloseRequested on the listener.
        WebViewListener webViewListenerCurrentListener = this.listener;
        if (webViewListenerCurrentListener != null) {
            webViewListenerCurrentListener.onCloseRequested();
        }
    }

    @Override
    public void onGoToLogin() {
        // Maps to onProductDetailClick, which does nothing unless the listener overrides it.
        WebViewListener webViewListenerCurrentListener = this.listener;
        if (webViewListenerCurrentListener != null) {
            webViewListenerCurrentListener.onProductDetailClick();
        }
    }

    /**
     * Calls the page's responseGotoPageCallBack with pageData as one string argument; null or
     * empty data sends nothing, and any error while scheduling the script is printed and
     * swallowed.
     */
    public final void callGotoPageCallback(String pageData) {
        if (TextUtils.isEmpty(pageData)) {
            return;
        }

        try {
            // the value is placed inside a single-quoted JS string literal
            String escapedData = escapeJs(pageData);
            // evaluateJavascript needs API 19; older systems run the same call as a javascript:
            // URL. The script's result is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("responseGotoPageCallBack('" + escapedData + "')", value -> { });
            } else {
                LottieNetworkBridge.webviewLoadUrl(webView, "javascript:responseGotoPageCallBack('" + escapedData + "')");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Backslashes must be doubled first: escaping quotes first would let the next step double the
     * inserted backslash and close the string early. Example: a'b\c becomes a\'b\\c, and a line
     * break becomes \n.
     */
    private static String escapeJs(String value) {
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public final void reloadPage() {
        // The flag is cleared before reloading so the reload's own outcome decides the next
        // report.
        pageLoadFailed = false;
        webView.reload();
        webView.requestFocus();
    }

    public final void release() {
        // After this the listener hears nothing more; the WebView itself is left as it is.
        listener = null;
        jsBridge.reset();
    }

    /**
     * Turns on DOM storage and file access and points the application cache at the app's cache
     * directory; with a null view, settings or context it changes nothing.
     */
    private final void configureStorage(WebView webView) {
        WebSettings settings = webView == null ? null : webView.getSettings();
        Context context = webView == null ? null : webView.getContext();

        if (settings != null && context != null) {
            settings.setDomStorageEnabled(true);
            settings.setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath());
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(true);
        }
    }

    public static void sendRewardCallback$default(WebViewController controller, boolean isReward, int count, String taskName, int mask, Object marker) {
        // Defaults helper: bit 2 of mask sets count to 0 and bit 4 replaces taskName with
        // "task_comm_trdg"; marker is unused. Example: mask 6 sends count 0 and that task name
        // whatever was passed.
        if ((mask & 2) != 0) {
            count = 0;
        }
        controller.sendRewardCallback(isReward, count, (mask & 4) != 0 ? "task_comm_trdg" : taskName);
    }

    /**
     * Serialises an NPReward with Gson and passes the JSON, wrapped in single quotes, to the
     * page's rewardedVideoAdsCallback; any exception is printed and the call is dropped.
     */
    public final void sendRewardCallback(boolean isReward, int count, String taskName) {
        try {
            NPReward rewardInfo = new NPReward(isReward, count, taskName);
            String rewardJson = new Gson().toJson(rewardInfo);
            AppLogger.debug("NPWebJsHelper", Intrinsics.stringPlus("rewardJson:", rewardJson));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("rewardedVideoAdsCallback('" + rewardJson + "')", value -> { });
            } else {
                LottieNetworkBridge.webviewLoadUrl(webView, "javascript:rewardedVideoAdsCallback('" + rewardJson + "')");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sends the state as JSON text, for example true produces loginCallback('{"state":true}').
     */
    public final void sendLoginCallback(boolean isLogin) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("loginCallback('{\"state\":" + isLogin + "}')", value -> { });
            } else {
                LottieNetworkBridge.webviewLoadUrl(webView, "javascript:loginCallback('{\"state\":" + isLogin + "}')");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Asks the page to run closeWebDialogCallback, with the same API 19 split as the other
     * callbacks.
     */
    public final void sendCloseDialogCallback() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("closeWebDialogCallback()", value -> { });
            } else {
                LottieNetworkBridge.webviewLoadUrl(webView, "javascript:closeWebDialogCallback()");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Runs the page's handleBackCallback; its return value is ignored and errors are printed.
     */
    public final void sendBackCallback() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("handleBackCallback()", value -> { });
            } else {
                LottieNetworkBridge.webviewLoadUrl(webView, "javascript:handleBackCallback()");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Marker overload that only delegates to the private constructor; the static Companion
         * field is built through it.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
