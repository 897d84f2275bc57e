/*
 * Fetches the user's coin balance, the coin-entry configuration and the library list from the book
 * API, then pushes the results into shared managers, preferences and the event bus. Each request
 * method builds a BookCommonRequest and subscribes on the IO scheduler. It also registers its
 * Disposable with the optional presenter v and removes it again from both the success and the
 * error callback. syncRcoinsAndUser ends by calling refreshManager. refreshLibraryCompose hands
 * the returned books to checkBookUpdates, which compares them with local shelf records on an IO
 * thread. When v is null, the disposable bookkeeping is skipped and the detached flag sent to
 * tracking is false.
 */
package app.discover.adapter

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinUpdateResponse
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 我的presenter
 */
class BookStoreTasks(private val v: BookStorePresenter?) {

    /**
     * Created on first use by refreshManager, the only place it is read, so the purchase
     * repository is not built until SKU config is first queried.
     */
    private val mManager by lazy { PurchaseSkuRepo() }

    /**
     * 获取rcoin接口
     */
    fun refreshCoinBalance() {
        // Declared before the callbacks so both lambdas can later remove this same Disposable from
        // v; a lambda reads the variable when it runs, not when it is created.
        var mSubscribe: Disposable? = null
        val request = BookCommonRequest(CampaignStore.instance.campaignInfo, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 0, null, null, null,
            null, null, null, null, null, null, null, null, null, 0x7FFFFFE, null)
        // Timing starts before subscription, and start is captured so trackEnd in either callback
        // reports the elapsed milliseconds for this call.
        ApiTracker.INSTANCE.trackBegin("user_rcoins_balance")
        val start = System.currentTimeMillis()
        val onNext = Consumer<ApiResponse<UserBalance>?> { response ->
            ApiTracker.INSTANCE.trackEnd("user_rcoins_balance", request.toString(), true, System.currentTimeMillis() - start, 0, "",
                response?.respTime ?: 0, v?.isDetached ?: false)
            // Only a non-null response with errorCode 0 changes coin state; any other response is
            // still tracked as a success above but updates nothing.
            if (response != null && response.errorCode == 0) {
                val balance = response.data
                // Each value is stored only when present, so a null balance or starBalance keeps
                // the previously stored value, while pageName below is overwritten even with null.
                balance?.balance?.let {
                    RCoinManager.get().saveRcoinBalance(it)
                }
                balance?.starBalance?.let {
                    RCoinManager.get().starBalance = it
                }
                RCoinManager.get().pageName = balance?.starBalanceTip
                // Listeners are notified only after all three values are stored, and only on the
                // success path.
                EventBus.instance.post(AppEvent.USER_BALANCE_CHANGE)
            }
            v?.removeDisposable(mSubscribe)
        }
        // A failure is tracked with the error code and response time taken from the throwable,
        // then logged; no manager state changes.
        val onError = Consumer<Throwable> { throwable ->
            ApiTracker.INSTANCE.trackEnd("user_rcoins_balance", request.toString(), false,
                System.currentTimeMillis() - start, ApiTracker.INSTANCE.getErrorCode3(throwable), throwable.message ?: "",
                ApiTracker.INSTANCE.getResponseTime(throwable), v?.isDetached ?: false)
            AppLogger.error(throwable.message)
            v?.removeDisposable(mSubscribe)
        }
        // The request runs on IO and the callbacks run on the main thread, so the managers and the
        // event bus are updated from the main thread.
        mSubscribe = BookApiRepository.INSTANCE.loadUserBalance(request).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError)
        v?.addDisposable(mSubscribe)
    }

    //获取金币配置，并更新金币入口的显示状态
    fun syncRcoinsAndUser() {
        // The request is built and sent only inside onConnected; no other callback is overridden
        // here, so nothing below runs unless that callback fires.
        OnlineWorkRunner.checkConnectivity(object : OnlineWorkRunner.ConnectivityCheck {
            override fun onConnected() {
                var mSubscribe: Disposable? = null
                val onNext = Consumer<ApiResponse<NRCoinUpdateResponse>?> { response ->
                    if (response != null && response.errorCode == 0) {
                        val responseData = response.data
                        if (responseData != null) {
                            // The server configuration is stored first, so shouldShowUpdate in the
                            // rule below reflects this response.
                            RCoinManager.get().applyUpdateConfig(responseData)
                        }
                    }

                    //结合后台需求及实验，是否需要显示金币
                    val shouldShowRcoins = (!FeatureFlags.isTaskFlowEnabled()) && (RCoinManager.get().shouldShowUpdate() || FeatureFlags.isExperimentDisabled())
                    // The entry is shown only when task flow is off and either the manager wants
                    // the update or the experiment is disabled; for example, task flow off,
                    // shouldShowUpdate false and experiment disabled gives true.
                    AppPrefs.getInstance().setNewRcoinsUserFlag(shouldShowRcoins)
                    //老用户付费阅读用户，需要显示金币入口
                    if (ReadRewardManager.getInstance().isPayingUserEligible()) {
                        // This runs after the rule above, so for paying users it can only switch
                        // the flag on, overriding a false.
                        AppPrefs.getInstance().setNewRcoinsUserFlag(true)
                    }
                    val parameters = HashMap<String, Any>()
                    // The event records shouldShowUpdate itself, not the final preference value,
                    // which may have been forced on above.
                    parameters["is_new_user"] = RCoinManager.get().shouldShowUpdate()
                    Analytics.INSTANCE.trackEvent("rcoins_user", parameters)
                    refreshManager()
                    NPAccountServiceHandler.startAdsConfigCheck(false, true)
                    v?.removeDisposable(mSubscribe)
                }
                // The error path repeats the success path's flag, analytics, SKU and ads steps
                // without applying any config, so visibility falls back to whatever RCoinManager
                // already holds.
                val onError = Consumer<Throwable> { throwable ->
                    AppLogger.error(throwable.message)
                    val shouldShowRcoins = (!FeatureFlags.isTaskFlowEnabled()) && (RCoinManager.get().shouldShowUpdate() || FeatureFlags.isExperimentDisabled())
                    AppPrefs.getInstance().setNewRcoinsUserFlag(shouldShowRcoins)
                    //老用户付费阅读用户，需要显示金币入口
                    if (ReadRewardManager.getInstance().isPayingUserEligible()) {
                        AppPrefs.getInstance().setNewRcoinsUserFlag(true)
                    }
                    val parameters = HashMap<String, Any>()
                    parameters["is_new_user"] = RCoinManager.get().shouldShowUpdate()
                    Analytics.INSTANCE.trackEvent("rcoins_user", parameters)
                    refreshManager()
                    NPAccountServiceHandler.startAdsConfigCheck(false, true)
                    v?.removeDisposable(mSubscribe)
                }
                // isNewTb is 1 when the experiment is disabled, when DeviceUtils does not report
                // an updated app, or when unlock-ad is on. For example, experiment enabled,
                // updated app and unlock-ad off gives 0.
                val isNewTb = if (FeatureFlags.isExperimentDisabled() || !DeviceUtils.INSTANCE.isUpdatedApp(AppContextHolder.context)
                    || FeatureFlags.isUnlockAdEnabled()) 1 else 0
                val NPBookCommonRequest = BookCommonRequest(CampaignStore.instance.campaignInfo, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0,
                    isNewTb, null, null, null, null, null, null, null, null, null, null, null, null, 0x7FFBFFE, null)
                val oRcoinUpdate = BookApiRepository.INSTANCE.loadRCoinUpdateConfig(NPBookCommonRequest)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                mSubscribe = oRcoinUpdate.subscribe(onNext, onError)
                v?.addDisposable(mSubscribe)
            }
        })
    }

    //初始化内购
    fun refreshManager() {
        mManager.querySkuConfig(-1, null)
    }

    //更新我的页面
    fun refreshLibraryCompose() {
        var mSubscribe: Disposable? = null
        val request = BookCommonRequest(CampaignStore.instance.campaignInfo, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, "1", 0, 0, null, null, null,
            null, null, null, null, null, null, null, null, null, 0x7FFEFFE, null)
        ApiTracker.INSTANCE.trackBegin("library_compose")
        val start = System.currentTimeMillis()
        // No observeOn is applied, so both callbacks, the BookCache writes and the call to
        // checkBookUpdates run on an IO thread.
        mSubscribe = BookApiRepository.INSTANCE
            .loadReaderLibrary(request)
            .subscribeOn(Schedulers.io()).subscribe({ response ->
                ApiTracker.INSTANCE.trackEnd("library_compose", request.toString(), true, System.currentTimeMillis() - start, 0, "",
                    response?.respTime ?: 0, v?.isDetached ?: false)
                val data = response?.data
                // Every returned book is cached before the shelf comparison. A null response or
                // book list skips caching and passes null to checkBookUpdates, which then emits
                // false.
                data?.books?.forEach {
                    BookCache.getInstance().addBook(it)
                }
                checkBookUpdates(data?.books)
                v?.removeDisposable(mSubscribe)
            }, { t ->
                ApiTracker.INSTANCE.trackEnd("library_compose", request.toString(), false, System.currentTimeMillis() - start, ApiTracker.INSTANCE
                    .getErrorCode3(t), t.message ?: "", ApiTracker.INSTANCE.getResponseTime(t), v?.isDetached ?: false)
                v?.removeDisposable(mSubscribe)
            })
        v?.addDisposable(mSubscribe)
    }

    /**
     * Compares server books with local shelf records on an IO thread and emits one Boolean saying
     * whether any matched book has new chapters; every matched record is rewritten with the
     * server's serial state.
     */
    private fun checkBookUpdates(bookList: ArrayList<RBookInfo>?) {
        var subscribe: Disposable? = null
        subscribe = Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            val localBooks = ReadRecordDao.queryShelfRecords()
            var showUpdate = false
            // Only books flagged serial by either field take part; if none remain, or there are no
            // local records, the loops are skipped and false is emitted.
            val serialBooks = bookList?.filter { bookInfo ->
                (bookInfo.isSerialByNet == 1 || bookInfo.isRealSerial == 1)
            }
            if (!serialBooks.isNullOrEmpty() && localBooks != null) {
                // Every local record is checked against every serial server book by bookId, so the
                // work grows with the product of the two list sizes.
                for (local in localBooks) {
                    for (server in serialBooks) {
                        if (local.bookId == server.bookId) {
                            // Every matched book id is recorded here, whether or not it turns out
                            // to have new chapters.
                            HomeDialogManager.INSTANCE.placeIds.add(local.bookId)
                            AppLogger.log("BookStoreModel", "update book, bookList:" + HomeDialogManager.INSTANCE.placeIds)
                            AppLogger.log("N_DISCOVER_READ_LIB", "bookId=" + local.bookId + ",isRealSerial=" + server.isRealSerial + ",serChapterCount=" + server
                                .chapterCount + ",localChapterCount=" + local.chapterCount)
                            // Real-serial books compare total chapter counts: server 12 against
                            // local 10 sets showUpdate. A null server count counts as 0 and never
                            // triggers, and the stored real-serial count then falls back to the
                            // local count.
                            if (server.isRealSerial == 1) {
                                if ((server.chapterCount ?: 0) > local.chapterCount) {
                                    HomeDialogManager.INSTANCE.isDialogShown = true
                                    showUpdate = true
                                }
                                local.isRealSerial = true
                                local.realSerialUpdateTime = server.lastUpdateAgo
                                local.isInSerial = true
                                local.realSerialChapterCount = server.chapterCount ?: local.chapterCount
                            } else {
                                // Other serial books compare serialChapterNum with the stored
                                // currentSerialChapterNum, so 5 against 3 triggers; the stored
                                // number is then replaced, even with a lower value.
                                if (server.serialChapterNum > local.currentSerialChapterNum) {
                                    HomeDialogManager.INSTANCE.isDialogShown = true
                                    showUpdate = true
                                }
                                local.currentSerialChapterNum = server.serialChapterNum
                                local.isInSerial = server.isSerialByNet == 1
                            }
                            // Each matched record is written back, whether or not its count
                            // changed.
                            ReadRecordDao.insertOrUpdateRecord(local, true)
                        }
                    }
                }
            }
            // Emitted once after the loops finish, so the events below fire at most once per call,
            // however many books updated.
            emitter.onNext(showUpdate)
        }).subscribeOn(Schedulers.io()).subscribe({ showUpdateRedPoint ->
            if (showUpdateRedPoint) {
                // Both events are posted together, and only when at least one matched book has new
                // chapters.
                EventBus.instance.post(AppEvent.LIBRARY_SHOW_RED_POINT)
                EventBus.instance.post(AppEvent.UPDATE_CHAPTER_POINT)
            }
            v?.removeDisposable(subscribe)
        }, { throwable ->
            throwable.printStackTrace()
            v?.removeDisposable(subscribe)
        })
        v?.addDisposable(subscribe)
    }

    companion object
}
