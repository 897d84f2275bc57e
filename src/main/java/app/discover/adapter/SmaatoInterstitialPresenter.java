/*
 * Shows a loaded Smaato InterstitialAd over the activity that the Smaato ActivityProvider reports
 * as current.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;

import com.smaato.sdk.core.lifecycle.ActivityProvider;
import com.smaato.sdk.interstitial.InterstitialAd;

import kotlin.jvm.internal.Intrinsics;

public final class SmaatoInterstitialPresenter extends BaseAdWrapper {
    private final InterstitialAd ad;
    private final int priority;

    @Override
    public boolean show(Context context, String tag) {
        Activity activity  =  ActivityProvider.get().getCurrentActivity();
        if(activity ==null)
            return false;
        ad.showAd(activity);
        return true;
    }

    @Override
    public void release() {

    }

    public SmaatoInterstitialPresenter(InterstitialAd ad) {
        Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
        this.ad = ad;
        this.priority= 57;
    }

    @Override
    public int getTypeCode() {
        return this.priority;
    }
}
