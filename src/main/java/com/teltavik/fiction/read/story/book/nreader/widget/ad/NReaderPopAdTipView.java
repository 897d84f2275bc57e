/*
 * Shows a timed tip card over the reader and tells an AdTipCallback whether the ad was cancelled,
 * dismissed, clicked or triggered. A ReadTracker is fed by onScrollChanged and reportReadEvent,
 * and its listener, set in startReadTracking, either cancels, dismisses or calls show. show makes
 * the card visible and runs a TickTimer whose ticks add tickInterval to elapsedTime; past the
 * threshold it hides the tip and fires onAdTriggered. The disabled flag gates scroll input,
 * reports, show and the trigger callback. hide, reset and release clear the shared timer, flag and
 * tracker state.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;

import java.util.HashMap;

import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.FeatureFlags;
import app.discover.adapter.ReadRewardManager;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.LazyKt;
import kotlin.Lazy;
import com.teltavik.fiction.read.story.book.R;
import app.discover.adapter.ReadModeType;
import app.discover.adapter.ReadTracker;
import kotlin.jvm.internal.Ref;
import app.discover.adapter.StringDecoder;
import app.discover.adapter.TickTimer;

/**
 * 弹窗广告提示 Tip 控件
 */
public final class NReaderPopAdTipView extends CardView {
    /**
     * Defaulting constructor: when bit 4 of mask is set, defStyleAttr is replaced by 0, and the
     * marker is ignored. The two-argument constructor calls it with mask 4, so inflation from XML
     * gets default style 0.
     */
    public NReaderPopAdTipView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Both Lazy fields must be assigned before initAnimInterpolator, which reads the top-in
     * animation through its Lazy. The layout must be inflated into this card before initListeners
     * looks up the card background.
     */
    public NReaderPopAdTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        topInAnim = LazyKt.lazy(new NReaderPopAdTipView$TopInAnimLoader(context));
        topOutAnim = LazyKt.lazy(new NReaderPopAdTipView$TopOutAnimLoader(context));
        LayoutInflater.from(context).inflate(R.layout.view_reader_pop_ad_tips_2, this);
        initAnimInterpolator();
        initListeners();
    }

    public NReaderPopAdTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }
    
    /**
     * Loaded on first use through getMTopInAnim and getMTopOutAnim; the top-in instance gets its
     * interpolator once, in the constructor.
     */
    private final Lazy topInAnim;
    private final Lazy topOutAnim;
    /**
     * Serves as the period passed to the timer's start and as the step added to elapsedTime per
     * tick, so both count in the same units; the expiry threshold is 200 * 15 = 3000.
     */
    private final int tickInterval = 200;
    /**
     * Set true only by the card click listener; cleared by show, hide and reset.
     */
    private boolean clickRewardAdFlag;
    private ReadTracker readTracker;
    private TickTimer countdownTimer;
    private AdTipCallback callback;
    private boolean disabled;
    /**
     * Accumulated tick time for the current showing. show itself does not zero it; hide, reset,
     * tick expiry and the card click do.
     */
    private int elapsedTime;
    /**
     * Created on the first find call; maps each view id to the child looked up for it.
     */
    private HashMap<Integer, View> viewCache;
    
    public final boolean getClickRewardAdFlag() {
        return clickRewardAdFlag;
    }
    
    /**
     * This view calls onAdCancelled when the free-ad state is active, and canShowAd followed by
     * onAdDismissed when the answer is false. It calls onAdTriggered when the countdown expires,
     * and the card click listener calls onAdClicked.
     */
    public interface AdTipCallback {
        
        void onAdDismissed();
        
        void onAdTriggered(int originalScrollY, int newScrollY, int targetStartPosition);
        
        void onAdClicked(View targetView);
        
        boolean canShowAd();
        
        void onAdCancelled();
    }
    
    public final void setReaderPopAdTipViewCallBack(AdTipCallback callback) {
        this.callback = callback;
    }
    
    private final void initAnimInterpolator() {
        getMTopInAnim().setInterpolator(new AccelerateDecelerateInterpolator());
    }
    
    /**
     * The click listener is attached only if the inflated layout contains the card background id;
     * without it, taps on the card do nothing.
     */
    private final void initListeners() {
        CardView view_card_reader_pop_ad_bg = (CardView) find(R.id.view_card_reader_pop_ad_bg);
        if (view_card_reader_pop_ad_bg != null) {
            view_card_reader_pop_ad_bg.setOnClickListener(new NReaderPopAdTipView$CardClickListener(this));
        }
    }
    
    /**
     * Each call creates a fresh tracker and listener and replaces the field. onScrollChanged and
     * reportReadEvent do nothing until this has run once.
     */
    public final void startReadTracking() {
        ReadTracker tracker = new ReadTracker();
        readTracker = tracker;
        if (tracker != null) {
            tracker.setListener(new ReadTracker.Listener() {
                @Override
                public void onTrigger(int lastPosition, int scrollOffsetY, int targetStartPosition) {
                    if (ReadRewardManager.getInstance().isFreeAdActive()) {
                        AdTipCallback currentCallback = NReaderPopAdTipView.this.callback;
                        if (currentCallback != null) {
                            currentCallback.onAdCancelled();
                        }
                    } else {
                        AdTipCallback currentCallback = NReaderPopAdTipView.this.callback;
                        // Without a callback the ad counts as not allowed, which leads to the
                        // dismiss branch below; that branch then has no callback to notify.
                        boolean canShowAd = (currentCallback != null) ? currentCallback.canShowAd() : false;
                        // The report goes out only when the tip is not currently visible, so
                        // triggers that arrive while it is showing are not reported.
                        if (NReaderPopAdTipView.this.getVisibility() != View.VISIBLE) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put(StringDecoder.decode(""), targetStartPosition);
                            params.put(StringDecoder.decode(""), canShowAd);
                            ScreenEventTracker.INSTANCE.report(StringDecoder.decode(""), params);
                        }
                        if (canShowAd) {
                            NReaderPopAdTipView.this.show(lastPosition, scrollOffsetY, targetStartPosition, true);
                        } else {
                            AdTipCallback dismissCallback = NReaderPopAdTipView.this.callback;
                            if (dismissCallback != null) {
                                dismissCallback.onAdDismissed();
                            }
                        }
                    }
                }
            });
        }
    }
    
    /**
     * Only READ_MODE_NIGHT_BLACK takes the dark styling; every other mode gets the light branch.
     * The feature flag hides the card with INVISIBLE, which keeps its layout space, and the
     * colours and icons below are applied either way.
     */
    public final void applyReadTheme(ReadModeType readTheme) {
        boolean night = readTheme == ReadModeType.READ_MODE_NIGHT_BLACK;
        if (FeatureFlags.isEnabled("pop_ad_tip_hidden")) {
            CardView view_card_reader_pop_ad_bg = (CardView) find(R.id.view_card_reader_pop_ad_bg);
            if (view_card_reader_pop_ad_bg != null) {
                view_card_reader_pop_ad_bg.setVisibility(View.INVISIBLE);
            }
        } else {
            CardView view_card_reader_pop_ad_bg = (CardView) find(R.id.view_card_reader_pop_ad_bg);
            if (view_card_reader_pop_ad_bg != null) {
                view_card_reader_pop_ad_bg.setVisibility(View.VISIBLE);
            }
        }
        ImageView imgv_reader_ad_tips_video;
        LatoMediumTextView tv_reader_pop_ad_free;
        ConstraintLayout view_reader_free_ad;
        LatoBoldTextView tv_reader_ad_title;
        ImageView imgv_reader_ad_tips_icon;
        CardView view_card_reader_pop_ad_bg;
        if (night) {
            view_card_reader_pop_ad_bg = (CardView) find(R.id.view_card_reader_pop_ad_bg);
            if (view_card_reader_pop_ad_bg != null) {
                view_card_reader_pop_ad_bg.setCardBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            }
            imgv_reader_ad_tips_icon = (ImageView) find(R.id.imgv_reader_ad_tips_icon);
            if (imgv_reader_ad_tips_icon != null) {
                imgv_reader_ad_tips_icon.setImageResource(R.drawable.ic_reader_rest_white);
            }
            tv_reader_ad_title = (LatoBoldTextView) find(R.id.tv_reader_ad_title);
            if (tv_reader_ad_title != null) {
                tv_reader_ad_title.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }
            view_reader_free_ad = (ConstraintLayout) find(R.id.view_reader_free_ad);
            if (view_reader_free_ad != null) {
                view_reader_free_ad.setBackgroundResource(R.drawable.shape_solid_round_999999_r20);
            }
            tv_reader_pop_ad_free = (LatoMediumTextView) find(R.id.tv_reader_pop_ad_free);
            if (tv_reader_pop_ad_free != null) {
                tv_reader_pop_ad_free.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }
            imgv_reader_ad_tips_video = (ImageView) find(R.id.imgv_reader_ad_tips_video);
            if (imgv_reader_ad_tips_video != null) {
                imgv_reader_ad_tips_video.setImageResource(R.drawable.ic_reader_rest_video_white);
            }
        } else {
            view_card_reader_pop_ad_bg = (CardView) find(R.id.view_card_reader_pop_ad_bg);
            if (view_card_reader_pop_ad_bg != null) {
                view_card_reader_pop_ad_bg.setCardBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            }
            imgv_reader_ad_tips_icon = (ImageView) find(R.id.imgv_reader_ad_tips_icon);
            if (imgv_reader_ad_tips_icon != null) {
                imgv_reader_ad_tips_icon.setImageResource(R.drawable.ic_reader_rest_black);
            }
            tv_reader_ad_title = (LatoBoldTextView) find(R.id.tv_reader_ad_title);
            if (tv_reader_ad_title != null) {
                tv_reader_ad_title.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }
            view_reader_free_ad = (ConstraintLayout) find(R.id.view_reader_free_ad);
            if (view_reader_free_ad != null) {
                view_reader_free_ad.setBackgroundResource(R.drawable.shape_solid_round_333333_r17);
            }
            tv_reader_pop_ad_free = (LatoMediumTextView) find(R.id.tv_reader_pop_ad_free);
            if (tv_reader_pop_ad_free != null) {
                tv_reader_pop_ad_free.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }
            imgv_reader_ad_tips_video = (ImageView) find(R.id.imgv_reader_ad_tips_video);
            if (imgv_reader_ad_tips_video != null) {
                imgv_reader_ad_tips_video.setImageResource(R.drawable.ic_reader_rest_video_black);
            }
        }
    }
    
    /**
     * Ignored while disabled. Before startReadTracking the tracker is null, so the call has no
     * effect.
     */
    public final void onScrollChanged(int lastPosition, int targetStartPosition) {
        if (this.disabled) {
            return;
        }
        ReadTracker tracker = this.readTracker;
        if (tracker != null) {
            tracker.onScroll(lastPosition, targetStartPosition);
        }
    }
    
    /**
     * Skipped when disabled or when isTryUnlockStatus is true; otherwise all four positions reach
     * the tracker unchanged.
     */
    public final void reportReadEvent(int startPosition, int endPosition, int lastPosition, int scrollY, boolean isTryUnlockStatus) {
        if (!this.disabled && !isTryUnlockStatus) {
            ReadTracker tracker = this.readTracker;
            if (tracker != null) {
                tracker.report(startPosition, endPosition, lastPosition, scrollY);
            }
        }
    }

    /**
     * Defaulting form of show: bit 4 of mask means endPosition was omitted, so it becomes 0. show
     * treats 0 as a request for the tracker's target position; other mask bits and marker are
     * ignored.
     */
    public static void showWithDefaults(NReaderPopAdTipView view, int lastPosition, int startPosition, int endPosition, boolean needAnim, int mask, Object marker) {
        if ((mask & 4) != 0) {
            endPosition = 0;
        }

        view.show(lastPosition, startPosition, endPosition, needAnim);
    }

    /**
     * When disabled, the view is only set GONE and no timer starts. A call made while the tip is
     * visible and its timer is running returns early, so show never restarts an active countdown.
     */
    public final void show(int lastPosition, int startPosition, int endPosition, boolean needAnim) {
        if (this.disabled) {
            setVisibility(View.GONE);
        } else {
            if (getVisibility() == View.VISIBLE) {
                TickTimer timer = this.countdownTimer;
                if (timer != null && timer.isRunning()) {
                    return;
                }
            }
            // The timer is created once and reused across showings until release nulls it.
            if (this.countdownTimer == null) {
                countdownTimer = new TickTimer();
            }
            clickRewardAdFlag = false;

            // The resolved target is held in an IntRef so the tick listener reads the value chosen
            // here.
            final Ref.IntRef targetPosition = new Ref.IntRef();

            targetPosition.element = endPosition;
            // A zero or negative endPosition falls back to the tracker's target, or to 0 when
            // there is no tracker. For example, show(12, 340, 0, true) uses
            // tracker.getTargetPosition().
            if (targetPosition.element <= 0) {
                ReadTracker tracker = this.readTracker;
                targetPosition.element = tracker != null ? tracker.getTargetPosition() : 0;
            }
            TickTimer timer = this.countdownTimer;
            if (timer != null) {
                timer.setOnTickListener(new TickTimer.OnTickListener() {
                    @Override
                    public void onTick() {
                        // Hide the tip once it has been shown for more than 15 ticks
                        if (NReaderPopAdTipView.this.elapsedTime > NReaderPopAdTipView.this.tickInterval * 15) {
                            NReaderPopAdTipView.this.elapsedTime = 0;
                            TickTimer currentTimer = NReaderPopAdTipView.this.countdownTimer;
                            if (currentTimer != null) {
                                currentTimer.cancel();
                            }

                            currentTimer = NReaderPopAdTipView.this.countdownTimer;
                            if (currentTimer != null) {
                                currentTimer.dispose();
                            }

                            // On expiry the tip is hidden first. onAdTriggered then receives the
                            // positions captured when show was called, unless the view was
                            // disabled in the meantime.
                            NReaderPopAdTipView.this.hide();
                            if (!NReaderPopAdTipView.this.disabled) {
                                AdTipCallback currentCallback = NReaderPopAdTipView.this.callback;
                                if (currentCallback != null) {
                                    currentCallback.onAdTriggered(lastPosition, startPosition, targetPosition.element);
                                }
                            }
                        } else {
                            NReaderPopAdTipView.this.elapsedTime += NReaderPopAdTipView.this.tickInterval;
                        }

                    }
                });
            }

            timer = this.countdownTimer;
            if (timer != null) {
                timer.start(0, this.tickInterval);
            }

            setVisibility(View.VISIBLE);
            // The top-in animation, with its accelerate-decelerate interpolator, plays only when
            // needAnim is true; the view is made visible either way.
            if (needAnim) {
                startAnimation(this.getMTopInAnim());
            }

        }
    }

    /**
     * The top-out animation starts only if the tip was visible, and the view is then set GONE at
     * once. The countdown timer is left as it is here.
     */
    public final void hide() {
        this.elapsedTime = 0;
        if (getVisibility() == View.VISIBLE) {
            startAnimation(this.getMTopOutAnim());
        }

        setVisibility(View.GONE);
        clickRewardAdFlag = false;
        ReadTracker tracker = this.readTracker;
        if (tracker != null) {
            tracker.reset();
        }

    }

    /**
     * Clears the same counter, flag and tracker state as hide, but leaves visibility and animation
     * alone.
     */
    public final void reset() {
        this.elapsedTime = 0;
        clickRewardAdFlag = false;
        ReadTracker tracker = this.readTracker;
        if (tracker != null) {
            tracker.reset();
        }

    }

    /**
     * Disabling resets the tracker but does not hide the view; a later show sets it GONE.
     * Re-enabling restarts nothing, and tracking resumes with the next scroll input.
     */
    public final void setDisabled(boolean disabled) {
        this.disabled = disabled;
        if (disabled) {
            ReadTracker tracker = this.readTracker;
            if (tracker != null) {
                tracker.reset();
            }
        }

    }

    /**
     * Cancels and disposes the timer, then drops it so a later show builds a new one. Clearing the
     * callback means later triggers reach no callback. The tracker is released, but the field
     * still holds it.
     */
    public final void release() {
        TickTimer timer = this.countdownTimer;
        if (timer != null) {
            timer.cancel();
        }

        timer = this.countdownTimer;
        if (timer != null) {
            timer.dispose();
        }

        this.countdownTimer = null;
        this.callback = null;
        ReadTracker tracker = this.readTracker;
        if (tracker != null) {
            tracker.release();
        }

    }

    /**
     * Reading the Lazy runs the loader lambda on first access and returns the same Animation after
     * that.
     */
    private final Animation getMTopInAnim() {
        return (Animation) topInAnim.getValue();
    }

    private final Animation getMTopOutAnim() {
        return (Animation) topOutAnim.getValue();
    }

    // Looks up a child view once and caches the result by id
    public View find(int id) {
        // A view that findViewById cannot find is stored as null. Since get then returns null, the
        // lookup simply repeats on the next call; views that were found are never looked up again.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * These static accessors let the card click listener reach private state; it uses
     * setClickRewardAdFlag, setElapsedTime, getCountdownTimer and getCallback.
     */
    public static void setElapsedTime(NReaderPopAdTipView view, int elapsedTime) {
        view.elapsedTime = elapsedTime;
    }

    public static void setClickRewardAdFlag(NReaderPopAdTipView view, boolean clickRewardAdFlag) {
        view.clickRewardAdFlag = clickRewardAdFlag;
    }

    public static final int getElapsedTime(NReaderPopAdTipView view) {
        return view.elapsedTime;
    }

    public static final AdTipCallback getCallback(NReaderPopAdTipView view) {
        return view.callback;
    }

    public static final int getTickInterval(NReaderPopAdTipView view) {
        return view.tickInterval;
    }

    public static final TickTimer getCountdownTimer(NReaderPopAdTipView view) {
        return view.countdownTimer;
    }

    public static final boolean isDisabled(NReaderPopAdTipView view) {
        return view.disabled;
    }

}
