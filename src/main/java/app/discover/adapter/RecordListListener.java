/*
 * Callback interface with two methods, each receiving a success flag and a list of
 * RBookReadRecord.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;

public interface RecordListListener {
    void onRecordsRefreshed(boolean success, ArrayList<RBookReadRecord> records);

    void onRecordsLoaded(boolean success, ArrayList<RBookReadRecord> records);
}
