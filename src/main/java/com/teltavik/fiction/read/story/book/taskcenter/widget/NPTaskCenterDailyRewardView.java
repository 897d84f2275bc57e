/*
 * A task-center panel with several reward sections: a reading-gift banner, a game-task banner,
 * gold-coin bubbles, a paged starfavor task list and a daily-read task list. Callers fill each
 * section through its own bind method. bindTasks stores the presenter, source, claim flag and
 * refresh callback that later clicks and claims depend on, so it should run before any claim. A
 * starfavor tap goes to openTask, which records a pending task and start time; onResume then
 * checks the time away and claims the reward. Claims go to the presenter with callback objects
 * that update balances and notify the registered DailyClaimedListener.
 */
package com.teltavik.fiction.read.story.book.taskcenter.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPHBTaskBannerView;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPReadingGiftBannerView;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPH5TaskV2;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPHBTaskInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTaskBubblesItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;

import feature.taskcenter.MainActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.BookListAdapter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DailyTaskAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.ItemDelegate;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import app.discover.adapter.LibraryAdder;
import app.discover.adapter.LoginManager;
import kotlin.collections.MapsKt;
import app.discover.adapter.PageNavigator;
import kotlin.TuplesKt;
import kotlin.Pair;
import app.discover.adapter.PromoHelper;
import app.discover.adapter.RCoinManager;
import app.discover.adapter.RewardEventReporter;
import app.discover.adapter.ReadGameTaskState;
import app.discover.adapter.ReadRewardManager;
import app.discover.adapter.ReadTimeTaskHandler;
import app.discover.adapter.ReadingGiftTracker;
import app.discover.adapter.StarfavorTaskAdapter;
import app.discover.adapter.TaskBubbleCallback;
import app.discover.adapter.TaskCenterPresenter;
import kotlin.Unit;

public final class NPTaskCenterDailyRewardView extends FrameLayout {
    /**
     * Built on first use; its click callback sends taps on starfavor tasks to openTask.
     */
    private final Lazy starfavorAdapterLazy;
    /**
     * Entry-point name passed to analytics and checked by jumpToHome; starts as an empty string.
     */
    private String source;
    private BookListAdapter dailyReadAdapter;
    /**
     * Set by bindTasks and run when a daily task row asks for a refresh.
     */
    private Function0<Unit> refreshCallback;
    /**
     * Current starfavor data; advanceStarfavorPage slices its task list into pages.
     */
    private NPH5TaskV2 starfavorTask;
    /**
     * Start index of the next page to show; reset to 0 by bindStarfavorTasks and whenever a page
     * reaches the end of the list.
     */
    private int starfavorOffset;
    /**
     * Tasks per starfavor page, set to 3 in the constructor.
     */
    private int starfavorPageSize;
    /**
     * When true, filterVisibleTasks sends no show events for once, read_time_once and daily tasks,
     * apart from the three-chapter start task.
     */
    private boolean hasClaimed;
    /**
     * False until the daily-read list is first set; each later bind passes true to setShownRecord.
     */
    private boolean dailyReadBound;
    /**
     * Every claim goes through this presenter; while it is null, claims are skipped without any
     * callback.
     */
    private TaskCenterPresenter rewardService;
    /**
     * The task opened in the browser and, below, the time it was opened; claimReadTimeReward
     * clears both.
     */
    private RTaskInfoItem pendingTask;
    private long pendingStartMillis;
    /**
     * Receives claim successes and bubble taps; may stay null.
     */
    private DailyClaimedListener claimedListener;

    // Accessors used by the callback classes of this view.
    public static final String getSource(NPTaskCenterDailyRewardView view) {
        return view.source;
    }

    public static final Function0 getRefreshCallback(NPTaskCenterDailyRewardView view) {
        return view.refreshCallback;
    }

    public static final void onTaskClicked(NPTaskCenterDailyRewardView view, RTaskInfoItem item) {
        view.openTask(item);
    }

    public static final void handleTaskAction(NPTaskCenterDailyRewardView view, RTaskInfoItem item, boolean claim) {
        view.handleTaskAction(item, claim);
    }

