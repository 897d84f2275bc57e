package app.discover.adapter;

import android.text.TextUtils;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAdsConfig;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPPurchaseCoupon;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NReadTaskInfoRes;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NReaderQuestionRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterQuestionResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;
import com.teltavik.fiction.read.story.book.npurchase.model.NPOldPurchaseCoupon;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import org.aspectj.lang.JoinPoint;

/**
 * Issues the reward, task, ads and balance requests for the reader. Each subscription is
 * registered with readerPresenter when it starts and removed when it ends, and every step allows
 * readerPresenter to be null.
 */
public final class BookReadPresenter {
    private static final JoinPoint.StaticPart ajc$tjp_0 = null;

    private final ReaderPresenter readerPresenter;
    private final Lazy bookRepo;
    private final Lazy ioScheduler;

    // Error path of the daily check-in request: reports the failure and hands the task back without a result.
    private static final void onCheckInError(CheckInRequest request, long startTime, BookReadPresenter presenter,
            RTaskInfoItem item, Ref.ObjectRef disposableRef, Throwable e) {
        ApiTracker tracker = ApiTracker.instance;
        // Only the check-in tracking includes the request text. The other requests send "".
        String requestText = request.toString();
        long duration = System.currentTimeMillis() - startTime;
        ApiTracker errorTracker = ApiTracker.instance;
        int errorCode = errorTracker.getErrorCode3(e);
        String message = e.getMessage();
        // A Throwable without a message is tracked with "" as its message.
        String errorMessage = message == null ? "" : message;
        long respTime = ApiTracker.instance.getResponseTime(e);
        ReaderPresenter view = presenter.readerPresenter;
        ApiTracker.trackEnd$default(tracker, "check_in_every_day", requestText, false, duration, errorCode, errorMessage,
                respTime, view == null ? false : view.finishAnnotation(), 0L, 256, null);
        ReaderPresenter view1 = presenter.readerPresenter;
        if (view1 != null) {
            // A null result paired with the original item reports the failure to the view.
            view1.onCheckInResult(null, item);
        }
        ReaderPresenter view2 = presenter.readerPresenter;
        if (view2 != null) {
            view2.removeDisposable((Disposable) disposableRef.element);
        }
    }

    public final void loadDiscoverTasks() {
        // The balance request starts first and runs on its own. Its outcome does not gate the task
        // list.
        loadRCoinsBalance();
        // The holder lets the callbacks reach the Disposable, which only exists once subscribe
        // returns. It is assigned after that return.
        Ref.ObjectRef disposableRef = new Ref.ObjectRef<>();
        BookTaskRequest bookTaskRequest = new BookTaskRequest(CampaignStore.instance.getCampaignInfo(), null, 1, 2, null);
        ApiTracker.instance.trackBegin("discover_task_list");
        long currentTimeMillis = System.currentTimeMillis();
        BookReadPresenter presenter = this;
        // Only this request observes on the main thread before its callbacks touch the view.
        disposableRef.element = BookApiRepository.INSTANCE.loadSimpleTaskInfo(bookTaskRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResponse -> onDiscoverTasksLoaded(currentTimeMillis, presenter, disposableRef, apiResponse),
                        e -> onDiscoverTasksError(currentTimeMillis, presenter, disposableRef, e));
        ReaderPresenter view = this.readerPresenter;
        if (view != null) {
            view.addDisposable((Disposable) disposableRef.element);
        }
    }

    private static final void onDiscoverTasksLoaded(long startTime, BookReadPresenter presenter, Ref.ObjectRef disposableRef,
            ApiResponse apiResponse) {
        ApiTracker tracker = ApiTracker.instance;
        long duration = System.currentTimeMillis() - startTime;
        long respTime = apiResponse.getRespTime();
        ReaderPresenter view = presenter.readerPresenter;
        ApiTracker.trackEnd$default(tracker, "discover_task_list", "", true, duration, 0, "", respTime,
                view == null ? false : view.finishAnnotation(), 0L, 256, null);
        // Only errorCode 0 counts as success. Any other code leaves the saved tasks unchanged, but
        // the subscription is still removed.
        if (apiResponse != null && apiResponse.getErrorCode() == 0) {
            TaskInfoResponse taskInfoResponse = (TaskInfoResponse) apiResponse.getData();
            // A null task list makes saveTaskItems return without doing anything.
            presenter.saveTaskItems(taskInfoResponse == null ? null : taskInfoResponse.getTasks());
        }
        ReaderPresenter view1 = presenter.readerPresenter;
        if (view1 != null) {
            view1.removeDisposable((Disposable) disposableRef.element);
        }
    }

