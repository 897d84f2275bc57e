/*
 * Helpers shared by the MAX rewarded adapter and wrapper: a revenue scaling, a conversion of a
 * loaded ad into a four-entry parameter map, and a hook that runs an action once a given activity
 * is destroyed. runOnDestroy uses the AndroidX lifecycle when the activity provides one and
 * otherwise falls back to application-wide activity callbacks.
 */
package app.discover.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.applovin.mediation.MaxAd;

import java.util.Map;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MaxAdUtils {
    /**
     * Multiplies the reported revenue by 1000, so a revenue of 0.002 becomes 2.0;
     * RewardedAdWrapper returns this as its platform price.
     */
    public static final double getRevenueMicros(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
        return ad.getRevenue() * (double) 1000;
    }

    public static final Map<String, Object> toParams(MaxAd ad) {
        // A null ad yields a null map rather than an empty one.
        if (ad == null) {
            return null;
        } else {
            Pair sourcePair = TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            String key = StringDecryptor.decrypt("");
            String value = ad.getNetworkName();
            // A missing network name or placement is replaced by an empty string, so the map never
            // holds null for these two keys; revenue is passed as reported.
            if (value == null) {
                value = "";
            }

            Pair networkPair = TuplesKt.to(key, value);
            key = StringDecryptor.decrypt("");
            value = ad.getNetworkPlacement();
            if (value == null) {
                value = "";
            }

            Pair placementPair = TuplesKt.to(key, value);
            Double revenue = ad.getRevenue();
            key = StringDecryptor.decrypt("");
            return MapsKt.mapOf(new Pair[]{sourcePair, networkPair, placementPair, TuplesKt.to(key, revenue)});
        }
    }

    public static final void runOnDestroy(final Activity activity, final Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(action, StringDecryptor.decrypt(""));
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public final void onDestroy() {
                    action.invoke();
                }
            });
        } else {
            // Callbacks registered on the Application see every activity. onActivityDestroyed
            // therefore compares against the target and unregisters itself before running the
            // action, so the action runs at most once and the callback object is let go.
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityDestroyed(Activity destroyedActivity) {
                    if (Intrinsics.areEqual(activity, destroyedActivity)) {
                        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                        action.invoke();
                    }

                }
            });
        }
    }
}
