package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsResponse;

/**
 * What a chapter comment tab (NPCommentFragment) hands on to its screen: the first page's answer
 * (with the review count; null when the load failed) and a report sent.
 */
public interface CommentFragmentCallback {
    void onCommentCountLoaded(NPChapterReviewsResponse response);

    void showCommentTip();
}
