/*
 * Shows a paged book banner inside a ConstraintLayout, backed by a ConvenientBanner, and routes
 * taps to a feature page or a book detail page. The constructor inflates the layout, finds the
 * banner and wires its listeners. setBannerData then supplies the list that both listeners read
 * back at event time, so taps and page changes use the most recent non-empty list. Looping and
 * auto-turning are set up only for lists of two or more, and callers can start or stop turning
 * through startAutoScroll and stopAutoScroll. Page selections go to a single optional callback.
 */
package com.teltavik.fiction.read.story.book.main.view.widget.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.discover.adapter.CampaignPage;
import app.discover.adapter.EventPage;
import app.discover.adapter.PromoPage;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.HashMap;
import java.util.List;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import app.discover.adapter.BannerItem;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import app.discover.adapter.PageNavigator;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.StatReporter;
import app.discover.adapter.FeatureSwitches;
import kotlin.jvm.functions.Function2;
import app.discover.adapter.PromoSwitch;
import app.discover.adapter.StringDecoder;
import app.discover.adapter.ReaderChapterManager;
import feature.taskcenter.RecTuManager;
import kotlin.Unit;

public final class NPBookStoreTopBanner extends ConstraintLayout {

    /**
     * Found once in initViews. Every use is null-checked, so a layout without this id leaves the
     * widget inert instead of crashing.
     */
    private ConvenientBanner<BannerItem> bannerView;
    /**
     * Replaced only by a non-empty setBannerData call; a null or empty list hides the view but
     * keeps the previous list here. While it is null, clicks and page changes are ignored.
     */
    private List<BannerItem> bannerList;
    /**
     * Holds at most one listener. It is invoked with the item and its 0-based page index each time
     * a page is selected.
     */
    private Function2<? super BannerItem, ? super Integer, Unit> bannerShowCallBack;