    private static final void onDiscoverTasksError(long startTime, BookReadPresenter presenter, Ref.ObjectRef disposableRef,
            Throwable e) {
        ApiTracker tracker = ApiTracker.instance;
        long duration = System.currentTimeMillis() - startTime;
        ApiTracker errorTracker = ApiTracker.instance;
        int errorCode = errorTracker.getErrorCode3(e);
        String message = e.getMessage();
        String errorMessage = message == null ? "" : message;
        long respTime = ApiTracker.instance.getResponseTime(e);
        ReaderPresenter view = presenter.readerPresenter;
        ApiTracker.trackEnd$default(tracker, "discover_task_list", "", false, duration, errorCode, errorMessage, respTime,
                view == null ? false : view.finishAnnotation(), 0L, 256, null);
        ReaderPresenter view1 = presenter.readerPresenter;
        if (view1 != null) {
            // On failure the view is told there are no tasks, so it is not left waiting.
            view1.onTaskEmpty();
        }
        ReaderPresenter view2 = presenter.readerPresenter;
        if (view2 != null) {
            view2.removeDisposable((Disposable) disposableRef.element);
        }
    }

    // Default-argument bridge: bit 0 of the mask defaults the string to "", bit 1 the callback to null.
    public static void loadTaskInfo$default(BookReadPresenter bookReadPresenter, String str, Function0 function0, int i, Object obj) {
        if ((i & 1) != 0) {
            str = "";
        }
        if ((i & 2) != 0) {
            function0 = null;
        }
        bookReadPresenter.loadTaskInfo(str, function0);
    }

    public final void loadTaskInfo(String str, Function0<Unit> function0) {
        Ref.ObjectRef disposableRef = new Ref.ObjectRef<>();
        // str is "" when the caller goes through the default bridge.
        TaskCenterInfoReq taskCenterInfoReq = new TaskCenterInfoReq(CampaignStore.instance.getCampaignInfo(), null, str, null, null, 26, null);
        BookReadPresenter presenter = this;
        // There is no observeOn, so both callbacks run on an io thread (unless the source switches
        // threads) and call the view from there.
        disposableRef.element = BookApiRepository.INSTANCE.loadReadTaskInfo(taskCenterInfoReq).subscribeOn(Schedulers.io())
                .subscribe(apiResponse -> onTaskInfoLoaded(function0, presenter, disposableRef, apiResponse),
                        e -> onTaskInfoError(presenter, disposableRef, e));
        ReaderPresenter view = this.readerPresenter;
        if (view != null) {
            view.addDisposable((Disposable) disposableRef.element);
        }
    }

