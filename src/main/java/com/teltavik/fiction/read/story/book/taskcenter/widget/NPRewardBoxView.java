/*
 * A reward box that either counts down with a looping Lottie animation or shows a claim label with
 * the default animation, based on the countdown in the bound box info. Tapping the box when no
 * time is left, or tapping the label, logs a click and opens a reward dialog. When that dialog
 * runs its callback, the view passes the task name and amount to onClaim. The countdown end is
 * reported through onCountdownEnd. Detaching pauses a running countdown, recording its end on the
 * elapsed-realtime clock, and attaching resumes it from that end time.
 */
package com.teltavik.fiction.read.story.book.taskcenter.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NBoxInfo;
import com.teltavik.fiction.read.story.book.taskcenter.fragments.NPRewardBoxDialog;

import java.util.Arrays;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.RcoinBoxTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import com.airbnb.lottie.LottieCompositionFactory;

public final class NPRewardBoxView extends FrameLayout {
  private NBoxInfo info;
  private CountDownTimer timer;
  private Function2<? super String, ? super Integer, Unit> onClaim;
  private Function0<Unit> onCountdownEnd;
  /**
   * The SystemClock.elapsedRealtime value at which the current countdown reaches zero. It is set
   * each time a timer starts and is read only when resuming after a detach.
   */
  private long countdownEndAt;
  /**
   * True between a detach that cancelled a live timer and the next refresh. While set, refresh
   * uses countdownEndAt instead of the info's seconds.
   */
  private boolean timerStoppedOnDetach;

  public NPRewardBoxView(Context context) {
    this(context, null, 0);
  }

