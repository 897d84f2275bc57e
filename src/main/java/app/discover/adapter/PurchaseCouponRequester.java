/*
 * Sends ad-value and coupon requests through BookApiRepository, writes what comes back into the
 * shared PurchaseCouponManager singleton, and passes a value to an optional callback. Each request
 * wraps its subscription in a Ref.ObjectRef so the result handlers can take it out of the shared
 * CompositeDisposable. The subscription is put into the composite after subscribe returns and is
 * removed when either handler runs. The two coupon-eligibility fetches report timing and outcome
 * to ApiTracker, and on failure they fall back to the countdown the manager already holds.
 * disposeAll cancels whatever is still pending, so the callbacks of those requests never fire.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPOldPurchaseCoupon;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPPurchaseCoupon;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * 购买优惠券请求器
 */
public final class PurchaseCouponRequester {
    
    /**
     * Created lazily by addDisposable and shared by every request of this instance; disposeAll
     * empties it without disposing it, so later requests can still be added.
     */
    private CompositeDisposable disposables;
    
    /**
     * 上报用户 ecpm，并更新本地的 ecpm 信息
     * @param ecpm ecpm值
     * @param callback 回调，请求成功时返回 true
     */
    public void requestCoupon(float ecpm, Function1<? super Boolean, Unit> callback) {
        // The value is recorded as the last ecpm before the check below, so it is kept even when
        // no request is sent.
        PurchaseCouponManager.Companion.getInstance().setLastEcpm(ecpm);
        // When the manager already holds a positive ecpm, only a log line is written: no request
        // goes out and the callback is not invoked. For example, a stored 0.8 makes this call log
        // and return, while a stored 0 or a negative value lets the upload proceed.
        if (PurchaseCouponManager.Companion.getInstance().getEcpm() > 0) {
            AppLogger.log("NP_ADS_ECPM", "user ecpm: " + PurchaseCouponManager.Companion.getInstance().getEcpm());
            return;
        }
        
        // Mutable holder captured by both lambdas, because the Disposable they must remove only
        // exists once subscribe below has returned.
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        final NPAdsRequest requestBody = new NPAdsRequest(ecpm);
        final long startTime = System.currentTimeMillis();
        
        disposable.element = BookApiRepository.INSTANCE.updateUserEcpm(requestBody)
            .compose(RxSchedulers.INSTANCE.getTransformer())
            .subscribe(
                response -> {
                    // On success the manager stores the ecpm passed in, not a value from the
                    // response; the fixed ecpm comes from the response and is -1 when the response
                    // or its data is null.
                    PurchaseCouponManager.Companion.getInstance().setEcpm(ecpm, true);
                    NPPurchaseCoupon data = response != null ? response.getData() : null;
                    float fixedEcpm = data != null ? data.getUserFixedEcpm() : -1f;
                    PurchaseCouponManager.Companion.getInstance().setFixedEcpm(fixedEcpm, false);
                    
                    // The callback only ever receives true; the error handler below only drops the
                    // subscription, so a failed upload never reaches the caller.
                    if (callback != null) {
                        callback.invoke(true);
                    }
                    
                    removeDisposable((Disposable) disposable.element);
                },
                error -> {
                    removeDisposable((Disposable) disposable.element);
                }
            );
        
        // Added after subscribe so the handlers above can find it in the composite; addDisposable
        // ignores a null holder value.
        addDisposable((Disposable) disposable.element);
    }
    
    /**
     * 判定用户是否能领取优惠券
     * @param callback 回调，返回优惠券过期时间倒计时
     */
    public void fetchPurchaseCoupon(Function1<? super Integer, Unit> callback) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // The same constructor arguments, with campaign info first, are used by all three
        // coupon-related requests in this class.
        final BookCommonRequest requestBody = new BookCommonRequest(
            CampaignStore.INSTANCE.getCampaignInfo(),
            null, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            null, null, 0, 0, null, null, null, null, null,
            null, null, null, null, null, null, null,
            134217726, null
        );
        
        // Runs before sending so the request carries the discount flag; the experiment groups are
        // then narrowed by FeatureFlags.
        applyBookCountFlag(requestBody);
        requestBody.setExpGroups(FeatureFlags.INSTANCE.filterExpGroups(requestBody.getExpGroups()));
        final long startTime = System.currentTimeMillis();
        