    private static final void onTaskInfoLoaded(Function0 function0, BookReadPresenter presenter, Ref.ObjectRef disposableRef,
            ApiResponse apiResponse) {
        if (apiResponse != null && apiResponse.getErrorCode() == 0) {
            NReadTaskInfoRes res = (NReadTaskInfoRes) apiResponse.getData();
            RTaskInfoItem freeRCoinsTask = null;
            List readTasks;
            List<RTaskInfoItem> taskList;
            if (res != null && (taskList = res.getReadTaskList()) != null) {
                Collection filtered = new ArrayList<>();
                // Keeps "read_time" and "read_chapters" tasks, or only "read_time" while the
                // free-ad card is active. For types [read_time, read_chapters, read_time_once]
                // this keeps the first two, or just the first. "read_time_once" is never kept
                // here.
                for (RTaskInfoItem taskItem : taskList) {
                    // With the free-ad card active only time-based reading tasks count.
                    if (ReadRewardManager.Companion.getInstance().isFreeAdActive()
                            ? TextUtils.equals(taskItem.getTaskType(), "read_time")
                            : TextUtils.equals(taskItem.getTaskType(), "read_time")
                            || TextUtils.equals(taskItem.getTaskType(), "read_chapters")) {
                        filtered.add(taskItem);
                    }
                }
                readTasks = (List) filtered;
            } else {
                readTasks = null;
            }
            NReadTaskInfoRes res1 = (NReadTaskInfoRes) apiResponse.getData();
            List onceTasks;
            List<RTaskInfoItem> taskList1;
            // This second pass reads the same list but keeps only "read_time_once", so a task
            // lands in at most one of the two lists.
            if (res1 != null && (taskList1 = res1.getReadTaskList()) != null) {
                Collection filtered = new ArrayList<>();
                for (RTaskInfoItem taskItem : taskList1) {
                    if (TextUtils.equals(taskItem.getTaskType(), "read_time_once")) {
                        filtered.add(taskItem);
                    }
                }
                onceTasks = (List) filtered;
            } else {
                onceTasks = null;
            }
            // If data is null, both task lists are set to null and the previous ones are cleared.
            ReadRewardManager.Companion.getInstance().setDailyTasks(onceTasks);
            ReadRewardManager.Companion.getInstance().setChapterTasks(readTasks);
            PromoHelper promoHelper = PromoHelper.instance;
            NReadTaskInfoRes res2 = (NReadTaskInfoRes) apiResponse.getData();
            promoHelper.markStartBookTaskIfDone(res2 == null ? null : res2.getReadTaskList());
            ReadTimeTaskHandler readTimeTaskHandler = ReadTimeTaskHandler.Companion.getInstance();
            NReadTaskInfoRes res3 = (NReadTaskInfoRes) apiResponse.getData();
            readTimeTaskHandler.setReadingGiftInfo(res3 == null ? null : res3.getReadGiftInfo());
            PurchaseCouponManager couponManager = PurchaseCouponManager.Companion.getInstance();
            NReadTaskInfoRes res4 = (NReadTaskInfoRes) apiResponse.getData();
            NPPurchaseCoupon newCoupon = res4 == null ? null : res4.getPurchaseNewCoupon();
            NReadTaskInfoRes res5 = (NReadTaskInfoRes) apiResponse.getData();
            NPOldPurchaseCoupon oldCoupon = res5 == null ? null : res5.getPurchaseOldCoupon();
            NReadTaskInfoRes res6 = (NReadTaskInfoRes) apiResponse.getData();
            couponManager.setCoupons(newCoupon, oldCoupon, res6 == null ? null : res6.getTaskEntranceInfo());
            ReadGameTaskState readGameTaskState = ReadGameTaskState.Companion.get();
            NReadTaskInfoRes res7 = (NReadTaskInfoRes) apiResponse.getData();
            readGameTaskState.setGameTask(res7 == null ? null : res7.getGameTask());
            PurchaseCouponManager couponManager1 = PurchaseCouponManager.Companion.getInstance();
            NReadTaskInfoRes res8 = (NReadTaskInfoRes) apiResponse.getData();
            // freeRCoinsTask is never assigned, so missing data passes null here.
            couponManager1.setTaskInfo(res8 != null ? res8.getFreeRCoinsTask() : freeRCoinsTask);
            // The callback runs only when errorCode is 0. It does not run on a failed response or
            // on an error.
            if (function0 != null) {
                function0.invoke();
            }
        }
        // The subscription is removed on every outcome, including a non-zero errorCode.
        ReaderPresenter view = presenter.readerPresenter;
        if (view != null) {
            view.removeDisposable((Disposable) disposableRef.element);
        }
    }

    /**
     * Failures here are neither tracked nor reported to the view, and the loadTaskInfo callback is
     * not run.
     */
    private static final void onTaskInfoError(BookReadPresenter presenter, Ref.ObjectRef disposableRef, Throwable e) {
        ReaderPresenter view = presenter.readerPresenter;
        if (view != null) {
            view.removeDisposable((Disposable) disposableRef.element);
        }
    }

    public final void loadAdsFreeCard() {
        Ref.ObjectRef disposableRef = new Ref.ObjectRef<>();
        BookCommonRequest bookCommonRequest = new BookCommonRequest(CampaignStore.instance.getCampaignInfo(), null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, 134217726, null);
        ApiTracker.instance.trackBegin("query_ads_free_card");
        long currentTimeMillis = System.currentTimeMillis();
        BookReadPresenter presenter = this;
        disposableRef.element = BookApiRepository.INSTANCE.loadRewardRedeemFreeAdInfo(bookCommonRequest).subscribeOn(Schedulers.io())
                .subscribe(apiResponse -> onAdsFreeCardLoaded(currentTimeMillis, presenter, disposableRef, apiResponse),
                        e -> onAdsFreeCardError(currentTimeMillis, presenter, disposableRef, e));
        ReaderPresenter view = this.readerPresenter;
        if (view != null) {
            view.addDisposable((Disposable) disposableRef.element);
        }
        // The ads config load starts right away without waiting for the free-card response. It
        // uses the non-forced default, so a cached config with SKUs skips it.
        loadAdsConfig$default(this, false, 1, null);
    }

