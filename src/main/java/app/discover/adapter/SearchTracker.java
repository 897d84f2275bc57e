/*
 * Singleton that sends search-page and add-to-library analytics events through
 * ScreenEventTracker.Analytics. Each event is an event name plus a map of string keys to values.
 */
package app.discover.adapter;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SearchTracker {
    public static final SearchTracker INSTANCE = new SearchTracker();

    private SearchTracker() {
    }

    /**
     * trackRecordClick and trackRecordTap send identical click events with the record, the book id
     * and the style code. Both require a non-null record and a non-null styleCode.
     */
    public final void trackRecordClick(String record, int bookId, String styleCode) {
        Intrinsics.checkNotNullParameter(record, "record");
        Intrinsics.checkNotNullParameter(styleCode, "styleCode");
        ScreenEventTracker.Analytics.track("search_feeds_page", MapsKt.mapOf(TuplesKt.to("action", "click"), TuplesKt.to("click_record", record), TuplesKt.to("book_id", Integer.valueOf(bookId)), TuplesKt.to("style_code", styleCode)));
    }

    /**
     * Sends the page-show event, which carries only the action key.
     */
    public final void trackSearchShow() {
        ScreenEventTracker.Analytics.track("search_feeds_page", MapsKt.mapOf(TuplesKt.to("action", "show")));
    }

    public final void trackRecordTap(String record, int bookId, String styleCode) {
        Intrinsics.checkNotNullParameter(record, "record");
        Intrinsics.checkNotNullParameter(styleCode, "styleCode");
        ScreenEventTracker.Analytics.track("search_feeds_page", MapsKt.mapOf(TuplesKt.to("action", "click"), TuplesKt.to("click_record", record), TuplesKt.to("book_id", Integer.valueOf(bookId)), TuplesKt.to("style_code", styleCode)));
    }

    /**
     * Sends add_chapter_id as an empty string and maps a null libraryKey to an empty source, so
     * every key is always present in the event.
     */
    public final void trackAddToLibrary(int bookId, String libraryKey) {
        ScreenEventTracker.Analytics.track("add_to_library", MapsKt.mapOf(TuplesKt.to("action", "click"), TuplesKt.to("add_chapter_id", ""), TuplesKt.to("book_id", Integer.valueOf(bookId)), TuplesKt.to("source", libraryKey == null ? "" : libraryKey)));
    }
}
