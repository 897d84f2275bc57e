/*
 * Inflates a free-ad card into a FrameLayout and routes four tappable children to one
 * ReaderStateCallback. Each tap first passes a ClickThrottle check: the first ad child calls
 * onHide, the second calls onCancel, find-more calls onShow and the opt row calls onDismiss.
 * applyReadingMode picks between two fixed styles for the banner image and three text views, one
 * style for night black and one for every other mode. The callback is read at tap time, so it can
 * be set after construction, and a null callback makes every tap a no-op.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.chapterend.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nreader.R;

import app.discover.adapter.ClickThrottle;
import app.discover.adapter.ReadModeType;
import app.discover.adapter.ReaderStateCallback;

public final class NPFreeAdCardView extends FrameLayout {
   /**
    * The single callback that all four taps report to. It is null until setAdCallback runs.
    */
   private ReaderStateCallback adCallback;

   public NPFreeAdCardView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   /**
    * Inflation must run first so that bindClickListeners can find the card's children. Missing ids
    * are skipped by its null checks.
    */
   public NPFreeAdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      inflate(context, R.layout.layout_free_ad_card, (ViewGroup)this);
      this.setupViews();
      this.bindClickListeners();
   }

   private final void setupViews() {
   }

   private final void bindClickListeners() {
      ConstraintLayout adChild1 = (ConstraintLayout)this.findViewById(R.id.view_reward_redeem_free_ad_child_1);
      if (adChild1 != null) {
         adChild1.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
               onAdChild1Click$lambda$0(NPFreeAdCardView.this, view);
            }
         });
      }

      ConstraintLayout adChild2 = (ConstraintLayout)this.findViewById(R.id.view_reward_redeem_free_ad_child_2);
      if (adChild2 != null) {
         adChild2.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
               onAdChild2Click$lambda$1(NPFreeAdCardView.this, view);
            }
         });
      }

      LatoBoldTextView findMoreBtn = (LatoBoldTextView)this.findViewById(R.id.tv_reward_redeem_find_more);
      if (findMoreBtn != null) {
         findMoreBtn.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
               onFindMoreClick$lambda$2(NPFreeAdCardView.this, view);
            }
         });
      }

      LinearLayout optBtn = (LinearLayout)this.findViewById(R.id.view_reward_redeem_free_ad_opt);
      if (optBtn != null) {
         optBtn.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
               onOptClick$lambda$3(NPFreeAdCardView.this, view);
            }
         });
      }

   }

   /**
    * A tap on the first ad child reports onHide, and only once the throttle allows it.
    */
   private static final void onAdChild1Click$lambda$0(NPFreeAdCardView this$0, View view) {
      // ignore rapid repeated clicks
      if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
         ReaderStateCallback callback = this$0.adCallback;
         if (callback != null) {
            callback.onHide();
         }
      }

   }

   /**
    * A tap on the second ad child reports onCancel, behind the same throttle check as the other
    * handlers.
    */
   private static final void onAdChild2Click$lambda$1(NPFreeAdCardView this$0, View view) {
      if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
         ReaderStateCallback callback = this$0.adCallback;
         if (callback != null) {
            callback.onCancel();
         }
      }

   }

   /**
    * A tap on the find-more text is the only path here that reports onShow.
    */
   private static final void onFindMoreClick$lambda$2(NPFreeAdCardView this$0, View it) {
      if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
         ReaderStateCallback callback = this$0.adCallback;
         if (callback != null) {
            callback.onShow();
         }
      }

   }

   /**
    * A tap on the opt row reports onDismiss. Each handler calls exactly one callback method.
    */
   private static final void onOptClick$lambda$3(NPFreeAdCardView this$0, View it) {
      if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
         ReaderStateCallback callback = this$0.adCallback;
         if (callback != null) {
            callback.onDismiss();
         }
      }

   }

   /**
    * Replaces any earlier callback. Passing null disables all four taps at once.
    */
   public final void setAdCallback(ReaderStateCallback callback) {
      this.adCallback = callback;
   }

   /**
    * Only READ_MODE_NIGHT_BLACK gets the dark banner and its own text colours, and every other
    * ReadModeType takes the light default branch. A null mode throws NullPointerException at the
    * switch. In the light branch the coin count and the reading text share one colour, while night
    * mode gives them different ones.
    */
   public final void applyReadingMode(ReadModeType readingMode) {
      AppCompatImageView bannerBg;
      LatoBoldTextView tipsView;
      DDinExpBoldTextView coinsView;
      LatoRegularTextView readingView;
      switch (readingMode) {
         case READ_MODE_NIGHT_BLACK:
            bannerBg = (AppCompatImageView)this.findViewById(R.id.imgv_reward_free_ad_bg);
            if (bannerBg != null) {
               bannerBg.setImageResource(R.drawable.ic_reader_banner_bg_dark);
            }

            tipsView = (LatoBoldTextView)this.findViewById(R.id.tv_chapter_ad_free_card_tips);
            if (tipsView != null) {
               tipsView.setTextColor(Color.parseColor("#FAF1E4"));
            }

            coinsView = (DDinExpBoldTextView)this.findViewById(R.id.tv_redeem_reward_rcoins_num);
            if (coinsView != null) {
               coinsView.setTextColor(Color.parseColor("#FEB538"));
            }

            readingView = (LatoRegularTextView)this.findViewById(R.id.tv_chapter_end_free_ad_reading);
            if (readingView != null) {
               readingView.setTextColor(Color.parseColor("#7F9FFF"));
            }
            break;
         default:
            bannerBg = (AppCompatImageView)this.findViewById(R.id.imgv_reward_free_ad_bg);
            if (bannerBg != null) {
               bannerBg.setImageResource(R.drawable.ic_reader_banner_bg_light);
            }

            tipsView = (LatoBoldTextView)this.findViewById(R.id.tv_chapter_ad_free_card_tips);
            if (tipsView != null) {
               tipsView.setTextColor(Color.parseColor("#543604"));
            }

            coinsView = (DDinExpBoldTextView)this.findViewById(R.id.tv_redeem_reward_rcoins_num);
            if (coinsView != null) {
               coinsView.setTextColor(Color.parseColor("#F2B345"));
            }

            readingView = (LatoRegularTextView)this.findViewById(R.id.tv_chapter_end_free_ad_reading);
            if (readingView != null) {
               readingView.setTextColor(Color.parseColor("#F2B345"));
            }
      }

   }
}
