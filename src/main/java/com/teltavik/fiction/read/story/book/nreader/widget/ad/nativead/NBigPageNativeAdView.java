package com.teltavik.fiction.read.story.book.nreader.widget.ad.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorvitec.business.func.fluyt.WKBaseMaterialViewCompat;
import com.teltavik.fiction.read.story.book.R;

import app.discover.adapter.PurchaseView;

/**
 * The whole-page native ad slot of the paged reader: a container the ad loader fills, with the ad
 * view inside. Clearing drops the ad it held, so a recycled page shows no old ad.
 */
public final class NBigPageNativeAdView extends FrameLayout {

    public NBigPageNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_reader_big_page_native_ad, this);
    }

    public final ViewGroup getAdViewContainer() {
        return findViewById(R.id.fl_big_page_native_ad_container);
    }

    public final WKBaseMaterialViewCompat getAdView() {
        return findViewById(R.id.view_big_page_native_ad);
    }

    public final void clearAd() {
        getAdView().removeAllViews();
    }

    /** Puts the shown ad into the ad view in place of any earlier one. */
    public final void bindAd(PurchaseView ad, int bookId, int chapterId, int pageIndex) {
        WKBaseMaterialViewCompat adView = getAdView();
        adView.removeAllViews();
        ad.attach(adView);
    }

    /** Whether the ad view holds an ad. */
    public final boolean isAdShowing() {
        return getAdView().getChildCount() > 0;
    }
}
