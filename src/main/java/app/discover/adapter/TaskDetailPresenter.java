package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPHBTaskDetail;

import app.discover.adapter.fko;
import app.discover.adapter.fou;
import app.discover.adapter.fqc;
import app.discover.adapter.fqe;

/**
 * Forwards task-detail and reward-summary results to the attached TaskDetailView, if there is one.
 */
public final class TaskDetailPresenter extends BasePresenter<LoadListener> {

    private TaskDetailLoader taskHelper;

    public TaskDetailPresenter() {
        this.taskHelper = new TaskDetailLoader(this);
    }

    /**
     * Returns null when there is no proxy or it is not a TaskDetailView, so every caller
     * null-checks the result.
     */
    public TaskDetailContract.TaskDetailView getDetailView() {
        LoadListener proxy = getProxy(TaskDetailContract.TaskDetailView.class);
        if (proxy == null || !(proxy instanceof TaskDetailContract.TaskDetailView)) {
            return null;
        }
        return (TaskDetailContract.TaskDetailView) proxy;
    }

    @Override
    public void destroy() {
        TaskDetailLoader taskDetailLoader = this.taskHelper;
        if (taskDetailLoader != null) {
            taskDetailLoader.loadTaskDetail();
        }
    }

    /**
     * The detail is dropped without error when no view is attached.
     */
    public void onTaskDetail(NPHBTaskDetail task) {
        TaskDetailContract.TaskDetailView detailView = getDetailView();
        if (detailView != null) {
            detailView.showTaskDetail(task);
        }
    }

    /**
     * The view gets onError("") before the request, and onSuccess when the reward arrives, before
     * callback runs.
     */
    public final void fetchTaskDetail(final fou<? super NPHBTaskReward, fko> callback) {
        fqc.mvn(callback, "callback");
        TaskDetailContract.TaskDetailView detailView = getDetailView();
        if (detailView != null) {
            detailView.onError("");
        }
        TaskRewardRepo.Companion companion = TaskRewardRepo.INSTANCE;
        final class RewardCallback extends fqe<fko> implements fou<NPHBTaskReward, fko> {
            RewardCallback() {
                super(1);
            }

            @Override
            public fko invoke(NPHBTaskReward reward) {
                // The view is looked up again on delivery, so a view that detached meanwhile is
                // skipped.
                TaskDetailContract.TaskDetailView detailView2 = TaskDetailPresenter.this.getDetailView();
                if (detailView2 != null) {
                    detailView2.onSuccess();
                }
                callback.invoke(reward);
                return fko.mvm;
            }
        }
        companion.getInstance().loadRewardSummary(new RewardCallback());
    }
}
