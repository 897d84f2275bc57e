package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

/** The views an AddLibraryPresenter tells of an add to library and of a book's read record. */
public interface AddLibContract {

    interface IView extends LoadListener {
        /** The add's response, or null with a null book when it failed. */
        void notifyAddToLibraryResult(EmptyResponse response, RBookInfo bookInfo, String from, boolean isShowTipView);

        /** The book's read record (null when there is none); onShelf as loadReadRecord was asked. */
        void onReadRecordLoaded(RBookReadRecord record, boolean onShelf);
    }
}
