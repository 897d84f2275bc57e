/*
 * Queues offline chapter downloads per book and runs them under a cap on concurrent tasks.
 * Purchase results and reloaded chapter lists are merged into one OfflineDownloadTask per book id,
 * placed in runningTasks or waitingTasks, and scheduleTasks starts the running ones. startTask
 * downloads one chapter at a time on the io scheduler through ChapterDownloader and
 * DownloadObserver. Each chapter's status callback saves the chapter and either starts the task's
 * next chapter or finishes the task. Finishing notifies the listener, drops the task from
 * runningTasks under lock and schedules again with checkServer false.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookPurchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import kotlin.collections.CollectionsKt;
import io.reactivex.Observable;

public final class DownloadManager implements PurchaseDownloadCallback {

    /**
     * Monitor held by findTask, addTask and onTaskFinished; scheduleTasks, when called from the
     * two purchase callbacks, reads and changes the lists without it.
     */
    private final Object lock = new Object();

    /**
     * Tasks that scheduleTasks starts; created lazily by addTask, so null until the first task is
     * added.
     */
    private ArrayList<OfflineDownloadTask> runningTasks;
    /**
     * Tasks held back by addTask; null until enqueueWaiting first runs, and moved into
     * runningTasks only by scheduleTasks.
     */
    private ArrayList<OfflineDownloadTask> waitingTasks;
    private int maxConcurrent = 3;
    /**
     * Handed as is to every ChapterDownloader, so downloads get null unless setFileProcessor ran
     * first.
     */
    private ChapterCacheStore fileProcessor;
    private OkHttpClient httpClient;
    /**
     * Optional; every use copies it into a local and checks for null, so no listener just means no
     * callbacks.
     */
    private DownloadCallback progressListener;

    public void setProgressListener(DownloadCallback listener) {
        this.progressListener = listener;
    }

    public void setFileProcessor(ChapterCacheStore fileProcessor) {
        this.fileProcessor = fileProcessor;
        // Creating the client here matters because startTask returns without doing anything while
        // httpClient is null.
        ensureHttpClient();
    }

    /**
     * Builds the client only on the first call, with no extra interceptors; later calls keep the
     * same instance.
     */
    private void ensureHttpClient() {
        if (httpClient == null) {
            httpClient = RetrofitProvider.INSTANCE.createHttpClient(false, new Interceptor[0]);
        }
    }

    /**
     * Non-positive values fall back to the default: setMaxConcurrent(0) or setMaxConcurrent(-2)
     * leaves 3, while 5 sets 5. The setter itself moves no tasks between the lists.
     */
    public void setMaxConcurrent(int maxTasks) {
        maxConcurrent = maxTasks;
        if (maxTasks <= 0) {
            maxConcurrent = 3;
        }
    }

    /**
     * Entry for freshly purchased chapters: merges them into the book's task, schedules with
     * checkServer true and reports download_start with the purchase's coin total.
     * purchasedChapters must be non-null; an empty list returns after only creating the client, so
     * nothing is queued or reported.
     */
    @Override
    public void onPurchaseResult(NOfflineBookPurchase purchasedRecord, List<NOfflineBookChapter> purchasedChapters, String fromSource, int curChapter) {
        ensureHttpClient();

        if (purchasedChapters.isEmpty()) {
            return;
        }

        // An existing task gets its order id, source and current chapter overwritten, so the
        // latest purchase wins.
        upsertTask(purchasedRecord.getBookBid(), purchasedChapters, purchasedRecord.getPurchaseOrderId(), fromSource, curChapter);
        scheduleTasks(true);

        OfflineEventReporter.instance.reportDownloadPage(
            "download_start",
            "",
            fromSource == null ? "" : fromSource,
            purchasedRecord.getBookBid(),
            0,
            purchasedRecord.getTotalRCoins(),
            0,
            OfflineBookManager.companion.getInstance().getChapterCount(),
            null,
            null,
            purchasedChapters.size(),
            0,
            null,
            null,
            null
        );
    }

    /**
     * Re-download path: each chapter is queued under its own book id, but the download_again_start
     * report carries the first chapter's book and the curChapter passed in.
     */
    @Override
    public void onChaptersLoaded(List<NOfflineBookChapter> purchasedChapters, String fromSource, int curChapter) {
        ensureHttpClient();

        // This guard also keeps CollectionsKt.first below from throwing NoSuchElementException on
        // an empty list.
        if (purchasedChapters.isEmpty()) {
            return;
        }

        enqueueChapters(purchasedChapters, fromSource, curChapter);
        scheduleTasks(true);

        int bookId = CollectionsKt.first(purchasedChapters).getBookBid();
        OfflineEventReporter.instance.reportDownloadPage(
            "click",
            "download_again_start",
            fromSource == null ? "" : fromSource,
            bookId,
            curChapter,
            0,
            0,
            OfflineBookManager.companion.getInstance().getChapterCount(),
            null,
            null,
            purchasedChapters.size(),
            0,
            null,
            null,
            null
        );
    }

    /**
     * Starts the running tasks and fills free slots from waitingTasks. When running is at or above
     * maxConcurrent, or nothing waits, every running task gets startTask. Otherwise, with max 3, 1
     * running and 4 waiting, free is 2, so the first 2 move and all 3 running tasks start. With 1
     * running and 2 waiting, free 2 is not below 2, so nothing moves and no task is started in
     * this call.
     */
    private void scheduleTasks(boolean checkServer) {
        ArrayList<OfflineDownloadTask> running = runningTasks;
        int runningSize = running == null ? 0 : running.size();
        ArrayList<OfflineDownloadTask> waiting = waitingTasks;
        int waitingSize = waiting == null ? 0 : waiting.size();
        if (runningSize >= maxConcurrent || waitingSize <= 0) {
            if (runningSize >= maxConcurrent) {
                ArrayList<OfflineDownloadTask> running2 = runningTasks;
                if (running2 != null) {
                    for (OfflineDownloadTask runningTask : running2) {
                        startTask(runningTask, checkServer);
                    }
                }
            } else if (runningSize > 0) {
                ArrayList<OfflineDownloadTask> running3 = runningTasks;
                if (running3 != null) {
                    for (OfflineDownloadTask runningTask : running3) {
                        startTask(runningTask, checkServer);
                    }
                }
            }
        } else {
            // moves as many waiting tasks as slots are free, only when fewer slots are free than tasks wait
            int normal = maxConcurrent - runningSize;
            boolean canMove = 1 <= normal && normal < waitingSize;
            if (canMove) {
                ArrayList<OfflineDownloadTask> waiting2 = waitingTasks;
                // toRunning is a view of the first free-slot count of waiting tasks; it is copied
                // into runningTasks before removeAll takes the same tasks out of waitingTasks.
                List<OfflineDownloadTask> toRunning = waiting2 == null ? null : waiting2.subList(0, normal);
                if (toRunning != null) {
                    ArrayList<OfflineDownloadTask> running4 = runningTasks;
                    if (running4 != null) {
                        running4.addAll(toRunning);
                    }
                    ArrayList<OfflineDownloadTask> waiting3 = waitingTasks;
                    if (waiting3 != null) {
                        waiting3.removeAll(toRunning);
                    }
                }
                ArrayList<OfflineDownloadTask> running5 = runningTasks;
                if (running5 != null) {
                    for (OfflineDownloadTask runningTask : running5) {
                        startTask(runningTask, checkServer);
                    }
                }
            }
        }

        ArrayList<OfflineDownloadTask> running6 = runningTasks;
        int currentRunning = running6 == null ? 0 : running6.size();
        ArrayList<OfflineDownloadTask> waiting4 = waitingTasks;
        int currentWaiting = waiting4 == null ? 0 : waiting4.size();
        AppLogger.log("NP_OFFLINE_READ", "check download queue: running: " + currentRunning + ", waiting: " + currentWaiting);
    }

    /**
     * Advances one task by one chapter, returning at once without a client or when isIdle is true.
     * If findNextChapter yields nothing or isAllChaptersDone(false) holds, the task is finished
     * here with an empty error message. Otherwise one chapter download is subscribed, and its end
     * comes back through onChapterStatus, which calls this method again with checkServer false.
     */
    private void startTask(OfflineDownloadTask downloadTask, boolean checkServer) {
        if (httpClient == null) {
            return;
        }
        if (downloadTask.isIdle()) {
            return;
        }
        NOfflineBookChapter nextChapter = downloadTask.findNextChapter(checkServer);
        if (nextChapter == null || downloadTask.isAllChaptersDone(false)) {
            // Counters are refreshed first so the log, onTaskFinished and the report all see the
            // final finished and failed counts.
            downloadTask.refreshProgress();
            AppLogger.log("NP_OFFLINE_READ", "chapters download finish, bid: " + downloadTask.getBookId() + ", total: " + downloadTask.getOfflineChapterCount() + ", success: " + downloadTask.getFinishedChapters());
            onTaskFinished(
                downloadTask.getBookId(),
                downloadTask.getOfflineChapterCount(),
                downloadTask.getFinishedChapters(),
                downloadTask.getFailedChapters(),
                downloadTask.isAllChaptersDone(true),
                "",
                downloadTask.getFirstChapterId()
            );
            // isAllChaptersDone(true) picks success or failed here, the same value passed as
            // isSuccess above.
            OfflineEventReporter.instance.reportDownloadPage(
                "download_end",
                "",
                downloadTask.getFromSource() == null ? "" : downloadTask.getFromSource(),
                downloadTask.getBookId(),
                downloadTask.getCurChapter(),
                0,
                0,
                OfflineBookManager.companion.getInstance().getChapterCount(),
                downloadTask.isAllChaptersDone(true) ? "success" : "failed",
                "",
                downloadTask.getOfflineChapterCount(),
                downloadTask.getFinishedChapters(),
                null,
                null,
                null
            );
            return;
        }

        AppLogger.log("NP_OFFLINE_READ", "chapter download start, bid: " + downloadTask.getBookId() + ", chapterId: " + nextChapter.getChapterId() + ", url: " + nextChapter.getChapterUrl());
        // Recorded before subscribing, while the download itself runs on the Schedulers.io() scheduler.
        downloadTask.setCurDownloadChapter(nextChapter);

        // Observable.create uses the ChapterDownloader as the chapter's source; no observeOn is
        // applied, so the observer's callbacks are not switched back to the calling thread.
        Observable.just(nextChapter)
            .flatMap(chapter -> Observable.create(
                new ChapterDownloader(httpClient, fileProcessor, downloadTask, chapter)
            ))
            .subscribeOn(Schedulers.io())
            .subscribe(new DownloadObserver(downloadTask, new ChapterDownloadCallback() {
                @Override
                public void onFailure(int bookId, boolean checkServer, String filePath) {
                    ChapterDownloadCallback.ChapterDownloadCallbackDefaults.onFailure(this, bookId, checkServer, filePath);
                }

                @Override
                public void onStatus(int bookId) {
                    DownloadCallback listener = progressListener;
                    if (listener != null) {
                        listener.onStatus(bookId);
                    }
                }

                @Override
                public void onProgress(int bookId, int totalChapters, int succeeded, int failed, float progress) {
                    DownloadCallback listener = progressListener;
                    if (listener != null) {
                        listener.onProgress(bookId, totalChapters, succeeded, failed, progress);
                    }
                    AppLogger.log("NP_OFFLINE_READ", "chapters download progress change, bid: " + bookId + ", total:" + totalChapters + ", success: " + succeeded + ", failed: " + failed + ", progress: " + progress);
                }

                @Override
                public void onResult(int bookId, int totalChapters, int succeeded, int failed, boolean isSuccess, String errorMsg, int firstChapterId) {
                    // Goes through the same path as the finishing branches, so the task is removed
                    // and the queue rescheduled.
                    onTaskFinished(bookId, totalChapters, succeeded, failed, isSuccess, errorMsg, firstChapterId);
                }

                // Runs after each chapter ends, on success or error. The chapter is saved first,
                // then the task either continues with its next chapter or is finished with this
                // chapter's error message.
                @Override
                public void onChapterStatus(OfflineDownloadTask task, NOfflineBookChapter chapter, boolean success, String errorMsg) {
                    OfflineChapterDao.saveChapter(chapter);
                    if (task.findNextChapter(false) != null && !task.isAllChaptersDone(false)) {
                        startTask(task, false);
                    } else {
                        task.refreshProgress();
                        AppLogger.log("NP_OFFLINE_READ", "chapters download finish, bid: " + task.getBookId() + ", total: " + task.getOfflineChapterCount() + ", success: " + task.getFinishedChapters());
                        onTaskFinished(
                            task.getBookId(),
                            task.getOfflineChapterCount(),
                            task.getFinishedChapters(),
                            task.getFailedChapters(),
                            task.isAllChaptersDone(true),
                            errorMsg,
                            task.getFirstChapterId()
                        );
                        OfflineEventReporter.instance.reportDownloadPage(
                            "download_end",
                            "",
                            task.getFromSource() == null ? "" : task.getFromSource(),
                            task.getBookId(),
                            task.getCurChapter(),
                            0,
                            0,
                            OfflineBookManager.companion.getInstance().getChapterCount(),
                            task.isAllChaptersDone(true) ? "success" : "failed",
                            errorMsg,
                            task.getOfflineChapterCount(),
                            task.getFinishedChapters(),
                            null,
                            null,
                            null
                        );
                    }

                    // The listener's onFailure is called for successful chapters too; the success
                    // flag tells the two apart, and -1 with a null file stands in for a missing
                    // chapter.
                    DownloadCallback listener = progressListener;
                    if (listener != null) {
                        listener.onFailure(chapter == null ? -1 : chapter.getChapterId(), success, chapter == null ? null : chapter.getDownloadFile());
                    }

                    OfflineEventReporter.instance.reportOfflineDownloadOrReading(
                        "chapter_download_end",
                        task.getBookId(),
                        chapter == null ? -1 : chapter.getChapterId(),
                        fileProcessor == null ? false : fileProcessor.isNetworkAvailable(),
                        success ? "success" : "failed",
                        chapter == null ? null : chapter.getDownloadErrorMsg(),
                        chapter == null ? false : chapter.isFailedDownloadAgain()
                    );
                    // Cleared only after the report above, so the report still carries the flag
                    // for this attempt.
                    if (chapter != null) {
                        chapter.setFailedDownloadAgain(false);
                    }
                }
            }));
    }

    /**
     * Notifies the listener outside the lock, then removes the book's task from runningTasks and
     * reschedules with checkServer false so a freed slot can be filled. Java monitors are
     * reentrant, so findTask taking the lock again, or a nested finish reached through
     * scheduleTasks and startTask, does not block this thread.
     */
    private void onTaskFinished(int bookId, int totalChapters, int succeeded, int failed, boolean isSuccess, String errorMsg, int firstChapterId) {
        DownloadCallback listener = progressListener;
        if (listener != null) {
            listener.onResult(bookId, totalChapters, succeeded, failed, isSuccess, errorMsg, firstChapterId);
        }

        synchronized (lock) {
            OfflineDownloadTask task = findTask(bookId);
            if (task != null && runningTasks != null) {
                runningTasks.remove(task);
            }
            scheduleTasks(false);
        }
    }

    /**
     * Keeps one task per book id among running tasks. A new task gets the chapters,
     * failedDownloadAgain false and the purchase details before addTask places it; an existing one
     * gets the chapters appended through addPurchasedChapterList and the same fields overwritten.
     */
    private void upsertTask(int bookId, List<NOfflineBookChapter> purchasedChapters, String purchaseOrderId, String fromSource, int curChapter) {
        OfflineDownloadTask existing = findTask(bookId);
        if (existing == null) {
            OfflineDownloadTask task = new OfflineDownloadTask(bookId, null, null, 0.0f, 0, 0, null, null, false, null, 0, 2046, null);
            task.addPurchasedChapters(purchasedChapters);
            task.setFailedDownloadAgain(false);
            task.setPurchaseOrderId(purchaseOrderId);
            task.setFromSource(fromSource);
            task.setCurChapter(curChapter);
            addTask(task);
        } else {
            existing.addPurchasedChapterList(purchasedChapters);
            existing.setFailedDownloadAgain(false);
            existing.setPurchaseOrderId(purchaseOrderId);
            existing.setFromSource(fromSource);
            existing.setCurChapter(curChapter);
        }
    }

    /**
     * Queues chapters one at a time under each chapter's own book id. A new task is marked
     * failedDownloadAgain true with no purchase order; an existing one only receives the chapter
     * plus a new source and current chapter, keeping its flag and order id. Three chapters of a
     * book with a running task are all appended to that task.
     */
    private void enqueueChapters(List<NOfflineBookChapter> purchasedChapters, String fromSource, int curChapter) {
        for (NOfflineBookChapter chapter : purchasedChapters) {
            OfflineDownloadTask existing = findTask(chapter.getBookBid());
            if (existing == null) {
                OfflineDownloadTask task = new OfflineDownloadTask(chapter.getBookBid(), null, null, 0.0f, 0, 0, null, null, false, null, 0, 2046, null);
                task.addPurchasedChapter(chapter);
                task.setFailedDownloadAgain(true);
                task.setPurchaseOrderId((String) null);
                task.setFromSource(fromSource);
                task.setCurChapter(curChapter);
                addTask(task);
            } else {
                existing.addPurchasedChapter(chapter);
                existing.setFromSource(fromSource);
                existing.setCurChapter(curChapter);
            }
        }
    }

    /**
     * Linear search of runningTasks only, returning the first task with a matching book id;
     * waitingTasks are not searched, and a null list or no match gives null.
     */
    private OfflineDownloadTask findTask(int bookId) {
        OfflineDownloadTask result = null;
        synchronized (lock) {
            ArrayList<OfflineDownloadTask> tasks = runningTasks;
            if (tasks != null) {
                Iterator<OfflineDownloadTask> iterator = tasks.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    OfflineDownloadTask it = iterator.next();
                    if (it.getBookId() == bookId) {
                        result = it;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * The list is created before the lock is taken. The comparison is strict: with maxConcurrent 3
     * and 3 running, a fourth task still joins runningTasks, and only with 4 or more running does
     * a new task wait.
     */
    private void addTask(OfflineDownloadTask task) {
        if (runningTasks == null) {
            runningTasks = new ArrayList<>();
        }
        synchronized (lock) {
            int runningSize = runningTasks == null ? 0 : runningTasks.size();
            // over the concurrency limit: the task waits in the queue
            if (runningSize > maxConcurrent) {
                enqueueWaiting(task);
            } else {
                if (runningTasks != null) {
                    runningTasks.add(task);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Creates the list on first use and skips a task already queued, as judged by contains.
     */
    private void enqueueWaiting(OfflineDownloadTask task) {
        if (waitingTasks == null) {
            waitingTasks = new ArrayList<>();
        }
        if (waitingTasks != null && !waitingTasks.contains(task)) {
            waitingTasks.add(task);
        }
    }
}
