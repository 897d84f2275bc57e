/*
 * Shows the first reply to a comment in a rounded, padded box whose row can be clicked, with menu
 * and like controls. bindData stores the listener and a reply callback, chooses from its integer
 * and list size whether the reply row and divider are visible, then binds list element 0 through
 * the inherited bindReviewInfo. A row click runs the stored callback, a menu click reports the
 * reply id with the tag "chapter_reply", and a like click runs the inherited toggleLike with the
 * source "PAGE_COMMENT". The like click then plays a like or cancel animation based on the toggled
 * state. The handlers read the fields when a click happens.
 */
package com.teltavik.fiction.read.story.book.comment.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.discover.adapter.ClickThrottle;
import app.discover.adapter.CommentActionListener;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DensityUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * 展示评论的第一条回复
 */
public final class NPCommentReplyView extends NPLikeItemView {
    /**
     * The listener passed to bindData. When it is null, menu clicks do nothing and toggleLike
     * notifies no one.
     */
    private CommentActionListener listener;
    /**
     * Holds list element 0 from the last bindData that had a non-empty list. An empty or null list
     * leaves the previous value in place.
     */
    private NPChapterReviews reviews;
    /**
     * Runs when the ll_replay row is clicked, after the throttle check. It can be null, and then
     * the click does nothing.
     */
    private Function0<Unit> replyAction;

