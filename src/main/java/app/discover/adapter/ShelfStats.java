package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;

/** The library tab's events: clicks on its entries and books, its show, and reading time. */
public final class ShelfStats {
    public static final ShelfStats INSTANCE = new ShelfStats();

    private ShelfStats() {
    }

    /** logClick with its defaults: bit 2 of mask leaves position at 0. */
    public static void logClick$default(ShelfStats stats, String event, int position, boolean hasBooks, int mask, Object marker) {
        if ((mask & 2) != 0) {
            position = 0;
        }
        stats.logClick(event, position, hasBooks);
    }

    public void logClick(String event, int position, boolean hasBooks) {
        Map<String, Object> params = new HashMap<>();
        params.put("position", position);
        params.put("has_books", hasBooks);
        ScreenEventTracker.track(event, params);
    }

    public void logBookClick(Integer bookId, boolean hasUpdate) {
        Map<String, Object> params = new HashMap<>();
        params.put("book_id", bookId);
        params.put("has_update", hasUpdate);
        ScreenEventTracker.track("library_book_click", params);
    }

    public void logShow(boolean active, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("active", active);
        params.put("count", count);
        ScreenEventTracker.track("library_show", params);
    }

    public void logReadDuration(long duration) {
        Map<String, Object> params = new HashMap<>();
        params.put("duration", duration);
        ScreenEventTracker.track("library_read_duration", params);
    }
}
