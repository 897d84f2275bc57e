/*
 * Daily-reward entry view that inflates layout_top_reward_task into itself and makes its
 * view_top_reward_task row open TaskCenterRewardActivity with rewardUrl, then logs a
 * "click_daily_rewards" discover event. Every constructor ends in the three-argument one, so each
 * instance inflates the layout and binds the click.
 */
package com.teltavik.fiction.read.story.book.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.teltavik.fiction.read.story.book.R;

import feature.taskcenter.TaskCenterRewardActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.LibraryAnalytics;

/**
 * 每日奖励入口 view
 */
public final class NPTopRewardTaskView extends FrameLayout {

    /**
     * Handed to the reward activity as given, and logged as "" when null.
     */
    private String rewardUrl;
    /**
     * When null, the click handler uses the view's own context.
     */
    private Context context;

    public NPTopRewardTaskView(Context context) {
        // Flag 6 is 2|4, so both attrs and defStyle fall back to null and 0.
        this(context, null, 0, 6, null);
    }

    public NPTopRewardTaskView(Context context, AttributeSet attrs) {
        // Flag 4 only defaults defStyle to 0; the given attrs are kept.
        this(context, attrs, 0, 4, null);
    }

    /**
     * @param flag 标记哪些参数使用默认值
     */
    public NPTopRewardTaskView(Context context, AttributeSet attrs, int defStyle, int flag, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of flag replaces attrs with null, and bit 4 replaces defStyle with 0; other bits
        // are ignored.
        this(context, (flag & 2) != 0 ? null : attrs, (flag & 4) != 0 ? 0 : defStyle);
    }

    public NPTopRewardTaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout is inflated with this view as its root, so findViewById in bindClick can find
        // the row.
        LayoutInflater.from(context).inflate(R.layout.layout_top_reward_task, (ViewGroup) this);
        bindClick();
    }

    private final void bindClick() {
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.view_top_reward_task);
        if (linearLayout != null) {
            linearLayout.setOnClickListener(view -> onTaskClick(this, view));
        }
    }

    private static final void onTaskClick(NPTopRewardTaskView this$0, View view) {
        TaskCenterRewardActivity.Companion taskCenterRewardActivity = TaskCenterRewardActivity.Companion;
        Context context2 = this$0.context;
        taskCenterRewardActivity.start(context2 == null ? this$0.getContext() : context2, this$0.rewardUrl, "", false);
        LibraryAnalytics libraryAnalytics = LibraryAnalytics.INSTANCE;
        String url = this$0.rewardUrl;
        if (url == null) {
            url = "";
        }
        LibraryAnalytics.trackDiscoverPv$default(libraryAnalytics, url, "click_daily_rewards", false, null, 12, null);
    }
}
