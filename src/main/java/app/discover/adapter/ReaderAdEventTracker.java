/*
 * Sends reader ad clicks and closes to EventTracker with book, chapter and page. Clicks use the
 * delayed path and closes the cached one. Each event key is a digestHex of the app id, the book id
 * with a -click or -close suffix, and the current time in milliseconds.
 */
package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;

public final class ReaderAdEventTracker {
    public static final ReaderAdEventTracker instance = new ReaderAdEventTracker();

    private ReaderAdEventTracker() {
    }

    public final void trackClick(Integer adId, int bookId, int chapterId, int pageNum) {
        EventTracker eventTracker = EventTracker.instance;
        Map map = new HashMap();
        map.put("book_id", bookId);
        map.put("np_cur_chapter", chapterId);
        map.put("np_cur_page", pageNum);
        eventTracker.logDelayedWithParams(adId, map, buildEventKey(bookId + "-click"));
    }

    public final void trackClose(Integer adId, int bookId, int chapterId, int pageNum) {
        EventTracker eventTracker = EventTracker.instance;
        Map map = new HashMap();
        map.put("book_id", bookId);
        map.put("np_cur_chapter", chapterId);
        map.put("np_cur_page", pageNum);
        eventTracker.logCachedWithParams(adId, map, buildEventKey(bookId + "-close"));
    }

    private final String buildEventKey(String suffix) {
        // Because the time is part of the input, calls in different milliseconds produce different
        // keys.
        return DeviceUtils.INSTANCE.digestHex(AppContextHolder.getAppId() + suffix + System.currentTimeMillis());
    }
}
