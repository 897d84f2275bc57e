/*
 * A download callback that adds per-chapter status reports; its defaults holder forwards onFailure
 * to the base default, which has an empty body.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookChapter;

public interface ChapterDownloadCallback extends DownloadCallback {
    void onChapterStatus(OfflineDownloadTask task, NOfflineBookChapter chapter, boolean completed, String msgKey);

    final class ChapterDownloadCallbackDefaults {
        public static void onFailure(ChapterDownloadCallback chapterDownloadCallback, int bookId, boolean purchase, String msgKey) {
            DownloadCallback.DownloadCallbackDefaults.onFailure(chapterDownloadCallback, bookId, purchase, msgKey);
        }
    }
}
