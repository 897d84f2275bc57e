/*
 * Kotlin extensions for AppLovin MAX ads: one turns an ad into an analytics map, one scales its
 * revenue, and one runs a callback once a given activity is destroyed.
 */
package com.gardavio.android.armada.impl.max

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.applovin.mediation.MaxAd

/**
 * A null ad yields null, and a missing network name or placement becomes an empty string.
 */
fun MaxAd?.toAnalyticsMap(): Map<String, Any?>? =
    this?.let {
        mapOf(
            "ad_type" to "max", "ad_plat" to (it.networkName ?: ""), "ad_placement" to (it.networkPlacement ?: ""),
            "revenue" to it.revenue
        )
    }

/**
 * Lifecycle owners get an ON_DESTROY observer; other activities fall back to application-wide
 * callbacks, filtered down to this instance.
 */
fun Activity.runOnDestroy(action: () -> Unit) = if (this is LifecycleOwner)
    lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            action()
        }
    })
else
    application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            // The callback unregisters before running the action, so the action fires only once
            // and the application stops referencing the callback.
            if (this@runOnDestroy == activity) {
                application.unregisterActivityLifecycleCallbacks(this)
                action()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

    })

/**
 * Revenue times 1000, so 0.0025 becomes 2.5.
 */
inline val MaxAd.revenueMillis: Double
    get() = revenue * 1000
