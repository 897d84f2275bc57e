/*
 * View contract for the task list: a LoadListener that renders a ReadDutyPageRes.
 */
package app.discover.adapter;

public interface TaskListContract {
    public interface TaskListView extends LoadListener {
        void showTaskList(ReadDutyPageRes taskList);
    }
}
