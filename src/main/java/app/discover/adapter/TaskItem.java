/*
 * Fixed set of rewardable tasks, pairing each task's string name with its coin amount: check-in
 * gives 10 and starting a book gives 15.
 */
package app.discover.adapter;

public enum TaskItem {
    TASK_ITEM_CHECK_IN("checkin", 10),
    TASK_ITEM_START_A_BOOK("start_book", 15);

    private final String taskName;
    private final int taskRCoins;

    private TaskItem(String taskName, int taskRCoins) {
        this.taskName = taskName;
        this.taskRCoins = taskRCoins;
    }

    public final String getTaskName() {
        return this.taskName;
    }

    public final int getTaskRCoins() {
        return this.taskRCoins;
    }
}
