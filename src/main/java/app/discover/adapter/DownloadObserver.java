/*
 * Receives one chapter download's emissions and turns them into ChapterDownloadCallback calls.
 * Each emitted chapter is remembered; status 3 refreshes the task's counters and reports progress,
 * while status 2 on the task's first chapter reports a status change. Completion and error both
 * end in onChapterStatus with a success flag of status 3 and an error message, where error first
 * sets status 4 and the throwable's message on the chapter.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookChapter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DownloadObserver implements Observer<Object> {

    private final OfflineDownloadTask downloadTask;
    private final ChapterDownloadCallback callback;

    private Disposable disposable;
    /**
     * Last chapter seen in onNext; null until the first emission, in which case onComplete and
     * onError pass a null chapter and report failure.
     */
    private NOfflineBookChapter chapter;

    public DownloadObserver(OfflineDownloadTask downloadTask, ChapterDownloadCallback callback) {
        this.downloadTask = downloadTask;
        this.callback = callback;
    }

    @Override
    public void onNext(Object o) {
        handleChapter((NOfflineBookChapter) o);
    }

    @Override
    public void onComplete() {
        ChapterDownloadCallback callback = this.callback;
        if (callback != null) {
            // Success is judged only from the chapter's status at completion, and a missing
            // message becomes an empty string.
            callback.onChapterStatus(
                downloadTask,
                chapter,
                chapter != null && chapter.getDownloadStatus() == 3,
                chapter == null || chapter.getDownloadErrorMsg() == null ? "" : chapter.getDownloadErrorMsg()
            );
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
    }

    public void handleChapter(NOfflineBookChapter offlineChapter) {
        this.chapter = offlineChapter;
        // status 3 means the chapter was downloaded successfully
        if (offlineChapter != null && offlineChapter.getDownloadStatus() == 3) {
            // Refreshed before reading the counters so the progress callback reports current
            // values.
            downloadTask.refreshProgress();
            ChapterDownloadCallback callback = this.callback;
            if (callback != null) {
                callback.onProgress(
                    downloadTask.getBookId(),
                    downloadTask.getOfflineChapterCount(),
                    downloadTask.getFinishedChapters(),
                    downloadTask.getFailedChapters(),
                    downloadTask.getDownloadProgress()
                );
                return;
            }
            return;
        }

        NOfflineBookChapter current = this.chapter;
        // Other statuses trigger no callback, except status 2 on a chapter that isFirstChapter
        // accepts, which fires onStatus for the book.
        if (current != null && current.getDownloadStatus() == 2) {
            OfflineDownloadTask downloadTask = this.downloadTask;
            NOfflineBookChapter currentChapter = this.chapter;
            if (downloadTask.isFirstChapter(currentChapter == null ? -1 : currentChapter.getChapterId())) {
                ChapterDownloadCallback callback2 = this.callback;
                if (callback2 != null) {
                    callback2.onStatus(downloadTask.getBookId());
                }
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        NOfflineBookChapter chapter = this.chapter;
        if (chapter != null) {
            // Setting status 4 before the callback makes the success flag below false, and a null
            // throwable message is stored as an empty string.
            chapter.setDownloadStatus(4);
        }
        NOfflineBookChapter chapter2 = this.chapter;
        if (chapter2 != null) {
            String message = throwable.getMessage();
            chapter2.setDownloadErrorMsg(message == null ? "" : message);
        }
        ChapterDownloadCallback callback = this.callback;
        if (callback != null) {
            callback.onChapterStatus(
                downloadTask,
                chapter,
                chapter != null && chapter.getDownloadStatus() == 3,
                chapter == null || chapter.getDownloadErrorMsg() == null ? "" : chapter.getDownloadErrorMsg()
            );
        }
        throwable.printStackTrace();
    }
}
