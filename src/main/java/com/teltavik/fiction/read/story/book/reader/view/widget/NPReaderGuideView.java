/*
 * An overlay that shows a one-time scroll tip in the reader. showScrollGuide displays it only if
 * ReadSettings has not yet recorded it, and it never shows for users from the two bid campaign
 * sources. It records the display at once and logs an analytics event. The "got it" button and any
 * repeat call to showScrollGuide both go through hideGuide, which notifies the close callback only
 * if the overlay was visible.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;

import java.util.HashMap;

import app.discover.adapter.Analytics;
import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.CampaignStore;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.ReadSettings;
import kotlin.Unit;

public final class NPReaderGuideView extends LinearLayout {
    private Function1<? super Boolean, Unit> guideCloseAction;

    /**
     * This follows the Kotlin default-argument pattern, where bit 4 of the mask marks the third
     * argument as omitted. The two-argument constructor passes mask 4, and since 4 & 4 != 0,
     * defStyleAttr becomes 0.
     */
    public NPReaderGuideView(Context context, AttributeSet attrs, int defStyleAttr, int i, DefaultConstructorMarker marker) {
        this(context, attrs, (i & 4) != 0 ? 0 : defStyleAttr);
    }

    public NPReaderGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // The layout is inflated into this LinearLayout itself, so the findViewById lookups below
        // search its children.
        LayoutInflater.from(context).inflate(R.layout.view_reader_guide, (ViewGroup) this);
        initViews();
        bindGotItButton();
    }

    public NPReaderGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    private void initViews() {
    }

    private void bindGotItButton() {
        LatoBoldTextView button = (LatoBoldTextView) findViewById(R.id.tv_reader_guide_scroll_got_it);
        if (button != null) {
            NPReaderGuideView guideView = this;
            button.setOnClickListener((clickedView) -> {
                NPReaderGuideView.onGotItClick(guideView, clickedView);
            });
        }
    }

    private static final void onGotItClick(NPReaderGuideView guideView, View it) {
        Intrinsics.checkNotNullParameter(guideView, "this$0");
        guideView.hideGuide();
        ScreenEventTracker.INSTANCE.track("reader_guide", "action", "gotit");
    }

    public final void setOnGuideViewClose(Function1<? super Boolean, Unit> closeAction) {
        Intrinsics.checkNotNullParameter(closeAction, "closeAction");
        this.guideCloseAction = closeAction;
    }

    public final void hideGuide() {
        // Checking visibility first means a hide on an already hidden guide sends no close
        // notification, while the view still ends up GONE.
        if (this.getVisibility() == VISIBLE) {
            Function1<? super Boolean, Unit> callback = this.guideCloseAction;
            if (callback != null) callback.invoke(true);
        }
        this.setVisibility(GONE);
    }

    public final boolean showScrollGuide(boolean day) {
        // For these campaign sources the method returns false without changing visibility and
        // without marking the guide shown.
        if (CampaignStore.INSTANCE.isCampaignFromFacebookBid() || CampaignStore.INSTANCE.isGoogleAdWordsWithBid()) return false;
        if (!ReadSettings.INSTANCE.isScrollGuideShown()) {
            this.setVisibility(VISIBLE);

            ConstraintLayout view = (ConstraintLayout) findViewById(R.id.view_reader_guide_scroll);
            if (view != null) view.setVisibility(VISIBLE);
            View bg = this.findViewById(R.id.view_reader_guide_scroll_bg);
            // The backdrop is a little darker when day is false (0.6 instead of 0.5).
            if (bg != null) bg.setAlpha((day) ? 0.5F : 0.6F);
            // The guide is marked shown as soon as it appears, not when the user dismisses it, so
            // any later call takes the hide path.
            ReadSettings.INSTANCE.markScrollGuideShown();

            HashMap<String, Object> map = new HashMap<>();
            map.put("action", "show");
            map.put("mode", "scroll");
            Analytics.INSTANCE.track("reader_guide", map);
            return true;
        }

        // On later calls the guide is hidden, and the callback fires only if it was still visible.
        hideGuide();
        return false;
    }
}
