/*
 * A reusable bubble that shows a coin amount and switches between a dimmed countdown look, a
 * dimmed "tomorrow" look and a bright claimable look, chosen from the item's claimed flag and
 * remaining seconds. bind picks the look and may start a CountDownTimer. The timer writes the
 * remaining seconds back into the item on each tick, and on finish switches the view to the
 * claimable look. Attach and detach stop and restart that timer from the seconds stored in the
 * item. A click reaches the listener only when the item is claimable.
 */
package com.teltavik.fiction.read.story.book.taskcenter.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTaskBubblesItem;

import app.discover.adapter.TaskBubbleCallback;

public final class NPGoldCoinBubblesItemView extends FrameLayout {
  /**
   * Non-null only while a countdown runs. startCountDown will not start a second timer while it is
   * set, and bind, detach and onFinish clear it.
   */
  private CountDownTimer timer;
  /**
   * Shared with the running timer, which changes its remaining seconds and claimed flag. The item
   * therefore carries the latest state, and onAttachedToWindow resumes from it.
   */
  private NPTaskBubblesItem item;
  private TaskBubbleCallback listener;

  public NPGoldCoinBubblesItemView(Context context) {
    this(context, null, 0);
  }

  public NPGoldCoinBubblesItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NPGoldCoinBubblesItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Every later findViewById lookup depends on ids from this layout, and each result is
    // null-checked before use.
    LayoutInflater.from(context).inflate(R.layout.item_gold_coin_bubbles,this);
    setupClickListener();
  }

  private void setupClickListener() {
    LinearLayout rootLayout = findViewById(R.id.view_gold_coin_item_root);
    if (rootLayout != null) {
      rootLayout.setOnClickListener((view) -> NPGoldCoinBubblesItemView.onRootClick(NPGoldCoinBubblesItemView.this, view));
    }

  }

  private static final void onRootClick(NPGoldCoinBubblesItemView itemView, View view) {
    NPTaskBubblesItem bubblesItemView = itemView.item;
    // A null item maps to -1, so it never matches 0 and no callback fires. Note that bind shows
    // the claimable look for any claimed value other than 1, but only exactly 0 passes here.
    int status = bubblesItemView!= null?bubblesItemView.getClaimed():-1;
    if (status == 0) {
      NPTaskBubblesItem bubblesItem = itemView.item;
      long counterTime = bubblesItem!= null?bubblesItem.getCountDownTimer():0L;
      // The bubble must also have no time left. A zero or negative countdown counts as finished.
      if (counterTime <= 0) {
        TaskBubbleCallback listener = itemView.listener;
        if (listener != null) {
          listener.onBubbleShown(itemView.item);
        }
      }
    }
  }

  public final void setClaimListener(TaskBubbleCallback listener) {
    this.listener = listener;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Resumes from the seconds onTick last stored, which were rounded up. For example, a detach
    // with 4500 ms left leaves 5 in the item, so a 5 s timer starts here.
    if (item != null && item.getCountDownTimer() > 0){
      startCountDown(item.getCountDownTimer());
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Stopping here means no tick touches views while detached. Nulling the field lets the attach
    // path start a new timer.
    if (timer != null){
      timer.cancel();
      timer = null;
    }
    super.onDetachedFromWindow();
  }

  public final void bind(NPTaskBubblesItem item) {
    // The timer is cancelled only when a different object is bound. Rebinding the same object
    // keeps the running countdown, because startCountDown skips when timer is set.
    if (item != this.item && timer != null){
      timer.cancel();
      timer = null;
    }
    this.item = item;
    // With a null item the field is cleared but the views keep whatever the last bind drew.
    if (item != null){
      DDinBoldTextView tvCoinNum = findViewById(R.id.tv_gold_coin_num);
      if (tvCoinNum != null){
        tvCoinNum.setText(String.valueOf(item.getAmount()));
      }
      // Claimed 1 with time left and any other claimed value with time left both give the same
      // dimmed countdown look. Claimed 1 with no time left shows the "tomorrow" text. Everything
      // else is claimable.
      if (item.getClaimed() == 1){
        if (item.getCountDownTimer() > 0){
          //倒计时中
          AppCompatImageView imgv_gold_coin_bg = findViewById(R.id.imgv_gold_coin_bg);
          if (imgv_gold_coin_bg != null){
            imgv_gold_coin_bg.setAlpha(0.6F);
          }
          DDinBoldTextView ddin_bold_coin_num = findViewById(R.id.tv_gold_coin_num);
          if (ddin_bold_coin_num != null){
            ddin_bold_coin_num.setTextColor(Color.parseColor("#99FEF7EC"));
          }
          LatoBoldTextView lato_bold_gold_coin_claim = findViewById(R.id.tv_gold_coin_claim);
          if (lato_bold_gold_coin_claim != null){
            lato_bold_gold_coin_claim.setTextColor(Color.parseColor("#99F2B345"));
          }
          LinearLayout ll_gold_coin_claim = findViewById(R.id.view_gold_coin_claim);
          if (ll_gold_coin_claim != null){
            ll_gold_coin_claim.setBackgroundResource(R.drawable.shape_round_99f2b345_s1_r30);
          }
          AppCompatImageView imgv_gold_coin_ad = findViewById(R.id.img_gold_coin_ad);
          if (imgv_gold_coin_ad != null){
            imgv_gold_coin_ad.setVisibility(View.GONE);
          }
          // The claim label's text is not set here; the timer's ticks fill it with the remaining
          // time.
          startCountDown(item.getCountDownTimer());
        }else{
          //已经领取
          LatoBoldTextView lato_bold_gold_coin_claim = findViewById(R.id.tv_gold_coin_claim);
          // This branch is reached when the countdown is zero or negative. It replaces the label
          // with the "tomorrow" string and keeps the dimmed styling.
          if (lato_bold_gold_coin_claim != null){
            lato_bold_gold_coin_claim.setText(getContext().getString(R.string.reader_tomorrow));
          }
          AppCompatImageView imgv_gold_coin_bg = findViewById(R.id.imgv_gold_coin_bg);
          if (imgv_gold_coin_bg != null){
            imgv_gold_coin_bg.setAlpha(0.6F);
          }
          DDinBoldTextView ddin_bold_coin_num = findViewById(R.id.tv_gold_coin_num);
          if (ddin_bold_coin_num != null){
            ddin_bold_coin_num.setTextColor(Color.parseColor("#99FEF7EC"));
          }
          LatoBoldTextView lato_bold_gold_coin_claim2 = findViewById(R.id.tv_gold_coin_claim);
          if (lato_bold_gold_coin_claim2 != null){
            lato_bold_gold_coin_claim2.setTextColor(Color.parseColor("#99F2B345"));
          }
          LinearLayout ll_gold_coin_claim = findViewById(R.id.view_gold_coin_claim);
          if (ll_gold_coin_claim != null){
            ll_gold_coin_claim.setBackgroundResource(R.drawable.shape_round_99f2b345_s1_r30);
          }
          DDinBoldTextView ddin_bold_coin_num2 = findViewById(R.id.tv_gold_coin_num);
          if (ddin_bold_coin_num2 != null){
            ddin_bold_coin_num2.setTextColor(Color.parseColor("#99FEF7EC"));
          }
          AppCompatImageView imgv_gold_coin_ad = findViewById(R.id.img_gold_coin_ad);
          if (imgv_gold_coin_ad != null){
            imgv_gold_coin_ad.setVisibility(View.GONE);
          }
        }
      }else if (item.getCountDownTimer() > 0){
        //倒计时中
        AppCompatImageView imgv_gold_coin_bg = findViewById(R.id.imgv_gold_coin_bg);
        if (imgv_gold_coin_bg != null){
          imgv_gold_coin_bg.setAlpha(0.6F);
        }
        DDinBoldTextView ddin_bold_coin_num = findViewById(R.id.tv_gold_coin_num);
        if (ddin_bold_coin_num != null){
          ddin_bold_coin_num.setTextColor(Color.parseColor("#99FEF7EC"));
        }
        LatoBoldTextView lato_bold_gold_coin_claim = findViewById(R.id.tv_gold_coin_claim);
        if (lato_bold_gold_coin_claim != null){
          lato_bold_gold_coin_claim.setTextColor(Color.parseColor("#99F2B345"));
        }
        LinearLayout ll_gold_coin_claim = findViewById(R.id.view_gold_coin_claim);
        if (ll_gold_coin_claim != null){
          ll_gold_coin_claim.setBackgroundResource(R.drawable.shape_round_99f2b345_s1_r30);
        }
        AppCompatImageView imgv_gold_coin_ad = findViewById(R.id.img_gold_coin_ad);
        if (imgv_gold_coin_ad != null){
          imgv_gold_coin_ad.setVisibility(View.GONE);
        }
        startCountDown(item.getCountDownTimer());
      }else{
        //可领取
        LatoBoldTextView lato_bold_gold_coin_claim = findViewById(R.id.tv_gold_coin_claim);
        // Every dimmed property is reset here, including alpha, colors, background and the ad
        // icon, because a reused view may still show a previous item's dimmed look.
        if (lato_bold_gold_coin_claim != null){
          lato_bold_gold_coin_claim.setText(getContext().getString(R.string.me_redeem_9));
        }
        AppCompatImageView imgv_gold_coin_bg = findViewById(R.id.imgv_gold_coin_bg);
        if (imgv_gold_coin_bg != null){
          imgv_gold_coin_bg.setAlpha(1.0F);
        }
        DDinBoldTextView ddin_bold_coin_num = findViewById(R.id.tv_gold_coin_num);
        if (ddin_bold_coin_num != null){
          ddin_bold_coin_num.setTextColor(Color.parseColor("#FEF7EC"));
        }
        LatoBoldTextView lato_bold_gold_coin_claim2 = findViewById(R.id.tv_gold_coin_claim);
        if (lato_bold_gold_coin_claim2 != null){
          lato_bold_gold_coin_claim2.setTextColor(Color.parseColor("#F2B345"));
        }
        LinearLayout ll_gold_coin_claim = findViewById(R.id.view_gold_coin_claim);
        if (ll_gold_coin_claim != null){
          ll_gold_coin_claim.setBackgroundResource(R.drawable.shape_round_f2b345_s1_r30);
        }
        AppCompatImageView imgv_gold_coin_ad = findViewById(R.id.img_gold_coin_ad);
        if (imgv_gold_coin_ad != null){
          imgv_gold_coin_ad.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  /**
   * The value is in seconds. A timer that is already running is left in place, so binding the same
   * item again during a countdown neither restarts nor shortens it.
   */
  private final void startCountDown(long coundDownTime){
    if (coundDownTime > 0 && timer == null){
      // The item's countdown is in seconds and the timer ticks once per second. For example, 90
      // gives a 90000 ms timer.
      timer = (CountDownTimer)(new CountDownTimer(coundDownTime * 1000, 1000L) {
        public void onTick(long countDowmTimer) {
          if (item != null){
            // Rounds up to whole seconds. 89001 ms stores 90, and 89000 ms stores 89, so a partly
            // elapsed second is still counted.
            item.setCountDownTimer((countDowmTimer + 999) / 1000);
          }
          long remains = countDowmTimer;
          long dayTimer = (24 * 60 * 60 * 1000);
          // Splits the milliseconds into days, hours, minutes and seconds by repeated division and
          // subtraction of each unit.
          long dayRemains = countDowmTimer / dayTimer;
          remains = remains - dayRemains * dayTimer;
          long hourTimer =  ( 60 * 60 * 1000);
          long hourRemains = remains / hourTimer;
          remains = remains - hourRemains * hourTimer;
          long minTimer =  ( 60 * 1000);
          long minRemains = remains / minTimer;
          remains = remains - minRemains * minTimer;
          long secondRemains = remains / 1000;
          // Days and hours are counted into the minutes, and seconds are not padded: 125000 ms
          // left gives "2" and "5", 3725000 ms gives "62" and "5".
          LatoBoldTextView lato_bold_gold_coin_claim = findViewById(R.id.tv_gold_coin_claim);
          if (lato_bold_gold_coin_claim != null){
            lato_bold_gold_coin_claim.setText(getContext().getResources().getString(R.string.task_center_gold_coins_count_down, String.valueOf(dayRemains * 24 * 60 + hourRemains * 60 + minRemains),String.valueOf(secondRemains)));
          }

        }

        public void onFinish() {
          NPTaskBubblesItem bubblesItem = item;
          if (bubblesItem != null){
            // Clears the time and sets claimed to 0. A later bind or click then treats the bubble
            // as claimable, even if it was claimed 1 before the countdown.
            bubblesItem.setCountDownTimer(0L);
          }
          NPTaskBubblesItem bubblesItem2 = item;
          if (bubblesItem2 != null){
            bubblesItem2.setClaimed(0);
          }
          LatoBoldTextView lato_bold_gold_coin_claim = findViewById(R.id.tv_gold_coin_claim);
          if (lato_bold_gold_coin_claim != null){
            lato_bold_gold_coin_claim.setText(getContext().getString(R.string.me_redeem_9));
          }
          AppCompatImageView imgv_gold_coin_bg = findViewById(R.id.imgv_gold_coin_bg);
          if (imgv_gold_coin_bg != null){
            imgv_gold_coin_bg.setAlpha(1.0F);
          }
          DDinBoldTextView ddin_bold_coin_num = findViewById(R.id.tv_gold_coin_num);
          if (ddin_bold_coin_num != null){
            ddin_bold_coin_num.setTextColor(Color.parseColor("#FEF7EC"));
          }
          LatoBoldTextView lato_bold_gold_coin_claim2 = findViewById(R.id.tv_gold_coin_claim);
          if (lato_bold_gold_coin_claim2 != null){
            lato_bold_gold_coin_claim2.setTextColor(Color.parseColor("#F2B345"));
          }
          LinearLayout ll_gold_coin_claim2 = findViewById(R.id.view_gold_coin_claim);
          if (ll_gold_coin_claim2 != null){
            ll_gold_coin_claim2.setBackgroundResource(R.drawable.shape_round_f2b345_s1_r30);
          }
          AppCompatImageView imgv_gold_coin_ad = findViewById(R.id.img_gold_coin_ad);
          if (imgv_gold_coin_ad != null){
            imgv_gold_coin_ad.setVisibility(View.VISIBLE);
          }
          // Releases the field so a later startCountDown can run. The listener is not notified
          // when the countdown ends.
          timer = null;
        }
      }).start();
    }
  }
}