        disposable.element = BookApiRepository.INSTANCE.triggerEcpmPurchaseCoupon(requestBody)
            .compose(RxSchedulers.INSTANCE.getTransformer())
            .subscribe(
                response -> {
                    // Response time defaults to 0 when the response is null, and the request is
                    // still tracked as successful.
                    long respTime = response == null ? 0L : response.getRespTime();
                    ApiTracker.INSTANCE.trackEnd("purchase_coupon_show", requestBody.toString(), 
                        true, System.currentTimeMillis() - startTime, 0, "", respTime, false);
                    
                    NPPurchaseCoupon data = response != null ? response.getData() : null;
                    // When the response carries no data, the manager's ecpm is set to 0 and its
                    // fixed ecpm to -1, overwriting earlier values.
                    float ecpmValue = data != null ? data.getUserEcpmValue() : 0f;
                    PurchaseCouponManager.Companion.getInstance().setEcpm(ecpmValue, true);
                    
                    NPPurchaseCoupon data2 = response != null ? response.getData() : null;
                    float fixedEcpm = data2 != null ? data2.getUserFixedEcpm() : -1f;
                    PurchaseCouponManager.Companion.getInstance().setFixedEcpm(fixedEcpm, false);
                    
                    // Only with the new low-sku flag on: the discount stage defaults to 1 and the
                    // special sku to null when data is missing, and a present sku is tagged with
                    // its source and reported shown before the manager receives it.
                    if (FeatureFlags.INSTANCE.isNewLowSkuOn()) {
                        NPPurchaseCoupon data3 = response != null ? response.getData() : null;
                        int discountStage = data3 != null ? data3.getDiscountStage() : 1;
                        
                        NPPurchaseCoupon data4 = response != null ? response.getData() : null;
                        NPPurchaseSkuRCoins specialSku = data4 != null ? data4.getSpecialSku() : null;
                        if (specialSku != null) {
                            specialSku.setSource("new_low_sku");
                            specialSku.reportShown();
                        }
                        
                        PurchaseCouponManager.Companion.getInstance().setSkuInfo(discountStage, specialSku);
                    }
                    
                    NPPurchaseCoupon data5 = response != null ? response.getData() : null;
                    int ecpmCouponCountdown = data5 != null ? data5.getEcpmCouponCountdown() : 0;
                    // The countdown is stored even when it is 0.
                    PurchaseCouponManager.Companion.getInstance().setCouponCount(ecpmCouponCountdown);
                    
                    // Only a positive countdown is passed through; 0 or a negative value such as
                    // -5 reaches the callback as 0.
                    if (ecpmCouponCountdown > 0) {
                        if (callback != null) {
                            callback.invoke(ecpmCouponCountdown);
                        }
                    } else {
                        if (callback != null) {
                            callback.invoke(0);
                        }
                    }
                    
                    removeDisposable((Disposable) disposable.element);
                },
                error -> {
                    // Failure is tracked with the error code, the message (an empty string when it
                    // is null) and the response time taken from the error.
                    ApiTracker.INSTANCE.trackEnd("purchase_coupon_show", requestBody.toString(),
                        false, System.currentTimeMillis() - startTime, 
                        ApiTracker.INSTANCE.getErrorCode3(error),
                        error.getMessage() != null ? error.getMessage() : "",
                        ApiTracker.INSTANCE.getResponseTime(error), false);
                    
                    // On failure the caller still gets the countdown the manager already holds,
                    // clamped to 0 the same way as on success.
                    int couponRemainingSeconds = PurchaseCouponManager.Companion.getInstance().getCouponRemainingSeconds();
                    if (couponRemainingSeconds > 0) {
                        if (callback != null) {
                            callback.invoke(couponRemainingSeconds);
                        }
                    } else {
                        if (callback != null) {
                            callback.invoke(0);
                        }
                    }
                    
                    removeDisposable((Disposable) disposable.element);
                }
            );
        
