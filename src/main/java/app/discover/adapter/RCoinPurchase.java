/*
 * Runs two server purchase calls for an SKU and turns each reply into balance updates, analytics
 * events and a callback to the owning PurchaseController. startRCoinPurchase calls
 * BookApiRepository.purchaseRCoins, times the call with ApiTracker, reports start and end events
 * through PurchaseReporter and saves the SKU's outcome through PurchaseSkuRCoinsStore.
 * startPurchase calls loadDutyUpgrade and only reports events. Both register their subscription
 * with the controller, and the result and error handlers remove it again. A reply with error code
 * 0 or 40117 updates RCoinManager and reports success to the controller; any other reply reports
 * failure.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftInfo;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public final class RCoinPurchase {
    /**
     * Receives results and holds subscriptions. Every use in this class checks it for null first.
     */
    private final PurchaseController controller;

    public RCoinPurchase(PurchaseController controller) {
        this.controller = controller;
    }

    public final PurchaseController getController() {
        return this.controller;
    }

    public final void startRCoinPurchase(int amount, NPPurchaseSkuRCoins purchaseSku, int position, String orderId, String token, String sessionId) {
        Intrinsics.checkNotNullParameter(purchaseSku, "purchaseSku");
        // The handlers are built before subscribe returns, so they read the Disposable through
        // this holder. Its element is set on the subscribe line, and the handlers use it to remove
        // the same subscription from the controller.
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        Integer coinCount = purchaseSku.getCoinCount();
        // A missing coin count becomes 0. For example, a SKU whose getCoinCount() is null is
        // reported with totalRCoins 0 in both the start event and the end event.
        int totalRCoins = coinCount == null ? 0 : coinCount.intValue();
        RCoinsRequest request = new RCoinsRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, "rcoin", null, null, Integer.valueOf(amount), null, purchaseSku.getCoinCount(), purchaseSku.getStarCount(), null, orderId, token, purchaseSku.getOrderId(), null, 35182, null);
        PurchaseReporter.reportPurchase(PurchaseReporter.instance, "purchase_api_start", sessionId, purchaseSku.getOrderId(), null, purchaseSku.getProductId(), orderId, token, amount, position, null, null, 0, 0, 0, purchaseSku.getStoreCode(), 0, totalRCoins, purchaseSku.getEntryType(), 48648, null);
        // Pairs with trackEnd under the same name "purchase_rcoins" in both handlers. Each handler
        // sends System.currentTimeMillis() minus startTime as the duration; a call started at 1000
        // ms and answered at 1350 ms reports 350.
        ApiTracker.INSTANCE.trackBegin("purchase_rcoins");
        long startTime = System.currentTimeMillis();
        // The request and the start report above read the SKU's previous order id, so it is
        // replaced only after them. From here on purchaseSku.getOrderId() equals orderId, and that
        // new value appears in the end reports and in the saved record.
        purchaseSku.setOrderId(orderId);
        purchaseSku.setPurchaseToken(token);
        // map runs applyRequestResult on each reply before the subscriber sees it, so the SKU
        // record is already saved when handlePurchaseResponse runs. compose then applies the
        // schedulers from RxSchedulers.
        Observable<ApiResponse> purchaseApi = BookApiRepository.INSTANCE.purchaseRCoins(request).map(it -> applyRequestResult(purchaseSku, it)).compose(RxSchedulers.INSTANCE.applySchedulers());
        // The two consumers receive the same values that handlePurchaseResponse and
        // handlePurchaseError take, including this disposable holder.
        disposable.element = purchaseApi.subscribe(new RCoinPurchaseResponseConsumer(startTime, this, purchaseSku, sessionId, orderId, token, amount, position, totalRCoins, disposable), new RCoinPurchaseErrorConsumer(startTime, this, purchaseSku, sessionId, orderId, token, amount, position, totalRCoins, disposable));
        PurchaseController controller = this.controller;
        if (controller != null) {
            // The subscription is registered with the controller so the handlers can take it out
            // again with removeDisposable.
            controller.addDisposable((Disposable) disposable.element);
        }
    }

    /**
     * Runs inside map for every purchaseRCoins reply and returns the reply unchanged. For any
     * error code it copies the reply's flowId, stamps the current time and saves the SKU; flowId
     * is null when the reply has no UserBalance. Only the success flag depends on the code: true
     * for 0, false otherwise. A reply with code 40117 is therefore saved here with success false,
     * although handlePurchaseResponse then treats it as a success.
     */
    private static final ApiResponse applyRequestResult(NPPurchaseSkuRCoins purchaseSku, ApiResponse it) {
        Intrinsics.checkNotNullParameter(purchaseSku, "$purchaseSku");
        Intrinsics.checkNotNullParameter(it, "it");
        if (it.getErrorCode() == 0) {
            UserBalance balance = (UserBalance) it.getData();
            purchaseSku.setFlowId(balance != null ? balance.getFlowId() : null);
            purchaseSku.setSuccess(true);
            purchaseSku.setUpdateTime(System.currentTimeMillis());
            PurchaseSkuRCoinsStore.saveCoins(purchaseSku);
        } else {
            UserBalance balance = (UserBalance) it.getData();
            purchaseSku.setFlowId(balance != null ? balance.getFlowId() : null);
            purchaseSku.setSuccess(false);
            purchaseSku.setUpdateTime(System.currentTimeMillis());
            PurchaseSkuRCoinsStore.saveCoins(purchaseSku);
        }
        return it;
    }

    /**
     * Handles a purchaseRCoins reply after the map step has saved it. Its parameters match those
     * given to RCoinPurchaseResponseConsumer in startRCoinPurchase. Code 0 or 40117 takes the
     * success branch; every other code takes the failure branch. In both cases the subscription is
     * removed from the controller at the end.
     */
    static final void handlePurchaseResponse(long startTime, RCoinPurchase this$0, NPPurchaseSkuRCoins purchaseSku, String sessionId, String orderId, String token, int amount, int position, int totalRCoins, Ref.ObjectRef disposable, ApiResponse it) {
        boolean usedFallback = false;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(purchaseSku, "$purchaseSku");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        boolean success = it != null && it.getErrorCode() == 0;
        // error code 40117 is handled like a successful purchase
        if (!success && it != null && it.getErrorCode() == 40117) {
            usedFallback = true;
        }
        // Code 0 sets success. Code 40117 leaves success false but sets usedFallback, so it also
        // enters this branch. Any other code, such as 500, goes to the else branch.
        if (success || usedFallback) {
            long respTime = it.getRespTime();
            PurchaseController detachController = this$0.getController();
            // The detached flag is reported as false when there is no controller.
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "purchase_rcoins", "", true, System.currentTimeMillis() - startTime, 0, "", respTime, detachController != null ? detachController.isDetached() : false, 0L, 256, null);
            PurchaseReporter.reportPurchase(PurchaseReporter.instance, "purchase_api_end", sessionId, purchaseSku.getOrderId(), null, purchaseSku.getProductId(), orderId, token, amount, position, "success", null, 0, 0, 0, purchaseSku.getStoreCode(), 0, totalRCoins, purchaseSku.getEntryType(), 48136, null);
            // A balance is written to RCoinManager only when the reply carries UserBalance data
            // and that field is non-null. The star balance below follows the same rule.
            UserBalance balance = (UserBalance) it.getData();
            if (balance != null) {
                Integer balance3 = balance.getBalance();
                if (balance3 != null) {
                    int intValue = balance3.intValue();
                    RCoinManager.Companion.get().saveRcoinBalance(intValue);
                }
            }
            UserBalance starBalanceInfo = (UserBalance) it.getData();
            if (starBalanceInfo != null) {
                Integer starBalance = starBalanceInfo.getStarBalance();
                if (starBalance != null) {
                    int intValue2 = starBalance.intValue();
                    RCoinManager.Companion.get().setStarBalance(intValue2);
                }
            }
            RCoinManager rCoinManager = RCoinManager.Companion.get();
            UserBalance tipInfo = (UserBalance) it.getData();
            // When the reply has no data, null is passed to setPageName.
            rCoinManager.setPageName(tipInfo != null ? tipInfo.getStarBalanceTip() : null);
            PurchaseController controller = this$0.getController();
            if (controller != null) {
                // Calls the UserBalance overload, which reaches the listener's abstract
                // onPurchaseResult.
                controller.notifyPurchaseResult(true, purchaseSku, orderId, token, (UserBalance) it.getData(), sessionId);
            }
        } else {
            ApiTracker apiTracker = ApiTracker.INSTANCE;
            String apiName = "purchase_rcoins";
            boolean requestSucceeded = false;
            long currentTimeMillis = System.currentTimeMillis() - startTime;
            // With no reply object, the error code is -1 and the message is empty.
            int errorCode = it == null ? -1 : it.getErrorCode();
            String message = it == null ? null : it.getMessage();
            if (message == null) {
                message = "";
            }
            long respTime = it.getRespTime();
            PurchaseController detachController = this$0.getController();
            ApiTracker.trackEnd$default(apiTracker, apiName, "", requestSucceeded, currentTimeMillis, errorCode, message, respTime, detachController != null ? detachController.isDetached() : false, 0L, 256, null);
            PurchaseReporter.reportPurchase(PurchaseReporter.instance, "purchase_api_end", sessionId, purchaseSku.getOrderId(), null, purchaseSku.getProductId(), orderId, token, amount, position, "failed", String.valueOf(it != null ? it.getErrorCode() : -1), 0, 0, 0, purchaseSku.getStoreCode(), 0, totalRCoins, purchaseSku.getEntryType(), 47112, null);
            PurchaseController controller2 = this$0.getController();
            if (controller2 != null) {
                // The listener is told of the failure with a null balance, and the SKU is saved
                // again only after this.
                controller2.notifyPurchaseResult(false, purchaseSku, orderId, token, (UserBalance) null, sessionId);
            }
            // Saves the SKU as failed once more, with a new update time after the one
            // applyRequestResult already stored for this reply.
            UserBalance balance2 = (UserBalance) it.getData();
            purchaseSku.setFlowId(balance2 != null ? balance2.getFlowId() : null);
            purchaseSku.setSuccess(false);
            purchaseSku.setUpdateTime(System.currentTimeMillis());
            PurchaseSkuRCoinsStore.saveCoins(purchaseSku);
        }
        // Runs for both branches, removing the finished call's Disposable from the controller.
        PurchaseController controller3 = this$0.getController();
        if (controller3 != null) {
            controller3.removeDisposable((Disposable) disposable.element);
        }
    }

    /**
     * Handles an error signalled by the purchaseRCoins stream in place of a reply. Its parameters
     * match those given to RCoinPurchaseErrorConsumer. No ApiResponse exists here, so ApiTracker's
     * helpers derive the error code and response time from the Throwable. The SKU is saved as
     * failed, the listener gets a failure with a null balance, and the subscription is removed.
     */
    static final void handlePurchaseError(long startTime, RCoinPurchase this$0, NPPurchaseSkuRCoins purchaseSku, String sessionId, String orderId, String token, int amount, int position, int totalRCoins, Ref.ObjectRef disposable, Throwable it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(purchaseSku, "$purchaseSku");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker apiTracker = ApiTracker.INSTANCE;
        String apiName = "purchase_rcoins";
        boolean requestSucceeded = false;
        long currentTimeMillis = System.currentTimeMillis() - startTime;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        int errorCode = apiTracker.getErrorCode3(it);
        String message = it.getMessage();
        if (message == null) {
            message = "";
        }
        long respTime = apiTracker.getResponseTime(it);
        PurchaseController detachController = this$0.getController();
        ApiTracker.trackEnd$default(apiTracker, apiName, "", requestSucceeded, currentTimeMillis, errorCode, message, respTime, detachController != null ? detachController.isDetached() : false, 0L, 256, null);
        PurchaseReporter.reportPurchase(PurchaseReporter.instance, "purchase_api_end", sessionId, purchaseSku.getOrderId(), null, purchaseSku.getProductId(), orderId, token, amount, position, "failed", String.valueOf(apiTracker.getErrorCode3(it)), 0, 0, 0, purchaseSku.getStoreCode(), 0, totalRCoins, purchaseSku.getEntryType(), 47112, null);
        // There is no reply to copy a flowId from, so 0 is stored.
        purchaseSku.setFlowId(Long.valueOf(0));
        purchaseSku.setSuccess(false);
        purchaseSku.setUpdateTime(System.currentTimeMillis());
        PurchaseSkuRCoinsStore.saveCoins(purchaseSku);
        PurchaseController controller = this$0.getController();
        if (controller != null) {
            controller.notifyPurchaseResult(false, purchaseSku, orderId, token, (UserBalance) null, sessionId);
        }
        controller = this$0.getController();
        if (controller != null) {
            controller.removeDisposable((Disposable) disposable.element);
        }
    }

    /**
     * Follows the same pattern as startRCoinPurchase, but calls loadDutyUpgrade with a request
     * that carries only campaign info, the new orderId and token, and the SKU's previous order id.
     * There is no ApiTracker timing and no map step, so this path saves nothing to
     * PurchaseSkuRCoinsStore. Amount and position are reported as 0.
     */
    public final void startPurchase(NPPurchaseSkuRCoins purchaseSku, String orderId, String token, String sessionId) {
        Intrinsics.checkNotNullParameter(purchaseSku, "purchaseSku");
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        RCoinsRequest request = new RCoinsRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, null, null, null, null, null, null, null, null, orderId, token, purchaseSku.getOrderId(), null, 36862, null);
        String skuOrderId = purchaseSku.getOrderId();
        String productId = purchaseSku.getProductId();
        String storeCode = purchaseSku.getStoreCode();
        Integer coinCount = purchaseSku.getCoinCount();
        PurchaseReporter.reportPurchase(PurchaseReporter.instance, "purchase_api_start", sessionId, skuOrderId, null, productId, orderId, token, 0, 0, null, null, 0, 0, 0, storeCode, 0, coinCount == null ? 0 : coinCount.intValue(), purchaseSku.getEntryType(), 49032, null);
        // As in startRCoinPurchase, the old order id has already been read into the request and
        // the start report before it is overwritten.
        purchaseSku.setOrderId(orderId);
        purchaseSku.setPurchaseToken(token);
        Observable<ApiResponse> purchaseApi = BookApiRepository.INSTANCE.loadDutyUpgrade(request).compose(RxSchedulers.INSTANCE.applySchedulers());
        // The lambdas capture this instance and the disposable holder so each handler can reach
        // the controller and remove its own subscription.
        disposable.element = purchaseApi.subscribe(it -> handlePurchaseResult(sessionId, purchaseSku, orderId, token, this, disposable, it), it -> handlePurchaseFailure(sessionId, purchaseSku, orderId, token, this, disposable, it));
        PurchaseController controller = this.controller;
        if (controller != null) {
            controller.addDisposable((Disposable) disposable.element);
        }
    }

    /**
     * Handles replies whose data is an NPUserAccount rather than a UserBalance. Code 0 or 40117
     * reports success, marks the reading gift info as upgraded and copies balance, star balance
     * and tip from the nested TaskRewards into RCoinManager. It then notifies the NPUserAccount
     * overload. Any other code only reports and notifies the failure, leaving RCoinManager and the
     * stored SKU untouched.
     */
    private static final void handlePurchaseResult(String sessionId, NPPurchaseSkuRCoins purchaseSku, String orderId, String token, RCoinPurchase this$0, Ref.ObjectRef disposable, ApiResponse it) {
        Intrinsics.checkNotNullParameter(purchaseSku, "$purchaseSku");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        boolean success = it != null && it.getErrorCode() == 0;
        // error code 40117 is handled like a successful purchase
        boolean usedFallback = it != null && it.getErrorCode() == 40117;
        if (success || usedFallback) {
            String skuOrderId = purchaseSku.getOrderId();
            String productId = purchaseSku.getProductId();
            String storeCode = purchaseSku.getStoreCode();
            Integer coinCount = purchaseSku.getCoinCount();
            PurchaseReporter.reportPurchase(PurchaseReporter.instance, "purchase_api_end", sessionId, skuOrderId, null, productId, orderId, token, 0, 0, "success", null, 0, 0, 0, storeCode, 0, coinCount == null ? 0 : coinCount.intValue(), purchaseSku.getEntryType(), 48520, null);
            // Applies setHasUpgrade(1) only if ReadTimeTaskHandler already holds gift info.
            NPReadingGiftInfo readingGiftInfo = ReadTimeTaskHandler.Companion.getInstance().getReadingGiftInfo();
            if (readingGiftInfo != null) {
                readingGiftInfo.setHasUpgrade(1);
            }
            NPUserAccount account = (NPUserAccount) it.getData();
            if (account != null) {
                TaskRewards userAccount = account.getUserAccount();
                if (userAccount != null) {
                    // The TaskRewards balances are primitive ints, so only the account object and
                    // userAccount need null checks.
                    int balance = userAccount.getBalance();
                    RCoinManager.Companion.get().saveRcoinBalance(balance);
                }
            }
            NPUserAccount starAccount = (NPUserAccount) it.getData();
            if (starAccount != null) {
                TaskRewards userAccount = starAccount.getUserAccount();
                if (userAccount != null) {
                    int starBalance = userAccount.getStarBalance();
                    RCoinManager.Companion.get().setStarBalance(starBalance);
                }
            }
            RCoinManager rCoinManager = RCoinManager.Companion.get();
            NPUserAccount tipAccount = (NPUserAccount) it.getData();
            String starBalanceTip = null;
            if (tipAccount != null) {
                TaskRewards userAccount = tipAccount.getUserAccount();
                if (userAccount != null) {
                    starBalanceTip = userAccount.getStarBalanceTip();
                }
            }
            rCoinManager.setPageName(starBalanceTip);
            PurchaseController controller = this$0.getController();
            if (controller != null) {
                controller.notifyPurchaseResult(true, purchaseSku, orderId, token, (NPUserAccount) it.getData(), sessionId);
            }
        } else {
            String skuOrderId = purchaseSku.getOrderId();
            String productId = purchaseSku.getProductId();
            // -1 is reported when there is no reply object at all.
            String errorCode = String.valueOf(it != null ? it.getErrorCode() : -1);
            String storeCode = purchaseSku.getStoreCode();
            Integer coinCount = purchaseSku.getCoinCount();
            PurchaseReporter.reportPurchase(PurchaseReporter.instance, "purchase_api_end", sessionId, skuOrderId, null, productId, orderId, token, 0, 0, "failed", errorCode, 0, 0, 0, storeCode, 0, coinCount == null ? 0 : coinCount.intValue(), purchaseSku.getEntryType(), 47496, null);
            PurchaseController controller = this$0.getController();
            if (controller != null) {
                controller.notifyPurchaseResult(false, purchaseSku, orderId, token, (NPUserAccount) null, sessionId);
            }
        }
        PurchaseController controller2 = this$0.getController();
        if (controller2 != null) {
            controller2.removeDisposable((Disposable) disposable.element);
        }
    }

    /**
     * Handles an error from the loadDutyUpgrade stream. It reports failure with ApiTracker's error
     * code for the Throwable, notifies the NPUserAccount overload with a null account and removes
     * the subscription. Nothing is saved on this path.
     */
    private static final void handlePurchaseFailure(String sessionId, NPPurchaseSkuRCoins purchaseSku, String orderId, String token, RCoinPurchase this$0, Ref.ObjectRef disposable, Throwable it) {
        Intrinsics.checkNotNullParameter(purchaseSku, "$purchaseSku");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        String skuOrderId = purchaseSku.getOrderId();
        String productId = purchaseSku.getProductId();
        String errorCode = String.valueOf(ApiTracker.INSTANCE.getErrorCode3(it));
        String storeCode = purchaseSku.getStoreCode();
        Integer coinCount = purchaseSku.getCoinCount();
        PurchaseReporter.reportPurchase(PurchaseReporter.instance, "purchase_api_end", sessionId, skuOrderId, null, productId, orderId, token, 0, 0, "failed", errorCode, 0, 0, 0, storeCode, 0, coinCount == null ? 0 : coinCount.intValue(), purchaseSku.getEntryType(), 47496, null);
        PurchaseController controller = this$0.getController();
        if (controller != null) {
            controller.notifyPurchaseResult(false, purchaseSku, orderId, token, (NPUserAccount) null, sessionId);
        }
        PurchaseController controller2 = this$0.getController();
        if (controller2 != null) {
            controller2.removeDisposable((Disposable) disposable.element);
        }
    }
}
