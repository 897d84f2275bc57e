/*
 * Keeps one process-wide reader cache, reached through Companion.getInstance(), which forces the
 * lazy instanceHolder. Chapter content and page-item lists share a "bookId_chapterId" key in two
 * insertion-ordered maps trimmed to a few recent entries, while one RecommendBookResponse takes
 * books through setUnlockInfo and serves at most three through getBookPage. Per-book video
 * segments and audio books fall back to another book's entry when the requested one is missing,
 * and pending ids collect in ordered sets until drained. Track methods send
 * "chapter_unlock_status" events. Chapter caches, the response and book records lock on their own
 * container; the other fields use no locks.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lazily created singleton caching chapter content, recommendation lists and unlock tracking data.
 */
public final class ReaderUnlockCache {
    /**
     * Stored and returned as given through setBookInfo and getBookInfo; no other method in the
     * class reads it, and no lock guards it.
     */
    private RBookInfo bookInfo;
    /**
     * Created on the first positive id passed to addPendingBookId; the LinkedHashSet drops
     * duplicates and keeps first-insertion order for drainPendingBookIds.
     */
    private Set<Integer> pendingBookIds;
    /**
     * Same lifecycle as pendingBookIds, fed by addPendingChapterId and emptied by
     * drainPendingChapterIds.
     */
    private Set<Integer> pendingChapterIds;
    /**
     * Null until the first accepted addBookRecord; afterwards the list itself is the lock for
     * adds, scans and clears, and it is cleared but never replaced.
     */
    private ArrayList<CampRetargetEndSerial> bookRecords;
    /**
     * Maps book id to the caller's own segment list rather than a copy, so clearChapterSegments
     * empties the caller's list too.
     */
    private HashMap<Integer, ArrayList<VideoBookInfo>> chapterSegments;
    /**
     * Last non-empty source given to cacheChapterSegments; a null or empty source leaves the
     * previous value in place.
     */
    private String sourceTag;
    /**
     * One cap for getLimitedChapterSegments shared by all books, replaced by any positive
     * maxCount; it starts at 3 and is only ever written with positive values.
     */
    private int maxSegments = 3;
    /**
     * Maps book id to audio book; created on the first non-null putAudioBook.
     */
    private HashMap<Integer, NPAudioBook> audioBooks;

    /**
     * Kotlin's lazy() defaults to synchronized mode, so concurrent first callers still get a
     * single instance built by CacheFactory.
     */
    private static final Lazy<ReaderUnlockCache> instanceHolder = LazyKt.lazy((Function0) CacheFactory.INSTANCE);

    /**
     * Static entry point; Companion.getInstance() is how callers reach the shared cache.
     */
    public static final Companion Companion = new Companion(null);

    public final void setBookInfo(RBookInfo bean) {
        this.bookInfo = bean;
    }

    public final RBookInfo getBookInfo() {
        return this.bookInfo;
    }

    /**
     * Each private accessor forces its Lazy field, so the map or response is built by its factory
     * on first use and the same object is returned after that, which lets methods synchronize on
     * whatever the accessor returns.
     */
    private final LinkedHashMap<String, NBookChapterContent> getChapterContentCache() {
        return (LinkedHashMap) chapterContentCache.getValue();
    }

    private final LinkedHashMap<String, ArrayList<ReaderPageItem>> getChapterListCache() {
        return (LinkedHashMap) chapterListCache.getValue();
    }

    private final RecommendBookResponse getUnlockInfo() {
        return (RecommendBookResponse) unlockInfo.getValue();
    }

    private final LinkedHashMap<Integer, ArrayList<Object>> getExtraCache() {
        return (LinkedHashMap) extraCache.getValue();
    }

    private final LinkedHashMap<String, String> getStringCache() {
        return (LinkedHashMap) stringCache.getValue();
    }

    /**
     * Appends a record without checking for duplicates, so the same book id can be recorded twice;
     * null or non-positive ids are ignored. The list is created outside the lock, then each add is
     * logged and made under the list's monitor.
     */
    public final void addBookRecord(Integer bookId, String source, String jumpPage) {
        if (bookId == null) return;
        int id = bookId.intValue();
        if (id <= 0) return;
        if (bookRecords == null) {
            ArrayList<CampRetargetEndSerial> arrayList = new ArrayList();
            this.bookRecords = arrayList;
        }
        ArrayList<CampRetargetEndSerial> records = this.bookRecords;
        if (records == null) return;
        synchronized (records) {
            AppLogger.log("NP_END_SERIAL", "add book record, bookId: " + bookId + ", source:" + source + ", jumpPage:" + jumpPage);
            records.add(new CampRetargetEndSerial(bookId, source, jumpPage));
        }
    }

