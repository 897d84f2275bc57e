/*
 * Custom ConstraintLayout that inflates the reader's native-ad layout into itself during
 * construction and exposes the inner WKBaseMaterialViewCompat, so callers can place ad content in
 * it. The inflated child has to exist before getAdView returns anything.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.ad.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.nreader.R;
import com.dorvitec.business.func.fluyt.WKBaseMaterialViewCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NReaderWeNativeAdView extends ConstraintLayout {
    public NReaderWeNativeAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public NReaderWeNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        LayoutInflater.from(context).inflate(R.layout.view_reader_we_native_ads, this);
        initViews();
        initListeners();
    }

    public final WKBaseMaterialViewCompat getAdView() {
        return (WKBaseMaterialViewCompat) findViewById(R.id.view_native_ad);
    }

    private final void initViews() {
    }

    private final void initListeners() {
    }

    /**
     * Default-argument constructor: when bit 4 of the mask is set, defStyleAttr becomes 0, so the
     * two-argument constructor passing 4 ends with defStyleAttr 0.
     */
    public NReaderWeNativeAdView(Context context, AttributeSet attributeSet, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, attributeSet, (i3 & 4) != 0 ? 0 : i2);
    }
}