    public static final void bindDailyReadData(NPTaskCenterDailyRewardView view, List list) {
        view.bindDailyReadData(list);
    }

    public static final DailyClaimedListener getClaimedListener(NPTaskCenterDailyRewardView view) {
        return view.claimedListener;
    }

    /**
     * Casts the lazy value; the adapter is created on the first call.
     */
    private final StarfavorTaskAdapter getMStarfavorAdapter() {
        return (StarfavorTaskAdapter) this.starfavorAdapterLazy.getValue();
    }

    /**
     * Stores the claim context first, so callbacks created later read the new source, presenter
     * and flags.
     */
    public final void bindTasks(List<RTaskInfoItem> items, TaskCenterPresenter rewardService, String source, boolean hasClaimed, Function0<Unit> refreshCallback) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.refreshCallback = refreshCallback;
        this.rewardService = rewardService;
        this.source = source;
        this.hasClaimed = hasClaimed;
        // A null or empty list skips refreshTaskStates, and the daily-read section is then neither
        // rebound nor hidden by this call.
        if (!(items == null || items.isEmpty()))
            refreshTaskStates(items);
        NPReadingGiftInfo readingGiftInfo = ReadTimeTaskHandler.Companion.getInstance().getReadingGiftInfo();
        // The gift banner shows only when gift info exists and reports success; in every other
        // case it is hidden.
        if (readingGiftInfo != null && readingGiftInfo.isSuccess()) {
            NPReadingGiftBannerView v1 = (NPReadingGiftBannerView) this.findViewById(R.id.view_reading_gift_banner);
            if (v1 != null)
                v1.bind(readingGiftInfo);
            NPReadingGiftBannerView v2 = (NPReadingGiftBannerView) this.findViewById(R.id.view_reading_gift_banner);
            if (v2 != null)
                v2.setVisibility(View.VISIBLE);
            ReadingGiftTracker tracker = ReadingGiftTracker.INSTANCE;
            // Gift info is read again for the event; status is 1 when the gift is completed and 0
            // otherwise, including when the info is gone.
            NPReadingGiftInfo giftInfo = ReadTimeTaskHandler.Companion.getInstance().getReadingGiftInfo();
            tracker.trackReadingGiftEvent("reading_gift_entrance_show", MapsKt.mapOf(
                    TuplesKt.to("type", "reward"),
                    TuplesKt.to("status", giftInfo != null && giftInfo.isCompleted() ? 1 : 0)
            ));
        } else {
            NPReadingGiftBannerView v3 = (NPReadingGiftBannerView) this.findViewById(R.id.view_reading_gift_banner);
            if (v3 != null)
                v3.setVisibility(View.GONE);
        }
        // The game-task banner is refreshed on every bindTasks call; it can also be refreshed on
        // its own.
        this.bindHbTaskBanner();
    }

    /**
     * Shows the game-task banner when the game task reports complete, and hides it otherwise. The
     * banner is bound only when task info is also present; without it, the banner turns visible
     * without a new bind.
     */
    public final void bindHbTaskBanner() {
        if (ReadGameTaskState.Companion.getInstance().isTaskComplete()) {
            NPHBTaskBannerView v1 = (NPHBTaskBannerView) this.findViewById(R.id.view_hb_task_banner);
            if (v1 != null)
                v1.setVisibility(View.VISIBLE);
            NPHBTaskInfo hbTaskInfo = ReadGameTaskState.Companion.getInstance().getTaskInfo();
            if (hbTaskInfo != null) {
                NPHBTaskBannerView v2 = (NPHBTaskBannerView) this.findViewById(R.id.view_hb_task_banner);
                if (v2 != null)
                    v2.bind(hbTaskInfo);
            }
        } else {
            NPHBTaskBannerView v3 = (NPHBTaskBannerView) this.findViewById(R.id.view_hb_task_banner);
            if (v3 != null)
                v3.setVisibility(View.GONE);
        }
    }

    public final void bindGoldCoinBubbles(List<NPTaskBubblesItem> bubbles) {
        NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
        // A missing user counts as not VIP.
        boolean vip = userInfo == null ? false : userInfo.isLoggedInVip();
        // Users eligible as paying users and logged-in VIPs see neither bubble view.
        if (!ReadRewardManager.Companion.getInstance().isPayingUserEligible() && !vip) {
            // Fewer than 3 bubbles, or none, hides both views.
            if (bubbles != null && bubbles.size() >= 3) {
                Iterable bubbleItems = (Iterable) bubbles;
                Collection claimedBubbles = (Collection) (new ArrayList());
                Object bubble;
                for (Object element : bubbleItems) {
                    bubble = element;
                    if (((NPTaskBubblesItem) bubble).getClaimed() == 1) {
                        claimedBubbles.add(bubble);
                    }
                }
                // Claimed bubbles are a subset of the list, so this holds only when every bubble
                // is claimed. For example, 4 bubbles with 3 claimed pick the active view and
                // report "get".
                if (((List) claimedBubbles).size() >= bubbles.size()) {
                    RewardEventReporter.INSTANCE.trackRcoinPopShow("done");
                    NPTaskCenterGoldCoinBubblesView v2 = (NPTaskCenterGoldCoinBubblesView) this.findViewById(R.id.view_task_center_gold_coins);
                    if (v2 != null)
                        v2.setVisibility(View.GONE);
                    NPTaskCenterGoldCoinBubblesView v3 = (NPTaskCenterGoldCoinBubblesView) this.findViewById(R.id.view_task_center_gold_coins_complete);
                    if (v3 != null)
                        v3.setVisibility(View.VISIBLE);
                    NPTaskCenterGoldCoinBubblesView v4 = (NPTaskCenterGoldCoinBubblesView) this.findViewById(R.id.view_task_center_gold_coins_complete);
                    if (v4 != null)
                        v4.bindBubbleTasks(bubbles);
                } else {
                    RewardEventReporter.INSTANCE.trackRcoinPopShow("get");
                    NPTaskCenterGoldCoinBubblesView v5 = (NPTaskCenterGoldCoinBubblesView) this.findViewById(R.id.view_task_center_gold_coins);
                    if (v5 != null)
                        v5.setVisibility(View.VISIBLE);
                    NPTaskCenterGoldCoinBubblesView v3 = (NPTaskCenterGoldCoinBubblesView) this.findViewById(R.id.view_task_center_gold_coins_complete);
                    if (v3 != null)
                        v3.setVisibility(View.GONE);
                    NPTaskCenterGoldCoinBubblesView v6 = (NPTaskCenterGoldCoinBubblesView) this.findViewById(R.id.view_task_center_gold_coins);
                    if (v6 != null)
                        v6.bindBubbleTasks(bubbles);
                }
            } else {
                NPTaskCenterGoldCoinBubblesView v7 = (NPTaskCenterGoldCoinBubblesView) this.findViewById(R.id.view_task_center_gold_coins);
                if (v7 != null)
                    v7.setVisibility(View.GONE);
                NPTaskCenterGoldCoinBubblesView v8 = (NPTaskCenterGoldCoinBubblesView) this.findViewById(R.id.view_task_center_gold_coins_complete);
                if (v8 != null)
                    v8.setVisibility(View.GONE);
            }
        } else {
            NPTaskCenterGoldCoinBubblesView v9 = (NPTaskCenterGoldCoinBubblesView) this.findViewById(R.id.view_task_center_gold_coins);
            if (v9 != null)
                v9.setVisibility(View.GONE);
            NPTaskCenterGoldCoinBubblesView v10 = (NPTaskCenterGoldCoinBubblesView) this.findViewById(R.id.view_task_center_gold_coins_complete);
            if (v10 != null)
                v10.setVisibility(View.GONE);
        }
    }

    public final void bindStarfavorTasks(NPH5TaskV2 task) {
        // Paging restarts at the first page for each new task.
        this.starfavorOffset = 0;
        this.starfavorTask = task;
        Collection taskCollection = task == null ? null : task.getTaskList();
        // No task or an empty task list hides the whole section.
        if ((taskCollection == null) || taskCollection.isEmpty()) {
            ConstraintLayout starfavorLayout = (ConstraintLayout) this.findViewById(R.id.view_starfavor_task);
            if (starfavorLayout != null)
                starfavorLayout.setVisibility(View.GONE);
        } else {
            // Each item gets its list position, which the claim event later reports as a one-based
            // order.
            List<RTaskInfoItem> list2 = task == null ? null : task.getTaskList();
            if (list2 != null) {
                int index = 0;
                for (RTaskInfoItem item : list2)
                    item.setIndex(index++);
            }
            ConstraintLayout starfavorLayout = (ConstraintLayout) this.findViewById(R.id.view_starfavor_task);
            if (starfavorLayout != null)
                starfavorLayout.setVisibility(View.VISIBLE);
            LatoBoldTextView v1 = (LatoBoldTextView) this.findViewById(R.id.tv_starfavor_title);
            if (v1 != null)
                v1.setText(task == null ? null : task.getTitle());
            int size;
            List<RTaskInfoItem> list4 = task == null ? null : task.getTaskList();
            if (list4 != null)
                size = list4.size();
            else
                size = 0;
            // The literal 3 decides whether a refresh control is offered: 4 tasks show it, 3 tasks
            // do not.
            if (size > 3) {
                LinearLayout refreshLayout = (LinearLayout) this.findViewById(R.id.ll_starfavor_refresh);
                if (refreshLayout != null)
                    refreshLayout.setVisibility(View.VISIBLE);
                LinearLayout refreshButton = (LinearLayout) this.findViewById(R.id.ll_starfavor_refresh);
                if (refreshButton != null)
                    refreshButton.setOnClickListener((View.OnClickListener) (view -> onStarfavorRefreshClick(task, this, view)));
            } else {
                LinearLayout refreshLayout = (LinearLayout) this.findViewById(R.id.ll_starfavor_refresh);
                if (refreshLayout != null)
                    refreshLayout.setVisibility(View.GONE);
            }
            RecyclerView tasksView = (RecyclerView) this.findViewById(R.id.rv_starfavor_tasks);
            if (tasksView != null)
                tasksView.setAdapter((RecyclerView.Adapter) this.getMStarfavorAdapter());
            RecyclerView tasksView2 = (RecyclerView) this.findViewById(R.id.rv_starfavor_tasks);
            if (tasksView2 != null)
                tasksView2.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager(this.getContext())));
            // Shows the first page: with 5 tasks, items 0 to 2 appear and the offset moves to 3.
            this.advanceStarfavorPage();
            ScreenEventTracker analytics = ScreenEventTracker.analytics;
            Pair[] params = new Pair[2];
            List<RTaskInfoItem> list5 = task == null ? null : task.getTaskList();
            if (list5 != null)
                size = list5.size();
            else
                size = 0;
            params[0] = TuplesKt.to("num", size);
            LinearLayout v2 = (LinearLayout) this.findViewById(R.id.ll_starfavor_refresh);
            boolean refreshVisible;
            // is_change is 1 only when the refresh control exists and was just made visible, that
            // is, with more than 3 tasks.
            if (v2 != null && v2.getVisibility() == View.VISIBLE)
                refreshVisible = true;
            else
                refreshVisible = false;
            params[1] = TuplesKt.to("is_change", refreshVisible ? 1 : 0);
            analytics.track("reward_starfavor_task_mode_show", MapsKt.mapOf(params));
        }
    }

    /**
     * Click handler for the refresh control: reports the task count, then shows the next page.
     */
    private static final void onStarfavorRefreshClick(NPH5TaskV2 task, NPTaskCenterDailyRewardView rewardView, View view) {
        Intrinsics.checkNotNullParameter(rewardView, "this$0");
        ScreenEventTracker analytics = ScreenEventTracker.analytics;
        int size;
        List<RTaskInfoItem> list5 = task == null ? null : task.getTaskList();
        if (list5 != null)
            size = list5.size();
        else
            size = 0;
        analytics.track("reward_starfavor_task_mode_change_click", MapsKt.mapOf(TuplesKt.to("num", size)));
        rewardView.advanceStarfavorPage();
    }

    // Shows the next page of starfavor tasks, wrapping back to the start after the last page.
    private final void advanceStarfavorPage() {
        int start = this.starfavorOffset;
        int end = this.starfavorPageSize + start;
        NPH5TaskV2 task = this.starfavorTask;
        int size;
        List<RTaskInfoItem> list3 = task == null ? null : task.getTaskList();
        if (list3 != null)
            size = list3.size();
        else
            size = 0;
        // Trace with 5 tasks and page size 3: offset 0 gives end 3, which is below 5, so items 0
        // to 2 show and the offset becomes 3. The next call gives end 6, which is 5 or more, so
        // end is clipped to 5, items 3 and 4 show and the offset returns to 0.
        if (end >= size) {
            this.starfavorOffset = 0;
            end = size;
        } else
            this.starfavorOffset += this.starfavorPageSize;

        StarfavorTaskAdapter adapter = this.getMStarfavorAdapter();
        task = this.starfavorTask;
        // With no task list, the adapter receives null.
        List<RTaskInfoItem> list4 = null;
        list3 = task == null ? null : task.getTaskList();
        if (list3 != null)
            list4 = list3.subList(start, end);
        adapter.setList(list4);
    }

    private final void openTask(RTaskInfoItem task) {
        // Only tasks with an H5 URL become pending, and a later tap replaces any earlier pending
        // task.
        if (task != null) {
            String url = task.getH5Url();
            if (url != null) {
                this.pendingTask = task;
                LibraryAdder.Companion opener = LibraryAdder.companion;
                Context context = this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                opener.openUrl(context, url);
                // The start time is taken after the URL is opened; claimReadTimeReward measures
                // the time away from here.
                this.pendingStartMillis = System.currentTimeMillis();
            }
        }
    }

    /**
     * The only caller of claimReadTimeReward in this class, so the host has to forward its resume
     * here for visit rewards to be claimed.
     */
    public final void onResume() {
        this.claimReadTimeReward();
    }

    private final void claimReadTimeReward() {
        RTaskInfoItem task = this.pendingTask;
        if (task != null) {
            if (this.pendingStartMillis > 0L) {
                long elapsed = System.currentTimeMillis() - this.pendingStartMillis;
                // Time away must reach the task's read time, given in seconds, and stay under five
                // minutes. For example, read time 30 needs 30000 ms, so 45 s away claims and 6 min
                // away does not.
                if (elapsed >= task.getReadTime() * 1000L && elapsed < 5 * 60 * 1000L) {
                    TaskCenterPresenter rewardService = this.rewardService;
                    if (rewardService != null)
                        rewardService.claimTaskReward(task.getTaskName(), (Function1) (new NPTaskCenterDailyRewardView$StarfavorClaimCallback(task, this)));
                }
            }
            // Pending state is cleared whether or not a claim was made, so each visit is judged
            // once.
            this.pendingStartMillis = 0L;
        }
        this.pendingTask = null;
    }

    private final void bindDailyReadData(final List<RTaskInfoItem> items) {
        // A null or empty list hides the section.
        if (items != null && !items.isEmpty()) {
            // Filtering also sends show events and can mark the start-book task as done.
            List<RTaskInfoItem> filteredItems = this.filterVisibleTasks(items);
            Collection dailyReadCollection = new ArrayList();
            for (RTaskInfoItem it : items) {
                boolean matches = false;
                // While the free-ad state is active, only read_time tasks count as chapter tasks;
                // otherwise read_chapters tasks count as well.
                if (ReadRewardManager.Companion.getInstance().isFreeAdActive())
                    matches = TextUtils.equals((CharSequence) it.getTaskType(), (CharSequence) "read_time");
                else if (TextUtils.equals((CharSequence) it.getTaskType(), (CharSequence) "read_time") || TextUtils.equals((CharSequence) it.getTaskType(), (CharSequence) "read_chapters"))
                    matches = true;
                if (matches)
                    dailyReadCollection.add(it);
            }
            List dailyReadTasks = (List) dailyReadCollection;

            // read_time_once tasks are passed to the manager as its daily tasks, apart from the
            // chapter tasks.
            Collection fixedCollection = new ArrayList();
            for (RTaskInfoItem it : items) {
                if (TextUtils.equals((CharSequence) it.getTaskType(), (CharSequence) "read_time_once"))
                    fixedCollection.add(it);
            }
            List fixedItems = (List) fixedCollection;
            // Both manager lists come from the unfiltered items, so claimed tasks that
            // filterVisibleTasks dropped still reach the manager.
            ReadRewardManager.Companion.getInstance().setDailyTasks(fixedItems);
            ReadRewardManager.Companion.getInstance().setChapterTasks(dailyReadTasks);
            FrameLayout dailyReadLayout = (FrameLayout) this.findViewById(R.id.view_task_center_daily_read);
            if (dailyReadLayout != null)
                dailyReadLayout.setVisibility(View.VISIBLE);
            BookListAdapter adapter = this.dailyReadAdapter;
            Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            Class itemClass = RTaskInfoItem.class;
            String sourceName = this.source;
            // A row calls back with a task and a flag: true claims the reward, false runs the
            // task's go action.
            Function2 onTaskAction = (Function2) (new Function2() {
                @Override
                public Object invoke(Object p1, Object p2) {
                    this.invoke((RTaskInfoItem) p1, ((Boolean) p2).booleanValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(RTaskInfoItem item, boolean claim) {
                    Intrinsics.checkNotNullParameter(item, "item");
                    NPTaskCenterDailyRewardView.handleTaskAction(NPTaskCenterDailyRewardView.this, item, claim);
                }
            });
            // Reads the refresh callback when a row fires, not at bind time, so a callback set by
            // a later bindTasks is the one used.
            Function0 onRefresh = (Function0) (new Function0() {
                @Override
                public Object invoke() {
                    this.runRefresh();
                    return Unit.INSTANCE;
                }

                public final void runRefresh() {
                    Function0 callback = NPTaskCenterDailyRewardView.getRefreshCallback(NPTaskCenterDailyRewardView.this);
                    if (callback != null)
                        callback.invoke();
                }
            });
            // On each call a delegate for RTaskInfoItem is added with the current source.
            adapter.addDelegate(itemClass, (ItemDelegate) new DailyTaskAdapter(context, sourceName, onTaskAction, onRefresh));

            for (RTaskInfoItem item : filteredItems) {
                item.setShownRecord(this.dailyReadBound);
            }

            // Items are set before the flag is raised, so the first bind passes false to
            // setShownRecord.
            this.dailyReadAdapter.setItems(filteredItems);
            this.dailyReadBound = true;
            RecyclerView recycler = (RecyclerView) this.findViewById(R.id.rcv_task_center_daily_read);
            // Without the recycler, the items are still set, but no layout manager or adapter is
            // attached.
            if (recycler == null)
                return;
            Context layoutContext = this.getContext();
            // The non-scrolling manager, fixed size and disabled nested scrolling let the whole
            // list lay out inside the enclosing scroll.
            recycler.setLayoutManager((RecyclerView.LayoutManager) (new NPTaskCenterDailyRewardView$DailyReadLayoutManager(layoutContext)));
            recycler.setHasFixedSize(true);
            recycler.setNestedScrollingEnabled(false);
            recycler.setAdapter((RecyclerView.Adapter) this.dailyReadAdapter);
        } else {
            FrameLayout dailyReadLayout = (FrameLayout) this.findViewById(R.id.view_task_center_daily_read);
            if (dailyReadLayout != null)
                dailyReadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A claim goes to the presenter. Otherwise the task name picks the action:
     * enable_notifications opens settings, the three reading tasks go home, and any other name
     * does nothing.
     */
    private final void handleTaskAction(RTaskInfoItem item, boolean isClaim) {
        if (isClaim) {
            TaskCenterPresenter rewardService = this.rewardService;
            if (rewardService != null)
                rewardService.claimTaskReward(item.getTaskName(), (Function1) (new NPTaskCenterDailyRewardView$TaskClaimCallback(item, this)));
        } else if (TextUtils.equals((CharSequence) item.getTaskName(), (CharSequence) "enable_notifications"))
            PromoHelper.openNotificationSettings(this.getContext());
        else if (TextUtils.equals((CharSequence) item.getTaskName(), (CharSequence) "start_book_v2"))
            this.jumpToHome();
        else if (TextUtils.equals((CharSequence) item.getTaskName(), (CharSequence) "first_5mins_v2"))
            this.jumpToHome();
        else if (TextUtils.equals((CharSequence) item.getTaskName(), (CharSequence) "book_to_library_v2"))
            this.jumpToHome();
    }

    /**
     * From the ad-free popup source, it closes the host activity when one is found and starts home
     * only when none is found. From any other source, it starts home on the home tab.
     */
    private final void jumpToHome() {
        if (TextUtils.equals((CharSequence) this.source, (CharSequence) "redeem_ad_free_popup")) {
            Activity finAct = PageNavigator.findActivity(this.getContext());
            if (finAct != null)
                finAct.finish();
            else {
                Bundle homeBundle = new Bundle();
                homeBundle.putInt("HOME_TAB_INDEX", MainActivity.Companion.getHomeTabIndex());
                PageNavigator.startHomeActivity(this.getContext(), homeBundle);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("HOME_TAB_INDEX", MainActivity.Companion.getHomeTabIndex());
            PageNavigator.startHomeActivity(this.getContext(), bundle);
        }
    }

    /**
     * Hands the list to the state loader; its callback changes these same items and then binds the
     * daily-read section.
     */
    private final void refreshTaskStates(List<RTaskInfoItem> taskCenterDailyReadList) {
        RCoinManager.Companion.get().loadReadState(new NPTaskCenterDailyRewardView$ReadTaskStateCallback(taskCenterDailyReadList, this));
    }

    /**
     * Returns the tasks to show and sends a show event for each task whose branch applies. Claimed
     * tasks of type once, read_time_once or daily are dropped, except book_to_library_v2 and
     * reward_premium_exclusives, which stay. A claimed start_book_v2 is dropped and also recorded
     * as done. All other tasks are kept in their original order.
     */
    private final List<RTaskInfoItem> filterVisibleTasks(List<RTaskInfoItem> items) {
        Collection visibleTasks = (new ArrayList());
        int index = 0;
        Iterator iterator = items.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            int currentIndex = index++;
            if (currentIndex < 0)
                CollectionsKt.throwIndexOverflow();

            RTaskInfoItem it = (RTaskInfoItem) element;
            String status;
            // For the three-chapter start task, a claimed count below the day limit means "go": 1
            // of 2 gives go, 2 of 2 gives claim. Missing values count as 0, so when both are
            // missing the status is claim.
            if (Intrinsics.areEqual(it.getTaskName(), "reward_start_book_3_chapters")) {
                Integer count = it.getClaimedCount();
                int claimedCount = count == null ? 0 : count;
                count = it.getDayLimit();
                if (claimedCount < (count == null ? 0 : count))
                    status = "go";
                else
                    status = "claim";

                RewardEventReporter.INSTANCE.trackTaskStatus("show", this.source, it.getTaskName(), status, "daily_rewards_page");
            } else if (TextUtils.equals((CharSequence) it.getTaskType(), (CharSequence) "once") && !this.hasClaimed) {
                if (it.isClaimed())
                    status = "claimed";
                else if (it.isComplete())
                    status = "claim";
                else
                    status = "go";

                RewardEventReporter.INSTANCE.trackTaskStatus("show", this.source, it.getTaskName(), status, "daily_rewards_page");
            } else if ((TextUtils.equals((CharSequence) it.getTaskType(), (CharSequence) "read_time_once") || TextUtils.equals((CharSequence) it.getTaskType(), (CharSequence) "daily")) && !this.hasClaimed) {
                // A user who is not VIP sees try_premium, whatever the claim state.
                if (TextUtils.equals((CharSequence) it.getTaskName(), (CharSequence) "reward_premium_exclusives")) {
                    NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
                    boolean vip = userInfo == null ? false : userInfo.isLoggedInVip();
                    if (!vip)
                        status = "try_premium";
                    else if (it.isClaimed())
                        status = "claimed";
                    else
                        status = "claim";

                    RewardEventReporter.INSTANCE.trackTaskStatusPremium("show", this.source, it.getTaskName(), status, "daily_rewards_page", vip);
                } else {
                    if (it.isClaimed())
                        status = "claimed";
                    else if (it.isComplete())
                        status = "claim";
                    else
                        status = "go";

                    RewardEventReporter.INSTANCE.trackTaskStatus("show", this.source, it.getTaskName(), status, "daily_rewards_page");
                }
            }

            if (it.isClaimed() && (TextUtils.equals((CharSequence) it.getTaskType(), (CharSequence) "once") || TextUtils.equals((CharSequence) it.getTaskType(), (CharSequence) "read_time_once") || TextUtils.equals((CharSequence) it.getTaskType(), (CharSequence) "daily"))) {
                if (TextUtils.equals((CharSequence) it.getTaskName(), (CharSequence) "book_to_library_v2"))
                    visibleTasks.add(element);
                if (TextUtils.equals((CharSequence) it.getTaskName(), (CharSequence) "reward_premium_exclusives"))
                    visibleTasks.add(element);
                if (TextUtils.equals((CharSequence) it.getTaskName(), (CharSequence) "start_book_v2"))
                    PromoHelper.instance.markTaskDone("KEY_START_BOOK_TASK_COMPLETE");
            } else
                visibleTasks.add(element);
        }

        return (List) visibleTasks;
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public final void setTaskCenterDailyClaimedListener(DailyClaimedListener listener) {
        this.claimedListener = listener;
    }

    /**
     * Only the active bubbles view gets a listener. Taps read the claim listener at tap time, so a
     * listener registered after construction still receives them.
     */
    public final void bindBubbleListener() {
        NPTaskCenterGoldCoinBubblesView v1 = (NPTaskCenterGoldCoinBubblesView) this.findViewById(R.id.view_task_center_gold_coins);
        if (v1 != null)
            v1.setListener((TaskBubbleCallback) (new TaskBubbleCallback() {
                @Override
                public void onBubbleShown(NPTaskBubblesItem item) {
                    DailyClaimedListener listener = NPTaskCenterDailyRewardView.this.claimedListener;
                    if (listener != null)
                        listener.onBubbleClicked(item);
                }
            }));
    }

    /**
     * Sets the defaults, inflates the layout into this view, then wires the bubble listener, which
     * needs the inflated views.
     */
    public NPTaskCenterDailyRewardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        this.source = "";
        this.dailyReadAdapter = new BookListAdapter(null, 0, null, false, 15, null);
        this.starfavorPageSize = 3;
        this.starfavorAdapterLazy = LazyKt.lazy((Function0) (new Function0<StarfavorTaskAdapter>() {
            @Override
            public final StarfavorTaskAdapter invoke() {
                return new StarfavorTaskAdapter((Function1) (new NPTaskCenterDailyRewardView$TaskClickCallback(NPTaskCenterDailyRewardView.this)));
            }
        }));
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.item_task_center_daily_reward_view, this);
        this.bindBubbleListener();
    }

    public NPTaskCenterDailyRewardView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask puts null in place of the attribute set and bit 4 puts 0 in place of the
        // style, so mask 6 uses both defaults.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public NPTaskCenterDailyRewardView(Context context) {
        this(context, null, 0, 6, null);
    }

    public NPTaskCenterDailyRewardView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attributes and defaults only the style.
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Told of claim successes from both claim callbacks and of taps on gold-coin bubbles.
     */
    public interface DailyClaimedListener {
        void onClaimSuccess();

        void onBubbleClicked(NPTaskBubblesItem item);
    }
}
