package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFeedsInfo;

/** Clicks in the new-style feeds list (SearchFeedsAdapter); type tells which part of a row was hit. */
public interface FeedsActionListener {
    void onItemClick(NPFeedsInfo feedInfo, String type);

    void onBookClick(NPFeedsInfo feedInfo);

    void onMoreClick(NPFeedsInfo feedInfo);
}
