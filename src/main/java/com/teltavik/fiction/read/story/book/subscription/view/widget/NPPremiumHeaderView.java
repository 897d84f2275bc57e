/*
 * Header block for the premium screen: the constructor inflates view_premium_header into this
 * layout and starts the lightning effect inside it, and onDetachedFromWindow stops that effect.
 * Each step finds the effect view by id again, and is skipped if the layout has no view with that
 * id.
 */
package com.teltavik.fiction.read.story.book.subscription.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nreader.widget.view.LightningView;

public final class NPPremiumHeaderView extends ConstraintLayout {

    public NPPremiumHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public NPPremiumHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children directly, so findViewById
        // on the next line can see them.
        View.inflate(context, R.layout.view_premium_header, this);
        LightningView premiumLightView = findViewById(R.id.premium_light_view);
        if (premiumLightView != null) {
            premiumLightView.start();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LightningView premiumLightView = findViewById(R.id.premium_light_view);
        if (premiumLightView != null) {
            premiumLightView.stop();
        }
    }
}
