/*
 * Provides the like handling and review binding shared by the header and reply views built on it.
 * bindReviewInfo fills the avatar, name, text, date and like views from an NPChapterReviews.
 * toggleLike flips the review's userLiked between 0 and 1 in place, adjusts likeSum by one and
 * restyles the count. It then calls the listener's onLikeClick with the new state, and for the
 * source "PAGE_REPLY" it also posts an NPLikeEvent. Because the review object is changed directly,
 * a later bindReviewInfo on it shows the toggled state.
 */
package com.teltavik.fiction.read.story.book.comment.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPLikeEvent;

import app.discover.adapter.CommentActionListener;
import app.discover.adapter.DateUtils2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.AppEventBus;
import app.discover.adapter.GlideHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * 点赞功能
 */
public class NPLikeItemView extends ConstraintLayout {
    /**
     * A set bit 4 in the mask replaces the given style with 0.
     */
    public NPLikeItemView(Context context, AttributeSet attrs, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, attrs, (i2 & 4) != 0 ? 0 : i);
    }

    public NPLikeItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Every view and listener argument may be null and is skipped when it is. A null review gives
     * a null review id for the listener, and the count text becomes the string "null".
     */
    public final void toggleLike(NPChapterReviews reviews, String reviewType, String likeSource, TextView likeCountView, LottieAnimationView imageView, CommentActionListener listener) {
        // A null review or null field counts as 0, so userLiked 0 or null takes the like branch
        // and any other value takes the unlike branch.
        int userLiked = (reviews != null && reviews.getUserLiked() != null) ? reviews.getUserLiked() : 0;
        int sum = (reviews != null && reviews.getLikeSum()!= null) ?  reviews.getLikeSum() : 0;
        if (userLiked == 0) {
            // 添加点赞
            if (reviews != null) {
                reviews.setUserLiked(1);
            }
            if (reviews != null) {
                // Computed from the count read before the change, so likeSum 5 becomes 6 and the
                // text shows "6".
                reviews.setLikeSum(sum + 1);
            }
            if (likeCountView != null) {
                likeCountView.setVisibility(View.VISIBLE);
            }
            if (likeCountView != null) {
                likeCountView.setText(String.valueOf(reviews == null ? null : reviews.getLikeSum()));
            }
            // Only the "PAGE_REPLY" source plays the like animation here. Other sources have to
            // start it themselves.
            if (Intrinsics.areEqual(likeSource, "PAGE_REPLY")) {
                if (imageView != null) {
                    imageView.setAnimation("lottie/like/like_data.json");
                }
                if (imageView != null) {
                    imageView.playAnimation();
                }
            }
            
            if (likeCountView != null) {

                likeCountView.setTextColor(getResources().getColor(R.color.purple_1));
            }
            // The listener gets the new state (1 here), not the old one, along with the review
            // type given by the caller.
            if (listener != null) {
                listener.onLikeClick(reviews == null ? null : reviews.getReviewId(), 1,reviewType);
            }
        } else {
            // 取消点赞
            if (reviews != null) {
                reviews.setUserLiked(0);
            }
            if (reviews != null) {
                // No lower bound: a count of 0 becomes -1, and the check below then hides it.
                reviews.setLikeSum(sum - 1);
            }
            // Checks the count after decrementing. For example, 1 becomes 0 and the view is made
            // INVISIBLE, which keeps its layout space, while 3 becomes 2 and stays visible.
            if ((reviews == null || reviews.getLikeSum() == null ? 0 : reviews.getLikeSum()) > 0) {
                if (likeCountView != null) {
                    likeCountView.setVisibility(View.VISIBLE);
                }
            } else {
                if (likeCountView != null) {
                    likeCountView.setVisibility(View.INVISIBLE);
                }
            }
            // 播放动画
            if (Intrinsics.areEqual(likeSource, "PAGE_REPLY") && imageView != null) {
                // Only "PAGE_REPLY" loads the cancel file. Other sources replay whatever animation
                // was last set, and the next line plays it for every source.
                imageView.setAnimation("lottie/like/cancel_data.json");
            }
            if (imageView != null) {
                imageView.playAnimation();
            }
            if (likeCountView != null) {
                likeCountView.setTextColor(getResources().getColor(R.color.black_99));
            }
            if (likeCountView != null) {
                likeCountView.setText(String.valueOf(reviews == null ? null : reviews.getLikeSum()));
            }

            if (listener != null) {
                listener.onLikeClick(reviews == null ? null : reviews.getReviewId(), 0,reviewType);
            }
        }

        // The event is posted after the toggle, so it carries the new userLiked and likeSum with
        // the review id and relateReviewId. Any field is null if the review is null.
        if (Intrinsics.areEqual(likeSource, "PAGE_REPLY")) {
            Integer reviewId = reviews == null ? null : reviews.getReviewId();
            Integer userLiked2 = reviews == null ? null : reviews.getUserLiked();
            Integer relateReviewId = reviews == null ? null : reviews.getRelateReviewId();
            Integer likeSum = reviews != null ? reviews.getLikeSum() : null;
            AppEventBus.instance.post(new NPLikeEvent(reviewId, relateReviewId, userLiked2, likeSum));
        }
    }

    /**
     * Reads only the review. If the review is null, no view changes. A null view argument skips
     * only that view.
     */
    public final void bindReviewInfo(NPChapterReviews reviews, ImageView imageView, TextView textView,
                                        TextView textView2, TextView textView3, TextView textView4, LottieAnimationView imageView3) {

        if (reviews != null) {
            if (imageView != null) {
                GlideHelper.glideWith(getContext())
                        .load(reviews.getUserAvator())
                        .placeholder(R.drawable.ic_avatar)
                        .into(imageView);
            }
            if (textView2 != null) {
                textView2.setText(reviews.getReview());
            }
            if (textView4 != null) {
                DateUtils2 dateUtils = DateUtils2.INSTANCE;
                String reviewTime = reviews.getReviewTime();
                // A null review time is replaced with an empty string before it reaches
                // convertToLocalDate.
                textView4.setText(dateUtils.convertToLocalDate(reviewTime != null ? reviewTime : ""));
            }
            // A null or non-positive like count hides the count view with INVISIBLE, which keeps
            // its space in the layout.
            if ((reviews.getLikeSum()== null ? 0 : reviews.getLikeSum()) > 0) {
                if (textView3 != null) {
                    textView3.setVisibility(View.VISIBLE);
                }
            } else {
                if (textView3 != null) {
                    textView3.setVisibility(View.INVISIBLE);
                }
            }
            // Only userLiked exactly 1 gets the selected icon and purple text. Null, 0 or any
            // other value gets the default icon and grey text.
            if (reviews.getUserLiked() == null || reviews.getUserLiked() != 1) {
                if (imageView3 != null) {
                    imageView3.setImageResource( R.drawable.ic_like_default);
                }
                if (textView3 != null) {
                    textView3.setTextColor(getResources().getColor(R.color.black_99));
                }
            } else {
                if (imageView3 != null) {
                    imageView3.setImageResource( R.drawable.ic_like_selected);
                }
                if (textView3 != null) {
                    textView3.setTextColor(getResources().getColor(R.color.purple_1));
                }
            }
            if (textView3 != null) {
                // This runs even when the count is hidden, so a null likeSum sets the text "null"
                // on an invisible view.
                textView3.setText(String.valueOf(reviews.getLikeSum()));
            }
            if (textView != null) {
                textView.setText(reviews.getUserName());
            }
        }
    }

    public NPLikeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }
}
