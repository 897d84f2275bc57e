package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterAddReviewsResponse;

/** Posting a review on a chapter: the view hears the outcome. */
public interface ChapterAddReviewContract {

    interface View extends LoadListener {
        /** The posted review's answer; null when the post failed. */
        void showAddReviewResult(NPChapterAddReviewsResponse response);
    }
}
