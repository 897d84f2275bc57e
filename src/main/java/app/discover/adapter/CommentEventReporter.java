/*
 * Builds comment analytics payloads and hands each one, under a fixed event name, to
 * ScreenEventTracker.INSTANCE.track. A shared reporter is created on first use through the lazy
 * holder, whose initializer is LazyInstanceInitializer, and is reached with Companion.getInstance.
 * Apart from tracking, it stores and reads a login-guide flag in the default KeyValueStore. Each
 * tracking call fills a fresh HashMap, so calls share no state beyond that flag. Optional string
 * fields are added only when non-empty, while book and chapter IDs are always added.
 */
package app.discover.adapter;

import android.text.TextUtils;

import java.util.HashMap;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 本文用于维护评论模块数据埋点上报
 */
public final class CommentEventReporter {
    public static final Companion Companion = new Companion(null);
    /**
     * Uses Kotlin's default lazy mode, which is synchronized, so the first getValue from any
     * thread builds the reporter once.
     */
    private static final Lazy<CommentEventReporter> lazyInstance = LazyKt.lazy(LazyInstanceInitializer.INSTANCE);

    private CommentEventReporter() {
    }

    public static final Lazy<CommentEventReporter> getLazyInstance() {
        return lazyInstance;
    }

    /**
     * Lets LazyInstanceInitializer in the same package reach the private constructor; the marker
     * argument is ignored and is passed as null.
     */
    public CommentEventReporter(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Stores under login_guide, the same key isLoginGuide reads with a false default.
     */
    public final void setLoginGuide(boolean enable) {
        KeyValueStore.Companion.getDefault().put("login_guide", enable);
    }

    public final boolean isLoginGuide() {
        return KeyValueStore.Companion.getDefault().getBoolean("login_guide", false);
    }

    /**
     * Only bit 8 of mask is read, and it drops clickRecord: mask 8 passes null, so no click_record
     * key is sent, while action, bookId and chapterId pass through unchanged.
     */
    public static void trackChapterEndComment$default(CommentEventReporter reporter, String action, int bookId, int chapterId, String clickRecord, int mask, Object marker) {
        reporter.trackChapterEndComment(action, bookId, chapterId, (mask & 8) != 0 ? null : clickRecord);
    }

    /**
     * @param action 事件
     * @param bookId 书籍ID
     * @param chapterId 章节ID
     * @param clickRecord 点击记录，为空时不上报
     */
    public final void trackChapterEndComment(final String action, final int bookId, final int chapterId, String clickRecord) {
        Intrinsics.checkNotNullParameter(action, "action");
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action);
        map.put("book_id", bookId);
        map.put("chapter_id", chapterId);
        // TextUtils.isEmpty is true for both null and "", so click_record appears only for a
        // non-empty value.
        if (!TextUtils.isEmpty(clickRecord)) {
            map.put("click_record", clickRecord == null ? "" : clickRecord);
        }
        ScreenEventTracker.INSTANCE.track("chapter_end_comment", map);
    }

    public static void trackChapterCommentDetailList$default(CommentEventReporter reporter, String action, String showRecord, String source, String clickRecord, String emotion_type,
            String reply_status, String report_type, int bookId, int chapterId, int mask, Object marker) {
        // Bits 1 to 0x40 of mask match the seven string arguments in order, from action up to
        // report_type, and a set bit replaces that argument with null. For example, mask 0x0A
        // drops showRecord and clickRecord; bookId and chapterId are never masked.
        reporter.trackChapterCommentDetailList((mask & 1) != 0 ? null : action, (mask & 2) != 0 ? null : showRecord, (mask & 4) != 0 ? null : source,
                (mask & 8) != 0 ? null : clickRecord, (mask & 0x10) != 0 ? null : emotion_type, (mask & 0x20) != 0 ? null : reply_status,
                (mask & 0x40) != 0 ? null : report_type, bookId, chapterId);
    }

    /**
     * 章末评论弹窗事件上报，空字段不上报
     * @param action 操作类型
     * @param showRecord show时需要传入
     * @param source 来源
     * @param clickRecord click时需要传入
     * @param emotion_type 表情类型
     * @param reply_status 回复方式
     * @param report_type 举报类型
     * @param bookId 书籍ID
     * @param chapterId 章节ID
     */
    public final void trackChapterCommentDetailList(final String action, final String showRecord, final String source, final String clickRecord, final String emotion_type, final String reply_status, final String report_type, final int bookId, final int chapterId) {
        // No field is required here, so with every string null or empty the payload holds only
        // book_id and chapter_id.
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(action)) {
            map.put("action", action == null ? "" : action);
        }
        if (!TextUtils.isEmpty(showRecord)) {
            map.put("show_record", showRecord == null ? "" : showRecord);
        }
        if (!TextUtils.isEmpty(source)) {
            map.put("source", source == null ? "" : source);
        }
        if (!TextUtils.isEmpty(clickRecord)) {
            map.put("click_record", clickRecord == null ? "" : clickRecord);
        }
        if (!TextUtils.isEmpty(emotion_type)) {
            map.put("emotion_type", emotion_type == null ? "" : emotion_type);
        }
        if (!TextUtils.isEmpty(reply_status)) {
            map.put("reply_status", reply_status == null ? "" : reply_status);
        }
        if (!TextUtils.isEmpty(report_type)) {
            map.put("report_type", report_type == null ? "" : report_type);
        }
        map.put("book_id", bookId);
        map.put("chapter_id", chapterId);
        ScreenEventTracker.INSTANCE.track("chapter_comment_detail_list", map);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The first call builds the reporter, and later calls return that same cached object.
         */
        public final CommentEventReporter getInstance() {
            return CommentEventReporter.getLazyInstance().getValue();
        }
    }
}
