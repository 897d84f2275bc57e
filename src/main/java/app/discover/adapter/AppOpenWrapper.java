/*
 * Wraps a loaded AppOpenAd so the shared wrapper lifecycle can show it. show registers impression
 * and close callbacks, then takes the current activity from ForegroundActivityTracker, falling
 * back to the previous one. It presents the ad there unless no activity is found or the activity's
 * class name equals a fixed excluded name. Every instance reports type 71 and a four-hour limit.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class AppOpenWrapper extends BaseAdWrapper {
    private AppOpenAd appOpenAd;
    private final int typeCode;
    private final long refreshInterval;

    @Override
    public int getTypeCode() {
        return this.typeCode;
    }

    public AppOpenWrapper(@NotNull AppOpenAd ap) {
        super();
        Intrinsics.checkNotNullParameter(ap, StringDecryptor.decrypt(""));
        this.appOpenAd = ap;
        this.typeCode = 71;
        // 4 × 60 × 60 × 1000 = 14,400,000 ms. This is computed in int arithmetic, which fits
        // without overflow before it is widened to long.
        this.refreshInterval = 4 * 60 * 60 * 1000;
    }

    // Current activity, falling back to the previous one
    private final Activity currentActivity() {
        // Both references are weak and may be cleared. If neither yields an activity, the result
        // is null.
        Activity activity = null;
        WeakReference<Activity> currentRef = ForegroundActivityTracker.INSTANCE.getActivityReference();
        if (currentRef != null) {
            activity = currentRef.get();
        }

        if (activity == null) {
            WeakReference<Activity> previousRef = ForegroundActivityTracker.INSTANCE.getPreviousActivityRef();
            if (previousRef != null) {
                activity = previousRef.get();
            }

            return activity;
        } else {
            return activity;
        }
    }

    @Override
    public long getLimitMillis() {
        return this.refreshInterval;
    }

    @Override
    public void release() {
    }

    @Override
    public boolean show(Context context, String placementId) {
        // The callback is set before show so the showed event is not missed. Each call to show
        // replaces any earlier callback.
        this.appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                onImpression();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                onClose();
            }
        });
        Activity curr = this.currentActivity();
        boolean shown = true;
        // When the activity is null or its class name matches the fixed string, the ad is not
        // shown and false is returned.
        if (curr != null && !Intrinsics.areEqual(curr.getClass().getName(), StringDecryptor.decrypt(""))) {
            this.appOpenAd.show(curr);
        } else {
            shown = false;
        }

        return shown;
    }
}
