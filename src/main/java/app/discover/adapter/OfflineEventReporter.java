/*
 * Builds analytics events for the offline download page, offline reading and single-chapter
 * download or read steps. Each event is a key-value map passed to ScreenEventTracker under its own
 * event name. Required fields are always present. Optional numbers are included only when
 * non-negative or positive, and optional strings and lists only when non-empty, so callers pass -1
 * or null to omit them. The $default variants apply a bitmask of omitted arguments before calling
 * the full method. The spend split uses balances held in the default key-value store.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineEventReporter {
    public static final OfflineEventReporter instance = new OfflineEventReporter();

    private OfflineEventReporter() {
    }

    /**
     * Each set mask bit replaces one trailing argument with its default, from bit 32 for i3 (sixth
     * parameter) up to bit 16384 for list2. Ints become -1 and strings and lists become null, so
     * mask 32|256 drops rcoins_amount, the spend split and result.
     */
    public static void reportDownloadPage$default(OfflineEventReporter offlineEventReporter, String str, String str2, String str3, int i, int i2, int i3, int i4, int i5, String str4, String str5, int i6, int i7, String str6, List list, List list2, int i8, Object obj) {
        offlineEventReporter.reportDownloadPage(str, str2, str3, i, i2, (i8 & 32) != 0 ? -1 : i3, (i8 & 64) != 0 ? -1 : i4, (i8 & 128) != 0 ? -1 : i5, (i8 & 256) != 0 ? null : str4, (i8 & 512) != 0 ? null : str5, (i8 & 1024) != 0 ? -1 : i6, (i8 & 2048) != 0 ? -1 : i7, (i8 & 4096) != 0 ? null : str6, (i8 & 8192) != 0 ? null : list, (i8 & 16384) != 0 ? null : list2);
    }

    /**
     * Balances are read from the default key-value store, 0 when the key is absent.
     */
    public final int getRcoinsBalance() {
        return KeyValueStore.Companion.getDefault().getInt("np_rcoins_balance", 0);
    }

    public final int getStarBalance() {
        return KeyValueStore.Companion.getDefault().getInt("np_star_balance", 0);
    }

    /**
     * action and source must be non-null or the check throws; a null click record is sent as an
     * empty string.
     */
    public final void reportDownloadPage(String str, String str2, String str3, int i, int i2, int i3, int i4, int i5, String str4, String str5, int i6, int i7, String str6, List<Integer> list, List<Integer> list2) {
        Intrinsics.checkNotNullParameter(str, "action");
        Intrinsics.checkNotNullParameter(str3, "source");
        ScreenEventTracker analytics2 = ScreenEventTracker.INSTANCE;
        HashMap hashMap = new HashMap();
        hashMap.put("action", str);
        if (str2 == null) {
            str2 = "";
        }
        hashMap.put("click_record", str2);
        hashMap.put("source", str3);
        hashMap.put("book_id", Integer.valueOf(i));
        hashMap.put("chapter_id", Integer.valueOf(i2));
        // A negative cost omits both the amount and the stars and rcoin split.
        if (i3 >= 0) {
            hashMap.put("rcoins_amount", Integer.valueOf(i3));
            // Stars are spent first, then rcoins cover the rest.
            if (instance.getStarBalance() >= i3) {
                hashMap.put("stars_consume", Integer.valueOf(i3));
                hashMap.put("rcoin_consume", 0);
            } else if (instance.getRcoinsBalance() + instance.getStarBalance() >= i3) {
                hashMap.put("stars_consume", Integer.valueOf(instance.getStarBalance()));
                hashMap.put("rcoin_consume", Integer.valueOf(i3 - instance.getStarBalance()));
            } else {
                hashMap.put("stars_consume", 0);
                hashMap.put("rcoin_consume", 0);
            }
        }
        if (i4 >= 0) {
            hashMap.put("need_amount", Integer.valueOf(i4));
        }
        if (i5 >= 0) {
            hashMap.put("purchase_chapter_num", Integer.valueOf(i5));
        }
        if (!TextUtils.isEmpty(str4)) {
            if (str4 == null) {
                str4 = "";
            }
            hashMap.put("result", str4);
        }
        if (!TextUtils.isEmpty(str5)) {
            if (str5 == null) {
                str5 = "";
            }
            hashMap.put("error", str5);
        }
        // Unlike the earlier counts, download_chapter_num needs a value above zero.
        if (i6 > 0) {
            hashMap.put("download_chapter_num", Integer.valueOf(i6));
        }
        if (!TextUtils.isEmpty(str6)) {
            if (str6 == null) {
                str6 = "";
            }
            hashMap.put("sku", str6);
        }
        // Lists are sent in their toString form, such as [3, 7].
        Collection collection = list;
        if (!(collection == null || collection.isEmpty())) {
            hashMap.put("chapter_ids", list.toString());
        }
        Collection collection2 = list2;
        if (!(collection2 == null || collection2.isEmpty())) {
            hashMap.put("unlock_chapter_ids", list2.toString());
        }
        Unit unit = Unit.INSTANCE;
        analytics2.track("download_page", hashMap);
    }

    /**
     * Mask bits 64 through 4096 default i3 to i7: ints to -1, strings to null.
     */
    public static void reportOfflineReading$default(OfflineEventReporter offlineEventReporter, String str, String str2, String str3, String str4, int i, int i2, int i3, int i4, int i5, String str5, String str6, int i6, int i7, int i8, Object obj) {
        offlineEventReporter.reportOfflineReading(str, str2, str3, str4, i, i2, (i8 & 64) != 0 ? -1 : i3, (i8 & 128) != 0 ? -1 : i4, (i8 & 256) != 0 ? -1 : i5, (i8 & 512) != 0 ? null : str5, (i8 & 1024) != 0 ? null : str6, (i8 & 2048) != 0 ? -1 : i6, (i8 & 4096) != 0 ? -1 : i7);
    }

    /**
     * Requires action, page and source; click_record is always present, empty when null.
     */
    public final void reportOfflineReading(String str, String str2, String str3, String str4, int i, int i2, int i3, int i4, int i5, String str5, String str6, int i6, int i7) {
        Intrinsics.checkNotNullParameter(str, "action");
        Intrinsics.checkNotNullParameter(str3, "page");
        Intrinsics.checkNotNullParameter(str4, "source");
        ScreenEventTracker analytics2 = ScreenEventTracker.INSTANCE;
        HashMap hashMap = new HashMap();
        hashMap.put("action", str);
        if (str2 == null) {
            str2 = "";
        }
        hashMap.put("click_record", str2);
        hashMap.put("page", str3);
        hashMap.put("source", str4);
        hashMap.put("book_id", Integer.valueOf(i));
        hashMap.put("chapter_id", Integer.valueOf(i2));
        if (i3 >= 0) {
            hashMap.put("rcoins_amount", Integer.valueOf(i3));
        }
        if (i4 >= 0) {
            hashMap.put("need_amount", Integer.valueOf(i4));
        }
        if (i5 >= 0) {
            hashMap.put("chapter_num", Integer.valueOf(i5));
        }
        if (!TextUtils.isEmpty(str5)) {
            if (str5 == null) {
                str5 = "";
            }
            hashMap.put("result", str5);
        }
        if (!TextUtils.isEmpty(str6)) {
            if (str6 == null) {
                str6 = "";
            }
            hashMap.put("error", str6);
        }
        // Chapter totals are sent only when positive, whereas the earlier counts accept zero.
        if (i6 > 0) {
            hashMap.put("total_chapters", Integer.valueOf(i6));
        }
        if (i7 > 0) {
            hashMap.put("finish_chapters", Integer.valueOf(i7));
        }
        Unit unit = Unit.INSTANCE;
        analytics2.track("offline_reading", hashMap);
    }

    /**
     * Bits 8, 16, 32 and 64 default saveSdFileDir to true, result and error to null, and
     * failedDownloadAgain to false.
     */
    public static void reportOfflineDownloadOrReading$default(OfflineEventReporter offlineEventReporter, String action, int bookId, int chapterId, boolean saveSdFileDir, String result, String error, boolean failedDownloadAgain, int mask, Object marker) {
        offlineEventReporter.reportOfflineDownloadOrReading(action, bookId, chapterId, (mask & 8) != 0 ? true : saveSdFileDir, (mask & 16) != 0 ? null : result, (mask & 32) != 0 ? null : error, (mask & 64) != 0 ? false : failedDownloadAgain);
    }

    public final void reportOfflineDownloadOrReading(String action, int bookId, int chapterId, boolean saveSdFileDir, String result, String error, boolean failedDownloadAgain) {
        Intrinsics.checkNotNullParameter(action, "action");
        ScreenEventTracker analytics2 = ScreenEventTracker.INSTANCE;
        HashMap hashMap = new HashMap();
        hashMap.put("action", action);
        hashMap.put("book_id", Integer.valueOf(bookId));
        hashMap.put("chapter_id", Integer.valueOf(chapterId));
        // The two download flags are attached only for the chapter_download_start and
        // chapter_download_end actions.
        if (Intrinsics.areEqual(action, "chapter_download_start") || Intrinsics.areEqual(action, "chapter_download_end")) {
            hashMap.put("failed_download_again", Boolean.valueOf(failedDownloadAgain));
            hashMap.put("save_sd_file_dir", Boolean.valueOf(saveSdFileDir));
        }
        if (!TextUtils.isEmpty(result)) {
            if (result == null) {
                result = "";
            }
            hashMap.put("result", result);
        }
        if (!TextUtils.isEmpty(error)) {
            if (error == null) {
                error = "";
            }
            hashMap.put("error", error);
        }
        // Network state is read at report time and sent with every event of this kind.
        hashMap.put("net_status", Boolean.valueOf(instance.isNetworkAvailable()));
        Unit unit = Unit.INSTANCE;
        analytics2.track("offline_download_or_reading", hashMap);
    }

    /**
     * Delegates to DeviceUtils with the application context.
     */
    private final boolean isNetworkAvailable() {
        return DeviceUtils.INSTANCE.isNetworkAvailable((Context) AppContextHolder.instance.getContext());
    }
}
