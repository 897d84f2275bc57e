package com.teltavik.fiction.read.story.book.main.view.widget.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.pages.CampaignPage;
import app.pages.EventPage;
import app.pages.PromoPage;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.HashMap;
import java.util.List;

import shared.core.base.util.BannerHolderCreator;
import app.discover.adapter.BannerItem;
import shared.core.base.util.BannerItemClickListener;
import shared.core.base.util.BookNavigator;
import shared.core.base.util.BookStoreBannerHolder;
import shared.core.base.util.ClickGuard;
import app.discover.adapter.DensityUtils;
import shared.core.base.util.EventReporter;
import shared.core.base.util.FeatureSwitches;
import shared.core.base.util.PairCallback;
import shared.core.base.util.PromoSwitch;
import app.discover.adapter.StringDecoder;
import shared.core.base.util.TrackManager;
import shared.core.base.util.VoidValue;

public final class NPBookStoreTopBanner extends ConstraintLayout {

    private ConvenientBanner<BannerItem> bannerView;
    private List<BannerItem> bannerList;
    private PairCallback<? super BannerItem, ? super Integer, VoidValue> bannerShowCallBack;

    public NPBookStoreTopBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPBookStoreTopBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.i8, this);
        initViews();
        initListeners();
    }

    private void initViews() {
        bannerView = findViewById(R.id.by);

        ConstraintLayout root = (ConstraintLayout) getCachedView(R.id.view_banner_root);
        if (root != null) {
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            lp.height = DensityUtils.INSTANCE.dp2px(root.getContext(), 260f);
        }
    }

    private void initListeners() {
        if (bannerView != null) {
            bannerView.setOnItemClickListener(new BannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    List<BannerItem> bannerList = NPBookStoreTopBanner.this.bannerList;
                    if (bannerList == null) return;

                    BannerItem bannerInfo = bannerList.get(position);
                    RBookInfo item = new RBookInfo(
                            bannerInfo.getBookId(),
                            bannerInfo.getBookName(),
                            bannerInfo.getAuthor(),
                            bannerInfo.getCover(),
                            bannerInfo.getIntro(),
                            null, null, null, null, null,
                            null, null, false, null, null,
                            null, null, null, null, null,
                            null, 0, 0, null, null,
                            null, null, null, null, null,
                            null, null, 0, 0,
                            null, 0, 0, null, false,
                            0, 0, null, false, false,
                            false, 0, -32, 16383, null);

                    EventReporter.INSTANCE.reportBannerClick(
                            StringDecoder.decode(""),
                            bannerInfo.getBookId(),
                            position + 1, 1,
                            StringDecoder.decode(""));

                    EventReporter.INSTANCE.reportItemClick(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            1,
                            String.valueOf(bannerInfo.getBookId()),
                            StringDecoder.decode(""));

                    EventReporter.INSTANCE.reportEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            1,
                            StringDecoder.decode(""),
                            false);

                    String type1 = StringDecoder.decode("");
                    if (!TextUtils.isEmpty(bannerInfo.getLink())) {
                        if (PromoSwitch.INSTANCE.isEnabled() || FeatureSwitches.INSTANCE.isCampaignEnabled()
                                || FeatureSwitches.INSTANCE.isCampaignEntryEnabled() || FeatureSwitches.INSTANCE.isEventEnabled()) {
                            type1 = StringDecoder.decode("");
                        }
                    }

                    String trackId = TrackManager.buildTrackPath$default(
                            TrackManager.Companion.getInstance(),
                            StringDecoder.decode(""),
                            type1,
                            0,
                            position + 1,
                            4,
                            null);

                    String targetBookId = "";

                    // Banners with a link open the enabled feature page; all others open the book detail
                    if (ClickGuard.INSTANCE.isClickAllowed()) {
                        if (PromoSwitch.INSTANCE.isEnabled() && !TextUtils.isEmpty(bannerInfo.getLink())) {
                            PromoPage.Companion.start(getContext(), false, StringDecoder.decode(""));
                            targetBookId = "";
                        } else if (FeatureSwitches.INSTANCE.isEventEnabled()) {
                            if (!TextUtils.isEmpty(bannerInfo.getLink())) {
                                EventPage.Companion.start(getContext(), false, StringDecoder.decode(""));
                                targetBookId = "";
                            } else {
                                Integer bookId = bannerInfo.getBookId();
                                String bookIdText = bookId != null ? String.valueOf(bookId) : targetBookId;
                                targetBookId = bookIdText;
                                BookNavigator.openBookDetail$default(getContext(), item, StringDecoder.decode(""), StringDecoder.decode(""), false, trackId, StringDecoder.decode(""), null, null, 400, null);
                            }
                        } else if (FeatureSwitches.INSTANCE.isCampaignEnabled() || FeatureSwitches.INSTANCE.isCampaignEntryEnabled()) {
                            if (!TextUtils.isEmpty(bannerInfo.getLink())) {
                                CampaignPage.Companion.start(getContext(), StringDecoder.decode(""));
                                targetBookId = "";
                            } else {
                                Integer bookId = bannerInfo.getBookId();
                                String bookIdText = bookId != null ? String.valueOf(bookId) : targetBookId;
                                targetBookId = bookIdText;
                                BookNavigator.openBookDetail$default(getContext(), item, StringDecoder.decode(""), StringDecoder.decode(""), false, trackId, StringDecoder.decode(""), null, null, 400, null);
                            }
                        } else {
                            Integer bookId = bannerInfo.getBookId();
                            String bookIdText = bookId != null ? String.valueOf(bookId) : targetBookId;
                            targetBookId = bookIdText;
                            BookNavigator.openBookDetail$default(getContext(), item, StringDecoder.decode(""), StringDecoder.decode(""), false, trackId, StringDecoder.decode(""), null, null, 400, null);
                        }
                    }

                    Integer bookId = bannerInfo.getBookId();
                    TrackManager.trackBookClick$default(TrackManager.Companion.getInstance(),
                            bookId != null ? String.valueOf(bookId) : "",
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            bannerInfo.getRank() != null ? bannerInfo.getRank().intValue() : -1,
                            StringDecoder.decode(""),
                            0L,
                            bannerInfo.getReportType(),
                            32, null);

                    TrackManager.trackPageClick$default(TrackManager.Companion.getInstance(),
                            trackId,
                            targetBookId,
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            false, 0L, 0L,
                            StringDecoder.decode(""),
                            null, null, null, 1904, null);
                }
            });
        }

        if (bannerView != null) {
            bannerView.setOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    List<BannerItem> bannerList = NPBookStoreTopBanner.this.bannerList;
                    if (bannerList == null || position < 0 || position >= bannerList.size()) {
                        return;
                    }

                    BannerItem bannerInfo = bannerList.get(position);
                    if (bannerInfo == null) return;

                    PairCallback<? super BannerItem, ? super Integer, VoidValue> bannerShowCallBack = NPBookStoreTopBanner.this.bannerShowCallBack;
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
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        this.bannerList = list;
        setVisibility(VISIBLE);

        if (list.size() <= 1) {
            if (bannerView != null) {
                ConvenientBanner<BannerItem> banner = bannerView.setPages(new BannerHolderCreator<Object>() {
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
            int[] res = new int[]{R.drawable.ub, R.drawable.uc};
            if (bannerView != null) {
                ConvenientBanner<BannerItem> banner = bannerView.setPages(new BannerHolderCreator<Object>() {
                    @Override
                    public Object createHolder() {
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
        if (bannerView == null || !bannerView.isTurning()) {
            if (bannerView != null) {
                bannerView.startTurning(4000L);
            }
        }
    }

    public final void setBannerShowCallBack(PairCallback<? super BannerItem, ? super Integer, VoidValue> callBack) {
        this.bannerShowCallBack = callBack;
    }

    public final void clearBannerShowCallBack() {
        this.bannerShowCallBack = null;
    }

    private HashMap viewCache;

    // Looks up child views by id once and caches them
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