    private static final void onAdsFreeCardLoaded(long startTime, BookReadPresenter presenter, Ref.ObjectRef disposableRef,
            ApiResponse apiResponse) {
        ApiTracker tracker = ApiTracker.instance;
        long duration = System.currentTimeMillis() - startTime;
        long respTime = apiResponse.getRespTime();
        ReaderPresenter view = presenter.readerPresenter;
        ApiTracker.trackEnd$default(tracker, "query_ads_free_card", "", true, duration, 0, "", respTime,
                view == null ? false : view.finishAnnotation(), 0L, 256, null);
        if (apiResponse != null && apiResponse.getErrorCode() == 0) {
            ReadRewardManager readRewardManager = ReadRewardManager.Companion.getInstance();
            NRCoinsFreeAdRedeem redeem = (NRCoinsFreeAdRedeem) apiResponse.getData();
            // Missing data sets the free-ad left time to 0.
            readRewardManager.setFreeAdLeftTime((long) (redeem == null ? 0 : redeem.getRedeemFreeAdLeftTime()));
        }
        ReaderPresenter view1 = presenter.readerPresenter;
        if (view1 != null) {
            view1.removeDisposable((Disposable) disposableRef.element);
        }
    }

    private static final void onAdsFreeCardError(long startTime, BookReadPresenter presenter, Ref.ObjectRef disposableRef,
            Throwable e) {
        ApiTracker tracker = ApiTracker.instance;
        long duration = System.currentTimeMillis() - startTime;
        ApiTracker errorTracker = ApiTracker.instance;
        int errorCode = errorTracker.getErrorCode3(e);
        String message = e.getMessage();
        String errorMessage = message == null ? "" : message;
        long respTime = ApiTracker.instance.getResponseTime(e);
        ReaderPresenter view = presenter.readerPresenter;
        ApiTracker.trackEnd$default(tracker, "query_ads_free_card", "", false, duration, errorCode, errorMessage, respTime,
                view == null ? false : view.finishAnnotation(), 0L, 256, null);
        ReaderPresenter view1 = presenter.readerPresenter;
        if (view1 != null) {
            view1.removeDisposable((Disposable) disposableRef.element);
        }
    }

    // Default-argument bridge: bit 0 of the mask defaults the force flag to false.
    static void loadAdsConfig$default(BookReadPresenter presenter, boolean force, int mask, Object marker) {
        presenter.loadAdsConfig((mask & 1) != 0 ? false : force);
    }

    // Skips the request when an ads config with free-ad SKUs is already cached, unless forced.
    private final void loadAdsConfig(boolean z) {
        ArrayList<NRCoinsFreeAdRedeem> adsFreeSkuList = FreeAdManager.Companion.getInstance().getAdsConfig().getAdsFreeSkuList();
        // The request goes out when the cached SKU list is null or empty, or when z is true.
        if ((adsFreeSkuList == null || adsFreeSkuList.isEmpty()) || z) {
            Ref.ObjectRef disposableRef = new Ref.ObjectRef<>();
            ApiTracker.instance.trackBegin("ads_config_query");
            long currentTimeMillis = System.currentTimeMillis();
            NPAdsConfigRequest nPAdsConfigRequest = new NPAdsConfigRequest(CampaignStore.instance.getCampaignInfo(), null, CampaignStore.instance.getMediaSource(), 2, null);
            BookReadPresenter presenter = this;
            disposableRef.element = BookApiRepository.INSTANCE.loadAdsConfig(nPAdsConfigRequest).subscribeOn(Schedulers.io())
                    .subscribe(apiResponse -> onAdsConfigLoaded(currentTimeMillis, presenter, disposableRef, apiResponse),
                            e -> onAdsConfigError(currentTimeMillis, presenter, disposableRef, e));
            ReaderPresenter view = this.readerPresenter;
            if (view != null) {
                view.addDisposable((Disposable) disposableRef.element);
            }
        }
    }

