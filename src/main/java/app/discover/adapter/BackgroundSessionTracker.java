/*
 * Reports three analytics events under one event name: enter background, app reopen and book
 * reopen, linked by a session id made on entering background. onEnterBackground stamps the start
 * time, sets the in-background flag and makes a new id. onAppReopen reports the time spent away
 * and, when a book id is known, hands over to reopenBook. reopenBook sends its event only while
 * the flag is still set, then clears it. A single shared instance is built lazily and reached
 * through Companion.getInstance.
 */
package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class BackgroundSessionTracker {
    public static final Companion Companion = new Companion(null);
    private static final Lazy<BackgroundSessionTracker> lazyInstance = LazyKt.lazy(BackgroundSessionFactory.INSTANCE);
    private String backgroundSessionId;
    /**
     * Set at construction, so a reopen with no earlier background call measures from when the
     * tracker was created.
     */
    private long backgroundStartTime = System.currentTimeMillis();
    /**
     * Set on entering background and cleared by the first reopenBook afterwards, so at most one
     * reopen_book event is sent per background stay.
     */
    private boolean inBackground;
    /**
     * Last book reported; null means none, which the background event sends as -1.
     */
    private Integer bookId;

    public final Integer getBookId() {
        return this.bookId;
    }

    public final void setBookId(Integer num) {
        this.bookId = num;
    }

    public final void onEnterBackground(String currentPage) {
        Intrinsics.checkNotNullParameter(currentPage, "page");
        this.inBackground = true;
        this.backgroundStartTime = System.currentTimeMillis();
        this.backgroundSessionId = generateSessionId();
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap hashMap = new HashMap();
        hashMap.put("action", "enter_background");
        hashMap.put("timestamp", Long.valueOf(this.backgroundStartTime));
        Integer book_id = getBookId();
        hashMap.put("book_id", Integer.valueOf(book_id == null ? -1 : book_id.intValue()));
        String str = this.backgroundSessionId;
        if (str == null) {
            str = generateSessionId();
        }
        hashMap.put("background_session_id", str);
        hashMap.put("current_page", currentPage);
        Unit unit = Unit.INSTANCE;
        analytics.track("background_duration", hashMap);
    }

    public final void onAppReopen() {
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap hashMap = new HashMap();
        hashMap.put("action", "app_reopen");
        // The timestamp is the background start, not the reopen time; the duration holds the
        // difference. Example: a start at 1000 ms and a reopen at 61000 ms send 60000.
        hashMap.put("timestamp", Long.valueOf(this.backgroundStartTime));
        // With no earlier background call the id is null. A new id is made for this event only and
        // is not stored, so later events get different ids.
        String str = this.backgroundSessionId;
        if (str == null) {
            str = generateSessionId();
        }
        hashMap.put("background_session_id", str);
        hashMap.put("is_killed", 0);
        hashMap.put("enterbackground_duration", Long.valueOf(System.currentTimeMillis() - this.backgroundStartTime));
        Unit unit = Unit.INSTANCE;
        analytics.track("background_duration", hashMap);
        Integer num = this.bookId;
        if (num == null) {
            return;
        }
        reopenBook(num.intValue());
    }

    /**
     * Stores the book id on every call, but sends its event only on the first call after entering
     * background.
     */
    public final void reopenBook(int bookId) {
        this.bookId = Integer.valueOf(bookId);
        if (this.inBackground) {
            this.inBackground = false;
            ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
            HashMap hashMap = new HashMap();
            hashMap.put("action", "reopen_book");
            hashMap.put("book_id", Integer.valueOf(bookId));
            String str = this.backgroundSessionId;
            if (str == null) {
                str = generateSessionId();
            }
            hashMap.put("background_session_id", str);
            Unit unit = Unit.INSTANCE;
            analytics.track("background_duration", hashMap);
        }
    }

    /**
     * Current epoch milliseconds followed by a random number from 1000 to 9999. Example: 1234 ms
     * and 5678 give "12345678".
     */
    private final String generateSessionId() {
        StringBuilder sb = new StringBuilder();
        sb.append(System.currentTimeMillis());
        sb.append(RangesKt.random(new IntRange(1000, 9999), (Random) Random.Default));
        return sb.toString();
    }

    public static final Lazy getInstance() {
        return lazyInstance;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds the tracker on the first call and returns the same instance afterwards.
         */
        public final BackgroundSessionTracker getInstance() {
            return (BackgroundSessionTracker) BackgroundSessionTracker.getInstance().getValue();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
