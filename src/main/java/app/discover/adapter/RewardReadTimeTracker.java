/*
 * Measures reading time over pause and resume segments and counts down to the reward threshold
 * that ReadRewardManager supplies. readTime keeps the total, and rewardTime counts toward the
 * current task and is zeroed by reset. While state is 0 the open segment since segmentStartTime is
 * added when either value is read. checkRewardTask starts a once-per-second countdown that passes
 * minutes and seconds to the tick listener on the main thread, and pause cancels it.
 */
package app.discover.adapter;

import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public final class RewardReadTimeTracker {
    private long readTime;

    /**
     * 0 means reading is running and 1 means it is paused.
     */
    private int state = 0;
    private RewardTaskType rewardTask = RewardTaskType.REWARD_TASK_NONE;
    private long rewardTime;
    private long segmentStartTime = System.currentTimeMillis();
    private Function3<? super RewardTaskType, ? super Integer, ? super Integer, Unit> tickListener;
    private Disposable timerSubscription;

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public void pause() {
        // The guard stops a second pause from counting the same segment twice.
        if (state != 1) {
            readTime += (System.currentTimeMillis() - segmentStartTime);
            rewardTime += (System.currentTimeMillis() - segmentStartTime);
            cancelTimer();
            state = 1;
            logState(false);
        }
        state = 1;
    }

    public void resume() {
        // Starts a new segment; the time before it was already added to both totals by pause.
        segmentStartTime = System.currentTimeMillis();
        checkRewardTask();
        logState(true);
        state = 0;
    }

    private void logState(boolean resume) {
        String readState = resume ? "resume" : "pause";
        long readTime = this.getReadTime();
        AppLogger.log("NP_NEW_REWARD", "reward reader " + readState +
                ", reward time: " + this.getRewardTime() / 1000 + " s");
        AppLogger.log("NP_NEW_REWARD", "reward reader " + readState +
                ", read time: " + readTime / 1000 + " s");
    }

    public long getReadTime() {
        // Example: with 60000 ms stored, running, and a segment started 5000 ms ago, this returns
        // 65000.
        return readTime + (state == 0 ? System.currentTimeMillis() - segmentStartTime : 0L);
    }

    private long getRewardTime() {
        return rewardTime + (state == 0 ? System.currentTimeMillis() - segmentStartTime : 0L);
    }

    /**
     * Restarts the countdown until the required reward read time is reached.
     */
    public void checkRewardTask() {
        state = 0;
        cancelTimer();
        long timeoutMs = getRequiredTime();
        long readTime = getRewardTime();
        // Integer division truncates: 300000 ms required with 120000 ms read gives 180 s, but
        // 299500 ms read gives 0, so the listener gets 0:00 at once.
        long timeLeft = (timeoutMs - readTime) / 1000L;

        if (timeLeft > 0) {
            scheduleRewardTimer(timeLeft);
        } else {
            if (tickListener != null) {
                tickListener.invoke(rewardTask, 0, 0);
            }
        }
        AppLogger.log("NP_NEW_REWARD", "reward reader time task, read time: " + readTime / 1000 +
            " s, time left -> " + timeLeft);
    }

    private long getRequiredTime() {
        return ReadRewardManager.Companion.getInstance().getTaskTimeoutMs();
    }

    private void scheduleRewardTimer(long totalSeconds) {
        // Emits 0 to n-1 with the first value immediately, so remaining runs from n down to 1. For
        // 180 that is 3:00, 2:59 … 0:01, and completion then sends 0:00.
        timerSubscription = Observable.intervalRange(0, totalSeconds,
                        0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    long remaining = totalSeconds - aLong;
                    long minutes = remaining > 0 ? remaining / 60 : 0;
                    long seconds = remaining > 0 ? remaining % 60 : 0;
                    if (tickListener != null) {
                        tickListener.invoke(rewardTask, (int) minutes, (int) seconds);
                    }
                })
                .doOnComplete(() -> {
                    if (tickListener != null) {
                        tickListener.invoke(rewardTask, 0, 0);
                    }
                    cancelTimer();
                })
                .doOnError(e -> {
                    if (tickListener != null) {
                        tickListener.invoke(rewardTask, 0, 0);
                    }
                    cancelTimer();
                })
                .subscribe();
    }

    public void reset() {
        // Adds the open segment to the total reading time, restarts the reward count from zero and
        // stops the timer without scheduling a new one.
        readTime = getReadTime();
        state = 0;
        cancelTimer();
        rewardTime = 0L;
        segmentStartTime = System.currentTimeMillis();
    }

    private void cancelTimer() {
        // Disposing and then clearing the field lets the next checkRewardTask start a fresh
        // countdown.
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
        timerSubscription = null;
    }
}
