/*
 * Process-wide in-memory cache of recommendation category lists keyed by book id, plus separate
 * book and pending-book maps, reminder flags kept in preferences, and event reports. One instance
 * is built lazily through Companion.getInstance, and each of its three ArrayMaps is created by its
 * factory on first access. The chapter-task methods walk every cached category list and change the
 * RBookChapterTask objects in place, so anyone holding the same objects sees the change.
 * findFirstBook walks the same lists and uses ChapterReadTimeDao read-time sums to pick a book,
 * and clearAll empties all three maps.
 */
package app.discover.adapter;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterTask;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RecommendBookInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class RecommendCache {
    @org.jetbrains.annotations.NotNull()
    private static final Lazy<RecommendCache> instance$delegate = LazyKt.lazy(RecommendCacheFactory.INSTANCE);
    @org.jetbrains.annotations.NotNull()
    public static final app.discover.adapter.RecommendCache.Companion Companion = new Companion(null);
    @org.jetbrains.annotations.Nullable()
    private BookStoreRecConf listener;
    @org.jetbrains.annotations.NotNull()
    private final Lazy recommendMap$delegate = LazyKt.lazy(CategoryMapFactory.INSTANCE);
    @org.jetbrains.annotations.NotNull()
    private final Lazy bookMap$delegate = LazyKt.lazy(BookMapFactory.INSTANCE);
    @org.jetbrains.annotations.NotNull()
    private final Lazy pendingBookMap$delegate = LazyKt.lazy(ChapterBookMapFactory.INSTANCE);
    
    private RecommendCache() {
        super();
    }
    
    /**
     * The marker argument is ignored; this public constructor lets RecommendCacheFactory reach the
     * private one.
     */
    public RecommendCache(DefaultConstructorMarker marker) {
        this();
    }
    
    public static final Lazy<RecommendCache> getInstanceDelegate() {
        return instance$delegate;
    }
    
    /**
     * Each map getter creates its lazy map on first call; the cast restores the element types lost
     * by the raw Lazy field.
     */
    private final ArrayMap<java.lang.Integer, java.util.List<com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo>> getRecommendMap() {
        return (ArrayMap<Integer, List<RBookCategoryInfo>>) recommendMap$delegate.getValue();
    }
    
    private final ArrayMap<java.lang.Integer, com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo> getBookMap() {
        return (ArrayMap<Integer, RBookInfo>) bookMap$delegate.getValue();
    }
    
    private final ArrayMap<java.lang.Integer, com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo> getPendingBookMap() {
        return (ArrayMap<Integer, RBookInfo>) pendingBookMap$delegate.getValue();
    }
    
    public final void setReminderTime(@org.jetbrains.annotations.NotNull()
    java.lang.String value) {
        PreferenceHelper.Companion.getInstance().putString("reminder_time", value);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getReminderTime() {
        String s = PreferenceHelper.Companion.getInstance().getString("reminder_time", "");
        // The null check keeps the result non-null whatever the preference helper returns.
        return s != null ? s : "";
    }
    
    public final void setNotifyMeView(@org.jetbrains.annotations.NotNull()
    java.lang.String value) {
        PreferenceHelper.Companion.getInstance().putString("reminder_notify_me_view", value);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getNotifyMeView() {
        String s = PreferenceHelper.Companion.getInstance().getString("reminder_notify_me_view", "");
        return s != null ? s : "";
    }
    
    public final boolean isNotifyMeChanged() {
        // True until a value equal to today's DateUtils2.getTodayCompact() is stored through
        // setNotifyMeView, so it becomes true again once the day changes.
        return !Intrinsics.areEqual(getNotifyMeView(), DateUtils2.getTodayCompact());
    }
    
    public final void setReminderStatus(boolean value, int bookId) {
        // The key joins the prefix, today's compact date and the id with no separator, so a status
        // saved today is read as false on another day.
        PreferenceHelper.Companion.getInstance().putBoolean("reminder_status" + DateUtils2.getTodayCompact() + bookId, value);
    }
    
    public final boolean isReminderOn(int bookId) {
        // Reads the same day-scoped key as setReminderStatus, defaulting to false when nothing was
        // stored for today and this id.
        return PreferenceHelper.Companion.getInstance().getBoolean("reminder_status" + DateUtils2.getTodayCompact() + bookId, false);
    }
    
    /**
     * When the id has no entry, or a null list was stored, this falls back to all cached lists
     * flattened into one. The result may then belong to another book.
     */
    @org.jetbrains.annotations.Nullable()
    public final java.util.List<com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo> getRecommendList(int bookId) {
        List<RBookCategoryInfo> list = getRecommendMap().get(bookId);
        if (list == null) {
            Collection<List<RBookCategoryInfo>> values = getRecommendMap().values();
            // flatten concatenates the stored lists in the map's iteration order.
            list = CollectionsKt.flatten(values);
        }
        return list;
    }
    
    public final void putRecommendList(int bookId, @org.jetbrains.annotations.Nullable()
    java.util.List<com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo> value) {
        // Replaces any earlier list stored for the same id.
        getRecommendMap().put(bookId, value);
    }
    
    public final void putBook(int bookId, @org.jetbrains.annotations.Nullable()
    com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo value) {
        getBookMap().put(bookId, value);
    }
    
    @org.jetbrains.annotations.Nullable()
    public final com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo getBook(@org.jetbrains.annotations.Nullable()
    java.lang.Integer bookId) {
        // ArrayMap allows a null key, but putBook only stores int keys, so a null id finds nothing
        // and returns null.
        return getBookMap().get(bookId);
    }
    
    public final void setListener(@org.jetbrains.annotations.Nullable()
    BookStoreRecConf value) {
        this.listener = value;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final BookStoreRecConf getListener() {
        return listener;
    }
    
    public final void putPendingBook(int bookId, @org.jetbrains.annotations.Nullable()
    com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo value) {
        getPendingBookMap().put(bookId, value);
    }
    
    @org.jetbrains.annotations.Nullable()
    public final com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo getPendingBook(@org.jetbrains.annotations.Nullable()
    java.lang.Integer bookId) {
        return getPendingBookMap().get(bookId);
    }
    
    public final boolean isBookMapEmpty() {
        // Counts entries, including those stored with a null book.
        return getBookMap().size() <= 0;
    }
    
    public final boolean hasChapterTask(@org.jetbrains.annotations.Nullable()
    java.util.ArrayList<com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo> bookList) {
        // Returns true at the first book whose task has a reward count above zero; a null or empty
        // list, or no qualifying task, gives false. Example: counts [0, no task, 3] return true at
        // the third book.
        boolean result = false;
        if (bookList != null) {
            for (RBookInfo book : bookList) {
                if (book.getMChapterTask() != null) {
                    RBookChapterTask task = book.getMChapterTask();
                    if ((task == null ? 0 : task.getTaskRewardNum()) > 0) {
                        return true;
                    }
                }
            }
            return result;
        }
        return result;
    }
    
    public final boolean clearChapterTask(@org.jetbrains.annotations.Nullable()
    java.lang.String taskName) {
        CharSequence name = taskName;
        // Null or empty names clear nothing; since a cleared task gets an empty name, it can never
        // match a later call.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        Set<Map.Entry<Integer, List<RBookCategoryInfo>>> entries = getRecommendMap().entrySet();
        boolean cleared = false;
        // Entries with a null category list, and categories with a null book list, are skipped.
        for (Map.Entry<Integer, List<RBookCategoryInfo>> entry : entries) {
            List<RBookCategoryInfo> categories = entry.getValue();
            if (categories == null) {
                continue;
            }
            for (RBookCategoryInfo category : categories) {
                ArrayList<RBookInfo> books = category.getBookList();
                if (books == null) {
                    continue;
                }
                for (RBookInfo book : books) {
                    if (book.getMChapterTask() != null) {
                        RBookChapterTask task = book.getMChapterTask();
                        // A task with a null name never matches because the name being searched
                        // was checked non-empty.
                        if (TextUtils.equals(task == null ? null : task.getTaskName(), name)) {
                            RBookChapterTask nameTask = book.getMChapterTask();
                            if (nameTask != null) {
                                // Blanking the name and zeroing the reward leaves a task that
                                // hasChapterTask counts as having no reward.
                                nameTask.setTaskName("");
                            }
                            RBookChapterTask countTask = book.getMChapterTask();
                            if (countTask != null) {
                                countTask.setTaskRewardNum(0);
                            }
                            // Scanning continues after a match, so every book carrying this task
                            // name is cleared, not just the first.
                            cleared = true;
                        }
                    }
                }
            }
        }
        return cleared;
    }
    
    public final void clearChapterTasks() {
        // Resets every task in the cached category lists regardless of name; books in bookMap or
        // pendingBookMap change only if they are the same objects.
        Set<Map.Entry<Integer, List<RBookCategoryInfo>>> entries = getRecommendMap().entrySet();
        for (Map.Entry<Integer, List<RBookCategoryInfo>> entry : entries) {
            List<RBookCategoryInfo> categories = entry.getValue();
            if (categories == null) {
                continue;
            }
            for (RBookCategoryInfo category : categories) {
                ArrayList<RBookInfo> books = category.getBookList();
                if (books == null) {
                    continue;
                }
                for (RBookInfo book : books) {
                    RBookChapterTask nameTask = book.getMChapterTask();
                    if (nameTask != null) {
                        nameTask.setTaskName("");
                    }
                    RBookChapterTask countTask = book.getMChapterTask();
                    if (countTask == null) {
                        continue;
                    }
                    countTask.setTaskRewardNum(0);
                }
            }
        }
    }
    
    public final void clearAll() {
        // The maps are emptied, not replaced; the listener and the preference values stay as they
        // are.
        getRecommendMap().clear();
        getBookMap().clear();
        getPendingBookMap().clear();
    }
    
    /**
     * 查找第一个在本地阅读时间小于5分钟的 bookInfo，
     * 找不到则为 null
     */
    @org.jetbrains.annotations.Nullable()
    public final com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo findFirstBook() {
        RBookInfo result = null;
        // The label lets a match found in the inner loop end both loops at once.
        outer:
        for (List<RBookCategoryInfo> categories : getRecommendMap().values()) {
            if (categories == null) {
                continue;
            }
            for (RBookCategoryInfo category : categories) {
                if (category.getBookList() != null) {
                    ArrayList<RBookInfo> books = category.getBookList();
                    // A category with a non-empty book list is decided by that list alone: the
                    // continue below skips its recommended book even when no list entry qualifies.
                    int hasBooks = 0;
                    if (books != null && !books.isEmpty()) {
                        hasBooks = 1;
                    }
                    if (hasBooks != 0) {
                        result = findFirstNormalBook(category.getBookList());
                        if (result != null) {
                            break outer;
                        }
                        continue;
                    }
                }
                // Reached only when the category's book list is null or empty.
                if (category.getRecommendBookInfo() != null) {
                    // The single recommended book is wrapped in a one-element list so it goes
                    // through the same read-time check. The wrapper carries only id, name and
                    // cover (the recommendation names no author).
                    ArrayList<RBookInfo> books = new ArrayList<>();
                    RecommendBookInfo recommendBook = category.getRecommendBookInfo();
                    if (recommendBook != null) {
                        RBookInfo wrapper = new RBookInfo();
                        wrapper.setBookId(recommendBook.getBookId());
                        wrapper.setBookName(recommendBook.getBookName());
                        wrapper.setBookCoverUrl(recommendBook.getBookCoverUrl());
                        books.add(wrapper);
                    }
                    result = findFirstNormalBook(books);
                    if (result != null) {
                        break outer;
                    }
                }
            }
        }
        // Null when no category in any cached list yields a qualifying book.
        return result;
    }
    
    /**
     * 从一个 bookList 中找到第一个在本地阅读时间小于5分钟的 bookInfo
     */
    @org.jetbrains.annotations.Nullable()
    public final com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo findFirstNormalBook(@org.jetbrains.annotations.Nullable()
    java.util.ArrayList<com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo> bookList) {
        RBookInfo result = null;
        // Null or empty lists return null without consulting the read-time store.
        if (bookList != null && bookList.size() > 0) {
            Iterator<RBookInfo> iterator = bookList.iterator();
            RBookInfo book;
            Integer bookId;
            do {
                if (!iterator.hasNext()) {
                    return result;
                }
                book = iterator.next();
                // A null id is looked up as -1.
                bookId = book.getBookId();
            } while (ChapterReadTimeDao.sumReadTimeByBookId(bookId == null ? -1 : bookId.intValue()) >= 300000);
            result = book;
        }
        return result;
    }
    
    public final void reportDetailException(@org.jetbrains.annotations.NotNull()
    java.lang.String requestMsg, int bookId) {
        // Each report builds a new parameter map and sends it to ScreenEventTracker under a fixed
        // event name.
        HashMap<String, Object> map = new HashMap<>();
        map.put("request_msg", requestMsg);
        map.put("book_id", bookId);
        ScreenEventTracker.INSTANCE.track("detail_exception_case", map);
    }
    
    public final void reportChapterLoadFailed(int bookId, int chapterIndex, @org.jetbrains.annotations.NotNull()
    java.lang.String failedCase) {
        HashMap<String, Object> map = new HashMap<>();
        // The chapter index is sent under the key chapter_id.
        map.put("chapter_id", chapterIndex);
        map.put("book_id", bookId);
        map.put("failed_case", failedCase);
        ScreenEventTracker.INSTANCE.track("chapter_load_failed_toast", map);
    }
    
    public final void reportUpdateWanted(@org.jetbrains.annotations.NotNull()
    java.lang.String action, int bookId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action);
        map.put("book_id", bookId);
        ScreenEventTracker.INSTANCE.track("update_wanted", map);
    }
    
    public final void reportOngoingPage(@org.jetbrains.annotations.NotNull()
    java.lang.String action, int bookId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action);
        map.put("book_id", bookId);
        ScreenEventTracker.INSTANCE.track("ongoing_page", map);
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        
        /**
         * @return The singleton instance of this class.
         */
        @org.jetbrains.annotations.NotNull()
        public final app.discover.adapter.RecommendCache getInstance() {
            return RecommendCache.getInstanceDelegate().getValue();
        }
    }
}
