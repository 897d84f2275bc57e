/*
 * Decides which single popup, if any, to show when the reader is left. It keeps per-day counters
 * in the READER_EXIT_POP key-value store so the caps persist between sessions. showExitPopup tries
 * an audiobook recommendation first, then a video-book keep dialog, then a general exit dialog,
 * returning true as soon as one is shown and false otherwise. The caller's onClose runs when the
 * shown dialog reports back. Daily limits compare a stored compact date with today's and reset the
 * counters when they differ. A static list of chapter-inserted recommended books can keep the exit
 * dialog allowed even after an exit path was recorded for today.
 */
package app.discover.adapter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.teltavik.fiction.read.story.book.audiobook.view.NPAudioRecDialog;
import com.teltavik.fiction.read.story.book.nbooks.bean.NReaderExitPathInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.ExitVideoConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.reader.view.widget.NReaderExitDialog;
import com.teltavik.fiction.read.story.book.videobook.view.NPReaderVideoBookBackKeepDlg;

import feature.taskcenter.BookDetailLauncher;
import feature.taskcenter.BookReaderLauncher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ReaderExitManager {
    public static final ReaderExitManager instance = new ReaderExitManager();

    private static ExitVideoConf exitVideoConf;

    /**
     * Static and shared by all callers. getInsertRecommendBooks returns this live list itself, so
     * callers see later additions and clears.
     */
    private static ArrayList<RBookInfo> insertRecommendBooks;

    static {
        exitVideoConf = null;
        insertRecommendBooks = new ArrayList<>();
    }

    private ReaderExitManager() {
    }

    public final ArrayList<RBookInfo> getInsertRecommendBooks() {
        return insertRecommendBooks;
    }

    /**
     * The flag is persisted in the store, and isVideoBookGuideShown reads it back with a default
     * of false.
     */
    public final void markVideoBookGuideShown() {
        KeyValueStore.Companion.get("READER_EXIT_POP").put("READER_BACK_KEEP_VIDEO_BOOK_GUIDE", true);
        return;
    }

    public final boolean isVideoBookGuideShown() {
        return KeyValueStore.Companion.get("READER_EXIT_POP").getBoolean("READER_BACK_KEEP_VIDEO_BOOK_GUIDE", false);
    }

    /**
     * The stored date lets showExitPopup notice a new day and zero the keep-dialog counter.
     */
    private final void saveExitKeepDailyDate() {
        KeyValueStore.Companion.get("READER_EXIT_POP").put("READER_BACK_EXIT_KEEP_POP_DAILY_DATE", DateUtils2.getTodayCompact());
        return;
    }

    private final String getExitKeepDailyDate() {
        String date = KeyValueStore.Companion.get("READER_EXIT_POP").getString("READER_BACK_EXIT_KEEP_POP_DAILY_DATE", "");
        if (date == null) {
            date = "";
        }
        return date;
    }

    /**
     * The counter counts keep dialogs shown since the last day change. It defaults to 0 when never
     * written.
     */
    private final int getExitKeepShowCount() {
        return KeyValueStore.Companion.get("READER_EXIT_POP").getInt("READER_BACK_EXIT_KEEP_SHOW_COUNT", 0);
    }

    private final String getAudioRecShownDate() {
        String date = KeyValueStore.Companion.get("READER_EXIT_POP").getString("READER_BACK_AUDIO_REC_SHOWN_DATE", "");
        if (date == null) {
            date = "";
        }
        return date;
    }

    private final void setAudioRecShownDate(String date) {
        KeyValueStore.Companion.get("READER_EXIT_POP").put("READER_BACK_AUDIO_REC_SHOWN_DATE", date);
        return;
    }

    private final int getAudioRecShownCount() {
        return KeyValueStore.Companion.get("READER_EXIT_POP").getInt("READER_BACK_AUDIO_REC_SHOWN_COUNT", 0);
    }

    private final void setAudioRecShownCount(int count) {
        KeyValueStore.Companion.get("READER_EXIT_POP").put("READER_BACK_AUDIO_REC_SHOWN_COUNT", count);
        return;
    }

    /**
     * Falls back to an empty set both by default and on null, so callers can call contains or plus
     * directly.
     */
    private final Set<String> getAudioRecTodayShownBooks() {
        Set<String> books = KeyValueStore.Companion.get("READER_EXIT_POP").getStringSet("READER_BACK_AUDIO_REC_TODAY_SHOWN_BOOKS", (Set) new HashSet());
        if (books == null) {
            books = (Set) new HashSet();
        }
        return books;
    }

    private final void setAudioRecTodayShownBooks(Set<String> books) {
        KeyValueStore.Companion.get("READER_EXIT_POP").put("READER_BACK_AUDIO_REC_TODAY_SHOWN_BOOKS", books);
        return;
    }

    /**
     * Reads and then rewrites the stored count. It is zeroed in showExitPopup when the day
     * changes.
     */
    private final void incrementExitKeepShowCount() {
        int count = KeyValueStore.Companion.get("READER_EXIT_POP").getInt("READER_BACK_EXIT_KEEP_SHOW_COUNT", 0);
        KeyValueStore.Companion.get("READER_EXIT_POP").put("READER_BACK_EXIT_KEEP_SHOW_COUNT", count + 1);
        return;
    }

    public final void setExitVideoConf(ExitVideoConf conf) {
        exitVideoConf = conf;
        return;
    }

    public final boolean showExitPopup(final BookReaderLauncher activity, final RBookInfo bookInfo, int progress, final long durationMs, double progressRate, final long readMs, final Function0<Unit> onClose) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Integer id;
        // Builds the lookup key from today's compact date, an underscore and the book id. For
        // example, book 123 gives "<today>_123", and a null bookInfo appends "null".
        StringBuilder sb2 = new StringBuilder();
        sb2.append(DateUtils2.getTodayCompact());
        sb2.append('_');
        sb2.append(bookInfo == null ? null : bookInfo.getBookId());
        // A non-null record means an exit path was already logged for this book today. It blocks
        // the keep dialog, and it also blocks the exit dialog unless insert-recommend books are
        // pending.
        NReaderExitPathInfo exitPathInfo = ReaderExitPathDao.findExitPathInfo(sb2.toString());
        // A missing book or id maps to 0 on the audio path. The keep and exit paths below use -1
        // instead.
        final int bookId = bookInfo != null && (id = bookInfo.getBookId()) != null ? id.intValue() : 0;
        if (canShowAudioRecPopup(bookId)) {
            final NPAudioBook audioBook = ReaderUnlockCache.Companion.getInstance().getAudioBook(bookInfo != null && (id = bookInfo.getBookId()) != null ? id.intValue() : 0);
            // If no audio book is cached for this book, nothing is recorded and the flow moves on
            // to the keep dialog.
            if (audioBook != null) {
                NPAudioRecDialog.Companion companion = NPAudioRecDialog.Companion;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "activity.supportFragmentManager");
                companion.show(fragmentManager, activity, "reader_back_pop", bookInfo != null && (id = bookInfo.getBookId()) != null ? id.intValue() : 0, audioBook, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean accepted) {
                        // Accepting opens the audio book's detail page. Either way, the cached
                        // audio book is removed afterwards so it is not offered again, and onClose
                        // runs.
                        if (accepted.booleanValue()) {
                            // Source and push id stay unset: the detail opens from the book id alone.
                            BookDetailLauncher.Companion.launch(activity, audioBook.getBookId(), null, audioBook.getRecTuId(), null);
                        }
                        Integer removedId;
                        ReaderUnlockCache.Companion.getInstance().removeAudioBook(bookInfo != null && (removedId = bookInfo.getBookId()) != null ? removedId.intValue() : 0);
                        if (onClose != null) {
                            onClose.invoke();
                        }
                        return Unit.INSTANCE;
                    }
                });
                // The display is counted as soon as the dialog is shown, not when it is answered,
                // so a declined offer still uses up one of today's slots.
                ReaderExitManager.instance.setAudioRecShownDate(DateUtils2.getTodayCompact());
                ReaderExitManager readerExitManager = ReaderExitManager.instance;
                ReaderExitManager readerExitManager2 = ReaderExitManager.instance;
                readerExitManager.setAudioRecShownCount(readerExitManager2.getAudioRecShownCount() + 1);
                ReaderExitManager readerExitManager3 = ReaderExitManager.instance;
                // plus returns a new set with this book's id string added, and the whole set is
                // written back to the store.
                readerExitManager3.setAudioRecTodayShownBooks(SetsKt.plus(readerExitManager3.getAudioRecTodayShownBooks(), String.valueOf(bookInfo != null && (id = bookInfo.getBookId()) != null ? id.intValue() : 0)));
                return true;
            }
        }
        // Requires both the feature flag and canShowKeepPopup, which limits this path to short
        // sessions with no deep reads.
        if (FeatureFlags.INSTANCE.isExitKeepEnabled() && canShowKeepPopup(bookInfo != null && (id = bookInfo.getBookId()) != null ? id.intValue() : 0, readMs)) {
            if (!((Collection) ReaderUnlockCache.Companion.getInstance().getLimitedChapterSegments(bookInfo != null && (id = bookInfo.getBookId()) != null ? id.intValue() : -1)).isEmpty()) {
                String today = DateUtils2.getTodayCompact();
                String lastDate = getExitKeepDailyDate();
                // Resets the count only when a stored date exists and differs from today. For
                // example, a stored date of yesterday with count 3 becomes 0 today. An empty
                // stored date means the dialog was never shown, and the count already defaults to
                // 0.
                if (!TextUtils.equals(today, lastDate) && !TextUtils.isEmpty(lastDate)) {
                    KeyValueStore.Companion.get("READER_EXIT_POP").put("READER_BACK_EXIT_KEEP_SHOW_COUNT", 0);
                }
                // Today's date is saved on every pass through here, even when no dialog ends up
                // shown.
                saveExitKeepDailyDate();
                int maxCount = FeatureFlags.INSTANCE.getExitKeepMaxCount();
                int shownCount = getExitKeepShowCount();
                // At the cap, the method only logs and falls through to the exit-dialog check. For
                // example, with a max of 3 and 3 shown, nothing is shown here.
                if (shownCount >= maxCount) {
                    String message = "today exit keep shown limit triggered, max limit: " + maxCount + ", today shown count: " + shownCount;
                    AppLogger.log("NP_Video_Book", message);
                } else if (exitPathInfo != null) {
                    return false;
                } else {
                    int deepReadCount = ReadTimeTracker.companion.getInstance().getDeepReadCount();
                    // 300000 ms is five minutes. A longer read or any earlier deep read is
                    // recorded as a deep-read book, and control falls through to the exit dialog.
                    if (readMs > 300000 || deepReadCount >= 1) {
                        ReadTimeTracker.companion.getInstance().recordDeepReadBook(bookInfo != null && (id = bookInfo.getBookId()) != null ? id.intValue() : -1, readMs);
                    } else {
                        NPReaderVideoBookBackKeepDlg.Companion companion2 = NPReaderVideoBookBackKeepDlg.instance;
                        FragmentManager fragmentManager2 = activity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fragmentManager2, "activity.supportFragmentManager");
                        companion2.show(fragmentManager2, activity, "reader_back_pop", bookInfo != null && (id = bookInfo.getBookId()) != null ? id.intValue() : -1, new Function0<Unit>() {
                            public final void invokeOnClose() {
                                if (onClose != null) {
                                    onClose.invoke();
                                }
                            }

                            @Override
                            public Unit invoke() {
                                invokeOnClose();
                                return Unit.INSTANCE;
                            }
                        });
                        // The counter is incremented after showing, so the cap check above sees
                        // this display on the next exit.
                        incrementExitKeepShowCount();
                        return true;
                    }
                }
            } else {
                // With no limited chapter segments, the method returns false unless at least one
                // deep read exists. With a deep read, it falls through to the exit dialog.
                AppLogger.log("exit_feature", "don't find books");
                if (ReadTimeTracker.companion.getInstance().getDeepReadCount() < 1) {
                    return false;
                }
            }
        }
        // The exit dialog is skipped when an exit path was logged today and no insert-recommend
        // books are pending.
        if (exitPathInfo != null && insertRecommendBooks.isEmpty()) {
            return false;
        } else if (CollectionsKt.toMutableList((Collection) ReaderUnlockCache.Companion.getInstance().getBookPage(1)).isEmpty()) {
            return false;
        } else {
            NReaderExitDialog.Companion companion3 = NReaderExitDialog.instance;
            int i = progress;
            FragmentManager fragmentManager3 = activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager3, "activity.supportFragmentManager");
            companion3.show(fragmentManager3, activity, "reader", bookInfo != null && (id = bookInfo.getBookId()) != null ? id.intValue() : -1, i, durationMs, progressRate, new Function0<Unit>() {
                public final void invokeOnClose() {
                    if (onClose != null) {
                        onClose.invoke();
                    }
                }

                @Override
                public Unit invoke() {
                    invokeOnClose();
                    return Unit.INSTANCE;
                }
            });
            return true;
        }
    }

    /**
     * Blocks the keep dialog after more than 300000 ms of reading or once any deep read exists.
     * For example, 200000 ms with zero deep reads passes when the video-retention switch is on.
     */
    private final boolean canShowKeepPopup(int bookId, long readMs) {
        if (readMs > 300000) {
            return false;
        }
        int deepReadCount = ReadTimeTracker.companion.getInstance().getDeepReadCount();
        return deepReadCount < 1 && FeatureSwitches.INSTANCE.isVideoRetentionOn();
    }

    /**
     * Needs audio support and the audio-retention switch. It then allows at most 2 recommendations
     * per day, and never the same book twice in one day. On a new day, both the count and the book
     * set are cleared first.
     */
    private final boolean canShowAudioRecPopup(int bookId) {
        if (!ReaderChapterManager.Companion.getInstance().isSupportAudio() || !FeatureSwitches.INSTANCE.isAudioRetentionOn()) {
            return false;
        }
        String today = DateUtils2.getTodayCompact();
        String lastDate = getAudioRecShownDate();
        if (!TextUtils.equals(today, lastDate) && !TextUtils.isEmpty(lastDate)) {
            setAudioRecShownCount(0);
            setAudioRecTodayShownBooks((Set) new HashSet());
        }
        if (getAudioRecShownCount() >= 2) {
            return false;
        }
        if (getAudioRecTodayShownBooks().contains(String.valueOf(bookId))) {
            return false;
        }
        return true;
    }

    /**
     * Only the reader_chapter_insert_recommend source adds to the list. The book is stamped with
     * the current time before it is added, and a null bookInfo skips the stamp but is still added.
     */
    public final void addInsertRecommendBook(RBookInfo bookInfo, String source) {
        if (TextUtils.equals(source, "reader_chapter_insert_recommend")) {
            if (bookInfo != null) {
                bookInfo.setChapterAddToLibDate(System.currentTimeMillis());
            }
            insertRecommendBooks.add(bookInfo);
        }
        return;
    }

    /**
     * Empties the shared list. Once empty, a logged exit path for today again suppresses the exit
     * dialog.
     */
    public final void clearInsertRecommendBooks() {
        insertRecommendBooks.clear();
        return;
    }
}
