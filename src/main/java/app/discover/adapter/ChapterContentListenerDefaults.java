/*
 * Static helper that fills in default argument values before forwarding to
 * ChapterContentListener.queryBookOneChapterContent.
 */
package app.discover.adapter;

import java.util.List;

public final class ChapterContentListenerDefaults {
    // Set bits of defaultsMask mark the arguments that take their default values.
    public static void queryBookOneChapterContent(ReaderCallbacks.ChapterContentListener chapterContentListener, Integer num, String str, List list, int dir, boolean needLoading, boolean escapePreload, boolean isNext, boolean isChapterPreload, int defaultsMask, Object superMarker) {
        // Any non-null superMarker skips the call and reaches the exception below.
        if (superMarker == null) {
            // Bit 8 replaces dir with 1, bit 64 sets isNext false and bit 128 sets
            // isChapterPreload false; the other arguments pass unchanged. Example: mask 72 (64 +
            // 8) sends dir 1 and isNext false.
            chapterContentListener.queryBookOneChapterContent(num, str, list, (defaultsMask & 8) != 0 ? 1 : dir, needLoading, escapePreload, (defaultsMask & 64) != 0 ? false : isNext, (defaultsMask & 128) != 0 ? false : isChapterPreload);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryBookOneChapterContent");
    }
}
