package app.discover.adapter;

/**
 * What a chapter comment row hands on to its list's screen beside its menu, reply and like: a tap
 * on the review's text (the user's comment) and on its "more replies" line.
 */
public interface CommentItemCallback extends CommentActionListener {
    void onUserCommentClick(Integer userId, Integer reviewId);

    default void onCommentCountClick(Integer reviewId) {
    }
}
