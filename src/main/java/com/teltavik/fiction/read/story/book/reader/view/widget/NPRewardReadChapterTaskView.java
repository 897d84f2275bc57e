/*
 * Renders one read-chapter reward task as a row with a title, an amount, an optional bonus badge,
 * progress text and an action button, and reports show and click events for it. A caller calls
 * bind to supply the task, a source string and a callback. The click listener set up in the
 * constructor reads those fields at tap time, so taps before the first bind with a task do
 * nothing. Both bind and the click handler derive three states by comparing ReadRewardManager's
 * read chapter count with the task's chapters and checking its claimed flag: claimable, claimed,
 * or still to read. The source string picks the event placement and, when tapping, whether a
 * task_center tap posts an app event instead of calling back.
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

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoItalicTextView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.AppEvent;
import app.discover.adapter.AppEventBus;
import app.discover.adapter.ClickThrottle;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.ReadRewardManager;
import app.discover.adapter.RewardEventReporter;
import kotlin.Unit;

public final class NPRewardReadChapterTaskView extends FrameLayout {
    public static final Companion Companion = new Companion(null);

    /**
     * Called with the bound task when a claimable task's button is tapped. It is also called for
     * an unfinished task, unless the source is task_center.
     */
    private Function1<? super RTaskInfoItem, Unit> taskClickAction;
    /**
     * Compared with "reader" and "task_center". Any other value, null included, counts as the
     * daily-rewards page for event placement.
     */
    private String source;
    /**
     * Holds the task from the last bind that passed a non-null one. A later bind with null leaves
     * it in place, so taps still act on the older task while the source and callback are replaced.
     */
    private RTaskInfoItem task;

    public NPRewardReadChapterTaskView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater.from(context).inflate(R.layout.item_reward_read_chapter_view, this);
        // Registered once here. The listener reads task, source and taskClickAction when tapped,
        // not when registered.
        setupClickListener();
    }

    public NPRewardReadChapterTaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void setupClickListener() {
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.view_task_item_btn);
        if (constraintLayout != null) {
            constraintLayout.setOnClickListener(view -> {
                Intrinsics.checkNotNullParameter(NPRewardReadChapterTaskView.this, "this$0");
                // Taps that ClickThrottle rejects, and taps that come before any task is bound,
                // are dropped.
                if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
                    RTaskInfoItem rTaskInfoItem = task;
                    if (rTaskInfoItem != null) {
                        // The state is recomputed at tap time from the live read count, so it can
                        // differ from what bind last drew. Example: count 5, chapters 5,
                        // unclaimed; the callback gets the task and a claim click is reported.
                        if (ReadRewardManager.Companion.getInstance().getReadChapterCount() >= rTaskInfoItem.getChapters() && !rTaskInfoItem.isClaimed()) {
                            Function1<? super RTaskInfoItem, Unit> function1 = taskClickAction;
                            if (function1 != null) {
                                function1.invoke(rTaskInfoItem);
                            }
                            RewardEventReporter rewardEventReporter = RewardEventReporter.INSTANCE;
                            String taskName = rTaskInfoItem.getTaskName();
                            if (taskName == null) {
                                taskName = "";
                            }
                            // Placement is reader_rcoin_icon only when the source is "reader";
                            // otherwise it is daily_rewards_page.
                            rewardEventReporter.trackReadingChapterReward("click", taskName, rTaskInfoItem.getBonus(), "claim", TextUtils.equals(source, "reader") ? "reader_rcoin_icon" : "daily_rewards_page");
                        } else if (ReadRewardManager.Companion.getInstance().getReadChapterCount() >= rTaskInfoItem.getChapters() && rTaskInfoItem.isClaimed()) {
                            // Already claimed: nothing to do.
                        } else {
                            // Still to read, meaning the count is below the task's chapters. From
                            // the task center an app event is posted and the callback is not
                            // called; from anywhere else the callback gets the task.
                            if (TextUtils.equals("task_center", source)) {
                                AppEventBus.instance.post(AppEvent.CLICK_READ_NOW_FROM_TASK_CENTER);
                            } else {
                                Function1<? super RTaskInfoItem, Unit> function12 = taskClickAction;
                                if (function12 != null) {
                                    function12.invoke(rTaskInfoItem);
                                }
                            }
                            // The reported action is read_now, or unfinished when the source is
                            // reader. This matches the status that bind reports for the same
                            // state.
                            String str = "read_now";
                            if (TextUtils.equals(source, "reader")) {
                                str = "unfinished";
                            }
                            RewardEventReporter rewardEventReporter2 = RewardEventReporter.INSTANCE;
                            String taskName2 = rTaskInfoItem.getTaskName();
                            if (taskName2 == null) {
                                taskName2 = "";
                            }
                            rewardEventReporter2.trackReadingChapterReward("click", taskName2, rTaskInfoItem.getBonus(), str, TextUtils.equals(source, "reader") ? "reader_rcoin_icon" : "daily_rewards_page");
                        }
                    }
                }
            });
        }
    }

    /**
     * The callback and source are stored even when the task is null. Only a non-null task updates
     * the views and sends a show event, so every such bind sends one, including a rebind of the
     * same task.
     */
    public final void bind(@Nullable RTaskInfoItem rTaskInfoItem, @Nullable String str, @Nullable Function1<? super RTaskInfoItem, Unit> function1) {
        this.taskClickAction = function1;
        this.source = str;
        if (rTaskInfoItem != null) {
            this.task = rTaskInfoItem;
            LatoBoldTextView latoBoldTextView = (LatoBoldTextView) findViewById(R.id.tv_reading_task_title);
            if (latoBoldTextView != null) {
                String title = rTaskInfoItem.getTitle();
                if (title == null) {
                    title = "";
                }
                latoBoldTextView.setText(title);
            }
            // The bonus badge shows only for a bonus above 1 on an unclaimed task. Example: an
            // unclaimed task with bonus 2 shows the badge with 2 formatted in; bonus 1, or any
            // claimed task, hides it.
            if (rTaskInfoItem.getBonus() <= 1 || rTaskInfoItem.isClaimed()) {
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lv_reward_double);
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE);
                }
            } else {
                LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.lv_reward_double);
                if (linearLayout2 != null) {
                    linearLayout2.setVisibility(View.VISIBLE);
                }
                LatoItalicTextView latoItalicTextView = (LatoItalicTextView) findViewById(R.id.tv_reward_double_num);
                if (latoItalicTextView != null) {
                    latoItalicTextView.setText(AppContextHolder.instance.getContext().getString(R.string.reward_daily_task_limited_num, new Object[]{Integer.valueOf(rTaskInfoItem.getBonus())}));
                }
            }
            DDinBoldTextView dDinBoldTextView = (DDinBoldTextView) findViewById(R.id.tv_reward_num);
            if (dDinBoldTextView != null) {
                // The amount is shown as its plain decimal string.
                dDinBoldTextView.setText(String.valueOf(rTaskInfoItem.getAmount()));
            }
            // Progress text appears only while the task is unclaimed and has a positive chapter
            // target. It is formatted from the current read count and the target, e.g. 3 and 5;
            // the count is passed as is, so it can exceed the target.
            if (!rTaskInfoItem.isClaimed()) {
                if (rTaskInfoItem.getChapters() > 0) {
                    DDinExpBoldTextView dDinExpBoldTextView = (DDinExpBoldTextView) findViewById(R.id.tv_task_claimed_count);
                    if (dDinExpBoldTextView != null) {
                        dDinExpBoldTextView.setVisibility(View.VISIBLE);
                    }
                    DDinExpBoldTextView dDinExpBoldTextView2 = (DDinExpBoldTextView) findViewById(R.id.tv_task_claimed_count);
                    if (dDinExpBoldTextView2 != null) {
                        dDinExpBoldTextView2.setText(AppContextHolder.instance.getContext().getString(R.string.reward_daily_task_read_chapter, new Object[]{Integer.valueOf(ReadRewardManager.Companion.getInstance().getReadChapterCount()), Integer.valueOf(rTaskInfoItem.getChapters())}));
                    }
                } else {
                    DDinExpBoldTextView dDinExpBoldTextView3 = (DDinExpBoldTextView) findViewById(R.id.tv_task_claimed_count);
                    if (dDinExpBoldTextView3 != null) {
                        dDinExpBoldTextView3.setVisibility(View.GONE);
                    }
                }
            } else {
                DDinExpBoldTextView dDinExpBoldTextView4 = (DDinExpBoldTextView) findViewById(R.id.tv_task_claimed_count);
                if (dDinExpBoldTextView4 != null) {
                    dDinExpBoldTextView4.setVisibility(View.GONE);
                }
            }
            // Default status for the show event. It survives only in the still-to-read branch when
            // the source is reader.
            String str2 = "unfinished";
            // Example: count 5, chapters 5, unclaimed lands here. A task with 0 chapters lands
            // here whenever the count is 0 or more.
            if (ReadRewardManager.Companion.getInstance().getReadChapterCount() >= rTaskInfoItem.getChapters() && !rTaskInfoItem.isClaimed()) {
                LatoBoldTextView latoBoldTextView2 = (LatoBoldTextView) findViewById(R.id.tv_task_rcoins_claim);
                if (latoBoldTextView2 != null) {
                    latoBoldTextView2.setText(AppContextHolder.instance.getContext().getString(R.string.puzzle_gift_dialog_claim));
                }
                LatoBoldTextView latoBoldTextView3 = (LatoBoldTextView) findViewById(R.id.tv_task_rcoins_claim);
                if (latoBoldTextView3 != null) {
                    // -1 as an ARGB int is opaque white.
                    latoBoldTextView3.setTextColor(-1);
                }
                LinearLayout linearLayout3 = (LinearLayout) findViewById(R.id.view_task_rcoins_claim);
                if (linearLayout3 != null) {
                    linearLayout3.setBackgroundResource(R.drawable.shape_gradient_f2b345);
                }
                str2 = "claim";
            } else if (ReadRewardManager.Companion.getInstance().getReadChapterCount() >= rTaskInfoItem.getChapters() && rTaskInfoItem.isClaimed()) {
                // A claimed read_time_once task reads as claimed; any other claimed task gets the
                // reader_tomorrow string.
                if (TextUtils.equals(rTaskInfoItem.getTaskType(), "read_time_once")) {
                    LatoBoldTextView latoBoldTextView4 = (LatoBoldTextView) findViewById(R.id.tv_task_rcoins_claim);
                    if (latoBoldTextView4 != null) {
                        latoBoldTextView4.setText(AppContextHolder.instance.getContext().getString(R.string.puzzle_gift_dialog_claimed));
                    }
                } else {
                    LatoBoldTextView latoBoldTextView5 = (LatoBoldTextView) findViewById(R.id.tv_task_rcoins_claim);
                    if (latoBoldTextView5 != null) {
                        latoBoldTextView5.setText(AppContextHolder.instance.getContext().getString(R.string.reader_tomorrow));
                    }
                }
                LatoBoldTextView latoBoldTextView6 = (LatoBoldTextView) findViewById(R.id.tv_task_rcoins_claim);
                if (latoBoldTextView6 != null) {
                    latoBoldTextView6.setTextColor(getContext().getResources().getColor(R.color.blue_17));
                }
                LinearLayout linearLayout4 = (LinearLayout) findViewById(R.id.view_task_rcoins_claim);
                if (linearLayout4 != null) {
                    linearLayout4.setBackgroundResource(R.drawable.shape_solid_round_e7edff_r30);
                }
                str2 = "claimed";
            } else {
                // The count is below the task's chapters, e.g. 3 of 5, so the button offers
                // reading.
                LatoBoldTextView latoBoldTextView7 = (LatoBoldTextView) findViewById(R.id.tv_task_rcoins_claim);
                if (latoBoldTextView7 != null) {
                    latoBoldTextView7.setText(AppContextHolder.instance.getContext().getString(R.string.task_center_read_now));
                }
                LatoBoldTextView latoBoldTextView8 = (LatoBoldTextView) findViewById(R.id.tv_task_rcoins_claim);
                if (latoBoldTextView8 != null) {
                    latoBoldTextView8.setTextColor(getContext().getResources().getColor(R.color.white));
                }
                LinearLayout linearLayout5 = (LinearLayout) findViewById(R.id.view_task_rcoins_claim);
                if (linearLayout5 != null) {
                    linearLayout5.setBackgroundResource(R.drawable.shape_solid_5680fa_r30);
                }
                if (!TextUtils.equals(source, "reader")) {
                    str2 = "read_now";
                }
            }
            RewardEventReporter rewardEventReporter = RewardEventReporter.INSTANCE;
            String taskName = rTaskInfoItem.getTaskName();
            if (taskName == null) {
                taskName = "";
            }
            // Placement uses the same source rule as the click handler.
            rewardEventReporter.trackReadingChapterReward("show", taskName, rTaskInfoItem.getBonus(), str2, TextUtils.equals(source, "reader") ? "reader_rcoin_icon" : "daily_rewards_page");
        }
    }

    /**
     * Has no members. The public constructor takes a marker argument it ignores and delegates to
     * the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
