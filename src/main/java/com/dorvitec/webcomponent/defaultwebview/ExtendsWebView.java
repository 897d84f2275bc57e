/*
 * Configures a WebView with JavaScript, DOM storage and no-cache loading. It registers a
 * JsCallbackHandler under "CallBackHandler" plus any name-to-object interfaces from the settings
 * provider, and owns a spinner ProgressDialog. Showing and hiding the dialog, and deferred loads,
 * pass through a Handler by message code. Link navigation is handed to an ACTION_VIEW intent
 * instead of loading in place. Each finished page is timed from its start and reported to the
 * provider's timing listener when the URLs match. destroy() drops the handler and dialog before
 * destroying the view.
 */
package com.dorvitec.webcomponent.defaultwebview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.safedk.android.utils.Logger;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

import app.discover.adapter.PageTimingListener;
import app.discover.adapter.WebConfig;
import app.discover.adapter.WebViewHelper;

public class ExtendsWebView extends WebView {
    /**
     * Values of msg.what that uiHandler switches on.
     */
    private static final int MSG_HANDLER_SHOW_PROGRESS = 0;
    private static final int MSG_HANDLER_HIDE_PROGRESS = 1;
    private static final int MSG_HANDLER_LOAD_URL = 2;

    /**
     * Filled from the settings provider; each key becomes the JavaScript name of its object.
     */
    Map<String, Object> jsInterfaces;
    private ChromeClient chromeClient;

    /**
     * Recorded by loadUrl together with lastLoadTime as the moment of the call.
     */
    private String url;
    private long lastLoadTime;
    private PageTimingListener timingListener;

    private Context context;
    private ProgressDialog progressDialog;
    private DialogInterface.OnCancelListener cancelListener;

    private final String logTag = "TWebView";

    private JsCallbackHandler jsHandler = new JsCallbackHandler();
    public boolean maskDismissed = false;
    public boolean pageLoaded = false;

    private WebViewHelper.SettingsProvider settingsProvider;

    /**
     * Built without a Looper, so it binds to the looper of the thread that constructs the view.
     * Exceptions from show and hide are swallowed.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HANDLER_SHOW_PROGRESS:
                    if (progressDialog != null) {
                        try {
                            progressDialog.show();
                        } catch (Exception e) {
                            // nothing
                        }
                    }
                    break;
                case MSG_HANDLER_HIDE_PROGRESS:
                    if (progressDialog != null) {
                        try {
                            progressDialog.hide();
                        } catch (Exception e) {
                            // nothing
                        }
                    }
                    break;
                case MSG_HANDLER_LOAD_URL:
                    // Goes straight to the guarded load, skipping the url and lastLoadTime
                    // bookkeeping done by loadUrl.
                    loadUrlSafely((String) msg.obj);
                    break;
            }
        }
    };

    private boolean destroyed = false;

    public ExtendsWebView(Context context, WebViewHelper.SettingsProvider settingsProvider) {
        super(context);
        this.context = context;
        this.settingsProvider = settingsProvider;
        init();
    }

    private void init() {
        // Any failure during setup is swallowed and can leave the view partly configured, for
        // example without its clients or dialog.
        try {
            setupWebView();
        } catch (Exception e) {
            // nothing
        }
    }

    private void setupWebView() {
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        WebSettings settings = getSettings();

        configureSettings(settings);

        setWebViewClient(new PageWebViewClient());
        // Going through setIWebChromeClient keeps the chromeClient field and the installed client
        // the same instance.
        setIWebChromeClient(new ChromeClient());

        // Registered before the provider's interfaces, so a provider key of "CallBackHandler"
        // would replace this handler.
        this.addJavascriptInterface(jsHandler, "CallBackHandler");

        applyProvider();

        // The dialog is only created here; the cancel listener reads cancelListener at cancel
        // time, so a later setOnProgressCancelListener still takes effect.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (cancelListener != null) {
                    cancelListener.onCancel(dialogInterface);
                }
            }
        });
    }

    private void applyProvider() {
        if (settingsProvider != null) {
            jsInterfaces = settingsProvider.getJsInterfaces();
            timingListener = settingsProvider.getTimingListener();
            registerJsInterfaces();
        }
    }

    private void registerJsInterfaces() {
        // A provider that returns no map registers nothing extra.
        if (jsInterfaces == null) {
            return;
        }

        Set<String> keySet = jsInterfaces.keySet();
        for (String key : keySet) {
            Object postObject = jsInterfaces.get(key);
            addJavascriptInterface(postObject, key);
        }
    }

    private void configureSettings(WebSettings settings) {
        // ECLAIR_MR1 is API level 7.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            settings.setDomStorageEnabled(true);
        }

        if (WebConfig.debug) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    // Looked up by reflection; any failure is ignored. The setting is static and
                    // therefore applies to every WebView in the process.
                    Method setWebContentsDebuggingEnabled = WebView.class
                        .getMethod("setWebContentsDebuggingEnabled", boolean.class);
                    setWebContentsDebuggingEnabled.invoke(null, true);
                } catch (Exception e) {
                    // nothing
                }
            }
        }
    }


    public void setIWebChromeClient(ChromeClient iWebChromeClient) {
        // A null argument installs a fresh ChromeClient, so chromeClient is never null afterwards.
        if (iWebChromeClient != null) {
            chromeClient = iWebChromeClient;
        } else {
            chromeClient = new ChromeClient();
        }
        setWebChromeClient(chromeClient);
    }

    @Override
    public void loadUrl(String url) {
        this.url = url;
        this.lastLoadTime = System.currentTimeMillis();
        loadUrlSafely(url);
    }

    private void loadUrlSafely(String url) {
        try {
            // A NullPointerException is printed and any other exception is swallowed, so a failed
            // load never propagates to the caller.
            super.loadUrl(url);
        } catch (NullPointerException e){
            e.printStackTrace();
        }catch (Exception e) {
            //nothing
        }
    }

    @Override
    public void destroy() {
        // With the handler nulled, later hideProgressDialog calls return early; messages already
        // queued reach the handler object and find progressDialog null.
        uiHandler = null;
        clearJsInterfaces();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        destroyed = true;
        try {
            // IllegalArgumentException from the platform destroy is ignored; other exceptions
            // still propagate.
            super.destroy();
        } catch (IllegalArgumentException e){
            // ignored
        }
    }

    private void clearJsInterfaces() {
        if (jsInterfaces == null) {
            return;
        }
        Set<String> keySet = jsInterfaces.keySet();
        for (String key : keySet) {
            Object object = jsInterfaces.get(key);
        }
    }

    public void setOnProgressCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void hideProgressDialog() {
        if (uiHandler == null) {
            return;
        }
        // Removing any queued show first keeps a pending show from redisplaying the dialog after
        // this hide.
        uiHandler.removeMessages(MSG_HANDLER_SHOW_PROGRESS);
        uiHandler.sendEmptyMessage(MSG_HANDLER_HIDE_PROGRESS);
    }

    public void setWebPageStatusListener(PageStatusListener listener) {
        // The listener lives in jsHandler, which the page reaches through the "CallBackHandler"
        // name.
        this.jsHandler.setListener(listener);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        try {
            // Registration failures are swallowed, so a bad object or name is skipped silently.
            super.addJavascriptInterface(object, name);
        } catch (Exception e) {
            // nothing
        }
    }

    /**
     * web加载状态更改事件监听
     */
    public interface PageStatusListener {

