/*
 * Clears local user data after logout and then tells listeners through the event bus that clearing
 * is done. executeCmd runs the deletions in a fixed sequence. Deletions that report a result only
 * log a failure, and later steps still run. The coin and task step resets counters synchronously
 * but refetches the task list on an io thread, so that request may still be running when
 * LOGOUT_CLEAR_CACHE_DONE is posted. The subscription disposes itself through dispose once its
 * success or error callback has run.
 */
package com.teltavik.fiction.read.story.book.service.account;

import com.teltavik.fiction.read.story.book.naccount.service.NPAccountCmd;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.discover.adapter.ApiResponse;
import app.discover.adapter.ApiTracker;
import app.discover.adapter.AudioBookDao;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.BookTaskRequest;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.ChapterAdUnlockStore;
import app.discover.adapter.ChapterAdUnlocker;
import app.discover.adapter.CollectionDao;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.discover.adapter.EventBus;
import app.discover.adapter.AppEvent;
import kotlin.jvm.functions.Function1;
import app.discover.adapter.AppLogger;
import app.discover.adapter.LongSeriesDao;
import io.reactivex.Observable;
import app.discover.adapter.RCoinManager;
import app.discover.adapter.ReadRecordDao;
import app.discover.adapter.ReadRecordSyncDao;
import app.discover.adapter.ReadRewardManager;
import app.discover.adapter.RookieTaskInfo;
import kotlin.jvm.internal.Ref;
import io.reactivex.schedulers.Schedulers;
import app.discover.adapter.TaskInfoResponse;
import kotlin.Unit;

public final class NPLogoutClearRecordCmd implements NPAccountCmd {

    private static final String TAG2 = "NP_CMD_SERVICE";

    @Override
    public void executeCmd(Object data) {
        AppLogger.log(TAG2, "execute NPLogoutClearRecordCmd...");
        if (ReadRecordSyncDao.deleteAllReadRecordSync()) {
            AppLogger.log(TAG2, "delete all read record sync success");
        } else {
            AppLogger.log(TAG2, "delete all read record sync failed");
        }

        this.onUserLogoutClearTaskRCoinsCache();
        if (ChapterAdUnlocker.clearAllUnlocks()) {
            AppLogger.log(TAG2, "delete all read ad unlock chapters success");
        } else {
            AppLogger.log(TAG2, "delete all read ad unlock chapters failed");
        }

        if (ReadRecordDao.resetAllRecords()) {
            AppLogger.log(TAG2, "delete all library read books success");
        } else {
            AppLogger.log(TAG2, "delete all library read books failed");
        }

        CollectionDao.deleteAllCollections();
        AudioBookDao.deleteAll();
        ReadRewardManager.Companion.getInstance().resetAllTasks();
        ChapterAdUnlockStore.deleteAllUnlocks();
        LongSeriesDao.deleteAllSeries();
        // Posted last, so listeners see the synchronous deletions already done; only the
        // background task-list refresh may finish later.
        EventBus.instance.post(AppEvent.LOGOUT_CLEAR_CACHE_DONE);
    }

    @Override
    public String name() {
        return "logout_clear_record";
    }

