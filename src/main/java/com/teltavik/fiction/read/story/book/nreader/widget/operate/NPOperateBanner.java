/*
 * Shows a ConvenientBanner of BannerItem pages and reports what the user sees and taps. setData
 * supplies the items, a source string and a book id. Page selection, clicks and resumeAutoPlay
 * then report "show" or "click" through BannerTracker. When source is "book_detailed_page",
 * "reader_end" or "reader_ongoing", they also log a matching ScreenEventTracker event carrying the
 * book id. The page listener and resumeAutoPlay share position, items and canReport; resetPlayback
 * re-arms canReport so the next resumeAutoPlay reports the current page again.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.operate;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.teltavik.fiction.read.story.book.nreader.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.BannerItem;
import app.discover.adapter.BannerTracker;
import com.teltavik.fiction.read.story.book.main.view.widget.banner.BookStoreBannerHolder;
import app.discover.adapter.AppLogger;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class NPOperateBanner extends ConstraintLayout {

    /**
     * Static accessors let the anonymous page listener and the click lambda reach private state
     * and methods of the outer banner.
     */
    public static final String getSource(NPOperateBanner NPOperateBanner) {
        return NPOperateBanner.source;
    }

    public static final void recordComplete(NPOperateBanner NPOperateBanner, String action, String sourceName, String eventName) {
        NPOperateBanner.recordComplete(action, sourceName, eventName);
    }

    public static final List getItems(NPOperateBanner NPOperateBanner) {
        return NPOperateBanner.items;
    }

    public static final void setPosition(NPOperateBanner NPOperateBanner, int page) {
        NPOperateBanner.position = page;
    }

    public static final void recordDetailVote(NPOperateBanner NPOperateBanner, String action, String sourceName, String eventName) {
        NPOperateBanner.recordDetailVote(action, sourceName, eventName);
    }

    /**
     * Compared against three fixed strings to choose the extra analytics event; the empty default
     * matches none, so only BannerTracker is called.
     */
    private String source = "";
    /**
     * Logged as -1 when null.
     */
    private Integer bookId = -1;
    /**
     * Allows one show report per resumeAutoPlay cycle; cleared after reporting and set again by
     * resetPlayback.
     */
    private boolean canReport = true;
    /**
     * Last page index from onPageSelected, read by resumeAutoPlay to pick which item to report.
     */
    private int position;
    /**
     * Mutable copy made by setData; a later null or empty list only hides the view and leaves the
     * previous copy here.
     */
    private List<BannerItem> items;
    private ConvenientBanner<BannerItem> banner;
    /**
     * Receives the source and the tapped item's title.
     */
    private Function2<? super String, ? super String, Unit> clickListener;
    public static final Companion Companion = new Companion(null);

    /**
     * Bit 4 of mask marks defStyleAttr as omitted, so it defaults to 0.
     */
    public NPOperateBanner(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * This two-argument form is the one LayoutInflater uses when the banner is declared in XML.
     */
    public NPOperateBanner(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Layout inflation must precede bindViews, and bindViews must precede setupListeners, which
     * does nothing while banner is null.
     */
    public NPOperateBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        // Inflate the layout into this view
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_operate_banner, this);
        
        bindViews();
        setupListeners();
    }

    private final void bindViews() {
        // If the id is missing, banner stays null and every banner call in this class is skipped.
        banner = (ConvenientBanner<BannerItem>) findViewById(R.id.banner_opt);
    }

    public final void setClickListener(Function2<? super String, ? super String, Unit> clickListener) {
        this.clickListener = clickListener;
    }

    private final void setupListeners() {

        ConvenientBanner<BannerItem> convenientBanner = banner;
        if (convenientBanner != null) convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The position is stored even when it lies outside items, but reporting needs an index
            // below the list size: with 3 items, index 3 reports nothing.
            public void onPageSelected(int position) {
                AppLogger.log("NPOperateBanner", Intrinsics.stringPlus("onPageSelected ", Integer.valueOf(position)));
                setPosition(NPOperateBanner.this, position);
                List list = getItems(NPOperateBanner.this);
                if ((list == null ? 0 : list.size()) > position) {
                    List list1 = getItems(NPOperateBanner.this);
                    BannerItem item = list1 == null ? null : (BannerItem) list1.get(position);
                    BannerTracker tracker = BannerTracker.INSTANCE;
                    tracker.track("show", getSource(NPOperateBanner.this), item == null ? null : item.getEventName());
                    // The three source values are distinct constants, so at most one extra event
                    // is logged per selection.
                    if (Intrinsics.areEqual(getSource(NPOperateBanner.this), "book_detailed_page")) {
                        recordDetailVote(NPOperateBanner.this, "show", getSource(NPOperateBanner.this), item == null ? null : item.getEventName());
                    }
                    if (Intrinsics.areEqual(getSource(NPOperateBanner.this), "reader_end")) {
                        recordComplete(NPOperateBanner.this, "show", getSource(NPOperateBanner.this), item == null ? null : item.getEventName());
                    }
                    if (Intrinsics.areEqual(getSource(NPOperateBanner.this), "reader_ongoing")) {
                        // A null clickRecord leaves click_record out of the ongoing_page event.
                        recordReaderOngoing("show", getSource(NPOperateBanner.this), item == null ? null : item.getEventName(), null);
                    }
                }
            }
        });

        ConvenientBanner<BannerItem> convenientBanner2 = banner;
        if (convenientBanner2 != null) {
            NPOperateBanner operateBanner = this;
            convenientBanner2.setOnItemClickListener(position -> onBannerClick(operateBanner, position));
        }
    }

    // Reports the click of the banner item at the given position and forwards it to the click listener
    private static final void onBannerClick(NPOperateBanner operateBanner, int position) {
        // A tap outside the item list does nothing, not even the listener call. The action logged
        // for reader_end is "click_event" rather than "click", and reader_ongoing adds
        // click_record "event".
        List<BannerItem> list = operateBanner.items;
        if (list != null && list.size() > position) {
            List<BannerItem> list1 = operateBanner.items;
            BannerItem item = list1 == null ? null : list1.get(position);
            BannerTracker tracker = BannerTracker.INSTANCE;
            tracker.track("click", operateBanner.source, item == null ? null : item.getEventName());
            if (Intrinsics.areEqual(operateBanner.source, "book_detailed_page")) {
                operateBanner.recordDetailVote("click", operateBanner.source, item == null ? null : item.getEventName());
            }
            if (Intrinsics.areEqual(operateBanner.source, "reader_end")) {
                operateBanner.recordComplete("click_event", operateBanner.source, item == null ? null : item.getEventName());
            }
            if (Intrinsics.areEqual(operateBanner.source, "reader_ongoing")) {
                operateBanner.recordReaderOngoing("click", operateBanner.source, item == null ? null : item.getEventName(), "event");
            }
            Function2<? super String, ? super String, Unit> listener = operateBanner.clickListener;
            if (listener != null) {
                // The listener gets a null title if the item itself is null.
                listener.invoke(operateBanner.source, item != null ? item.getTitle() : null);
            }
        }
    }

    // True unless the whole banner is visible on screen
    public boolean isPartlyHidden() {
        Rect rect = new Rect();
        boolean visible = getGlobalVisibleRect(rect);
        // Both visible dimensions must reach the measured size; for example, a visible 1080x300
        // rectangle on a banner measured 1080x400 counts as hidden. When both checks pass, visible
        // is true, so false is returned.
        if (visible && rect.width() >= getMeasuredWidth() && rect.height() >= getMeasuredHeight()) {
            return !visible;
        }
        return true;
    }

    /**
     * A null or empty list hides the view. One item gives a static page with no loop, no
     * auto-turning and no indicator, and its show is reported here. Several items turn every 4000
     * ms, loop and show right-aligned indicators. In every case the banner is then moved to page
     * 0.
     */
    public final void setData(List<BannerItem> orData, String newSource, Integer newBookId) {
        this.source = newSource;
        this.bookId = newBookId;
        List<BannerItem> list = orData;
        if (list == null || list.isEmpty()) {
            setVisibility(View.GONE);
        } else {
            this.items = CollectionsKt.toMutableList(list);
            setVisibility(View.VISIBLE);
            // The empty case was handled above, so this branch means exactly one item.
            if (list.size() <= 1) {
                ConvenientBanner<BannerItem> convenientBanner = banner;
                if (convenientBanner != null) {
                    // The single-page holder is built on the banner view itself, while the looping
                    // holder gets the view_banner_opt child container.
                    ConvenientBanner pages = convenientBanner.setPages(() -> createSingleHolder(this), list);
                    if (pages != null) {
                        pages.setCanLoop(false);
                    }
                }
            } else {
                int[] indicators = {R.drawable.ic_top_banner_select, R.drawable.ic_top_banner_unselect};
                ConvenientBanner<BannerItem> convenientBanner = banner;
                if (convenientBanner != null) {
                    ConvenientBanner pages = convenientBanner.setPages(() -> createLoopHolder(this), list);
                    if (pages != null) {
                        // Each builder call is null-checked, so a null return stops the rest of
                        // the setup: no indicator, alignment or looping.
                        ConvenientBanner turning = pages.startTurning(4000L);
                        if (turning != null) {
                            ConvenientBanner withIndicator = turning.setPageIndicator(indicators);
                            if (withIndicator != null) {
                                ConvenientBanner aligned = withIndicator.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                                if (aligned != null) {
                                    aligned.setCanLoop(true);
                                }
                            }
                        }
                    }
                }
            }
            List<BannerItem> current = items;
            // This reports with the source just passed in, since it was assigned at the top of the
            // method.
            if (current != null && current.size() == 1) {
                List<BannerItem> current1 = items;
                BannerItem first = current1 == null ? null : current1.get(0);
                BannerTracker tracker = BannerTracker.INSTANCE;
                tracker.track("show", source, first != null ? first.getEventName() : null);
            }
        }
        ConvenientBanner<BannerItem> convenientBanner = banner;
        if (convenientBanner != null) {
            // Runs even when the view was just hidden; position is updated only if this triggers
            // onPageSelected.
            convenientBanner.setcurrentitem(0);
        }
    }

    private static final Object createSingleHolder(NPOperateBanner operateBanner) {
        return new BookStoreBannerHolder(operateBanner);
    }

    private static final Object createLoopHolder(NPOperateBanner operateBanner) {
        // This is null if the layout has no view_banner_opt view.
        ConstraintLayout container = (ConstraintLayout) operateBanner.findViewById(R.id.view_banner_opt);
        return new BookStoreBannerHolder(container);
    }

    /**
     * Stops auto-turning and re-arms canReport, so the next resumeAutoPlay restarts turning and
     * reports the current page once.
     */
    public final void resetPlayback() {
        ConvenientBanner<BannerItem> convenientBanner = banner;
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
        canReport = true;
    }

    /**
     * Does nothing while the banner is already turning. A second call right after a first one
     * therefore neither restarts turning nor reports.
     */
    public final void resumeAutoPlay() {
        boolean turning;
        ConvenientBanner<BannerItem> convenientBanner = banner;
        if (convenientBanner != null && convenientBanner.isTurning()) {
            turning = true;
        } else {
            turning = false;
        }
        // Turning restarts and a show is reported only when the banner's isTurning() check is false.
        if (!turning) {
            ConvenientBanner<BannerItem> convenientBanner2 = banner;
            if (convenientBanner2 != null) {
                convenientBanner2.startTurning((long) 4000);
            }
            List<BannerItem> list = items;
            int size = list == null ? 0 : list.size();
            int page = position;
            // Example: with 2 items and position 1, item 1 is reported and canReport becomes
            // false. If position is outside the list, nothing is reported and canReport stays true
            // for a later call.
            if (size > page && canReport) {
                List<BannerItem> list2 = items;
                BannerItem bannerItem = list2 == null ? null : list2.get(page);
                BannerTracker bannerTracker = BannerTracker.INSTANCE;
                bannerTracker.track("show", source, bannerItem == null ? null : bannerItem.getEventName());
                if (Intrinsics.areEqual(source, "book_detailed_page")) {
                    recordDetailVote("show", source, bannerItem == null ? null : bannerItem.getEventName());
                }
                if (Intrinsics.areEqual(source, "reader_end")) {
                    recordComplete("show", source, bannerItem == null ? null : bannerItem.getEventName());
                }
                if (Intrinsics.areEqual(source, "reader_ongoing")) {
                    recordReaderOngoing("show", source, bannerItem == null ? null : bannerItem.getEventName(), null);
                }
                canReport = false;
            }
        }
    }

    /**
     * Logs "detail_page_vote" with action, book_id (-1 when bookId is null), and source and
     * event_name, each written as "" when null.
     */
    private final void recordDetailVote(String action, String sourceName, String eventName) {
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        String event = "detail_page_vote";
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", action);
        Integer num = bookId;
        hashMap.put("book_id", num == null ? Integer.valueOf(-1) : Integer.valueOf(num.intValue()));
        if (sourceName == null) {
            sourceName = "";
        }
        hashMap.put("source", sourceName);
        if (eventName == null) {
            eventName = "";
        }
        hashMap.put("event_name", eventName);
        Unit unit = Unit.INSTANCE;
        analytics.logEvent(event, hashMap);
    }

    /**
     * Builds the same map shape as recordDetailVote but logs it under the "complete" event.
     */
    private final void recordComplete(String action, String sourceName, String eventName) {
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        String event = "complete";
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", action);
        Integer num = bookId;
        hashMap.put("book_id", num == null ? Integer.valueOf(-1) : Integer.valueOf(num.intValue()));
        if (sourceName == null) {
            sourceName = "";
        }
        hashMap.put("source", sourceName);
        if (eventName == null) {
            eventName = "";
        }
        hashMap.put("event_name", eventName);
        Unit unit = Unit.INSTANCE;
        analytics.logEvent(event, hashMap);
    }

    /**
     * The book id is keyed as current_book_id here, not book_id. click_record is added only when
     * clickRecord is non-empty.
     */
    private final void recordReaderOngoing(String action, String sourceName, String eventName, String clickRecord) {
        // A null source or event name is logged as "".
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        String event = "ongoing_page";
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", action);
        Integer num = bookId;
        hashMap.put("current_book_id", num == null ? Integer.valueOf(-1) : Integer.valueOf(num.intValue()));
        if (sourceName == null) {
            sourceName = "";
        }
        hashMap.put("source", sourceName);
        if (!TextUtils.isEmpty(clickRecord)) {
            if (clickRecord == null) {
                clickRecord = "";
            }
            hashMap.put("click_record", clickRecord);
        }
        if (eventName == null) {
            eventName = "";
        }
        hashMap.put("event_name", eventName);
        Unit unit = Unit.INSTANCE;
        analytics.logEvent(event, hashMap);
    }

    /**
     * Has no members; the static Companion field holds its only instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
