package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;

/**
 * Posted on the event bus once records have been removed from the library: the records removed.
 */
public final class RecordListEvent {
    private final ArrayList<RBookReadRecord> records;

    public RecordListEvent(ArrayList<RBookReadRecord> records) {
        this.records = records;
    }

    public ArrayList<RBookReadRecord> getRecords() {
        return records;
    }
}