        addDisposable((Disposable) disposable.element);
    }
    
    /**
     * 判定用户是否能领取老用户优惠券
     * @param callback 回调，返回优惠券过期时间倒计时
     */
    public void fetchOldPurchaseCoupon(Function1<? super Integer, Unit> callback) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        final BookCommonRequest requestBody = new BookCommonRequest(
            CampaignStore.INSTANCE.getCampaignInfo(),
            null, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            null, null, 0, 0, null, null, null, null, null,
            null, null, null, null, null, null, null,
            134217726, null
        );
        
        // Starts the tracked span that trackEnd closes under the same name in either handler.
        ApiTracker.INSTANCE.trackBegin("old_purchase_coupon_show");
        final long startTime = System.currentTimeMillis();
        
        disposable.element = BookApiRepository.INSTANCE.triggerOldPurchaseCoupon(requestBody)
            .compose(RxSchedulers.INSTANCE.getTransformer())
            .subscribe(
                response -> {
                    long respTime = response == null ? 0L : response.getRespTime();
                    ApiTracker.INSTANCE.trackEnd("old_purchase_coupon_show", requestBody.toString(),
                        true, System.currentTimeMillis() - startTime, 0, "", respTime, false);
                    
                    NPOldPurchaseCoupon data = response != null ? response.getData() : null;
                    int discountCountdown = data != null ? data.getDiscountCountdown() : 0;
                    
                    NPOldPurchaseCoupon data2 = response != null ? response.getData() : null;
                    String maxDiscount = data2 != null ? data2.getMaxDiscount() : null;
                    // The manager receives the countdown, 0 when data is missing, together with
                    // the maximum discount string, which is null in that case.
                    PurchaseCouponManager.Companion.getInstance().applyOldCoupon(discountCountdown, maxDiscount);
                    
                    // Writes the current ecpm back unchanged, with the flag set to true.
                    float ecpm = PurchaseCouponManager.Companion.getInstance().getEcpm();
                    PurchaseCouponManager.Companion.getInstance().setEcpm(ecpm, true);
                    
                    // Same clamp as for the new-user coupon: only a positive discount countdown is
                    // passed on, and anything else arrives as 0.
                    if (discountCountdown > 0) {
                        if (callback != null) {
                            callback.invoke(discountCountdown);
                        }
                    } else {
                        if (callback != null) {
                            callback.invoke(0);
                        }
                    }
                    
                    removeDisposable((Disposable) disposable.element);
                },
                error -> {
                    ApiTracker.INSTANCE.trackEnd("old_purchase_coupon_show", requestBody.toString(),
                        false, System.currentTimeMillis() - startTime,
                        ApiTracker.INSTANCE.getErrorCode3(error),
                        error.getMessage() != null ? error.getMessage() : "",
                        ApiTracker.INSTANCE.getResponseTime(error), false);
                    
                    // As in fetchPurchaseCoupon, a failure falls back to the manager's remaining
                    // seconds instead of a server value.
                    int couponRemainingSeconds = PurchaseCouponManager.Companion.getInstance().getCouponRemainingSeconds();
                    if (couponRemainingSeconds > 0) {
                        if (callback != null) {
                            callback.invoke(couponRemainingSeconds);
                        }
                    } else {
                        if (callback != null) {
                            callback.invoke(0);
                        }
                    }
                    
                    removeDisposable((Disposable) disposable.element);
                }
            );
        
        addDisposable((Disposable) disposable.element);
    }
    
    /**
     * Sets can-trigger-discount to 1 only when the reading reward count is above 0, and logs the
     * count in every case.
     */
    private void applyBookCountFlag(BookCommonRequest requestBody) {
        int exceedFiveChapterCount = ReadRewardManager.Companion.getInstance().getExceedFiveChapterCount();
        if (exceedFiveChapterCount > 0) {
            requestBody.setCanTriggerDiscount(1);
        }
        AppLogger.log("can_trigger_discount_solution", "bookCount=" + exceedFiveChapterCount);
    }
    
    /**
     * 购买页展示时请求用户的固定 ecpm
     * @param callback 回调，返回用户的固定 ecpm
     */
    public void fetchCouponDiscount(Function1<? super Float, Unit> callback) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        final BookCommonRequest requestBody = new BookCommonRequest(
            CampaignStore.INSTANCE.getCampaignInfo(),
            null, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            null, null, 0, 0, null, null, null, null, null,
            null, null, null, null, null, null, null,
            134217726, null
        );
        
        // The fixed ecpm is read from the response both to store in the manager and to hand to the
        // callback, and is -1 in both when data is missing. The error handler neither updates the
        // manager nor calls back.
        disposable.element = BookApiRepository.INSTANCE.onPurchaseSkuPageShown(requestBody)
            .compose(RxSchedulers.INSTANCE.getTransformer())
            .subscribe(
                response -> {
                    NPPurchaseCoupon data = response != null ? response.getData() : null;
                    float fixedEcpm = data != null ? data.getUserFixedEcpm() : -1f;
                    PurchaseCouponManager.Companion.getInstance().setFixedEcpm(fixedEcpm, false);
                    
                    if (callback != null) {
                        NPPurchaseCoupon data2 = response != null ? response.getData() : null;
                        float userFixedEcpm = data2 != null ? data2.getUserFixedEcpm() : -1f;
                        callback.invoke(userFixedEcpm);
                    }
                    
                    removeDisposable((Disposable) disposable.element);
                },
                error -> {
                    removeDisposable((Disposable) disposable.element);
                }
            );
        
        addDisposable((Disposable) disposable.element);
    }
    
    /**
     * Ignores a null subscription, creates the composite on first use, and adds only while the
     * composite is not disposed.
     */
    private void addDisposable(Disposable disposable) {
        if (disposable == null) return;
        
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }
    
    /**
     * CompositeDisposable.remove also disposes what it removes; by the time a handler calls this,
     * its stream has already ended.
     */
    private void removeDisposable(Disposable disposable) {
        if (disposable != null && disposables != null && !disposables.isDisposed()) {
            disposables.remove(disposable);
        }
    }
    
    /**
     * 清理所有订阅
     */
    public void disposeAll() {
        // clear disposes every pending subscription but leaves the composite open, so their
        // handlers and callbacks never run while new requests still work.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }
}
