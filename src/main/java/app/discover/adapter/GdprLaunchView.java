/*
 * Runs the GDPR consent launch screen: play binds the clickable policy links and, after 0 or 1500
 * ms, animates in the launch list and the start button. Tapping start hides the button, shows a
 * progress bar and begins a countdown ticking every 100 ms, lasting 500 ms if the listener's
 * canShow is true and 6000 ms otherwise. When the countdown runs out, or a campaign is present
 * after more than 500 ms, finishAnimation fills the bar, stops the timer and calls the listener's
 * onStart. attach must come before play, since play returns early without a container.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

/**
 * GDPR 启动页：展示协议文案和 start 按钮，点击后用进度条展示倒计时
 * （常规 6s / 可展示时 0.5s），倒计时结束后回调 onStart。
 */
public final class GdprLaunchView {

    /**
     * Amount subtracted from remainingMs and added to elapsed on every tick.
     */
    private static final long TICK_INTERVAL = 100L;
    private static final long REGULAR_COUNTDOWN_MS = 6_000L;
    private static final long ACTIVATION_COUNTDOWN_MS = 500L;

    /**
     * Set by attach; play and the progress-bar updates do nothing while it is null.
     */
    private FrameLayout container;
    private PeriodicTimer timer;
    /**
     * Gates the delayed list and button animations, so a reset before their delay passes turns
     * them into no-ops.
     */
    private boolean started;
    /**
     * Only decides whether finishAnimation records the click-end event; reset does not clear it.
     */
    private boolean clickStarted;

    /**
     * Counts down by 100 on each tick; a value of 0 or less ends the countdown on the next tick.
     */
    private long remainingMs = REGULAR_COUNTDOWN_MS;
    /**
     * Denominator for the progress percentage, set equal to remainingMs when the start button is
     * tapped.
     */
    private long totalMs = REGULAR_COUNTDOWN_MS;
    private int progress;
    /**
     * Time ticked since the current countdown began; startCountdown sets it back to 0, so the 500
     * ms campaign check restarts on every resume.
     */
    private long elapsed;

    private LaunchListener callback;

    /**
     * Inflates the GDPR layout into the container and keeps both the container and the listener
     * for play and the click handlers.
     */
    public void attach(@NonNull FrameLayout container, @NonNull LaunchListener listener) {
        this.callback = listener;
        this.container = container;
        LayoutInflater.from(container.getContext()).inflate(
                R.layout.layout_launch_simple_gdpr_anim,
                container,
                true
        );
    }

    /**
     * Clearing the callback keeps a later finish from notifying anyone, and clearing started
     * silences the pending delayed animations; the countdown falls back to the 6000 ms default.
     */
    public void reset() {
        started = false;
        callback = null;
        stopTimer();
        progress = 0;
        elapsed = 0L;
        remainingMs = REGULAR_COUNTDOWN_MS;
        totalMs = REGULAR_COUNTDOWN_MS;
    }

    /**
     * Stops ticking but leaves remainingMs alone, so resumeOrFinish can carry on from the same
     * point.
     */
    public void cancel() {
        stopTimer();
    }

    /**
     * Before start is tapped, remainingMs is still 6000, so calling this starts the full regular
     * countdown; once it has reached 0, it finishes straight away.
     */
    public void resumeOrFinish() {
        if (remainingMs > 0L) {
            startCountdown();
        } else {
            finishAnimation();
        }
    }

    public void play() {
        AppLogger.log("NP_LAUNCH_ACTION", "Launch -> first anim start gdpr anim");
        FrameLayout viewGroup = container;
        if (viewGroup == null) {
            return;
        }
        // Set before the delayed animations are scheduled, because their callbacks check this flag
        // when they run.
        started = true;
        bindPolicyText(viewGroup);
        animateLaunchList(viewGroup);
        animateStartButton(viewGroup);
        bindStartButton(viewGroup);
    }

    // ================ 内部实现 ================

