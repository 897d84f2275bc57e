package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

/**
 * The view the library presenters report to: AddLibraryPresenter (a book added to the library, a
 * book's read record) and BookCollectionPresenter (a collection's detail, the collection added to
 * the library, the stored collection). The reader, the collection page and the genre pages extend it.
 */
public interface BookCollectionContract {

    interface BaseListView extends BaseView {

        /** A book added to the library: the response, or null with a null book when it failed. */
        void onAddToLibraryResult(EmptyResponse response, RBookInfo bookInfo, String adSid, boolean adIsPop);

        /** The book's read record (null when there is none). */
        void onReadRecordResult(RBookReadRecord record, boolean onShelf);

        /** The collection's detail from the server, null when it failed. */
        void onDetailLoaded(NBookCollection collection);

        void onAddToLibraryResult(boolean success, boolean isAddToLibrary, boolean isFromClick, boolean isOpenFromLib);

        /** The collection as stored on the device, null when there is none. */
        void onCollectionLoaded(NBookCollection collection, boolean isFromClick);
    }
}
