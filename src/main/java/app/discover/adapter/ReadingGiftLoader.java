/*
 * Sends the names of reading-gift tasks whose read-time target has been reached to the duty-page
 * endpoint and refreshes local state from the reply. loadReadingGifts picks eligible task names
 * from the gift info cached in ReadTimeTaskHandler and sends them in a TaskCenterInfoReq. It
 * writes the returned gift info and account balances back to ReadTimeTaskHandler and RCoinManager,
 * then passes the page data to TaskListPresenter, which also holds the subscription until a
 * callback removes it.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftTask;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;
import io.reactivex.disposables.Disposable;

/**
 * 阅读礼物加载逻辑类
 */
public final class ReadingGiftLoader {

    private final TaskListPresenter presenter;

    public ReadingGiftLoader(TaskListPresenter mPresenter) {
        presenter = mPresenter;
    }

    public final void loadReadingGifts() {
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();

        // Stays empty when no gift info or task list is cached, and the request is still sent with
        // the empty list.
        ArrayList<String> taskNames = new ArrayList<>();
        long todayReadTime = ReadTimeTaskHandler.Companion.getInstance().getTodayReadTime();
        NPReadingGiftInfo taskList = ReadTimeTaskHandler.Companion.getInstance().getReadingGiftInfo();
        if (taskList != null) {
            ArrayList<NPReadingGiftTask> tasks = taskList.getTaskList();
            if (tasks != null) {
                // 只提交未领取且阅读时长已达标的任务
                for (NPReadingGiftTask task : tasks) {
                    // For example a task with readTime 30 is kept when todayReadTime is 45 and
                    // claimed is 0, but skipped once claimed is nonzero or todayReadTime is 29.
                    if (task.getClaimed() != 0 || todayReadTime < task.getReadTime())
                        continue;
                    taskNames.add(task.getTaskName());
                }
            }
        }
        TaskCenterInfoReq infoReq = new TaskCenterInfoReq(
                CampaignStore.INSTANCE.getCampaignInfo(),
                null,
                null, null,
                null, 30, null
        );
        infoReq.setTaskNames(taskNames);
        disposable.element = BookApiRepository.INSTANCE
                .loadDutyPage(infoReq)
                .compose(RxSchedulers.INSTANCE.applySchedulers())
                .subscribe(
                        response -> {
                            ReadDutyPageRes pageRes = response != null ? response.getData() : null;
                            // Overwrites the cached gift info even with null when the reply has no
                            // data, so the next call filters against the server's latest state.
                            ReadTimeTaskHandler.Companion.getInstance().setReadingGiftInfo(pageRes != null ? pageRes.getReadGiftInfo() : null);
                            ReadDutyPageRes readDutyPageRes = response != null ? response.getData() : null;
                            if (readDutyPageRes != null) {
                                TaskRewards userAccount = readDutyPageRes.getUserAccount();
                                if (userAccount != null) {
                                    RCoinManager.Companion.get().saveRcoinBalance(userAccount.getBalance());
                                    RCoinManager.Companion.get().setStarBalance(userAccount.getStarBalance());
                                    // The star balance tip text is stored through setPageName.
                                    RCoinManager.Companion.get().setPageName(userAccount.getStarBalanceTip());
                                }
                            }
                            presenter.onTaskList(response != null ? response.getData() : null);

                            presenter.removeDisposable(disposable.element);
                        },
                        error -> {
                            // Failure reports null to the presenter and leaves cached gift info
                            // and balances untouched.
                            presenter.onTaskList((ReadDutyPageRes) null);

                            presenter.removeDisposable(disposable.element);

                        }
                );

        presenter.addDisposable(disposable.element);
    }

}
