/*
 * Opens an ad landing URL, either in an in-app web view or by handing it to another app.
 * launchActivity stores a listener statically and starts this activity with the URL, a source tag
 * and the serialized payload as extras. onCreate reads these, wires the back and close buttons,
 * parses the payload and then calls handleUrl. handleUrl uses the URL's prefix to choose a deep
 * link, an external app, an intent URI, a generic opener or the JavaScript-enabled web view. Links
 * followed inside the web view pass back through the same prefix routing.
 */
package com.android.cms.ads.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.das.ads.web.AdWebView;
import com.safedk.android.utils.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.android.cms.ads.AdData;
import com.android.cms.ads.AdErrorReporter;
import com.android.cms.ads.AdPayload;
import com.android.cms.ads.AdPayloadParser;
import app.discover.adapter.DebugLog;
import com.android.cms.ads.OpenTracker;
import com.teltavik.fiction.read.story.book.R;
import app.discover.adapter.StringDecoder;
import com.android.cms.ads.UrlOpener;

public class WebPageActivity extends Activity {

    /**
     * Starts as the intent extra, and shouldOverrideUrlLoading overwrites it with each followed
     * link, so error reports name the latest URL.
     */
    private String url;
    TextView titleView;
    /**
     * openDeepLink requires a full match and appends capture group 1 to a fixed prefix to build
     * the deep link.
     */
    public static final Pattern urlPattern = Pattern.compile(StringDecoder.decode(""));
    private AdPayload payload;
    /**
     * Static so the web view's error callback can reach the listener that launchActivity set; a
     * later launch replaces it and onDestroy clears it.
     */
    private static AdData adListener;
    private String source;

    AdWebView webView;



    ProgressBar progressBar;

    FrameLayout container;
    ImageView backButton;

    /**
     * A null payload is stored as an empty string, which parseExtras treats as no payload. The
     * new-task flag lets a non-Activity context start the screen.
     */
    public static Intent createIntent(Context context, String url, String source, AdPayload payload) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra(StringDecoder.decode(""), url);
        intent.putExtra(StringDecoder.decode(""), source);
        intent.putExtra(StringDecoder.decode(""), payload != null ? payload.toString() : "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void launchActivity(Context context, String url, String source, AdPayload payload, AdData listener) {
        // Set before the start so the listener is already present when the new screen's web view
        // reports errors.
        adListener = listener;
        startActivityFromContext(context, createIntent(context, url, source, payload));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra keys must match the ones createIntent writes, or the values read here are
        // null.
        url = getIntent().getStringExtra(StringDecoder.decode(""));
        source = getIntent().getStringExtra(StringDecoder.decode(""));
        DebugLog.debug(WebPageActivity.class, StringDecoder.decode("") + url);

        this.setContentView(R.layout.__ads__activity_landingpage);
        container = (FrameLayout) this.findViewById(R.id.frameContainer);
        progressBar = (ProgressBar) this.findViewById(R.id.prograssBar);
        backButton = (ImageView) this.findViewById(R.id.imgViewBack);
        titleView = (TextView) this.findViewById(R.id.txtViewTitle);

        backButton.setOnClickListener(new BackClickListener(this));
        this.findViewById(R.id.imgViewClose).setOnClickListener(new WebCloseClickListener(this));

        // parseExtras must run before handleUrl, because openUri reads the payload to decide
        // whether to send the open report.
        parseExtras();
        handleUrl(url);
    }

    private void parseExtras() {
        // If parsing fails, the error is logged and payload stays null, so no open report is sent.
        String payloadString = getIntent().getStringExtra(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(payloadString)) {
            try {
                AdPayloadParser serializer = new AdPayloadParser();
                payload = serializer.parse(payloadString);
            } catch (Throwable t) {
                DebugLog.error(t);
            }
        }
    }

    // Only URLs of the first kind that do not match the deep link pattern are shown in the web view.
    void handleUrl(String url) {
        try {
            // A null or empty URL closes the screen without showing anything.
            if (TextUtils.isEmpty(url)) {
                finish();
                return;
            }

            if (url.toLowerCase().startsWith(StringDecoder.decode(""))
                    || url.toLowerCase().startsWith(StringDecoder.decode(""))) {
                // When a deep link opens, openDeepLink has already finished the activity and the
                // finish below runs again. When it does not open, the web view is shown and the
                // return keeps the screen alive.
                if (!openDeepLink(url)) {
                    setupWebView();
                    return;
                }
            } else if (url.toLowerCase().startsWith(StringDecoder.decode(""))) {
                // The three later branches all reach the finish below, whether or not the open
                // succeeded, because their failures are logged or returned rather than thrown.
                openExternalUrl(url);
            } else if (url.toLowerCase().startsWith(StringDecoder.decode(""))
                    || url.toLowerCase().startsWith(StringDecoder.decode(""))) {
                launchIntentUri(url);
            } else {
                UrlOpener.tryOpen(this, url);
            }
            finish();

        } catch (Exception e) {
            DebugLog.error(e);
        }
    }

