/*
 * Renders a collapsible card on the discover screen for one book. Tapping the title animates the
 * content area open or shut and rotates the arrow; tapping the read button opens the book. The
 * constructor inflates the layout, sets a default campHeight, registers for the first global
 * layout pass and wires the clicks. That pass replaces campHeight with a measured value, which
 * both the expand and collapse animations use. expanded starts true and flips on each title tap,
 * and every tap or open sends analytics built from bookInfo.
 */
package com.teltavik.fiction.read.story.book.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import feature.taskcenter.BookReaderLauncher;

import app.discover.adapter.ClickThrottle;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.LibraryAnalytics;
import app.discover.adapter.ReaderChapterManager;
import app.discover.adapter.ViewSizeAnimator;

public final class DiscoverLaunchCampLazyLoadView extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Pixel height the content area is animated to or from; it starts at 102dp and is recomputed
     * after the first layout.
     */
    private int campHeight;

    private RBookInfo bookInfo;

    private boolean measured;
    /**
     * True while the content is shown; the title click reads it to choose collapse or expand, then
     * inverts it.
     */
    private boolean expanded = true;

    @Override
    public void onGlobalLayout() {
        LatoRegularTextView mTvContent2 = findViewById(R.id.tv_discover_camp_book_content_2);

        if (mTvContent2 != null) {
            ViewTreeObserver vto = mTvContent2.getViewTreeObserver();

            if (vto != null) {
                // Unregisters, so the height is computed on the first global layout only and not
                // on every later pass.
                vto.removeOnGlobalLayoutListener(this);
            }
        }

        LatoRegularTextView mTvContent3 = findViewById(R.id.tv_discover_camp_book_content_2);

        if (mTvContent3 != null) {
            // The content view is hidden; its height from the layout just completed is still its
            // measured height and is read next.
            mTvContent3.setVisibility(View.GONE);
        }

        campHeight = mTvContent3 == null ? 0 : mTvContent3.getMeasuredHeight();

        // Adds the rest of the card, 102dp minus 10dp = 92dp; for a 30px content view at density 2
        // this gives 30 + 184 = 214px.
        campHeight += DensityUtils.INSTANCE.dp2px(getContext(), CAMP_TOTAL_HEIGHT - CAMP_CONTENT2_HEIGHT);

        measured = true;
    }


    private static final float CAMP_CONTENT2_HEIGHT = 10f;
    private static final float CAMP_TOTAL_HEIGHT = 102f;

    public DiscoverLaunchCampLazyLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverLaunchCampLazyLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_discover_continue_reading, this);

        getViewTreeObserver().addOnGlobalLayoutListener(this);

        // Gives campHeight a usable value in case the title is tapped before the first layout
        // pass.
        updateHeight();

        bindClickListeners();
    }

    public void updateHeight() {
        campHeight = DensityUtils.INSTANCE.dp2px(getContext(), CAMP_TOTAL_HEIGHT);
    }

    // Consumes clicks on the root so they do not reach the views beneath it.
    private static void ignoreClick(View view) {}

    private void bindClickListeners() {
        RelativeLayout view_continue_reading_title = findViewById(R.id.view_continue_reading_title);

        if (view_continue_reading_title != null) {
            view_continue_reading_title.setOnClickListener(view -> toggleExpanded(DiscoverLaunchCampLazyLoadView.this, view));
        }

        LinearLayout view_discover_continue_root = findViewById(R.id.view_discover_continue_root);

        if (view_discover_continue_root != null) {
            view_discover_continue_root.setOnClickListener(view -> ignoreClick(view));
        }

        View tv_discover_camp_read = findViewById(R.id.view_discover_camp_read);

        if (tv_discover_camp_read != null) {
            tv_discover_camp_read.setOnClickListener(view -> onCampReadClick(DiscoverLaunchCampLazyLoadView.this, view));
        }
    }

    private static void onCampReadClick(DiscoverLaunchCampLazyLoadView this$0, View view) {
        this$0.openBook();
    }

    private static void toggleExpanded(DiscoverLaunchCampLazyLoadView this$0, View view) {
        if (this$0.expanded) {
            // On collapse, the event is tracked before the animation starts, with the book id text
            // as bids.
            this$0.trackFloatEvent("floating_close", this$0.getBookIds());

            ViewSizeAnimator.INSTANCE.collapse(this$0.campHeight,
                    (FrameLayout) this$0.findViewById(R.id.view_continue_content), true);
        } else {
            this$0.trackFloatEvent("floating_open", this$0.getBookIds());

            ViewSizeAnimator.INSTANCE.expand(this$0.campHeight,
                    (FrameLayout) this$0.findViewById(R.id.view_continue_content), true);

            RBookInfo bean = this$0.bookInfo;

            // The show action is reported only when a book is bound.
            if (bean != null) {
                // 埋点上报
                ReaderChapterManager instance = ReaderChapterManager.Companion.getInstance();
                String pageId = ReaderChapterManager.Companion.getInstance().buildPageLinkCode("001", "0106", -2, -2);
                String valueOf = String.valueOf(bean.getBookId());
                ReaderChapterManager.reportRecAction(instance, pageId, valueOf, "discover", "show", false, 0L, 0L, 0L,
                        "discover_camp_float", null, null, null, null, null, null, 0,
                        bean.getIsRealSerial(), false, 0, null, 982768, null);
            }
        }

        // Called before the flip, so the arrow turns from 0 to 180 degrees on collapse and from
        // 180 back to 0 on expand.
        this$0.rotateArrow(this$0.expanded);

        this$0.expanded = !this$0.expanded;
    }

    /**
     * Yields the book id as text, or an empty string when no book is bound.
     */
    private String getBookIds() {
        StringBuilder bids = new StringBuilder();

        if (bookInfo != null) {
            bids.append(bookInfo.getBookId());
        }

        String res = bids.toString();

        return res;
    }

    private void openBook() {
        // The book opens only when ClickThrottle reports that its interval has elapsed; otherwise
        // the tap is dropped.
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            RBookInfo bean = bookInfo;

            if (bean != null) {
                // 埋点上报
                ReaderChapterManager instance = ReaderChapterManager.Companion.getInstance();
                String pageId = ReaderChapterManager.Companion.getInstance().buildPageLinkCode("001", "0106", -2, -2);
                String valueOf = String.valueOf(bean.getBookId());
                ReaderChapterManager.reportRecAction(instance, pageId, valueOf, "discover", "click", false, 0L, 0L, 0L,
                        "discover_camp_float", null, null, null, null, null, null, 0,
                        bean.getIsRealSerial(), false, 0, null, 982768, null);
                // Reuses the pageId from the click report, so the report and the reader launch
                // share one page link code.
                BookReaderLauncher.start(getContext(), bean, "discover", -1, "discover_campaign_float", null, false, pageId,
                        "discover_camp_float");
            }
        }
    }

    private void trackFloatEvent(String eventType, String bids) {
        // Null arguments become empty strings before they reach LibraryAnalytics.
        if (eventType == null) {
            eventType = "";
        }

        if (bids == null) {
            bids = "";
        }

        LibraryAnalytics.INSTANCE.trackDiscoverContinueReadingFloating(eventType, bids, "one_book");
    }

    private void rotateArrow(boolean collapsing) {
        // collapsing picks the direction; pivots at half the width and half the height turn the
        // arrow about its centre.
        RotateAnimation mRotateAnimation = new RotateAnimation(collapsing ? 0f : 180f,
                collapsing ? 180f : 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        mRotateAnimation.setDuration(500);
        // fillAfter holds the arrow at its end angle after the 500ms run, because the view's own
        // rotation is never changed.
        mRotateAnimation.setFillAfter(true);

        ImageView imgv_arrow_down = findViewById(R.id.imgv_arrow_down);

        if (imgv_arrow_down != null) {
            imgv_arrow_down.startAnimation(mRotateAnimation);
        }
    }
}
