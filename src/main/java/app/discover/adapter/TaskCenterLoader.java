/*
 * Issues three task-center requests for TaskCenterPresenter and spreads their results over
 * app-wide singletons. loadTaskCenter fetches the task-center info and hands its check-in, game,
 * daily-read, free-coin and reading-gift parts to their managers before notifying the presenter.
 * checkIn submits a daily check-in and reports the reward through a callback. loadAdsConfig
 * fetches the ad configuration, stores it in FreeAdManager and tells the presenter whether ad-free
 * SKUs exist. Each method opens an ApiTracker record, subscribes, closes the record with the
 * elapsed time in both callbacks, and adds its Disposable to the presenter after subscribe,
 * removing it when a callback runs.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAdsConfig;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGameTask;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NTaskCenterCheckIn;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NTaskCenterInfoRes;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class TaskCenterLoader  {

    /**
     * Nullable presenter; each call through it is null-checked, so the network calls and singleton
     * updates still happen without one.
     */
    private final TaskCenterPresenter view;

    public TaskCenterLoader(TaskCenterPresenter view) {
        this.view = view;
    }

    /**
     * abTestVersion is passed straight into the request's third constructor argument.
     */
    public final void loadTaskCenter(String abTestVersion) {
        // Holder lets the callbacks remove the subscription that subscribe returns only after they
        // are defined.
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        final TaskCenterInfoReq request = new TaskCenterInfoReq(
                CampaignStore.INSTANCE.getCampaignInfo(),
                null,
                abTestVersion,
                null,
                null,
                26, null
        );
        ApiTracker.INSTANCE.trackBegin("task_center_info_v2");
        // Taken right after trackBegin so the elapsed time reported in both callbacks covers the
        // whole request.
        final long startTime = System.currentTimeMillis();
        Observable<ApiResponse<NTaskCenterInfoRes>> observable = BookApiRepository.INSTANCE
                .loadTaskCenterInfo(request)
                .compose(RxSchedulers.INSTANCE.applySchedulers());
        disposable.element = observable.subscribe(response -> {
            // 掩码 256：最后一个参数取默认值
            ApiTracker.trackEnd$default(
                    ApiTracker.INSTANCE,
                    "task_center_info_v2",
                    request.toString(),
                    true,
                    System.currentTimeMillis() - startTime,
                    0,
                    "",
                    response == null ? 0L : response.getRespTime(),
                    view != null && view.isDetached(),
                    0L,
                    256,
                    null
            );
            // Managers are updated only when the reply carries data; a missing sub-object is
            // passed on as null rather than skipped, so for example the check-in count becomes
            // null when there is no check-in task.
            NTaskCenterInfoRes data = response != null ? response.getData() : null;
            if (data != null) {
                CheckInManager checkInManager = CheckInManager.Companion.getInstance();
                NTaskCenterCheckIn ntaskCenterCheckIn = data.getTaskCenterCheckInTask();
                // consecutiveDays is boxed so null can stand for an absent check-in task.
                checkInManager.setCheckInCount(ntaskCenterCheckIn == null ? null : Integer.valueOf(ntaskCenterCheckIn.getConsecutiveDays()));
                ReadGameTaskState readGameTaskState = ReadGameTaskState.Companion.getInstance();
                NPGameTask gameTask = data.getGameTask();
                readGameTaskState.setTaskInfo(gameTask == null ? null : gameTask.getDetail());
                PromoHelper.instance.markStartBookTaskIfDone(data.getTaskCenterDailyReadList());
                PurchaseCouponManager.Companion.getInstance().setTaskInfo(data.getMFreeRCoinsTask());
                // The reading-gift info cached here is what ReadingGiftLoader later filters task
                // names against.
                ReadTimeTaskHandler.Companion.getInstance().setReadingGiftInfo(data.getReadGiftInfo());
            }
            // The presenter is notified after the singletons are updated, so anything it reads
            // from them already reflects this reply.
            if (view != null) {
                view.onTaskCenterInfo(response != null ? response.getData() : null);
            }
            if (view != null) {
                view.removeDisposable(disposable.element);
            }
        }, error -> {
            // The error path takes the code and response time from the throwable through
            // ApiTracker and substitutes an empty string for a null message.
            ApiTracker.trackEnd$default(
                    ApiTracker.INSTANCE,
                    "task_center_info_v2",
                    request.toString(),
                    false,
                    System.currentTimeMillis() - startTime,
                    ApiTracker.INSTANCE.getErrorCode3(error),
                    error.getMessage() == null ? "" : error.getMessage(),
                    ApiTracker.INSTANCE.getResponseTime(error),
                    view != null && view.isDetached(),
                    0L,
                    256,
                    null
            );
            if (view != null) {
                // On failure the presenter gets null and the singletons keep their previous
                // values.
                view.onTaskCenterInfo((NTaskCenterInfoRes) null);
            }
            if (view != null) {
                view.removeDisposable(disposable.element);
            }

        });
        if (view != null) {
            view.addDisposable(disposable.element);
        }
    }




    /**
     * callBack receives the reply's TaskRewards, which may itself be null, on success and null on
     * error; it runs on the main thread because of observeOn below.
     */
    public final void checkIn(Function1<? super TaskRewards, Unit> callBack) {
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();

        final TaskRewardsCommon request = new TaskRewardsCommon(
                CampaignStore.INSTANCE.getCampaignInfo(),
                null,
                null,
                1,
                0,
                0,
                null,
                null,
                246,
                null
        );
        ApiTracker.INSTANCE.trackBegin("check_in_every_day");
        final long startTime = System.currentTimeMillis();
        // Schedulers are set directly here instead of through RxSchedulers: the call runs on the
        // io pool and results are delivered on the Android main thread.
        Observable<ApiResponse<TaskRewards>> observable = BookApiRepository.INSTANCE
                .submitCheckIn(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        disposable.element = observable.subscribe(response -> {
            // Success tracking records error code 0 and an empty message regardless of the reply's
            // own errorCode.
            ApiTracker.trackEnd$default(
                    ApiTracker.INSTANCE,
                    "check_in_every_day",
                    request.toString(),
                    true,
                    System.currentTimeMillis() - startTime,
                    0,
                    "",
                    response.getRespTime(),
                    view != null && view.isDetached(),
                    0L,
                    256,
                    null
            );
            // Balances are cached only when errorCode is 0, yet the callback below still gets the
            // data for any code, so a reply with errorCode 3 updates nothing here but still
            // reaches the callback.
            if (response != null && response.getErrorCode() == 0) {
                TaskRewards data = response.getData();
                if (data != null) {
                    int balance = data.getBalance();
                    RCoinManager.Companion.get().saveRcoinBalance(balance);
                }
                data = response.getData();
                if (data != null) {
                    int starBalance = data.getStarBalance();
                    RCoinManager.Companion.get().setStarBalance(starBalance);
                }
                data = response.getData();
                // Within this branch the tip is written even without data, setting it to null.
                RCoinManager.Companion.get().setPageName(data == null ? null : data.getStarBalanceTip());
            }

            // 调用回调函数，传递userAccount
            callBack.invoke(response.getData());

            // The subscription is removed only after the callback returns.
            if (view != null) {
                view.removeDisposable(disposable.element);
            }

        }, error -> {
            ApiTracker.trackEnd$default(
                    ApiTracker.INSTANCE,
                    "check_in_every_day",
                    request.toString(),
                    false,
                    System.currentTimeMillis() - startTime,
                    ApiTracker.INSTANCE.getErrorCode3(error),
                    error.getMessage() == null ? "" : error.getMessage(),
                    ApiTracker.INSTANCE.getResponseTime(error),
                    view != null && view.isDetached(),
                    0L,
                    256,
                    null
            );

            // 调用回调函数，传递null
            callBack.invoke(null);

            if (view != null) {
                view.removeDisposable(disposable.element);
            }

        });

        if (view != null) {
            view.addDisposable(disposable.element);
        }
    }

    /**
     * 加载广告配置
     */
    public final void loadAdsConfig() {
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();

        // Tracking starts before the request is built; unlike the other calls, trackEnd gets an
        // empty string in place of the request text.
        ApiTracker.INSTANCE.trackBegin("ads_config_query");
        final long startTime = System.currentTimeMillis();
        final NPAdsConfigRequest request = new NPAdsConfigRequest(
                CampaignStore.INSTANCE.getCampaignInfo(),
                null,
                CampaignStore.INSTANCE.getMediaSource(),
                2, null
        );
        disposable.element = BookApiRepository.INSTANCE
                .loadAdsConfig(request)
                .compose(RxSchedulers.INSTANCE.applySchedulers())
                .subscribe(
                        response -> {
                            ApiTracker.trackEnd$default(
                                    ApiTracker.INSTANCE,
                                    "ads_config_query", "",true,
                                    System.currentTimeMillis() - startTime,
                                    0,
                                    "",
                                    response.getRespTime(),
                                    view != null && view.isDetached(),
                                    0L,
                                    256,
                                    null
                            );
                            NPAdsConfig adsConfig = response == null ? null : response.getData();
                            if (adsConfig != null) {
                                // Stamps the local receive time on the config object before it is
                                // stored in FreeAdManager below.
                                adsConfig.setLastUpdateTime(System.currentTimeMillis());
                            }
                            if (response != null) {
                                NPAdsConfig data = response.getData();
                                if (data != null) {
                                    NPAdsConfig adsConfig1 = data;
                                    // A value of zero or less leaves ReaderChapterManager's
                                    // current setting in place; for example 0 is ignored while 300
                                    // is applied.
                                    if (adsConfig1.getReaderNativeAdWords() > 0) {
                                        ReaderChapterManager.Companion.getInstance().setReaderNativeAdWords(adsConfig1.getReaderNativeAdWords());
                                    }
                                    FreeAdManager.Companion.getInstance().setAdsConfig(adsConfig1);
                                }
                            }
                            // Reads back from FreeAdManager rather than from this reply, so when
                            // the reply had no data the decision uses the previously stored
                            // config.
                            ArrayList<NRCoinsFreeAdRedeem> skuList = FreeAdManager.Companion.getInstance().getAdsConfig().getAdsFreeSkuList();
                            if (skuList != null) {
                                // true ^ isEmpty() is !isEmpty(): a non-empty SKU list means
                                // onLoading(true); a null or empty list means onLoading(false).
                                if (true ^ skuList.isEmpty()) {
                                    TaskCenterPresenter taskCenterPresenter = view;
                                    if (taskCenterPresenter != null)
                                        taskCenterPresenter.onLoading(true);
                                } else {
                                    TaskCenterPresenter taskCenterPresenter = view;
                                    if (taskCenterPresenter != null)
                                        taskCenterPresenter.onLoading(false);
                                }
                            } else {
                                TaskCenterPresenter taskCenterPresenter = view;
                                if (taskCenterPresenter != null)
                                    taskCenterPresenter.onLoading(false);
                            }

                            if (view != null) {
                                view.removeDisposable(disposable.element);
                            }

                        },
                        error -> {
                            ApiTracker.trackEnd$default(
                                    ApiTracker.INSTANCE,
                                    "ads_config_query", "",false,
                                    System.currentTimeMillis() - startTime,
                                    ApiTracker.INSTANCE.getErrorCode3(error),
                                    error.getMessage() == null ? "" : error.getMessage(),
                                    ApiTracker.INSTANCE.getResponseTime(error),
                                    view != null && view.isDetached(),
                                    0L,
                                    256,
                                    null
                            );
                            // Errors report onLoading(false) and leave the stored config
                            // unchanged.
                            TaskCenterPresenter taskCenterPresenter = view;
                            if (taskCenterPresenter != null)
                                taskCenterPresenter.onLoading(false);

                            if (view != null) {
                                view.removeDisposable(disposable.element);
                            }

                        });

        if (view != null) {
            view.addDisposable(disposable.element);
        }
    }



}