    /**
     * Linear scan under the list lock that stops at the first record whose bid equals id and logs
     * it; records with a null bid are skipped. Non-positive ids, and a list never created, return
     * false without locking.
     */
    public final boolean hasBookRecord(int id) {
        boolean found;
        if (id <= 0) return false;
        ArrayList<CampRetargetEndSerial> arrayList = this.bookRecords;
        if (arrayList == null) return false;
        synchronized (arrayList) {
            Iterator<CampRetargetEndSerial> iterator = arrayList.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    CampRetargetEndSerial record = iterator.next();
                    Integer bid = record.getBid();
                    if (bid == null || bid.intValue() != id) {
                        continue;
                    } else {
                        AppLogger.log("NP_END_SERIAL", "bookId: " + record.getBid() + ", source:" + record.getSource() + ", jumpPage:" + record.getJumpPage());
                        found = true;
                        break;
                    }
                } else {
                    found = false;
                    break;
                }
            }
            Unit unit = Unit.INSTANCE;
        }
        return found;
    }

    /**
     * A null book list counts as empty, the same as a list of size zero.
     */
    public final boolean isBookListEmpty() {
        boolean empty;
        RecommendBookResponse response = getUnlockInfo();
        synchronized (response) {
            ArrayList<RBookInfo> bookList = getUnlockInfo().getBookList();
            int size = (bookList == null) ? 0 : bookList.size();
            Unit unit = Unit.INSTANCE;
            empty = size <= 0;
        }
        return empty;
    }

    /**
     * Clears the held list before looking at bean, so a null bean leaves an empty list while the
     * title, description and flags from the previous call stay. The held response is updated in
     * place rather than replaced, because other methods lock on it.
     */
    public final void setUnlockInfo(RecommendBookResponse bean) {
        RecommendBookResponse recommendBookResponse = getUnlockInfo();
        synchronized (recommendBookResponse) {
            ArrayList<RBookInfo> tempBookList = getUnlockInfo().getBookList();
            if (tempBookList != null)
                tempBookList.clear();
            if (bean == null)
                return;
            // Only these five scalar values are copied from bean; its other fields are not read.
            getUnlockInfo().setRecommendTitle(bean.getRecommendTitle());
            getUnlockInfo().setRecommendDesc(bean.getRecommendDesc());
            getUnlockInfo().setShowHeat(bean.getShowHeat());
            getUnlockInfo().setShowRank(bean.getShowRank());
            getUnlockInfo().setOnceReadUploadWords(bean.getOnceReadUploadWords());
            ArrayList<RBookInfo> books = bean.getBookList();
            if (books != null) {
                if (getUnlockInfo().getBookList() == null) {
                    getUnlockInfo().setBookList(new ArrayList<RBookInfo>());
                }
                // Books are appended in bean's order with a 1-based tempSort written onto the
                // caller's own RBookInfo objects, which are shared, not copied: three books get 1,
                // 2 and 3.
                int index = 0;
                for (Iterator<RBookInfo> iterator = books.iterator(); iterator.hasNext(); ) {
                    RBookInfo item = iterator.next();
                    index++;
                    item.setTempSort(index);
                    ArrayList<RBookInfo> bookList2 = getUnlockInfo().getBookList();
                    if (bookList2 != null) {
                        bookList2.add(item);
                    }
                }
            }
        }
    }

    /**
     * Calls refresh on every held book while holding the response lock, so setUnlockInfo and
     * getBookPage cannot change the list mid-loop; a null or empty list does nothing.
     */
    public final void refreshBooks() {
        RecommendBookResponse response = getUnlockInfo();
        synchronized (response) {
            ArrayList<RBookInfo> bookList = getUnlockInfo().getBookList();

            if (bookList != null && !bookList.isEmpty()) {
                ArrayList<RBookInfo> books = getUnlockInfo().getBookList();
                if (books != null) {
                    for (RBookInfo info : books) {
                        info.refresh();
                    }
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * With showRank 1, pages are windows of three: page 1 gives items 0-2, page 2 gives 3-5, page
     * 3 gives 6-8, and any other page gives 0-2. A list too short for the page's window falls
     * through to the cap below. Otherwise at most the first three items of the list are
     * returned. A null or empty list yields a new empty list.
     */
    public final List<RBookInfo> getBookPage(int page) {
        List bookList;
        ArrayList<RBookInfo> list = new ArrayList<>();
        RecommendBookResponse response = getUnlockInfo();
        synchronized (response) {
            if (getUnlockInfo().getShowRank() == 1) {
                ArrayList<RBookInfo> bookList2 = getUnlockInfo().getBookList();
                if (((bookList2 == null || bookList2.isEmpty()) ? 0 : 1) != 0) {
                    ArrayList<RBookInfo> bookList3 = getUnlockInfo().getBookList();
                    // Results from this branch are copied from the held book list before return.
                    List page3 = bookList3 == null ? new ArrayList() : bookList3;
                    if (page == 1) {
                        if (page3.size() >= 3) {
                            page3 = page3.subList(0, 3);
                        }
                    } else if (page == 2) {
                        if (page3.size() >= 6) {
                            page3 = page3.subList(3, 6);
                        }
                    } else if (page != 3) {
                        if (page3.size() >= 3) {
                            page3 = page3.subList(0, 3);
                        }
                    } else if (page3.size() >= 9) {
                        page3 = page3.subList(6, 9);
                    }
                    // Example: seven books on page 3 fail the size-9 check, keep the whole list,
                    // and this cap turns them into items 0-2; with ten books page 3 gives items
                    // 6-8.
                    if (page3.size() > 3) {
                        page3 = page3.subList(0, 3);
                    }
                    return new ArrayList<RBookInfo>(page3);
                }
            } else {
                // Without ranking, the list is copied with toList under the lock, and the returned
                // subList is a view of that copy, not of the held list.
                ArrayList<RBookInfo> bookList4 = getUnlockInfo().getBookList();
                if (((bookList4 == null || bookList4.isEmpty()) ? 0 : 1) != 0) {
                    ArrayList<RBookInfo> bookList5 = getUnlockInfo().getBookList();
                    if (bookList5 == null) {
                        bookList = null;
                    } else {
                        bookList = CollectionsKt.toList((Iterable) bookList5);
                    }
                    List page2 = bookList;
                    if (page2 == null) {
                        page2 = new ArrayList();
                    }
                    List page4 = page2;
                    if (page4.size() > 3) {
                        return page4.subList(0, 3);
                    }
                    return page4;
                }
            }
            Unit unit = Unit.INSTANCE;
        }
        return list;
    }

    /**
     * Lazy holders for the five stores read by the private accessors above; field initializers run
     * at construction even though they are declared after the methods, and each factory runs only
     * on first access.
     */
    private final Lazy extraCache = LazyKt.lazy((Function0) ExtraMapFactory.INSTANCE);
    private final Lazy chapterContentCache = LazyKt.lazy((Function0) ChapterContentMapFactory.INSTANCE);
    private final Lazy chapterListCache = LazyKt.lazy((Function0) ChapterListMapFactory.INSTANCE);
    private final Lazy stringCache = LazyKt.lazy((Function0) StringMapFactory.INSTANCE);
    private final Lazy unlockInfo = LazyKt.lazy((Function0) UnlockInfoFactory.INSTANCE);

    public final void cacheChapter(int bookId, int chapterId, NBookChapterContent chapter, ArrayList<ReaderPageItem> list) {

        // Key example: book 12, chapter 3 gives "12_3"; both caches use this same key.
        String key = "" + bookId + "_" + chapterId;
        LinkedHashMap<String, NBookChapterContent> linkedHashMap = getChapterContentCache();
        // The content cache and the list cache are locked one after the other, not together, so a
        // reader between the two blocks can see the new content with the old list.
        synchronized (linkedHashMap) {
            if (chapter != null) {
                int cacheSize = getChapterContentCache().size();
                // Trimming runs before the insert: entries beyond the newest five are removed,
                // then the new one is added, so the map holds at most six. Example: six entries
                // drop the oldest one, leave five, and grow back to six.
                if (cacheSize > 5) {
                    ArrayList<String> oldestKeys = new ArrayList<>();
                    int index = 0;
                    // Keys are collected first and removed in a second loop because removing from
                    // a LinkedHashMap while iterating its entry set would throw
                    // ConcurrentModificationException.
                    for (Map.Entry entry : getChapterContentCache().entrySet()) {
                        String cacheKey = (String) entry.getKey();
                        index++;
                        if (index <= cacheSize - 5) {
                            oldestKeys.add(cacheKey);
                        }
                    }
                    for (String oldestKey : oldestKeys) {
                        if (getChapterContentCache().containsKey(oldestKey)) {
                            getChapterContentCache().remove(oldestKey);
                        }
                    }
                }
                // An existing key is removed before being put again, because a plain put on a
                // present key keeps its old insertion position; removing moves it to the end so it
                // counts as newest and is trimmed last.
                if (!getChapterContentCache().containsKey(key)) {
                    NBookChapterContent previous = getChapterContentCache().put(key, chapter);
                } else {
                    getChapterContentCache().remove(key);
                    NBookChapterContent previous2 = getChapterContentCache().put(key, chapter);
                }
            }
        }

        LinkedHashMap<String, ArrayList<ReaderPageItem>> linkedHashMap2 = getChapterListCache();
        synchronized (linkedHashMap2) {
            if (list != null) {
                int cacheSize2 = getChapterListCache().size();
                // Same trimming with a limit of three, so the list cache holds at most four
                // entries after an insert; a null list leaves this cache untouched even when
                // chapter was stored.
                if (cacheSize2 > 3) {
                    ArrayList<String> oldestKeys2 = new ArrayList<>();
                    int index2 = 0;
                    for (Map.Entry entry2 : getChapterListCache().entrySet()) {
                        String cacheKey2 = (String) entry2.getKey();
                        index2++;
                        if (index2 <= cacheSize2 - 3) {
                            oldestKeys2.add(cacheKey2);
                        }
                    }
                    for (String oldestKey2 : oldestKeys2) {
                        if (getChapterListCache().containsKey(oldestKey2)) {
                            getChapterListCache().remove(oldestKey2);
                        }
                    }
                }
                if (!getChapterListCache().containsKey(key)) {
                    ArrayList<ReaderPageItem> previousList = getChapterListCache().put(key, list);
                } else {
                    getChapterListCache().remove(key);
                    ArrayList<ReaderPageItem> previousList2 = getChapterListCache().put(key, list);
                }
            }
        }
    }

    /**
     * Returns the cached object itself, or null when the key is absent; chapter ids below 1 return
     * null without a lookup, even if cacheChapter stored such a key.
     */
    public final NBookChapterContent getCachedChapter(int bookId, int chapterId) {
        if (chapterId < 1) return null;
        String key = "" + bookId + "_" + chapterId;
        NBookChapterContent nBookChapterContent = null;
        LinkedHashMap linkedHashMap = getChapterContentCache();
        synchronized (linkedHashMap) {
            if (getChapterContentCache().containsKey(key)) {
                nBookChapterContent = getChapterContentCache().get(key);
            }
        }
        return nBookChapterContent;
    }

    /**
     * Like getCachedChapter, but the returned list is the stored ArrayList itself, so changes made
     * by the caller also change the cached entry.
     */
    public final ArrayList<ReaderPageItem> getCachedChapterList(int bookId, int chapterId) {
        if (chapterId < 1) return null;
        String key = "" + bookId + "_" + chapterId;
        ArrayList arrayList = null;
        LinkedHashMap linkedHashMap = getChapterListCache();
        synchronized (linkedHashMap) {
            if (getChapterListCache().containsKey(key)) {
                arrayList = getChapterListCache().get(key);
            }
        }
        return arrayList;
    }

    /**
     * Always empties the held recommendation list, keeping its scalar fields; then optionally
     * clears the book records and removes bookId's entry from the extra cache, which does nothing
     * if the key is absent. Each store is locked separately.
     */
    public final void resetUnlockState(boolean clearRecords, int bookId, boolean clearExtraCache) {
        RecommendBookResponse recommendBookResponse = getUnlockInfo();
        synchronized (recommendBookResponse) {
            ArrayList<RBookInfo> bookList = getUnlockInfo().getBookList();
            if (bookList != null) {
                bookList.clear();
                Unit unit = Unit.INSTANCE;
            }
        }

        if (clearRecords) {
            clearBookRecords();
        }

        if (clearExtraCache) {
            LinkedHashMap<Integer, ArrayList<Object>> linkedHashMap = getExtraCache();
            synchronized (linkedHashMap) {
                ArrayList<Object> removed = getExtraCache().remove(Integer.valueOf(bookId));
            }
        }
    }

    /**
     * The emptiness test is made before taking the lock; only the clear itself runs under the
     * list's monitor, and the list object is kept for later adds.
     */
    public final void clearBookRecords() {
        ArrayList<CampRetargetEndSerial> arrayList2 = this.bookRecords;
        if (arrayList2 == null) return;
        if (!arrayList2.isEmpty()) {
            ArrayList<CampRetargetEndSerial> arrayList3 = this.bookRecords;
            if (arrayList3 == null) return;
            synchronized (arrayList3) {
                arrayList3.clear();
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    /**
     * Empties only the string, chapter content and chapter list caches, one lock at a time;
     * recommendation books, book records, segments, audio books, pending ids and the extra cache
     * stay as they are.
     */
    public final void clearAllCaches() {
        LinkedHashMap<String, String> linkedHashMap = getStringCache();
        synchronized (linkedHashMap) {
            getStringCache().clear();
            Unit unit = Unit.INSTANCE;
        }

        LinkedHashMap<String, NBookChapterContent> linkedHashMap2 = getChapterContentCache();
        synchronized (linkedHashMap2) {
            getChapterContentCache().clear();
            Unit unit2 = Unit.INSTANCE;
        }

        LinkedHashMap<String, ArrayList<ReaderPageItem>> linkedHashMap3 = getChapterListCache();
        synchronized (linkedHashMap3) {
            getChapterListCache().clear();
            Unit unit3 = Unit.INSTANCE;
        }
    }

    /**
     * Reads onceReadUploadWords from the held response without locking; it keeps the value from
     * the last non-null setUnlockInfo, since a null bean or resetUnlockState only clears the book
     * list.
     */
    public final int getUnlockInfoCount() {
        return getUnlockInfo().getOnceReadUploadWords();
    }

    /**
     * Default-argument bridge: mask bits 4, 8, 16, 32 and 64 each replace one of the five boolean
     * arguments, in order, with false. Example: a mask of 12 defaults autoUnlock and adFreeCard
     * but keeps the other flags; the trailing object is ignored.
     */
    public static String getUnlockType$default(ReaderUnlockCache cache, int i, int i2, boolean z, boolean z2, boolean z3,
                                               boolean z4, boolean z5, int i3, Object obj)
    {
        return cache.getUnlockType(i, i2, (i3 & 4) != 0 ? false : z,
                (i3 & 8) != 0 ? false : z2, (i3 & 16) != 0 ? false : z3,
                (i3 & 32) != 0 ? false : z4, (i3 & 64) != 0 ? false : z5);
    }

    /**
     * Checks run in a fixed order and the first match wins: ad privilege, creative game, auto
     * unlock, the free-limit test, then offline. Example: no flags, freeLimit 3, chapterId 5 gives
     * "before_rv"; with freeLimit 6 the test fails and the result is "unlocked".
     */
    public final String getUnlockType(int chapterId, int freeLimit, boolean autoUnlock,
                                      boolean adFreeCard, boolean creativeGame,
                                      boolean adPrivilege, boolean offlineUnlocked)
    {
        if (adPrivilege) {
            return "ad_privilege";
        }
        if (creativeGame) {
            return "creative_game";
        }
        if (autoUnlock) {
            if (adFreeCard) {
                return "ad_free_card";
            }
            // With auto unlock but no ad-free card, the result depends on a feature flag read at
            // call time.
            return FeatureFlags.instance.isCppChapterEnd() ? "cpp_chapter_end" : "auto";
        } else if (freeLimit <= 4 && chapterId >= freeLimit) {
            return "before_rv";
        } else {
            if (offlineUnlocked) {
                return "offline_unlocked";
            }
            return "unlocked";
        }
    }

    /**
     * Default-argument bridge: mask bit 16 sets rcoinsCost to -1, which leaves the amount out of
     * the event, and bit 32 sets trueChapterId to null.
     */
    public static void trackUnlockBegin$default(ReaderUnlockCache cache, String str, String str2, int i, int i2, int i3, String str3, int i4, Object obj) {
        cache.trackUnlockBegin(str, str2, i, i2, (i4 & 16) != 0 ? -1 : i3,
                (i4 & 32) != 0 ? (String) null : str3);
    }

    /**
     * Sends a "begin" status event; action and unlockType must be non-null or Kotlin's parameter
     * check throws. The amount is added only when rcoinsCost is zero or more, and true_chapter_id
     * only when given.
     */
    public final void trackUnlockBegin(String action, String unlockType, int bookId, int chapterId, int rcoinsCost, String trueChapterId) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(unlockType, "unlockType");

        // When the ad-free test flag is on, the event reports "ad_free_test" instead of the
        // caller's unlock type; trackUnlockResult and trackUnlockMid do the same.
        String resolvedUnlockType = FeatureFlags.instance.isAdFreeTest() ? "ad_free_test" : unlockType;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", action);
        hashMap.put("book_id", bookId);
        hashMap.put("chapter_id", chapterId);
        hashMap.put("unlock_type", resolvedUnlockType);
        hashMap.put("status", "begin");
        if (rcoinsCost >= 0) {
            hashMap.put("rcoins_amount", rcoinsCost);
        }
        if (trueChapterId != null) {
            hashMap.put("true_chapter_id", trueChapterId);
        }
        Unit unit = Unit.INSTANCE;
        ScreenEventTracker analytics2 = ScreenEventTracker.Companion;
        analytics2.track("chapter_unlock_status", hashMap);
    }

    /**
     * Default-argument bridge: bits 16 to 128 set the four int arguments from unlockSuccess to
     * adInterrupted to -1, meaning not reported, and bit 256 sets trueChapterId to null.
     */
    public static void trackUnlockResult$default(ReaderUnlockCache cache, String str, String str2, int i, int i2, int i3, int i4, int i5, int i6, String str3, int i7, Object obj) {
        cache.trackUnlockResult(str, str2, i, i2, (i7 & 16) != 0 ? -1 : i3,
                (i7 & 32) != 0 ? -1 : i4, (i7 & 64) != 0 ? -1 : i5,
                (i7 & 128) != 0 ? -1 : i6, (i7 & 256) != 0 ? (String) null : str3);
    }

    /**
     * Returns without sending when both unlockSuccess and midUnlockSuccess are negative. Values of
     * 0 or more become booleans, true only when positive.
     */
    public final void trackUnlockResult(String action, String unlockType, int bookId, int chapterId,
                                        int unlockSuccess, int midUnlockSuccess, int rcoinsCost,
                                        int adInterrupted, String trueChapterId)
    {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(unlockType, "unlockType");
        if (unlockSuccess < 0 && midUnlockSuccess < 0) return;

        String resolvedUnlockType = FeatureFlags.instance.isAdFreeTest() ? "ad_free_test" : unlockType;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", action);
        hashMap.put("book_id", bookId);
        hashMap.put("chapter_id", chapterId);
        hashMap.put("unlock_type", resolvedUnlockType);
        if (unlockSuccess >= 0) {
            hashMap.put("result", unlockSuccess > 0);
            hashMap.put("status", "end");
        }
        if (rcoinsCost >= 0) {
            hashMap.put("rcoins_amount", rcoinsCost);
        }
        // Put after the end fields, so when both results are given the status ends as "mid".
        // Example: unlockSuccess 1, midUnlockSuccess 0 sends result true, unlock_mid_result false
        // and status mid; with midUnlockSuccess -1 the status stays end.
        if (midUnlockSuccess >= 0) {
            hashMap.put("unlock_mid_result", midUnlockSuccess > 0);
            hashMap.put("status", "mid");
        }
        // Only a positive adInterrupted adds ad_pause; zero and the -1 default add nothing.
        if (adInterrupted > 0) {
            hashMap.put("ad_pause", true);
        }
        if (trueChapterId != null) {
            hashMap.put("true_chapter_id", trueChapterId);
        }
        Unit unit = Unit.INSTANCE;
        ScreenEventTracker analytics2 = ScreenEventTracker.Companion;
        analytics2.track("chapter_unlock_status", hashMap);
    }

    /**
     * Default-argument bridge: bit 32 sets rcoinsCost to -1 and bit 64 sets trueChapterId to null;
     * midStatus has no default.
     */
    public static void trackUnlockMid$default(ReaderUnlockCache cache, String str, String str2, int i, int i2, String str3, int i3, String str4, int i4, Object obj) {
        cache.trackUnlockMid(str, str2, i, i2, str3, (i4 & 32) != 0 ? -1 : i3,
                (i4 & 64) != 0 ? (String) null : str4);
    }

    /**
     * Sends a "mid" status event whose unlock_mid_result is the midStatus string itself, unlike
     * the boolean that trackUnlockResult puts under the same name. An empty midStatus sends
     * nothing.
     */
    public final void trackUnlockMid(String action, String unlockType, int bookId, int chapterId,
                                      String midStatus, int rcoinsCost, String trueChapterId)
    {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(unlockType, "unlockType");
        Intrinsics.checkNotNullParameter(midStatus, "midStatus");
        if (Intrinsics.areEqual((Object) midStatus, (Object) "")) return;

        String resolvedUnlockType = FeatureFlags.instance.isAdFreeTest() ? "ad_free_test" : unlockType;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", action);
        hashMap.put("book_id", bookId);
        hashMap.put("chapter_id", chapterId);
        hashMap.put("unlock_type", resolvedUnlockType);
        hashMap.put("unlock_mid_result", midStatus);
        hashMap.put("status", "mid");
        if (rcoinsCost >= 0) {
            hashMap.put("rcoins_amount", rcoinsCost);
        }
        if (trueChapterId != null) {
            hashMap.put("true_chapter_id", trueChapterId);
        }
        Unit unit = Unit.INSTANCE;
        ScreenEventTracker analytics2 = ScreenEventTracker.Companion;
        analytics2.track("chapter_unlock_status", hashMap);
    }

    /**
     * maxCount and source update class-wide settings, not per-book ones, and only when positive or
     * non-empty. The caller's list is stored as given, replacing any earlier list for bookId; a
     * null list leaves the map's entries alone, though the map is still created.
     */
    public final void cacheChapterSegments(int bookId, ArrayList<VideoBookInfo> segments, int maxCount, String source) {
        if (maxCount > 0) {
            this.maxSegments = maxCount;
        }
        if (!TextUtils.isEmpty(source)) {
            this.sourceTag = source;
        }
        if (this.chapterSegments == null) {
            this.chapterSegments = new HashMap<>();
        }
        HashMap<Integer, ArrayList<VideoBookInfo>> hashMap = this.chapterSegments;
        if (hashMap != null && segments != null) {
            if (hashMap.containsKey(Integer.valueOf(bookId))) {
                hashMap.put(Integer.valueOf(bookId), segments);
            } else {
                hashMap.put(Integer.valueOf(bookId), segments);
            }
        }
    }

    /**
     * Returns the stored list itself when bookId has an entry, even one emptied by
     * clearChapterSegments; otherwise the fallback picks by HashMap iteration order, not
     * necessarily the latest book, and null comes only when nothing was ever cached.
     */
    public final ArrayList<VideoBookInfo> getChapterSegments(int bookId) {
        HashMap<Integer, ArrayList<VideoBookInfo>> hashMap = this.chapterSegments;
        boolean z = false;
        if (hashMap != null && hashMap.containsKey(Integer.valueOf(bookId))) {
            z = true;
        }
        if (z) {
            HashMap<Integer, ArrayList<VideoBookInfo>> hashMap2 = this.chapterSegments;
            if (hashMap2 == null) return null;
            return hashMap2.get(Integer.valueOf(bookId));
        }
        HashMap<Integer, ArrayList<VideoBookInfo>> hashMap3 = this.chapterSegments;
        if (hashMap3 == null) {
            return null;
        }

        // Falls back to any cached entry when the book has none of its own.
        return (ArrayList) CollectionsKt.firstOrNull((Iterable) hashMap3.values());
    }

    public final String getSourceTag() {
        return this.sourceTag;
    }

    /**
     * Always returns a new list the caller may change freely. Example: five segments with a cap of
     * 3 yield copies of the first three references; two segments are copied whole; no segments
     * yield an empty list. It inherits getChapterSegments' fallback to another book.
     */
    public final ArrayList<VideoBookInfo> getLimitedChapterSegments(int bookId) {
        if (this.maxSegments <= 0) {
            this.maxSegments = 3;
        }
        ArrayList<VideoBookInfo> segments = getChapterSegments(bookId);
        int size = segments == null ? 0 : segments.size();
        int i = this.maxSegments;
        if (size > i) {
            List<VideoBookInfo> sub = null;
            if (segments != null) {
                List<VideoBookInfo> subTmp = segments.subList(0, i);
                if (subTmp != null) {
                    sub = CollectionsKt.toList((Iterable) subTmp);
                }
            }
            List<VideoBookInfo> base = sub;
            if (base == null) {
                base = new ArrayList<>();
            }
            return new ArrayList<>(base);
        } else {
            ArrayList<VideoBookInfo> copy = segments == null ? new ArrayList<VideoBookInfo>() : segments;
            return new ArrayList<>(copy);
        }
    }

    /**
     * A null audio book is ignored, so it cannot clear an entry; removeAudioBook does that.
     * Otherwise the book is stored under bookId, replacing any earlier one.
     */
    public final void putAudioBook(int bookId, NPAudioBook audioBook) {
        if (audioBook == null) return;
        if (this.audioBooks == null) {
            HashMap<Integer, NPAudioBook> hashMap = new HashMap<>();
            this.audioBooks = hashMap;
        }
        HashMap<Integer, NPAudioBook> hashMap2 = this.audioBooks;
        if (hashMap2 == null) return;
        if (hashMap2.containsKey(Integer.valueOf(bookId))) {
            hashMap2.put(Integer.valueOf(bookId), audioBook);
        } else {
            hashMap2.put(Integer.valueOf(bookId), audioBook);
        }
    }

    /**
     * Returns bookId's own audio book when the key exists; the fallback entry follows HashMap
     * iteration order, not necessarily the most recently stored, and null comes only from an empty
     * or never-created map.
     */
    public final NPAudioBook getAudioBook(int bookId) {
        HashMap<Integer, NPAudioBook> hashMap = this.audioBooks;
        boolean z = false;
        if (hashMap != null && hashMap.containsKey(Integer.valueOf(bookId))) {
            z = true;
        }
        if (z) {
            HashMap<Integer, NPAudioBook> hashMap2 = this.audioBooks;
            if (hashMap2 != null) {
                return hashMap2.get(Integer.valueOf(bookId));
            }
            return null;
        } else {
            HashMap<Integer, NPAudioBook> hashMap3 = this.audioBooks;
            if (hashMap3 == null) {
                return null;
            }
            // Falls back to any cached audio book when the book has none of its own.
            return (NPAudioBook) CollectionsKt.firstOrNull((Iterable) hashMap3.values());
        }
    }

    /**
     * Removes bookId's entry if present; afterwards getAudioBook(bookId) can still return another
     * book's audio book through its fallback.
     */
    public final void removeAudioBook(int bookId) {
        HashMap<Integer, NPAudioBook> hashMap = this.audioBooks;
        if (hashMap != null && hashMap.containsKey(Integer.valueOf(bookId))) {
            HashMap<Integer, NPAudioBook> hashMap2 = this.audioBooks;
            if (hashMap2 != null) {
                hashMap2.remove(Integer.valueOf(bookId));
            }
        }
    }

    /**
     * The audio recommendation offered for bookId was cancelled (back or an outside tap), so its
     * cached audio book is dropped as a closed offer drops it.
     */
    public final void onAudioRecCancel(int bookId) {
        removeAudioBook(bookId);
    }

    /**
     * Empties the stored list in place but keeps the key, so getChapterSegments(bookId) then
     * returns that empty list instead of falling back; since the list is the caller's own object,
     * the caller sees it emptied too.
     */
    public final void clearChapterSegments(int bookId) {
        HashMap<Integer, ArrayList<VideoBookInfo>> hashMap = this.chapterSegments;
        if (hashMap != null && hashMap.containsKey(Integer.valueOf(bookId))) {
            HashMap<Integer, ArrayList<VideoBookInfo>> hashMap2 = this.chapterSegments;
            if (hashMap2 != null) {
                ArrayList<VideoBookInfo> arrayList = hashMap2.get(Integer.valueOf(bookId));
                if (arrayList != null) {
                    arrayList.clear();
                }
            }
        }
    }

    /**
     * Non-positive ids are ignored; adding an id that is already pending keeps its original
     * position.
     */
    public final void addPendingBookId(int bookId) {
        if (bookId <= 0) return;
        if (this.pendingBookIds == null) {
            this.pendingBookIds = new LinkedHashSet<>();
        }
        Set<Integer> set = this.pendingBookIds;
        if (set != null) {
            set.add(Integer.valueOf(bookId));
        }
    }

    /**
     * Returns null if no id was ever added; otherwise a copy in insertion order, after which the
     * set is emptied but kept, so a second call returns an empty list. Example: adds 7, 3, 7 drain
     * as [7, 3].
     */
    public final List<Integer> drainPendingBookIds() {
        List<Integer> list = null;
        if (this.pendingBookIds != null) {
            list = CollectionsKt.toList((Iterable) this.pendingBookIds);
        }
        List<Integer> list2 = list;
        Set<Integer> set = this.pendingBookIds;
        if (set != null) {
            set.clear();
        }
        return list2;
    }

    /**
     * Same rules as addPendingBookId, applied to chapter ids.
     */
    public final void addPendingChapterId(int chapterId) {
        if (chapterId <= 0) return;
        if (this.pendingChapterIds == null) {
            this.pendingChapterIds = new LinkedHashSet<>();
        }
        Set<Integer> set = this.pendingChapterIds;
        if (set != null) {
            set.add(Integer.valueOf(chapterId));
        }
    }

    /**
     * Same as drainPendingBookIds: null before any add, then a snapshot followed by clearing the
     * set.
     */
    public final List<Integer> drainPendingChapterIds() {
        List<Integer> list = null;
        if (this.pendingChapterIds != null) {
            list = CollectionsKt.toList((Iterable) this.pendingChapterIds);
        }
        List<Integer> list2 = list;
        Set<Integer> set = this.pendingChapterIds;
        if (set != null) {
            set.clear();
        }
        return list2;
    }

    /**
     * Holds the static accessor; its public constructor taking a DefaultConstructorMarker serves
     * the Companion field initializer and ignores the marker.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Forces the shared Lazy, creating the cache through CacheFactory on the first call.
         */
        public final ReaderUnlockCache getInstance() {
            return (ReaderUnlockCache) ReaderUnlockCache.getInstance().getValue();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Returns the holder without forcing it; callers that want the cache call getValue, as
     * Companion.getInstance does.
     */
    public static final Lazy getInstance() {
        return instanceHolder;
    }
}