    /**
     * A set bit 4 in the mask replaces i with a defStyle of 0.
     */
    public NPCommentReplyView(Context context, AttributeSet attrs, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, attrs, (i2 & 4) != 0 ? 0 : i);
    }

    public NPCommentReplyView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        // The layout has to be inflated before bindClickListeners can find ll_replay, the menu
        // icon and fl_like.
        View.inflate(context, R.layout.item_view_replay_comment, this);
        applyStyle(context);
        bindClickListeners();
    }

    /**
     * Padding is 12dp on the left, top and right and only 4dp at the bottom, over the
     * shape_comment_emotion background.
     */
    private final void applyStyle(Context context) {
        setBackgroundResource(R.drawable.shape_comment_emotion);
        int dpToPx = DensityUtils.dimensionUtils.dpToPx(context, 12.0F);
        setPadding(dpToPx, dpToPx, dpToPx, DensityUtils.dimensionUtils.dpToPx(context, 4.0F));
    }

    /**
     * Any of the three ids missing from the layout just leaves that control without a click
     * handler.
     */
    private final void bindClickListeners() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_replay);
        if (linearLayout != null) {
            linearLayout.setOnClickListener(v -> onItemClick(this, v));
        }
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.ic_comment_reply_menu);
        if (appCompatImageView != null) {
            appCompatImageView.setOnClickListener(v -> onMenuClick(this, v));
        }
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_like);
        if (frameLayout != null) {
            frameLayout.setOnClickListener(v -> onLikeClick(this, v));
        }
    }

    /**
     * Runs replyAction only when ClickThrottle.isThrottleElapsed returns true.
     */
    private static final void onItemClick(NPCommentReplyView nPCommentReplyView, View view) {
        Intrinsics.checkNotNullParameter(nPCommentReplyView, "this$0");
        ClickThrottle clickThrottle = ClickThrottle.INSTANCE;
        if (ClickThrottle.isThrottleElapsed(clickThrottle, 0L, 1, null)) {
            Function0<Unit> function0 = nPCommentReplyView.replyAction;
            if (function0 != null) {
                function0.invoke();
            }
        }
    }

    /**
     * Uses the throttle and listener checks of the row click, and tags the report "chapter_reply"
     * where the header uses "chapter_single_comment".
     */
    private static final void onMenuClick(NPCommentReplyView nPCommentReplyView, View view) {
        Intrinsics.checkNotNullParameter(nPCommentReplyView, "this$0");
        ClickThrottle clickThrottle = ClickThrottle.INSTANCE;
        if (ClickThrottle.isThrottleElapsed(clickThrottle, 0L, 1, null)) {
            CommentActionListener commentActionListener = nPCommentReplyView.listener;
            if (commentActionListener != null) {
                Intrinsics.checkNotNullExpressionValue(view, "it");
                NPChapterReviews nPChapterReviews = nPCommentReplyView.reviews;
                commentActionListener.onReportClick(view, nPChapterReviews != null ? nPChapterReviews.getReviewId() : null, "chapter_reply");
            }
        }
    }

    /**
     * Not throttled. Since the source is "PAGE_COMMENT", toggleLike posts no NPLikeEvent, and in
     * the like branch it loads no animation file.
     */
    private static final void onLikeClick(NPCommentReplyView nPCommentReplyView, View view) {
        Intrinsics.checkNotNullParameter(nPCommentReplyView, "this$0");
        NPChapterReviews nPChapterReviews = nPCommentReplyView.reviews;
        LatoRegularTextView latoRegularTextView = (LatoRegularTextView) nPCommentReplyView.findViewById(R.id.tv_like_sum);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) nPCommentReplyView.findViewById(R.id.iv_reply_like);
        CommentActionListener commentActionListener = nPCommentReplyView.listener;
        nPCommentReplyView.toggleLike(nPChapterReviews, "chapter_reply", "PAGE_COMMENT", (TextView) latoRegularTextView, lottieAnimationView, commentActionListener);
        NPChapterReviews nPChapterReviews2 = nPCommentReplyView.reviews;
        // toggleLike has already flipped userLiked, so 1 here means this click turned the like on.
        // A null review or null userLiked counts as 0.
        int intValue = nPChapterReviews2 != null && nPChapterReviews2.getUserLiked() != null ? nPChapterReviews2.getUserLiked() : 0;
        // If the like was just turned on, the like animation is loaded and played, and the method
        // returns so the cancel animation below is skipped.
        if (intValue == 1) {
            LottieAnimationView lottieAnimationView2 = (LottieAnimationView) nPCommentReplyView.findViewById(R.id.iv_reply_like);
            if (lottieAnimationView2 != null) {
                lottieAnimationView2.setAnimation("lottie/like/like_data.json");
            }
            LottieAnimationView lottieAnimationView3 = (LottieAnimationView) nPCommentReplyView.findViewById(R.id.iv_reply_like);
            if (lottieAnimationView3 != null) {
                lottieAnimationView3.playAnimation();
                return;
            }
            return;
        }
        // Reached when the click turned the like off. The cancel animation is loaded and then
        // played.
        LottieAnimationView lottieAnimationView4 = (LottieAnimationView) nPCommentReplyView.findViewById(R.id.iv_reply_like);
        if (lottieAnimationView4 != null) {
            lottieAnimationView4.setAnimation("lottie/like/cancel_data.json");
        }
        LottieAnimationView lottieAnimationView5 = (LottieAnimationView) nPCommentReplyView.findViewById(R.id.iv_reply_like);
        if (lottieAnimationView5 != null) {
            lottieAnimationView5.playAnimation();
        }
    }

    /**
     * Listener and callback are stored before the empty-list return, so clicks reach them even
     * when nothing is bound. Only list element 0 is displayed.
     */
    public final void bindData(List<NPChapterReviews> list, int i, CommentActionListener listener2, Function0<Unit> function0) {
        this.replyAction = function0;
        this.listener = listener2;
        // A null or empty list changes no views and keeps the reply bound earlier.
        if (list == null || list.isEmpty()) {
            return;
        }

        // The row and divider are hidden only when i is at most 1 and the list has at most one
        // item. For example, i = 1 with one item hides them, while i = 3 with one item, or i = 0
        // with two items, shows them. Once hidden with GONE, the row can't be clicked, so
        // replyAction can't run.
        if (i <= 1 && list.size() <= 1) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_replay);
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            }
            View findViewById = findViewById(R.id.view_line_reply);
            if (findViewById != null) {
                findViewById.setVisibility(View.GONE);
            }
        } else {
            LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.ll_replay);
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(View.VISIBLE);
            }
            View findViewById2 = findViewById(R.id.view_line_reply);
            if (findViewById2 != null) {
                findViewById2.setVisibility(View.VISIBLE);
            }
        }
        // The field is replaced even when element 0 is null. In that case the views keep showing
        // the old data, but clicks use the null review.
        NPChapterReviews nPChapterReviews = list.get(0);
        this.reviews = nPChapterReviews;
        if (nPChapterReviews != null) {
            CircleImageView ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
            LatoMediumTextView tvName = (LatoMediumTextView) findViewById(R.id.tv_name);
            LatoMediumTextView tvContent = (LatoMediumTextView) findViewById(R.id.tv_content);
            LatoRegularTextView tvLikeSum = (LatoRegularTextView) findViewById(R.id.tv_like_sum);
            LatoRegularTextView tvDate = (LatoRegularTextView) findViewById(R.id.tv_date);
            LottieAnimationView ivReplyLike = (LottieAnimationView) findViewById(R.id.iv_reply_like);
            // tvLikeSum and ivReplyLike are the same ids onLikeClick looks up, so toggling changes
            // the views that were bound here.
            bindReviewInfo(nPChapterReviews, ivAvatar, tvName, tvContent, tvLikeSum, tvDate, ivReplyLike);
        }
    }

    /**
     * Mask 4 makes defStyle 0.
     */
    public NPCommentReplyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }
}
