/*
 * Starts the Adjust attribution SDK from the remote configuration and then keeps it informed of
 * foreground state. initialize reads the token from the remote config and builds an AdjustConfig
 * with verbose logging. It attaches a per-device identifier as a session callback parameter, calls
 * Adjust.onCreate and registers LifecycleForwarder on the application. LifecycleForwarder turns
 * activity resume and pause into Adjust.onResume and Adjust.onPause and ignores every other
 * lifecycle event.
 */
package app.discover.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;

import kotlin.jvm.internal.Intrinsics;

public final class AdjustTracker {

    public static final AdjustTracker instance = new AdjustTracker();

    private AdjustTracker() {
    }

    public final void initialize() {
        RemoteConfig.AdjustConfig2 adjustSettings = AppContextHolder.holder.getRemoteConfig().getAdjust();
        // A missing adjust section leaves the token null, and that null is still passed to
        // AdjustConfig.
        String token = adjustSettings == null ? null : adjustSettings.getToken();
        AdjustConfig adjustConfig = new AdjustConfig((Context)AppContextHolder.holder.getContext(), token, StringDecryptor.decrypt(""));
        adjustConfig.setLogLevel(LogLevel.VERBOSE);
        // This is added before Adjust.onCreate so the parameter is already in place when the SDK
        // starts its session.
        Adjust.addSessionCallbackParameter(StringDecryptor.decrypt(""), DeviceIdProvider.generateUuid((Context)AppContextHolder.holder.getContext()));
        Adjust.onCreate(adjustConfig);
        // Registration happens after onCreate. An activity that resumed before this call does not
        // get a forwarded onResume.
        AppContextHolder.holder.getContext().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks)(new LifecycleForwarder()));
    }

    static final class LifecycleForwarder implements Application.ActivityLifecycleCallbacks {
        public LifecycleForwarder() {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
            Adjust.onPause();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

}
