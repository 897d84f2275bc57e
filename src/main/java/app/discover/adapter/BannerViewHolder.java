package app.discover.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;

import kotlin.jvm.internal.Intrinsics;

public final class BannerViewHolder extends AdAdapter {
    private final MaxAdView adView;
    private final MaxAd ad;
    private final int typeCode;

    public BannerViewHolder(MaxAdView adView, MaxAd ad) {
        super();
        Intrinsics.checkNotNullParameter(adView, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
        this.adView = adView;
        this.ad = ad;
        // Auto refresh runs only while the banner is attached to a window
        this.adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                BannerViewHolder.getAdView(BannerViewHolder.this).startAutoRefresh();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                BannerViewHolder.getAdView(BannerViewHolder.this).stopAutoRefresh();
            }
        });
        this.typeCode = 63;
    }

    public static final MaxAdView getAdView(BannerViewHolder holder) {
        return holder.adView;
    }

    @Override
    public String getNetworkName() {
        return this.ad.getNetworkName();
    }

    @Override
    public double getRevenue() {
        return MaxAdUtils.getRevenueMicros(this.ad);
    }

    @Override
    public int getTypeCode() {
        return this.typeCode;
    }

    @Override
    public View getView() {
        return this.adView;
    }

    @Override
    public void destroy() {
        super.destroy();
        this.adView.stopAutoRefresh();
        this.adView.destroy();
    }

    @Override
    public boolean attachTo(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, StringDecryptor.decrypt(""));
        ViewParent parentContainer = this.adView.getParent();
        if (!(parentContainer instanceof ViewGroup))
            parentContainer = null;
        ViewGroup group = (ViewGroup)parentContainer;
        if (group != null)
            group.removeView(this.adView);
        parent.addView(this.adView);
        this.markShown();
        AdEventTracker.getInstance().startSession();
        AdEventTracker.getInstance().onAdClicked(this.ad, this.getPlacement());
        return true;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
