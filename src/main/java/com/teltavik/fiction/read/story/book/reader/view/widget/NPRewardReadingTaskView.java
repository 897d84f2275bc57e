/*
 * Renders one reading-reward task row and handles taps on its action button. The constructor
 * inflates the layout and installs a click listener once. bind() then stores the item, the source
 * and the callback in fields that the listener reads later, so a tap before the first bind does
 * nothing. bind() fills one of three progress texts, picks the button's label and style, and
 * reports a one-time "show" event with the chosen state. A tap re-checks the same conditions. It
 * then calls the callback or posts a bus event, and reports a "click" event with the matching
 * state.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoItalicTextView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;

import java.util.Arrays;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.EventBus;
import app.discover.adapter.AppEvent;
import app.discover.adapter.ReadRewardManager;
import app.discover.adapter.RewardEventReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Row view for one reading task; its button does nothing until bind() has been called with a
 * non-null item.
 */
public final class NPRewardReadingTaskView extends FrameLayout {
    public NPRewardReadingTaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated into this view before initClickListener runs, because the
     * listener is attached to a view found by id; without inflation findViewById returns null and
     * no listener is set.
     */
    public NPRewardReadingTaskView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_reward_reading_task_view, this);
        initViews();
        initClickListener();
    }

    /**
     * Set on every bind. "reader" maps to the "redeem_ad_free_popup" page label in reports and
     * anything else maps to "daily_rewards_page". "task_center" also enables the read-now state.
     */
    private String source;
    /**
     * The last non-null item given to bind(); a bind with a null item leaves the previous one in
     * place.
     */
    private RTaskInfoItem taskInfo;
    /**
     * Replaced on every bind, even when the bound item is null; the start-book "go" and claim taps
     * invoke it.
     */
    private Function1<? super RTaskInfoItem, Unit> clickCallback;
    public static final class Companion {private Companion() {}}
    public static final Companion Companion = new Companion();
    /**
     * Called once from the constructor; calling it again replaces the listener on the same button.
     */
    public final void initClickListener() {
        final ConstraintLayout viewTaskItemBtn = findViewById(R.id.view_task_item_btn);
        if(viewTaskItemBtn != null) {
            viewTaskItemBtn.setOnClickListener(v -> {
                // Drops the tap when the shared throttle reports too little time since the last
                // accepted click, using the throttle's default interval.
                if(!ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
                    return;
                }
                RTaskInfoItem taskInfo = this.taskInfo;
                if(taskInfo != null) {
                    // Start-book task acts only while claimedCount < dayLimit. Null counts become
                    // 0, so with a null limit nothing happens. Example: claimed 2, limit 3 invokes
                    // the callback and reports "go"; claimed 3, limit 3 does nothing.
                    if(Intrinsics.areEqual(taskInfo.getTaskName(), "reward_start_book_3_chapters")) {
                        int claimedCount = taskInfo.getClaimedCount() == null ? 0 : taskInfo.getClaimedCount();
                        int dayLimit = taskInfo.getDayLimit() == null ? 0 : taskInfo.getDayLimit();
                        if(claimedCount < dayLimit) {
                            Function1<? super RTaskInfoItem, Unit> callback = this.clickCallback;
                            if(callback != null) {
                                callback.invoke(taskInfo);
                            }
                            String taskType = taskInfo.getTaskType();
                            String taskName = taskInfo.getTaskName();
                            RewardEventReporter.INSTANCE.trackReadingTimeTask(taskType, "click", taskName == null ? "" : taskName, taskInfo.getBonus(), "go", TextUtils.equals("reader", this.source) ? "redeem_ad_free_popup" : "daily_rewards_page");
                        }
                    }
                    else if(taskInfo.getCurrentFinishTime() >= taskInfo.getTaskMaxTime() && taskInfo.isComplete() && !taskInfo.isClaimed()) {
                        // Claimable case: reading time reached the maximum, the task is complete
                        // and it is not yet claimed. This is the same test bind() uses to show the
                        // "claim" button.
                        Function1<? super RTaskInfoItem, Unit> callback = this.clickCallback;
                        if(callback != null) {
                            callback.invoke(taskInfo);
                        }
                        String taskType = taskInfo.getTaskType();
                        String taskName = taskInfo.getTaskName();
                        RewardEventReporter.INSTANCE.trackReadingTimeTask(taskType, "click", taskName == null ? "" : taskName, taskInfo.getBonus(), "claim", TextUtils.equals("reader", this.source) ? "redeem_ad_free_popup" : "daily_rewards_page");
                    }
                    else if((taskInfo.getCurrentFinishTime() < taskInfo.getTaskMaxTime() || !taskInfo.isComplete() || !taskInfo.isClaimed()) && TextUtils.equals("task_center", this.source)) {
                        // Reached only when source is "task_center" and the task is not claimable.
                        // It also excludes a task that is complete, claimed and at the maximum
                        // time, since that makes the whole first condition false. The bus event
                        // replaces the callback here; outside the task center such taps do
                        // nothing.
                        EventBus.instance.post(AppEvent.CLICK_READ_NOW_FROM_TASK_CENTER);
                        String taskType = taskInfo.getTaskType();
                        String taskName = taskInfo.getTaskName();
                        // Since source must equal "task_center" to get here, the page label
                        // argument always resolves to "daily_rewards_page".
                        RewardEventReporter.INSTANCE.trackReadingTimeTask(taskType, "click", taskName == null ? "" : taskName, taskInfo.getBonus(), "read_now", TextUtils.equals("reader", this.source) ? "redeem_ad_free_popup" : "daily_rewards_page");
                    }
                }
            });
        }
    }

    public final void initViews() {

    }

    /**
     * Source and callback are stored before the null check, so a null item still updates them but
     * leaves every view and the stored item unchanged. Each branch below sets visibility in both
     * directions, so a reused row drops the previous item's badge and progress state.
     */
    public final void bind(final RTaskInfoItem taskInfo, final String source, final Function1<? super RTaskInfoItem, Unit> clickCallback) {
        this.clickCallback = clickCallback;
        this.source = source;
        if(taskInfo != null) {
            this.taskInfo = taskInfo;
            final LatoBoldTextView tvReadingTaskTitle = findViewById(R.id.tv_reading_task_title);
            if(tvReadingTaskTitle != null) {
                tvReadingTaskTitle.setText(taskInfo.getTitle() == null ? "" : taskInfo.getTitle());
            }
            // The multiplier badge appears only for a bonus above 1. Example: bonus 2 shows the
            // badge with 2 filled into the limited-number string; bonus 1 or 0 hides it.
            if(taskInfo.getBonus() > 1) {
                final LinearLayout viewRewardDouble = findViewById(R.id.lv_reward_double);
                if(viewRewardDouble != null) {
                    viewRewardDouble.setVisibility(VISIBLE);
                }
                final LatoItalicTextView tvRewardDoubleNum = findViewById(R.id.tv_reward_double_num);
                if(tvRewardDoubleNum != null) {
                    tvRewardDoubleNum.setText(AppContextHolder.instance.getContext().getString(R.string.reward_daily_task_limited_num, taskInfo.getBonus()));
                }
            }
            else {
                final LinearLayout viewRewardDouble = findViewById(R.id.lv_reward_double);
                if(viewRewardDouble != null) {
                    viewRewardDouble.setVisibility(GONE);
                }
            }
            // Exactly one progress style is chosen. Task type "read_chapters" is checked first,
            // then the start-book task name, then everything else, which is time based.
            if(TextUtils.equals(taskInfo.getTaskType(), "read_chapters")) {
                final DDinExpBoldTextView tvTaskClaimedCount = findViewById(R.id.tv_task_claimed_count);
                if(tvTaskClaimedCount != null) {
                    tvTaskClaimedCount.setVisibility(VISIBLE);
                }
                // Chapter progress uses the global read-chapter count from ReadRewardManager, not
                // a value from the item. Example: 2 chapters read of 5 fills 2 and 5 into the
                // string. With chapters at 0 or less the text is hidden.
                if(taskInfo.getChapters() > 0) {
                    final DDinExpBoldTextView tvTaskClaimedCount2 = findViewById(R.id.tv_task_claimed_count);
                    if(tvTaskClaimedCount2 != null) {
                        tvTaskClaimedCount2.setVisibility(VISIBLE);
                    }
                    final DDinExpBoldTextView tvTaskClaimedCount3 = findViewById(R.id.tv_task_claimed_count);
                    if(tvTaskClaimedCount3 != null) {
                        tvTaskClaimedCount3.setText(AppContextHolder.instance.getContext().getString(R.string.reward_daily_task_read_chapter, ReadRewardManager.Companion.getInstance().getReadChapterCount(), taskInfo.getChapters()));
                    }
                }
                else {
                    final DDinExpBoldTextView tvTaskClaimedCount4 = findViewById(R.id.tv_task_claimed_count);
                    if(tvTaskClaimedCount4 != null) {
                        tvTaskClaimedCount4.setVisibility(GONE);
                    }
                }
            }
            else if(Intrinsics.areEqual(taskInfo.getTaskName(), "reward_start_book_3_chapters")) {
                // For the start-book task the reward number shows maxAmount inside the
                // read-3-chapters format. Example: maxAmount 50 is formatted as the string "50".
                final DDinBoldTextView tvRewardNum = findViewById(R.id.tv_reward_num);
                if(tvRewardNum != null) {
                    String format = getContext().getString(R.string.task_center_read_3_chapters);
                    Object[] args = new Object[]{String.valueOf(taskInfo.getMaxAmount())};
                    // Arrays.copyOf only copies the one-element argument array; the result is the
                    // same as passing args directly.
                    String format2 = String.format(format, Arrays.copyOf(args, 1));
                    tvRewardNum.setText(format2);
                }
                final DDinExpBoldTextView tvTaskClaimedCount5 = findViewById(R.id.tv_task_claimed_count);
                if(tvTaskClaimedCount5 != null) {
                    tvTaskClaimedCount5.setVisibility(VISIBLE);
                }
                final DDinExpBoldTextView tvTaskClaimedCount6 = findViewById(R.id.tv_task_claimed_count);
                if(tvTaskClaimedCount6 != null) {
                    // Claimed count and day limit are passed to the format as they are, without
                    // the null-to-0 substitution used elsewhere.
                    tvTaskClaimedCount6.setText(AppContextHolder.instance.getContext().getString(R.string.reward_daily_task_start_books, taskInfo.getClaimedCount(), taskInfo.getDayLimit()));
                }
            }
            else {
                // Time-based tasks show the plain amount, and show progress only when taskMaxTime
                // is positive; otherwise the progress text is hidden.
                final DDinBoldTextView tvRewardNum2 = findViewById(R.id.tv_reward_num);
                if(tvRewardNum2 != null) {
                    tvRewardNum2.setText(String.valueOf(taskInfo.getAmount()));
                }
                if(taskInfo.getTaskMaxTime() > 0) {
                    final DDinExpBoldTextView tvTaskClaimedCount7 = findViewById(R.id.tv_task_claimed_count);
                    if(tvTaskClaimedCount7 != null) {
                        tvTaskClaimedCount7.setVisibility(VISIBLE);
                    }
                    // Reading time in seconds, capped at the task's maximum
                    long readTimeS;
                    // currentFinishTime is divided by 1000 before comparing with taskMaxTime, so
                    // it is handled as milliseconds against a maximum in seconds. Example: 450000
                    // with a max of 600 gives 450; 700000 gives 600.
                    if(taskInfo.getCurrentFinishTime() / 1000 >= taskInfo.getTaskMaxTime()) {
                        readTimeS = taskInfo.getTaskMaxTime();
                    }
                    else {
                        readTimeS = taskInfo.getCurrentFinishTime() / 1000;
                    }
                    final DDinExpBoldTextView tvTaskClaimedCount8 = findViewById(R.id.tv_task_claimed_count);
                    if(tvTaskClaimedCount8 != null) {
                        // Both values are turned into whole minutes by integer division. Example:
                        // 450 s of 600 shows 7 of 10, and 59 s shows 0.
                        tvTaskClaimedCount8.setText(AppContextHolder.instance.getContext().getString(R.string.reward_daily_task_reading_progress, readTimeS / 60, taskInfo.getTaskMaxTime() / 60));
                    }
                }
                else {
                    final DDinExpBoldTextView tvTaskClaimedCount9 = findViewById(R.id.tv_task_claimed_count);
                    if(tvTaskClaimedCount9 != null) {
                        tvTaskClaimedCount9.setVisibility(GONE);
                    }
                }
            }
            // Default report state. It is left as "claimed" in two cases: the start-book task with
            // its limit reached, and a complete, claimed, fully read task.
            String state = "claimed";
            if(Intrinsics.areEqual(taskInfo.getTaskName(), "reward_start_book_3_chapters")) {
                final int claimedCount = (taskInfo.getClaimedCount() == null) ? 0 : taskInfo.getClaimedCount();
                final int dayLimit = (taskInfo.getDayLimit() == null) ? 0 : taskInfo.getDayLimit();
                // The limit counts as reached when both values are null, because 0 >= 0, so the
                // row shows "tomorrow" in the pale style.
                if(claimedCount >= dayLimit) {
                    final LatoBoldTextView tvTaskRcoinsClaim = findViewById(R.id.tv_task_rcoins_claim);
                    if(tvTaskRcoinsClaim != null) {
                        tvTaskRcoinsClaim.setText(AppContextHolder.instance.getContext().getString(R.string.text_tomorrow));
                    }
                    final LatoBoldTextView tvTaskRcoinsClaim2 = findViewById(R.id.tv_task_rcoins_claim);
                    if(tvTaskRcoinsClaim2 != null) {
                        tvTaskRcoinsClaim2.setTextColor(this.getContext().getResources().getColor(R.color.blue_17));
                    }
                    final LinearLayout viewTaskRcoinsClaim = findViewById(R.id.view_task_rcoins_claim);
                    if(viewTaskRcoinsClaim != null) {
                        viewTaskRcoinsClaim.setBackgroundResource(R.drawable.shape_solid_round_e7edff_r30);
                    }
                }
                else {
                    final LatoBoldTextView tvTaskRcoinsClaim3 = findViewById(R.id.tv_task_rcoins_claim);
                    if(tvTaskRcoinsClaim3 != null) {
                        tvTaskRcoinsClaim3.setText(AppContextHolder.instance.getContext().getString(R.string.text_task_go));
                    }
                    final LatoBoldTextView tvTaskRcoinsClaim4 = findViewById(R.id.tv_task_rcoins_claim);
                    if(tvTaskRcoinsClaim4 != null) {
                        tvTaskRcoinsClaim4.setTextColor(this.getContext().getResources().getColor(R.color.white));
                    }
                    final LinearLayout viewTaskRcoinsClaim2 = findViewById(R.id.view_task_rcoins_claim);
                    if(viewTaskRcoinsClaim2 != null) {
                        viewTaskRcoinsClaim2.setBackgroundResource(R.drawable.shape_solid_5680fa_r30);
                    }
                    state = "go";
                }
            }
            else {
                // Same claimable test as the click listener's claim branch; -1 as a color is
                // opaque white in ARGB.
                if(taskInfo.getCurrentFinishTime() >= taskInfo.getTaskMaxTime() && taskInfo.isComplete() && !taskInfo.isClaimed()) {
                    final LatoBoldTextView tvTaskRcoinsClaim5 = findViewById(R.id.tv_task_rcoins_claim);
                    if(tvTaskRcoinsClaim5 != null) {
                        tvTaskRcoinsClaim5.setText(AppContextHolder.instance.getContext().getString(R.string.puzzle_gift_dialog_claim));
                    }
                    final LatoBoldTextView tvTaskRcoinsClaim6 = findViewById(R.id.tv_task_rcoins_claim);
                    if(tvTaskRcoinsClaim6 != null) {
                        tvTaskRcoinsClaim6.setTextColor(-1);
                    }
                    final LinearLayout viewTaskRcoinsClaim3 = findViewById(R.id.view_task_rcoins_claim);
                    if(viewTaskRcoinsClaim3 != null) {
                        viewTaskRcoinsClaim3.setBackgroundResource(R.drawable.shape_gradient_f2b345);
                    }
                    state = "claim";
                }
                else if(taskInfo.getCurrentFinishTime() >= taskInfo.getTaskMaxTime() && taskInfo.isComplete() && taskInfo.isClaimed()) {
                    // Only "read_time_once" tasks show "claimed" once done; all other task types
                    // show "tomorrow" in the same pale style.
                    if(android.text.TextUtils.equals(taskInfo.getTaskType(), "read_time_once")) {
                        final LatoBoldTextView tvTaskRcoinsClaim7 = findViewById(R.id.tv_task_rcoins_claim);
                        if(tvTaskRcoinsClaim7 != null) {
                            tvTaskRcoinsClaim7.setText(AppContextHolder.instance.getContext().getString(R.string.puzzle_gift_dialog_claimed));
                        }
                    }
                    else {
                        final LatoBoldTextView tvTaskRcoinsClaim8 = findViewById(R.id.tv_task_rcoins_claim);
                        if(tvTaskRcoinsClaim8 != null) {
                            tvTaskRcoinsClaim8.setText(AppContextHolder.instance.getContext().getString(R.string.reader_tomorrow));
                        }
                    }
                    final LatoBoldTextView tvTaskRcoinsClaim9 = findViewById(R.id.tv_task_rcoins_claim);
                    if(tvTaskRcoinsClaim9 != null) {
                        tvTaskRcoinsClaim9.setTextColor(this.getContext().getResources().getColor(R.color.blue_17));
                    }
                    final LinearLayout viewTaskRcoinsClaim4 = findViewById(R.id.view_task_rcoins_claim);
                    if(viewTaskRcoinsClaim4 != null) {
                        viewTaskRcoinsClaim4.setBackgroundResource(R.drawable.shape_solid_round_e7edff_r30);
                    }
                }
                else if(Intrinsics.areEqual(taskInfo.getTaskName(), "reward_start_book_3_chapters")) {
                    final LatoBoldTextView tvTaskRcoinsClaim10 = findViewById(R.id.tv_task_rcoins_claim);
                    if(tvTaskRcoinsClaim10 != null) {
                        tvTaskRcoinsClaim10.setText(AppContextHolder.instance.getContext().getString(R.string.text_task_go));
                    }
                    final LatoBoldTextView tvTaskRcoinsClaim11 = findViewById(R.id.tv_task_rcoins_claim);
                    if(tvTaskRcoinsClaim11 != null) {
                        tvTaskRcoinsClaim11.setTextColor(this.getContext().getResources().getColor(R.color.white));
                    }
                    final LinearLayout viewTaskRcoinsClaim5 = findViewById(R.id.view_task_rcoins_claim);
                    if(viewTaskRcoinsClaim5 != null) {
                        viewTaskRcoinsClaim5.setBackgroundResource(R.drawable.shape_solid_5680fa_r30);
                    }
                    state = "go";
                }
                else if(TextUtils.equals("task_center", source)) {
                    // In the task center, a task that is neither claimable nor
                    // finished-and-claimed gets the read-now button, matching the bus-event branch
                    // in the click listener.
                    final LatoBoldTextView tvTaskRcoinsClaim12 = findViewById(R.id.tv_task_rcoins_claim);
                    if(tvTaskRcoinsClaim12 != null) {
                        tvTaskRcoinsClaim12.setText(AppContextHolder.instance.getContext().getString(R.string.task_center_read_now));
                    }
                    final LatoBoldTextView tvTaskRcoinsClaim13 = findViewById(R.id.tv_task_rcoins_claim);
                    if(tvTaskRcoinsClaim13 != null) {
                        tvTaskRcoinsClaim13.setTextColor(this.getContext().getResources().getColor(R.color.white));
                    }
                    final LinearLayout viewTaskRcoinsClaim6 = findViewById(R.id.view_task_rcoins_claim);
                    if(viewTaskRcoinsClaim6 != null) {
                        viewTaskRcoinsClaim6.setBackgroundResource(R.drawable.shape_solid_5680fa_r30);
                    }
                    state = "read_now";
                }
                else {
                    // Outside the task center an unfinished task shows the claim label in the pale
                    // style and reports "unfinished". A tap on it falls through every click branch
                    // and does nothing.
                    final LatoBoldTextView tvTaskRcoinsClaim14 = findViewById(R.id.tv_task_rcoins_claim);
                    if(tvTaskRcoinsClaim14 != null) {
                        tvTaskRcoinsClaim14.setText(AppContextHolder.instance.getContext().getString(R.string.puzzle_gift_dialog_claim));
                    }
                    final LatoBoldTextView tvTaskRcoinsClaim15 = findViewById(R.id.tv_task_rcoins_claim);
                    if(tvTaskRcoinsClaim15 != null) {
                        tvTaskRcoinsClaim15.setTextColor(this.getContext().getResources().getColor(R.color.blue_17));
                    }
                    final LinearLayout viewTaskRcoinsClaim7 = findViewById(R.id.view_task_rcoins_claim);
                    if(viewTaskRcoinsClaim7 != null) {
                        viewTaskRcoinsClaim7.setBackgroundResource(R.drawable.shape_solid_round_e7edff_r30);
                    }
                    state = "unfinished";
                }
            }
            // The show event is skipped for already-recorded items and for
            // reward_start_book_3_chapters. bind() sets isShownRecord after reporting, so a later
            // bind of the same item does not report again.
            if(!taskInfo.isShownRecord() && !Intrinsics.areEqual(taskInfo == null ? null : taskInfo.getTaskName(), "reward_start_book_3_chapters")) {
                String taskType2 = taskInfo.getTaskType();
                String taskName2 = taskInfo.getTaskName();
                RewardEventReporter.INSTANCE.trackReadingTimeTask(taskType2, "show", taskName2 == null ? "" : taskName2, taskInfo.getBonus(), state, TextUtils.equals("reader", this.source) ? "redeem_ad_free_popup" : "daily_rewards_page");
                // The flag is stored on the item object passed in, so the guard above holds only
                // for that object.
                taskInfo.setShownRecord(true);
            }
        }
    }
}
