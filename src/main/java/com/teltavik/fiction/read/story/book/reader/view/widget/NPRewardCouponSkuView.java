/*
 * Inflates a fixed reward-coupon layout into this FrameLayout; it has no data binding or click
 * handling.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.teltavik.fiction.read.story.book.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NPRewardCouponSkuView extends FrameLayout {

    /**
     * Mask bit 4 replaces i with 0, so the two-argument constructor always uses style 0.
     */
    public NPRewardCouponSkuView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public NPRewardCouponSkuView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        LayoutInflater.from(context).inflate(R.layout.item_reward_coupon_sku_view, this);
    }

    public NPRewardCouponSkuView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }
}
