package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsResponse;

/**
 * A chapter's reviews: the presenter loads them a page at a time, the view shows the first page
 * and each further page.
 */
public interface ChapterReviewsContract {

    interface Presenter extends ReviewContract.Presenter {
    }

    interface View extends ReviewContract.ReviewView {
        /** The first page; null when the load failed. */
        void showReviews(NPChapterReviewsResponse response);

        /** A further page; null when the load failed. */
        void showMoreReviews(NPChapterReviewsResponse response);

        void setLoading(boolean loading);
    }
}
