/*
 * Shows one coin-for-ad-free-time redeem offer and passes the offer back when the user taps it.
 * bindData stores the offer and a callback, then fills the time, the coin cost, an optional
 * struck-out original price and a recommend flag. Tapping either the card background or the redeem
 * label runs the same path. Each tap must pass ClickThrottle, and it does nothing until bindData
 * has stored an offer.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem;

import app.discover.adapter.ClickThrottle;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class NPRewardCardRedeemView extends FrameLayout {
    /**
     * Set only by bindData, together with redeemCard, so both always come from the same call.
     */
    private Function1<? super NRCoinsFreeAdRedeem, Unit> redeemClickCallback;
    private NRCoinsFreeAdRedeem redeemCard;

    /**
     * Mask bit 4 replaces i with 0. The two-argument constructor passes 4, so XML inflation always
     * uses style 0.
     */
    public NPRewardCardRedeemView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public NPRewardCardRedeemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Attaches the card layout to this FrameLayout. This must happen before bindClickListeners
        // and bindData, which find the children by id.
        LayoutInflater.from(context).inflate(R.layout.item_reward_card_redeem_view, this);
        initViews();
        bindClickListeners();
    }

    public NPRewardCardRedeemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public final void initViews() {

    }

    /**
     * Both views forward to handlers with identical logic, so tapping the background or the redeem
     * label produces the same single callback invocation.
     */
    public final void bindClickListeners() {
        ConstraintLayout constraintLayout = findViewById(R.id.view_free_ad_redeem_bg_container);
        if (constraintLayout != null) {
            constraintLayout.setOnClickListener(view -> onContainerClick(this, view));
        }

        LatoBoldTextView latoBoldTextView = findViewById(R.id.tv_reward_redeem);
        if (latoBoldTextView != null) {
            latoBoldTextView.setOnClickListener(view -> onRedeemClick(this, view));
        }
    }

    /**
     * A tap proceeds only when isThrottleElapsed$default returns true. After that it needs both a
     * bound offer and a callback; if either is null, the tap is ignored.
     */
    private static final void onContainerClick(NPRewardCardRedeemView nPRewardCardRedeemView, View view) {
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            NRCoinsFreeAdRedeem nRCoinsFreeAdRedeem = nPRewardCardRedeemView.redeemCard;
            if (nRCoinsFreeAdRedeem != null) {
                Function1<? super NRCoinsFreeAdRedeem, Unit> function1 = nPRewardCardRedeemView.redeemClickCallback;
                if (function1 != null) {
                    function1.invoke(nRCoinsFreeAdRedeem);
                }
            }
        }
    }

    /**
     * Same checks and result as onContainerClick, but for the redeem label.
     */
    private static final void onRedeemClick(NPRewardCardRedeemView nPRewardCardRedeemView, View view) {
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            NRCoinsFreeAdRedeem nRCoinsFreeAdRedeem = nPRewardCardRedeemView.redeemCard;
            if (nRCoinsFreeAdRedeem != null) {
                Function1<? super NRCoinsFreeAdRedeem, Unit> function1 = nPRewardCardRedeemView.redeemClickCallback;
                if (function1 != null) {
                    function1.invoke(nRCoinsFreeAdRedeem);
                }
            }
        }
    }

    /**
     * The offer must be non-null: its getters are called without a check, so a null offer throws
     * after the fields are already assigned. The view can be rebound with a new offer, and the
     * visibility branches reset both optional views on every call.
     */
    public final void bindData(NRCoinsFreeAdRedeem nRCoinsFreeAdRedeem, Function1<? super NRCoinsFreeAdRedeem, Unit> function1) {
        this.redeemCard = nRCoinsFreeAdRedeem;
        this.redeemClickCallback = function1;
        DDinBoldTextView dDinBoldTextView = findViewById(R.id.tv_reward_redeem_time);
        if (dDinBoldTextView != null) {
            dDinBoldTextView.setText(nRCoinsFreeAdRedeem.getRedeemFreeAdTimeMin());
        }
        DDinExpBoldTextView dDinExpBoldTextView = findViewById(R.id.tv_rcoins_free_ad_num);
        if (dDinExpBoldTextView != null) {
            dDinExpBoldTextView.setText(String.valueOf(nRCoinsFreeAdRedeem.getCostRCoinsNum()));
        }
        // The original price is shown only when it is above zero. For example, a cost of 80 and an
        // original price of 120 show 80, with 120 beside it crossed out; an original price of 0
        // hides that view.
        if (nRCoinsFreeAdRedeem.getOriginalPrice() > 0) {
            DDinExpBoldTextView dDinExpBoldTextView2 = findViewById(R.id.tv_original_rcoins);
            TextPaint paint = dDinExpBoldTextView2 != null ? dDinExpBoldTextView2.getPaint() : null;
            if (paint != null) {
                // 16 is Paint.STRIKE_THRU_TEXT_FLAG, so the original price is drawn struck
                // through.
                paint.setFlags(16);
            }

            DDinExpBoldTextView dDinExpBoldTextView3 = findViewById(R.id.tv_original_rcoins);
            if (dDinExpBoldTextView3 != null) {
                dDinExpBoldTextView3.setText(String.valueOf(nRCoinsFreeAdRedeem.getOriginalPrice()));
            }

            DDinExpBoldTextView dDinExpBoldTextView4 = findViewById(R.id.tv_original_rcoins);
            if (dDinExpBoldTextView4 != null) {
                dDinExpBoldTextView4.setVisibility(View.VISIBLE);
            }
        } else {
            DDinExpBoldTextView dDinExpBoldTextView5 = findViewById(R.id.tv_original_rcoins);
            if (dDinExpBoldTextView5 != null) {
                dDinExpBoldTextView5.setVisibility(View.GONE);
            }
        }
        // Only a recommend value of exactly 1 shows the flag; 0 or any other value hides it.
        if (nRCoinsFreeAdRedeem.getRecommend() == 1) {
            AppCompatImageView appCompatImageView2 = findViewById(R.id.img_redeem_free_card_rec_flag);
            if (appCompatImageView2 != null) {
                appCompatImageView2.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        AppCompatImageView appCompatImageView3 = findViewById(R.id.img_redeem_free_card_rec_flag);
        if (appCompatImageView3 != null) {
            appCompatImageView3.setVisibility(View.GONE);
        }
    }
}
