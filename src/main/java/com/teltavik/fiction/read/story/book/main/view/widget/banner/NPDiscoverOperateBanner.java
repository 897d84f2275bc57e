/*
 * Shows a paged banner of DiscoverBannerResponse items and turns each tap into either a book
 * detail page or a web page, depending on the item's type. setData records the banner's position
 * and its list. The click listener reads both at tap time to build a 1-based track path and to
 * send tracking events. Lists of two or more get a centered page indicator, looping and 4000 ms
 * auto-turning. A single item is shown without looping.
 */
package com.teltavik.fiction.read.story.book.main.view.widget.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.discover.adapter.WebPage;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.DiscoverBannerResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.HashMap;
import java.util.List;

import app.discover.adapter.BannerHolderCreator;
import app.discover.adapter.BannerItemClickListener;
import app.discover.adapter.BookNavigator;
import app.discover.adapter.DiscoverBannerHolder;
import app.discover.adapter.EventReporter;
import app.discover.adapter.StringDecoder;
import app.discover.adapter.TrackManager;

public final class NPDiscoverOperateBanner extends ConstraintLayout {

    private ConvenientBanner<DiscoverBannerResponse> banner;
    /**
     * Replaced only by a non-empty setData call. While it is null, taps are ignored.
     */
    private List<DiscoverBannerResponse> items;
    /**
     * This banner's position as passed to setData. Each track path uses it plus one.
     */
    private int position;

    public NPDiscoverOperateBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPDiscoverOperateBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must precede the banner lookup in initViews, and the listener needs banner to
        // be found first.
        LayoutInflater.from(context).inflate(R.layout.ev, this);
        initViews();
        initListeners();
    }

    private void initViews() {
        banner = findViewById(R.id.bx);
    }

    private void initListeners() {
        if (banner != null) {
            banner.setOnItemClickListener(new BannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Read at tap time. position is used as an index without a range check.
                    List<DiscoverBannerResponse> list = NPDiscoverOperateBanner.this.items;
                    if (list == null) return;

                    DiscoverBannerResponse bannerData = list.get(position);
                    String type = bannerData.getType();
                    // Only two type values lead to navigation. Any other type skips both branches
                    // but still reaches the final click report.
                    if (StringDecoder.decode("").equals(type)) {
                        // Built from the field plus one, with the last argument fixed at 1. For
                        // example, setData(list, 2) yields slot 3.
                        String trackId = TrackManager.Companion.getInstance().buildTrackPath(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                NPDiscoverOperateBanner.this.position + 1,
                                1);
                        // Only the book id is filled in from the banner data. The remaining fields
                        // get fixed null, zero or false values.
                        RBookInfo item = new RBookInfo(
                                Integer.valueOf(bannerData.getBookId()),
                                null, null, null, null, null, null,
                                null, null, null, null, null, false,
                                null, null, null, null, null, null,
                                null, null, 0, 0, null, null,
                                null, null, null, null, null,
                                null, null, 0, 0,
                                null, 0, 0, null, false,
                                0, 0, null, false, false,
                                false, 0, -2, 16383, null);

                        // The detail page opens before either tracking call runs, and it receives
                        // the same trackId as the page click.
                        BookNavigator.openBookDetail$default(getContext(), item,
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                false,
                                trackId,
                                StringDecoder.decode(""),
                                null, null, 400, null);

                        // The book click is recorded first, then the page click with the same
                        // track path and book id.
                        TrackManager.trackBookClick$default(TrackManager.Companion.getInstance(),
                                String.valueOf(bannerData.getBookId()),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                1,
                                StringDecoder.decode(""),
                                0L,
                                0,
                                32, null);

                        TrackManager.trackPageClick$default(TrackManager.Companion.getInstance(),
                                trackId,
                                String.valueOf(bannerData.getBookId()),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                false,
                                0L, 0L,
                                StringDecoder.decode(""),
                                null, null, null, 1904, null);
                    } else if (StringDecoder.decode("").equals(type)) {
                        String trackId2 = TrackManager.Companion.getInstance().buildTrackPath(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                NPDiscoverOperateBanner.this.position + 1,
                                1);

                        // A null url becomes an empty string, both for tracking and for the page
                        // that is opened.
                        String url = bannerData.getUrl();
                        TrackManager.trackPageClick$default(TrackManager.Companion.getInstance(),
                                trackId2,
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                false,
                                0L, 0L,
                                StringDecoder.decode(""),
                                null, url != null ? url : "",
                                null, 1392, null);

                        WebPage.Companion.start(getContext(),
                                bannerData.getUrl() != null ? bannerData.getUrl() : "",
                                StringDecoder.decode(""));
                    }

                    // Sent on every tap once the list is set, whatever the type. The book id is
                    // passed only when the type matches the compared value; otherwise an empty
                    // string is sent.
                    EventReporter.INSTANCE.reportItemClick(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            3,
                            TextUtils.equals(bannerData.getType(), StringDecoder.decode("")) ? String.valueOf(bannerData.getBookId()) : "",
                            StringDecoder.decode(""));
                }
            });
        }
    }

    public final void setData(List<DiscoverBannerResponse> list, int position) {
        // Stored before the empty check. An empty list therefore still updates position, while
        // items keeps the old list.
        this.position = position;

        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        this.items = list;
        setVisibility(VISIBLE);

        // A single page gets looping off and no indicator or auto-turning.
        if (list.size() <= 1) {
            if (banner != null) {
                ConvenientBanner<DiscoverBannerResponse> pagedBanner = banner.setPages(new BannerHolderCreator<Object>() {
                    @Override
                    public Object createHolder() {
                        // Each holder receives the position parameter passed to this setData call.
                        return new DiscoverBannerHolder(NPDiscoverOperateBanner.this, position);
                    }
                }, list);
                if (pagedBanner != null) {
                    pagedBanner.setCanLoop(false);
                }
            }
        } else {
            int[] indicatorIcons = new int[]{R.drawable.hc, R.drawable.hi};

            if (banner != null) {
                ConvenientBanner<DiscoverBannerResponse> pagedBanner = banner.setPages(new BannerHolderCreator<Object>() {
                    @Override
                    public Object createHolder() {
                        ConstraintLayout cachedView = (ConstraintLayout) getCachedView(R.id.view_banner_opt);
                        return new DiscoverBannerHolder(cachedView, position);
                    }
                }, list);

                if (pagedBanner != null) {
                    // Turning starts on every multi-item call without an isTurning check or a
                    // reset to the first page. The chain stops at the first null result, so the
                    // indicator and looping are skipped if any step returns null.
                    ConvenientBanner<DiscoverBannerResponse> turningBanner = pagedBanner.startTurning(4000L);
                    if (turningBanner != null) {
                        ConvenientBanner<DiscoverBannerResponse> indicatorBanner = turningBanner.setPageIndicator(indicatorIcons);
                        if (indicatorBanner != null) {
                            ConvenientBanner<DiscoverBannerResponse> alignedBanner = indicatorBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                            if (alignedBanner != null) {
                                alignedBanner.setCanLoop(true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Created lazily and keyed by view id. It is shared by every getCachedView call on this
     * instance.
     */
    private HashMap viewCache;

    // Looks up child views by id once and caches them
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A stored null is indistinguishable from a miss, so an id that is not found is looked up
        // again on every call.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
