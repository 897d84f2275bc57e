/*
 * Process-wide cache for book data, reached through a lazily built singleton. It keeps two
 * soft-referenced record lists in a string-keyed map, and soft-referenced RBookInfo objects keyed
 * by book id, so the garbage collector may drop any entry and every getter can return null.
 * addBook fills the id map and the expire-read checks read it back. isRecordSupportExpireRead
 * consults the cached book only for records that have a start time and no non-negative remaining
 * count.
 */
package app.discover.adapter;

import androidx.collection.ArrayMap;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BookCache {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Built by BookCacheInitializer on the first getValue; Kotlin's lazy with no mode argument
     * synchronizes that first build.
     */
    private static final Lazy<BookCache> instance$delegate = LazyKt.lazy(BookCacheInitializer.INSTANCE);
    /**
     * Created on first use through getRecordCache, so an instance that never touches record lists
     * never allocates the map.
     */
    private final Lazy recordCache$delegate = LazyKt.lazy(RecordCacheInitializer.INSTANCE);
    /**
     * Keyed by book id as an int; a cleared soft value is treated by isBookSupportExpireRead the
     * same as a book never added.
     */
    private final HashMap<Integer, SoftReference<RBookInfo>> bookInfoCache = new HashMap<>();

    private BookCache() {
    }

    public static final Lazy getInstanceDelegate() {
        return instance$delegate;
    }

    /** The shared instance, for Kotlin callers (they cannot reach Companion.getInstance()). */
    public static final BookCache getInstance() {
        return Companion.getInstance();
    }

    private ArrayMap<String, SoftReference<ArrayList<RBookReadRecord>>> getRecordCache() {
        return (ArrayMap) this.recordCache$delegate.getValue();
    }

    public final void setMyList(ArrayList<RBookReadRecord> myList) {
        getRecordCache().put("list_id", new SoftReference(myList));
    }

    /**
     * Returns null both when setMyList was never called and when the list has been collected, so
     * callers must be ready to reload in either case.
     */
    public final ArrayList<RBookReadRecord> getMyList() {
        SoftReference<ArrayList<RBookReadRecord>> softReference = getRecordCache().get("list_id");
        if (softReference != null) {
            return softReference.get();
        }
        return null;
    }

    public final void setViewedList(ArrayList<RBookReadRecord> viewedList) {
        getRecordCache().put("viewed_id", new SoftReference(viewedList));
    }

    /**
     * Same null rules as getMyList, under the viewed_id key.
     */
    public final ArrayList<RBookReadRecord> getViewedList() {
        SoftReference<ArrayList<RBookReadRecord>> softReference = getRecordCache().get("viewed_id");
        if (softReference != null) {
            return softReference.get();
        }
        return null;
    }

    public final void addBook(RBookInfo bookInfo) {
        AppLogger.log("shelf_test_", "addBook2Cache bookId=[" + bookInfo.getBookId() + "], bookName=[" + bookInfo.getBookName() + "], isSupportExpireRead=[" + bookInfo.getIsSupportExpireRead() + "]");
        HashMap<Integer, SoftReference<RBookInfo>> hashMap = this.bookInfoCache;
        // An id already present is left unchanged only while it holds this same book. A book with a
        // null id is never found, because keys are stored as ints, so it always replaces the entry
        // under 0.
        if (!(hashMap == null ? null : Boolean.valueOf(hashMap.containsKey(bookInfo.getBookId()) && hashMap.get(bookInfo.getBookId()).get() == bookInfo)).booleanValue()) {
            // Reached for a new id, for a different book under the same id, or for a cleared
            // reference, since a cleared reference's get() returns null and never equals bookInfo.
            HashMap<Integer, SoftReference<RBookInfo>> hashMap2 = this.bookInfoCache;
            Integer bookId = bookInfo.getBookId();
            // A missing book id is stored under 0
            hashMap2.put(bookId == null ? 0 : bookId.intValue(), new SoftReference(bookInfo));
        }
    }

    /**
     * Returns false when the id was never added or its reference was cleared; otherwise it returns
     * true only for a flag of exactly 1, so 0, 2 or any other value gives false.
     */
    public final boolean isBookSupportExpireRead(int bookId) {
        SoftReference<RBookInfo> it = this.bookInfoCache.get(Integer.valueOf(bookId));
        RBookInfo bookInfo = it == null ? null : it.get();
        if (bookInfo == null) {
            return false;
        }
        AppLogger.log("shelf_test_", "isBookSupportExpireRead bookId=[" + bookInfo.getBookId() + "], isSupportExpireRead=[" + bookInfo.getIsSupportExpireRead() + "]");
        return bookInfo != null && bookInfo.getIsSupportExpireRead() == 1;
    }

    public final boolean isRecordSupportExpireRead(RBookReadRecord bookReadRecord) {
        return shouldUseExpireRead(bookReadRecord.getExpireRemaining(), bookReadRecord.getBookId(), bookReadRecord.getStartRecordTime());
    }

    /**
     * Example: startRecordTime 0 gives false at once; a nonzero start time with expireRemaining
     * null or -1 asks the cached book flag; expireRemaining 0 or 5 gives false without looking at
     * the cache.
     */
    private final boolean shouldUseExpireRead(Integer expireRemaining, int bookId, long startRecordTime) {
        if (startRecordTime == 0) {
            return false;
        }
        if (expireRemaining == null || expireRemaining.intValue() < 0) {
            return isBookSupportExpireRead(bookId);
        }
        return false;
    }

    /**
     * Forwarding constructor that BookCacheInitializer uses to reach the private constructor.
     */
    public BookCache(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }


    public static final class Companion {
        private Companion() {
        }

        /**
         * Forces the lazy holder, so the first call builds the cache and every later call returns
         * that same object.
         */
        public final BookCache getInstance() {
            return (BookCache) BookCache.getInstanceDelegate().getValue();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