  public NPRewardBoxView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NPRewardBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context,R.layout.layout_reward_box,this);
    setupClickListeners();
  }
  private void setupClickListeners() {
    LottieAnimationView ic_reward_box =findViewById(R.id.ic_reward_box);
    if (ic_reward_box != null){
      ic_reward_box.setOnClickListener((view) -> {
        // Throttled so that rapid taps open at most one dialog. The box itself opens the dialog
        // only when the countdown is absent or zero.
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
          long coundDownTime = info != null && info.getCountdown() != null ? info.getCountdown() : 0L;
          if (coundDownTime <= 0) {
            showRewardDialog();
          }
        }
      });
    }
    LatoBoldTextView ll_get_rcoins = findViewById(R.id.ll_get_rcoins);
    if (ll_get_rcoins != null){
      ll_get_rcoins.setOnClickListener((view)->{
        // The label opens the dialog without a countdown check; refresh hides it while a countdown
        // is running.
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
          showRewardDialog();
        }
      });
    }
  }

  private void showRewardDialog() {
    int amount = 0;
    int claimed = 0;
    // Logs the click with the amount and claimed values, each falling back to 0 when info or the
    // field is null.
    RcoinBoxTracker.trackRcoinBox$default(RcoinBoxTracker.INSTANCE,"click",null,"box_click",info!= null && info.getAmount() != null ? info.getAmount() : 0,info!= null && info.getClaimed() != null ? info.getClaimed() : 0,2,null);
    Context context = getContext();
    // Only an AppCompatActivity context can show the dialog. Any other context gets only the
    // tracking event.
    if (context != null && context instanceof AppCompatActivity) {
      NPRewardBoxDialog.Companion companion = NPRewardBoxDialog.Companion;
      FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
      if (info!= null && info.getAmount() != null) {
        amount = info.getAmount();
      }
      if (info!= null && info.getClaimed() != null) {
        claimed = info.getClaimed();
      }
      companion.show(fm,amount,claimed,new Function0<Unit>() {
        @Override
        public Unit invoke() {
          // This callback reads info when the dialog invokes it, not when the dialog opened. A
          // bind in between therefore changes the task name and amount passed on, which default to
          // "" and 0.
          Function2 callback = NPRewardBoxView.this.onClaim;
          String taskName;
          int boxAmount;
          if (callback != null) {
            NBoxInfo boxInfo = NPRewardBoxView.this.info;
            taskName = boxInfo != null && boxInfo.getTaskName() != null ? boxInfo.getTaskName() : "";
            boxAmount = NPRewardBoxView.this.info!= null && NPRewardBoxView.this.info.getAmount() != null ? NPRewardBoxView.this.info.getAmount() : 0;
            callback.invoke(taskName,boxAmount);
          }

          return Unit.INSTANCE;
        }
      });
    }
  }


  public final void bind(NBoxInfo info, Function2<? super String, ? super Integer, Unit> onClaim, Function0<Unit> onCountdownEnd) {
    this.info = info;
    this.onClaim = onClaim;
    this.onCountdownEnd = onCountdownEnd;
    // Clearing the flag makes the new info's countdown seconds apply, rather than the end time
    // left over from the previous binding.
    this.timerStoppedOnDetach = false;
    this.refresh(info);
  }

  private void refresh(NBoxInfo info) {
    // A null info or a null countdown counts as 0 and leads to the claimable branch.
    long coundDownTime = info != null && info.getCountdown() != null ? info.getCountdown() : 0L;
    if (coundDownTime > 0) {
      LinearLayout ll_contdown = findViewById(R.id.ll_count_down);
      if (ll_contdown != null){
        ll_contdown.setVisibility(View.VISIBLE);
      }
      LatoBoldTextView ll_get_rcoins = findViewById(R.id.ll_get_rcoins);
      if (ll_get_rcoins != null){
        ll_get_rcoins.setVisibility(View.GONE);
      }
      // The animation loads asynchronously, and its listener applies the composition once loading
      // completes.
      this.playCountDownAnimation();
      CountDownTimer previousTimer = this.timer;
      if (previousTimer != null) {
        previousTimer.cancel();
      }

      // The countdown is in seconds: 125 gives a 125000 ms timer that ticks every second.
      // After a detach, the timer resumes with the time that was left.
      long timerMillis = coundDownTime * (long) 1000;
      if (this.timerStoppedOnDetach) {
        // Resuming from the stored end time, an end 30000 ms ahead gives a 30000 ms timer. An end
        // already passed gives 0, so the timer finishes at once and onCountdownEnd fires.
        timerMillis = Math.max(0L, this.countdownEndAt - SystemClock.elapsedRealtime());
      }
      this.timerStoppedOnDetach = false;
      this.countdownEndAt = SystemClock.elapsedRealtime() + timerMillis;
      this.timer = (CountDownTimer) (new CountDownTimer(timerMillis, (long) 1000) {
        public void onTick(long countDowmTimer) {
          long remains = countDowmTimer;
          long dayTimer = (24 * 60 * 60 * 1000);
          long dayRemains = countDowmTimer / dayTimer;
          remains = remains - dayRemains * dayTimer;
          long hourTimer =  ( 60 * 60 * 1000);
          long hourRemains = remains / hourTimer;
          remains = remains - hourRemains * hourTimer;
          long minTimer =  ( 60 * 1000);
          long minRemains = remains / minTimer;
          remains = remains - minRemains * minTimer;
          long secondReamins = remains / 1000;
          String secondString2;
          // Only the seconds are zero-padded, and days and hours are folded into the minutes. For
          // example, 65000 ms gives "1" and "05".
          if (secondReamins < 10L) {
            secondString2 = "0" + secondReamins;
          } else {
            secondString2 = String.valueOf(secondReamins);
          }
          LatoBoldTextView tv_count_down = findViewById(R.id.tv_count_down);
          if (tv_count_down != null){
            String format = AppContextHolder.INSTANCE.getApplicationContext().getString(R.string.task_center_treasure_time);
            String text = String.format(format, Arrays.copyOf(new Object[]{String.valueOf(dayRemains * 24 * 60 + hourRemains * 60 + minRemains), secondString2}, 2));
            tv_count_down.setText(text);
          }
        }

        // Only the callback runs here. The view keeps the countdown layout until bind is called
        // again with no time left.
        public void onFinish() {
          Function0 callback = NPRewardBoxView.this.onCountdownEnd;
          if (callback != null) {
            callback.invoke();
          }

        }
      }).start();
    } else {
      // In the claimable state no timer may keep ticking, so any existing one is cancelled and
      // dropped.
      if (this.timer != null) {
        this.timer.cancel();
        this.timer = null;
      }
      LinearLayout ll_contdown = findViewById(R.id.ll_count_down);
      if (ll_contdown != null){
        ll_contdown.setVisibility(View.GONE);
      }
      LatoBoldTextView ll_get_rcoins = findViewById(R.id.ll_get_rcoins);
      if (ll_get_rcoins != null){
        ll_get_rcoins.setVisibility(View.VISIBLE);
      }
      this.playDefaultAnimation();
    }

  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Pauses only a countdown that has not yet reached its end time. If the end has passed,
    // nothing is marked and attaching does not restart the timer.
    if (this.timer != null && this.countdownEndAt > SystemClock.elapsedRealtime()) {
      this.timer.cancel();
      this.timer = null;
      this.timerStoppedOnDetach = true;
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (this.timerStoppedOnDetach) {
      // Rebuilds from the stored info. Because the flag is set, the new timer covers only the time
      // left until countdownEndAt.
      this.refresh(this.info);
    }
  }

  private void playDefaultAnimation() {
    LottieCompositionFactory.fromAsset(this.getContext(), "lottie/box/default_reward/data.json").addListener((composition) -> {
      LottieAnimationView ic_reward_box = NPRewardBoxView.this.findViewById(R.id.ic_reward_box);
      if (ic_reward_box != null){
        ic_reward_box.setImageAssetsFolder("lottie/box/default_reward/images");
        ic_reward_box.setComposition(composition);
        // -1 is Lottie's infinite repeat count, so the animation loops for as long as this
        // composition is shown.
        ic_reward_box.setRepeatCount(-1);
        ic_reward_box.playAnimation();
      }
    });
  }

  private void playCountDownAnimation() {
    LottieCompositionFactory.fromAsset(this.getContext(), "lottie/box/count_down_reward/data.json").addListener((composition) -> {
      LottieAnimationView ic_reward_box = NPRewardBoxView.this.findViewById(R.id.ic_reward_box);
      if (ic_reward_box != null){
        // The image folder must match the JSON asset path, so that images the composition
        // references resolve from the same animation directory.
        ic_reward_box.setImageAssetsFolder("lottie/box/count_down_reward/images");
        ic_reward_box.setComposition(composition);
        ic_reward_box.setRepeatCount(-1);
        ic_reward_box.playAnimation();
      }
    });
  }
}
