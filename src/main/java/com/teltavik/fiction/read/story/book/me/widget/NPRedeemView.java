/*
 * Shows the user's rcoin and star balances in an inflated card and opens a details screen when
 * either one is tapped. The constructor inflates the layout and wires the click listeners.
 * bindData, bindSource and refreshCounts each read both balances from RCoinManager's shared
 * instance into the two text views. Taps on the two info icons show a snackbar hint. Taps on a
 * balance or its arrow go through openDetails, which throttles the click, records an event chosen
 * by fromPage and launches RCoinsDetailActivity with the matching source type.
 */
package com.teltavik.fiction.read.story.book.me.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;

import feature.taskcenter.RCoinsDetailActivity;

import app.discover.adapter.ClickThrottle;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.PageEventTracker;
import app.discover.adapter.RCoinManager;
import app.discover.adapter.RewardEventReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NPRedeemView extends FrameLayout {
    /**
     * Page the card is shown on; only the value "me" changes which tracker and event name
     * openDetails uses.
     */
    private String fromPage;
    private Function1<? super String, Unit> sourceCallback;
    /**
     * Passed to RewardEventReporter when fromPage is anything other than "me".
     */
    private String source;
    private AppCompatActivity activity;

    public NPRedeemView(Context context) {
        this(context, null, 0);
    }

    public NPRedeemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPRedeemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With these empty defaults, a click before any bind is reported through
        // RewardEventReporter with an empty source.
        this.source = "";
        this.fromPage = "";
        // Attaches the layout's views as children of this view. It must come before
        // initClickListeners, whose findViewById lookups would otherwise return null and skip
        // every listener without error.
        inflate(context, R.layout.item_me_redem_view, this);
        initClickListeners();
        if (context instanceof AppCompatActivity) {
            this.activity = (AppCompatActivity) context;
        }
    }

    /**
     * Stores the click-tracking context and fills both counts from the current balances. The
     * counts are a snapshot: this class only changes the text again when a bind method or
     * refreshCounts runs.
     */
    public final void bindData(int taskCount, String source, String fromPage, Function1<? super String, Unit> sourceCallback) {
        this.sourceCallback = sourceCallback;
        this.source = source;
        this.fromPage = fromPage;
        DDinBoldTextView tvRcoins = (DDinBoldTextView) findViewById(R.id.tv_rcoins);
        if (tvRcoins != null) {
            tvRcoins.setText(String.valueOf(RCoinManager.Companion.get().loadRcoinBalance()));
        }
        DDinBoldTextView tvStars = (DDinBoldTextView) findViewById(R.id.tv_stars);
        if (tvStars != null) {
            tvStars.setText(String.valueOf(RCoinManager.Companion.get().getStarBalance()));
        }
    }

    /**
     * Does the same as bindData, without the task count argument.
     */
    public final void bindSource(String source, String fromPage, Function1<? super String, Unit> sourceCallback) {
        this.source = source;
        this.fromPage = fromPage;
        this.sourceCallback = sourceCallback;
        DDinBoldTextView tvRcoins = (DDinBoldTextView) findViewById(R.id.tv_rcoins);
        if (tvRcoins != null) {
            tvRcoins.setText(String.valueOf(RCoinManager.Companion.get().loadRcoinBalance()));
        }
        DDinBoldTextView tvStars = (DDinBoldTextView) findViewById(R.id.tv_stars);
        if (tvStars != null) {
            tvStars.setText(String.valueOf(RCoinManager.Companion.get().getStarBalance()));
        }
    }

    /**
     * Takes a drawable resource id and applies it to the inner root layout, not to this
     * FrameLayout; passing 0 removes that background.
     */
    public final void setTaskBackground(int background) {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.view_task_view_root);
        if (layout != null) {
            layout.setBackgroundResource(background);
        }
    }

    /**
     * Two icons show explanatory text. Each balance has two tap targets, the number and its arrow,
     * and both open the details page for that currency.
     */
    private final void initClickListeners() {
        AppCompatImageView ivInfo = (AppCompatImageView) findViewById(R.id.iv_info);
        if (ivInfo != null) {
            ivInfo.setOnClickListener(v -> {
                String string = getContext().getString(R.string.me_redeem_7);
                showInfoTip(string);
            });
        }
        AppCompatImageView ivStarInfo = (AppCompatImageView) findViewById(R.id.iv_star_info);
        if (ivStarInfo != null) {
            ivStarInfo.setOnClickListener(v -> {
                String string = getContext().getString(R.string.me_redeem_star_info);
                showInfoTip(string);
            });
        }
        DDinBoldTextView tvRcoins = (DDinBoldTextView) findViewById(R.id.tv_rcoins);
        if (tvRcoins != null) {
            tvRcoins.setOnClickListener(v -> openDetails("SOURCE_TYPE_RCOIN"));
        }
        AppCompatImageView ivMore = (AppCompatImageView) findViewById(R.id.iv_more);
        if (ivMore != null) {
            ivMore.setOnClickListener(v -> openDetails("SOURCE_TYPE_RCOIN"));
        }
        DDinBoldTextView tvStars = (DDinBoldTextView) findViewById(R.id.tv_stars);
        if (tvStars != null) {
            tvStars.setOnClickListener(v -> openDetails("SOURCE_TYPE_STAR"));
        }
        AppCompatImageView ivStarMore = (AppCompatImageView) findViewById(R.id.iv_star_more);
        if (ivStarMore != null) {
            ivStarMore.setOnClickListener(v -> openDetails("SOURCE_TYPE_STAR"));
        }
    }

    private final void showInfoTip(String message) {
        MessageToaster infoUtils = MessageToaster.instance;
        DensityUtils dUtils = DensityUtils.instance;
        Context context = getContext();
        // The 60 dp value is converted to pixels at the device's density before it is passed to
        // the snackbar helper.
        infoUtils.showSnackbar(this, message, dUtils.dpToPx(context, 60.0F), false, false, "", null);
    }

    private final void openDetails(String sourceType) {
        // Throttle check with its default interval
        if (ClickThrottle.isThrottleElapsed(ClickThrottle.INSTANCE, 0L, 1, null)) {
            // For example, with fromPage "me" a star tap gives "stars_details" and an rcoin tap
            // gives "rcoin_details". With any other fromPage the name is always "rcoin_details"
            // and the event goes to RewardEventReporter instead.
            boolean areEqual = TextUtils.equals(this.fromPage, "me");
            String rcoinDetails = areEqual ? sourceType.equals("SOURCE_TYPE_STAR") ? "stars_details" : "rcoin_details" : "rcoin_details";
            if (areEqual) {
                PageEventTracker.instance.trackMeAction("click", rcoinDetails);
            } else {
                RewardEventReporter.INSTANCE.trackDailyRewardsPage("click", rcoinDetails, this.source);
            }
            // This runs after either tracking branch, so the details screen opens whenever the
            // throttle lets the click through.
            RCoinsDetailActivity.Launcher.start(getContext(), sourceType);
        }
    }

    /**
     * Rereads both balances without changing the stored tracking context.
     */
    public final void refreshCounts() {
        DDinBoldTextView tvRcoins = (DDinBoldTextView) findViewById(R.id.tv_rcoins);
        if (tvRcoins != null) {
            tvRcoins.setText(String.valueOf(RCoinManager.Companion.get().loadRcoinBalance()));
        }
        DDinBoldTextView tvStars = (DDinBoldTextView) findViewById(R.id.tv_stars);
        if (tvStars != null) {
            tvStars.setText(String.valueOf(RCoinManager.Companion.get().getStarBalance()));
        }
    }
}
