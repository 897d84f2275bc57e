package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;

/**
 * What the comment dialog hands on to the screen it was opened from: the review just posted and
 * where the dialog was opened ("reply_btn_source", "reply_item_source").
 */
public interface CommentViewCallback {
    void onReplyAdded(NPChapterReviews review, String source);
}
