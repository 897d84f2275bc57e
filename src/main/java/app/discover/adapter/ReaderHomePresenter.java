package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAdsConfig;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RCommonConf;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * The home screen's data: the discover feed, the common and ads config, the last read book, the
 * feeds version and the books the home opens (a campaign book, a pending one). Results reach the
 * home through its BookLoadListener and through EventBus events.
 */
public final class ReaderHomePresenter {

    public interface BookLoadListener {
        void onBookLoaded(RBookInfo bookInfo, boolean fromCache);

        void onReadRecordLoaded(RBookReadRecord record, RBookInfo bookInfo, boolean noUpdate, boolean fromLand);

        void onComicPreload(RBookInfo bookInfo);
    }

    /** The campaign book is opened for the user once a process. */
    private static boolean pendingBookChecked;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private BookLoadListener listener;
    private String creativeId;
    private int abGroup = -1;
    private boolean homeDataLoading;
    private boolean feedsChecking;

    public final void setListener(BookLoadListener listener) {
        this.listener = listener;
    }

    public final String getCreativeId() {
        return creativeId;
    }

    public final void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public final int getAbGroup() {
        return abGroup;
    }

    public final void setAbGroup(int abGroup) {
        this.abGroup = abGroup;
    }

    private static BookCommonRequest commonRequest() {
        return new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, 0x7FFFFFE, null);
    }

    private static BookInfoRequest bookRequest(int bookId) {
        return new BookInfoRequest(bookId, CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, "home", null, 0, 0, 0, 0, 0, 0, null, 0, null, 0, 0, 0, 0, 0, null, 0, null, 16777180, null);
    }

    public final void requestHomeData() {
        requestHomeData(false);
    }

    /**
     * Loads the discover feed. Its operation entrance goes to BannerEntranceCache, as the discover
     * presenters hand it on; the home hears DISCOVER_PAGE_SUCCESS when the feed holds sections, and
     * DISCOVER_PAGE_LOAD_FINISH and BUNDLE_DISCOVER_BOOKS_REQUEST_FINISH when it ends, either way.
     * Without force, a request still running is not started again.
     */
    public final void requestHomeData(boolean force) {
        if (homeDataLoading && !force) return;
        homeDataLoading = true;
        disposables.add(BookApiRepository.INSTANCE.loadDiscoverV3(commonRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    homeDataLoading = false;
                    NPDiscoverResponse data = response == null ? null : response.getData();
                    BannerEntranceCache.INSTANCE.loadEntrance(data == null ? null : data.getOperationEntrance());
                    List<NPFlowModule> flow = data == null ? null : data.getFlow();
                    if (flow != null && !flow.isEmpty()) EventBus.INSTANCE.post(AppEvent.DISCOVER_PAGE_SUCCESS);
                    EventBus.INSTANCE.post(AppEvent.DISCOVER_PAGE_LOAD_FINISH);
                    EventBus.INSTANCE.post(AppEvent.BUNDLE_DISCOVER_BOOKS_REQUEST_FINISH);
                }, error -> {
                    homeDataLoading = false;
                    AppLogger.logError(error.getMessage());
                    EventBus.INSTANCE.post(AppEvent.DISCOVER_PAGE_LOAD_FINISH);
                    EventBus.INSTANCE.post(AppEvent.BUNDLE_DISCOVER_BOOKS_REQUEST_FINISH);
                }));
    }

    public static void loadCommonConfig$default(ReaderHomePresenter presenter, boolean first, String locale, Function1 callback, int mask, Object marker) {
        presenter.loadCommonConfig(first, (mask & 2) != 0 ? null : locale, (mask & 4) != 0 ? null : callback);
    }

    public final void loadCommonConfig(boolean first, String locale) {
        loadCommonConfig(first, locale, null);
    }

    /**
     * Loads the common config and hands its home dialog data to HomeDialogManager; the callback
     * gets the config, or null when the request failed.
     */
    public final void loadCommonConfig(boolean first, String locale, Function1<? super RCommonConf, Unit> callback) {
        disposables.add(BookApiRepository.INSTANCE.loadCommonConf(commonRequest())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    RCommonConf conf = response == null ? null : response.getData();
                    if (conf != null) HomeDialogManager.INSTANCE.setHomeDialogData(conf.getHomeDialogData());
                    if (callback != null) callback.invoke(conf);
                }, error -> {
                    AppLogger.logError(error.getMessage());
                    if (callback != null) callback.invoke(null);
                }));
    }

    /** Loads the ads config and hands it to FreeAdManager, as the coins screen does. */
    public final void loadAdsConfig() {
        disposables.add(BookApiRepository.INSTANCE.loadAdsConfig(new NPAdsConfigRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, CampaignStore.INSTANCE.getMediaSource(), 2, null))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    NPAdsConfig adsConfig = response == null ? null : response.getData();
                    if (adsConfig == null) return;
                    adsConfig.setLastRequestTime(System.currentTimeMillis());
                    if (adsConfig.getReaderNativeAdWords() > 0) {
                        ReaderChapterManager.Companion.getInstance().setReaderNativeAdWords(adsConfig.getReaderNativeAdWords());
                    }
                    FreeAdManager.Companion.getInstance().setAdsConfig(adsConfig);
                }, error -> AppLogger.logError(error.getMessage())));
    }

    /** A read record stored anywhere (the reader, the library, a sync) refreshes the home's continue-reading card. */
    public final void registerObservers() {
        disposables.add(EventBus.INSTANCE.toObservable().ofType(AppEvent.class)
                .filter(event -> event == AppEvent.LIBRARY_RECORD_UPDATE)
                .subscribe(event -> loadLastReadRecord(), error -> AppLogger.logError(error.getMessage())));
    }

    /** Loads the campaign book ahead so the home can preload its comic pages. */
    public final void preloadData() {
        Integer bookId = CampaignStore.INSTANCE.getCampaignBookInfoAsInt();
        if (bookId == null || bookId <= 0) return;
        disposables.add(BookApiRepository.INSTANCE.loadBookDetail(bookRequest(bookId))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    BookInfoResponse data = response == null ? null : response.getData();
                    if (data != null && data.getBookInfo() != null && listener != null) listener.onComicPreload(data.getBookInfo());
                }, error -> AppLogger.logError(error.getMessage())));
    }

    /** Opens the book the user came in for through a campaign, once a process. */
    public final void checkPendingBook() {
        if (pendingBookChecked) return;
        pendingBookChecked = true;
        Integer bookId = CampaignStore.INSTANCE.getCampaignBookInfoAsInt();
        if (bookId != null && bookId > 0) openCampaignBook(bookId, true);
    }

    /** Reloads the genres config and tells the genres tab to refresh. */
    public final void refreshGenres() {
        disposables.add(BookApiRepository.INSTANCE.loadGenresConf(commonRequest())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> EventBus.INSTANCE.post(AppEvent.REFRESH_GENRES),
                        error -> AppLogger.logError(error.getMessage())));
    }

    public final void checkFeedsUpdate() {
        checkFeedsUpdate(false);
    }

    /**
     * Asks for the feeds version; a newer one than the stored version shows the feeds tab's red
     * point. Without force, a check still running is not started again.
     */
    public final void checkFeedsUpdate(boolean force) {
        if (feedsChecking && !force) return;
        feedsChecking = true;
        disposables.add(BookApiRepository.INSTANCE.loadFeedsVersion(commonRequest())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    feedsChecking = false;
                    NFeedsVersionResponse data = response == null ? null : response.getData();
                    if (data == null) return;
                    FeedsUpdateHelper helper = FeedsUpdateHelper.INSTANCE;
                    if (helper.needUpdateFeeds(data.getFeedsVersion())) helper.setFeedsTabRedPointShow(true);
                    helper.setFeedsVersion(data.getFeedsVersion());
                    helper.setNextPullInterval(data.getNextPullInterval());
                }, error -> {
                    feedsChecking = false;
                    AppLogger.logError(error.getMessage());
                }));
    }

    public final void loadLastReadRecord() {
        loadLastReadRecord(false);
    }

    /**
     * Hands the most recently read book to the home's continue-reading card (none: null). On the
     * first entry to the home ([first]) the card's float shows it too. The home has no recommended
     * book to offer with it.
     */
    public final void loadLastReadRecord(boolean first) {
        ArrayList<RBookReadRecord> records = ReadRecordDao.queryRecordedBooks();
        RBookReadRecord record = records == null || records.isEmpty() ? null : records.get(0);
        if (listener != null) listener.onReadRecordLoaded(record, null, first, false);
    }

    /** Sends the read records to the signed-in user's account, through LoginManager's sync. */
    public final void syncReadingProgress() {
        LoginManager.getInstance().syncReadRecords();
    }

    /**
     * Redeems the free-ad card; the callback gets the ad-free time left and the redeem result, or
     * nulls when the request failed.
     */
    public final void redeemFreeAd(String redeemId, Function2<? super Integer, ? super NRCoinsFreeAdRedeem, Unit> callback) {
        NRCoinsFreeAdRedeem request = new NRCoinsFreeAdRedeem(0, 0, 0, null, redeemId, 0, null, null, null, null, null, null, 4079, null);
        disposables.add(BookApiRepository.INSTANCE.redeemFreeAdReward(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    NRCoinsFreeAdRedeem data = response == null ? null : response.getData();
                    if (data != null && data.getBalance() != null) RCoinManager.Companion.get().saveRcoinBalance(data.getBalance());
                    if (data != null) ReadRewardManager.Companion.getInstance().setFreeAdLeftTime(data.getRedeemFreeAdLeftTime());
                    callback.invoke(data == null ? null : data.getRedeemFreeAdLeftTime(), data);
                }, error -> {
                    AppLogger.logError(error.getMessage());
                    callback.invoke(null, null);
                }));
    }

    /** Loads the book and its serial info, then hands it to the home to open. */
    public final void openCampaignBook(int bookId, boolean fromCampaign) {
        BookInfoRequest request = bookRequest(bookId);
        disposables.add(BookApiRepository.INSTANCE.loadBookDetail(request)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    BookInfoResponse data = response == null ? null : response.getData();
                    RBookInfo bookInfo = data == null ? null : data.getBookInfo();
                    if (bookInfo == null) {
                        if (listener != null) listener.onBookLoaded(null, false);
                        return;
                    }
                    Ref.ObjectRef holder = new Ref.ObjectRef();
                    long startTime = System.currentTimeMillis();
                    holder.element = BookApiRepository.INSTANCE.loadBookSerialInfo(request)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new ReaderHomeSerialInfoLoadedConsumer(request, startTime, this, bookInfo, false, fromCampaign, holder),
                                    new ReaderHomeSerialInfoErrorConsumer(request, startTime, this, false, bookInfo, fromCampaign, holder));
                    disposables.add((Disposable) holder.element);
                }, error -> {
                    AppLogger.logError(error.getMessage());
                    if (listener != null) listener.onBookLoaded(null, false);
                }));
    }

    /** The serial info goes onto the book before the home opens it. */
    public static void onSerialInfoLoaded(BookInfoRequest request, long startTime, ReaderHomePresenter presenter, RBookInfo bookInfo, boolean fromCache, boolean fromCampaign, Ref.ObjectRef holder, ApiResponse response) {
        BookSerialInfo serial = response == null ? null : (BookSerialInfo) response.getData();
        if (serial != null) {
            bookInfo.setIsSerialByNet(serial.getIsSerial());
            bookInfo.setSerialDailyUpdate(serial.getSerialDailyUpdate());
            bookInfo.setSerialInit(serial.getSerialInit());
        }
        presenter.bookReady(bookInfo, fromCache, holder);
    }

    /** Without serial info the book still opens as loaded. */
    public static void onSerialInfoError(BookInfoRequest request, long startTime, ReaderHomePresenter presenter, boolean fromCache, RBookInfo bookInfo, boolean fromCampaign, Ref.ObjectRef holder, Throwable error) {
        AppLogger.logError(error.getMessage());
        presenter.bookReady(bookInfo, fromCache, holder);
    }

    private void bookReady(RBookInfo bookInfo, boolean fromCache, Ref.ObjectRef holder) {
        if (holder.element != null) disposables.remove((Disposable) holder.element);
        if (listener != null) listener.onBookLoaded(bookInfo, fromCache);
    }

    /** Stops every request and drops the listener. */
    public final void release() {
        disposables.clear();
        listener = null;
    }

    /** The home is finishing: its requests end with it. */
    public final void onFinish() {
        disposables.clear();
    }
}
