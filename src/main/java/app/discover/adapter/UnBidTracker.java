/*
 * Logs un_bid_landing analytics events through one shared instance built on first access by the
 * lazy factory. The static getInstance and the Companion's getInstance both return that same
 * lazily built object.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAgeRange;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UnBidTracker {

    public static final Companion Companion = new Companion(null);
    /**
     * Kotlin lazy defaults to synchronized mode, so concurrent first calls still build only one
     * tracker.
     */
    private static final Lazy<UnBidTracker> lazyInstance = LazyKt.lazy(UnBidTrackerFactory.INSTANCE);
    private List<NPAgeRange> ageRanges;
    private ArrayList<Integer> bookIds;
    private ArrayList<RBookInfo> bookInfos;

    private UnBidTracker() {
        this.ageRanges = new ArrayList();
        this.bookIds = new ArrayList<>();
        this.bookInfos = new ArrayList<>();
    }

    public /* synthetic */ UnBidTracker(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static UnBidTracker getInstance() {
        return lazyInstance.getValue();
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final UnBidTracker getInstance() {
            return UnBidTracker.lazyInstance.getValue();
        }
    }

    /**
     * Default-argument bridge: mask bits 1, 2, 4 and 8 reset action, clickRecord, page and bookId
     * to null; obj is ignored.
     */
    public static /* synthetic */ void logUnBidLanding$default(UnBidTracker unBidTracker, String str, String str2, String str3, String str4, int i, Object obj) {
        if ((i & 1) != 0) {
            str = null;
        }
        if ((i & 2) != 0) {
            str2 = null;
        }
        if ((i & 4) != 0) {
            str3 = null;
        }
        if ((i & 8) != 0) {
            str4 = null;
        }
        unBidTracker.logUnBidLanding(str, str2, str3, str4);
    }

    /**
     * action and page are always sent, as empty strings when null, while click_record and book_id
     * are sent only when non-empty. E.g. ("show", null, "home", "") yields {action=show,
     * page=home}.
     */
    public final void logUnBidLanding(String action, String clickRecord, String page, String bookId) {
        Analytics analytics = Analytics.INSTANCE;
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", action == null ? "" : action);
        if (!TextUtils.isEmpty(clickRecord)) {
            params.put("click_record", clickRecord == null ? "" : clickRecord);
        }
        params.put("page", page == null ? "" : page);
        if (!TextUtils.isEmpty(bookId)) {
            params.put("book_id", bookId == null ? "" : bookId);
        }
        analytics.track("un_bid_landing", params);
    }
}
