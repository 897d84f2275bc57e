/*
 * Loads genre results from the book API in two ways and pushes each result to the attached view.
 * fetchGenresResult sends a request supplied by the caller, while queryGenres sends a query built
 * from campaign info. Both follow the same sequence: open a tracking span, subscribe on the shared
 * schedulers, hand the data or null to the view, remove the subscription from the presenter's
 * disposable set and close the span with the outcome and timing. Each subscription is registered
 * with addDisposable just after subscribing and is removed again in whichever callback runs.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresCommonRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresResultRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresResultResponse;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.disposables.Disposable;

public final class GenresResultPresenter extends BasePresenter<BaseView> {
    public void fetchGenresResult(final GenresResultRequest genresRequest) {
        Intrinsics.checkNotNullParameter(genresRequest, "genresRequest");
        // Opens the tracking span under the same tag that both callbacks pass when they close it.
        ApiTracker.INSTANCE.trackBegin("genres_result");
        // Captured before the request so each callback can report elapsed milliseconds; for
        // example, a start at 1000 and a callback at 1350 reports 350.
        final long startTime = System.currentTimeMillis();
        // A mutable holder lets the callbacks reach the Disposable, which exists only once
        // subscribe has returned and its result has been stored.
        final Ref.ObjectRef<Disposable> disposableRef = new Ref.ObjectRef<>();
        disposableRef.element = BookApiRepository.INSTANCE.loadGenresResult(genresRequest)
                .compose(RxSchedulers.INSTANCE.applySchedulers())
                .subscribe(
                        response -> {
                            // The view is looked up at callback time, and when getView2 returns
                            // null the result is simply not shown.
                            GenresResultContract.View view = getView2();
                            if (view != null) {
                                view.showResult(response != null ? response.getData() : null);
                            }
                            // The stream has finished, so its Disposable is taken out of the set
                            // it joins at the end of this method, before the success is tracked.
                            removeDisposable(disposableRef.element);
                            // mask 256 leaves the last tracking argument at its default value
                            ApiTracker.trackEnd$default(
                                    ApiTracker.INSTANCE,
                                    "genres_result",
                                    genresRequest.toString(),
                                    true,
                                    System.currentTimeMillis() - startTime,
                                    0,
                                    "",
                                    response.getRespTime(),
                                    isDetached(),
                                    0L,
                                    256,
                                    null
                            );
                        },
                        error -> {
                            // On failure the view receives null, which is the same value it gets
                            // for a null response, so showResult cannot tell a failure apart from
                            // missing data.
                            GenresResultContract.View view = getView2();
                            if (view != null) {
                                view.showResult(null);
                            }
                            removeDisposable(disposableRef.element);
                            ApiTracker apiTracker = ApiTracker.INSTANCE;
                            String str = "genres_result";
                            String obj = genresRequest.toString();
                            long currentTimeMillis = System.currentTimeMillis() - startTime;
                            ApiTracker apiTracker2 = ApiTracker.INSTANCE;
                            // Asserts that the delivered throwable is non-null before it is used
                            // for the error code, the message and the response time.
                            Intrinsics.checkNotNullExpressionValue(error, "error");
                            int errorCode3 = apiTracker2.getErrorCode3(error);
                            String message = error.getMessage();
                            // A throwable without a message is reported with an empty string
                            // instead of null.
                            if (message == null) {
                                message = "";
                            }
                            ApiTracker.trackEnd$default(
                                    apiTracker,
                                    str,
                                    obj,
                                    false,
                                    currentTimeMillis,
                                    errorCode3,
                                    message,
                                    ApiTracker.INSTANCE.getResponseTime(error),
                                    isDetached(),
                                    0L,
                                    256,
                                    null
                            );
                        }
                );
        // Registers the subscription after subscribe returns; the callbacks remove this same
        // Disposable through the holder.
        addDisposable(disposableRef.element);
    }

    /**
     * Unlike fetchGenresResult, this builds its own request from the current campaign info and
     * reports under a separate tag, but it shares the same view method.
     */
    public void queryGenres() {
        ApiTracker.INSTANCE.trackBegin("query_genres_result");
        final long startTime = System.currentTimeMillis();
        final Ref.ObjectRef<Disposable> disposableRef = new Ref.ObjectRef<>();
        // mask 2 leaves the second constructor argument at its default value
        final GenresCommonRequest genresCommonRequest = new GenresCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 2, null);
        // Calls the config endpoint instead of the results endpoint, yet the data still goes to
        // showResult.
        disposableRef.element = BookApiRepository.INSTANCE.loadGenresConfigResult(genresCommonRequest)
                .compose(RxSchedulers.INSTANCE.applySchedulers())
                .subscribe(
                        response -> {
                            GenresResultContract.View view = getView2();
                            if (view != null) {
                                view.showResult(response != null ? response.getData() : null);
                            }
                            removeDisposable(disposableRef.element);
                            ApiTracker.trackEnd$default(
                                    ApiTracker.INSTANCE,
                                    "query_genres_result",
                                    genresCommonRequest.toString(),
                                    true,
                                    System.currentTimeMillis() - startTime,
                                    0,
                                    "",
                                    response.getRespTime(),
                                    isDetached(),
                                    0L,
                                    256,
                                    null
                            );
                        },
                        error -> {
                            GenresResultContract.View view = getView2();
                            if (view != null) {
                                view.showResult(null);
                            }
                            removeDisposable(disposableRef.element);
                            ApiTracker apiTracker = ApiTracker.INSTANCE;
                            String str = "query_genres_result";
                            String obj = genresCommonRequest.toString();
                            long currentTimeMillis = System.currentTimeMillis() - startTime;
                            ApiTracker apiTracker2 = ApiTracker.INSTANCE;
                            Intrinsics.checkNotNullExpressionValue(error, "error");
                            int errorCode3 = apiTracker2.getErrorCode3(error);
                            String message = error.getMessage();
                            if (message == null) {
                                message = "";
                            }
                            ApiTracker.trackEnd$default(
                                    apiTracker,
                                    str,
                                    obj,
                                    false,
                                    currentTimeMillis,
                                    errorCode3,
                                    message,
                                    ApiTracker.INSTANCE.getResponseTime(error),
                                    isDetached(),
                                    0L,
                                    256,
                                    null
                            );
                        }
                );
        addDisposable(disposableRef.element);
    }

    /**
     * Returns the proxied view only when it implements GenresResultContract.View; in any other
     * case, including a null from getProxy, it returns null and callers skip the update.
     */
    public GenresResultContract.View getView2() {
        BaseView view = getProxy(GenresResultContract.View.class);
        if (view instanceof GenresResultContract.View) {
            return (GenresResultContract.View) view;
        }
        return null;
    }
}
