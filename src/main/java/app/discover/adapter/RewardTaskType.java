/*
 * Maps three reward task kinds to the integer codes 0, 101 and 103, which getTaskType returns for
 * each constant.
 */
package app.discover.adapter;

public enum RewardTaskType {
    REWARD_TASK_NONE(0),
    REWARD_TASK_CHAPTER_READING_N(101),
    REWARD_CHAPTER_READ(103);
    
    private final int taskType;
    
    RewardTaskType(int taskType) {
        this.taskType = taskType;
    }
    
    public final int getTaskType() {
        return taskType;
    }
}
