/*
 * Presenter for the task list that owns a ReadingGiftLoader built with this presenter. It passes
 * task list results to the view only when the view implements TaskListView, and destroy forwards
 * to the loader's loadReadingGifts.
 */
package app.discover.adapter;

public final class TaskListPresenter extends BasePresenter<LoadListener> {

    private ReadingGiftLoader taskListLoader;

    public TaskListPresenter() {
        this.taskListLoader = new ReadingGiftLoader(this);
    }

    public TaskListContract.TaskListView getTaskListView() {
        LoadListener proxy = getProxy(TaskListContract.TaskListView.class);
        // A view that does not implement TaskListView is treated as absent, so onTaskList then
        // does nothing.
        if (proxy == null || !(proxy instanceof TaskListContract.TaskListView)) {
            return null;
        }
        return (TaskListContract.TaskListView) proxy;
    }

    public void destroy() {
        ReadingGiftLoader readingGiftLoader = this.taskListLoader;
        if (readingGiftLoader != null) {
            readingGiftLoader.loadReadingGifts();
        }
    }

    public void onTaskList(ReadDutyPageRes task) {
        TaskListContract.TaskListView taskListView = getTaskListView();
        if (taskListView != null) {
            taskListView.showTaskList(task);
        }
    }
}
