/*
 * Loads and stores data for a search screen: hot words, keyword results and predictions come from
 * BookApiRepository, while history is read, cleared and saved through SearchHistoryDao. Each
 * operation does its work on the io scheduler, delivers on the main thread, registers its
 * Disposable with addDisposable and removes it from inside its own callbacks once done. Hot words
 * and search results go to the listener found by getSearchView and are dropped when none is
 * attached; history, clear, insert and prediction results go to a callback passed by the caller.
 * Network calls are reported to ApiTracker with trackBegin before and trackEnd after, on both
 * success and error.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NHotWordsSearchItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NSearchHistoryRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NSearchPredictRes;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NSearchRequest;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.text.StringsKt;

public final class SearchRepository extends BasePresenter<BaseView> {
    public static final Companion Companion = new Companion(null);

    public void loadHotWords() {
        // The Disposable is kept in a Ref so the success and error lambdas can reach it and remove
        // it from tracking.
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        BookCommonRequest request = new BookCommonRequest(
                CampaignStore.INSTANCE.getCampaignInfo(),
                null,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                null,
                null,
                0,
                0,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                134217726,
                null
        );
        ApiTracker.INSTANCE.trackBegin("search_hot_words");
        // The start time is taken before subscribing, so reported durations include the request
        // and the hop back to the main thread.
        long currentTimeMillis = System.currentTimeMillis();
        Observable observeOn = BookApiRepository.INSTANCE.loadHotWordsForSearch(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        long startTime = currentTimeMillis;
        Ref.ObjectRef disposableRef = disposable;

        SearchRepository repository = this;
        disposable.element = observeOn.subscribe((Consumer<ApiResponse>) response -> {
            String apiName = "search_hot_words";
            // The success path reports error code 0 and an empty message, with the server response
            // time when a response exists and 0 otherwise.
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, apiName, request.toString(), true, System.currentTimeMillis() - startTime, 0, "", response == null ? 0L : response.getRespTime(), repository.isDetached(), 0L, 256, null);
            NHotWordsSearchResponse nHotWordsSearchResponse;
            // A null response or null data yields a null list, which the view receives exactly as
            // on error.
            ArrayList<NHotWordsSearchItem> hotWords = (response == null || (nHotWordsSearchResponse = (NHotWordsSearchResponse) response.getData()) == null ? null : nHotWordsSearchResponse.getHotWords());
            repository.showHotWords(hotWords);
            repository.removeDisposable((Disposable) disposableRef.element);
        }, (Consumer<Throwable>) error -> {
            ApiTracker tracker = ApiTracker.INSTANCE;
            String requestJson = request.toString();
            long duration = System.currentTimeMillis() - startTime;
            int errorCode = ApiTracker.INSTANCE.getErrorCode3(error);
            String message = error.getMessage();
            long responseTime = ApiTracker.INSTANCE.getResponseTime(error);

            ApiTracker.trackEnd$default(
                    tracker,
                    "search_hot_words",
                    requestJson,
                    false,
                    duration,
                    errorCode,
                    message == null ? "" : message,
                    responseTime,
                    repository.isDetached(),
                    0L,
                    256,
                    null
            );
            // The view receives null on error, the same value as for a response without data, so
            // it cannot tell the two apart.
            ArrayList<NHotWordsSearchItem> items = null;
            repository.showHotWords(items);
            repository.removeDisposable((Disposable) disposableRef.element);
        });
        // Registered after subscribe has returned and stored the Disposable in the Ref, the same
        // object the callbacks later remove.
        addDisposable((Disposable) disposable.element);
    }

    /**
     * Does nothing when no HotWordsListener view is attached, so a result arriving after the
     * screen is gone is dropped.
     */
    public void showHotWords(ArrayList<NHotWordsSearchItem> bean) {
        HotWordsCallbacks.HotWordsListener view = getSearchView();
        if (view != null) {
            view.onHotWordsLoaded(bean);
        }
    }

    /**
     * The callback is invoked on both success and error, always on the main thread.
     */
    public final void loadSearchHistory(Function1<? super ArrayList<NSearchHistoryRecord>, Unit> callback) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // The DAO result travels out of the emitter through this Ref; the emitted value is only a
        // signal and is ignored.
        Ref.ObjectRef searchResults = new Ref.ObjectRef();

        SearchRepository repository = this;
        disposable.element = Observable.create(emitter -> {
            searchResults.element = SearchHistoryDao.getSearchHistory();
            emitter.onNext(true);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            callback.invoke((ArrayList<NSearchHistoryRecord>) searchResults.element);
            repository.removeDisposable((Disposable) disposable.element);
        }, error -> {
            // On error the callback still runs with whatever the Ref holds, which is null if
            // getSearchHistory threw before assigning.
            callback.invoke((ArrayList<NSearchHistoryRecord>) searchResults.element);
            repository.removeDisposable((Disposable) disposable.element);
        });
        addDisposable((Disposable) disposable.element);
    }

    /**
     * The callback fires only with true; when the DAO reports false nothing is invoked, though the
     * Disposable is still removed.
     */
    public final void clearSearchHistory(Function1<? super Boolean, Unit> callback) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        Ref.BooleanRef success = new Ref.BooleanRef();

        SearchRepository repository = this;
        disposable.element = Observable.create(emitter -> {
            success.element = SearchHistoryDao.clearSearchHistory();
            emitter.onNext(success.element);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            if (success.element) {
                callback.invoke((Boolean) success.element);
            }
            repository.removeDisposable((Disposable) disposable.element);
        });
        addDisposable((Disposable) disposable.element);
    }

    /**
     * Like clearSearchHistory, the callback fires only when the DAO reports the record saved, and
     * then always with true.
     */
    public final void insertSearchHistory(NSearchHistoryRecord record, Function1<? super Boolean, Unit> callback) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        Ref.BooleanRef insertSuccess = new Ref.BooleanRef();

        SearchRepository repository = this;
        disposable.element = Observable.create(emitter -> {
            insertSuccess.element = SearchHistoryDao.saveSearchHistory(record);
            emitter.onNext(insertSuccess.element);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            if (insertSuccess.element) {
                callback.invoke((Boolean) insertSuccess.element);
            }
            repository.removeDisposable((Disposable) disposable.element);
        });
        addDisposable((Disposable) disposable.element);
    }

    /**
     * page is zero-based: page 0 asks from offset 0, page 2 from offset 40, each for 20 results;
     * searchType is passed through unchanged.
     */
    public void searchBooks(String keyword, int page, int searchType) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // 20 results per page, offset derived from the page index
        NSearchRequest request = new NSearchRequest(
                CampaignStore.INSTANCE.getCampaignInfo(),
                keyword,
                page * 20,
                searchType,
                20,
                null,
                32,
                null);
        // The name "search" matches the one used in both trackEnd calls below.
        ApiTracker.INSTANCE.trackBegin("search");
        long currentTimeMillis = System.currentTimeMillis();
        Observable observeOn = BookApiRepository.INSTANCE.searchBookInfoList(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        long startTime = currentTimeMillis;
        Ref.ObjectRef disposableRef = disposable;
        SearchRepository repository = this;
        disposable.element = observeOn.subscribe((Consumer<ApiResponse>) response -> {
            String apiName = "search";
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, apiName, request.toString(), true, System.currentTimeMillis() - startTime, 0, "", response == null ? 0L : response.getRespTime(), repository.isDetached(), 0L, 256, null);
            // Data is cast to RewardData; a null response gives null, the same value the error
            // path sends.
            RewardData searchResponse = response == null ? null : (RewardData) response.getData();
            repository.showSearchResult(searchResponse);
            repository.removeDisposable((Disposable) disposableRef.element);
        }, (Consumer<Throwable>) error -> {
            ApiTracker tracker = ApiTracker.INSTANCE;
            String apiName = "search";
            String requestJson = request.toString();
            long duration = System.currentTimeMillis() - startTime;
            int errorCode = ApiTracker.INSTANCE.getErrorCode3(error);
            String message = error.getMessage();
            long responseTime = ApiTracker.INSTANCE.getResponseTime(error);

            ApiTracker.trackEnd$default(
                    tracker,
                    apiName,
                    requestJson,
                    false,
                    duration,
                    errorCode,
                    message == null ? "" : message,
                    responseTime,
                    repository.isDetached(),
                    0L,
                    256,
                    null
            );
            RewardData items = null;
            repository.showSearchResult(items);
            repository.removeDisposable((Disposable) disposableRef.element);
        });
        addDisposable((Disposable) disposable.element);
    }

    /**
     * Search results go through onHotWordsUpdated on the same listener that receives hot words,
     * and are dropped when no listener is attached.
     */
    public void showSearchResult(RewardData bean) {
        HotWordsCallbacks.HotWordsListener view = getSearchView();
        if (view != null) {
            view.onHotWordsUpdated(bean);
        }
    }

    /**
     * callback may be null; every path checks it before invoking. Requests always start at offset
     * 0 with type 0 and ask for 20 entries.
     */
    public final void loadSearchPredict(String keyword, Function1<? super NSearchPredictRes, Unit> callback) {
        // Teen users get no predictions for this word
        if (AppPrefs.Companion.getInstance().isTeenUser()) {
            if (keyword != null) {
                String blockedWord = "erotica";

                // Compared ignoring case, so any casing of the word is blocked; other words,
                // including longer ones that contain it, go to the server.
                if (StringsKt.equals(keyword, blockedWord, true)) {
                    if (callback != null) {
                        callback.invoke(null);
                    }
                    return;
                }
            }
        }
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        NSearchRequest request = new NSearchRequest(
                CampaignStore.INSTANCE.getCampaignInfo(),
                keyword,
                0,
                0,
                20,
                null,
                32,
                null
        );
        ApiTracker.INSTANCE.trackBegin("search_predict");
        long currentTimeMillis = System.currentTimeMillis();
        Observable observeOn = BookApiRepository.INSTANCE.loadSearchPredict(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        long startTime = currentTimeMillis;
        Ref.ObjectRef disposableRef = disposable;

        SearchRepository repository = this;
        disposable.element = observeOn.subscribe((Consumer<ApiResponse>) response -> {
            String apiName = "search_predict";
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, apiName, request.toString(), true, System.currentTimeMillis() - startTime, 0, "", response == null ? 0L : response.getRespTime(), repository.isDetached(), 0L, 256, null);
            Function1<? super NSearchPredictRes, Unit> listener = callback;
            // Data is cast to NSearchPredictRes; a null response gives null, the same value the
            // error path and the blocked-word path deliver.
            NSearchPredictRes res = (response == null ? null : (NSearchPredictRes) response.getData());
            if (listener != null) {
                listener.invoke(res);
            }
            repository.removeDisposable((Disposable) disposableRef.element);
        }, (Consumer<Throwable>) error -> {
            ApiTracker tracker = ApiTracker.INSTANCE;
            String apiName = "search_predict";
            String requestJson = request.toString();
            long duration = System.currentTimeMillis() - startTime;
            int errorCode = ApiTracker.INSTANCE.getErrorCode3(error);
            String message = error.getMessage();
            long responseTime = ApiTracker.INSTANCE.getResponseTime(error);
            ApiTracker.trackEnd$default(
                    tracker,
                    apiName,
                    requestJson,
                    false,
                    duration,
                    errorCode,
                    message == null ? "" : message,
                    responseTime,
                    repository.isDetached(),
                    0L,
                    256,
                    null
            );

            // The caller gets null on failure, so it must treat null as no predictions rather than
            // wait for another call.
            if (callback != null) {
                callback.invoke(null);
            }
            repository.removeDisposable((Disposable) disposableRef.element);
        });
        addDisposable((Disposable) disposable.element);
    }

    /**
     * Returns the proxy registered for HotWordsListener, or null when there is none or it does not
     * implement that interface; the show methods skip delivery on null.
     */
    public HotWordsCallbacks.HotWordsListener getSearchView() {
        HotWordsCallbacks.HotWordsListener hotWordsListener = null;
        Class<HotWordsCallbacks.HotWordsListener> anInterface = HotWordsCallbacks.HotWordsListener.class;
        BaseView proxy = getProxy(anInterface);
        if (proxy != null && proxy instanceof HotWordsCallbacks.HotWordsListener) {
            hotWordsListener = (HotWordsCallbacks.HotWordsListener) proxy;
        }
        return hotWordsListener;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
