/*
 * Holds one shared record of a free-reading offer (three flags, a start time, a page count, a book
 * list and a duration) and decides from it whether the offer is still running. The instance is
 * built lazily on the first Companion.getInstance() call through BookFreeStateFactory, so every
 * caller reads and writes the same fields. isBookFreeActive reads startTime, pageCount, duration
 * and books together, so all four should be set before it is called.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BookFreeState {

    public static final BookFreeStateCompanion Companion = new BookFreeStateCompanion(null);
    /**
     * Kotlin's lazy uses its default synchronized mode here, so the factory runs once even when
     * several threads ask for the instance at the same time.
     */
    private static final Lazy<BookFreeState> INSTANCE_LAZY = LazyKt.lazy(BookFreeStateFactory.INSTANCE);

    private boolean subscribed;
    private boolean checked;
    private boolean autoRenew;
    private long startTime;
    private int pageCount;
    private ArrayList<RBookInfo> books;
    private long duration;

    private BookFreeState() {
    }

    /**
     * Exists so BookFreeStateFactory can build the instance while the no-argument constructor
     * stays private. The marker is ignored, and callers pass null.
     */
    public BookFreeState(DefaultConstructorMarker marker) {
        this();
    }

    public static final Lazy getInstanceLazy() {
        return INSTANCE_LAZY;
    }

    /**
     * BookFreeState 伴生对象
     */
    public static final class BookFreeStateCompanion {
        private BookFreeStateCompanion() {
        }

        public BookFreeStateCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final BookFreeState getInstance() {
            // The cast holds because the lazy value always comes from BookFreeStateFactory.invoke.
            return (BookFreeState) BookFreeState.getInstanceLazy().getValue();
        }
    }

    public final void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public final boolean getSubscribed() {
        return this.subscribed;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final boolean getChecked() {
        return this.checked;
    }

    public final void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    public final boolean getAutoRenew() {
        return this.autoRenew;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public final int getPageCount() {
        return this.pageCount;
    }

    public final void setBooks(ArrayList<RBookInfo> books) {
        this.books = books;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final long getDuration() {
        return this.duration;
    }

    /**
     * 判断Book Free是否生效中
     */
    public final boolean isBookFreeActive() {
        ArrayList<RBookInfo> books = this.books;
        // A list that was never set counts as not active.
        if (books == null) {
            return false;
        }

        Iterator<RBookInfo> it = books.iterator();
        while (it.hasNext()) {
            RBookInfo book = it.next();
            long startTime = getStartTime();
            Integer bookId = book.getBookId();
            // A book matches only when its id equals startTime, and a null id never matches. The
            // first match decides the result, and later books are not examined.
            boolean matches = bookId != null && startTime == ((long) bookId.intValue());
            if (matches) {
                // The end is the duration in seconds plus pageCount, compared with the current
                // epoch second. For example, a duration of 1,700,000,000,000 ms becomes
                // 1,700,000,000 s. Adding a pageCount of 3,600 gives 1,700,003,600, so the offer
                // is active while now is below that.
                long durationSeconds = getDuration() / 1000;
                long endTimeSeconds = durationSeconds + getPageCount();
                long nowSeconds = System.currentTimeMillis() / 1000;
                return endTimeSeconds > nowSeconds;
            }
        }

        // An empty list or a list with no matching book also gives false.
        return false;
    }
}
