/*
 * Object exposed to page JavaScript through addJavascriptInterface. It forwards numeric-id calls
 * to the billing API held by BillingApiHolder and to the app's event logger. Queries and simple
 * requests run on WebView's JavaScript bridge thread, while showPopup and showIncentive post their
 * work to a shared main-thread Handler before opening a subscription or purchase item. Those two
 * flows register callbacks that log events under a per-show hash and push script back into the
 * same WebView through runJavascript. An optional weakly held Activity, set through setActivity,
 * is preferred over the application context when a purchase item is opened.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.safedk.android.internal.partials.LottieNetworkBridge;
import com.dorvitec.business.webview.WKBaseJsInterface;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class JsBridge {
    public static final Companion Companion = new Companion(null);
    /**
     * Static and bound to the main looper, so all bridge instances share one queue for the UI work
     * that JavaScript starts.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final WebView webView;
    /**
     * Weak so that the bridge does not keep a finished Activity alive; it stays null until
     * setActivity is called.
     */
    private WeakReference<Activity> activityRef;

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public JsBridge(WebView webView) {
        Intrinsics.checkNotNullParameter(webView, StringDecryptor.decrypt(""));
        this.webView = webView;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Static entry point that the anonymous callbacks use to reach the private runJavascript of a
     * given bridge.
     */
    public static void evaluateScript(JsBridge bridge, String script) {
        bridge.runJavascript(script);
    }

    @JavascriptInterface
    public final void createPopupSource(int num) {
        // Forwards the page-supplied id straight to the API's purchase call with no range check.
        BillingApiHolder.INSTANCE.getApi().purchase(num);
    }

    @JavascriptInterface
    public final void createIncentiveSource(int num) {
        BillingApiHolder.INSTANCE.getApi().restore(num);
    }

    @JavascriptInterface
    public final void setInternalSpace(int num, boolean status) {
        // Uses the two-argument purchase overload, with the page's flag passed through unchanged.
        BillingApiHolder.INSTANCE.getApi().purchase(num, status);
    }

    @JavascriptInterface
    public final void requestMaterial(int num) {
        // Uses the overload that takes a show callback and passes null, so no result is reported
        // back to the page.
        BillingApiHolder.INSTANCE.getApi().purchase(num, (AdShowCallback) null);
    }

    @JavascriptInterface
    public final boolean hasCache(int num) {
        // The boolean result goes back synchronously to the calling script.
        return BillingApiHolder.INSTANCE.getApi().isPurchased(num);
    }

    @JavascriptInterface
    public final void finishRequest(int num) {
        BillingApiHolder.INSTANCE.getApi().dismiss(num);
    }

    @JavascriptInterface
    public final boolean isFunctionEnabled(int num, boolean status) {
        // Returns whatever the API's log call returns for this id and flag.
        return BillingApiHolder.INSTANCE.getApi().log(num, status);
    }

    @JavascriptInterface
    public final void showPopup(int num) {
        JsBridge bridge = this;
        // Captures this bridge and posts to the main thread, where the subscription is opened; the
        // JavaScript call returns before the popup appears.
        mainHandler.post(() -> showPopupInternal(num, bridge));
    }

    private static void showPopupInternal(int num, JsBridge bridge) {
        Intrinsics.checkNotNullParameter(bridge, StringDecryptor.decrypt(""));
        // A null result for the id ends the flow silently: no event is logged and no script is
        // sent back to the page.
        SubscriptionInfo subscriptionInfo = BillingApiHolder.INSTANCE.getApi().getSubscription(num);
        // The hash combines the app id, a separator and the current time in milliseconds, so each
        // show attempt gets its own identifier that ties together the log, track and report events
        // below.
        String hash = DeviceUtils.INSTANCE.digestHex(AppContextHolder.Companion.getAppId() + StringDecryptor.decrypt("") + System.currentTimeMillis());
        if (subscriptionInfo != null) {
            SecondCallback action = new SecondCallback() {
                @Override
                public void onComplete() {
                    EventLogger.DefaultImpls.reportDefault(AppContextHolder.Companion.getEventLogger(), num, hash, null, 4, null);
                    JsBridge.evaluateScript(bridge, StringDecryptor.decrypt("") + num + StringDecryptor.decrypt(""));
                }
            };
            // Both callbacks are set before open is called, so they are already in place for any
            // completion that open triggers.
            subscriptionInfo.setCallback(new FirstCallback() {
                @Override
                public void onComplete() {
                    EventLogger.DefaultImpls.trackDefault(AppContextHolder.Companion.getEventLogger(), num, hash, null, 4, null);
                    JsBridge.evaluateScript(bridge, StringDecryptor.decrypt("") + num + StringDecryptor.decrypt(""));
                }
            });
            subscriptionInfo.setListener(action);
            subscriptionInfo.open();
            // The log event is sent after open returns, so it marks the open request rather than a
            // completion.
            EventLogger.DefaultImpls.logDefault(AppContextHolder.Companion.getEventLogger(), num, hash, null, 4, null);
        }
    }

    @JavascriptInterface
    public final void showIncentive(int num) {
        JsBridge bridge = this;
        mainHandler.post(() -> showIncentiveInternal(num, bridge));
    }
    
    private static void showIncentiveInternal(int num, JsBridge bridge) {
        Intrinsics.checkNotNullParameter(bridge, StringDecryptor.decrypt(""));
        PurchaseItem item = BillingApiHolder.INSTANCE.getApi().getPurchaseItem(num);
        String hash = DeviceUtils.INSTANCE.digestHex(AppContextHolder.Companion.getAppId() + StringDecryptor.decrypt("") + System.currentTimeMillis());
        if (item != null) {
            // Progress and start updates are forwarded to the page as scripts that carry the item
            // id.
            item.setProgressListener((ProgressListener) new ProgressListener() {
                @Override
                public void onProgress(float progressValue, String message) {
                    // A null message from the item throws here, before any script is sent.
                    Intrinsics.checkNotNullParameter(message, StringDecryptor.decrypt(""));
                    JsBridge.evaluateScript(bridge, StringDecryptor.decrypt("") + num + StringDecryptor.decrypt(""));
                }

                @Override
                public void onStart() {
                    JsBridge.evaluateScript(bridge, StringDecryptor.decrypt("") + num + StringDecryptor.decrypt(""));
                }
            });
            SecondCallback action = new SecondCallback() {
                @Override
                public void onComplete() {
                    EventLogger.DefaultImpls.reportDefault(AppContextHolder.Companion.getEventLogger(), num, hash, null, 4, null);
                    JsBridge.evaluateScript(bridge, StringDecryptor.decrypt("") + num + StringDecryptor.decrypt(""));
                }
            };
            item.setCallback(new FirstCallback() {
                @Override
                public void onComplete() {
                    EventLogger.DefaultImpls.trackDefault(AppContextHolder.Companion.getEventLogger(), num, hash, null, 4, null);
                    // Unlike the other callbacks, this one posts to the main handler again before
                    // calling into the WebView, so the script runs on the UI thread even if the
                    // item completes on another thread.
                    JsBridge.getMainHandler().post(() -> sendEvent(bridge, num));
                }

                private static final void sendEvent(JsBridge bridge, int num) {
                    Intrinsics.checkNotNullParameter(bridge, StringDecryptor.decrypt(""));
                    JsBridge.evaluateScript(bridge, StringDecryptor.decrypt("") + num + StringDecryptor.decrypt(""));
                }
            });
            item.setListener(action);
            // An Activity set through setActivity wins. If none was set or it has been collected,
            // the application context is used, and when neither exists the item is never opened
            // and no log event is sent.
            WeakReference<Activity> weakRef = bridge.activityRef;
            Context context = weakRef == null ? null : weakRef.get();
            if (context == null) {
                context = AppContextHolder.Companion.getContext();
            }
            if (context != null) {
                EventLogger.DefaultImpls.logDefault(AppContextHolder.Companion.getEventLogger(), num, hash, null, 4, null);
                item.setContext(context);
                item.open();
            }
        }
    }

    @JavascriptInterface
    public final void recordADFeaturePv(int num) {
        // Page-view log with only the id; the overload below adds fields parsed from a JSON
        // string.
        AppContextHolder.Companion.getEventLogger().log(num);
    }

    @JavascriptInterface
    public final void recordADFeaturePv(int num, String json) {
        Intrinsics.checkNotNullParameter(json, StringDecryptor.decrypt(""));
        // The JSON text is turned into a map by the shared parser before it is logged.
        AppContextHolder.Companion.getEventLogger().log(num, WKBaseJsInterface.Companion.parseToMap(json));
    }

    @JavascriptInterface
    public final void recordADShouldShow(int num) {
        // The cast to String selects the logger's two-argument overload with null, not the
        // single-argument log that recordADFeaturePv uses.
        AppContextHolder.Companion.getEventLogger().log(num, (String) null);
    }

    @JavascriptInterface
    public final void recordADShouldShow(int num, String json) {
        Intrinsics.checkNotNullParameter(json, StringDecryptor.decrypt(""));
        AppContextHolder.Companion.getEventLogger().log(num, WKBaseJsInterface.Companion.parseToMap(json), (String) null);
    }

    @JavascriptInterface
    public final void sendSSPEd(int num, int type, String title, String token) {
        Intrinsics.checkNotNullParameter(title, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(token, StringDecryptor.decrypt(""));
        // Each show goes to both the SSP reporter and the general event tracker, with the type
        // converted to text for the tracker.
        SspReporter.INSTANCE.reportShow(type, num, token, title);
        EventTracker.report(EventType.ClickTarget.AD_SHOWN, String.valueOf(type), token, title);
    }

    @JavascriptInterface
    public final void sendSSPClick(int num, int type, String title, String token) {
        Intrinsics.checkNotNullParameter(title, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(token, StringDecryptor.decrypt(""));
        // Same two-channel reporting as sendSSPEd, tagged as a click.
        SspReporter.INSTANCE.reportClick(type, num, token, title);
        EventTracker.report(EventType.ClickTarget.AD_CLICK, String.valueOf(type), token, title);
    }

    /**
     * Uses evaluateJavascript from KitKat on; older releases fall back to loading the script as a
     * URL through the wrapper call.
     */
    private void runJavascript(String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.webView.evaluateJavascript(script, null);
        } else {
            LottieNetworkBridge.webviewLoadUrl(this.webView, script);
        }
    }

    /**
     * Replaces any previously held Activity; only showIncentive reads it.
     */
    public final void setActivity(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        this.activityRef = new WeakReference<>(activity);
    }
}
