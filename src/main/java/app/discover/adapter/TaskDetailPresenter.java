/*
 * Presenter for the task detail view. It owns a TaskDetailLoader created with this presenter and
 * passes task details to the view through onTaskDetail. It also fetches the reward summary from
 * the shared TaskRewardRepo, notifying the view with onError("") before the request and with
 * onSuccess before the caller's callback.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPHBTaskDetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TaskDetailPresenter extends BasePresenter<BaseView> {

    private TaskDetailLoader taskHelper;

    public TaskDetailPresenter() {
        this.taskHelper = new TaskDetailLoader(this);
    }

    public TaskDetailContract.TaskDetailView getDetailView() {
        // Returns null when no view is attached or when the attached view does not implement
        // TaskDetailView; callers then skip the view call.
        BaseView proxy = getProxy(TaskDetailContract.TaskDetailView.class);
        if (proxy == null || !(proxy instanceof TaskDetailContract.TaskDetailView)) {
            return null;
        }
        return (TaskDetailContract.TaskDetailView) proxy;
    }

    /**
     * Forwards to the loader's loadTaskDetail; with no loader it does nothing.
     */
    public void destroy() {
        TaskDetailLoader taskDetailLoader = this.taskHelper;
        if (taskDetailLoader != null) {
            taskDetailLoader.loadTaskDetail();
        }
    }

    public void onTaskDetail(NPHBTaskDetail task) {
        TaskDetailContract.TaskDetailView detailView = getDetailView();
        if (detailView != null) {
            detailView.showTaskDetail(task);
        }
    }

    public final void fetchTaskDetail(final Function1<? super NPHBTaskReward, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        TaskDetailContract.TaskDetailView detailView = getDetailView();
        if (detailView != null) {
            detailView.onError("");
        }
        TaskRewardRepo.Companion companion = TaskRewardRepo.Companion;
        // Wraps callback so that the view's onSuccess runs first; the reward reaches callback
        // unchanged, whatever value the repository passes.
        final class RewardCallback extends Lambda<Unit> implements Function1<NPHBTaskReward, Unit> {
            RewardCallback() {
                super(1);
            }

            @Override
            public Unit invoke(NPHBTaskReward reward) {
                TaskDetailContract.TaskDetailView detailView2 = TaskDetailPresenter.this.getDetailView();
                if (detailView2 != null) {
                    detailView2.onSuccess();
                }
                callback.invoke(reward);
                return Unit.INSTANCE;
            }
        }
        companion.getInstance().loadRewardSummary(new RewardCallback());
    }
}