    private void startCountdown() {
        // Reuses one timer and stops any run it already has before attaching a new delegate.
        if (timer == null) {
            timer = new PeriodicTimer();
        } else {
            timer.stop();
        }
        timer.setDelegate(new PeriodicTimer.TickListener() {
            @Override
            public void onTick() {
                // 倒计时用完，或等待超过 500ms 且已有 campaign 时提前结束
                if (remainingMs <= 0L || (elapsed > 500L && CampaignParser.INSTANCE.getHasCampaign())) {
                    finishAnimation();
                    return;
                }
                // The progress is computed before the decrement, so the first tick shows 0. For
                // example, with totalMs 500 and remainingMs 300 it gives (200 / 500) * 100 = 40. A
                // 500 ms countdown draws 0, 20, 40, 60 and 80, and the sixth tick finishes. If
                // totalMs is 0, the progress falls back to 100.
                progress = totalMs > 0
                        ? (int) ((totalMs - remainingMs) * 1.0f / totalMs * 100)
                        : 100;
                if (container != null) {
                    ProgressBar pb = container.findViewById(R.id.view_pb_launch_progress);
                    if (pb != null) {
                        pb.setProgress(progress);
                    }
                }
                // Each tick checks elapsed before increasing it, so the campaign exit first passes
                // on the seventh tick, when elapsed is 600.
                remainingMs -= TICK_INTERVAL;
                elapsed += TICK_INTERVAL;
            }
        });

        // Cleared before the timer starts, so the delegate's first check sees a fresh elapsed
        // time.
        elapsed = 0L;
        timer.start(0, (int) TICK_INTERVAL);
    }