    private static final void onAdsConfigLoaded(long startTime, BookReadPresenter presenter, Ref.ObjectRef disposableRef,
            ApiResponse apiResponse) {
        ApiTracker tracker = ApiTracker.instance;
        long duration = System.currentTimeMillis() - startTime;
        long respTime = apiResponse.getRespTime();
        ReaderPresenter view = presenter.readerPresenter;
        ApiTracker.trackEnd$default(tracker, "ads_config_query", "", true, duration, 0, "", respTime,
                view == null ? false : view.finishAnnotation(), 0L, 256, null);
        NPAdsConfig nPAdsConfig = apiResponse == null ? null : (NPAdsConfig) apiResponse.getData();
        if (nPAdsConfig != null) {
            // The receipt time is stamped on the config before it is cached.
            nPAdsConfig.setLastRequestTime(System.currentTimeMillis());
        }
        if (apiResponse != null) {
            NPAdsConfig nPAdsConfig2 = (NPAdsConfig) apiResponse.getData();
            if (nPAdsConfig2 != null) {
                // Only a positive word count changes the reader setting. A value of 0 or less
                // keeps the current one.
                if (nPAdsConfig2.getReaderNativeAdWords() > 0) {
                    ReaderChapterManager.Companion.getInstance().setReaderNativeAdWords(nPAdsConfig2.getReaderNativeAdWords());
                }
                // errorCode is not checked here, so any non-null data replaces the cached config.
                FreeAdManager.Companion.getInstance().setAdsConfig(nPAdsConfig2);
            }
        }
        ReaderPresenter view1 = presenter.readerPresenter;
        if (view1 != null) {
            view1.removeDisposable((Disposable) disposableRef.element);
        }
    }

    private static final void onAdsConfigError(long startTime, BookReadPresenter presenter, Ref.ObjectRef disposableRef,
            Throwable e) {
        ApiTracker tracker = ApiTracker.instance;
        long duration = System.currentTimeMillis() - startTime;
        ApiTracker errorTracker = ApiTracker.instance;
        int errorCode = errorTracker.getErrorCode3(e);
        String message = e.getMessage();
        String errorMessage = message == null ? "" : message;
        long respTime = ApiTracker.instance.getResponseTime(e);
        ReaderPresenter view = presenter.readerPresenter;
        ApiTracker.trackEnd$default(tracker, "ads_config_query", "", false, duration, errorCode, errorMessage, respTime,
                view == null ? false : view.finishAnnotation(), 0L, 256, null);
        ReaderPresenter view1 = presenter.readerPresenter;
        if (view1 != null) {
            view1.removeDisposable((Disposable) disposableRef.element);
        }
    }

    /**
     * Null is ignored. Otherwise the items are applied through the loaded read state.
     */
    public final void saveTaskItems(ArrayList<RTaskInfoItem> arrayList) {
        if (arrayList == null) {
            return;
        }
        RCoinManager.Companion.get().loadReadState((Function1) new TaskItemUpdater(arrayList, this));
    }

    private final void loadRCoinsBalance() {
        Ref.ObjectRef disposableRef = new Ref.ObjectRef<>();
        BookCommonRequest bookCommonRequest = new BookCommonRequest(CampaignStore.instance.getCampaignInfo(), null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, 134217726, null);
        ApiTracker.instance.trackBegin("user_rcoins_balance");
        long currentTimeMillis = System.currentTimeMillis();
        BookReadPresenter presenter = this;
        disposableRef.element = BookApiRepository.INSTANCE.loadUserBalance(bookCommonRequest).subscribeOn(Schedulers.io())
                .subscribe(apiResponse -> onRCoinsBalanceLoaded(currentTimeMillis, presenter, disposableRef, apiResponse),
                        e -> onRCoinsBalanceError(currentTimeMillis, presenter, disposableRef, e));
        ReaderPresenter view = this.readerPresenter;
        if (view != null) {
            view.addDisposable((Disposable) disposableRef.element);
        }
    }

