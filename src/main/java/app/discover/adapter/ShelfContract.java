package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;

/** Contract between the library tab (BookShelfFragment) and its ShelfPresenter. */
public interface ShelfContract {

    interface ShelfView extends BaseView {
        /** The server's library list, or null when it could not be loaded. */
        void onShelfBooksLoaded(ArrayList<RBookInfo> books);

        /** The local records of the books on the shelf, newest read first. */
        void onReadRecordsLoaded(ArrayList<RBookReadRecord> records) throws NoSuchMethodException;

        /** The local records of the books read lately, newest first. */
        void onViewedRecordsLoaded(ArrayList<RBookReadRecord> records);

        void onReadDurationAdded(long duration);

        void onReadDurationUpdated(long duration);

        void onLazyLoad();
    }
}
