package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterFeelingResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReplyReviewsResponse;

/**
 * The chapter comment page: the replies to a review (a page at a time) and the readers' feelings
 * about the chapter.
 */
public interface CommentContract {

    interface Presenter extends ReviewContract.Presenter {
    }

    interface View extends ReviewContract.ReviewView {
        /** The first page of replies; null when the load failed. */
        void showReplies(NPChapterReplyReviewsResponse response);

        /** A further page of replies; null when the load failed. */
        void appendReplies(NPChapterReplyReviewsResponse response);

        void setLoading(boolean loading);
    }

    interface CommentInteractionListener extends LoadListener {
        /** The chapter's feelings as they stand after this reader's choice; null when it failed. */
        void submitFeelingResult(NPChapterFeelingResponse response);

        /** The chapter's feelings; null when the load failed. */
        void showFeelingInfo(NPChapterFeelingResponse response);
    }
}
