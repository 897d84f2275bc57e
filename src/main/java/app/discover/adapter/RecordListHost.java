/*
 * Connects a collection screen to CollectionPresenter. Changes to id, count and status are
 * forwarded as load or delete calls. Loaded records go back only to a view that implements
 * RecordListenerContract.Listener, and when the view lacks that interface, notifyRecords does
 * nothing.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;

public final class RecordListHost extends BasePresenter<LoadListener> {
    private CollectionPresenter presenter = new CollectionPresenter(this);

    public RecordListenerContract.Listener getRecordListener() {
        LoadListener it = getProxy(RecordListenerContract.Listener.class);
        if (it instanceof RecordListenerContract.Listener) {
            return (RecordListenerContract.Listener) it;
        }
        return null;
    }

    /**
     * Ignores the count itself and reloads the book list by id instead.
     */
    public void onCountChanged(Integer id) {
        CollectionPresenter collectionPresenter = this.presenter;
        if (collectionPresenter != null) {
            // A null id becomes -1, so onCountChanged(null) calls loadBookList(-1).
            collectionPresenter.loadBookList(id == null ? -1 : id.intValue());
        }
    }

    public void notifyRecords(ArrayList<RBookReadRecord> data) {
        RecordListenerContract.Listener it = getRecordListener();
        if (it != null) {
            it.onRecordsLoaded(data);
        }
    }

    /**
     * The status value is passed unchanged to deleteCollection.
     */
    public final void setStatus(int status) {
        CollectionPresenter collectionPresenter = this.presenter;
        if (collectionPresenter != null) {
            collectionPresenter.deleteCollection(status);
        }
    }

    public final void onIndexChanged(Integer id, int status) {
        // Unlike onCountChanged, a null id here skips the load entirely instead of turning into
        // -1.
        if (id != null) {
            int value = id.intValue();
            CollectionPresenter collectionPresenter = this.presenter;
            if (collectionPresenter != null) {
                collectionPresenter.loadCollection(value, status);
            }
        }
    }
}
