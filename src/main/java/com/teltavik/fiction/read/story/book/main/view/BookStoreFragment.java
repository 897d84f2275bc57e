/*
 * Drives the discover page: a RecyclerView of category sections under a banner header, a full
 * loading view, a network error view, a small recent-read card and a collapsible continue-reading
 * view. Data flows from initData or a retry into showLoading, which asks the presenter for
 * categories and config. onCategoriesLoaded then requests reading info, read records and banners
 * and fills the adapter, and later presenter callbacks bind the banners and the recent-read views.
 * Header state is shared with BannerBindCallback through bannerHolder and banners, so banners can
 * arrive before or after the header binds. The flags resumed, firstLoad and pageActive decide
 * whether onResume refreshes and whether shows are reported.
 */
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

import app.discover.adapter.BannerData;
import app.discover.adapter.BannerItem;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.BookStoreAdapter;
import app.discover.adapter.BookStoreView;
import app.discover.adapter.BookStorePresenter;
import app.discover.adapter.ReaderChapterManager;
import app.discover.adapter.ReaderStateListener;
import feature.taskcenter.RecTuManager;
import app.discover.adapter.AppEvent;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.discover.adapter.ContinueReadingBinder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DiscoverBundleManager;
import app.discover.adapter.DisposableExtensionsKt;
import kotlin.jvm.internal.Lambda;
import app.discover.adapter.LibraryVisitRecord;
import com.dorvitec.business.utils.NetworkUtils;
import app.discover.adapter.NtuReadResult;
import app.discover.adapter.NtuReadStore;
import app.discover.adapter.RemoteSwitches;
import app.discover.adapter.AppEventBus;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import app.discover.adapter.StatReporter;
import app.discover.adapter.StoreLayoutConfig;
import app.discover.adapter.StringDecoder;
import kotlin.Unit;
import com.teltavik.fiction.read.story.book.R;

public final class BookStoreFragment extends NPMvpFragment implements BookStoreView {
    /**
     * Companion object that holds newInstance; the marker constructor argument only selects the
     * constructor and is ignored.
     */
    public static final BookStoreFragment.Companion Companion = new BookStoreFragment.Companion(null);
    /**
     * Created in initView; listeners and runnables reach it through getAdapter and check it for
     * null.
     */
    private BookStoreAdapter adapter;
    /**
     * True from onResume until onPause, hideAllOnPause or onDestroyView. Banner page stats and the
     * read-record refresh after reading stops read it.
     */
    private boolean resumed;
    /**
     * Record shown on the small recent-read card, set by showRecentReadCard. The scroll, close and
     * tap handlers read it for their stats and the reader launch.
     */
    private RBookReadRecord recentRecord;
    /**
     * Header holder last bound by BannerBindCallback; it stays null until the header row binds, so
     * banner calls before that change nothing on screen.
     */
    private BookStoreAdapter.HeaderHolder bannerHolder;
    /**
     * Latest banner data from onBannersLoaded, kept so that a later header bind can show it.
     */
    private BannerData banners;
    private String sourcePage = "";
    private String sourceId = "";
    /**
     * Makes the first onResume skip the refresh path, because initData has already started a load.
     */
    private boolean firstLoad = true;
    /**
     * Passed to ContinueReadingBinder.bind as true on the first call only, then cleared.
     */
    private boolean firstRecentShow = true;
    /**
     * Cleared by onPause and onDestroyView and set again in onResume. While it is false, onResume
     * knows the page was paused and expands or resets the continue-reading view.
     */
    private boolean pageActive = true;
    /**
     * Map from view id to view, filled by findView and emptied by clearViews.
     */
    private HashMap viewCache;

    /**
     * Presenter factory used by createPresenter.
     */
    public BookStorePresenter newPresenter() {
        return new BookStorePresenter();
    }