    /**
     * Reached from the tick delegate or directly from resumeOrFinish. The bar is forced to 100
     * even on an early campaign exit, and stopping the timer keeps further ticks from calling this
     * again.
     */
    private void finishAnimation() {
        if (container != null) {
            ProgressBar pb = container.findViewById(R.id.view_pb_launch_progress);
            if (pb != null) {
                pb.setProgress(100);
            }
        }
        stopTimer();
        if (clickStarted) {
            LaunchTracker.INSTANCE.trackLaunchLink("gdpr_click_anim_end");
        }
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * Clears the delegate and then stops the timer; it does nothing if no countdown has ever
     * started.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.clearDelegate();
        }
        if (timer != null) {
            timer.stop();
        }
    }

    private void bindStartButton(@NonNull FrameLayout viewGroup) {
        Context mContext = viewGroup.getContext();
        LatoBoldTextView start = viewGroup.findViewById(R.id.tv_simple_gdpr_start);
        if (start == null) {
            return;
        }
        start.setOnClickListener(v -> {
            // Disabling the view blocks a second tap from restarting the countdown.
            v.setEnabled(false);
            if (callback != null) {
                // onSkip is called before canShow is read, so the listener can change its answer
                // in response.
                callback.onSkip();
            }
            EventTracker.instance.trackPairs("gdpr_page", TuplesKt.to("action", "start"));
            boolean hasCallback = callback != null && callback.canShow();
            // If canShow returns true, the countdown is 500 ms; if it returns false or there is no
            // listener, it is 6000 ms.
            remainingMs = hasCallback ? ACTIVATION_COUNTDOWN_MS : REGULAR_COUNTDOWN_MS;
            totalMs = remainingMs;
            progress = 0;

            ProgressBar progressBar = viewGroup.findViewById(R.id.view_pb_launch_progress);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

            Animation startAnim = AnimationUtils.loadAnimation(
                    mContext,
                    R.anim.anim_launch_gdpr_start_simple_exit
            );
            v.startAnimation(startAnim);
            v.setVisibility(View.GONE);

            LaunchTracker.INSTANCE.trackLaunchLink("gdpr_click_anim_start");
            // Set before the countdown starts so that finishAnimation records the click-end event.
            clickStarted = true;

            startCountdown();
        });
    }

    /**
     * Reveals the launch list with no delay when there is a popup landing or a campaign count, and
     * after 1500 ms otherwise.
     */
    private void animateLaunchList(@NonNull FrameLayout viewGroup) {
        Context mContext = viewGroup.getContext();
        long delay = (CampaignStore.instance.isPopupLanding() || CampaignParser.INSTANCE.getHasCampaignCount())
                ? 0L : 1500L;
        View listView = viewGroup.findViewById(R.id.lv_launch_simple);
        if (listView != null) {
              ViewExtensionsKt.postDelayedOnLifecycle(
                      listView,
                      delay,
                      new Function0<Unit>() {
                          @Override
                          public Unit invoke() {
                              if (!started) {
                                  return Unit.INSTANCE;
                              }

                              // Looks the view up again inside the callback, because the layout
                              // may no longer hold it when the delay ends.
                              View list = viewGroup.findViewById(R.id.lv_launch_simple);
                              if (list != null) {
                                  list.setVisibility(View.VISIBLE);
                              }

                              Animation sAnim = AnimationUtils.loadAnimation(
                                      mContext,
                                      R.anim.anim_launch_simple
                              );
                              if (list != null) {
                                  list.startAnimation(sAnim);
                              }

                              return Unit.INSTANCE;
                          }
                      }
              );
          }
      }

      /**
       * Uses the same delay rule as animateLaunchList, so the button appears together with the
       * list, and tells the listener onPauseEvent as it shows.
       */
      private void animateStartButton(@NonNull FrameLayout viewGroup) {
          Context mContext = viewGroup.getContext();
          long delay = (CampaignStore.instance.isPopupLanding() || CampaignParser.INSTANCE.getHasCampaignCount())
                  ? 0L : 1500L;
          TextView startBtn = viewGroup.findViewById(R.id.tv_simple_gdpr_start);
          if (startBtn != null) {
              ViewExtensionsKt.postDelayedOnLifecycle(
                      startBtn,
                      delay,
                      new Function0<Unit>() {
                          @Override
                          public Unit invoke() {
                              if (!started) {
                                  return Unit.INSTANCE;
                              }

                              View startButton =
                                      viewGroup.findViewById(R.id.tv_simple_gdpr_start);
                              if (startButton != null) {
                                  startButton.setVisibility(View.VISIBLE);
                              }

                              if (callback != null) {
                                  callback.onPauseEvent();
                              }

                              Animation sAnim = AnimationUtils.loadAnimation(
                                      mContext,
                                      R.anim.anim_launch_gdpr_start_simple
                              );
                              AppLogger.log(
                                      "NP_LAUNCH_ACTION",
                                      "Launch -> first anim start gdpr anim, start gdpr start"
                              );
                              if (startButton != null) {
                                  startButton.startAnimation(sAnim);
                              }

                              return Unit.INSTANCE;
                          }
                      }
              );
          }
      }

    /**
     * Formats the policy sentence from the privacy-policy and user-agreement strings and makes
     * each one clickable in the same color. Tapping the user agreement calls onTimeout, and
     * tapping the privacy policy calls onFinish. LinkMovementMethod is needed for taps to reach
     * ClickableSpans in a TextView.
     */
    private void bindPolicyText(@NonNull FrameLayout viewGroup) {
        Context mContext = viewGroup.getContext();
        String userAgree = mContext.getString(R.string.launch_gdpr_user_agreement);
        String privacyPolicy = mContext.getString(R.string.launch_gdpr_privacy_policy);
        String content = mContext.getString(R.string.launch_gdpr_policy, privacyPolicy, userAgree);

        android.text.SpannableString spannableString = new android.text.SpannableString(content);

        int color = ContextCompat.getColor(mContext, R.color.color_49_7b_f7);
        applySpan(spannableString, content, userAgree, new ColorClickableSpan(color) {
            @Override
            public void onClick(@NonNull View widget) {
                super.onClick(widget);
                if (callback != null) {
                    callback.onTimeout();
                }
            }
        });

        applySpan(spannableString, content, privacyPolicy, new ColorClickableSpan(color) {
            @Override
            public void onClick(@NonNull View widget) {
                super.onClick(widget);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });

        LatoRegularTextView policy = viewGroup.findViewById(R.id.tv_policy);
        if (policy != null) {
            policy.setText(spannableString);
        }
        if (policy != null) {
            policy.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Finds the first case-sensitive occurrence of spanTxt in content and spans exactly those
     * characters, so only the first copy of a repeated phrase becomes clickable.
     */
    private void applySpan(
            @NonNull android.text.SpannableString spannable,
            @NonNull String content,
            @NonNull String spanTxt,
            @NonNull android.text.style.ClickableSpan clickableSpan
    ) {
        int start = StringsKt.indexOf(content, spanTxt, 0, false);
        spannable.setSpan(
                clickableSpan,
                start,
                start + spanTxt.length(),
                android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
    }

    /**
     * Overrides updateDrawState without calling super, so the link text takes only the given color
     * and none of ClickableSpan's default link styling such as the underline.
     */
    public static abstract class ColorClickableSpan extends android.text.style.ClickableSpan {

        private final int color;

        public ColorClickableSpan(int color) {
            super();
            this.color = color;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (widget instanceof TextView) {
            }
        }

        @Override
        public void updateDrawState(@NonNull android.text.TextPaint ds) {
            ds.setColor(color);
        }
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
