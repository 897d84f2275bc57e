package app.discover.adapter;

import android.view.View;

/**
 * What a chapter comment's views hand on to their screen: the item menu opened on a review, a
 * reply asked for, and a like given (1) or taken back (0), each with the review's id and the kind
 * of item ("chapter_single_comment", "chapter_reply").
 */
public interface CommentActionListener {
    void onReportClick(View anchor, Integer reviewId, String reviewType);

    void onReplyClick(Integer reviewId, Integer replyToId);

    void onLikeClick(Integer reviewId, Integer likeType, String reviewType);
}
