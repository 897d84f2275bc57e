/*
 * Keeps records in the INNER_REC_KV key-value store: whether the in-chapter recommendation was
 * shown today for a chapter and book, a list of library-added book ids that is not tied to a date,
 * and a list of chapter book ids for each day. Id lists are stored as ArrayList.toString text such
 * as [1, 2] and read back by parseIdList. Each add therefore reads, parses, appends and rewrites
 * the whole list. Dates come from DateUtils2's compact today and yesterday strings.
 */
package app.discover.adapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InnerRecRecorder {
    public static final InnerRecRecorder INSTANCE = new InnerRecRecorder();

    private InnerRecRecorder() {
    }

    /**
     * Chapter id comes first, then book id. For example, chapter 12 of book 7 gives
     * CHAPTER_INNER_REC_SHOW_RECORD_12_7.
     */
    private final String buildShowRecordKey(int chapterId, int bookId) {
        return "CHAPTER_INNER_REC_SHOW_RECORD_" + chapterId + "_" + bookId;
    }

    private final String buildLibBidsKey(String day) {
        return Intrinsics.stringPlus("CHAPTER_INNER_REC_LIB_BIDS_", day);
    }

    /**
     * Stores today's date under the key. isInnerRecShown is true only while the stored date equals
     * today, so the mark lapses on the next day without being deleted.
     */
    public final void markInnerRecShown(int chapterId, int bookId) {
        KeyValueStore.Companion.get("INNER_REC_KV").put(buildShowRecordKey(chapterId, bookId), DateUtils2.getTodayCompact());
    }

    public final boolean isInnerRecShown(int chapterId, int bookId) {
        String cacheDate = KeyValueStore.Companion.get("INNER_REC_KV").getString(buildShowRecordKey(chapterId, bookId), "");
        return StringsKt.contentEquals((CharSequence) cacheDate, (CharSequence) DateUtils2.getTodayCompact());
    }

    // Parses a stored list string such as "[1, 2, 3]" into ids
    private final ArrayList<Integer> parseIdList(String content) {
        // A missing key reads as the empty default and gives an empty list.
        if (content == null || content.length() == 0) {
            return new ArrayList<>();
        }
        // Removes the brackets and all spaces, so "[1, 2]" becomes "1,2" and splits into 1 and 2.
        // Integer.parseInt throws NumberFormatException on any piece that is not an int.
        String cleaned = StringsKt.replace(StringsKt.removeSurrounding(content, (CharSequence) "[", (CharSequence) "]"), " ", "", false);
        Iterable splitContent = StringsKt.split((CharSequence) cleaned, new String[]{","}, false, 0);
        Collection dest = new ArrayList(CollectionsKt.collectionSizeOrDefault(splitContent, 10));
        for (String item : (Iterable<String>) splitContent) {
            dest.add(Integer.parseInt(item));
        }
        return new ArrayList((List) dest);
    }

    /**
     * Duplicates are ignored, and the store is rewritten only when the id is new.
     */
    public final void addLibBid(int bid) {
        String libAddedBids = KeyValueStore.Companion.get("INNER_REC_KV").getString("CHAPTER_INNER_LIB_ADDED_BIDS", "");
        ArrayList<Integer> libAddBidList = parseIdList(libAddedBids);
        if (!libAddBidList.contains(bid)) {
            libAddBidList.add(bid);
            KeyValueStore.Companion.get("INNER_REC_KV").put("CHAPTER_INNER_LIB_ADDED_BIDS", libAddBidList.toString());
        }
    }

    public final boolean containsLibBid(int bid) {
        String libAddedBids = KeyValueStore.Companion.get("INNER_REC_KV").getString("CHAPTER_INNER_LIB_ADDED_BIDS", "");
        ArrayList<Integer> libAddBidList = parseIdList(libAddedBids);
        return libAddBidList.contains(bid);
    }

    /**
     * Appends to today's list only. Lists under earlier days' keys stay in the store.
     */
    public final void addChapterBid(int bid) {
        String todayKey = buildLibBidsKey(DateUtils2.getTodayCompact());
        String todaySaveStr = KeyValueStore.Companion.get("INNER_REC_KV").getString(todayKey, "");
        ArrayList<Integer> todaySaveIds = parseIdList(todaySaveStr);
        if (!todaySaveIds.contains(bid)) {
            todaySaveIds.add(bid);
            KeyValueStore.Companion.get("INNER_REC_KV").put(todayKey, todaySaveIds.toString());
        }
    }

    /**
     * Returns today's ids followed by those of yesterday's ids that are not already in today's
     * list. For example, today [3, 5] and yesterday [5, 7] give [3, 5, 7]. Days before yesterday
     * are ignored.
     */
    public final ArrayList<Integer> getChapterBids() {
        String todayKey = buildLibBidsKey(DateUtils2.getTodayCompact());
        String todaySaveStr = KeyValueStore.Companion.get("INNER_REC_KV").getString(todayKey, "");
        ArrayList<Integer> todaySaveIds = parseIdList(todaySaveStr);
        String yesterdayKey = buildLibBidsKey(DateUtils2.getYesterdayCompact());
        String yesterdaySaveStr = KeyValueStore.Companion.get("INNER_REC_KV").getString(yesterdayKey, "");
        ArrayList<Integer> yesterdaySaveIds = parseIdList(yesterdaySaveStr);
        // Removing today's ids from yesterday's list keeps an id from appearing twice in the
        // result.
        yesterdaySaveIds.removeAll((Collection) CollectionsKt.toSet((Iterable) todaySaveIds));
        todaySaveIds.addAll(yesterdaySaveIds);
        return todaySaveIds;
    }
}
