/*
 * Shows a carousel of DiscoverBannerResponse entries, reports when a banner is shown and when one
 * is tapped, and opens a tapped banner's link through ReaderRouter. Page changes store
 * selectedPosition and send a show report for the new page unless ignoreShow is still set.
 * ignoreShow is set true at the end of construction and becomes false in onAttach, which also
 * reports the selected banner if its showReported flag is false. onDetach stops autoplay and
 * clears showReported on the selected banner only.
 */
package com.teltavik.fiction.read.story.book.discover.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.DiscoverBannerResponse;
import com.teltavik.fiction.read.story.book.nbooks.record.NPRecordFrameLayoutView;
import com.stx.xhb.androidx.XBanner;

import app.discover.adapter.ReaderRouter;

import java.util.List;

import app.discover.adapter.EventTracker;
import app.discover.adapter.ReportTracker;
import app.discover.adapter.BannerTracker;
import app.discover.adapter.BannerItem;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NPOperationFrameLayoutView extends NPRecordFrameLayoutView {
    
    public static final NPOperationFrameCompanion Companion = new NPOperationFrameCompanion(null);
    /**
     * Banners by page index; while null, page selection and showSelectedBanner send nothing.
     */
    private List<DiscoverBannerResponse> bannerList;
    /**
     * Last selected page, 0 by default; picks which banner onAttach reports and onDetach resets.
     */
    private int selectedPosition;
    /**
     * Suppresses show reports from page selection until onAttach runs.
     */
    private boolean ignoreShow;
    
    public NPOperationFrameLayoutView(Context context) {
        this(context, null, 2, null);
    }

    public /* synthetic */ NPOperationFrameLayoutView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask tells whether attrs was supplied; when set, attrs is ignored and null is
        // passed on.
        this(context, (mask & 2) != 0 ? null : attrs);
    }
    
    public NPOperationFrameLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 4, null);
        LayoutInflater.from(context).inflate(R.layout.layout_discover_opt_banner_new, this);
        initViews();
        initBanner();
        // Set after initBanner, so page events from the installed listener are ignored until
        // onAttach clears this.
        this.ignoreShow = true;
    }

    // Accessors used by the inner listeners.
    public static final boolean getIgnoreShow(NPOperationFrameLayoutView view) {
        return view.ignoreShow;
    }

    public static final List getBannerList(NPOperationFrameLayoutView view) {
        return view.bannerList;
    }

    public static final void setSelectedPosition(NPOperationFrameLayoutView view, int selectedPosition) {
        view.selectedPosition = selectedPosition;
    }
    
    private final void initViews() {
    }

    private final void initBanner() {
        XBanner banner = (XBanner) findViewById(R.id.top_banner);
        if (banner != null) {
            // If the banner view is not found, no click or page listener is installed.
            banner.setOnItemClickListener((XBanner.OnItemClickListener) (xBanner, obj, view, i) -> onBannerClick(NPOperationFrameLayoutView.this, xBanner, obj, view, i));
        }
        XBanner banner2 = (XBanner) findViewById(R.id.top_banner);
        if (banner2 != null) {
            banner2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int i) {
                }

                @Override
                public void onPageScrolled(int i, float f, int i2) {
                }

                @Override
                public void onPageSelected(int i) {
                    // The index is stored even when no report follows, so a later attach and
                    // detach act on this page.
                    NPOperationFrameLayoutView.setSelectedPosition(NPOperationFrameLayoutView.this, i);
                    List list = NPOperationFrameLayoutView.getBannerList(NPOperationFrameLayoutView.this);
                    if (list != null) {
                        NPOperationFrameLayoutView view = NPOperationFrameLayoutView.this;
                        // A page index past the end of the list is skipped instead of throwing.
                        if (i < list.size() && !NPOperationFrameLayoutView.getIgnoreShow(view)) {
                            DiscoverBannerResponse discoverBannerResponse = (DiscoverBannerResponse) list.get(i);
                            ReportTracker.report(
                                    ReportTracker.INSTANCE.getTracker(),
                                    discoverBannerResponse.getName(),
                                    String.valueOf(discoverBannerResponse.getId()),
                                    "discover",
                                    "show",
                                    false,
                                    0L,
                                    0L,
                                    0L,
                                    "discover_banner_opa",
                                    null,
                                    discoverBannerResponse.getLink(),
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    discoverBannerResponse.getSourceType(),
                                    false,
                                    0,
                                    null,
                                    981744,
                                    null);
                            BannerTracker.INSTANCE.track("show", "discover_opt_banner", discoverBannerResponse.getTrackInfo());
                        }
                    }
                }
            });
        }
    }

    private static final void onBannerClick(NPOperationFrameLayoutView this$0, XBanner xBanner, Object obj, View view, int i) {
        // Only BannerItem models are handled. A null banner inside one still sends tracking with
        // null name, id and link and source type 0, then opens the reader with an empty link.
        if (obj instanceof BannerItem) {
            DiscoverBannerResponse discoverBannerResponse = ((BannerItem) obj).getBanner();
            EventTracker eventTracker = EventTracker.INSTANCE;
            // Carousel taps are tracked under the fixed module name top with position -1, since
            // the carousel has no list position.
            EventTracker.trackEvent(eventTracker, "click", "top", -1, "discover_banner_opa", "discover_banner_opa", null, null, 96, null);
            EventTracker.INSTANCE.trackModuleClick("discover", "click_module", "top", -1, "discover_banner_opa", false);
            ReportTracker tracker = ReportTracker.INSTANCE.getTracker();
            String name = discoverBannerResponse == null ? null : discoverBannerResponse.getName();
            Integer id = discoverBannerResponse == null ? null : discoverBannerResponse.getId();
            String num = id == null ? null : id.toString();
            ReportTracker.report(tracker, name, num, "discover", "click", false, 0L, 0L, 0L, "discover_banner_opa", null, discoverBannerResponse == null ? null : discoverBannerResponse.getLink(), null, null, null, null, 0, discoverBannerResponse == null ? 0 : Integer.valueOf(discoverBannerResponse.getSourceType()).intValue(), false, 0, null, 981744, null);
            BannerTracker.INSTANCE.track("click", "discover_opt_banner", discoverBannerResponse != null ? discoverBannerResponse.getTrackInfo() : null);
            ReaderRouter.Navigator navigator = ReaderRouter.navigator;
            Context context = this$0.getContext();
            String link = discoverBannerResponse != null ? discoverBannerResponse.getLink() : null;
            if (link == null) {
                link = "";
            }
            ReaderRouter.Navigator.open(navigator, context, link, "discover_opt_banner", 0, null, null, false, false, null, null, 1016, null);
        }
    }
    
    @Override
    public void onAttach() {
        // Marks the view visible and lifts ignoreShow before reporting, so page selections from
        // now on also send show reports.
        setMVisible(true);
        if (getMVisible()) {
            this.ignoreShow = false;
            showSelectedBanner();
        }
    }
    
    @Override
    public void onDetach() {
        setMVisible(false);
        XBanner banner = (XBanner) findViewById(R.id.top_banner);
        if (banner != null) {
            // Stops autoplay so pages stop turning, and firing page events, while detached.
            banner.stopAutoPlay();
        }
        // Resets showReported only on the banner at selectedPosition; e.g. with three banners and
        // page 1 selected, only element 1 is reset.
        List<DiscoverBannerResponse> list = this.bannerList;
        if (list != null) {
            int index = 0;
            for (Object obj : list) {
                int next = index + 1;
                // A counter that passes Integer.MAX_VALUE turns negative; this throws instead of
                // using a negative index.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                DiscoverBannerResponse discoverBannerResponse = (DiscoverBannerResponse) obj;
                if (this.selectedPosition == index) {
                    discoverBannerResponse.setShowReported(false);
                }
                index = next;
            }
        }
    }
    
    @Override
    protected void onVisibilityChanged(View view, int i) {
        super.onVisibilityChanged(view, i);
        // Visibility 0 is View.VISIBLE; any other value from this view or an ancestor, INVISIBLE
        // or GONE, marks it not visible.
        setMVisible(i == 0);
    }

    private final void showSelectedBanner() {
        List<DiscoverBannerResponse> list = this.bannerList;
        // A null list or a selectedPosition at or past its size sends nothing; otherwise the
        // banner is reported only while its showReported flag is false.
        if (list != null && this.selectedPosition < list.size()) {
            DiscoverBannerResponse discoverBannerResponse = list.get(this.selectedPosition);
            if (!discoverBannerResponse.isShowReported()) {
                ReportTracker.report(
                        ReportTracker.INSTANCE.getTracker(),
                        discoverBannerResponse.getName(),
                        String.valueOf(discoverBannerResponse.getId()),
                        "discover",
                        "show",
                        false,
                        0L,
                        0L,
                        0L,
                        "discover_opt_banner",
                        null,
                        discoverBannerResponse.getLink(),
                        null,
                        null,
                        null,
                        null,
                        0,
                        discoverBannerResponse.getSourceType(),
                        false,
                        0,
                        null,
                        981744,
                        null);
                BannerTracker.INSTANCE.track("show", "discover_opt_banner", discoverBannerResponse.getTrackInfo());
            }
        }
    }
    
    public static final class NPOperationFrameCompanion {
        private NPOperationFrameCompanion() {
        }
        
        public /* synthetic */ NPOperationFrameCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
