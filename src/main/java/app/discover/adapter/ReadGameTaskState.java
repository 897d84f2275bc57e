/*
 * Holds one shared reading-game task and its detail info, built lazily on the first
 * Companion.getInstance() through ReadGameTaskStateFactory. setGameTask replaces both fields at
 * once, so taskInfo follows the latest task unless setTaskInfo is called afterwards. The two
 * checks read only taskInfo. isTaskComplete combines install status, whether a fixed game package
 * is installed and pending rewards. hasTaskProgress looks at three unclaimed reward amounts.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPHBTaskInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadGameTask;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReadGameTaskState {

    public static final ReadGameTaskStateCompanion Companion = new ReadGameTaskStateCompanion(null);
    /**
     * Kotlin lazy in its default synchronized mode, so the factory runs at most once.
     */
    private static final Lazy<ReadGameTaskState> INSTANCE_LAZY = LazyKt.lazy(ReadGameTaskStateFactory.INSTANCE);

    private NPHBTaskInfo taskInfo;
    private NPReadGameTask gameTask;

    public static final Lazy getInstanceLazy() {
        return INSTANCE_LAZY;
    }

    /**
     * ReadGameTaskState 伴生对象
     * 提供单例模式
     */
    public static final class ReadGameTaskStateCompanion {
        private ReadGameTaskStateCompanion() {
        }

        public ReadGameTaskStateCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final ReadGameTaskState getInstance() {
            return (ReadGameTaskState) ReadGameTaskState.getInstanceLazy().getValue();
        }
    }

    public final NPHBTaskInfo getTaskInfo() {
        return this.taskInfo;
    }

    public final void setTaskInfo(NPHBTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public final void setGameTask(NPReadGameTask gameTask) {
        this.gameTask = gameTask;
        // A null task clears taskInfo as well.
        setTaskInfo(gameTask == null ? null : gameTask.getDetail());
    }

    /**
     * 安装状态为100且用户已安装对应游戏APP时返回false，否则返回是否有待领取的奖励
     */
    public final boolean isTaskComplete() {
        NPHBTaskInfo info = this.taskInfo;
        boolean completed = false;
        // Status 100 together with the game being installed gives false whatever rewards are
        // pending. In every other case, including status 100 without the game installed, the
        // answer is hasPendingReward(). A null info gives false.
        if (info != null && info.getInstallStatus() == 100) {
            completed = true;
        }
        if (completed && isGameInstalled()) {
            return false;
        }
        NPHBTaskInfo info2 = this.taskInfo;
        return info2 != null && info2.hasPendingReward();
    }

    private final boolean isGameInstalled() {
        android.content.pm.PackageManager pm = AppContextHolder.Companion.app().getPackageManager();
        // Checks for a launch intent for one fixed game package name.
        return pm.getLaunchIntentForPackage("com.hey.beauty.puzzle.game") != null;
    }

    /**
     * 判断是否有未领取的奖励
     */
    public final boolean hasTaskProgress() {
        NPHBTaskInfo info = this.taskInfo;
        int unReceivedRewardStar = info == null ? 0 : info.getUnReceivedRewardStar();
        NPHBTaskInfo info2 = this.taskInfo;
        int unReceivedRewardCoin = info2 == null ? 0 : info2.getUnReceivedRewardRCoin();
        NPHBTaskInfo info3 = this.taskInfo;
        long unReceivedAdFreeTime = info3 == null ? 0L : info3.getUnReceivedAdFreeTime();

        // Any single positive amount means progress; for example, 0 stars, 5 coins and 0 ad-free
        // time gives true. A null info counts as all zero, so the result is false.
        if (unReceivedRewardStar <= 0 && unReceivedRewardCoin <= 0 && unReceivedAdFreeTime <= 0) {
            return false;
        }
        return true;
    }
}
