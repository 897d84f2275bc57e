package app.discover.adapter;

import android.content.Context;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.teltavik.fiction.read.story.book.R;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;

/**
 * The inbox and review screens' events and the small parts they share: each event is an action
 * ("show", "click") on a page, handed to [ScreenEventTracker] under the page's name with the tapped item,
 * book, chapter, label and source where given; the report menu of a review; the like and unlike
 * animation of a like icon. report, track and logEvent are the one event under the names the
 * screens call it by.
 */
public final class DataReporter {
    public static final DataReporter INSTANCE = new DataReporter();

    private static final String LIKE_ANIMATION = "lottie/like/like_data.json";
    private static final String UNLIKE_ANIMATION = "lottie/like/cancel_data.json";

    private DataReporter() {
    }

    /** An action on a page; a 0 book or chapter id and a null item, label or source are left out. */
    public void report(String action, String page, String click, int bookId, int chapterId, String label, String source) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", action);
        if (click != null) {
            params.put("click", click);
        }
        if (bookId != 0) {
            params.put("book_id", bookId);
        }
        if (chapterId != 0) {
            params.put("chapter_id", chapterId);
        }
        if (label != null) {
            params.put("label", label);
        }
        if (source != null) {
            params.put("source", source);
        }
        ScreenEventTracker.track(page, params);
    }

    public void report(String action, String page) {
        report(action, page, null, 0, 0, null, null);
    }

    /**
     * Default-argument form named by Java callers: mask bit 4 drops click, 8 the book id, 16 the
     * chapter id, 32 the label, 64 the source.
     */
    public static void report$default(DataReporter reporter, String action, String page, String click, int bookId, int chapterId,
            String label, String source, int mask, Object marker) {
        reporter.report(action, page, (mask & 4) != 0 ? null : click, (mask & 8) != 0 ? 0 : bookId,
                (mask & 16) != 0 ? 0 : chapterId, (mask & 32) != 0 ? null : label, (mask & 64) != 0 ? null : source);
    }

    public static void track$default(DataReporter reporter, String action, String page, String click, int bookId, int chapterId,
            String label, String source, int mask, Object marker) {
        report$default(reporter, action, page, click, bookId, chapterId, label, source, mask, marker);
    }

    public static void logEvent$default(DataReporter reporter, String action, String page, String click, int bookId, int chapterId,
            String label, String source, int mask, Object marker) {
        report$default(reporter, action, page, click, bookId, chapterId, label, source, mask, marker);
    }

    /**
     * The report menu of a review, anchored to the tapped view; the listener gets the chosen report
     * ids, their text, the free text, the private flag and whether it was cancelled.
     */
    public void showReportDialog(Context context, View anchor, String source,
            Function5<? super List<String>, ? super String, ? super String, ? super Boolean, ? super Boolean, Unit> listener) {
        PopupMenus.INSTANCE.showReportMenu(context, anchor, R.menu.layout_report_menu, listener);
    }

    public void animateLike(LottieAnimationView view) {
        play(view, LIKE_ANIMATION);
    }

    public void animateUnlike(LottieAnimationView view) {
        play(view, UNLIKE_ANIMATION);
    }

    public void playLikeAnimation(LottieAnimationView view) {
        play(view, LIKE_ANIMATION);
    }

    public void playUnlikeAnimation(LottieAnimationView view) {
        play(view, UNLIKE_ANIMATION);
    }

    private static void play(LottieAnimationView view, String animation) {
        if (view == null) {
            return;
        }
        view.setAnimation(animation);
        view.playAnimation();
    }
}
