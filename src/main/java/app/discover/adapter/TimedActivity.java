/*
 * Base activity that times how long it has been open and drives two ad materials: an exit
 * interstitial on back press and the enter splash material on first resume. trackSession puts
 * elapsed time into the interstitial's extras, then opens ExitProgressActivity if the interstitial
 * is valid with the primary placement, or starts a load. registerCallbacks wires splash events to
 * overridable hooks, and onDestroy clears them.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import feature.taskcenter.ExitProgressActivity;

import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public abstract class TimedActivity extends BaseLaunchActivity {

    /**
     * Ensures the splash callbacks are registered at most once, on the first resume.
     */
    private boolean firstResume = true;
    /**
     * Set at the end of onCreate; trackSession measures from here.
     */
    private long startTime;

    protected RemoteConfig.AdConfig getAdInfo() {
        RemoteConfig.MaterialConfig materialConfig = AppContextHolder.instance.getRemoteConfig().getMaterial();
        if (materialConfig == null) {
            return null;
        } else {
            return materialConfig.getExit();
        }
    }

    /**
     * Display duration given to the interstitial when it is not yet valid at resume.
     */
    protected int getWaitMillis() {
        return 3000;
    }

    public boolean shouldTrackOnBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        AppContextHolder.instance.getTracker().track(TrackingStringTable.INSTANCE.getBackPressedEvent());
        if (isExitAdEnabled() && shouldTrackOnBack()) {
            trackSession();
        }
        super.onBackPressed();
    }

    /**
     * Whether the enter-material callbacks below are registered. MainActivity, the one subclass,
     * takes them, so they are on unless a subclass turns them off.
     */
    public boolean isTrackingEnabled() {
        return true;
    }

    public boolean isSwipeBackEnable() {
        return true;
    }

    public abstract boolean isExitAdEnabled();

    public boolean isLoadOnResume() {
        return true;
    }

    /**
     * Returns true only when the interstitial is valid and its placement equals the primary key.
     * Example: started 4000 ms ago with a valid primary interstitial, extras carry 4000 and the
     * exit activity opens; otherwise a fresh load starts and false is returned.
     */
    public final boolean trackSession() {
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        HashMap times = new HashMap<>();
        String key = StringDecryptor.decrypt("");
        ((Map) times).put(key, elapsed);
        AppContextHolder.instance.getConfigHolder().getInterstitialMaterial().setExtras(times);
        
        boolean isReady = AppContextHolder.instance.getConfigHolder().getInterstitialMaterial().isValid();
        String sessionId = AppContextHolder.instance.getConfigHolder().getInterstitialMaterial().getPlacement();
        
        boolean success = isReady && Intrinsics.areEqual(AdController.KEYS.getPrimaryKey(), sessionId);
        if (success) {
            Context ctx = (Context) this;
            ExitProgressActivity.LAUNCHER.start(ctx);
        } else {
            AppContextHolder.instance.getConfigHolder().getInterstitialMaterial().startLoad();
        }
        return success;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isExitAdEnabled()) {
            RemoteConfig.AdConfig adInfo = getAdInfo();
            AppContextHolder.instance.getConfigHolder().getInterstitialMaterial().setAdConfig(adInfo);
        }
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Installs the three splash listeners before calling load.
     */
    public final void registerCallbacks() {
        if (isTrackingEnabled()) {
            AppContextHolder.instance.getConfigHolder().getSplashMaterial().setStartListener(new OnAdStartListener() {
                @Override
                public void onStart() {
                    onEnterMaterialShowSuccess();
                }
            });
            AppContextHolder.instance.getConfigHolder().getSplashMaterial().setCloseListener(new OnAdCloseListener() {
                @Override
                public void onClose() {
                    onEnterMaterialClose();
                }
            });
            AppContextHolder.instance.getConfigHolder().getSplashMaterial().setLoadCallback(new AdRequestController.Callback() {
                // requestLoad calls onSuccess when no ad task could start, onFailure once one has started.
                @Override
                public void onFailure() {
                    onAdLoaded();
                }

                @Override
                public void onSuccess() {
                    onEnterMaterialShowFail();
                }
            });
            AppContextHolder.instance.getConfigHolder().getSplashMaterial().load();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            // True when the counter material is disabled or its ad is not ready, so registration
            // is skipped while a ready counter ad is active.
            boolean configValid = !AppContextHolder.instance.getConfigHolder().getSplashCounterMaterial().isEnabled() 
                || !AppContextHolder.instance.getConfigHolder().getSplashCounterMaterial().isAdReady();
            if (isLoadOnResume() && configValid) {
                registerCallbacks();
            }
        }
        
        if (isExitAdEnabled()) {
            boolean notReady = !AppContextHolder.instance.getConfigHolder().getInterstitialMaterial().isValid();
            if (notReady) {
                AppContextHolder.instance.getConfigHolder().getInterstitialMaterial().setDisplayDuration((long) getWaitMillis());
            }
        }
    }

    public void onEnterMaterialShowFail() {
    }

    public void onEnterMaterialClose() {
    }

    public void onEnterMaterialShowSuccess() {
    }

    public void onAdLoaded() {
    }

    @Override
    public void onDestroy() {
        // Clears and unloads the splash material under the same isTrackingEnabled check used for
        // registration, even if registration never ran.
        super.onDestroy();
        if (isTrackingEnabled()) {
            AppContextHolder.instance.getConfigHolder().getSplashMaterial().setLoadCallback(null);
            AppContextHolder.instance.getConfigHolder().getSplashMaterial().setCloseListener(null);
            AppContextHolder.instance.getConfigHolder().getSplashMaterial().setStartListener(null);
            AppContextHolder.instance.getConfigHolder().getSplashMaterial().unload();
        }
    }

    /**
     * The anti-cheat monitor, when present, sees every event first. An IllegalArgumentException
     * from view dispatch is swallowed and the event reported as not consumed.
     */
    public boolean safeDispatchTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, StringDecryptor.decrypt(""));
        
        AntiCheatMonitor monitor = AntiCheatMonitor.Companion.getInstance();
        if (monitor != null) {
            monitor.onTouchEvent(ev);
        }
        
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Logs the call and passes the event to the touch-detection utility before the guarded
        // dispatch.
        Logger.d("Lottie|SafeDK: Execution> Lmm/vo/aa/aa/epg;->dispatchTouchEvent(Landroid/view/MotionEvent;)Z");
        DetectTouchUtils.activityOnTouch("", ev);
        return safeDispatchTouchEvent(ev);
    }
}
