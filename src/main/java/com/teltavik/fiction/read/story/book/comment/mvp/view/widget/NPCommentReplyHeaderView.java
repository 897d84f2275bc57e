/*
 * Shows one chapter review as a header with menu, reply and like controls. The constructor
 * inflates item_view_reply_comment_header into this layout, pads it and attaches the click
 * handlers once. Later, bindData stores the review and the CommentActionListener in fields and
 * fills the views through the inherited bindReviewInfo. The handlers read those fields when a
 * click happens, so they act on whatever bindData stored last. Menu and reply clicks pass the
 * review id to the listener, and like clicks go through the inherited toggleLike with the source
 * "PAGE_REPLY".
 */
package com.teltavik.fiction.read.story.book.comment.mvp.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBlackTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;

import de.hdodenhof.circleimageview.CircleImageView;

import app.discover.adapter.ClickThrottle;
import app.discover.adapter.CommentActionListener;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DensityUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * 用于回复列表页头部的评论
 */
public final class NPCommentReplyHeaderView extends NPLikeItemView {
    /**
     * Set only by bindData. While it is null, menu and reply clicks do nothing, and toggleLike
     * gets no listener to notify.
     */
    private CommentActionListener actionListener;
    /**
     * The review shown by this header. toggleLike changes its like fields in place, so later reads
     * see the toggled state.
     */
    private NPChapterReviews reviews;

