/*
 * A FrameLayout that inflates the reading-gift layout and shows reading-reward state over the
 * reader, with all gift data read from the shared ReadTimeTaskHandler instance. checkFinishedTasks
 * picks between the expanded entrance with its total reward and the compact entrance icon, then
 * collects unclaimed tasks whose read-time threshold today's reading has met and hands them to the
 * callback set by setTaskDoneCallback. showRewardAmounts fills the star and coin amounts and plays
 * an animated tip; the reward tip chains into the reading tip when its animation ends, and the
 * reading tip appears only while remaining minutes are positive. hasAvailableGift reports whether
 * an active gift still has a pending task. The callback must be set before checkFinishedTasks
 * runs, or the collected task list is dropped.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.PoppinsBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftTask;
import com.teltavik.fiction.read.story.book.nreader.R;

import java.util.ArrayList;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.AppLogger;
import app.discover.adapter.ReadTimeTaskHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NReaderReadingGiftView extends FrameLayout {

    /**
     * Holds the receiver for the finished-task list; null until setTaskDoneCallback is called, and
     * while null checkFinishedTasks builds the list and then discards it.
     */
    private Function1<? super ArrayList<NPReadingGiftTask>, Unit> taskDoneCallback;

    public NReaderReadingGiftView(Context context, AttributeSet attributeSet) {
        // Passes mask 4, so the last constructor replaces the style attribute with 0 and the 0
        // given here is never used.
        this(context, attributeSet, 0, 4, null);
    }

    public NReaderReadingGiftView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflating with this view as root makes the layout's children searchable by findViewById;
        // every later lookup is null-checked, so an id missing from the layout is skipped
        // silently.
        LayoutInflater.from(context).inflate(R.layout.view_reader_reading_gift, this);
    }

    public final void setTaskDoneCallback(Function1<? super ArrayList<NPReadingGiftTask>, Unit> callback) {
        this.taskDoneCallback = callback;
    }

    public final void setEntranceClickListener(Function0<Unit> callback) {
        AppCompatImageView view = (AppCompatImageView) findViewById(R.id.iv_entrance);
        if (view != null) {
            // Icon and layout route to the same callback; checkFinishedTasks keeps only one of
            // them visible at a time.
            view.setOnClickListener(clicked -> onEntranceIconClick(callback, clicked));
        }
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.cl_entrance);
        if (layout != null) {
            layout.setOnClickListener(clicked -> onEntranceLayoutClick(callback, clicked));
        }
    }

    private static final void onEntranceIconClick(Function0 callback, View view) {
        // Ignore repeated taps within one second
        if (ClickThrottle.INSTANCE.isDuplicateClick(1000L, view)) {
            return;
        }
        callback.invoke();
    }

    private static final void onEntranceLayoutClick(Function0 callback, View view) {
        // Ignore repeated taps within one second
        if (ClickThrottle.INSTANCE.isDuplicateClick(1000L, view)) {
            return;
        }
        callback.invoke();
    }

    public final void checkFinishedTasks() {
        NPReadingGiftInfo readingGiftInfo = ReadTimeTaskHandler.Companion.getInstance().getReadingGiftInfo();
        // The ternary is true only when the info is non-null and successful: success shows the
        // compact icon and hides the expanded entrance, while null or failed info shows the
        // expanded entrance with the total reward and hides the icon.
        if ((readingGiftInfo == null || !readingGiftInfo.isSuccess()) ? false : true) {
            ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.cl_entrance);
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
            AppCompatImageView view = (AppCompatImageView) findViewById(R.id.iv_entrance);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            ConstraintLayout layout2 = (ConstraintLayout) findViewById(R.id.cl_entrance);
            if (layout2 != null) {
                layout2.setVisibility(View.VISIBLE);
            }
            PoppinsBoldTextView view2 = (PoppinsBoldTextView) findViewById(R.id.tv_total_reward);
            if (view2 != null) {
                // With null info the text is set to an empty string rather than left stale; a
                // total reward of 150 is shown as "150".
                CharSequence num = readingGiftInfo != null ? Integer.valueOf(readingGiftInfo.getTotalReward()).toString() : null;
                if (num == null) {
                    num = "";
                }
                view2.setText(num);
            }
            AppCompatImageView view3 = (AppCompatImageView) findViewById(R.id.iv_entrance);
            if (view3 != null) {
                view3.setVisibility(View.GONE);
            }
        }
        // Tasks are scanned only on success, so the failure branch above shows the entrance but
        // never reports tasks.
        if (readingGiftInfo != null && readingGiftInfo.isSuccess()) {
            long todayReadTime = ReadTimeTaskHandler.Companion.getInstance().getTodayReadTime();
            ArrayList<NPReadingGiftTask> arrayList = new ArrayList<>();
            ArrayList<NPReadingGiftTask> taskList = readingGiftInfo.getTaskList();
            if (taskList != null) {
                // The counter advances for every task, skipped ones included, so each recorded
                // index is the task's position in the full list.
                int i = 0;
                for (Object item : taskList) {
                    int nextIndex = i + 1;
                    NPReadingGiftTask nPReadingGiftTask = (NPReadingGiftTask) item;
                    // Unclaimed tasks whose required reading time has been reached
                    if (nPReadingGiftTask.getClaimed() != 1 && todayReadTime >= nPReadingGiftTask.getReadTime()) {
                        // The index is written onto the task object itself before it joins the
                        // result list.
                        nPReadingGiftTask.setTaskIndex(i);
                        arrayList.add(nPReadingGiftTask);
                    }
                    i = nextIndex;
                }
            }
            AppLogger.log("read_gift", "read time: " + todayReadTime + ", finishTasks: " + arrayList);
            // The callback fires only when at least one task qualified; an empty result is only
            // logged.
            if (!arrayList.isEmpty()) {
                Function1<? super ArrayList<NPReadingGiftTask>, Unit> function1 = this.taskDoneCallback;
                if (function1 != null) {
                    function1.invoke(arrayList);
                }
            }
        }
    }

    /**
     * Both amounts zero returns before any view changes and no tip plays. Otherwise each icon and
     * label pair is shown only when its amount is above zero: star 5 with coin 0 shows "+5" and
     * hides the coin pair.
     */
    public final void showRewardAmounts(int starAmount, int coinAmount, boolean readTips) {
        if (starAmount == 0 && coinAmount == 0) {
            return;
        }
        if (starAmount > 0) {
            AppCompatImageView view = (AppCompatImageView) findViewById(R.id.iv_star_amount);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            DDinBoldTextView view2 = (DDinBoldTextView) findViewById(R.id.tv_star_amount);
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            DDinBoldTextView view3 = (DDinBoldTextView) findViewById(R.id.tv_star_amount);
            if (view3 != null) {
                view3.setText("+" + starAmount);
            }
        } else {
            AppCompatImageView view4 = (AppCompatImageView) findViewById(R.id.iv_star_amount);
            if (view4 != null) {
                view4.setVisibility(View.GONE);
            }
            DDinBoldTextView view5 = (DDinBoldTextView) findViewById(R.id.tv_star_amount);
            if (view5 != null) {
                view5.setVisibility(View.GONE);
            }
        }
        if (coinAmount > 0) {
            AppCompatImageView view6 = (AppCompatImageView) findViewById(R.id.iv_rcoin_amount);
            if (view6 != null) {
                view6.setVisibility(View.VISIBLE);
            }
            DDinBoldTextView view7 = (DDinBoldTextView) findViewById(R.id.tv_rcoin_amount);
            if (view7 != null) {
                view7.setVisibility(View.VISIBLE);
            }
            DDinBoldTextView view8 = (DDinBoldTextView) findViewById(R.id.tv_rcoin_amount);
            if (view8 != null) {
                view8.setText("+" + coinAmount);
            }
        } else {
            AppCompatImageView view9 = (AppCompatImageView) findViewById(R.id.iv_rcoin_amount);
            if (view9 != null) {
                view9.setVisibility(View.GONE);
            }
            DDinBoldTextView view10 = (DDinBoldTextView) findViewById(R.id.tv_rcoin_amount);
            if (view10 != null) {
                view10.setVisibility(View.GONE);
            }
        }
        // True goes straight to the reading tip; false plays the reward tip first, which chains
        // into the reading tip when its animation ends.
        if (readTips) {
            showReadTips();
        } else {
            showRewardTips();
        }
    }

    private final void showRewardTips() {
        // Each call loads a new Animation instance, so this listener belongs only to this run.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_custom_toast);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation2) {
            }

            @Override
            public void onAnimationStart(Animation animation2) {
            }

            @Override
            public void onAnimationEnd(Animation animation2) {
                // Hiding and clearing at the end of the run leaves the reward tip gone until the
                // next call.
                ConstraintLayout layout = (ConstraintLayout) NReaderReadingGiftView.this.findViewById(R.id.cl_reward_tips);
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
                ConstraintLayout layout2 = (ConstraintLayout) NReaderReadingGiftView.this.findViewById(R.id.cl_reward_tips);
                if (layout2 != null) {
                    layout2.clearAnimation();
                }
                // Follow the reward tips with the reading tips
                ConstraintLayout layout3 = (ConstraintLayout) NReaderReadingGiftView.this.findViewById(R.id.cl_read_tips);
                if (layout3 != null) {
                    NReaderReadingGiftView nReaderReadingGiftView = NReaderReadingGiftView.this;
                    // Posting defers showReadTips to the layout's message queue, so it runs after
                    // this animation callback has returned.
                    layout3.post(() -> nReaderReadingGiftView.showReadTips());
                }
            }
        });
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.cl_reward_tips);
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
        // Clearing before starting cancels a tip animation still in progress, so a repeated call
        // restarts it from the beginning.
        ConstraintLayout layout2 = (ConstraintLayout) findViewById(R.id.cl_reward_tips);
        if (layout2 != null) {
            layout2.clearAnimation();
        }
        ConstraintLayout layout3 = (ConstraintLayout) findViewById(R.id.cl_reward_tips);
        if (layout3 != null) {
            layout3.startAnimation(animation);
        }
    }

    private final void showReadTips() {
        // Checked before any view changes: zero or negative minutes means no reading tip,
        // including the one chained from the reward tip.
        final int remainingMinutes = ReadTimeTaskHandler.Companion.getInstance().getRemainingMinutes();
        if (remainingMinutes <= 0) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_custom_toast);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation2) {
            }

            @Override
            public void onAnimationStart(Animation animation2) {
            }

            @Override
            public void onAnimationEnd(Animation animation2) {
                // As with the reward tip, hiding and clearing at the end leaves the reading tip
                // gone until it is shown again.
                ConstraintLayout layout = (ConstraintLayout) NReaderReadingGiftView.this.findViewById(R.id.cl_read_tips);
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
                ConstraintLayout layout2 = (ConstraintLayout) NReaderReadingGiftView.this.findViewById(R.id.cl_read_tips);
                if (layout2 != null) {
                    layout2.clearAnimation();
                }
            }
        });
        LatoRegularTextView view = (LatoRegularTextView) findViewById(R.id.tv_read_tips);
        if (view != null) {
            // The string resource takes the remaining minutes as its argument, for example 12, and
            // is resolved through the app-wide context holder rather than this view's context.
            view.setText(AppContextHolder.Companion.getContext().getString(R.string.reading_gift_reward_tips_2, Integer.valueOf(remainingMinutes)));
        }
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.cl_read_tips);
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
        ConstraintLayout layout2 = (ConstraintLayout) findViewById(R.id.cl_read_tips);
        if (layout2 != null) {
            layout2.clearAnimation();
        }
        ConstraintLayout layout3 = (ConstraintLayout) findViewById(R.id.cl_read_tips);
        if (layout3 != null) {
            layout3.startAnimation(animation);
        }
    }

    public final boolean hasAvailableGift() {
        NPReadingGiftInfo readingGiftInfo = ReadTimeTaskHandler.Companion.getInstance().getReadingGiftInfo();
        // True only when the info is non-null, currently active and the handler has a pending
        // task; this checks isCurrentlyActive, not the isSuccess flag that checkFinishedTasks
        // uses.
        return ((readingGiftInfo == null || !readingGiftInfo.isCurrentlyActive()) ? false : true) && ReadTimeTaskHandler.Companion.getInstance().getPendingTask() != null;
    }

    // Falls back to a default style attribute of 0 when bit 4 of the mask is set
    public NReaderReadingGiftView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // From the two-argument constructor the mask is 4, so 4 & 4 is 4, not zero, and 0 is
        // passed; a mask of 0 would keep the given defStyleAttr.
        this(context, attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