    /**
     * Attaches BannerBindCallback before the adapter is set on the list, so the first header bind
     * already has the callback. The list gets a vertical LinearLayoutManager and a fixed size.
     */
    @Override
    public void initView(View rootView) {
        BookStoreAdapter storeAdapter = new BookStoreAdapter(getHostContext(), true);
        adapter = storeAdapter;
        if (storeAdapter != null) {
            storeAdapter.setHeaderBindListener(new BannerBindCallback(this));
        }

        BookStoreAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.setLayoutConfig(StoreLayoutConfig.defaultConfig());
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostContext());
        RecyclerView recyclerView = (RecyclerView) findView(R.id.rcy_book_store_first);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }

        recyclerView = (RecyclerView) findView(R.id.rcy_book_store_first);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }

        recyclerView = (RecyclerView) findView(R.id.rcy_book_store_first);
        if (recyclerView != null) {
            recyclerView.setAdapter((RecyclerView.Adapter) adapter);
        }
    }

    /**
     * Starts the first load, or shows the error view when the network is unavailable.
     */
    @Override
    public void initData() {
        showLoadingOrError();
    }

    @Override
    public void onPageLoaded() {
        AppEventBus.post(AppEvent.DISCOVER_PAGE_SUCCESS);
    }

    @Override
    public void initListeners() {
        // The ofType filter lets only AppEvent values through, so the consumer's cast holds.
        Observable observable = AppEventBus.toObservable().ofType(AppEvent.class);
        Disposable disposable = observable.subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                onEvent((AppEvent) o);
            }

            public final void onEvent(AppEvent event) {
                if (event != null) {
                    switch (event) {
                        // Refreshes only the row at position 0 after a bundle request finishes.
                        // This happens only if the activity is neither finishing nor destroyed,
                        // the adapter has at least one item and the bundle discover switch is on.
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
                                                        // Checked again on the UI thread: while a bundle
                                                        // request is still running, the header row is not
                                                        // refreshed.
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
                        // On the UI thread, asks the presenter to refresh read records. It passes
                        // whether the activity is still alive, the host context and the resumed
                        // flag; a null presenter skips this.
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
        // Ties disposal of the subscription to this fragment.
        DisposableExtensionsKt.registerWith(disposable, this);
        LatoRegularTextView retryView = (LatoRegularTextView) findView(R.id.tv_try_again);
        if (retryView != null) {
            retryView.setOnClickListener(new RetryClickListener(this));
        }

        View recentCard = findView(R.id.view_recent_read_book_2);
        if (recentCard != null) {
            recentCard.setOnClickListener(new RecentReadClickListener(this));
        }

        ImageView closeView = (ImageView) findView(R.id.img_continue_close_2);
        if (closeView != null) {
            closeView.setOnClickListener(new ContinueCloseClickListener(this));
        }

        RecyclerView recyclerView = (RecyclerView) findView(R.id.rcy_book_store_first);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    // Any vertical movement collapses the continue-reading view while it is
                    // showing. A scroll with dy of 0 skips this step.
                    if (dy > 0 || dy < 0) {
                        DiscoverContinueReadingView continueView = (DiscoverContinueReadingView) BookStoreFragment.this.findView(R.id.view_recent_read_book_new);
                        if (continueView != null && continueView.getVisibility() == View.VISIBLE) {
                            DiscoverContinueReadingView collapseView = (DiscoverContinueReadingView) BookStoreFragment.this.findView(R.id.view_recent_read_book_new);
                            if (collapseView != null) {
                                collapseView.collapse();
                            }
                        }
                    }

                    // Scrolling down hides the recent-read card once
                    if (dy > 0) {
                        View card = BookStoreFragment.this.findView(R.id.view_recent_read_book_2);
                        if (card != null && card.getVisibility() == View.VISIBLE) {
                            StatReporter reporter = StatReporter.INSTANCE;
                            String event = StringDecoder.decode("");
                            RBookReadRecord record = BookStoreFragment.getRecentReadRecord(BookStoreFragment.this);
                            // The book id is sent as text; when no record is stored,
                            // String.valueOf on a null object gives the text "null".
                            reporter.reportClick(event, String.valueOf(record != null ? Integer.valueOf(record.getBookId()) : null),
                                    StringDecoder.decode(""));
                            BookStoreFragment.hideRecentReadCard(BookStoreFragment.this);
                            // Returning skips the bubble-hide post for this scroll step. Later
                            // downward scrolls find the card gone and post it.
                            return;
                        }
                    }

                    // Posted for every other scroll step: upward ones, and downward ones with no
                    // visible card.
                    AppEventBus.post(AppEvent.LIBRARY_BUBBLE_FLOAT_HIDE);
                }
            });
        }
    }

    @Override
    public void onCategoriesLoaded(List<RBookCategoryInfo> list) {
        NFullLoadingView loadingView = (NFullLoadingView) findView(R.id.view_book_store_loading);
        if (loadingView != null) {
            loadingView.hide();
        }

        BookStorePresenter presenter = (BookStorePresenter) getPresenter();
        if (presenter != null) {
            presenter.requestReadInfo();
        }

        if (list != null && !list.isEmpty()) {
            View errorView = findView(R.id.view_network_error);
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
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
            View errorView = findView(R.id.view_network_error);
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBannersLoaded(BannerData data) {
        this.banners = data;
        bindBanners(data, this.bannerHolder);
    }

    /**
     * Shows the banner carousel when the data has at least one item, and the placeholder image
     * otherwise. With a null holder, nothing changes. The first block handles null data; the
     * second handles a present holder with data.
     */
    private final void bindBanners(BannerData data, BookStoreAdapter.HeaderHolder holder) {
        if (data == null) {
            if (holder != null) {
                NPBookStoreTopBanner banner = holder.getBanner();
                if (banner != null) {
                    banner.setVisibility(View.GONE);
                }
            }

            if (holder != null) {
                ImageView placeholder = holder.getPlaceholderView();
                if (placeholder != null) {
                    placeholder.setVisibility(View.VISIBLE);
                }
            }
        }

        if (holder != null && data != null) {
            ArrayList<BannerItem> items = data.getBanners();
            // A null or empty item list takes the else branch, which shows the placeholder just as
            // null data does.
            if (items != null && !items.isEmpty()) {
                ImageView placeholder = holder.getPlaceholderView();
                if (placeholder != null) {
                    placeholder.setVisibility(View.GONE);
                }

                NPBookStoreTopBanner banner = holder.getBanner();
                if (banner != null) {
                    banner.setVisibility(View.VISIBLE);
                }

                NPBookStoreTopBanner dataBanner = holder.getBanner();
                if (dataBanner != null) {
                    dataBanner.setBannerData((List) items);
                }

                // One show stat is sent per bind that has items. Each page shown afterwards
                // reports on its own through the callback below.
                StatReporter.INSTANCE.reportShow(StringDecoder.decode(""));
                NPBookStoreTopBanner callbackBanner = holder.getBanner();
                if (callbackBanner != null) {
                    // Reports each banner page shown, with its item and index, but only while the
                    // fragment is visible and resumed.
                    final class BannerShowCallback extends Lambda implements Function2 {
                        final BookStoreAdapter.HeaderHolder mHolder;

                        BannerShowCallback(BookStoreAdapter.HeaderHolder headerHolder) {
                            // Arity 2 matches the two-argument Function2 it implements.
                            super(2);
                            mHolder = headerHolder;
                        }

                        @Override
                        public Object invoke(Object item, Object position) {
                            // Unboxes the index and returns Unit, as Function2 requires.
                            invoke((BannerItem) item, ((Number) position).intValue());
                            return Unit.INSTANCE;
                        }

                        public final void invoke(BannerItem resBean, int variableIndex) {
                            if (BookStoreFragment.this.isVisible() && BookStoreFragment.isResumed(BookStoreFragment.this)) {
                                StatReporter.INSTANCE.reportBannerShow(resBean, variableIndex);
                            }
                        }
                    }
                    // Replaces any earlier callback on this banner; onDestroyView clears it again.
                    callbackBanner.setBannerShowCallBack((Function2) new BannerShowCallback(holder));
                }
            } else {
                NPBookStoreTopBanner banner = holder.getBanner();
                if (banner != null) {
                    banner.setVisibility(View.GONE);
                }

                ImageView placeholder = holder.getPlaceholderView();
                if (placeholder != null) {
                    placeholder.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Replaces the adapter's items with the built rows and redraws the whole list. A null list
     * leaves the adapter untouched.
     */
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

    /**
     * Filters categories by style and user group and adds two synthetic rows, both with id -1: one
     * at the end and one inserted at index 0. Three kept categories therefore yield five rows, and
     * a null list yields only the single leading row.
     */
    private final ArrayList<RBookCategoryInfo> buildCategoryItems(List<RBookCategoryInfo> list) {
        ArrayList<RBookCategoryInfo> items = new ArrayList<>();
        Integer headerId = -1;
        if (list != null) {
            for (RBookCategoryInfo info : list) {
                // Stamps each book with the name of its category.
                ArrayList<RBookInfo> books = info.getBookList();
                if (books != null) {
                    for (RBookInfo book : books) {
                        book.setCurCategoryName(info.getCategoryName());
                    }
                }

                // Some category styles are shown only for certain user groups
                String style = info.getCategoryStyle();
                if (style != null) {
                    // The style is matched by hash code first and then confirmed with equals
                    // against a decoded name. A hash match that fails equals falls through to the
                    // plain add at the end.
                    int hashCode = style.hashCode();
                    if (hashCode != -1167444813) {
                        if (hashCode != 112202875) {
                            // This style is kept only when it has books. If its type also matches
                            // a decoded type, it is kept only for returning users.
                            if (hashCode == 2024577076 && style.equals(StringDecoder.decode(""))) {
                                ArrayList<RBookInfo> styleBooks = info.getBookList();
                                if ((styleBooks != null ? styleBooks.size() : 0) > 0) {
                                    if (Objects.equals(StringDecoder.decode(""), info.getCategoryType())) {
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
                            // This style is kept only for users who are neither new nor returning.
                            if (!RemoteSwitches.Companion.isNewUser() && !RemoteSwitches.Companion.isReturningUser()) {
                                items.add(info);
                            }
                            continue;
                        }
                    } else if (style.equals(StringDecoder.decode(""))) {
                        // This style is the reverse: it is kept only for new or returning users.
                        if (!RemoteSwitches.Companion.isNewUser() && !RemoteSwitches.Companion.isReturningUser()) {
                            continue;
                        }
                        items.add(info);
                        continue;
                    }
                }

                // Styles not matched above, and null styles, are always kept.
                items.add(info);
            }

            // Trailing synthetic row, with the same -1 id as the leading one.
            items.add(new RBookCategoryInfo(headerId, StringDecoder.decode(""), "", "", StringDecoder.decode("")));
        }

        RBookCategoryInfo header = new RBookCategoryInfo(headerId, StringDecoder.decode(""), "", "", StringDecoder.decode(""));
        // The leading row goes first, at the position that notifyItemChanged(0) refreshes after a
        // bundle request.
        items.add(0, header);
        return items;
    }

    @Override
    public void onReadRecordsLoaded(RBookReadRecord item, ArrayList<RBookReadRecord> readBooks) {
        List readRecords;
        if (readBooks != null) {
            ArrayList<RBookReadRecord> destination = new ArrayList<>();
            for (RBookReadRecord element : readBooks) {
                if (element.getLastRecordTime() > 0L) {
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
                if (record.isOnlineBook() && record.isInSerial()) {
                    bookIds.add(Integer.valueOf(record.getBookId()));
                }
            }

            if (bookIds.size() > 0) {
                BookStorePresenter presenter = (BookStorePresenter) getPresenter();
                if (presenter != null) {
                    // Holds the filtered records, so the serial info reply can update them in
                    // place before they are shown.
                    final class RecordFilterCallback extends Lambda implements Function1 {
                        final List filterReadBookLists;

                        RecordFilterCallback(List records) {
                            super(1);
                            filterReadBookLists = records;
                        }

                        @Override
                        public Object invoke(Object o) {
                            invoke((ArrayList) o);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(ArrayList<NSerialBookInfoItem> serialItems) {
                            // Sync chapter counts of serial books into the read records
                            if (serialItems != null) {
                                for (NSerialBookInfoItem serialItem : serialItems) {
                                    for (RBookReadRecord record : (List<RBookReadRecord>) filterReadBookLists) {
                                        // Records are matched by book id. A serial count above the
                                        // stored count marks the book not read-complete again:
                                        // stored 40 and serial 42 sets it false. The stored count
                                        // then becomes the serial count, even when that is lower.
                                        if (record.getBookId() == serialItem.getBookId()) {
                                            if (serialItem.getSerialChapterNum() > record.getChapterCount()) {
                                                record.setReadComplete(false);
                                            }
                                            record.setChapterCount(serialItem.getSerialChapterNum());
                                        }
                                    }
                                }
                            }
                            // The records are shown even when the reply is null, with their counts
                            // unchanged.
                            BookStoreFragment.showRecentRecords(BookStoreFragment.this, (ArrayList) filterReadBookLists);
                        }
                    }
                    presenter.requestSerialBookInfo(bookIds, (Function1) new RecordFilterCallback(readRecords));
                }
            } else {
                showRecentRecords((ArrayList) readRecords);
            }
            // Returns early so the hide below runs only when no records remain.
            return;
        }

        DiscoverContinueReadingView continueView = (DiscoverContinueReadingView) findView(R.id.view_recent_read_book_new);
        if (continueView != null) {
            continueView.setVisibility(View.GONE);
        }
    }

    /**
     * Lets ContinueReadingBinder fill the continue-reading view. When the binder returns a record,
     * that view is hidden and the small recent-read card shows the record instead. firstRecentShow
     * goes false after the first call, whatever the result.
     */
    private final void showRecentRecords(ArrayList<RBookReadRecord> records) {
        RBookReadRecord recentRecord = ContinueReadingBinder.INSTANCE.bind((DiscoverContinueReadingView) findView(R.id.view_recent_read_book_new), records, this.firstRecentShow, (BookStorePresenter) getPresenter());
        this.firstRecentShow = false;
        if (recentRecord != null) {
            DiscoverContinueReadingView continueView = (DiscoverContinueReadingView) findView(R.id.view_recent_read_book_new);
            if (continueView != null) {
                continueView.setVisibility(View.GONE);
            }

            this.showRecentReadCard(recentRecord, records);
        }
    }

    private final void showRecentReadCard(RBookReadRecord item, ArrayList<RBookReadRecord> records) {
        // The record is stored before the show stat, because reportRecentRead reads both it and
        // the card's visibility.
        this.recentRecord = item;
        Animation animation = AnimationUtils.loadAnimation(getHostContext(), com.teltavik.fiction.read.story.book.R.anim.recent_card_in);
        View card = findView(R.id.view_recent_read_book_2);
        if (card != null) {
            card.setVisibility(View.VISIBLE);
        }

        card = findView(R.id.view_recent_read_book_2);
        if (card != null) {
            card.startAnimation(animation);
        }

        // Glide shows the placeholder drawable while the cover loads.
        Glide.with(getHostContext()).load(item.getBookCoverImgUrl()).placeholder(com.teltavik.fiction.read.story.book.R.drawable.book_cover_placeholder)
                .into((NPRCornerImgView) findView(R.id.img_cbook_cover_2));
        LatoMediumTextView nameView = (LatoMediumTextView) findView(R.id.tv_cbook_name_2);
        nameView.setText((CharSequence) item.getBookName());
        // Runs after the card is made visible, so the visibility check inside passes.
        this.reportRecentRead();
        if (records != null) {
            for (RBookReadRecord record : records) {
                // Posts the red-point event once for each record updated after the last library
                // visit. A visit time of zero means nothing is posted.
                if (LibraryVisitRecord.INSTANCE.getLastVisitTime() != 0L && record.getUpdateTime() > LibraryVisitRecord.INSTANCE.getLastVisitTime()) {
                    AppEventBus.post(AppEvent.LIBRARY_SHOW_RED_POINT);
                }
            }
        }
    }

    /**
     * Reports a stat and two book events for the stored record, but only while the card is
     * visible. Both events share one trace id built from decoded names and -2 for both index
     * arguments.
     */
    private final void reportRecentRead() {
        RBookReadRecord record = this.recentRecord;
        if (record != null) {
            View card = findView(R.id.view_recent_read_book_2);
            if (card != null && card.getVisibility() == View.VISIBLE) {
                StatReporter.INSTANCE.reportClick(StringDecoder.decode(""), String.valueOf(record.getBookId()), StringDecoder.decode(""));
                String traceId = ReaderChapterManager.Companion.getInstance().buildPageLinkCode(StringDecoder.decode(""), StringDecoder.decode(""), -2, -2);
                RecTuManager.Companion.getInstance().trackBookEvent(traceId, String.valueOf(record.getBookId()), StringDecoder.decode(""),
                        StringDecoder.decode(""), null);
                RecTuManager.Companion.getInstance().trackBookEvent(traceId, String.valueOf(record.getBookId()), StringDecoder.decode(""),
                        StringDecoder.decode(""), null);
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
    protected void onInvisible(NPMvpFragment.FragmentLifecycleEvent state) {
        super.onInvisible(state);
        BookStoreAdapter.HeaderHolder holder = this.bannerHolder;
        if (holder != null) {
            NPBookStoreTopBanner banner = holder.getBanner();
            if (banner != null) {
                banner.stopAutoScroll();
            }
        }
    }

    @Override
    protected void onVisible(NPMvpFragment.FragmentLifecycleEvent state) {
        super.onVisible(state);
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

        AppEventBus.unregister(this);
        clearViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
        this.pageActive = false;
        this.hideAllOnPause();
    }

    /**
     * Hides the recent card without animation, collapses the continue view and stops the banner.
     * It also posts a cache flush to the list, to run 400 ms later.
     */
    public final void hideAllOnPause() {
        if (findView(R.id.view_recent_read_book_2) != null) {
            View card = findView(R.id.view_recent_read_book_2);
            if (card != null && card.getVisibility() == View.VISIBLE) {
                View visibleCard = findView(R.id.view_recent_read_book_2);
                if (visibleCard != null) {
                    visibleCard.setVisibility(View.GONE);
                }
            }
        }

        if ((DiscoverContinueReadingView) findView(R.id.view_recent_read_book_new) != null) {
            DiscoverContinueReadingView continueView = (DiscoverContinueReadingView) findView(R.id.view_recent_read_book_new);
            if (continueView != null && continueView.getVisibility() == View.VISIBLE) {
                DiscoverContinueReadingView collapseView = (DiscoverContinueReadingView) findView(R.id.view_recent_read_book_new);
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

        RecyclerView recyclerView = (RecyclerView) findView(R.id.rcy_book_store_first);
        if (recyclerView != null) {
            // The same shared runnable instance is posted on each pause.
            recyclerView.postDelayed(CacheFlushRunnable.INSTANCE, 400L);
        }

        // Also clears resumed when this public method is called outside onPause.
        this.resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        if (this.firstLoad) {
            // Only the first resume clears the background flag here. Later resumes clear it at the
            // end of the refresh branch, after reading it.
            NPApplication.Companion.setFromBackground(false);
        }

        if (this.firstLoad) {
            this.firstLoad = false;
        } else {
            BookStoreAdapter storeAdapter = adapter;
            List<RBookCategoryInfo> items;
            int size;
            if (storeAdapter != null && (items = storeAdapter.getItems()) != null) {
                size = items.size();
            } else {
                size = 0;
            }

            // An adapter with no items, such as after a failed load, gets a fresh load instead of
            // a redraw.
            if (size <= 0) {
                this.showLoading();
            } else {
                // Stops banner auto-scroll before the delayed full redraw.
                BookStoreAdapter.HeaderHolder holder = this.bannerHolder;
                if (holder != null) {
                    NPBookStoreTopBanner banner = holder.getBanner();
                    if (banner != null) {
                        banner.stopAutoScroll();
                    }
                }

                RecyclerView recyclerView = (RecyclerView) findView(R.id.rcy_book_store_first);
                if (recyclerView != null) {
                    // After 200 ms, redraws all rows and re-reports a visible recent card. It
                    // posts the no-cache event when bundle discover is switched on and enabled but
                    // has no cache.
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
                                AppEventBus.post(AppEvent.BUNDLE_DISCOVER_BOOKS_NOCACHE);
                            }
                        }
                    }, 200L);
                }

                // Only on a return from background after a pause does the continue view expand,
                // 600 ms later.
                if (NPApplication.Companion.isFromBackground() && !this.pageActive) {
                    DiscoverContinueReadingView continueView = (DiscoverContinueReadingView) findView(R.id.view_recent_read_book_new);
                    if (continueView != null) {
                        continueView.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                DiscoverContinueReadingView expandView = (DiscoverContinueReadingView) BookStoreFragment.this.findView(R.id.view_recent_read_book_new);
                                if (expandView != null) {
                                    expandView.expand();
                                }
                            }
                        }, 600L);
                    }
                }

                // If the page was paused, the continue view is marked to reset.
                if (!this.pageActive) {
                    DiscoverContinueReadingView continueView = (DiscoverContinueReadingView) findView(R.id.view_recent_read_book_new);
                    if (continueView != null) {
                        continueView.setResetPending(true);
                    }
                }

                // Set here, so later resumes with no pause in between skip the two blocks above.
                this.pageActive = true;
                // On a return from background, read records are not re-requested here.
                if (!NPApplication.Companion.isFromBackground()) {
                    BookStorePresenter presenter = (BookStorePresenter) getPresenter();
                    if (presenter != null) {
                        presenter.requestReadRecords();
                    }
                }

                NPApplication.Companion.setFromBackground(false);
                AppEventBus.post(AppEvent.BACK_TO_MAIN_ON_RESUME);
            }
        }
    }

    /**
     * Hides the card and plays the out animation on it. When that animation ends,
     * ShakeAnimationListener posts the library icon shake event.
     */
    private final void animateHideRecentRead() {
        Animation animation = AnimationUtils.loadAnimation(getHostContext(), com.teltavik.fiction.read.story.book.R.anim.recent_card_out);
        View card = findView(R.id.view_recent_read_book_2);
        if (card != null) {
            card.setVisibility(View.GONE);
        }

        card = findView(R.id.view_recent_read_book_2);
        if (card != null) {
            card.startAnimation(animation);
        }

        animation.setAnimationListener(new ShakeAnimationListener());
    }

    /**
     * Shows the loader, then asks the presenter to prepare and to fetch categories and config, in
     * that order. onCategoriesLoaded hides the loader again.
     */
    private final void showLoading() {
        NFullLoadingView loadingView = (NFullLoadingView) findView(R.id.view_book_store_loading);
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

    /**
     * When offline, shows only the error view and makes no request.
     */
    public final void showLoadingOrError() {
        if (NetworkUtils.INSTANCE.isAvailable(getHostContext())) {
            this.showLoading();
        } else {
            View errorView = findView(R.id.view_network_error);
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loader toggle driven by the presenter through the home popup listener.
     */
    public final void setLoadingVisible(boolean visible) {
        if (visible) {
            NFullLoadingView loadingView = (NFullLoadingView) findView(R.id.view_book_store_loading);
            if (loadingView != null) {
                loadingView.show();
            }
        } else {
            NFullLoadingView loadingView = (NFullLoadingView) findView(R.id.view_book_store_loading);
            if (loadingView != null) {
                loadingView.hide();
            }
        }
    }

    /**
     * Expanding waits 1000 ms; collapsing happens at once.
     */
    public final void setRecentCardVisible(boolean visible) {
        if (visible) {
            DiscoverContinueReadingView continueView = (DiscoverContinueReadingView) findView(R.id.view_recent_read_book_new);
            if (continueView != null) {
                continueView.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        DiscoverContinueReadingView expandView = (DiscoverContinueReadingView) BookStoreFragment.this.findView(R.id.view_recent_read_book_new);
                        if (expandView != null) {
                            expandView.expand();
                        }
                    }
                }, 1000L);
            }
        } else {
            DiscoverContinueReadingView continueView = (DiscoverContinueReadingView) findView(R.id.view_recent_read_book_new);
            if (continueView != null) {
                continueView.collapse();
            }
        }
    }

    /**
     * Stores the source page name and type given by the caller.
     */
    public final void setSource(String pageName, String pageType) {
        this.sourcePage = pageName;
        this.sourceId = pageType;
    }

    /** A repeated tap on the discover tab reloads the page. */
    public void onReselected() {
        if (isVisible()) {
            showLoadingOrError();
        }
    }

    /** Offers the home popups (update, rating, login) over the discover page; their loading shows on the page's loading view. */
    public final void showHomePopups() {
        BookStorePresenter presenter = (BookStorePresenter) getPresenter();
        if (presenter != null) {
            // The listener maps the presenter's loading state to the page loader, and its refresh
            // request to a reload or the error view.
            presenter.checkHomeDialog(isVisible(), getActivity(), true, new ReaderStateListener() {
                @Override
                public void onLoadingChanged(boolean isLoading) {
                    setLoadingVisible(isLoading);
                }

                @Override
                public void onRefresh() {
                    showLoadingOrError();
                }
            });
        }
    }

    /**
     * Caches views by id, so a repeated lookup skips findViewById. A view that is not found is
     * stored as null and looked up again on the next call. With no root view, it returns null and
     * caches nothing.
     */
    @Override
    public View findView(int id) {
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

    /**
     * Called from onDestroyView, so views of a destroyed root are not reused.
     */
    @Override
    public void clearViews() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Static accessors let the listener classes and callbacks in this package reach the fragment's
     * private state.
     */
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

    /**
     * Retry path: goes straight to showLoading, without the network check in showLoadingOrError.
     */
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
        return fragment.getHostContext();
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

        /**
         * Gives the new fragment an empty argument bundle.
         */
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
