/*
 * Runs a splash screen that starts loading a splash ad and then picks a completion hook from flags
 * set by timers and load callbacks. onCreate posts an expiry runnable and an optional timeout
 * runnable on one Handler, then starts the load at once or when a connectivity listener fires. If
 * the subclass loads no ad, only the fail runnable is posted. Every runnable and load callback
 * sets its flag and calls proceedIfReady, which calls onAdComplete, onAdTimeout or onAdLoadFailed
 * unless paused or the counter material is enabled. onPause freezes that choice, and onResume
 * reposts the runnables with a one-second delay.
 */
package app.discover.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.dorvitec.business.func.material.enterskip.SplashCounterMaterial;

import java.util.HashMap;
import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AdSplashActivity extends BaseLaunchActivity {

    private static final int STATE_IDLE = 0;
    public static final Companion companion2 = new Companion(null);
    private static final int STATE_UNKNOWN = -1;
    private static final int STATE_ACTIVE = 1;
    /**
     * Handler() binds to the looper of the constructing thread, so all four runnables run on that
     * thread, and they read and write the flags below there.
     */
    private final Handler handler = new Handler();
    /**
     * Set by startAd; reportSplashEvent reports time elapsed since this value.
     */
    private long startTime;
    /**
     * Set by the counter's skip listener; proceedIfReady then calls showAd before choosing a hook.
     */
    private boolean skipRequested;
    private boolean paused;
    /**
     * Set when expireRunnable fires after getDelayMillis.
     */
    private boolean timeExpired;
    /**
     * Set when timeoutRunnable fires after getTimeoutMillis, not by a load callback.
     */
    private boolean adDisplayed;
    /**
     * Set by failRunnable, which is posted only when shouldLoadAd is false.
     */
    private boolean adFailed;
    /**
     * Stays -1 until a load callback stores STATE_IDLE (onSuccess) or STATE_ACTIVE (onFailure);
     * onExpired and proceedIfReady act only on those two values.
     */
    private int state = STATE_UNKNOWN;
    /**
     * Registered in onCreate when billing reports the ad id unavailable, and starts the load once
     * notified.
     */
    private final ConnectivityCheck.Listener adListener = new ConnectivityCheck.Listener() {
        @Override
        public void onReady() {
            runStartAd(AdSplashActivity.this);
        }
    };

    /**
     * Each runnable is kept as a field so removeCallbacks can drop the pending instance before it
     * is posted again.
     */
    private final Runnable resumeCheckRunnable = () -> onDelayedShow(AdSplashActivity.this);
    private final Runnable failRunnable = () -> onAdFailed(AdSplashActivity.this);
    private final Runnable timeoutRunnable = () -> onAdDisplayed(AdSplashActivity.this);
    private final Runnable expireRunnable = () -> onExpired(AdSplashActivity.this);

    /**
     * onCreate copies this into the counter material's enabled flag, and onResume uses it to
     * decide whether to post resumeCheckRunnable.
     */
    public abstract boolean isBackgroundAllowed();

    /**
     * False means no load at all: only failRunnable runs, so the flow ends in onAdLoadFailed.
     */
    public abstract boolean shouldLoadAd();

    /**
     * Enter-skip config from the remote material section, or null when that section is missing;
     * its id becomes the counter's ad slot.
     */
    public RemoteConfig.AdConfig getAdConfig() {
        RemoteConfig.MaterialConfig materialConfig = AppContextHolder.instance.getRemoteConfig().getMaterial();
        if (materialConfig == null) {
            return null;
        } else {
            return materialConfig.getEnterSkip();
        }
    }

    /**
     * True only when both the counter material and the config holder are enabled, flags that
     * onCreate sets from isBackgroundAllowed and isAdReady.
     */
    private boolean isAdAvailable() {
        return AppContextHolder.instance.getConfigHolder().getSplashCounterMaterial().isEnabled() 
            && AppContextHolder.instance.getConfigHolder().isEnabled();
    }

    /**
     * Hook with no default behaviour; called on skip and one second after resuming.
     */
    public void showAd() {
    }

    /**
     * Handed to the splash material in startAd; the default null leaves it without a preferred
     * config.
     */
    public RemoteConfig.AdConfig getPreferredAdConfig() {
        return null;
    }

    public boolean isAdReady() {
        return true;
    }

    /**
     * Drops the show if the activity was paused again during the one-second delay.
     */
    private static final void onDelayedShow(AdSplashActivity adSplashActivity) {
        Intrinsics.checkNotNullParameter(adSplashActivity, StringDecryptor.decrypt(""));
        if (adSplashActivity.paused) {
            return;
        }
        adSplashActivity.showAd();
    }

    private static final void onAdFailed(AdSplashActivity adSplashActivity) {
        Intrinsics.checkNotNullParameter(adSplashActivity, StringDecryptor.decrypt(""));
        adSplashActivity.adFailed = true;
        adSplashActivity.proceedIfReady();
    }

    /**
     * Clears the splash material callback so a late load result cannot re-enter, then proceeds. It
     * also marks the startup trace as timed out and sends its timing only when it was not yet
     * reported and test mode is on.
     */
    private static final void onAdDisplayed(AdSplashActivity adSplashActivity) {
        Intrinsics.checkNotNullParameter(adSplashActivity, StringDecryptor.decrypt(""));
        adSplashActivity.adDisplayed = true;
        adSplashActivity.reportSplashEvent(StringDecryptor.decrypt(""));
        AppContextHolder.instance.getConfigHolder().getSplashMaterial().setCallback(null);
        adSplashActivity.proceedIfReady();
        
        StartupTrace trace = StartupTrace.INSTANCE;
        trace.setTimedOut(true);
        if (!trace.isReported()) {
            boolean isTest = new RemoteConfig2Loader().isTestMode();
            if (isTest) {
                AppContextHolder.instance.getTracker().trackTiming(trace.getEventName(), (Map) trace.getParams());
            }
        }
    }

    /**
     * While state is still -1 only the flag is recorded; the load callback that arrives later sees
     * timeExpired and proceeds itself. In either known state the pending timeout is removed so it
     * cannot fire after this decision.
     */
    private static final void onExpired(AdSplashActivity adSplashActivity) {
        Intrinsics.checkNotNullParameter(adSplashActivity, StringDecryptor.decrypt(""));
        adSplashActivity.timeExpired = true;
        int currentState = adSplashActivity.state;
        if (currentState == STATE_IDLE) {
            adSplashActivity.handler.removeCallbacks(adSplashActivity.timeoutRunnable);
            adSplashActivity.proceedIfReady();
        } else if (currentState == STATE_ACTIVE) {
            adSplashActivity.handler.removeCallbacks(adSplashActivity.timeoutRunnable);
            adSplashActivity.proceedIfReady();
        }
    }

    /**
     * Delay before expireRunnable, or before failRunnable when no ad is loaded.
     */
    public long getDelayMillis() {
        return 2000L;
    }

    /**
     * Returning -1 disables timeoutRunnable entirely.
     */
    public long getTimeoutMillis() {
        return 5000L;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Map) StartupTrace.INSTANCE.getTimestamps()).put(StringDecryptor.decrypt(""), System.currentTimeMillis());
        
        // Without an ad load, only the fail path is timed, e.g. failRunnable after 2000 ms, ending
        // in tryFinish.
        if (!shouldLoadAd()) {
            handler.postDelayed(failRunnable, getDelayMillis());
        } else {
            if (getTimeoutMillis() != -1) {
                ((Map) StartupTrace.INSTANCE.getTimestamps()).put(StringDecryptor.decrypt(""), System.currentTimeMillis());
                handler.postDelayed(timeoutRunnable, getTimeoutMillis());
            }
            handler.postDelayed(expireRunnable, getDelayMillis());
            
            // If billing reports the splash ad id available the load starts now; otherwise it
            // waits for the connectivity listener. checkNotNull throws when the splash material
            // has no ad config.
            BillingHelper billing = Bootstrap.Companion.getBilling();
            RemoteConfig.AdConfig adConfig = AppContextHolder.instance.getConfigHolder().getSplashMaterial().getAdConfig();
            Intrinsics.checkNotNull(adConfig);
            boolean isReady = billing.isAvailable(adConfig.getDavinciId());
            if (isReady) {
                startAd();
            } else {
                ConnectivityCheck.Companion.register(adListener);
            }
        }

        // These flags are written after the load has started; isAdAvailable reads them whenever
        // proceedIfReady runs.
        boolean bgAllowed = isBackgroundAllowed();
        AppContextHolder.instance.getConfigHolder().getSplashCounterMaterial().setEnabled(bgAllowed);
        boolean adReady = isAdReady();
        AppContextHolder.instance.getConfigHolder().setEnabled(adReady);
        
        boolean isEnabled = AppContextHolder.instance.getConfigHolder().getSplashCounterMaterial().isEnabled();
        // The counter view and its skip listener exist only when the counter material is enabled;
        // skips arriving while paused are ignored.
        if (isEnabled) {
            SplashCounterMaterial.getInstance().bindToActivity((AppCompatActivity) this, new SplashListener() {
                @Override
                public void onSkip() {
                    boolean isPaused = isPaused(AdSplashActivity.this);
                    if (!isPaused) {
                        setSkipRequested(AdSplashActivity.this, true);
                        tryProceed(AdSplashActivity.this);
                    }
                }
            });
            
            RemoteConfig.AdConfig adConfig2 = getAdConfig();
            if (adConfig2 != null) {
                SplashCounterMaterial.getInstance().setAdSlot(adConfig2.getDavinciId());
            }
            
            setContentView(SplashCounterMaterial.getInstance().getView());
        }
    }

    /**
     * Records the start time, hands over the preferred config and installs the callback before
     * calling startLoad.
     */
    private final void startAd() {
        startTime = SystemClock.elapsedRealtime();
        AppContextHolder.instance.getConfigHolder().getSplashMaterial().setAdConfig(getPreferredAdConfig());
        
        AdRequestController.Callback callback = new AdRequestController.Callback() {
            @Override
            public void onSuccess() {
                // Logs a result only if the timeout has not fired yet. If the expiry already fired
                // (onExpired waited because state was -1), it cancels the timeout and proceeds
                // now.
                setState(AdSplashActivity.this, getStateIdle());
                if (!isAdDisplayed(AdSplashActivity.this)) {
                    logSplashEvent(AdSplashActivity.this, StringDecryptor.decrypt(""));
                }
                if (isTimeExpired(AdSplashActivity.this) && !isAdDisplayed(AdSplashActivity.this)) {
                    Handler h = AdSplashActivity.getHandler(AdSplashActivity.this);
                    Runnable r = AdSplashActivity.getTimeoutRunnable(AdSplashActivity.this);
                    h.removeCallbacks(r);
                    tryProceed(AdSplashActivity.this);
                }
            }

            @Override
            public void onFailure() {
                // Same steps as onSuccess but stores STATE_ACTIVE, which sends an expired flow to
                // onAdTimeout instead of onAdComplete.
                setState(AdSplashActivity.this, getStateActive());
                if (!isAdDisplayed(AdSplashActivity.this)) {
                    logSplashEvent(AdSplashActivity.this, StringDecryptor.decrypt(""));
                }
                if (isTimeExpired(AdSplashActivity.this) && !isAdDisplayed(AdSplashActivity.this)) {
                    Handler h = AdSplashActivity.getHandler(AdSplashActivity.this);
                    Runnable r = AdSplashActivity.getTimeoutRunnable(AdSplashActivity.this);
                    h.removeCallbacks(r);
                    tryProceed(AdSplashActivity.this);
                }
            }
        };
        AppContextHolder.instance.getConfigHolder().getSplashMaterial().setCallback(callback);
        AppContextHolder.instance.getConfigHolder().getSplashMaterial().startLoad();
    }

    /**
     * Sends one tracking event holding the milliseconds since startTime and the given result
     * string.
     */
    private final void reportSplashEvent(String result) {
        Map map = (Map) new HashMap<>();
        map.put(StringDecryptor.decrypt(""), SystemClock.elapsedRealtime() - startTime);
        map.put(StringDecryptor.decrypt(""), result);
        AppContextHolder.instance.getTracker().trackWithParams(TrackingStringTable.INSTANCE.getSplashEvent(), MapsKt.toMap(map));
    }

    /**
     * Choices are checked in order: expired and idle gives onAdComplete; expired and active, or
     * timeout fired, gives onAdTimeout; fail gives onAdLoadFailed. Example: expiry fires, then
     * onFailure stores 1, so tryShowAd runs. A skip calls showAd first and still falls through.
     */
    private final void proceedIfReady() {
        if (paused) {
            return;
        }
        
        if (skipRequested) {
            showAd();
        }
        
        if (timeExpired && state == STATE_IDLE) {
            tryCompleteAd();
        } else if (timeExpired && state == STATE_ACTIVE) {
            tryShowAd();
        } else if (adDisplayed) {
            tryShowAd();
        } else if (adFailed) {
            tryFinish();
        }
    }

    /**
     * Each try method calls its hook only while isAdAvailable is false.
     */
    private void tryFinish() {
        if (isAdAvailable()) {
            return;
        }
        onAdLoadFailed();
    }

    private void tryShowAd() {
        if (isAdAvailable()) {
            return;
        }
        onAdTimeout();
    }

    private void tryCompleteAd() {
        if (isAdAvailable()) {
            return;
        }
        onAdComplete();
    }

    public void onAdComplete() {
    }

    public void onAdTimeout() {
    }

    public void onAdLoadFailed() {
    }

    /**
     * Acts only after a pause. When background is allowed, resumeCheckRunnable is posted after one
     * second, and if isAdAvailable is also true nothing else is reset. Otherwise the relevant
     * flags are cleared and the runnables reposted with one-second delays, so the decision is made
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            boolean allowed = isBackgroundAllowed();
            if (allowed && isAdAvailable()) {
                handler.removeCallbacks(resumeCheckRunnable);
                handler.postDelayed(resumeCheckRunnable, 1000L);
                return;
            } else if (allowed && !isAdAvailable()) {
                handler.removeCallbacks(resumeCheckRunnable);
                handler.postDelayed(resumeCheckRunnable, 1000L);
            }

            boolean loadsAd = shouldLoadAd();
            if (!loadsAd) {
                adFailed = false;
                handler.removeCallbacks(failRunnable);
                handler.postDelayed(failRunnable, 1000L);
            } else {
                adDisplayed = false;
                timeExpired = false;
                handler.removeCallbacks(expireRunnable);
                handler.postDelayed(expireRunnable, 1000L);
                handler.removeCallbacks(timeoutRunnable);
                handler.postDelayed(timeoutRunnable, 1000L);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While set, proceedIfReady and onDelayedShow return without acting.
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        boolean loadsAd = shouldLoadAd();
        if (loadsAd) {
            AppContextHolder.instance.getConfigHolder().getSplashMaterial().setCallback(null);
        }
        
        boolean isLoading = AppContextHolder.instance.getConfigHolder().getSplashMaterial().isLoading();
        if (!isLoading) {
            ConnectivityCheck.Companion.unregister(adListener);
        }
        
        boolean isEnabled = AppContextHolder.instance.getConfigHolder().getSplashCounterMaterial().isEnabled();
        if (isEnabled) {
            AppContextHolder.instance.getConfigHolder().getSplashCounterMaterial().setListener(null);
            AppContextHolder.instance.getConfigHolder().getSplashCounterMaterial().release();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes every touch to the touch-detection utility before normal dispatch.
        DetectTouchUtils.activityOnTouch("", ev);
        return super.dispatchTouchEvent(ev);
    }

    public static final int getStateActive() {
        return STATE_ACTIVE;
    }

    public static final int getStateIdle() {
        return STATE_IDLE;
    }

    /**
     * Static accessors let the anonymous listeners and callbacks reach private state through an
     * explicit activity argument.
     */
    public static final void tryProceed(AdSplashActivity adSplashActivity) {
        adSplashActivity.proceedIfReady();
    }

    public static final void setState(AdSplashActivity adSplashActivity, int state1) {
        adSplashActivity.state = state1;
    }

    public static final void logSplashEvent(AdSplashActivity adSplashActivity, String str) {
        adSplashActivity.reportSplashEvent(str);
    }

    public static final void setSkipRequested(AdSplashActivity adSplashActivity, boolean z) {
        adSplashActivity.skipRequested = z;
    }

    public static final boolean isPaused(AdSplashActivity adSplashActivity) {
        return adSplashActivity.paused;
    }

    public static final boolean isTimeExpired(AdSplashActivity adSplashActivity) {
        return adSplashActivity.timeExpired;
    }

    public static final boolean isAdDisplayed(AdSplashActivity adSplashActivity) {
        return adSplashActivity.adDisplayed;
    }

    public static final Runnable getTimeoutRunnable(AdSplashActivity adSplashActivity) {
        return adSplashActivity.timeoutRunnable;
    }

    public static final void runStartAd(AdSplashActivity adSplashActivity) {
        adSplashActivity.startAd();
    }

    public static final Handler getHandler(AdSplashActivity adSplashActivity) {
        return adSplashActivity.handler;
    }

    /**
     * Holds no members; the constructor taking DefaultConstructorMarker only forwards to the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
