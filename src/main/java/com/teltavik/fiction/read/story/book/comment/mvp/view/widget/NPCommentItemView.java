/*
 * Renders one chapter comment row and routes its menu, reply, content and like taps to a
 * CommentItemCallback. bindComment stores the review, the all-comments flag and the callback, and
 * fills the row's views; the click listeners, attached once in the constructor, read those fields
 * at click time. The all-comments flag decides the event source, whether the reply button and
 * content taps are active, and the page name used for likes. A like tap goes through the inherited
 * toggleLike, after which a like or cancel Lottie animation plays depending on the review's
 * userLiked value.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBlackTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;

import de.hdodenhof.circleimageview.CircleImageView;

import app.discover.adapter.ClickThrottle;
import app.discover.adapter.CommentItemCallback;
import app.discover.adapter.DensityUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NPCommentItemView extends NPLikeItemView {
    /**
     * Null until bindComment runs; the menu, reply and content handlers check it before calling,
     * while the like path hands it to toggleLike as is.
     */
    private CommentItemCallback actionListener;
    /**
     * Review shown by this row; it may be null, in which case the callbacks receive a null review
     * id.
     */
    private NPChapterReviews comment;
    /**
     * True for the all-comments list and false for the original-comment view; it defaults to true
     * before any bind.
     */
    private boolean isAllComment = true;
    /**
     * Event source derived in bindComment, either "chapter_all_comment" or
     * "chapter_original_comment"; it stays empty until the first bind.
     */
    private String source = "";

    public NPCommentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Static accessor used by the anonymous reply-count callback to read whichever listener is
     * current at the time of the tap.
     */
    public static final CommentItemCallback getActionListener(NPCommentItemView view) {
        return view.actionListener;
    }

    public NPCommentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(context, R.layout.item_view_comment, this);
        applyPadding(context);
        bindClickListeners();
    }

    private final void applyPadding(Context context) {
        // Applies dp2px(16) padding on the left, top and right, and none at the bottom.
        int padding = DensityUtils.INSTANCE.dp2px(context, 16.0f);
        setPadding(padding, padding, padding, 0);
    }

    /**
     * Each listener is attached only if its view exists in the inflated layout; a missing view
     * leaves that action unbound.
     */
    private final void bindClickListeners() {
        AppCompatImageView icMenu = (AppCompatImageView) findViewById(R.id.ic_menu);
        if (icMenu != null) {
            final NPCommentItemView npCommentItemView = this;
            icMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    NPCommentItemView.handleMenuClick(npCommentItemView, view);
                }
            });
        }
        FrameLayout flReply = (FrameLayout) findViewById(R.id.fl_reply);
        if (flReply != null) {
            final NPCommentItemView npCommentItemView2 = this;
            flReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    NPCommentItemView.handleReplyClick(npCommentItemView2, view);
                }
            });
        }
        ConstraintLayout flCommentContent = (ConstraintLayout) findViewById(R.id.cl_comment_content);
        if (flCommentContent != null) {
            final NPCommentItemView npCommentItemView3 = this;
            flCommentContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    NPCommentItemView.handleContentClick(npCommentItemView3, view);
                }
            });
        }
        FrameLayout flLike = (FrameLayout) findViewById(R.id.fl_like);
        if (flLike != null) {
            final NPCommentItemView npCommentItemView4 = this;
            flLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    NPCommentItemView.handleLikeClick(npCommentItemView4, view);
                }
            });
        }
    }

    private static final void handleMenuClick(NPCommentItemView npCommentItemView, View view) {
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            CommentItemCallback commentItemCallback = npCommentItemView.actionListener;
            if (commentItemCallback != null) {
                NPChapterReviews nPChapterReviews = npCommentItemView.comment;
                // Reports with the review id, or null when no review is bound, plus the current
                // source.
                commentItemCallback.onReportClick(view, nPChapterReviews == null ? null : nPChapterReviews.getReviewId(), npCommentItemView.source);
            }
        }
    }

    private static final void handleReplyClick(NPCommentItemView npCommentItemView, View view) {
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            CommentItemCallback commentItemCallback = npCommentItemView.actionListener;
            if (commentItemCallback != null) {
                NPChapterReviews nPChapterReviews = npCommentItemView.comment;
                Integer reviewId2 = nPChapterReviews == null ? null : nPChapterReviews.getReviewId();
                NPChapterReviews nPChapterReviews2 = npCommentItemView.comment;
                // Both arguments are the same review id, each null when no review is bound.
                commentItemCallback.onReplyClick(reviewId2, nPChapterReviews2 == null ? null : nPChapterReviews2.getReviewId());
            }
        }
    }

    private static final void handleContentClick(NPCommentItemView npCommentItemView, View view) {
        // Content taps act only in all-comments mode; in the original-comment view they are
        // dropped after the throttle check.
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null) && npCommentItemView.isAllComment) {
            CommentItemCallback commentItemCallback = npCommentItemView.actionListener;
            if (commentItemCallback != null) {
                NPChapterReviews nPChapterReviews = npCommentItemView.comment;
                Integer reviewId2 = nPChapterReviews == null ? null : nPChapterReviews.getReviewId();
                NPChapterReviews nPChapterReviews2 = npCommentItemView.comment;
                commentItemCallback.onUserCommentClick(reviewId2, nPChapterReviews2 == null ? null : nPChapterReviews2.getReviewId());
            }
        }
    }

    /**
     * Unlike the other handlers, the like tap is not throttled. toggleLike gets the page name
     * "PAGE_COMMENT" in all-comments mode and "PAGE_REPLY" otherwise, with the count text and
     * animation views looked up fresh.
     */
    private static final void handleLikeClick(NPCommentItemView npCommentItemView, View view) {
        npCommentItemView.toggleLike(npCommentItemView.comment, npCommentItemView.source, npCommentItemView.isAllComment ? "PAGE_COMMENT" : "PAGE_REPLY", (TextView) npCommentItemView.findViewById(R.id.tv_like_sum), (LottieAnimationView) npCommentItemView.findViewById(R.id.iv_comment_like), npCommentItemView.actionListener);
        NPChapterReviews nPChapterReviews = npCommentItemView.comment;
        // Reads userLiked after toggleLike returns: a value of 1 plays the like animation, while
        // null, any other value, or no bound review plays the cancel animation. For example,
        // userLiked 0 loads cancel_data.json and userLiked 1 loads like_data.json.
        if ((nPChapterReviews == null ? null : nPChapterReviews.getUserLiked()) == null || nPChapterReviews.getUserLiked().intValue() != 1) {
            LottieAnimationView iv_comment_like = (LottieAnimationView) npCommentItemView.findViewById(R.id.iv_comment_like);
            if (iv_comment_like != null) {
                iv_comment_like.setAnimation("lottie/like/cancel_data.json");
            }
            LottieAnimationView likeView = (LottieAnimationView) npCommentItemView.findViewById(R.id.iv_comment_like);
            if (likeView != null) {
                likeView.playAnimation();
            }
            return;
        }
        LottieAnimationView iv_comment_like2 = (LottieAnimationView) npCommentItemView.findViewById(R.id.iv_comment_like);
        if (iv_comment_like2 != null) {
            iv_comment_like2.setAnimation("lottie/like/like_data.json");
        }
        LottieAnimationView likeView2 = (LottieAnimationView) npCommentItemView.findViewById(R.id.iv_comment_like);
        if (likeView2 != null) {
            likeView2.playAnimation();
        }
    }

    /**
     * The fields are assigned before the null check, so a null review still updates the callback,
     * flag and source while leaving the row's views showing whatever was bound before.
     */
    public final void bindComment(NPChapterReviews nPChapterReviews, boolean allComment, CommentItemCallback commentItemCallback) {
        this.actionListener = commentItemCallback;
        this.comment = nPChapterReviews;
        this.isAllComment = allComment;
        this.source = allComment ? "chapter_all_comment" : "chapter_original_comment";
        if (nPChapterReviews != null) {
            CircleImageView iv_avatar = (CircleImageView) findViewById(R.id.iv_avatar);
            LatoMediumTextView tv_name = (LatoMediumTextView) findViewById(R.id.tv_name);
            LatoMediumTextView tv_content = (LatoMediumTextView) findViewById(R.id.tv_content);
            LatoRegularTextView tv_like_sum = (LatoRegularTextView) findViewById(R.id.tv_like_sum);
            LatoRegularTextView tv_date = (LatoRegularTextView) findViewById(R.id.tv_date);
            LottieAnimationView iv_comment_like = (LottieAnimationView) findViewById(R.id.iv_comment_like);
            // The inherited helper fills the avatar, name, text, like count, date and like icon
            // from the review.
            bindReviewInfo(nPChapterReviews, iv_avatar, tv_name, tv_content, tv_like_sum, tv_date, iv_comment_like);
            // The reply block shows only for a non-null, non-empty reply list; otherwise it is
            // hidden so that replies from an earlier bind do not stay visible.
            if (nPChapterReviews.getReplyReviews() != null && !nPChapterReviews.getReplyReviews().isEmpty()) {
                NPCommentReplyView view_reply_comment = (NPCommentReplyView) findViewById(R.id.view_reply_comment);
                if (view_reply_comment != null) {
                    view_reply_comment.setVisibility(View.VISIBLE);
                }
                ((NPCommentReplyView) findViewById(R.id.view_reply_comment)).bindData(nPChapterReviews.getReplyReviews(), nPChapterReviews.getReplySum() != null ? nPChapterReviews.getReplySum().intValue() : 0, this.actionListener, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        CommentItemCallback listener = NPCommentItemView.getActionListener(NPCommentItemView.this);
                        if (listener != null) {
                            listener.onCommentCountClick(nPChapterReviews.getReviewId());
                        }
                        return Unit.INSTANCE;
                    }
                });
            } else {
                NPCommentReplyView view_reply_comment2 = (NPCommentReplyView) findViewById(R.id.view_reply_comment);
                if (view_reply_comment2 != null) {
                    view_reply_comment2.setVisibility(View.GONE);
                }
            }
            // The reply button is visible only in all-comments mode; in the other mode it is gone
            // and cannot be tapped.
            if (allComment) {
                FrameLayout fl_reply = (FrameLayout) findViewById(R.id.fl_reply);
                if (fl_reply != null) {
                    fl_reply.setVisibility(View.VISIBLE);
                }
            } else {
                FrameLayout fl_reply2 = (FrameLayout) findViewById(R.id.fl_reply);
                if (fl_reply2 != null) {
                    fl_reply2.setVisibility(View.GONE);
                }
            }
            // The divider under the row is hidden when isEnd() is true and shown otherwise.
            if (nPChapterReviews.isEnd()) {
                View view_line_comment = findViewById(R.id.view_line_comment);
                if (view_line_comment != null) {
                    view_line_comment.setVisibility(View.GONE);
                }
            } else {
                View view_line_comment2 = findViewById(R.id.view_line_comment);
                if (view_line_comment2 != null) {
                    view_line_comment2.setVisibility(View.VISIBLE);
                }
            }
            // Any non-empty reviewTag shows the top-comment banner with the fixed text_top_review
            // string, not the tag's own text.
            if (!TextUtils.isEmpty(nPChapterReviews.getReviewTag())) {
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.view_reader_detail_top_comment);
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                }
                LatoBlackTextView latoBlackTextView = (LatoBlackTextView) findViewById(R.id.tv_reader_detail_top_comment);
                if (latoBlackTextView != null) {
                    latoBlackTextView.setText(getContext().getString(R.string.text_top_review));
                    return;
                }
                return;
            }
            // A null or empty tag hides the banner, since TextUtils.isEmpty treats null as empty.
            LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.view_reader_detail_top_comment);
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(View.GONE);
            }
        }
    }
}
