/*
 * Fetches the habit configuration for the current campaign and delivers its data to the attached
 * habit view, or null on failure. The single method opens a tracking span, builds a request from
 * campaign info, subscribes on the shared schedulers and registers the subscription. Each callback
 * removes that subscription and closes the span with a success flag, the elapsed time and any
 * error details.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresCommonRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresConfigResponse;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.disposables.Disposable;

public final class HabitConfigPresenter extends BasePresenter<BaseView> {
    public void fetchHabitConfig() {
        ApiTracker.INSTANCE.trackBegin("habit_config");
        // The start time for the elapsed milliseconds that both callbacks report.
        final long startTime = System.currentTimeMillis();
        // A holder that gives the callbacks the Disposable, which is assigned once subscribe
        // returns.
        final Ref.ObjectRef<Disposable> disposableRef = new Ref.ObjectRef<>();
        // mask 2 leaves the second constructor argument at its default value
        final GenresCommonRequest genresCommonRequest = new GenresCommonRequest(CampaignStore.instance.getCampaignInfo(), null, 2, null);
        disposableRef.element = BookApiRepository.INSTANCE.loadGenresConfig(genresCommonRequest)
                .compose(RxSchedulers.INSTANCE.applySchedulers())
                .subscribe(
                        response -> {
                            // The view is fetched at callback time; if getHabitView returns null,
                            // the config is dropped but tracking still runs.
                            HabitConfigContract.View view = getHabitView();
                            if (view != null) {
                                view.showHabitConfig(response != null ? response.getData() : null);
                            }
                            // Removed before the tracking call, so the set no longer holds a
                            // stream that has finished.
                            removeDisposable(disposableRef.element);
                            ApiTracker.trackEnd$default(
                                    ApiTracker.INSTANCE,
                                    "habit_config",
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
                            HabitConfigContract.View view = getHabitView();
                            if (view != null) {
                                // The view receives null here, which is the same value it gets
                                // when the response carries no data.
                                view.showHabitConfig(null);
                            }
                            removeDisposable(disposableRef.element);
                            ApiTracker apiTracker = ApiTracker.INSTANCE;
                            String str = "habit_config";
                            String obj = genresCommonRequest.toString();
                            long currentTimeMillis = System.currentTimeMillis() - startTime;
                            ApiTracker apiTracker2 = ApiTracker.INSTANCE;
                            Intrinsics.checkNotNullExpressionValue(error, "error");
                            // ApiTracker derives the error code, and later the response time, from
                            // the throwable for the failure record.
                            int errorCode3 = apiTracker2.getErrorCode3(error);
                            String message = error.getMessage();
                            // A missing message becomes an empty string before tracking.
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
        // Registers the subscription so it stays in the presenter's set until a callback removes
        // it.
        addDisposable(disposableRef.element);
    }

    /**
     * Narrows the proxied view to HabitConfigContract.View and yields null for any other type or
     * for null.
     */
    public HabitConfigContract.View getHabitView() {
        BaseView view = getProxy(HabitConfigContract.View.class);
        if (view instanceof HabitConfigContract.View) {
            return (HabitConfigContract.View) view;
        }
        return null;
    }
}
