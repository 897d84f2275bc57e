/*
 * Callback interface with one method, which receives a single RBookReadRecord.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

public interface RecordChangeListener {
    void onRecordChanged(RBookReadRecord record);
}
