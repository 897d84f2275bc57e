package app.discover.adapter;

public final class SearchTracker {
    public static final SearchTracker INSTANCE = new SearchTracker();

    private SearchTracker() {
    }

    public final void trackRecordClick(String record, int bookId, String styleCode) {
        Intrinsics.checkNotNullParameter(record, "record");
        Intrinsics.checkNotNullParameter(styleCode, "styleCode");
        Analytics2.Analytics.track("search_feeds_page", MapUtils.mapOf(PairUtils.pair("action", "click"), PairUtils.pair("click_record", record), PairUtils.pair("book_id", Integer.valueOf(bookId)), PairUtils.pair("style_code", styleCode)));
    }

    public final void trackSearchShow() {
        Analytics2.Analytics.track("search_feeds_page", MapUtils.mapOf(PairUtils.pair("action", "show")));
    }

    public final void trackRecordTap(String record, int bookId, String styleCode) {
        Intrinsics.checkNotNullParameter(record, "record");
        Intrinsics.checkNotNullParameter(styleCode, "styleCode");
        Analytics2.Analytics.track("search_feeds_page", MapUtils.mapOf(PairUtils.pair("action", "click"), PairUtils.pair("click_record", record), PairUtils.pair("book_id", Integer.valueOf(bookId)), PairUtils.pair("style_code", styleCode)));
    }

    public final void trackAddToLibrary(int bookId, String libraryKey) {
        Analytics2.Analytics.track("add_to_library", MapUtils.mapOf(PairUtils.pair("action", "click"), PairUtils.pair("add_chapter_id", ""), PairUtils.pair("book_id", Integer.valueOf(bookId)), PairUtils.pair("source", libraryKey == null ? "" : libraryKey)));
    }
}
