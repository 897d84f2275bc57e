package com.teltavik.fiction.read.story.book.nreader.widget.ad.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvitec.business.func.fluyt.WKBaseMaterialViewCompat;
import com.teltavik.fiction.read.story.book.R;

import app.discover.adapter.EmbeddedProduct;

/**
 * The in-chapter native ad slot of a reader page: a container the ad loader fills (its ad view
 * inside), and under it the ad-free card with its premium badge, whose clicks the page adapter
 * sets. Released, it drops the ad it held.
 */
public final class NReaderNativeAdView extends FrameLayout {

    public NReaderNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_reader_native_ad, this);
    }

    public final ViewGroup getAdViewContainer() {
        return findViewById(R.id.fl_reader_native_ad_container);
    }

    public final WKBaseMaterialViewCompat getAdView() {
        return findViewById(R.id.view_reader_native_ad);
    }

    public final LinearLayout getAdFreeCardContainer() {
        return findViewById(R.id.ll_reader_ad_free_card);
    }

    public final AppCompatImageView getAdFreeForPremiumContainer() {
        return findViewById(R.id.iv_reader_ad_free_premium);
    }

    public final void show() {
        setVisibility(VISIBLE);
    }

    public final void setAdFreeCardContainerVisibility() {
        getAdFreeCardContainer().setVisibility(VISIBLE);
    }

    public final void setVisibilityGone() {
        setVisibility(GONE);
    }

    /** Shows the loaded ad's title and call to action in the ad view, in the reader's day or night colours. */
    public final void bindAd(EmbeddedProduct ad, boolean dark, int bookId, int chapterId, int pageIndex) {
        ViewGroup adView = getAdView();
        adView.removeAllViews();
        TextView text = new TextView(getContext());
        text.setText(ad.getTitle() + "\n" + ad.getCallToAction());
        text.setTextColor(dark ? Color.LTGRAY : Color.DKGRAY);
        adView.addView(text);
        show();
    }

    /** Drops the loaded ad: the ad view is emptied and the card's clicks are cleared. */
    public final void release() {
        getAdView().removeAllViews();
        getAdFreeCardContainer().setOnClickListener(null);
        getAdFreeForPremiumContainer().setOnClickListener(null);
    }
}
