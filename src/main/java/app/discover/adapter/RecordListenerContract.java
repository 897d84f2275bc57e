/*
 * Callback contract through which a view receives a loaded list of reading records after the host
 * forwards it.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;

public interface RecordListenerContract {
    interface Listener extends LoadListener {
        void onRecordsLoaded(ArrayList<RBookReadRecord> arrayList);
    }
}
