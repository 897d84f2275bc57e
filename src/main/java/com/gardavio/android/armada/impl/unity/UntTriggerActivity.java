/*
 * Shows a Unity Ads placement whose id arrives in the launching intent, then closes itself. The
 * extra's key lives in a static field, and getKey and the shared TriggerKeyHolder both read it, so
 * code that starts this activity can fetch the same key. onCreate issues the show call and
 * onResume finishes the activity.
 */
package com.gardavio.android.armada.impl.unity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.unity3d.ads.UnityAds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.StringDecoder;

public final class UntTriggerActivity extends Activity {

    private static String triggerKey = StringDecoder.decode("");

    public static final class TriggerKeyHolder {
        private TriggerKeyHolder() {
        }

        public TriggerKeyHolder(DefaultConstructorMarker marker) {
            this();
        }

        public final String getTriggerKey() {
            return UntTriggerActivity.getKey();
        }
    }

    public static final UntTriggerActivity.TriggerKeyHolder keyHolder = new UntTriggerActivity.TriggerKeyHolder(null);

    static {
        // Runs after the field initializer above, so this assignment is the value getKey returns.
        triggerKey = StringDecoder.decode("");
    }

    public UntTriggerActivity() {
    }

    public static final String getKey() {
        return triggerKey;
    }

    // Shows the Unity ad whose placement id came in the intent extra.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getIntent().getStringExtra(triggerKey);
        if (!TextUtils.isEmpty(key)) {
            UnityAds.show(this, key);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.finish();
    }
}
