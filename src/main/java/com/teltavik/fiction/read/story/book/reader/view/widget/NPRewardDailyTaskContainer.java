/*
 * Shows a reward panel that either lists daily tasks in a RecyclerView or, when every task is
 * claimed or no list is given, hides the list and shows a separate task view. Callers push data in
 * through showDailyTasks, which builds the adapter on first use. They then report claim results
 * through markTaskClaimed and markTaskClaimFailed, which work only on the adapter's current list
 * and do nothing before it exists. Taps flow out through two caller-set callbacks that are read at
 * tap time, so they can be set at any point after construction.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;

import java.util.ArrayList;
import java.util.List;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ClickThrottle;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.ReadRewardManager;
import app.discover.adapter.RewardEventReporter;
import app.discover.adapter.RewardTaskAdapter;
import kotlin.Unit;

public final class NPRewardDailyTaskContainer extends FrameLayout {

    /**
     * Called with the task a row asks to claim. The adapter's onClaim lambda reads this field on
     * each claim, so replacing it later still takes effect, and a null value drops the claim.
     */
    private Function1<? super RTaskInfoItem, Unit> rewardClaimedAction;
    /**
     * Receives two flags saying which control was tapped: (false, true) from the find-more row and
     * (true, false) from the task button. When it is null, taps are ignored.
     */
    private Function2<? super Boolean, ? super Boolean, Unit> rewardTaskClickAction;
    /**
     * Created by the first showDailyTasks call that finds an unclaimed task, then reused. The
     * claim methods treat null as nothing to update.
     */
    private RewardTaskAdapter taskAdapter;

    public NPRewardDailyTaskContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflation must come before the two calls below, because both look up child views by id
        // and quietly skip any that are missing.
        LayoutInflater.from(context).inflate(R.layout.item_reward_daily_task_container, this);
        hideFindMore();
        bindClickListeners();
    }

    public NPRewardDailyTaskContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void setRewardClaimedAction(@Nullable Function1<? super RTaskInfoItem, Unit> function1) {
        this.rewardClaimedAction = function1;
    }

    public final void setRewardTaskClickAction(@Nullable Function2<? super Boolean, ? super Boolean, Unit> function2) {
        this.rewardTaskClickAction = function2;
    }

    public final void hideFindMore() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lv_redeem_find_more);
        if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the find-more row and the task button to rewardTaskClickAction. A tap is dropped
     * unless ClickThrottle.isThrottleElapsed returns true, so rapid repeated taps may not reach
     * the callback.
     */
    public final void bindClickListeners() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lv_redeem_find_more);
        if (linearLayout != null) {
            linearLayout.setOnClickListener(view -> {
                Intrinsics.checkNotNullParameter(NPRewardDailyTaskContainer.this, "this$0");
                if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
                    Function2<? super Boolean, ? super Boolean, Unit> function2 = rewardTaskClickAction;
                    if (function2 == null) {
                        return;
                    }
                    function2.invoke(false, true);
                }
            });
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.view_task_hugo_reward_btn);
        if (constraintLayout != null) {
            constraintLayout.setOnClickListener(view -> {
                Intrinsics.checkNotNullParameter(NPRewardDailyTaskContainer.this, "this$0");
                if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
                    Function2<? super Boolean, ? super Boolean, Unit> function2 = rewardTaskClickAction;
                    if (function2 == null) {
                        return;
                    }
                    function2.invoke(true, false);
                }
            });
        }
    }

    /**
     * A null or empty list, or one where every task is claimed, hides the RecyclerView, shows the
     * other task view and returns without touching the adapter. Otherwise the list is shown and
     * the adapter is created if needed. It is then given the tasks, every item's shown-record flag
     * is reset to false, and the whole list is redrawn.
     */
    public final void showDailyTasks(@Nullable List<RTaskInfoItem> list) {
        boolean allClaimed = areAllTasksClaimed(list);
        DDinBoldTextView dDinBoldTextView = (DDinBoldTextView) findViewById(R.id.tv_reward_num);
        if (dDinBoldTextView != null) {
            // The reward text is always formatted from a fixed 1000, whatever the tasks hold. It
            // is set before the branch, so both layouts get it.
            dDinBoldTextView.setText(AppContextHolder.instance.getContext().getString(R.string.redeem_rcoins_plus, new Object[]{1000}));
        }
        if (allClaimed) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcy_reward_daily_tasks);
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.view_reward_hugo_task);
            if (constraintLayout != null) {
                constraintLayout.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.rcy_reward_daily_tasks);
        if (recyclerView2 != null) {
            recyclerView2.setVisibility(View.VISIBLE);
        }
        ConstraintLayout constraintLayout2 = (ConstraintLayout) findViewById(R.id.view_reward_hugo_task);
        if (constraintLayout2 != null) {
            constraintLayout2.setVisibility(View.GONE);
        }
        // Setup runs once. Later calls reuse the same adapter, layout manager and claim hook and
        // only swap the data.
        if (this.taskAdapter == null) {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            RewardTaskAdapter rewardTaskAdapter = new RewardTaskAdapter(context);
            this.taskAdapter = rewardTaskAdapter;
            if (rewardTaskAdapter != null) {
                // Forwards a claim to whatever rewardClaimedAction holds at that moment. When that
                // is null, the lambda returns null instead of Unit.
                Function1<RTaskInfoItem, Unit> onClaim = dailyReadingTask -> {
                    Intrinsics.checkNotNullParameter(dailyReadingTask, "dailyReadingTask");
                    Function1<? super RTaskInfoItem, Unit> claimedAction = NPRewardDailyTaskContainer.this.rewardClaimedAction;
                    return claimedAction == null ? null : claimedAction.invoke(dailyReadingTask);
                };
                rewardTaskAdapter.setOnClaim(onClaim);
            }
            RecyclerView recyclerView3 = (RecyclerView) findViewById(R.id.rcy_reward_daily_tasks);
            if (recyclerView3 != null) {
                Context context2 = getContext();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context2);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                Unit unit = Unit.INSTANCE;
                recyclerView3.setLayoutManager(linearLayoutManager);
            }
            RecyclerView recyclerView4 = (RecyclerView) findViewById(R.id.rcy_reward_daily_tasks);
            if (recyclerView4 != null) {
                recyclerView4.setAdapter(this.taskAdapter);
            }
        }
        RewardTaskAdapter rewardTaskAdapter2 = this.taskAdapter;
        if (rewardTaskAdapter2 != null) {
            rewardTaskAdapter2.setTasks(list);
        }
        RewardTaskAdapter rewardTaskAdapter3 = this.taskAdapter;
        if (rewardTaskAdapter3 != null) {
            List<RTaskInfoItem> tasks = rewardTaskAdapter3.getTasks();
            if (tasks != null) {
                // Resets the flag on the list the adapter holds after setTasks. markTaskClaimed
                // later sets it to true on every item.
                for (RTaskInfoItem todo2 : tasks) {
                    todo2.setShownRecord(false);
                }
            }
        }
        RewardTaskAdapter rewardTaskAdapter4 = this.taskAdapter;
        if (rewardTaskAdapter4 != null) {
            // A full refresh, because both the list and every item's flag may have changed.
            rewardTaskAdapter4.notifyDataSetChanged();
        }
    }

    // A null list counts as all claimed.
    private final boolean areAllTasksClaimed(List<RTaskInfoItem> list) {
        // Checks every item instead of stopping at the first unclaimed one, which gives the same
        // result. For example, [claimed, unclaimed] gives false, and an empty list gives true.
        boolean allClaimed = true;
        if (list != null) {
            for (RTaskInfoItem todo : list) {
                if (!todo.isClaimed()) {
                    allClaimed = false;
                }
            }
        }
        return allClaimed;
    }

    /**
     * Marks as claimed each task whose name equals rewardTaskName and reports claim_success for
     * each match, so tasks sharing a name are all claimed and each reported. Every item, matched
     * or not, gets its shown-record flag set. With no adapter yet, nothing changes and no redraw
     * happens.
     */
    public final void markTaskClaimed(@NonNull String rewardTaskName) {
        Intrinsics.checkNotNullParameter(rewardTaskName, "rewardTaskName");
        boolean hasReadTimeTask = false;
        RewardTaskAdapter rewardTaskAdapter = this.taskAdapter;
        List<RTaskInfoItem> tasks;
        if (rewardTaskAdapter != null && (tasks = rewardTaskAdapter.getTasks()) != null) {
            for (RTaskInfoItem todo : tasks) {
                todo.setShownRecord(true);
                // A null task name never matches here, because rewardTaskName was checked non-null
                // above.
                if (TextUtils.equals(rewardTaskName, todo.getTaskName())) {
                    todo.setClaimed(true);
                    RewardEventReporter rewardEventReporter = RewardEventReporter.INSTANCE;
                    String taskType = todo.getTaskType();
                    String taskName = todo.getTaskName();
                    if (taskName == null) {
                        taskName = "";
                    }
                    rewardEventReporter.trackReadingTimeTask(taskType, "result", taskName, todo.getBonus(), "claim_success", "redeem_ad_free_popup");
                }
                // Records whether any item, matched or not, has type read_time_once. Only then is
                // the list checked for a switch to chapter tasks.
                if (TextUtils.equals(todo.getTaskType(), "read_time_once")) {
                    hasReadTimeTask = true;
                }
            }
        }
        // With a read-time task in the list and every task claimed, show the chapter tasks instead.
        if (hasReadTimeTask) {
            RewardTaskAdapter rewardTaskAdapter2 = this.taskAdapter;
            List<RTaskInfoItem> allTasks = rewardTaskAdapter2 == null ? null : rewardTaskAdapter2.getTasks();
            List<RTaskInfoItem> unclaimedList = null;
            if (allTasks != null) {
                unclaimedList = new ArrayList<>();
                for (RTaskInfoItem rTaskInfoItem2 : allTasks) {
                    if (!rTaskInfoItem2.isClaimed()) {
                        unclaimedList.add(rTaskInfoItem2);
                    }
                }
            }
            // A null adapter list leaves unclaimedList null and skips the swap. Example: task A
            // (read_time_once, claimed) and task B (unclaimed); claiming B empties unclaimedList,
            // so the adapter gets ReadRewardManager's chapter tasks. Without a read_time_once
            // item, a fully claimed list stays as it is.
            if (unclaimedList != null && unclaimedList.isEmpty()) {
                RewardTaskAdapter chapterTaskAdapter = this.taskAdapter;
                if (chapterTaskAdapter != null) {
                    chapterTaskAdapter.setTasks(ReadRewardManager.Companion.getInstance().getChapterTasks());
                }
            }
        }
        RewardTaskAdapter rewardTaskAdapter3 = this.taskAdapter;
        if (rewardTaskAdapter3 != null) {
            // Runs even when no name matched, since every item's shown-record flag was still
            // changed.
            rewardTaskAdapter3.notifyDataSetChanged();
        }
    }

    /**
     * Only reports claim_failed for each task with the given name. Task state is left as it is and
     * no redraw happens, so the row keeps its unclaimed look. Nothing is reported before the
     * adapter exists.
     */
    public final void markTaskClaimFailed(@NonNull String rewardTaskName) {
        Intrinsics.checkNotNullParameter(rewardTaskName, "rewardTaskName");
        RewardTaskAdapter rewardTaskAdapter = this.taskAdapter;
        if (rewardTaskAdapter != null) {
            List<RTaskInfoItem> tasks = rewardTaskAdapter.getTasks();
            if (tasks != null) {
                for (RTaskInfoItem todo : tasks) {
                    if (TextUtils.equals(rewardTaskName, todo.getTaskName())) {
                        RewardEventReporter rewardEventReporter = RewardEventReporter.INSTANCE;
                        String taskType = todo.getTaskType();
                        String taskName = todo.getTaskName();
                        if (taskName == null) {
                            taskName = "";
                        }
                        rewardEventReporter.trackReadingTimeTask(taskType, "result", taskName, todo.getBonus(), "claim_failed", "redeem_ad_free_popup");
                    }
                }
            }
        }
    }
}