    private static final void onRCoinsBalanceLoaded(long startTime, BookReadPresenter presenter, Ref.ObjectRef disposableRef,
            ApiResponse apiResponse) {
        ApiTracker tracker = ApiTracker.instance;
        long duration = System.currentTimeMillis() - startTime;
        long respTime = apiResponse.getRespTime();
        ReaderPresenter view = presenter.readerPresenter;
        ApiTracker.trackEnd$default(tracker, "user_rcoins_balance", "", true, duration, 0, "", respTime,
                view == null ? false : view.finishAnnotation(), 0L, 256, null);
        // The balance is saved only when present. onTaskEmpty is called only after a save.
        if (apiResponse != null) {
            UserBalance userBalance = (UserBalance) apiResponse.getData();
            if (userBalance != null) {
                Integer balance = userBalance.getBalance();
                if (balance != null) {
                    int intValue = ((Number) balance).intValue();
                    RCoinManager.Companion.get().saveRcoinBalance(intValue);
                    ReaderPresenter view1 = presenter.readerPresenter;
                    if (view1 != null) {
                        view1.onTaskEmpty();
                    }
                }
            }
        }
        // The star balance is handled separately from the balance. A missing value keeps the
        // stored one.
        if (apiResponse != null) {
            UserBalance userBalance = (UserBalance) apiResponse.getData();
            if (userBalance != null) {
                Integer starBalance = userBalance.getStarBalance();
                if (starBalance != null) {
                    int intValue = ((Number) starBalance).intValue();
                    RCoinManager.Companion.get().setStarBalance(intValue);
                }
            }
        }
        RCoinManager rCoinManager = RCoinManager.Companion.get();
        String starBalanceTip = null;
        if (apiResponse != null) {
            UserBalance userBalance = (UserBalance) apiResponse.getData();
            if (userBalance != null) {
                starBalanceTip = userBalance.getStarBalanceTip();
            }
        }
        // This is always called, so a missing tip or missing data passes null and overwrites the
        // previous value.
        rCoinManager.setPageName(starBalanceTip);
        ReaderPresenter view2 = presenter.readerPresenter;
        if (view2 != null) {
            view2.removeDisposable((Disposable) disposableRef.element);
        }
    }

    private static final void onRCoinsBalanceError(long startTime, BookReadPresenter presenter, Ref.ObjectRef disposableRef,
            Throwable e) {
        ApiTracker tracker = ApiTracker.instance;
        long duration = System.currentTimeMillis() - startTime;
        ApiTracker errorTracker = ApiTracker.instance;
        int errorCode = errorTracker.getErrorCode3(e);
        String message = e.getMessage();
        String errorMessage = message == null ? "" : message;
        long respTime = ApiTracker.instance.getResponseTime(e);
        ReaderPresenter view = presenter.readerPresenter;
        ApiTracker.trackEnd$default(tracker, "user_rcoins_balance", "", false, duration, errorCode, errorMessage, respTime,
                view == null ? false : view.finishAnnotation(), 0L, 256, null);
        ReaderPresenter view1 = presenter.readerPresenter;
        if (view1 != null) {
            view1.removeDisposable((Disposable) disposableRef.element);
        }
    }

    public final void loadChapterQuestions() {
        Ref.ObjectRef disposableRef = new Ref.ObjectRef<>();
        BookCommonRequest bookCommonRequest = new BookCommonRequest(CampaignStore.instance.getCampaignInfo(), null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, 134217726, null);
        BookReadPresenter presenter = this;
        disposableRef.element = BookApiRepository.INSTANCE.loadQuestionConf(bookCommonRequest).subscribeOn(Schedulers.io())
                .subscribe(apiResponse -> onChapterQuestionsLoaded(presenter, disposableRef, apiResponse),
                        e -> onChapterQuestionsError(presenter, disposableRef, e));
        ReaderPresenter view = this.readerPresenter;
        if (view != null) {
            view.addDisposable((Disposable) disposableRef.element);
        }
    }

    private static final void onChapterQuestionsLoaded(BookReadPresenter presenter, Ref.ObjectRef disposableRef,
            ApiResponse apiResponse) {
        // Here the subscription is removed before the cache update rather than after it.
        ReaderPresenter view = presenter.readerPresenter;
        if (view != null) {
            view.removeDisposable((Disposable) disposableRef.element);
        }
        QuizCacheHelper quizCacheHelper = QuizCacheHelper.Companion.getInstance();
        List<NReaderQuestionRecord> list = null;
        if (apiResponse != null) {
            RBookChapterQuestionResponse data = (RBookChapterQuestionResponse) apiResponse.getData();
            if (data != null) {
                list = data.getQuestions();
            }
        }
        // errorCode is not checked. Missing data passes null to updateQuestions.
        quizCacheHelper.updateQuestions(list);
    }

    private static final void onChapterQuestionsError(BookReadPresenter presenter, Ref.ObjectRef disposableRef, Throwable e) {
        // An error is only logged, and the cached questions stay as they were.
        Logger2.logError(e.getMessage());
        ReaderPresenter view = presenter.readerPresenter;
        if (view != null) {
            view.removeDisposable((Disposable) disposableRef.element);
        }
    }
}
