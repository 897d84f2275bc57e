// Stand-in for the Google Mobile Ads 20.x API (com.google.android.gms.ads; no served version has it): it loads no ad.
// Posts the stand-ins' answers to the main thread, as the SDK answers there.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    private MainThread() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static LoadAdError noFill() {
        return LoadAdError.noFill();
    }
}
