/*
 * Credits rcoin purchases that were paid for but not yet redeemed, then consumes leftover billing
 * orders in the background. executeCmd sends one purchaseRCoins request per pending item from
 * PurchaseSkuRCoinsStore. Each request runs on an io thread and reports its start and end to
 * PurchaseReporter under one session id. On success, or when the server answers 40117, the item is
 * marked redeemed and saved back to the store; other failures leave it untouched.
 * checkUnConsumedOrderList runs without waiting for those requests and consumes each unconsumed
 * order that has both a SKU and a token.
 */
package com.teltavik.fiction.read.story.book.service.account;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.naccount.service.NPAccountCmd;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseOrder;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseOrderList;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import java.util.ArrayList;
import java.util.Iterator;

import app.discover.adapter.ApiResponse;
import app.discover.adapter.ApiTracker;
import app.discover.adapter.BillingManager;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.CampaignStore;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.discover.adapter.EventBus;
import app.discover.adapter.AppEvent;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.AppLogger;
import io.reactivex.Observable;
import app.discover.adapter.PurchaseReporter;
import app.discover.adapter.PurchaseSkuRCoinsStore;
import app.discover.adapter.RCoinManager;
import app.discover.adapter.RCoinsRequest;
import kotlin.jvm.internal.Ref;
import io.reactivex.schedulers.Schedulers;
import app.discover.adapter.UserBalance;
import kotlin.Unit;

public final class NPRCoinsPurchaseRestoreCmd implements NPAccountCmd {
    private static final String TAG2 = "NP_CMD_SERVICE";

    /**
     * Created lazily on the first check and reused by later checks, so one command object keeps a
     * single BillingManager.
     */
    private BillingManager mOrderPurchaseModel;

    @Override
    public void executeCmd(Object data) {
        AppLogger.log(TAG2, "execute NPRCoinsPurchaseRestoreCmd...");
        // Each pending item starts its own request and the loop does not wait, so requests for
        // several items may be in flight together.
        ArrayList purchasedList = PurchaseSkuRCoinsStore.listPendingRedeems();
        if (purchasedList != null && !purchasedList.isEmpty()) {
            Iterator iterator = purchasedList.iterator();

            while (iterator.hasNext()) {
                NPPurchaseSkuRCoins item = (NPPurchaseSkuRCoins) iterator.next();
                this.restoreRCoinsWithPurchasedSku(item);
            }

            AppLogger.log(TAG2, "un-redeem purchased sku restore finished");
        } else {
            AppLogger.log(TAG2, "found no un-redeem purchased sku");
        }

        // Runs right after the restore requests were started, so consuming orders may overlap with
        // them.
        this.checkUnConsumedOrderList();
    }

    private final void checkUnConsumedOrderList() {
        if (this.mOrderPurchaseModel == null) {
            this.mOrderPurchaseModel = new BillingManager("background_check", null);
        }

        AppLogger.log("NP_Purchase", "background, checkUnConsumedOrderList...");
        BillingManager currentModel = this.mOrderPurchaseModel;
        boolean billingAvailable;
        if (currentModel != null) {
            billingAvailable = currentModel.isBillingAvailable();
        } else {
            billingAvailable = false;
        }

        // The order query runs only when isBillingAvailable returns false; when it returns true,
        // nothing further happens here.
        if (!billingAvailable)
            {
                final BillingManager orderModel = this.mOrderPurchaseModel;
                if (orderModel != null) {
                    orderModel.queryPurchaseOrderList((Function1)(new Function1<NPPurchaseOrderList, Unit>() {
                        @Override
                        public Unit invoke(NPPurchaseOrderList orderList) {
                            // A null result or a null unconsumed list returns null instead of
                            // Unit, and neither consumes anything.
                            if (orderList != null) {
                                ArrayList<NPPurchaseOrder> unConsumedList = orderList.getUnConsumedOrderList();
                                if (unConsumedList != null) {
                                    Iterator<NPPurchaseOrder> iterator = unConsumedList.iterator();

                                    while(iterator.hasNext()) {
                                        NPPurchaseOrder order = iterator.next();
                                        AppLogger.log("NP_Purchase", "query unconsumed order -> id: " + order.getOrderId() + ", sku: " + order.getSkuId());
                                        // Orders missing a SKU or a token are logged but skipped,
                                        // so the empty-string fallbacks below never reach
                                        // consumePurchase.
                                        if (!TextUtils.isEmpty(order.getSkuId())) {
                                            if (!TextUtils.isEmpty(order.getOrderToken())) {
                                                AppLogger.log("NP_Purchase", Intrinsics.stringPlus("start consume order in bg: ", order.getOrderToken()));
                                                String skuId = order.getSkuId();
                                                String sku = skuId == null ? "" : skuId;
                                                String orderToken = order.getOrderToken();
                                                String token = orderToken == null ? "" : orderToken;
                                                orderModel.consumePurchase(sku, token, order.getOrderId(), true);
                                            }
                                        }
                                    }

                                    return Unit.INSTANCE;
                                }
                            }

                            return null;
                        }
                    }));
                }

            }
    }