    /**
     * A set bit 4 in the mask means defStyle was left out, so 0 is used instead of i. The
     * two-argument constructor passes 4, which takes this path.
     */
    public NPCommentReplyHeaderView(Context context, AttributeSet attrs, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, attrs, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * Inflating comes before bindClickListeners because that method looks up the child views the
     * layout has just added.
     */
    public NPCommentReplyHeaderView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, R.layout.item_view_reply_comment_header, this);
        applyPadding(context);
        bindClickListeners();
    }

    /**
     * Puts 16dp of padding on all four sides, converted to pixels for this context's density.
     */
    private final void applyPadding(Context context) {
        int dpToPx = DensityUtils.dimensionUtils.dpToPx(context, 16.0F);
        setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
    }

    /**
     * Each lookup is null-checked, so a layout without one of these ids just leaves that control
     * without a handler.
     */
    private final void bindClickListeners() {
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.ic_header_menu);
        if (appCompatImageView != null) {
            appCompatImageView.setOnClickListener(v -> onMenuClick(this, v));
        }
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_header_reply);
        if (frameLayout != null) {
            frameLayout.setOnClickListener(v -> onReplyClick(this, v));
        }
        FrameLayout frameLayout2 = (FrameLayout) findViewById(R.id.fl_header_like);
        if (frameLayout2 != null) {
            frameLayout2.setOnClickListener(v -> onLikeClick(this, v));
        }
    }

    /**
     * Acts only when ClickThrottle.isThrottleElapsed returns true and a listener is set. The
     * clicked view and the review id (null if no review is bound) go to onReportClick, tagged
     * "chapter_single_comment".
     */
    private static final void onMenuClick(NPCommentReplyHeaderView nPCommentReplyHeaderView, View view) {
        Intrinsics.checkNotNullParameter(nPCommentReplyHeaderView, "this$0");
        ClickThrottle clickThrottle = ClickThrottle.INSTANCE;
        if (ClickThrottle.isThrottleElapsed(clickThrottle, 0L, 1, null)) {
            CommentActionListener commentActionListener = nPCommentReplyHeaderView.actionListener;
            if (commentActionListener != null) {
                Intrinsics.checkNotNullExpressionValue(view, "it");
                NPChapterReviews nPChapterReviews = nPCommentReplyHeaderView.reviews;
                commentActionListener.onReportClick(view, nPChapterReviews != null ? nPChapterReviews.getReviewId() : null, "chapter_single_comment");
            }
        }
    }

    /**
     * Has the same throttle and listener checks as the menu click.
     */
    private static final void onReplyClick(NPCommentReplyHeaderView nPCommentReplyHeaderView, View view) {
        Intrinsics.checkNotNullParameter(nPCommentReplyHeaderView, "this$0");
        ClickThrottle clickThrottle = ClickThrottle.INSTANCE;
        if (ClickThrottle.isThrottleElapsed(clickThrottle, 0L, 1, null)) {
            CommentActionListener commentActionListener = nPCommentReplyHeaderView.actionListener;
            if (commentActionListener != null) {
                NPChapterReviews nPChapterReviews = nPCommentReplyHeaderView.reviews;
                // The same review id goes in both onReplyClick arguments. Both are null when no review
                // is bound.
                Integer reviewId = nPChapterReviews == null ? null : nPChapterReviews.getReviewId();
                NPChapterReviews nPChapterReviews2 = nPCommentReplyHeaderView.reviews;
                commentActionListener.onReplyClick(reviewId, nPChapterReviews2 != null ? nPChapterReviews2.getReviewId() : null);
            }
        }
    }

    /**
     * Not throttled, unlike the other two clicks. The like count text and Lottie view are looked
     * up on every click and handed to toggleLike with the current review and listener.
     */
    private static final void onLikeClick(NPCommentReplyHeaderView nPCommentReplyHeaderView, View view) {
        Intrinsics.checkNotNullParameter(nPCommentReplyHeaderView, "this$0");
        NPChapterReviews nPChapterReviews = nPCommentReplyHeaderView.reviews;
        LatoRegularTextView latoRegularTextView = (LatoRegularTextView) nPCommentReplyHeaderView.findViewById(R.id.tv_header_like);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) nPCommentReplyHeaderView.findViewById(R.id.iv_header_like);
        CommentActionListener commentActionListener = nPCommentReplyHeaderView.actionListener;
        nPCommentReplyHeaderView.toggleLike(nPChapterReviews, "chapter_single_comment", "PAGE_REPLY", (TextView) latoRegularTextView, lottieAnimationView, commentActionListener);
    }

    /**
     * The listener and review are stored before the null check, so a null review still replaces
     * the one kept for clicks but leaves the views as they were.
     */
    public final void bindData(NPChapterReviews nPChapterReviews, CommentActionListener listener) {
        this.actionListener = listener;
        this.reviews = nPChapterReviews;
        if (nPChapterReviews != null) {
            // A non-empty review tag shows the top-comment bar with the text_top_review string. A
            // null or empty tag hides it with GONE, so it takes no space.
            if (!TextUtils.isEmpty(nPChapterReviews.getReviewTag())) {
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.view_header_top_comment);
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                }
                LatoBlackTextView latoBlackTextView = (LatoBlackTextView) findViewById(R.id.tv_header_top_comment);
                if (latoBlackTextView != null) {
                    latoBlackTextView.setText((CharSequence) getContext().getString(R.string.text_top_review));
                }
            } else {
                LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.view_header_top_comment);
                if (linearLayout2 != null) {
                    linearLayout2.setVisibility(View.GONE);
                }
            }
            
            // These views must be the same tv_header_like and iv_header_like that onLikeClick
            // passes to toggleLike, so binding and toggling update the same views.
            CircleImageView ivAvatar = (CircleImageView) findViewById(R.id.iv_header_avatar);
            LatoMediumTextView tvName = (LatoMediumTextView) findViewById(R.id.tv_header_name);
            LatoMediumTextView tvContent = (LatoMediumTextView) findViewById(R.id.tv_header_content);
            LatoRegularTextView tvLike = (LatoRegularTextView) findViewById(R.id.tv_header_like);
            LatoRegularTextView tvDate = (LatoRegularTextView) findViewById(R.id.tv_header_date);
            LottieAnimationView ivLike = (LottieAnimationView) findViewById(R.id.iv_header_like);
            bindReviewInfo(nPChapterReviews, ivAvatar, tvName, tvContent, tvLike, tvDate, ivLike);
        }
    }

    /**
     * Passes mask 4 so that defStyle falls back to 0.
     */
    public NPCommentReplyHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }
}
