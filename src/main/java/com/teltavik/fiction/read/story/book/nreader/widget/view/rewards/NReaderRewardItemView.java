/*
 * Renders one reward card from stacked image views and animates its flip. bindItem sets the
 * visibility and Y rotation of the views for three states: no item, an item not yet shown, and an
 * item shown. In the shown state, Glide loads the item's image and a count text is set.
 * playFlipAnimation turns bg_a from 0 to 90 degrees and, through ChainedAnimatorListener, bg_b
 * from 90 to 180. It then shows bg_r with the given image and tells the TarotPokerPlayCallback
 * which position was revealed. findCachedView supplies child views from a cache kept per view.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.rewards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.TarotRewardsItem;

import java.util.HashMap;

import com.teltavik.fiction.read.story.book.R;
import app.discover.adapter.StringDecoder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NReaderRewardItemView extends ConstraintLayout {
   /**
    * May stay null; it is read only when a flip ends, so it can be set at any time before then.
    */
   private TarotPokerPlayCallback callback;
   private HashMap viewCache;

   /**
    * Setting null stops reveal notifications.
    */
   public final void setTarotPokerPlayCallBack(TarotPokerPlayCallback callBack) {
      this.callback = callBack;
   }

   /**
    * The three branches give three states. With a null item, the card is reset: bg_a is visible at
    * 0 degrees, bg_b is visible but turned 90 degrees and so edge-on, and bg_c, bg_r and the count
    * badge are gone.
    */
   public final void bindItem(TarotRewardsItem item, boolean index, boolean isFlipped, boolean showNum) {
      if (item == null) {
         ImageView imageView = (ImageView)this.findCachedView(R.id.imgv_reward_bg_b);
         if (imageView != null) {
            imageView.setVisibility(VISIBLE);
         }

         imageView = (ImageView)this.findCachedView(R.id.imgv_reward_bg_b);
         if (imageView != null) {
            imageView.setRotationY(90.0F);
         }

         imageView = (ImageView)this.findCachedView(R.id.imgv_reward_bg_a);
         if (imageView != null) {
            imageView.setVisibility(VISIBLE);
         }

         imageView = (ImageView)this.findCachedView(R.id.imgv_reward_bg_a);
         if (imageView != null) {
            imageView.setRotationY(0.0F);
         }

         imageView = (ImageView)this.findCachedView(R.id.imgv_reward_bg_c);
         if (imageView != null) {
            imageView.setVisibility(GONE);
         }

         imageView = (ImageView)this.findCachedView(R.id.imgv_reward_bg_r);
         if (imageView != null) {
            imageView.setVisibility(GONE);
         }

         FrameLayout numLayout = (FrameLayout)this.findCachedView(R.id.view_reward_num);
         if (numLayout != null) {
            numLayout.setVisibility(GONE);
         }
      } else if (!isFlipped && (isFlipped || !index)) {
         if (!isFlipped && !index) {
            ImageView imageView = (ImageView)this.findCachedView(R.id.imgv_reward_bg_b);
            if (imageView != null) {
               imageView.setVisibility(VISIBLE);
            }

            imageView = (ImageView)this.findCachedView(R.id.imgv_reward_bg_b);
            if (imageView != null) {
               imageView.setRotationY(90.0F);
            }

            imageView = (ImageView)this.findCachedView(R.id.imgv_reward_bg_a);
            if (imageView != null) {
               imageView.setVisibility(VISIBLE);
            }

            imageView = (ImageView)this.findCachedView(R.id.imgv_reward_bg_a);
            if (imageView != null) {
               imageView.setRotationY(0.0F);
            }

            imageView = (ImageView)this.findCachedView(R.id.imgv_reward_bg_c);
            if (imageView != null) {
               imageView.setVisibility(GONE);
            }

            FrameLayout numLayout = (FrameLayout)this.findCachedView(R.id.view_reward_num);
            if (numLayout != null) {
               numLayout.setVisibility(GONE);
            }

            imageView = (ImageView)this.findCachedView(R.id.imgv_reward_bg_r);
            if (imageView != null) {
               imageView.setVisibility(GONE);
            }
         }
      } else {
         FrameLayout numLayout;
         // showNum shows or hides the count badge and bg_c together.
         if (showNum) {
            numLayout = (FrameLayout)this.findCachedView(R.id.view_reward_num);
            if (numLayout != null) {
               numLayout.setVisibility(VISIBLE);
            }

            ImageView coverView = (ImageView)this.findCachedView(R.id.imgv_reward_bg_c);
            if (coverView != null) {
               coverView.setVisibility(VISIBLE);
            }
         } else {
            numLayout = (FrameLayout)this.findCachedView(R.id.view_reward_num);
            if (numLayout != null) {
               numLayout.setVisibility(GONE);
            }

            ImageView coverView = (ImageView)this.findCachedView(R.id.imgv_reward_bg_c);
            if (coverView != null) {
               coverView.setVisibility(GONE);
            }
         }

         // Shown state: bg_a and bg_r are hidden and bg_b is flat at 0 degrees. This is the rest
         // pose that the flip animation leaves bg_b in, turned to 180.
         ImageView cardView = (ImageView)this.findCachedView(R.id.imgv_reward_bg_r);
         if (cardView != null) {
            cardView.setVisibility(GONE);
         }

         cardView = (ImageView)this.findCachedView(R.id.imgv_reward_bg_a);
         if (cardView != null) {
            cardView.setVisibility(GONE);
         }

         cardView = (ImageView)this.findCachedView(R.id.imgv_reward_bg_b);
         if (cardView != null) {
            cardView.setRotationY(0.0F);
         }

         cardView = (ImageView)this.findCachedView(R.id.imgv_reward_bg_b);
         if (cardView != null) {
            cardView.setVisibility(VISIBLE);
         }

         // The placeholder drawable shows until Glide has loaded the item image.
         RequestBuilder request = Glide.with(this.getContext()).load(item.getImageUrl()).placeholder(R.drawable.ic_reward_card_other_bg);
         cardView = (ImageView)this.findCachedView(R.id.imgv_reward_bg_b);
         request.into(cardView);
         DDinExpBoldTextView numView = (DDinExpBoldTextView)this.findCachedView(R.id.tv_reward_num);
         if (numView != null) {
            Context context = this.getContext();
            // The count is converted to a String and filled into the reader_rewards_num format
            // resource.
            String numText = context.getString(R.string.reader_rewards_num, new Object[]{String.valueOf(item.getNum())});
            numView.setText((CharSequence)numText);
         }
      }

   }

   /**
    * Each half takes 400 ms, so the reveal starts about 800 ms after this call. The start values
    * are given explicitly, so the flip does not depend on the rotations that bindItem left.
    */
   public final void playFlipAnimation(String imageUrl, int position) {
      ObjectAnimator animator = ObjectAnimator.ofFloat((ImageView)this.findCachedView(R.id.imgv_reward_bg_a), View.ROTATION_Y, new float[]{0.0F, 90.0F}).setDuration(400L);
      Intrinsics.checkNotNullExpressionValue(animator, StringDecoder.decode(""));
      ObjectAnimator flipOutB = animator;
      animator = ObjectAnimator.ofFloat((ImageView)this.findCachedView(R.id.imgv_reward_bg_b), View.ROTATION_Y, new float[]{90.0F, 180.0F}).setDuration(400L);
      Intrinsics.checkNotNullExpressionValue(animator, StringDecoder.decode(""));
      ObjectAnimator flipInB = animator;
      // Only the first animator is started here; the chained listener starts flipInB when it ends.
      flipOutB.addListener((Animator.AnimatorListener)(new ChainedAnimatorListener(flipInB)));
      // The anonymous listener captures imageUrl and position, so each call reports its own
      // position.
      flipInB.addListener((Animator.AnimatorListener)(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(Animator animation) {
            ImageView revealView = (ImageView)NReaderRewardItemView.this.findCachedView(R.id.imgv_reward_bg_r);
            if (revealView != null) {
               revealView.setVisibility(VISIBLE);
            }

            // Glide loads the image asynchronously, so the callback below can fire before the
            // reveal image has appeared.
            RequestBuilder request = (RequestBuilder)Glide.with(NReaderRewardItemView.this.getContext()).load(imageUrl).placeholder(R.drawable.ic_reward_card_other_bg);
            ImageView target = (ImageView)NReaderRewardItemView.this.findCachedView(R.id.imgv_reward_bg_r);
            request.into(target);
            // The callback is read when the flip ends, not when it starts; if it is null, the
            // reveal happens without a notification.
            TarotPokerPlayCallback playCallback = NReaderRewardItemView.access$getCallback$p(NReaderRewardItemView.this);
            if (playCallback != null) {
               playCallback.onRewardRevealed(position);
            }

         }
      }));
      flipOutB.start();
   }

   // Bit 4 of the mask selects the default style attribute.
   public NReaderRewardItemView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // For example, the two-argument constructor passes mask 4, so this forwards defStyleAttr 0.
      this(context, attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public NReaderRewardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
      // Inflates into this view; nothing else is set up until bindItem runs.
      LayoutInflater.from(context).inflate(R.layout.layout_reader_reward_item_view, (ViewGroup)this);
   }

   public NReaderRewardItemView(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   /**
    * Gives the anonymous animation listener access to the private callback field.
    */
   public static final TarotPokerPlayCallback access$getCallback$p(NReaderRewardItemView view) {
      return view.callback;
   }

   // Looks up a child view once and caches it by id.
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      // The id is boxed as an Integer key. A missing id stores null, so it is looked up again on
      // the next call.
      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * onRewardRevealed is called at the end of each playFlipAnimation, after the bg_r image request
    * has started.
    */
   public interface TarotPokerPlayCallback {
      void onRewardRevealed(int position);
   }
}
