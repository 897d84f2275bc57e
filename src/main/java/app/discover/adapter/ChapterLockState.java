/*
 * Keeps shared state for the chapter-unlock dialog: an unlocked flag, locked and total chapter
 * counts, the current chapter index and a chapter list. These are plain getters and setters with
 * no checks linking them. One instance is built lazily on the first Companion.getInstance()
 * through ChapterLockStateFactory and is shared by every caller. hasPayableChapter does not read
 * these fields; it only inspects the chapter list of the book passed in.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 章节锁定状态管理类
 * 用于保存章节解锁弹窗所需的状态信息
 */
public final class ChapterLockState {

    private boolean unlocked;
    private int lockedCount;
    private int chapterCount;
    private int chapterIndex;
    /**
     * Stored as the given reference, without a copy, so getChapters hands back the same list the
     * setter received.
     */
    private ArrayList<RBookChapter> chapters;

    public final void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public final boolean getUnlocked() {
        return unlocked;
    }

    public final int getChapterIndex() {
        return chapterIndex;
    }

    public final void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public final void setChapters(ArrayList<RBookChapter> chapters) {
        this.chapters = chapters;
    }

    public final ArrayList<RBookChapter> getChapters() {
        return chapters;
    }

    public final void setLockedCount(int lockedCount) {
        this.lockedCount = lockedCount;
    }

    public final int getLockedCount() {
        return lockedCount;
    }

    public final void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public final int getChapterCount() {
        return chapterCount;
    }

    /**
     * 判断是否存在可付费解锁的章节
     * @param bookInfo 书籍信息
     * @return 是否存在可付费解锁的章节
     */
    public final boolean hasPayableChapter(RBookInfo bookInfo) {
        RBookInfo info = bookInfo;
        // A null book or a null chapter list means no chapter qualifies.
        if (info == null) {
            return false;
        }

        List<RBookChapter> chapterList = info.getChapterList();
        if (chapterList == null) {
            return false;
        } else {
            for (RBookChapter chapter : chapterList) {
                // A chapter qualifies when getIsOfflinePurchased() is exactly 1 and it has no
                // offline cache. The first such chapter ends the scan with true, and an empty list
                // gives false.
                boolean needsDownload = chapter.getIsOfflinePurchased() == 1 && !chapter.hasOfflineCache();
                if (needsDownload) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * ChapterLockState 伴生对象
     * 提供单例模式
     */
    public static final class ChapterLockStateCompanion {
        private ChapterLockStateCompanion() {
        }

        /**
         * Lets the outer class create Companion while the no-argument constructor stays private;
         * the marker is ignored.
         */
        public ChapterLockStateCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final ChapterLockState getInstance() {
            return (ChapterLockState) ChapterLockState.getInstanceLazy().getValue();
        }
    }

    public static final Lazy getInstanceLazy() {
        return INSTANCE_LAZY;
    }

    /**
     * Kotlin lazy in its default synchronized mode, so ChapterLockStateFactory runs at most once.
     */
    private static final Lazy<ChapterLockState> INSTANCE_LAZY = LazyKt.lazy(ChapterLockStateFactory.INSTANCE);

    public static final ChapterLockStateCompanion Companion = new ChapterLockStateCompanion(null);
}
