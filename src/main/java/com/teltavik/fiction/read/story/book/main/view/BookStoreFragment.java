package com.teltavik.fiction.read.story.book.main.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teltavik.fiction.read.story.book.app.NPApplication;
import com.teltavik.fiction.read.story.book.common.base.mvp.NPMvpFragment;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.main.view.widget.DiscoverContinueReadingView;
import com.teltavik.fiction.read.story.book.main.view.widget.banner.NPBookStoreTopBanner;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NSerialBookInfoItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import common.shared.core.util.BannerData;
import app.discover.adapter.BannerItem;
import app.discover.adapter.BasePresenter;
import common.shared.core.util.BookStoreAdapter;
import common.shared.core.util.BookStoreContract;
import app.discover.adapter.BookStorePresenter;
import common.shared.core.util.BookTracker;
import common.shared.core.util.BusEvent;
import common.shared.core.util.Callback1;
import app.discover.adapter.Callback2;
import common.shared.core.util.ContinueReadingBinder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import common.shared.core.util.DiscoverBundleManager;
import common.shared.core.util.DisposableScope;
import kotlin.jvm.internal.Lambda;
import common.shared.core.util.LibraryVisitRecord;
import com.dorvitec.business.utils.NetworkUtils;
import common.shared.core.util.NtuReadResult;
import common.shared.core.util.NtuReadStore;
import common.shared.core.util.RemoteSwitches;
import common.shared.core.util.RxBus;
import common.shared.core.util.RxConsumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import common.shared.core.util.StatReporter;
import common.shared.core.util.StoreItem;
import common.shared.core.util.StoreLayoutConfig;
import app.discover.adapter.StringDecoder;
import common.shared.core.util.UnitResult;
import com.teltavik.fiction.read.story.book.R;

public final class BookStoreFragment extends NPMvpFragment implements BookStoreContract.BookStoreView {
    public static final BookStoreFragment.Companion Companion = new BookStoreFragment.Companion(null);
    private BookStoreAdapter adapter;
    private boolean resumed;
    private RBookReadRecord recentRecord;
    private BookStoreAdapter.HeaderHolder bannerHolder;
    private BannerData banners;
    private String sourcePage = "";
    private String sourceId = "";
    private boolean firstLoad = true;
    private boolean firstRecentShow = true;
    private boolean pageActive = true;
    private HashMap viewCache;

    public BookStorePresenter newPresenter() {
        return new BookStorePresenter();
    }

