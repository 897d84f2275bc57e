package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFeedsInfo;

import java.util.List;

public interface FeedsContract {
    interface FeedsView extends AddLibContract.IView {
        /**
         * A page of feeds from FeedsPresenter; null when the load failed. first is true for the
         * first page (offset 0), version is the feeds version the server sent.
         */
        void showFeeds(List<NPFeedsInfo> feeds, boolean first, String version);
    }
}