    /**
     * Resets the coin counters, then fetches the simple task list. It rebuilds each task's
     * completion flag from RCoinManager's read state and stores the list back in RCoinManager.
     */
    private final void onUserLogoutClearTaskRCoinsCache() {
        RCoinManager.Companion.get().resetCounters();
        // The callbacks are created before subscribe returns, so they reach the Disposable through
        // this holder. If a callback ran before the assignment, element would still be null and
        // dispose would skip it.
        final Ref.ObjectRef disposable = new Ref.ObjectRef();
        BookTaskRequest param = new BookTaskRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 1, 2, null);
        ApiTracker.INSTANCE.trackBegin("discover_task_list");
        // The start time is captured once and shared by both callbacks to report the request
        // duration.
        final long start = System.currentTimeMillis();
        Observable taskObservable = BookApiRepository.INSTANCE.loadSimpleTaskInfo(param)
                .subscribeOn(Schedulers.io());
        Consumer onSuccess = (Consumer)(new Consumer() {
            public final void accept(Object it) {
                final ApiResponse response = (ApiResponse)it;
                ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "discover_task_list", "", true, System.currentTimeMillis() - start, 0, "", response.getRespTime(), false, 0L, 256, null);

                // A non-zero error code leaves the stored task list as it was; only the
                // subscription is disposed.
                if (response != null && response.getErrorCode() == 0) {
                    // The flags are set inside the loadReadState callback, so they use the state
                    // that callback supplies.
                    RCoinManager.Companion.get().loadReadState((Function1)(new Function1() {
                        @Override
                        public Unit invoke(Object o) {
                            RookieTaskInfo state = (RookieTaskInfo)o;

                            TaskInfoResponse res = (TaskInfoResponse)response.getData();
                            if (res != null) {
                                ArrayList taskList = res.getTasks();
                                if (taskList != null) {
                                    if (!((Collection)taskList).isEmpty()) {
                                        Iterator iterator = ((Iterable)taskList).iterator();

                                        while (iterator.hasNext()) {
                                            RTaskInfoItem taskInfo = (RTaskInfoItem)iterator.next();
                                            String taskName = taskInfo.getTaskName();
                                            if (taskName != null) {
                                                // Each known name maps to a read-state flag, which
                                                // is false when the state is null. watch_ad, checkin
                                                // and big_wheel are always marked complete,
                                                // rookie_reward follows isChapterPayUnlockShow, and
                                                // unknown or null names are left unchanged.
                                                switch (taskName) {
                                                    case "start_book":
                                                        taskInfo.setComplete(state != null ? state.getStartBookComplete() : false);
                                                        break;
                                                    case "book_to_library":
                                                        taskInfo.setComplete(state != null ? state.getAddBookComplete() : false);
                                                        break;
                                                    case "first_5mins":
                                                        taskInfo.setComplete(state != null ? state.getReadAboveFiveComplete() : false);
                                                        break;
                                                    case "enable_notifications":
                                                        taskInfo.setComplete(state != null ? state.getEnableNotifyComplete() : false);
                                                        break;
                                                    case "watch_ad":
                                                        taskInfo.setComplete(true);
                                                        break;
                                                    case "checkin":
                                                        taskInfo.setComplete(true);
                                                        break;
                                                    case "big_wheel":
                                                        taskInfo.setComplete(true);
                                                        break;
                                                    case "rookie_reward":
                                                        taskInfo.setComplete(RCoinManager.Companion.get().isChapterPayUnlockShow());
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        }
                                    }

                                    // Stored even when the list is empty, but skipped when the
                                    // response has no data or no task list.
                                    RCoinManager manager = RCoinManager.Companion.get();
                                    TaskInfoResponse latest = (TaskInfoResponse)response.getData();
                                    manager.setTaskList(latest != null ? latest.getTasks() : null);
                                }
                            }

                            return Unit.INSTANCE;
                        }
                    }));
                }

                NPLogoutClearRecordCmd.this.dispose((Disposable)disposable.element);
            }
        });
        // The failure path records the error code derived from the throwable and its message, or
        // an empty message when there is none, then disposes.
        Consumer onError = (Consumer)(new Consumer() {
            public final void accept(Object it) {
                Throwable error = (Throwable)it;
                long elapsed = System.currentTimeMillis() - start;
                int errorCode = ApiTracker.INSTANCE.getErrorCode3(error);
                String msg = error.getMessage();
                ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "discover_task_list", "", false, elapsed, errorCode, msg == null ? "" : msg, ApiTracker.INSTANCE.getResponseTime(error), false, 0L, 256, null);
                NPLogoutClearRecordCmd.this.dispose((Disposable)disposable.element);
            }
        });
        disposable.element = taskObservable.subscribe(onSuccess, onError);
    }

    /**
     * Does nothing for a null or already disposed subscription, so calling it twice has no further
     * effect.
     */
    private final void dispose(Disposable disposable) {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
