/*
 * Tracks a chapter-reading reward task inside the reader. startTask loads the task's name, reward
 * amounts and type, reports a claim event and shows a toast. Each onChapterRead call then records
 * the chapter and checks whether the required run of chapters is complete. When every chapter from
 * startChapter through startChapter plus chapterLimit is recorded and the network is available, a
 * finish event is reported, the reward callback fires and the task fields are cleared. After that,
 * chapter reads do nothing until startTask runs again. startChapter stays 0 unless setStartChapter
 * is called, and the completion range is anchored at it.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.R;

import java.util.LinkedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChapterRewardTracker {
    /**
     * Receives the task name (empty string if null) and the reward amount when the task completes;
     * with no callback set, the task still finishes and clears.
     */
    private Function2<? super String, ? super Integer, Unit> rewardCallback;
    private LinkedList<Integer> readChapters = null;
    /**
     * Collects each distinct chapter passed to onChapterRead while a task is active; unlike
     * readChapters, it is not cleared when the task finishes, only by resetTask.
     */
    private LinkedList<Integer> rewardedChapters = null;
    private int startChapter = 0;
    /**
     * Read once when the tracker is constructed, so a later change in ReadRewardManager does not
     * affect an existing tracker's limit.
     */
    private int chapterLimit = ReadRewardManager.Companion.getInstance().getRecReadChapters();
    private String taskName;
    private int reward = 0;
    private int maxReward = 0;
    private String source;
    /**
     * Stays -1 until startTask or resetTask sets it; it is passed to the reporter with each claim
     * and finish event.
     */
    private int taskType = -1;

    public final void setRewardCallback(Function2<? super String, ? super Integer, Unit> function2) {
        this.rewardCallback = function2;
    }

    /**
     * Restarts progress without ending the task: taskName and the reward amounts are kept, so
     * chapters read afterwards count from chapter 0 unless setStartChapter is called again. The
     * lists are cleared in place only if they already exist.
     */
    public final void resetTask(int taskType) {
        this.startChapter = 0;
        LinkedList<Integer> linkedList = this.readChapters;
        if (linkedList != null) {
            linkedList.clear();
        }
        LinkedList<Integer> linkedList2 = this.rewardedChapters;
        if (linkedList2 != null) {
            linkedList2.clear();
        }
        this.taskType = taskType;
    }

    /**
     * Overwrites any previous task but leaves the recorded chapters and startChapter alone, so
     * chapters already recorded still count toward the new task unless resetTask runs first.
     */
    public final void startTask(String source, String taskName, int reward, int maxReward, int taskType) {
        this.taskType = taskType;
        this.source = source;
        this.taskName = taskName;
        this.reward = reward;
        this.maxReward = maxReward;
        // A task is active only with a non-empty name and a positive reward or maxReward;
        // otherwise only the log line below runs.
        if (!TextUtils.isEmpty(taskName) && (this.reward > 0 || this.maxReward > 0)) {
            RewardEventReporter rewardEventReporter = RewardEventReporter.INSTANCE;
            String name = this.taskName;
            if (name == null) {
                name = "";
            }
            int rewardAmount = this.reward;
            rewardEventReporter.trackRecommendReadingStatus(name, rewardAmount, "claim", this.taskType, Integer.valueOf(rewardAmount));
            // The fixed reward takes precedence: with reward 10 and maxReward 50 the toast names
            // 10, and the max-reward message appears only when reward is 0 or less.
            if (this.reward > 0) {
                MessageToaster messageToaster = MessageToaster.INSTANCE;
                Context context = AppContextHolder.INSTANCE.getContext();
                Object[] objArr = new Object[2];
                // The chapter count shown in the message is fetched afresh here, while completion
                // uses the chapterLimit captured at construction.
                objArr[0] = Integer.valueOf(ReadRewardManager.Companion.getInstance().getRecReadChapters());
                objArr[1] = Integer.valueOf(this.reward);
                String string = AppContextHolder.INSTANCE.getContext().getString(R.string.rec_reward_reading_task_got, objArr);
                messageToaster.showPositionedToast(context, string, "", Gravity.CENTER, 0);
            } else if (this.maxReward > 0) {
                MessageToaster messageToaster2 = MessageToaster.INSTANCE;
                Context context2 = AppContextHolder.INSTANCE.getContext();
                Object[] objArr2 = new Object[2];
                objArr2[0] = Integer.valueOf(ReadRewardManager.Companion.getInstance().getRecReadChapters());
                objArr2[1] = Integer.valueOf(this.maxReward);
                String string2 = AppContextHolder.INSTANCE.getContext().getString(R.string.rec_reward_reading_task_got_max, objArr2);
                messageToaster2.showPositionedToast(context2, string2, "", Gravity.CENTER, 0);
            }
        }
        AppLogger.log("NP_REC_CHAPTER_REWARD", "rec reward -> enter reader init, from source: " + this.source + ", task name: " + this.taskName + ", reward: " + this.reward + ",maxReward:" + this.maxReward);
    }

    /**
     * Anchors the range that tryFinishTask checks; chapters already recorded are kept.
     */
    public final void setStartChapter(int chapter) {
        this.startChapter = chapter;
    }

    /**
     * Ignored unless a task is active, so calls before startTask or after completion (which
     * empties taskName) do nothing. Both lists are created on the first active call.
     */
    public final void onChapterRead(int chapter) {
        if (!TextUtils.isEmpty(this.taskName) && (this.reward > 0 || this.maxReward > 0)) {
            if (this.readChapters == null) {
                this.readChapters = new LinkedList<>();
            }
            if (this.rewardedChapters == null) {
                this.rewardedChapters = new LinkedList<>();
            }
            LinkedList<Integer> linkedList = this.rewardedChapters;
            boolean newChapter = false;
            if (linkedList != null && !linkedList.contains(Integer.valueOf(chapter))) {
                LinkedList<Integer> linkedList2 = this.rewardedChapters;
                if (linkedList2 != null) {
                    linkedList2.add(Integer.valueOf(chapter));
                }
            }
            // A chapter read a second time returns here without rechecking completion, so only a
            // newly read chapter can trigger the finish check.
            LinkedList<Integer> linkedList3 = this.readChapters;
            if (linkedList3 != null && linkedList3.contains(Integer.valueOf(chapter))) {
                return;
            }
            LinkedList<Integer> linkedList4 = this.readChapters;
            if (linkedList4 != null && !linkedList4.contains(Integer.valueOf(chapter))) {
                newChapter = true;
            }
            if (newChapter) {
                LinkedList<Integer> linkedList5 = this.readChapters;
                if (linkedList5 != null) {
                    linkedList5.add(Integer.valueOf(chapter));
                }
            }
            AppLogger.log("NP_REC_CHAPTER_REWARD", "rec reward -> on chapter read: " + chapter + ", all once read chapters: " + new Gson().toJson(this.readChapters));
            tryFinishTask();
        }
    }

    /**
     * The range is inclusive, so chapterLimit + 1 chapters are needed. For example, startChapter 5
     * and chapterLimit 3 require chapters 5, 6, 7 and 8. A negative limit skips the loop, leaving
     * allRead true.
     */
    private final void tryFinishTask() {
        LinkedList<Integer> linkedList = this.readChapters;
        if (linkedList == null) {
            return;
        }
        boolean allRead = true;
        if (!TextUtils.isEmpty(this.taskName) && (this.reward > 0 || this.maxReward > 0)) {
            int readLastChapter = this.startChapter + this.chapterLimit;
            AppLogger.log("NP_REC_CHAPTER_REWARD", "startChapter:" + this.startChapter + ",readLastChapter:" + readLastChapter);
            // Every chapter from startChapter up to readLastChapter has to be read
            int chapter = this.startChapter;
            if (chapter <= readLastChapter) {
                while (true) {
                    int nextChapter = chapter + 1;
                    LinkedList<Integer> linkedList2 = this.readChapters;
                    // Stops at the first gap; for example, with range 5 to 8 and readChapters
                    // holding 5, 6 and 8, chapter 7 sets allRead to false.
                    if (linkedList2 != null && !linkedList2.contains(Integer.valueOf(chapter))) {
                        allRead = false;
                        break;
                    }
                    if (chapter == readLastChapter) {
                        break;
                    }
                    chapter = nextChapter;
                }
            }
            // All three conditions must hold. If the network is unavailable nothing is cleared, so
            // the recorded chapters remain and the next new chapter repeats this check.
            if (linkedList.size() >= this.chapterLimit && allRead && DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.INSTANCE.getContext())) {
                AppLogger.log("NP_REC_CHAPTER_REWARD", "rec reward -> reach chapter reward limit, start to get reward, task name: " + this.taskName + ", reward: " + this.reward);
                RewardEventReporter rewardEventReporter = RewardEventReporter.INSTANCE;
                String name = this.taskName;
                if (name == null) {
                    name = "";
                }
                int rewardAmount = this.reward;
                rewardEventReporter.trackRecommendReadingStatus(name, rewardAmount, "finish", this.taskType, Integer.valueOf(rewardAmount));
                Function2<? super String, ? super Integer, Unit> function2 = this.rewardCallback;
                if (function2 != null) {
                    String callbackName = this.taskName;
                    if (callbackName == null) {
                        callbackName = "";
                    }
                    function2.invoke(callbackName, Integer.valueOf(this.reward));
                }
                // Emptying the name ends the task, so later chapters are ignored; rewardedChapters
                // and startChapter are left for resetTask to clear.
                this.taskName = "";
                this.reward = 0;
                this.maxReward = 0;
                LinkedList<Integer> linkedList3 = this.readChapters;
                if (linkedList3 != null) {
                    linkedList3.clear();
                }
            }
        }
    }
}
