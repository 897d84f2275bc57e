/*
 * Holds a static empty body for ReaderView.onReadRecordResult that takes the view as its first
 * argument.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

public final class ReaderViewDefaults {
    // Default implementation does nothing.
    public static void onReadRecordResult(ReaderCallbacks.ReaderView readerView, RBookReadRecord rBookReadRecord, boolean bool) {
    }
}