    public NPBookStoreTopBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPBookStoreTopBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first so the findViewById calls in initViews can see the children.
        // initListeners runs after initViews because it needs bannerView.
        LayoutInflater.from(context).inflate(R.layout.i8, this);
        initViews();
        initListeners();
    }

    private void initViews() {
        bannerView = findViewById(R.id.by);

        ConstraintLayout root = (ConstraintLayout) getCachedView(R.id.view_banner_root);
        if (root != null) {
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            // Sets the height on the root's existing LayoutParams to 260dp converted to pixels,
            // for example 780px at density 3.0. It is skipped when the root id is not found.
            lp.height = DensityUtils.INSTANCE.dp2px(root.getContext(), 260f);
        }
    }

    private void initListeners() {
        if (bannerView != null) {
            bannerView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Reads the field at tap time, so a later setBannerData is picked up without
                    // re-registering. position is used as an index without a range check, so it
                    // must lie inside the list.
                    List<BannerItem> bannerList = NPBookStoreTopBanner.this.bannerList;
                    if (bannerList == null) return;

                    BannerItem bannerInfo = bannerList.get(position);
                    RBookInfo item = new RBookInfo(bannerInfo.getBookId(), bannerInfo.getBookName());

                    StatReporter.INSTANCE.reportClick(
                            StringDecoder.decode(""),
                            String.valueOf(bannerInfo.getBookId()),
                            StringDecoder.decode(""));

                    StatReporter.INSTANCE.reportClick(
                            StringDecoder.decode(""),
                            String.valueOf(bannerInfo.getBookId()),
                            StringDecoder.decode(""));

                    StatReporter.INSTANCE.reportEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            false);

                    // type1 switches to its second value only when the item has a non-empty title
                    // and at least one of the four feature switches is on. It feeds the page link
                    // code below.
                    String type1 = StringDecoder.decode("");
                    if (!TextUtils.isEmpty(bannerInfo.getTitle())) {
                        if (PromoSwitch.INSTANCE.isEnabled() || FeatureSwitches.INSTANCE.isCampaignEnabled()
                                || FeatureSwitches.INSTANCE.isCampaignEntryEnabled() || FeatureSwitches.INSTANCE.isEventEnabled()) {
                            type1 = StringDecoder.decode("");
                        }
                    }

                    // position + 1 makes the slot 1-based, so the first banner is reported as slot
                    // 1.
                    String trackId = ReaderChapterManager.Companion.getInstance().buildPageLinkCode(
                            StringDecoder.decode(""),
                            type1,
                            0,
                            position + 1);

                    // Stays empty unless a book detail page is opened. It is the book id sent in
                    // the second tracking event at the end.
                    String targetBookId = "";

                    // Banners with a link open the enabled feature page; all others open the book detail
                    if (ClickThrottle.isThrottleElapsed()) {
                        // Promo takes priority when the item has a title. With promo on but an
                        // empty title, control falls through to the event and campaign checks, and
                        // finally to the book detail page.
                        if (PromoSwitch.INSTANCE.isEnabled() && !TextUtils.isEmpty(bannerInfo.getTitle())) {
                            PromoPage.Companion.start(getContext(), false, StringDecoder.decode(""));
                            targetBookId = "";
                        } else if (FeatureSwitches.INSTANCE.isEventEnabled()) {
                            if (!TextUtils.isEmpty(bannerInfo.getTitle())) {
                                EventPage.Companion.start(getContext(), false, StringDecoder.decode(""));
                                targetBookId = "";
                            } else {
                                Integer bookId = bannerInfo.getBookId();
                                // A null book id leaves targetBookId empty, but the detail page
                                // still opens with item.
                                String bookIdText = bookId != null ? String.valueOf(bookId) : targetBookId;
                                targetBookId = bookIdText;
                                PageNavigator.openBookDetail(getContext(), item, StringDecoder.decode(""), StringDecoder.decode(""), false, trackId, StringDecoder.decode(""), null, -1, null, null, null, 0, false);
                            }
                        } else if (FeatureSwitches.INSTANCE.isCampaignEnabled() || FeatureSwitches.INSTANCE.isCampaignEntryEnabled()) {
                            if (!TextUtils.isEmpty(bannerInfo.getTitle())) {
                                CampaignPage.Companion.start(getContext(), StringDecoder.decode(""));
                                targetBookId = "";
                            } else {
                                Integer bookId = bannerInfo.getBookId();
                                String bookIdText = bookId != null ? String.valueOf(bookId) : targetBookId;
                                targetBookId = bookIdText;
                                PageNavigator.openBookDetail(getContext(), item, StringDecoder.decode(""), StringDecoder.decode(""), false, trackId, StringDecoder.decode(""), null, -1, null, null, null, 0, false);
                            }
                        } else {
                            Integer bookId = bannerInfo.getBookId();
                            String bookIdText = bookId != null ? String.valueOf(bookId) : targetBookId;
                            targetBookId = bookIdText;
                            PageNavigator.openBookDetail(getContext(), item, StringDecoder.decode(""), StringDecoder.decode(""), false, trackId, StringDecoder.decode(""), null, -1, null, null, null, 0, false);
                        }
                    }

                    // Tracking runs even when the throttle blocks navigation. Example: book id 42,
                    // no switches on, throttle elapsed, so both events carry "42". The same tap
                    // inside the throttle window sends "42" and then an empty id.
                    Integer bookId = bannerInfo.getBookId();
                    RecTuManager.Companion.getInstance().trackBookEvent(trackId,
                            bookId != null ? String.valueOf(bookId) : "",
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            null);
                    RecTuManager.Companion.getInstance().trackBookEvent(trackId,
                            targetBookId,
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            null);
                }
            });
        }

        if (bannerView != null) {
            bannerView.setOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    List<BannerItem> bannerList = NPBookStoreTopBanner.this.bannerList;
                    // The bounds and null checks make a selection before any data, or against a
                    // shorter list, a no-op.
                    if (bannerList == null || position < 0 || position >= bannerList.size()) {
                        return;
                    }

                    BannerItem bannerInfo = bannerList.get(position);
                    if (bannerInfo == null) return;

                    // Read at selection time. After clearBannerShowCallBack, selections are
                    // reported nowhere.
                    Function2<? super BannerItem, ? super Integer, Unit> bannerShowCallBack = NPBookStoreTopBanner.this.bannerShowCallBack;
                    if (bannerShowCallBack == null) return;

                    bannerShowCallBack.invoke(bannerInfo, position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    public final void setBannerData(List<BannerItem> list) {
        // Hides the whole widget and returns before bannerList is touched.
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        this.bannerList = list;
        setVisibility(VISIBLE);

        // A single page is built around this view, with looping off. No indicator is set and
        // auto-turning is not started here.
        if (list.size() <= 1) {
            if (bannerView != null) {
                ConvenientBanner<BannerItem> banner = bannerView.setPages(new CBViewHolderCreator<Object>() {
                    @Override
                    public Object createHolder() {
                        return new BookStoreBannerHolder(NPBookStoreTopBanner.this);
                    }
                }, list);
                if (banner != null) {
                    banner.setCanLoop(false);
                }
            }
        } else {
            // These drawables go to setPageIndicator for the multi-page case only.
            int[] res = new int[]{R.drawable.ub, R.drawable.uc};
            if (bannerView != null) {
                ConvenientBanner<BannerItem> banner = bannerView.setPages(new CBViewHolderCreator<Object>() {
                    @Override
                    public Object createHolder() {
                        // Multi-page holders are built around the cached root view instead of this
                        // view.
                        ConstraintLayout root = (ConstraintLayout) getCachedView(R.id.view_banner_root);
                        return new BookStoreBannerHolder(root);
                    }
                }, list);
                if (banner != null) {
                    ConvenientBanner<BannerItem> indicatorBanner = banner.setPageIndicator(res);
                    if (indicatorBanner != null) {
                        ConvenientBanner<BannerItem> alignedBanner = indicatorBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                        if (alignedBanner != null) {
                            alignedBanner.setCanLoop(true);
                        }
                    }
                }
            }

            // The banner jumps back to the first page and starts turning every 4000 ms only if it
            // is not already turning. A refresh while turning keeps the current page and timer.
            if (bannerView == null || !bannerView.isTurning()) {
                if (bannerView != null) {
                    bannerView.setcurrentitem(0);
                }
                if (bannerView != null) {
                    bannerView.startTurning(4000L);
                }
            }
        }
    }

    public final void stopAutoScroll() {
        if (bannerView != null) {
            bannerView.stopTurning();
        }
    }

    public final void startAutoScroll() {
        // The isTurning check stops repeated calls from restarting the 4000 ms timer.
        if (bannerView == null || !bannerView.isTurning()) {
            if (bannerView != null) {
                bannerView.startTurning(4000L);
            }
        }
    }

    /**
     * Replaces any earlier callback, since only one is held.
     */
    public final void setBannerShowCallBack(Function2<? super BannerItem, ? super Integer, Unit> callBack) {
        this.bannerShowCallBack = callBack;
    }

    public final void clearBannerShowCallBack() {
        this.bannerShowCallBack = null;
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
        // A null from findViewById is stored as well, but get then returns null again. A missing
        // id is therefore looked up on every call.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
