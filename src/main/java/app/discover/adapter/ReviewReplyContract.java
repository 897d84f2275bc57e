package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReplyReviewsResponse;

/**
 * The inbox's review pages (the replies to a review, the likes it got): what ReviewPresenter hands
 * on. A page overrides only what it shows.
 */
public interface ReviewReplyContract {

    interface View2 extends LoadListener {
        /** A page of replies, or null when the request failed. */
        default void showReplies(NPChapterReplyReviewsResponse response) {
        }

        /** A page of likes, or null when the request failed. */
        default void showReviewLikes(InboxReviewLikeRes response) {
        }

        /** The outcome of a report. */
        default void showReportResult(boolean success) {
        }

        /** The outcome of a like or unlike. */
        default void onStateChanged(boolean success) {
        }
    }
}
