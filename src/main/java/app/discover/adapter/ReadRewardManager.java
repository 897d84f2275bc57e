/*
 * Tracks the day's reward reading time and the reward tasks built on it, through one lazily
 * created shared instance. Reader callbacks (tick, pause, resume, switch, stop) open and close
 * spans measured with SystemClock.elapsedRealtime. They fold those spans into todayReadingTime and
 * save it per calendar day. refreshTaskStates then turns that time and the per-user chapter count
 * into complete flags and chooses currentTask. Ad-free time, a logged-in VIP or the read-reward
 * flag suspends that timing, and consumeFreeAdTime counts the ad-free time down. Task list writes
 * and the recorded-string queue share one static lock, and chapter reads are kept as string sets
 * in the key-value store.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;
import com.teltavik.fiction.read.story.book.nreader.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.ArrayIteratorKt;

public final class ReadRewardManager {
    public static final Companion Companion = new Companion(null);
    /**
     * Built on first access through RewardManagerInitializer, which calls the public constructor;
     * LazyKt.lazy with no mode argument synchronizes that first build, so all callers get the same
     * instance.
     */
    private static final Lazy<ReadRewardManager> instanceLazy = LazyKt.lazy((Function0) RewardManagerInitializer.INSTANCE);
    /**
     * Static, so one monitor serves every instance; setDailyTasks, setChapterTasks, resetAllTasks
     * and the recorded-string methods lock on it, while the reading-time callbacks, including the
     * refreshTaskStates call from onReadingTick, do not.
     */
    private static final Object lock = new Object();
    /**
     * Task the reward UI is steered to; chosen by refreshTaskStates and resetAllTasks, and it
     * keeps its previous value when refreshTaskStates finds no daily task that qualifies.
     */
    private RTaskInfoItem currentTask;
    private String lastTaskType;
    private List<RTaskInfoItem> chapterTasks;
    private List<RTaskInfoItem> dailyTasks;
    private List<NRCoinsFreeAdRedeem> freeAdRedeems;
    /**
     * Length of one ad-free period in milliseconds; 300000 ms (5 minutes) is both the initial
     * value and the fallback used by setFreeAdDuration.
     */
    private long freeAdDuration = 300000L;
    /**
     * Milliseconds of reward reading counted for the current day; restored at construction, grown
     * when spans close, and zeroed by a day change in saveTodayReadingTime or by resetAllTasks.
     */
    private long todayReadingTime;
    private long sessionStartTime;
    /**
     * SystemClock.elapsedRealtime at the start of the open reading span, or 0 when no span is
     * open; the callbacks add the difference only when it is positive.
     */
    private long readStartElapsed;
    private long readingBaseTime;
    private int rewardCount;
    private int recReadChapters = 3; // 需要阅读的章节数
    private boolean breakDownPopShown;
    private boolean redeemPopShown;
    /** Set after a sign-in started from the task center, so its next resume reloads the page. */
    private boolean needRefreshOnResume;
    /** The star-expiry tip from the last task center or reward answer. */
    private String starExpireTip;
    /**
     * Latch pair that lets consumeFreeAdTime report running out of ad-free time once; both are set
     * together, and a positive setFreeAdLeftTime clears both.
     */
    private boolean freeAdOverByReader;
    private boolean freeAdOverByBg;
    /**
     * Remaining ad-free time in milliseconds; any positive value makes isFreeAdActive true, and
     * the value is stored under FREE_CARD_LEFT_TIME.
     */
    private long freeAdLeftTime;
    private int freeAdLevel;
    private int adRecordLimit = 15;
    /**
     * Replaced as a whole by setRecordedStrings; getFirstRecordedString reads its head without
     * removing it.
     */
    private ArrayList<String> queuedStrings;
    private ArrayList<RBookInfo> recommendedBooks;
    /**
     * Stays 0 until setTaskTimeoutSeconds runs; getTaskTimeoutMs returns 5 minutes for any value
     * that is not positive.
     */
    private int taskTimeoutMs;
    private int payingUserValue;

    /**
     * The constructor restores the day's reading time and any saved ad-free time before the shared
     * instance is handed out.
     */
    public ReadRewardManager() {
        loadDailyRewardState();
    }

    public final long getFreeAdDuration() {
        return this.freeAdDuration;
    }

    public final void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public final long getSessionStartTime() {
        return this.sessionStartTime;
    }

    public final void setSessionStartTime(long sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public final void setBreakDownPopShown(boolean shown) {
        this.breakDownPopShown = shown;
    }

    public final boolean isBreakDownPopShown() {
        return this.breakDownPopShown;
    }

    public final void setRedeemPopShown(boolean shown) {
        this.redeemPopShown = shown;
    }

    public final boolean isRedeemPopShown() {
        return this.redeemPopShown;
    }

    /**
     * Called by the task center's daily list each time it binds a reading task row; the type of
     * the row bound last is kept.
     */
    public final void recordTaskType(String taskType) {
        this.lastTaskType = taskType;
    }

    public final void setNeedRefreshOnResume(boolean needRefresh) {
        this.needRefreshOnResume = needRefresh;
    }

    public final boolean needRefreshOnResume() {
        return this.needRefreshOnResume;
    }

    public final void setStarExpireTip(String tip) {
        this.starExpireTip = tip;
    }

    public final String getStarExpireTip() {
        return this.starExpireTip;
    }

    /** Closing the star-expiry tip is kept, so it stays closed on later visits. */
    public final void setStarTipsClosed(boolean closed) {
        // Kept in the key-value store, unlike the pop-up flags above, so the closed state survives
        // a restart.
        KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").put("STAR_TIPS_CLOSED", closed);
    }

    public final boolean isStarTipsClosed() {
        return KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").getBoolean("STAR_TIPS_CLOSED", false);
    }

    public final void setReadingBaseTime(long readingBaseTime) {
        this.readingBaseTime = readingBaseTime;
    }

    /**
     * A saved reading time is used only if its saved date equals today's compact date; otherwise
     * the day starts at 0. The date is not rewritten here; saveTodayReadingTime records the new
     * date later.
     */
    private final void loadDailyRewardState() {
        String savedDate = KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").getString("DAILY_READING_REWARD_DATE", "");
        String str = savedDate == null ? "" : savedDate;
        if (TextUtils.equals(DateUtils2.getTodayCompact(), str)) {
            long savedTime = KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").getLong("DAILY_READING_REWARD_TIME", 0L);
            this.todayReadingTime = savedTime;
        } else {
            this.todayReadingTime = 0L;
        }
        // Restored only when the key exists, so a first launch keeps the field default of 0; the
        // stored value is in milliseconds, as setFreeAdLeftTime writes it.
        if (KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").contains("FREE_CARD_LEFT_TIME")) {
            long leftTime = KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").getLong("FREE_CARD_LEFT_TIME", -1L);
            this.freeAdLeftTime = leftTime;
        }
        AppLogger.log("NP_REWARD_TASK_REDEEM", Intrinsics.stringPlus("init reward data, today reading reward time: ", Long.valueOf(toSeconds(this.todayReadingTime))).concat(" s"));
    }

    public final void setFreeCardUsed(boolean used) {
        // Written to the default store, not to NP_REWARD_REDEEM_KV like the other reward keys.
        KeyValueStore.Companion.getDefault().put("FREE_CARD_IS_USED", used);
    }

    public final void setRecReadChapters(int recReadChapters) {
        // Zero or negative counts fall back to 3; for example, 0 gives 3 and 5 stays 5.
        this.recReadChapters = recReadChapters <= 0 ? 3 : recReadChapters;
    }

    public final int getRecReadChapters() {
        return this.recReadChapters;
    }

    public final void setFreeAdDuration(long seconds) {
        // Input is in seconds. Anything under 120 s falls back to 300000 ms; for example, 90 gives
        // 300000 and 600 gives 600000.
        this.freeAdDuration = seconds >= 2 * 60 ? seconds * 1000L : 300000L;
    }

    public final void setAdRecordLimit(int limit) {
        // Zero or negative limits fall back to 15.
        this.adRecordLimit = limit <= 0 ? 15 : limit;
    }

    public final int getAdRecordLimit() {
        return this.adRecordLimit;
    }

    public final void setTaskTimeoutSeconds(int seconds) {
        // Seconds become milliseconds, so 30 gives 30000; zero or negative gives 300000 (5
        // minutes).
        this.taskTimeoutMs = seconds > 0 ? seconds * 1000 : 5 * 60 * 1000;
    }

    public final int getTaskTimeoutMs() {
        return this.taskTimeoutMs <= 0 ? 5 * 60 * 1000 : this.taskTimeoutMs;
    }

    public final void setPayingUserValue(Integer num) {
        // A null value is stored as 0, which isPayingUserEligible does not treat as paying.
        this.payingUserValue = num == null ? 0 : num;
    }

    public final boolean isPayingUserEligible() {
        AppLogger.log("N_PURCHASE_PAYING_USER_VALUE", "purchasePayingUserValue=" + this.payingUserValue);
        // Any one of three sources is enough: a stored value of exactly 1, the paying feature
        // flag, or a purchase that RCoinManager reports.
        return this.payingUserValue == 1 || FeatureFlags.INSTANCE.isPayingEnabled() || RCoinManager.Companion.get().isPurchased();
    }

    /**
     * Replaces the redeem options as given; findAffordableRedeem scans this list in its stored
     * order, so that order decides the result.
     */
    public final void setFreeAdRedeems(int level, List<NRCoinsFreeAdRedeem> redeems) {
        this.freeAdLevel = level;
        this.freeAdRedeems = redeems;
    }

    public final NRCoinsFreeAdRedeem findAffordableRedeem() {
        // The RCoin balance is read once, before the scan.
        int balance = RCoinManager.Companion.get().loadRcoinBalance();
        List<NRCoinsFreeAdRedeem> redeems = this.freeAdRedeems;
        // A null or empty list skips the scan and returns null.
        if (redeems != null && (redeems == null ? 0 : redeems.size()) > 0) {
            List<NRCoinsFreeAdRedeem> sizeList = this.freeAdRedeems;
            int lastIndex = (sizeList == null ? 0 : sizeList.size()) - 1;
            List<NRCoinsFreeAdRedeem> maxList = this.freeAdRedeems;
            // maxRedeem is simply the first item and minRedeem the last; comparing their costs
            // picks the scan direction.
            NRCoinsFreeAdRedeem maxRedeem = maxList == null ? null : CollectionsKt.first(maxList);
            List<NRCoinsFreeAdRedeem> minList = this.freeAdRedeems;
            NRCoinsFreeAdRedeem minRedeem = minList == null ? null : CollectionsKt.last(minList);
            if (lastIndex < 0) {
                return null;
            }
            int index = 0;
            while (true) {
                int cost;
                List<NRCoinsFreeAdRedeem> result;
                NRCoinsFreeAdRedeem lowRedeem;
                List<NRCoinsFreeAdRedeem> current;
                NRCoinsFreeAdRedeem highRedeem;
                int nextIndex = index + 1;
                // scan from the side given by the order of the two end items, returning the first affordable one
                if ((maxRedeem == null ? 0 : maxRedeem.getCostRCoinsNum()) > (minRedeem == null ? 0 : minRedeem.getCostRCoinsNum())) {
                    // The first item costs more than the last, so the walk goes from index 0
                    // upward: with costs [100, 50, 20] and a balance of 60, 100 is skipped and the
                    // 50 option is returned.
                    current = this.freeAdRedeems;
                    // A null item counts as cost 0, so it is returned whenever the balance is not
                    // negative.
                    cost = current != null && (highRedeem = current.get(index)) != null ? highRedeem.getCostRCoinsNum() : 0;
                    if (cost <= balance) {
                        result = this.freeAdRedeems;
                        if (result == null) {
                            return null;
                        }
                        return result.get(index);
                    }
                } else {
                    // Otherwise the walk goes from the end down, so ascending costs [20, 50, 100]
                    // with a balance of 60 also return the 50 option. Equal end costs take this
                    // branch too. In a sorted list, either direction yields the costliest option
                    // the balance covers.
                    current = this.freeAdRedeems;
                    cost = current != null && (lowRedeem = current.get(lastIndex - index)) != null ? lowRedeem.getCostRCoinsNum() : 0;
                    if (cost <= balance) {
                        result = this.freeAdRedeems;
                        if (result == null) {
                            return null;
                        }
                        return result.get(lastIndex - index);
                    }
                }
                // The loop stops after the last index, so when nothing is affordable the method
                // ends at the null return.
                if (index == lastIndex) break;
                index = nextIndex;
            }
        }
        return null;
    }

    /**
     * Looks only at a current task of type read_time_once; it returns true when the daily list is
     * non-empty and holds a task that is complete but not yet claimed.
     */
    public final boolean hasUnfinishedReadTimeTask() {
        RTaskInfoItem rTaskInfoItem = this.currentTask;
        if (!TextUtils.equals(rTaskInfoItem == null ? null : rTaskInfoItem.getTaskType(), "read_time_once")) {
            return false;
        }
        List<RTaskInfoItem> list = this.dailyTasks;
        boolean hasUnclaimed = false;
        if (list != null) {
            for (RTaskInfoItem task : list) {
                if (!task.isComplete() || task.isClaimed()) continue;
                hasUnclaimed = true;
            }
        }
        List<RTaskInfoItem> list2 = this.dailyTasks;
        if (((list2 == null || list2.isEmpty()) ? 1 : 0) != 0) return false;
        return hasUnclaimed;
    }

    /**
     * A null type falls back to the current task's type, and an empty result returns null. The
     * type only picks the list: read_time_once searches the daily tasks, any other type searches
     * the chapter tasks. In both, the first complete but unclaimed task is returned, whatever its
     * own type.
     */
    public final RTaskInfoItem findTask(String taskType) {
        if (taskType == null) {
            RTaskInfoItem rTaskInfoItem = this.currentTask;
            if (rTaskInfoItem != null) {
                taskType = rTaskInfoItem.getTaskType();
                if (taskType == null) {
                    taskType = "";
                }
            } else {
                taskType = "";
            }
        }
        if (TextUtils.isEmpty((CharSequence) taskType)) {
            return null;
        }
        if (TextUtils.equals((CharSequence) taskType, "read_time_once")) {
            List<RTaskInfoItem> list = this.dailyTasks;
            if (list == null) {
                return null;
            }
            for (RTaskInfoItem nextItem : list) {
                if (!nextItem.isComplete() || nextItem.isClaimed()) continue;
                return nextItem;
            }
            return null;
        }
        List<RTaskInfoItem> list = this.chapterTasks;
        if (list == null) {
            return null;
        }
        for (RTaskInfoItem nextItem : list) {
            if (!nextItem.isComplete() || nextItem.isClaimed()) continue;
            return nextItem;
        }
        return null;
    }

    /**
     * Marks every task in both lists whose name equals taskName as claimed, duplicates included;
     * Intrinsics.areEqual lets a null taskName match tasks with a null name. Complete flags and
     * currentTask wait for the next refreshTaskStates call.
     */
    public final void markTaskDone(String taskName) {
        List<RTaskInfoItem> list = this.dailyTasks;
        if (list != null) {
            for (RTaskInfoItem rTaskInfoItem : list) {
                String name = rTaskInfoItem.getTaskName();
                if (!Intrinsics.areEqual(taskName, name)) continue;
                rTaskInfoItem.setClaimed(true);
            }
        }
        List<RTaskInfoItem> list2 = this.chapterTasks;
        if (list2 != null) {
            for (RTaskInfoItem rTaskInfoItem : list2) {
                String name = rTaskInfoItem.getTaskName();
                if (!Intrinsics.areEqual(taskName, name)) continue;
                rTaskInfoItem.setClaimed(true);
            }
        }
    }

    public final void setDailyTasks(List<RTaskInfoItem> tasks) {
        // A null list is ignored, so the previous daily tasks stay.
        if (tasks == null) return;
        synchronized (lock) {
            // Unless isUpdatedApp returns true for the app context, the two start-book tasks are
            // left out of a fresh list. Otherwise the caller's own list is kept, and the sort
            // below reorders it in place.
            if (!DeviceUtils.INSTANCE.isUpdatedApp(AppContextHolder.companion.getContext())) {
                ArrayList<RTaskInfoItem> filtered = new ArrayList<>();
                for (RTaskInfoItem nextItem : tasks) {
                    if (Intrinsics.areEqual(nextItem.getTaskName(), "reward_start_book_3_chapters")) continue;
                    if (Intrinsics.areEqual(nextItem.getTaskName(), "start_book")) continue;
                    filtered.add(nextItem);
                }
                this.dailyTasks = filtered;
            } else {
                this.dailyTasks = tasks;
            }
            List<RTaskInfoItem> list2 = this.dailyTasks;
            if (list2 != null) {
                // Sorted by ascending getTaskMaxTime. This order decides which task
                // refreshTaskStates leaves in currentTask, since its daily loop keeps the last
                // match.
                CollectionsKt.sortWith((List) list2, (Comparator) new TaskTimeComparator());
            }
            // Refreshed while the lock is still held, so the new tasks get complete flags and a
            // currentTask from the reading time already counted.
            this.refreshTaskStates();
            Unit unit = Unit.INSTANCE;
        }
    }

    public final void setChapterTasks(List<RTaskInfoItem> tasks) {
        if (tasks == null) return;
        synchronized (lock) {
            // The caller's list is stored as is and sorted in place below.
            this.chapterTasks = tasks;
            List<RTaskInfoItem> list2 = this.chapterTasks;
            if (list2 != null) {
                // ChapterTaskComparator also orders by getTaskMaxTime rather than chapter count,
                // so read_chapters tasks follow that field.
                CollectionsKt.sortWith((List) list2, (Comparator) new ChapterTaskComparator());
            }
            this.refreshTaskStates();
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Runs after each task list change and on every reading tick. It sets complete flags by
     * comparing todayReadingTime in milliseconds with getTaskMaxTime in seconds, or
     * getReadChapterCount with getChapters. It then chooses currentTask from the daily tasks, and
     * from the chapter tasks when every daily task is claimed or currentTask is null.
     */
    private final void refreshTaskStates() {
        boolean allClaimed = true;
        List<RTaskInfoItem> dailyList = this.dailyTasks;
        if (dailyList != null) {
            for (RTaskInfoItem rTaskInfoItem : dailyList) {
                rTaskInfoItem.setCurrentFinishTime(this.todayReadingTime);
                // Task max time is in seconds, so 300 needs 300000 ms. The > 0 test keeps a
                // zero-second task incomplete until some reward time is counted.
                boolean reached = this.todayReadingTime >= rTaskInfoItem.getTaskMaxTime() * 1000L && this.todayReadingTime > 0L;
                rTaskInfoItem.setComplete(reached);
                // A task with no time requirement still counts as complete while ReadTimeTracker
                // reports reading, even before any reward time is counted.
                if (rTaskInfoItem.getTaskMaxTime() <= 0 && this.todayReadingTime <= 0L && ReadTimeTracker.companion.getInstance().getReading()) {
                    rTaskInfoItem.setComplete(true);
                }
                // allClaimed stays true when the daily list is null or empty, which sends
                // selection on to the chapter tasks.
                if (!rTaskInfoItem.isClaimed()) {
                    allClaimed = false;
                }
            }
        }
        List<RTaskInfoItem> list = this.dailyTasks;
        if (list != null) {
            // Each match overwrites currentTask, so the last daily task in list order wins if it
            // is either short of its time or complete but unclaimed; with no match, the old
            // currentTask stays.
            for (RTaskInfoItem rTaskInfoItem : list) {
                if (!rTaskInfoItem.isComplete() && this.todayReadingTime < rTaskInfoItem.getTaskMaxTime() * 1000L) {
                    this.currentTask = rTaskInfoItem;
                }
                if (!rTaskInfoItem.isComplete() || rTaskInfoItem.isClaimed()) continue;
                this.currentTask = rTaskInfoItem;
            }
        }
        List<RTaskInfoItem> chapterList = this.chapterTasks;
        if (chapterList != null) {
            for (RTaskInfoItem rTaskInfoItem : chapterList) {
                rTaskInfoItem.setCurrentFinishTime(this.todayReadingTime);
                // read_chapters tasks compare the per-user chapter count with getChapters; other
                // chapter tasks use the same time rule as daily tasks.
                boolean reached = TextUtils.equals(rTaskInfoItem.getTaskType(), "read_chapters") ? this.getReadChapterCount() >= rTaskInfoItem.getChapters() : this.todayReadingTime >= rTaskInfoItem.getTaskMaxTime() * 1000L && this.todayReadingTime > 0L;
                rTaskInfoItem.setComplete(reached);
            }
        }
        RTaskInfoItem current = this.currentTask;
        // A claimed read_chapters current task is dropped, so the chapter scan below can move on
        // to the next task.
        if (current != null && TextUtils.equals(current.getTaskType(), "read_chapters") && current.isClaimed()) {
            this.currentTask = null;
        }
        // once the daily tasks are all claimed or none is pending, pick the next chapter task
        if (allClaimed || this.currentTask == null) {
            List<RTaskInfoItem> list5 = this.chapterTasks;
            if (list5 == null) return;
            // The first unclaimed read_chapters task is chosen whether or not its count is
            // reached; any other type is chosen only if it is neither complete nor past its time.
            // For example, with 4 chapters read and an unclaimed 3-chapter task listed first, that
            // task is chosen so it can be claimed.
            for (RTaskInfoItem rTaskInfoItem : list5) {
                if (TextUtils.equals(rTaskInfoItem.getTaskType(), "read_chapters")) {
                    if (rTaskInfoItem.isClaimed()) continue;
                    if (this.getReadChapterCount() < rTaskInfoItem.getChapters()) {
                        this.currentTask = rTaskInfoItem;
                        break;
                    }
                    if (this.getReadChapterCount() < rTaskInfoItem.getChapters() || rTaskInfoItem.isClaimed()) continue;
                    this.currentTask = rTaskInfoItem;
                    break;
                }
                if (rTaskInfoItem.isComplete() || this.todayReadingTime >= rTaskInfoItem.getTaskMaxTime() * 1000L) continue;
                this.currentTask = rTaskInfoItem;
                break;
            }
            return;
        }
    }

    /**
     * Returns (all reached, none left to claim). The first value is false if any daily or chapter
     * task is short of its time or chapter target. The second turns false only when a reached task
     * is still unclaimed. For example, daily tasks of 60 s and 600 s at 120 s read, with the 60 s
     * task claimed, give (false, true).
     */
    public final Pair<Boolean, Boolean> getTaskCompletionState() {
        boolean allClaimedResult;
        boolean allReachedResult;
        boolean allReached = true;
        boolean allClaimed = true;
        List<RTaskInfoItem> dailyList = this.dailyTasks;
        if (dailyList != null) {
            for (RTaskInfoItem rTaskInfoItem : dailyList) {
                if (this.todayReadingTime < rTaskInfoItem.getTaskMaxTime() * 1000L) {
                    allReached = false;
                }
                if (allClaimed && this.todayReadingTime >= rTaskInfoItem.getTaskMaxTime() * 1000L && !rTaskInfoItem.isClaimed()) {
                    allClaimed = false;
                }
            }
        }
        List<RTaskInfoItem> list = this.chapterTasks;
        if (list != null) {
            for (RTaskInfoItem rTaskInfoItem : list) {
                if (TextUtils.equals(rTaskInfoItem.getTaskType(), "read_chapters")) {
                    if (this.getReadChapterCount() < rTaskInfoItem.getChapters()) {
                        allReached = false;
                    }
                    if (!allClaimed) continue;
                    if (this.getReadChapterCount() < rTaskInfoItem.getChapters() || rTaskInfoItem.isClaimed()) continue;
                    allClaimed = false;
                    continue;
                }
                if (this.todayReadingTime < rTaskInfoItem.getTaskMaxTime() * 1000L) {
                    allReached = false;
                }
                if (!allClaimed) continue;
                if (this.todayReadingTime < rTaskInfoItem.getTaskMaxTime() * 1000L || rTaskInfoItem.isClaimed()) continue;
                allClaimed = false;
            }
        }
        List<RTaskInfoItem> dailyCheck = this.dailyTasks;
        List<RTaskInfoItem> chapterCheck = this.chapterTasks;
        // both task lists loaded but empty
        if (dailyCheck != null && dailyCheck.isEmpty() && chapterCheck != null && chapterCheck.isEmpty()) {
            // Two loaded but empty lists report nothing reached and nothing to claim; when both
            // lists are null, the loops are skipped and the result is (true, true).
            allReachedResult = false;
            allClaimedResult = true;
        } else {
            allReachedResult = allReached;
            allClaimedResult = allClaimed;
        }
        return new Pair<Boolean, Boolean>(allReachedResult, allClaimedResult);
    }

    /**
     * True only if every daily and chapter task is claimed; a null list counts as done, and
     * complete flags are not checked.
     */
    public final boolean allTasksDone() {
        boolean allClaimed = true;
        List<RTaskInfoItem> dailyList = this.dailyTasks;
        if (dailyList != null) {
            for (RTaskInfoItem rTaskInfoItem : dailyList) {
                if (rTaskInfoItem.isClaimed()) continue;
                allClaimed = false;
                break;
            }
        }
        List<RTaskInfoItem> list = this.chapterTasks;
        if (list == null) return allClaimed;
        Iterator<RTaskInfoItem> iterator = list.iterator();
        // The chapter scan returns false at the first unclaimed task; otherwise it returns the
        // daily result.
        do {
            if (!iterator.hasNext()) return allClaimed;
        } while (iterator.next().isClaimed());
        return false;
    }

    public final RTaskInfoItem getCurrentTask() {
        return this.currentTask;
    }

    public final List<RTaskInfoItem> getChapterTasks() {
        return this.chapterTasks;
    }

    public final List<RTaskInfoItem> getDailyTasks() {
        return this.dailyTasks;
    }

    /**
     * Input is in seconds and is stored in milliseconds, so 600 gives 600000.
     */
    public final void setFreeAdLeftTime(long seconds) {
        this.freeAdLeftTime = seconds * 1000L;
        // A positive time starts a fresh ad-free period. Both run-out latches reset so the next
        // exhaustion is reported again. The open reading span is closed and saved first, because
        // while ad-free is active the reading callbacks return before any timing.
        if (this.freeAdLeftTime > 0L) {
            this.freeAdOverByBg = false;
            this.freeAdOverByReader = false;
            long elapsed = this.readStartElapsed > 0L ? SystemClock.elapsedRealtime() - this.readStartElapsed : 0L;
            if (elapsed > 0L) {
                this.todayReadingTime += elapsed;
            }
            this.readStartElapsed = 0L;
            this.saveTodayReadingTime();
        }
        // Stored even when zero or negative, so the constructor later restores exactly this value.
        KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").put("FREE_CARD_LEFT_TIME", this.freeAdLeftTime);
        AppLogger.log("NP_REWARD_TASK_REDEEM", Intrinsics.stringPlus("set redeem free ad left time: ", Long.valueOf(toSeconds(this.freeAdLeftTime))).concat(" s"));
    }

    public final void resetAllTasks() {
        this.readStartElapsed = 0L;
        this.todayReadingTime = 0L;
        // These three are cleared before taking the lock, and the stored FREE_CARD_LEFT_TIME is
        // not rewritten here.
        this.freeAdLeftTime = 0L;
        synchronized (lock) {
            List<RTaskInfoItem> list = this.chapterTasks;
            if (list != null) {
                for (RTaskInfoItem rTaskInfoItem : list) {
                    rTaskInfoItem.setClaimed(false);
                    rTaskInfoItem.setComplete(false);
                    rTaskInfoItem.setCurrentFinishTime(0L);
                }
            }
            List<RTaskInfoItem> list2 = this.chapterTasks;
            // The first chapter task becomes current. The first daily task then replaces it when
            // the daily list is non-null, which gives null if that list is empty.
            this.currentTask = list2 == null ? null : CollectionsKt.firstOrNull(list2);
            if ((list = this.dailyTasks) != null) {
                for (RTaskInfoItem rTaskInfoItem2 : list) {
                    rTaskInfoItem2.setClaimed(false);
                    rTaskInfoItem2.setComplete(false);
                    rTaskInfoItem2.setCurrentFinishTime(0L);
                }
            }
            if (this.dailyTasks != null) {
                list = this.dailyTasks;
                this.currentTask = list == null ? null : CollectionsKt.firstOrNull(list);
                Unit unit = Unit.INSTANCE;
            }
        }
        // Storing 0 with today's date means a restart on the same day also starts from zero.
        KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").put("DAILY_READING_REWARD_TIME", 0L);
        KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").put("DAILY_READING_REWARD_DATE", DateUtils2.getTodayCompact());
    }

    /**
     * Returns false only when no ad-free time is left, the user is not a logged-in VIP and the
     * read-reward flag is off. Any one of those conditions makes the reading callbacks skip reward
     * timing.
     */
    public final boolean isFreeAdActive() {
        if (this.freeAdLeftTime <= 0L) {
            NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
            if (!(userInfo != null && userInfo.isLoggedInVip()) && !FeatureFlags.INSTANCE.isReadRewardEnabled()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts ad-free time down from two kinds of check: a reader check (tracker reading and
     * fromReader true) and a background check (tracker not reading and fromReader false). Any
     * other combination changes nothing and returns false. Only the call that first sees the time
     * run out returns true.
     */
    public final boolean consumeFreeAdTime(long elapsed, boolean fromReader) {
        if (this.freeAdLeftTime <= 0L) {
            return false;
        }
        if (ReadTimeTracker.companion.getInstance().getReading() && fromReader) {
            // The time runs out when at least 1 ms is left and no more than elapsed. For example,
            // 30000 left with elapsed 45000 ends at 0, while 60000 left just drops to 15000 and
            // returns false.
            boolean runsOut = 1L <= this.freeAdLeftTime && this.freeAdLeftTime <= elapsed;
            if (runsOut) {
                this.freeAdLeftTime -= elapsed;
                if (this.freeAdLeftTime <= 0L) {
                    this.freeAdLeftTime = 0L;
                    // With ad-free over, onReadingResumed opens a new reward span, unless a VIP
                    // login or the reward flag keeps isFreeAdActive true.
                    this.onReadingResumed();
                }
                AppLogger.log("NP_REWARD_TASK_REDEEM", Intrinsics.stringPlus("free ad time is over by reader check, left time: ", Long.valueOf(toSeconds(this.freeAdLeftTime))).concat(" s"));
                // Both latches are set together so the background check cannot report the same
                // run-out again.
                if (this.freeAdOverByReader) return false;
                this.freeAdOverByReader = true;
                this.freeAdOverByBg = true;
                return true;
            }
            this.freeAdLeftTime -= elapsed;
            AppLogger.log("NP_REWARD_TASK_REDEEM", Intrinsics.stringPlus("free ad time by reader check, left time: ", Long.valueOf(toSeconds(this.freeAdLeftTime))).concat(" s"));
            return false;
        }
        // Background path: the same countdown as the reader path, applied only while the tracker
        // reports not reading.
        if (!ReadTimeTracker.companion.getInstance().getReading() && !fromReader) {
            boolean runsOut = 1L <= this.freeAdLeftTime && this.freeAdLeftTime <= elapsed;
            if (runsOut) {
                this.freeAdLeftTime -= elapsed;
                if (this.freeAdLeftTime <= 0L) {
                    this.freeAdLeftTime = 0L;
                    this.onReadingResumed();
                }
                AppLogger.log("NP_REWARD_TASK_REDEEM", Intrinsics.stringPlus("free ad time is over by bg check, left time: ", Long.valueOf(toSeconds(this.freeAdLeftTime))).concat(" s"));
                if (this.freeAdOverByBg) return false;
                this.freeAdOverByBg = true;
                this.freeAdOverByReader = true;
                return true;
            }
            this.freeAdLeftTime -= elapsed;
            AppLogger.log("NP_REWARD_TASK_REDEEM", Intrinsics.stringPlus("free ad time by bg check, left time: ", Long.valueOf(toSeconds(this.freeAdLeftTime))).concat(" s"));
            return false;
        }
        return false;
    }

    /**
     * Kotlin default-argument bridge: mask bit 2 means fromReader was omitted, so it becomes
     * false.
     */
    public static /* synthetic */ boolean consumeFreeAdTime$default(ReadRewardManager readRewardManager, long elapsed, boolean fromReader, int mask, Object marker) {
        return readRewardManager.consumeFreeAdTime(elapsed, (mask & 2) != 0 ? false : fromReader);
    }

    /**
     * Periodic tick: adds the span since the last mark to todayReadingTime, opens a new span and
     * refreshes task states. It does not save; pause and stop do the saving.
     */
    public final void onReadingTick() {
        long elapsed;
        // The time-task handler is started before the skip checks, so it runs even while reward
        // timing is suspended.
        ReadTimeTaskHandler.Companion.getInstance().tryStartTiming();
        if (this.isFreeAdActive()) {
            AppLogger.log("NP_REWARD_TASK_REDEEM", "reading time check -> internal reading by ad free, return. reward reading time: " + this.toSeconds(this.todayReadingTime) + " s");
            return;
        }
        // While a break-down or redeem pop-up flag is set, the mark is neither read nor moved, so
        // that time is added by the first tick after the flag clears.
        if (this.breakDownPopShown) {
            AppLogger.log("NP_REWARD_TASK_REDEEM", "reading time check -> internal reading by break down pop, return. reward reading time: " + this.toSeconds(this.todayReadingTime) + " s");
            return;
        }
        if (this.redeemPopShown) {
            AppLogger.log("NP_REWARD_TASK_REDEEM", "reading time check -> internal reading by redeem pop, return. reward reading time: " + this.toSeconds(this.todayReadingTime) + " s");
            return;
        }
        if (this.readStartElapsed > 0L) {
            elapsed = SystemClock.elapsedRealtime() - this.readStartElapsed;
        } else {
            elapsed = 0;
        }
        if (elapsed > 0L) {
            this.todayReadingTime += elapsed;
        }
        // Restarting the mark after each tick counts each stretch once; ticks at 10 s and 40 s of
        // elapsedRealtime add 30000 ms.
        this.readStartElapsed = SystemClock.elapsedRealtime();
        this.refreshTaskStates();
        AppLogger.log("NP_REWARD_TASK_REDEEM", "reading time check -> internal reading, reward reading time: " + this.toSeconds(this.todayReadingTime) + " s");
    }

    /**
     * Closes and saves the current span, then opens a new one at once, so timing continues across
     * the switch.
     */
    public final void onReadingSwitched() {
        if (this.isFreeAdActive()) return;
        this.onReadingPaused();
        this.readStartElapsed = SystemClock.elapsedRealtime();
    }

    /**
     * Closes the open span into todayReadingTime, leaves no span open and saves; a second pause
     * adds nothing because the mark is then 0.
     */
    public final void onReadingPaused() {
        if (this.isFreeAdActive()) return;
        long elapsed = this.readStartElapsed > 0L ? SystemClock.elapsedRealtime() - this.readStartElapsed : 0L;
        if (elapsed > 0L) {
            this.todayReadingTime += elapsed;
        }
        this.readStartElapsed = 0L;
        this.saveTodayReadingTime();
        AppLogger.log("NP_REWARD_TASK_REDEEM", "reading time check -> pause reading, reward reading time: " + this.toSeconds(this.todayReadingTime) + " s");
    }

    /**
     * The handler hears about the resume even during ad-free time; only the reward span start is
     * skipped. Resuming while a span is open restarts it from now, and the time since the previous
     * mark is not added.
     */
    public final void onReadingResumed() {
        ReadTimeTaskHandler.Companion.getInstance().onReadingResume();
        if (this.isFreeAdActive()) return;
        this.readStartElapsed = SystemClock.elapsedRealtime();
    }

    /**
     * Notifies the handler first, then closes and saves the open span the same way onReadingPaused
     * does.
     */
    public final void onReadingStopped() {
        ReadTimeTaskHandler.Companion.getInstance().onReadingStop();
        if (this.isFreeAdActive()) {
            return;
        }
        long elapsed = this.readStartElapsed > 0L ? SystemClock.elapsedRealtime() - this.readStartElapsed : 0L;
        if (elapsed > 0L) {
            this.todayReadingTime += elapsed;
        }
        this.readStartElapsed = 0L;
        this.saveTodayReadingTime();
        AppLogger.log("NP_REWARD_TASK_REDEEM", "reading time check -> stop reading, reward reading time: " + this.toSeconds(this.todayReadingTime) + " s");
    }

    /**
     * Within the same day it only writes upward, so a smaller in-memory value never lowers the
     * stored one. When the stored date is not today, today's date is stored and both the in-memory
     * and stored time become 0, including any span the caller just added.
     */
    private final void saveTodayReadingTime() {
        String savedDate = KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").getString("DAILY_READING_REWARD_DATE", "");
        String date = savedDate == null ? "" : savedDate;
        if (TextUtils.equals(DateUtils2.getTodayCompact(), date)) {
            long savedTime = KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").getLong("DAILY_READING_REWARD_TIME", 0L);
            if (savedTime < this.todayReadingTime) {
                KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").put("DAILY_READING_REWARD_TIME", this.todayReadingTime);
            }
        } else {
            KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").put("DAILY_READING_REWARD_DATE", DateUtils2.getTodayCompact());
            this.todayReadingTime = 0L;
            KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").put("DAILY_READING_REWARD_TIME", this.todayReadingTime);
        }
    }

    private final long toSeconds(long millis) {
        // Integer division truncates, so 1999 ms gives 1 s.
        return millis / 1000L;
    }

    /**
     * The chapter phrase built from recReadChapters is inserted into the tips string, and that
     * same phrase is then highlighted inside it; the highlight is found only if the tips format
     * actually inserts its argument.
     */
    public final SpannableString buildRewardHint(Context context) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        String chaptersText = context.getString(R.string.reward_reader_need_chapters, Integer.valueOf(this.recReadChapters));
        Intrinsics.checkNotNullExpressionValue(chaptersText, "mContext.getString(R.str\u2026, mRecRewardReadChapters)");
        String tipsText = context.getString(R.string.reward_reader_need_chapters_tips, chaptersText);
        Intrinsics.checkNotNullExpressionValue(tipsText, "mContext.getString(R.str\u2026rs_tips, readChapterTips)");
        return this.buildHighlightedText(tipsText, chaptersText, Color.parseColor("#FEAD1F"));
    }

    private final SpannableString buildHighlightedText(String text, String highlight, int color) {
        SpannableString spannableString = new SpannableString((CharSequence) text);
        // Only the first occurrence is highlighted; indexOf gives -1 when highlight is absent.
        int start = StringsKt.indexOf(text, highlight, 0, false);
        spannableString.setSpan(new ColorSpan(color), start, start + highlight.length(), 17);
        return spannableString;
    }

    public final long getFreeAdMinutes() {
        // Whole minutes, truncated, so 119000 ms gives 1.
        return this.freeAdLeftTime / 1000 / 60;
    }

    /**
     * Starts a reader session: the base time is cleared, the wall-clock start is recorded, and the
     * break-down pop flag is cleared so ticks count again. redeemPopShown is left as it is.
     */
    public final void resetSession() {
        this.readingBaseTime = 0L;
        this.sessionStartTime = System.currentTimeMillis();
        this.breakDownPopShown = false;
    }

    public final void setRecordedStrings(String[] values) {
        // A null array leaves the queue unchanged; otherwise the content is replaced in array
        // order while holding the lock.
        if (values == null) return;
        synchronized (lock) {
            if (this.queuedStrings == null) {
                this.queuedStrings = new ArrayList<>();
            }
            ArrayList<String> current = this.queuedStrings;
            if (current != null) {
                current.clear();
            }
            Iterator iterator = ArrayIteratorKt.iterator(values);
            while (iterator.hasNext()) {
                String value = (String) iterator.next();
                ArrayList<String> arrayList = this.queuedStrings;
                if (arrayList == null) continue;
                arrayList.add(value);
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Reads the first queued string without removing it, returning (true, value) or (false, null).
     * The unlocked emptiness check is repeated under the lock because setRecordedStrings may clear
     * the list in between.
     */
    public final Pair<Boolean, String> getFirstRecordedString() {
        if (this.queuedStrings == null) return new Pair<Boolean, String>(false, null);
        ArrayList<String> arrayList = this.queuedStrings;
        Intrinsics.checkNotNull(arrayList);
        if (arrayList.isEmpty()) return new Pair<Boolean, String>(false, null);
        synchronized (lock) {
            int size = this.queuedStrings == null ? 0 : this.queuedStrings.size();
            if (size > 0) {
                ArrayList<String> arrayList2 = this.queuedStrings;
                Intrinsics.checkNotNull(arrayList2);
                String first = arrayList2.get(0);
                return new Pair<Boolean, String>(true, first);
            }
            Unit unit = Unit.INSTANCE;
            return new Pair<Boolean, String>(false, null);
        }
    }

    public final void setRecommendedBooks(ArrayList<RBookInfo> arrayList) {
        this.recommendedBooks = arrayList;
    }

    /**
     * The per-book record is always updated, even during ad-free time. Only the per-user count
     * that drives read_chapters tasks is skipped then, and the result is false.
     */
    public final boolean recordReadChapter(int bookId, int chapterId) {
        this.recordChapterReadWithAd(bookId, chapterId);
        if (this.isFreeAdActive()) {
            return false;
        }
        // True only when this book and chapter pair is new to the per-user set.
        return this.recordChapterRead(bookId, chapterId);
    }

    private final boolean recordChapterRead(int bookId, int chapterId) {
        Set stringSet = KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").getStringSet(this.getReadChapterRecordKey(), (Set) new HashSet());
        boolean isNew = true;
        // The entry joins the two numbers as text, so book 12, chapter 3 gives "123".
        if (stringSet != null && !stringSet.contains("" + bookId + chapterId)) {
            // SetsKt.plus builds a new set, so the set returned by the store is not modified
            // before it is written back.
            stringSet = SetsKt.plus(stringSet, "" + bookId + chapterId);
            AppLogger.log("read_record_", "find new record, bookId=" + bookId + ", chapterId=" + chapterId);
        } else {
            AppLogger.log("read_record_", "already record");
            isNew = false;
        }
        AppLogger.log("read_record_", Intrinsics.stringPlus("record size =", stringSet == null ? null : Integer.valueOf(stringSet.size())));
        KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").put(this.getReadChapterRecordKey(), stringSet);
        return isNew;
    }

    /**
     * Keeps a per-book set keyed by the book id. From the sixth distinct chapter on, the set holds
     * more than 5 entries and the book goes into the exceed-five set; addExceedFiveBook skips ids
     * already there.
     */
    private final boolean recordChapterReadWithAd(int bookId, int chapterId) {
        Set stringSet = KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").getStringSet(String.valueOf(bookId), (Set) new HashSet());
        boolean isNew = true;
        if (stringSet != null && !stringSet.contains("" + bookId + chapterId)) {
            stringSet = SetsKt.plus(stringSet, "" + bookId + chapterId);
            if (stringSet.size() > 5) {
                this.addExceedFiveBook(bookId);
            }
            AppLogger.log("read_record_include_ad_", "find new record, bookId=" + bookId + ", chapterId=" + chapterId);
        } else {
            AppLogger.log("read_record_include_ad_", "already record");
            isNew = false;
        }
        AppLogger.log("read_record_", Intrinsics.stringPlus("record size =", stringSet == null ? null : Integer.valueOf(stringSet.size())));
        KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").put(String.valueOf(bookId), stringSet);
        return isNew;
    }

    private final void addExceedFiveBook(int bookId) {
        Set stringSet = KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").getStringSet("USER_READ_EXCEED_5_CHAPTER_RECORD", (Set) new HashSet());
        // Adds the book id only if it is absent; a null stored set is passed back unchanged.
        Set updated = stringSet != null && !stringSet.contains(String.valueOf(bookId)) ? SetsKt.plus(stringSet, String.valueOf(bookId)) : stringSet;
        KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").put("USER_READ_EXCEED_5_CHAPTER_RECORD", updated);
    }

    private final String getReadChapterRecordKey() {
        // The key joins the user id and active days before a fixed suffix, so a change in either
        // starts a fresh, empty chapter record and count.
        return "" + this.getUserId() + UserInfoStore.INSTANCE.getActiveDays() + "USER_READ_CHAPTER_RECORD";
    }

    public final int getExceedFiveChapterCount() {
        // Counts books with more than 5 recorded chapters, not chapters.
        Set<String> stringSet = KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").getStringSet("USER_READ_EXCEED_5_CHAPTER_RECORD", (Set) new HashSet());
        if (stringSet == null) return 0;
        return stringSet.size();
    }

    public final int getReadChapterCount() {
        // Size of the current per-user chapter set; refreshTaskStates and getTaskCompletionState
        // compare it with each read_chapters target.
        Set<String> stringSet = KeyValueStore.Companion.get("NP_REWARD_REDEEM_KV").getStringSet(this.getReadChapterRecordKey(), (Set) new HashSet());
        if (stringSet == null) return 0;
        return stringSet.size();
    }

    public final String getUserId() {
        // Read from the SERVER_OFFER_WALL_KEY store, not from NP_REWARD_REDEEM_KV.
        return KeyValueStore.Companion.get("SERVER_OFFER_WALL_KEY").getString("USER_ID", "");
    }

    public static final Lazy getInstanceLazy() { return instanceLazy; }

    /** The shared manager, for Kotlin callers. */
    public static ReadRewardManager getInstance() {
        return Companion.getInstance();
    }
    public final int getRewardCount() { return rewardCount; }

    public static final class Companion {
        private Companion() {
        }

        public final ReadRewardManager getInstance() {
            return (ReadRewardManager) ReadRewardManager.getInstanceLazy().getValue();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