    @Override
    public void initView(View rootView) {
        BookStoreAdapter storeAdapter = new BookStoreAdapter(getPageContext(), true);
        adapter = storeAdapter;
        if (storeAdapter != null) {
            storeAdapter.setHeaderBindListener(new BannerBindCallback(this));
        }

        BookStoreAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.setLayoutConfig(StoreLayoutConfig.defaultConfig());
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getPageContext());
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rcy_book_store_first);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }

        recyclerView = (RecyclerView) findCachedViewById(R.id.rcy_book_store_first);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }

        recyclerView = (RecyclerView) findCachedViewById(R.id.rcy_book_store_first);
        if (recyclerView != null) {
            recyclerView.setAdapter((RecyclerView.Adapter) adapter);
        }
    }

    @Override
    public void onPageLoaded() {
        RxBus.Companion.post(BusEvent.DISCOVER_PAGE_SUCCESS);
    }

    @Override
    public void initListener() {
        Observable observable = RxBus.Companion.toObservable().ofType(BusEvent.class);
        Disposable disposable = observable.subscribe(new RxConsumer() {
            @Override
            public void accept(Object o) {
                onEvent((BusEvent) o);
            }

            public final void onEvent(BusEvent event) {
                if (event != null) {
                    switch (event) {
                        case BUNDLE_DISCOVER_BOOKS_REQUEST_FINISH:
                            if (getActivity() != null) {
                                FragmentActivity activity = getActivity();
                                if (activity != null && !activity.isFinishing()) {
                                    FragmentActivity currentActivity = getActivity();
                                    if (currentActivity != null && !currentActivity.isDestroyed()
                                            && BookStoreFragment.getAdapter(BookStoreFragment.this) != null) {
                                        BookStoreAdapter storeAdapter = BookStoreFragment.getAdapter(BookStoreFragment.this);
                                        if ((storeAdapter != null ? storeAdapter.getItemCount() : 0) > 0
                                                && RemoteSwitches.Companion.isBundleDiscoverEnabled()) {
                                            FragmentActivity hostActivity = getActivity();
                                            if (hostActivity != null) {
                                                hostActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        if (!DiscoverBundleManager.Companion.getInstance().isRequesting()) {
                                                            BookStoreAdapter headerAdapter = BookStoreFragment.getAdapter(BookStoreFragment.this);
                                                            if (headerAdapter != null) {
                                                                headerAdapter.notifyItemChanged(0);
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        case READING_STOP: {
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        BookStorePresenter presenter = BookStoreFragment.getBookStorePresenter(BookStoreFragment.this);
                                        if (presenter != null) {
                                            FragmentActivity hostActivity = BookStoreFragment.this.getActivity();
                                            FragmentActivity currentActivity;
                                            boolean activityAlive;
                                            if (hostActivity != null && !hostActivity.isFinishing()
                                                    && (currentActivity = BookStoreFragment.this.getActivity()) != null
                                                    && !currentActivity.isDestroyed()) {
                                                activityAlive = true;
                                            } else {
                                                activityAlive = false;
                                            }
                                            presenter.refreshReadRecords(activityAlive,
                                                    BookStoreFragment.getHostContext(BookStoreFragment.this),
                                                    BookStoreFragment.isResumed(BookStoreFragment.this));
                                        }
                                    }
                                });
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        });
        DisposableScope.addTo(disposable, this);
        LatoRegularTextView retryView = (LatoRegularTextView) findCachedViewById(R.id.tv_try_again);
        if (retryView != null) {
            retryView.setOnClickListener(new RetryClickListener(this));
        }

        View recentCard = findCachedViewById(R.id.view_recent_read_book_2);
        if (recentCard != null) {
            recentCard.setOnClickListener(new RecentReadClickListener(this));
        }

        ImageView closeView = (ImageView) findCachedViewById(R.id.img_continue_close_2);
        if (closeView != null) {
            closeView.setOnClickListener(new ContinueCloseClickListener(this));
        }

        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rcy_book_store_first);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 || dy < 0) {
                        DiscoverContinueReadingView continueView = (DiscoverContinueReadingView) BookStoreFragment.this.findCachedViewById(R.id.view_recent_read_book_new);
                        if (continueView != null && continueView.getVisibility() == 0) {
                            DiscoverContinueReadingView collapseView = (DiscoverContinueReadingView) BookStoreFragment.this.findCachedViewById(R.id.view_recent_read_book_new);
                            if (collapseView != null) {
                                collapseView.collapse();
                            }
                        }
                    }

                    // Scrolling down hides the recent-read card once
                    if (dy > 0) {
                        View card = BookStoreFragment.this.findCachedViewById(R.id.view_recent_read_book_2);
                        if (card != null && card.getVisibility() == 0) {
                            StatReporter reporter = StatReporter.INSTANCE;
                            String event = StringDecoder.decode("");
                            RBookReadRecord record = BookStoreFragment.getRecentReadRecord(BookStoreFragment.this);
                            reporter.reportClick(event, String.valueOf(record != null ? Integer.valueOf(record.getBookId()) : null),
                                    StringDecoder.decode(""));
                            BookStoreFragment.hideRecentReadCard(BookStoreFragment.this);
                            return;
                        }
                    }

                    RxBus.Companion.post(BusEvent.LIBRARY_BUBBLE_FLOAT_HIDE);
                }
            });
        }
    }

    @Override
    public void onCategoriesLoaded(List<RBookCategoryInfo> list) {
        NFullLoadingView loadingView = (NFullLoadingView) findCachedViewById(R.id.view_book_store_loading);
        if (loadingView != null) {
            loadingView.hide();
        }

        BookStorePresenter presenter = (BookStorePresenter) getPresenter();
        if (presenter != null) {
            presenter.requestReadInfo();
        }

        if (list != null && !list.isEmpty()) {
            View errorView = findCachedViewById(R.id.view_network_error);
            if (errorView != null) {
                errorView.setVisibility(8);
            }

            BookStorePresenter recordPresenter = (BookStorePresenter) getPresenter();
            if (recordPresenter != null) {
                recordPresenter.requestReadRecords();
            }

            BookStorePresenter bannerPresenter = (BookStorePresenter) getPresenter();
            if (bannerPresenter != null) {
                bannerPresenter.requestBanners();
            }

            updateCategories(list);
        } else {
            View errorView = findCachedViewById(R.id.view_network_error);
            if (errorView != null) {
                errorView.setVisibility(0);
            }
        }
    }

    @Override
    public void onBannersLoaded(BannerData data) {
        this.banners = data;
        bindBanners(data, this.bannerHolder);
    }

    private final void bindBanners(BannerData data, BookStoreAdapter.HeaderHolder holder) {
        if (data == null) {
            if (holder != null) {
                NPBookStoreTopBanner banner = holder.getBanner();
                if (banner != null) {
                    banner.setVisibility(8);
                }
            }

            if (holder != null) {
                ImageView placeholder = holder.getPlaceholderView();
                if (placeholder != null) {
                    placeholder.setVisibility(0);
                }
            }
        }

        if (holder != null && data != null) {
            ArrayList<BannerItem> items = data.getBanners();
            if (items != null && !items.isEmpty()) {
                ImageView placeholder = holder.getPlaceholderView();
                if (placeholder != null) {
                    placeholder.setVisibility(8);
                }

                NPBookStoreTopBanner banner = holder.getBanner();
                if (banner != null) {
                    banner.setVisibility(0);
                }

                NPBookStoreTopBanner dataBanner = holder.getBanner();
                if (dataBanner != null) {
                    dataBanner.setBannerData((List) items);
                }

                StatReporter.INSTANCE.reportShow(StringDecoder.decode(""));
                NPBookStoreTopBanner callbackBanner = holder.getBanner();
                if (callbackBanner != null) {
                    final class BannerShowCallback extends Lambda implements Callback2 {
                        final BookStoreAdapter.HeaderHolder mHolder;

                        BannerShowCallback(BookStoreAdapter.HeaderHolder headerHolder) {
                            super(2);
                            mHolder = headerHolder;
                        }

                        @Override
                        public Object invoke(Object item, Object position) {
                            invoke((BannerItem) item, ((Number) position).intValue());
                            return UnitResult.INSTANCE;
                        }

                        public final void invoke(BannerItem resBean, int variableIndex) {
                            if (BookStoreFragment.this.isVisible() && BookStoreFragment.isResumed(BookStoreFragment.this)) {
                                StatReporter.INSTANCE.reportBannerShow(resBean, variableIndex);
                            }
                        }
                    }
                    callbackBanner.setBannerShowCallBack((Callback2) new BannerShowCallback(holder));
                }
            } else {
                NPBookStoreTopBanner banner = holder.getBanner();
                if (banner != null) {
                    banner.setVisibility(8);
                }

                ImageView placeholder = holder.getPlaceholderView();
                if (placeholder != null) {
                    placeholder.setVisibility(0);
                }
            }
        }
    }

    private final void updateCategories(List<RBookCategoryInfo> list) {
        if (list != null) {
            BookStoreAdapter storeAdapter = adapter;
            if (storeAdapter != null) {
                storeAdapter.setItems((List) buildCategoryItems(list));
            }

            storeAdapter = adapter;
            if (storeAdapter != null) {
                storeAdapter.notifyDataSetChanged();
            }
        }
    }

    private final ArrayList<StoreItem> buildCategoryItems(List<RBookCategoryInfo> list) {
        ArrayList<StoreItem> items = new ArrayList<>();
        Integer headerId = -1;
        if (list != null) {
            for (RBookCategoryInfo info : list) {
                ArrayList<RBookInfo> books = info.getBooks();
                if (books != null) {
                    for (RBookInfo book : books) {
                        book.setCategoryId(info.getCategoryId());
                    }
                }

                // Some category styles are shown only for certain user groups
                String style = info.getStyle();
                if (style != null) {
                    int hashCode = style.hashCode();
                    if (hashCode != -1167444813) {
                        if (hashCode != 112202875) {
                            if (hashCode == 2024577076 && style.equals(StringDecoder.decode(""))) {
                                ArrayList<RBookInfo> styleBooks = info.getBooks();
                                if ((styleBooks != null ? styleBooks.size() : 0) > 0) {
                                    if (Objects.equals(StringDecoder.decode(""), info.getSubType())) {
                                        if (RemoteSwitches.Companion.isReturningUser()) {
                                            items.add(info);
                                        }
                                        continue;
                                    }
                                    items.add(info);
                                }
                                continue;
                            }
                        } else if (style.equals(StringDecoder.decode(""))) {
                            if (!RemoteSwitches.Companion.isNewUser() && !RemoteSwitches.Companion.isReturningUser()) {
                                items.add(info);
                            }
                            continue;
                        }
                    } else if (style.equals(StringDecoder.decode(""))) {
                        if (!RemoteSwitches.Companion.isNewUser() && !RemoteSwitches.Companion.isReturningUser()) {
                            continue;
                        }
                        items.add(info);
                        continue;
                    }
                }

                items.add(info);
            }

            items.add(new RBookCategoryInfo(headerId, StringDecoder.decode(""), "", "",
                    StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, 8388544, null));
        }

        RBookCategoryInfo header = new RBookCategoryInfo(headerId, StringDecoder.decode(""), "", "",
                StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, 8388544, null);
        items.add(0, header);
        return items;
    }

    @Override
    public void onReadRecordsLoaded(RBookReadRecord item, ArrayList<RBookReadRecord> readBooks) {
        List readRecords;
        if (readBooks != null) {
            ArrayList<RBookReadRecord> destination = new ArrayList<>();
            for (RBookReadRecord element : readBooks) {
                if (element.getLastReadTime() > 0L) {
                    destination.add(element);
                }
            }
            readRecords = destination;
        } else {
            readRecords = null;
        }

        if (readRecords != null && readRecords.size() > 0) {
            ArrayList<Integer> bookIds = new ArrayList<>();
            for (RBookReadRecord record : (List<RBookReadRecord>) readRecords) {
                if (record.isOnlineBook() && record.isSerial()) {
                    bookIds.add(Integer.valueOf(record.getBookId()));
                }
            }

            if (bookIds.size() > 0) {
                BookStorePresenter presenter = (BookStorePresenter) getPresenter();
                if (presenter != null) {
                    final class RecordFilterCallback extends Lambda implements Callback1 {
                        final List filterReadBookLists;

                        RecordFilterCallback(List records) {
                            super(1);
                            filterReadBookLists = records;
                        }

                        @Override
                        public Object invoke(Object o) {
                            invoke((ArrayList) o);
                            return UnitResult.INSTANCE;
                        }

                        public final void invoke(ArrayList<NSerialBookInfoItem> serialItems) {
                            // Sync chapter counts of serial books into the read records
                            if (serialItems != null) {
                                for (NSerialBookInfoItem serialItem : serialItems) {
                                    for (RBookReadRecord record : (List<RBookReadRecord>) filterReadBookLists) {
                                        if (record.getBookId() == serialItem.getBookId()) {
                                            if (serialItem.getChapterCount() > record.getChapterCount()) {
                                                record.setReadStatus(0);
                                            }
                                            record.setChapterCount(serialItem.getChapterCount());
                                        }
                                    }
                                }
                            }
                            BookStoreFragment.showRecentRecords(BookStoreFragment.this, (ArrayList) filterReadBookLists);
                        }
                    }
                    presenter.requestSerialBookInfo(bookIds, (Callback1) new RecordFilterCallback(readRecords));
                }
            } else {
                showRecentRecords((ArrayList) readRecords);
            }
            return;
        }

        DiscoverContinueReadingView continueView = (DiscoverContinueReadingView) findCachedViewById(R.id.view_recent_read_book_new);
        if (continueView != null) {
            continueView.setVisibility(8);
        }
    }

    private final void showRecentRecords(ArrayList<RBookReadRecord> records) {
        RBookReadRecord recentRecord = ContinueReadingBinder.INSTANCE.bind((DiscoverContinueReadingView) findCachedViewById(R.id.view_recent_read_book_new), records, this.firstRecentShow, (BookStorePresenter) getPresenter());
        this.firstRecentShow = false;
        if (recentRecord != null) {
            DiscoverContinueReadingView continueView = (DiscoverContinueReadingView) findCachedViewById(R.id.view_recent_read_book_new);
            if (continueView != null) {
                continueView.setVisibility(8);
            }

            this.showRecentReadCard(recentRecord, records);
        }
    }

    private final void showRecentReadCard(RBookReadRecord item, ArrayList<RBookReadRecord> records) {
        this.recentRecord = item;
        Animation animation = AnimationUtils.loadAnimation(getPageContext(), com.teltavik.fiction.read.story.book.R.anim.recent_card_in);
        View card = findCachedViewById(R.id.view_recent_read_book_2);
        if (card != null) {
            card.setVisibility(0);
        }

        card = findCachedViewById(R.id.view_recent_read_book_2);
        if (card != null) {
            card.startAnimation(animation);
        }

        Glide.with(getPageContext()).load(item.getCoverUrl()).placeholder(com.teltavik.fiction.read.story.book.R.drawable.book_cover_placeholder)
                .into((NPRCornerImgView) findCachedViewById(R.id.img_cbook_cover_2));
        LatoMediumTextView nameView = (LatoMediumTextView) findCachedViewById(R.id.tv_cbook_name_2);
        nameView.setText((CharSequence) item.getBookName());
        this.reportRecentRead();
        if (records != null) {
            for (RBookReadRecord record : records) {
                if (LibraryVisitRecord.INSTANCE.getLastVisitTime() != 0L && record.getUpdateTime() > LibraryVisitRecord.INSTANCE.getLastVisitTime()) {
                    RxBus.Companion.post(BusEvent.LIBRARY_SHOW_RED_POINT);
                }
            }
        }
    }

    private final void reportRecentRead() {
        RBookReadRecord record = this.recentRecord;
        if (record != null) {
            View card = findCachedViewById(R.id.view_recent_read_book_2);
            if (card != null && card.getVisibility() == 0) {
                StatReporter.INSTANCE.reportClick(StringDecoder.decode(""), String.valueOf(record.getBookId()), StringDecoder.decode(""));
                BookTracker tracker = BookTracker.Companion.getInstance();
                String bookId = String.valueOf(record.getBookId());
                String source = StringDecoder.decode("");
                String position = StringDecoder.decode("");
                Integer genreId = record.getGenreId();
                BookTracker.logBookEvent$default(tracker, bookId, source, position, genreId != null ? genreId.intValue() : -1, StringDecoder.decode(""), 0L,
                        record.getRecommendInfo(), 32, null);
                String traceId = BookTracker.Companion.getInstance().createTraceId(StringDecoder.decode(""), StringDecoder.decode(""), -2, -2);
                BookTracker.logReadEntry$default(BookTracker.Companion.getInstance(), traceId, String.valueOf(record.getBookId()), StringDecoder.decode(""), StringDecoder.decode(""),
                        false, 0L, 0L, StringDecoder.decode(""), null, null, null, 1904, null);
            }
        }
    }

    @Override
    public void onNtuReadLoaded(NtuReadResult ntuRead) {
        if (ntuRead != null) {
            NtuReadStore store = NtuReadStore.INSTANCE;
            Integer count = ntuRead.getReadCount();
            store.setReadCount(count != null ? count.intValue() : 0);
        }
    }

    @Override
    public void onPageInvisible(NPMvpFragment.PageState state) {
        super.onPageInvisible(state);
        BookStoreAdapter.HeaderHolder holder = this.bannerHolder;
        if (holder != null) {
            NPBookStoreTopBanner banner = holder.getBanner();
            if (banner != null) {
                banner.stopAutoScroll();
            }
        }
    }

    @Override
    public void onPageVisible(NPMvpFragment.PageState state) {
        super.onPageVisible(state);
        BookStoreAdapter.HeaderHolder holder = this.bannerHolder;
        if (holder != null) {
            NPBookStoreTopBanner banner = holder.getBanner();
            if (banner != null) {
                banner.startAutoScroll();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.resumed = false;
        this.pageActive = false;
        BookStoreAdapter.HeaderHolder holder = this.bannerHolder;
        if (holder != null) {
            NPBookStoreTopBanner banner = holder.getBanner();
            if (banner != null) {
                banner.clearBannerShowCallBack();
            }
        }

        RxBus.Companion.unregister(this);
        clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
        this.pageActive = false;
        this.hideAllOnPause();
    }

    public final void hideAllOnPause() {
        if (findCachedViewById(R.id.view_recent_read_book_2) != null) {
            View card = findCachedViewById(R.id.view_recent_read_book_2);
            if (card != null && card.getVisibility() == 0) {
                View visibleCard = findCachedViewById(R.id.view_recent_read_book_2);
                if (visibleCard != null) {
                    visibleCard.setVisibility(8);
                }
            }
        }

        if ((DiscoverContinueReadingView) findCachedViewById(R.id.view_recent_read_book_new) != null) {
            DiscoverContinueReadingView continueView = (DiscoverContinueReadingView) findCachedViewById(R.id.view_recent_read_book_new);
            if (continueView != null && continueView.getVisibility() == 0) {
                DiscoverContinueReadingView collapseView = (DiscoverContinueReadingView) findCachedViewById(R.id.view_recent_read_book_new);
                if (collapseView != null) {
                    collapseView.collapse();
                }
            }
        }

        BookStoreAdapter.HeaderHolder holder = this.bannerHolder;
        if (holder != null) {
            NPBookStoreTopBanner banner = holder.getBanner();
            if (banner != null) {
                banner.stopAutoScroll();
            }
        }

        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rcy_book_store_first);
        if (recyclerView != null) {
            recyclerView.postDelayed(CacheFlushRunnable.INSTANCE, 400L);
        }

        this.resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        if (this.firstLoad) {
            NPApplication.Companion.setFromBackground(false);
        }

        if (this.firstLoad) {
            this.firstLoad = false;
        } else {
            BookStoreAdapter storeAdapter = adapter;
            List<StoreItem> items;
            int size;
            if (storeAdapter != null && (items = storeAdapter.getItems()) != null) {
                size = items.size();
            } else {
                size = 0;
            }

            if (size <= 0) {
                this.showLoading();
            } else {
                BookStoreAdapter.HeaderHolder holder = this.bannerHolder;
                if (holder != null) {
                    NPBookStoreTopBanner banner = holder.getBanner();
                    if (banner != null) {
                        banner.stopAutoScroll();
                    }
                }

                RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rcy_book_store_first);
                if (recyclerView != null) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            BookStoreAdapter currentAdapter = BookStoreFragment.getAdapter(BookStoreFragment.this);
                            if (currentAdapter != null) {
                                currentAdapter.notifyDataSetChanged();
                            }

                            BookStoreFragment.reportRecentRead(BookStoreFragment.this);
                            if (RemoteSwitches.Companion.isBundleDiscoverEnabled() && DiscoverBundleManager.Companion.getInstance().isEnabled()
                                    && !DiscoverBundleManager.Companion.getInstance().hasCache()) {
                                RxBus.Companion.post(BusEvent.BUNDLE_DISCOVER_BOOKS_NOCACHE);
                            }
                        }
                    }, 200L);
                }

                if (NPApplication.Companion.isFromBackground() && !this.pageActive) {
                    DiscoverContinueReadingView continueView = (DiscoverContinueReadingView) findCachedViewById(R.id.view_recent_read_book_new);
                    if (continueView != null) {
                        continueView.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                DiscoverContinueReadingView expandView = (DiscoverContinueReadingView) BookStoreFragment.this.findCachedViewById(R.id.view_recent_read_book_new);
                                if (expandView != null) {
                                    expandView.expand();
                                }
                            }
                        }, 600L);
                    }
                }

                if (!this.pageActive) {
                    DiscoverContinueReadingView continueView = (DiscoverContinueReadingView) findCachedViewById(R.id.view_recent_read_book_new);
                    if (continueView != null) {
                        continueView.setResetPending(true);
                    }
                }

                this.pageActive = true;
                if (!NPApplication.Companion.isFromBackground()) {
                    BookStorePresenter presenter = (BookStorePresenter) getPresenter();
                    if (presenter != null) {
                        presenter.requestReadRecords();
                    }
                }

                NPApplication.Companion.setFromBackground(false);
                RxBus.Companion.post(BusEvent.BACK_TO_MAIN_ON_RESUME);
            }
        }
    }

    private final void animateHideRecentRead() {
        Animation animation = AnimationUtils.loadAnimation(getPageContext(), com.teltavik.fiction.read.story.book.R.anim.recent_card_out);
        View card = findCachedViewById(R.id.view_recent_read_book_2);
        if (card != null) {
            card.setVisibility(8);
        }

        card = findCachedViewById(R.id.view_recent_read_book_2);
        if (card != null) {
            card.startAnimation(animation);
        }

        animation.setAnimationListener(new ShakeAnimationListener());
    }

    private final void showLoading() {
        NFullLoadingView loadingView = (NFullLoadingView) findCachedViewById(R.id.view_book_store_loading);
        if (loadingView != null) {
            loadingView.show();
        }

        BookStorePresenter presenter = (BookStorePresenter) getPresenter();
        if (presenter != null) {
            presenter.prepareRefresh();
        }

        presenter = (BookStorePresenter) getPresenter();
        if (presenter != null) {
            presenter.requestCategories();
        }

        presenter = (BookStorePresenter) getPresenter();
        if (presenter != null) {
            presenter.requestConfig();
        }
    }

    public final void showLoadingOrError() {
        if (NetworkUtils.INSTANCE.isAvailable(getPageContext())) {
            this.showLoading();
        } else {
            View errorView = findCachedViewById(R.id.view_network_error);
            if (errorView != null) {
                errorView.setVisibility(0);
            }
        }
    }

    public final void setLoadingVisible(boolean visible) {
        if (visible) {
            NFullLoadingView loadingView = (NFullLoadingView) findCachedViewById(R.id.view_book_store_loading);
            if (loadingView != null) {
                loadingView.show();
            }
        } else {
            NFullLoadingView loadingView = (NFullLoadingView) findCachedViewById(R.id.view_book_store_loading);
            if (loadingView != null) {
                loadingView.hide();
            }
        }
    }

    public final void setRecentCardVisible(boolean visible) {
        if (visible) {
            DiscoverContinueReadingView continueView = (DiscoverContinueReadingView) findCachedViewById(R.id.view_recent_read_book_new);
            if (continueView != null) {
                continueView.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        DiscoverContinueReadingView expandView = (DiscoverContinueReadingView) BookStoreFragment.this.findCachedViewById(R.id.view_recent_read_book_new);
                        if (expandView != null) {
                            expandView.expand();
                        }
                    }
                }, 1000L);
            }
        } else {
            DiscoverContinueReadingView continueView = (DiscoverContinueReadingView) findCachedViewById(R.id.view_recent_read_book_new);
            if (continueView != null) {
                continueView.collapse();
            }
        }
    }

    public final void setSource(String pageName, String pageType) {
        this.sourcePage = pageName;
        this.sourceId = pageType;
    }

    @Override
    public void onReselected() {
        if (isVisible()) {
            refresh();
        }
    }

    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public int getLayoutId() {
        return com.teltavik.fiction.read.story.book.R.layout.fragment_book_store;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public static final BookStoreAdapter.HeaderHolder getBannerHolder(BookStoreFragment fragment) {
        return fragment.bannerHolder;
    }

    public static final void showRecentRecords(BookStoreFragment fragment, ArrayList records) {
        fragment.showRecentRecords(records);
    }

    public static final void setBannerHolder(BookStoreFragment fragment, BookStoreAdapter.HeaderHolder holder) {
        fragment.bannerHolder = holder;
    }

    public static final void bindBanners(BookStoreFragment fragment, BannerData data, BookStoreAdapter.HeaderHolder holder) {
        fragment.bindBanners(data, holder);
    }

    public static final boolean isResumed(BookStoreFragment fragment) {
        return fragment.resumed;
    }

    public static final void hideRecentReadCard(BookStoreFragment fragment) {
        fragment.animateHideRecentRead();
    }

    public static final RBookReadRecord getRecentReadRecord(BookStoreFragment fragment) {
        return fragment.recentRecord;
    }

    public static final void reloadBooks(BookStoreFragment fragment) {
        fragment.showLoading();
    }

    public static final BannerData getBanners(BookStoreFragment fragment) {
        return fragment.banners;
    }

    public static final BookStoreAdapter getAdapter(BookStoreFragment fragment) {
        return fragment.adapter;
    }

    public static final Context getHostContext(BookStoreFragment fragment) {
        return fragment.getPageContext();
    }

    public static final void reportRecentRead(BookStoreFragment fragment) {
        fragment.reportRecentRead();
    }

    public static final BookStorePresenter getBookStorePresenter(BookStoreFragment fragment) {
        return (BookStorePresenter) fragment.getPresenter();
    }

    @Override
    public BasePresenter createPresenter() {
        return (BasePresenter) this.newPresenter();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final BookStoreFragment newInstance() {
            BookStoreFragment fragment = new BookStoreFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }

    /** A new discover page, for Kotlin callers (they cannot reach Companion.newInstance()). */
    public static final BookStoreFragment newInstance() {
        return Companion.newInstance();
    }
}
