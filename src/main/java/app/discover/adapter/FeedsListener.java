package app.discover.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFeedsInfo;

/** What the feeds list (FeedsAdapter) reports to its screen: rows coming and going, and clicks. */
public interface FeedsListener {
    void onHolderAttached(RecyclerView.ViewHolder viewHolder);

    void onHolderDetached(RecyclerView.ViewHolder viewHolder);

    void onAddToLibraryClick(NPFeedsInfo feedInfo);

    void onReadNowClick(NPFeedsInfo feedInfo);

    void onMediaClick(NPFeedsInfo feedInfo);

    void onBookInfoClick(NPFeedsInfo feedInfo);

    void onSoundToggle(NPFeedsInfo feedInfo);

    void onSearchPersonClick(NPFeedsInfo feedInfo);

    void onTextClick(NPFeedsInfo feedInfo);

    void onMoreClick(NPFeedsInfo feedInfo);
}