    void setupWebView() {
        webView = new AdWebView(this.getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only the request-based overload reports errors, and it passes the activity's
                // current url field rather than the request's URL.
                AdErrorReporter.getInstance().reportError(adListener, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebPageActivity.this.url = url;
                // Returning true stops the web view from loading the link. Otherwise the default
                // handling loads it in place.
                if( handleCustomScheme(url)){
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);

            }


        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // Progress 40 shows the bar at 40, and 100 hides it while keeping its layout
                // space.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setText(title);
            }

        });

        // The view is attached to the container before loading, so the page renders inside the
        // screen's frame.
        container.addView(webView);
        webView.loadUrl(url);
    }


    @Override
    public void onBackPressed() {
        // The web view is null when the URL was routed out, and then back behaves normally.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    boolean launchIntentUri(String url) {
        int flags;
        // From API 22 on, URIs in the android-app scheme are also parsed; older versions accept
        // only intent URIs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            flags = Intent.URI_INTENT_SCHEME | Intent.URI_ANDROID_APP_SCHEME;
        } else {
            flags = Intent.URI_INTENT_SCHEME;
        }
        try {
            Intent intent = Intent.parseUri(url, flags);
            // With the browsable category set and the component and selector cleared, the intent
            // resolves by its action, data and categories instead of going to a component named in
            // the URI.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.setSelector(null);
            }
            startActivityFromActivity(this, intent);
            return true;
        } catch (Exception e) {
            // Parse and start failures both return false. handleUrl ignores this value, and
            // handleCustomScheme returns true either way.
            return false;
        }
    }

    private boolean openDeepLink(String url) {
        Matcher matcher = urlPattern.matcher(url);
        // matches() needs the whole URL to fit the pattern; a partial match returns false and the
        // caller falls back.
        if (matcher.matches()) {
            String path = matcher.group(1);
            String deeplink = StringDecoder.decode("") + path;
            try {
                openUri(this, deeplink);
                finish();
                return true;
            } catch (Exception e) {
                DebugLog.error(e);
            }
        }
        return false;
    }

    private void openExternalUrl(String url) {
        try {
            openUri(this, url);
        } catch (Exception e) {
            DebugLog.error(e);
        }
    }

    public void openUri(Context ctx, String uri) {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        intent.setData(Uri.parse(uri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The package is pinned only when isTargetAppInstalled returns true; otherwise any app
        // that handles the action and data may receive the intent.
        if (isTargetAppInstalled(ctx)) {
            intent.setPackage(StringDecoder.decode(""));
        }

        startActivityFromContext(ctx, intent);

        // The report is sent only after the start returns without throwing, and only for a parsed
        // payload whose reportOnOpen flag is set.
        if (payload != null && payload.reportOnOpen) {
            OpenTracker.report(source, payload.reportValue);
        }
    }

    public boolean isTargetAppInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // A missing package throws NameNotFoundException, which is caught below and gives
            // false.
            PackageInfo pInfo = pm.getPackageInfo(StringDecoder.decode(""), PackageManager.GET_ACTIVITIES);
            if (pInfo == null) {
                return false;
            }

            return isAppInstalled(context);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception e) {
            DebugLog.error(e);
            return false;
        }
    }

    private boolean isAppInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo testAppInfo = pm.getPackageInfo(StringDecoder.decode(""), PackageManager.GET_SERVICES);

            PackageInfo adAppInfo = pm.getPackageInfo(StringDecoder.decode(""), PackageManager.GET_SERVICES);

            return testAppInfo != null || adAppInfo != null;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        } catch (Exception e) {
            DebugLog.error(e);

        }
        return false;
    }


    /**
     * Returns true when the web view must not load the link itself. It returns false for an empty
     * URL, for a first-group URL with no deep link, and on an exception.
     */
    private boolean handleCustomScheme(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (url.toLowerCase().startsWith(StringDecoder.decode(""))
                    || url.toLowerCase().startsWith(StringDecoder.decode(""))) {
                if (openDeepLink(url)) {
                    finish();
                    return true;
                }
                return false;
            } else if (url.toLowerCase().startsWith(StringDecoder.decode(""))) {
                openExternalUrl(url);
                finish();
                return true;
            } else if (url.toLowerCase().startsWith(StringDecoder.decode(""))
                    || url.toLowerCase().startsWith(StringDecoder.decode(""))) {

                if (launchIntentUri(url)) {
                    finish();
                }
                // Returns true even when launchIntentUri fails, so the web view stays on its
                // current page and the activity remains open.
                return true;
            } else {
                if(UrlOpener.tryOpen(this,url)) {
                    finish();
                }
                // Any URL matching none of the prefixes is kept out of the web view, whether or
                // not tryOpen succeeds.
                return true;
            }
        } catch (Exception e) {
            DebugLog.error(e);

        }
        return false;
    }

    public static void startActivityFromActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped after the log line, without throwing.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    public static void startActivityFromContext(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // Starting from a non-Activity context needs the new-task flag, which the intents built in
        // this class set.
        context.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the static listener when this screen is destroyed; this also clears a listener
        // that a later launch may have set.
        adListener = null;
    }
}
