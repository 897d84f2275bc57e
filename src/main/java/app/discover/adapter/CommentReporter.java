/*
 * Builds a flat map of comment-popup fields and hands it to ScreenEventTracker under the event
 * name comment_popup. Book, chapter, source and status come from private static fields that the
 * static block sets to 0 or empty, and nothing in this class changes them afterwards.
 */
package app.discover.adapter;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class CommentReporter {
    public static final CommentReporter instance = new CommentReporter();
    private static Integer bookId;
    private static String source;
    private static String chapterId;
    private static Integer status;

    static {
        bookId = 0;
        source = "";
        chapterId = "";
        status = bookId;
    }

    private CommentReporter() {
    }

    /**
     * A null action or content becomes an empty string, so both keys are always present. The rate
     * key is added only when a rate is given.
     */
    public final void reportComment(String action, Integer rate, String content) {
        if (action == null) {
            action = "";
        }
        HashMap payload = new HashMap();
        payload.put("action", action);
        if (rate != null) {
            payload.put("rate", rate.toString());
        }
        if (content == null) {
            content = "";
        }
        payload.put("comment_txt", content);
        // The book id is added only when it is positive, and it goes in as an Integer. The rate,
        // by contrast, is stored as a string.
        if ((bookId != null ? bookId.intValue() : 0) > 0) {
            payload.put("current_book_id", bookId != null ? bookId.intValue() : 0);
        }
        // The chapter key is left out while chapterId is empty.
        if (!TextUtils.isEmpty(chapterId)) {
            payload.put("current_chapter_id", chapterId != null ? chapterId : "");
        }
        payload.put("source", source != null ? source : "");
        payload.put("status", status != null ? status : "1");
        ScreenEventTracker.instance.track("comment_popup", (Map) payload);
        return;
    }

    /**
     * Default-argument entry point. Bit 2 of mask drops the rate, and bit 4 replaces the content
     * with an empty string before the instance method runs.
     */
    public static void reportComment(CommentReporter commentReporter, String action, Integer rate, String content, int mask, Object marker) {
        if ((mask & 2) != 0) {
            rate = null;
        }
        if ((mask & 4) != 0) {
            content = "";
        }
        commentReporter.reportComment(action, rate, content);
        return;
    }
}