    /**
     * Sends the stored coin and star counts, flow id, token, order id and SKU to purchaseRCoins
     * and applies the returned balances. A null item does nothing.
     */
    private final void restoreRCoinsWithPurchasedSku(final NPPurchaseSkuRCoins coins) {
        if (coins != null) {
            final Ref.ObjectRef disposable = new Ref.ObjectRef();
            RCoinsRequest param = new RCoinsRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, "rcoin", null, null, -1, null, coins.getCoinCount(), coins.getStarCount(), coins.getFlowId(), coins.getPurchaseToken(), coins.getOrderId(), coins.getSkuId(), null, 33134, null);

            StringBuilder message = (new StringBuilder()).append("found un-redeem purchased sku: ").append(coins.getSkuName()).append(", id:").append(coins.getSkuId()).append(", price:").append(coins.getPrice()).append(", rcoins:").append(coins.getCoinCount());
            AppLogger.log(TAG2, message.toString());
            // One session id per item, shared by the start and end reports so the two can be
            // matched.
            final String sessionId = PurchaseReporter.instance.generateSessionId();
            PurchaseReporter.reportRestore(PurchaseReporter.instance,
                    "purchase_api_start",
                    "bg_service",
                    coins.getSkuId(), null,
                    coins.getPurchaseToken(),
                    sessionId, coins.getOrderId(),
                    null, null, 392, null);
            ApiTracker.INSTANCE.trackBegin("purchase_rcoins");
            final long start = System.currentTimeMillis();
            Observable purchaseObserver = BookApiRepository.INSTANCE.purchaseRCoins(param).subscribeOn(Schedulers.io());

            Consumer onSuccess = (Consumer)(new Consumer() {
                public final void accept(Object it) {
                    ApiResponse response = (ApiResponse)it;

                    // Success needs a response whose error code is 0; any other outcome goes to
                    // the failure branch.
                    if (response != null && response.getErrorCode() == 0) {
                        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "purchase_rcoins", "", true, System.currentTimeMillis() - start, 0, "", response.getRespTime(), false, 0L, 256, null);
                        UserBalance balanceData = (UserBalance)response.getData();
                        if (balanceData != null) {
                            // The balance and star balance are written only when present, but the
                            // page name is always set, and it becomes null when the response has
                            // no data.
                            Integer balance = balanceData.getBalance();
                            if (balance != null) {
                                int balanceValue = ((Number)balance).intValue();
                                RCoinManager.Companion.get().saveRcoinBalance(balanceValue);
                            }
                        }

                        UserBalance starData = (UserBalance)response.getData();
                        if (starData != null) {
                            Integer starBalance = starData.getStarBalance();
                            if (starBalance != null) {
                                int starValue = ((Number)starBalance).intValue();
                                RCoinManager.Companion.get().setStarBalance(starValue);
                            }
                        }

                        RCoinManager manager = RCoinManager.Companion.get();
                        UserBalance tipData = (UserBalance)response.getData();
                        manager.setPageName(tipData == null ? null : tipData.getStarBalanceTip());
                        AppLogger.log(TAG2, Intrinsics.stringPlus("redeem success, total rcoins:", Integer.valueOf(RCoinManager.Companion.get().loadRcoinBalance())));
                        UserBalance flowData = (UserBalance)response.getData();
                        // The stored flow id is replaced with the server's, or with null when
                        // there is no data, before the item is saved as redeemed.
                        coins.setFlowId(flowData != null ? flowData.getFlowId() : null);
                        updateRCoinsPurchasedSuccess(coins);
                        PurchaseReporter.reportRestore(PurchaseReporter.instance, "purchase_api_end", "bg_service", coins.getSkuId(), null, coins.getPurchaseToken(), sessionId, coins.getOrderId(), "success", null, 264, null);
                        // Posted only after the item is saved, so listeners see both the new
                        // balance and the redeemed state.
                        EventBus.instance.post(AppEvent.USER_BALANCE_CHANGE);
                    } else {
                        // 40117: the SKU has already been redeemed on the server
                        if (response != null && response.getErrorCode() == 40117) {
                            updateRCoinsPurchasedSuccess(coins);
                        }

                        long elapsed = System.currentTimeMillis() - start;
                        // Without a response, the error code is reported as -1 and the message as
                        // empty.
                        int errorCode = response == null ? -1 : response.getErrorCode();
                        String errorMessage;
                        if (response == null || (errorMessage = response.getMessage()) == null) {
                            errorMessage = "";
                        }
                        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "purchase_rcoins", "", false, elapsed, errorCode, errorMessage, response.getRespTime(), false, 0L, 256, null);
                        String failMessage = "";
                        if (response != null) {
                            String responseMessage = response.getMessage();
                            if (responseMessage != null) {
                                failMessage = responseMessage;
                            }
                        }
                        AppLogger.log(TAG2, Intrinsics.stringPlus("redeem failed, ", failMessage));
                        PurchaseReporter.reportRestore(PurchaseReporter.instance, "purchase_api_end", "bg_service", coins.getSkuId(), null, coins.getPurchaseToken(), sessionId, coins.getOrderId(), "failed", String.valueOf(response != null ? response.getErrorCode() : -1), 8, null);
                    }

                    NPRCoinsPurchaseRestoreCmd.this.dispose((Disposable)disposable.element);
                }
            });

            // Transport errors never mark the item redeemed. The code from getErrorCode3 goes into
            // both the tracking call and the failed report.
            Consumer onError = (Consumer)(new Consumer() {
                public final void accept(Object it) {
                    Throwable error = (Throwable)it;
                    long elapsed = System.currentTimeMillis() - start;
                    int errorCode = ApiTracker.INSTANCE.getErrorCode3(error);
                    String msg = error.getMessage();
                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "purchase_rcoins", "", false, elapsed, errorCode, msg == null ? "" : msg, ApiTracker.INSTANCE.getResponseTime(error), false, 0L, 256, null);
                    String failMessage = error.getMessage();
                    AppLogger.log(TAG2, Intrinsics.stringPlus("redeem failed, ", failMessage == null ? "" : failMessage));
                    PurchaseReporter.reportRestore(PurchaseReporter.instance,
                            "purchase_api_end", "bg_service",
                            coins.getSkuId(),
                            null, coins.getPurchaseToken(),
                            sessionId, coins.getOrderId(),
                            "failed", String.valueOf(ApiTracker.INSTANCE.getErrorCode3(error)), 8, null);
                    NPRCoinsPurchaseRestoreCmd.this.dispose((Disposable)disposable.element);
                }
            });

            disposable.element = purchaseObserver.subscribe(onSuccess, onError);
        }

    }

    /**
     * Marks the item redeemed and persists it; a null item is ignored.
     */
    private final void updateRCoinsPurchasedSuccess(NPPurchaseSkuRCoins coins) {
        if (coins != null) {
            coins.setRedeemed(true);
            PurchaseSkuRCoinsStore.saveCoins(coins);
        }

    }

    /**
     * Does nothing for a null or already disposed subscription.
     */
    private final void dispose(Disposable disposable) {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public String name() {
        return "rcoins_purchase_restore";
    }
}
