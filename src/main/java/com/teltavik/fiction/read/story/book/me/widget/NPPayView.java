/*
 * Horizontal strip with two entries on the "me" page: the daily-reward row opens the task-center
 * reward screen, and the lucky-draw row opens a web page in NPWebActivity. Both click handlers
 * first pass a shared ClickThrottle check and record a tracking event before navigating. The
 * lucky-draw address depends on the base URL and on the optional taskItem.
 */
package com.teltavik.fiction.read.story.book.me.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTaskItem;

import feature.taskcenter.TaskCenterRewardActivity;
import com.teltavik.fiction.read.story.book.web.NPWebActivity;

import app.discover.adapter.ClickThrottle;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.PageEventTracker;
import kotlin.text.StringsKt;
import app.discover.adapter.UrlUtils;

public final class NPPayView extends LinearLayout {

    /**
     * Optional task data. When present with a non-null H5 URL, it replaces the default lucky-draw
     * page, unless the base URL contains "pre".
     */
    private NPTaskItem taskItem;

    /**
     * Bit 2 of mask replaces attributeSet with null and bit 4 replaces i with 0. For example, mask
     * 6 from the one-argument constructor defaults both.
     */
    public NPPayView(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    public NPPayView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        inflate(context, R.layout.item_pay_view, this);
        // Lays out the inflated children side by side. Listeners are attached after inflation
        // because they look up the inflated rows.
        setOrientation(LinearLayout.HORIZONTAL);
        initClickListeners();
    }

    private final void initClickListeners() {
        // Each row is optional; a missing id leaves that action without a listener.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_daily_reward);
        if (linearLayout != null) {
            linearLayout.setOnClickListener(view -> onDailyRewardClick(this, view));
        }
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.ll_luck_draw);
        if (linearLayout2 != null) {
            linearLayout2.setOnClickListener(view -> onLuckyDrawClick(this, view));
        }
    }

    private static final void onDailyRewardClick(NPPayView nPPayView, View view) {
        Intrinsics.checkNotNullParameter(nPPayView, "this$0");
        // Throttle check with its default interval, chosen by mask 1. A tap inside the window is
        // dropped with no tracking and no navigation.
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0, 1, null)) {
            PageEventTracker.instance.trackMeAction("click", "daily_rewards");
            TaskCenterRewardActivity.Companion.start(nPPayView.getContext(), "me", "", false);
        }
    }

    private static final void onLuckyDrawClick(NPPayView nPPayView, View view) {
        Intrinsics.checkNotNullParameter(nPPayView, "this$0");
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0, 1, null)) {
            PageEventTracker.instance.trackMeAction("click", "lucky_draw");
            // A base URL containing "pre" selects the test page and ignores taskItem. Otherwise
            // the default page is used unless taskItem supplies a non-null H5 URL.
            boolean contains = StringsKt.contains((CharSequence) UrlUtils.buildBaseUrl(false), (CharSequence) "pre", false);
            String str = "https://cdn.bookapp.example/default/webpage/wheel_game_star/index.html#/";
            if (contains) {
                str = "https://cdn.bookapp.example/default/webpage/test/wheel_game_star/index.html#/";
            } else {
                NPTaskItem item = nPPayView.taskItem;
                if (item != null) {
                    String url = item.getH5Url();
                    if (url != null) {
                        str = url;
                    }
                }
            }
            Context context = nPPayView.getContext();
            NPWebActivity.Companion.start(context, str, "me", 1, null, null, false, false, "", null);
        }
    }

    public NPPayView(Context context) {
        this(context, null, 0, 6, null);
    }

    public NPPayView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }
}