        /**
         * JS通知可以让遮罩层或者Loading层消失了
         */
        void onMaskDismissed();

        /**
         * 页面js方法onModulesLoaded()调用
         */
        void onModulesLoaded2();
    }

    /**
     * js调用本地方法调用的类，使用的addJavascriptInterface方法调用
     */
    public class JsCallbackHandler {

        /**
         * While null, calls from JavaScript do nothing. JavaScript-interface methods run on a
         * WebView background thread, not the UI thread, so the listener is called there.
         */
        private PageStatusListener listener = null;

        public void setListener(PageStatusListener listener) {
            this.listener = listener;
        }

        /**
         * js调用，通知客户端去掉遮罩层
         */
        @JavascriptInterface
        public void dismissMaskUntilModulesLoaded() {
            if (listener != null) {
                listener.onMaskDismissed();
            }
        }

        /**
         * 页面js方法onModulesLoaded()调用
         */
        @JavascriptInterface
        public void onModulesLoaded() {
            if (listener != null) {
                listener.onModulesLoaded2();
            }
        }

    }

    public boolean isPageReady() {
        return false;
    }

    public boolean isUrlBlocked() {
        return false;
    }


    /**
     * 页面加载完成事件，时长统计。
     */
    public class PageWebViewClient extends WebViewClient {
        /**
         * Set in onPageStarted and read by reportPageLoad to compute the elapsed time.
         */
        private long pageStartTime = 0l;
        private String pendingUrl = null;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL is handed to an ACTION_VIEW intent. Returning true stops the WebView from
            // loading it, and this also happens when the context is null. If starting the activity
            // throws, false lets the WebView load the URL itself.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            Context context = view.getContext();
            if (context != null) {
                try {
                    startActivityWithLog(context, intent);
                } catch (Exception e) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageStartTime = System.currentTimeMillis();
            pendingUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only a finish whose URL equals the last started one is reported, and clearing
            // pendingUrl stops a repeated finish from reporting twice. Example: start at 1000 ms
            // and finish at 1450 ms reports 450.
            if (TextUtils.equals(url, pendingUrl)) {
                reportPageLoad(url);
                pendingUrl = null;
            }
            super.onPageFinished(view, url);
        }

        private void reportPageLoad(String url) {
            if (timingListener != null) {
                long curTime = System.currentTimeMillis();
                long diff = curTime - pageStartTime;
                timingListener.onPageLoaded(url, diff);
            }
        }

        public static void startActivityWithLog(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            // A null intent returns after the log line without starting anything.
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }

    public class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The dialog is hidden only at exactly 100; intermediate values leave it as is.
            if (newProgress == 100) {
                hideProgressDialog();
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            // Only logged when WebConfig.debug is on, which is the same flag that enables content
            // debugging.
            if (WebConfig.debug) {
                Log.i("TWebView7", message + " -- From line " + lineNumber + " of " + sourceID);
            }
            super.onConsoleMessage(message, lineNumber, sourceID);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (WebConfig.debug) {
                Log.i("TWebView8", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
            }
            super.onConsoleMessage(consoleMessage);
            // Returning true marks the message as handled by this client.
            return true;
        }
    }
    
}
