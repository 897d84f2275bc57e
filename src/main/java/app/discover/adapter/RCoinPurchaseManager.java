/*
 * Runs the coin purchase flow against the server and keeps a local record of each result.
 * purchaseRCoins looks up the SKU cached as JSON in a key-value store, sends a
 * PurchaseCoinsRequest through PurchaseRepository, and saves the SKU entry to
 * PurchaseSkuRCoinsStore with its success flag, flow id and time. syncConsumedOrder reports one
 * consumed order id to the server, and queryUnconsumedOrders fetches pending orders and hands them
 * to a callback. Each network call reports its start and its end, with elapsed time, to
 * PurchaseReporter, subscribes on the io scheduler and disposes its own subscription in both the
 * success and error handlers.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseOrderList;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.collections.CollectionsKt;

public final class RCoinPurchaseManager  {

    /**
     * Log tag for the AppLogger lines of syncConsumedOrder and queryUnconsumedOrders;
     * purchaseRCoins does not log.
     */
    private static final String TAG = "NP_Purchase";

    public static final Companion companion = new Companion(null);
    /**
     * Holds no state or members. The public constructor that takes a DefaultConstructorMarker only
     * delegates to the private one, and companion is created with null.
     */
    public static final class Companion {
        private Companion() { }
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final void syncConsumedOrder(String orderId) {

        Intrinsics.checkNotNullParameter(orderId, "orderId");

        // Wraps the single order id in a one-element list, so each call syncs exactly one order.
        PurchaseConsumeRequest orderRequest = new PurchaseConsumeRequest(
                CampaignStore.INSTANCE.getCampaignInfo(),
                null,
                CollectionsKt.arrayListOf(new String[]{orderId}),
                2,
                null
        );

        AppLogger.log(TAG, Intrinsics.stringPlus("start sync consume status to server, order: ", orderId));
        PurchaseReporter.instance.reportApiStart("sync_consumed_orders");

        // Start time for the elapsed milliseconds that both handlers pass to reportApiEnd.
        final long currentTimeMillis = System.currentTimeMillis();
        // Mutable holder for the Disposable, so handlers created before subscribe returns can
        // dispose their own subscription. If a handler runs before element is assigned, it sees
        // null, which disposeQuietly ignores.
        final Ref.ObjectRef disposable = new Ref.ObjectRef();
        // No observeOn is applied, so both handlers run on the emitting thread, not on the
        // caller's thread.
        disposable.element = PurchaseRepository.INSTANCE.syncConsumedOrders(orderRequest)
                .subscribeOn(Schedulers.io()).subscribe((Consumer<EmptyResponse>) response -> {
                    PurchaseReporter.instance.reportApiEnd(
                            "sync_consumed_orders",
                            orderRequest.toString(),
                            true,
                            System.currentTimeMillis() - currentTimeMillis,
                            0,
                            "",
                            response.getRespTime(),
                            false
                    );

                    AppLogger.log(TAG, Intrinsics.stringPlus("sync consume status to server success, order: ", orderId));

                    disposeQuietly((Disposable) disposable.element);
        }, error -> {
                    // Takes the error code and response time from PurchaseReporter's inspection of
                    // the throwable. A null message is reported and logged as an empty string.
                    PurchaseReporter.instance.reportApiEnd(
                            "sync_consumed_orders",
                            orderRequest.toString(),
                            false,
                            System.currentTimeMillis() - currentTimeMillis,
                            PurchaseReporter.instance.getErrorCode4(error),
                            error.getMessage() == null ? "" : error.getMessage(),
                            PurchaseReporter.instance.getRespTime3(error),
                            false
                    );

                    AppLogger.log(TAG, "sync consume status to server failed, order: " + orderId + ", error: " + (error.getMessage() == null ? "" : error.getMessage()));

                    disposeQuietly((Disposable) disposable.element);
        });



    }

    /**
     * callback may be null. On success it receives the response data, which may itself be null,
     * and on any error it receives null, so a null argument does not tell failure apart from an
     * empty result.
     */
    public final void queryUnconsumedOrders(Function1<? super NPPurchaseOrderList, Unit> callback) {

        PurchaseRequest request = new PurchaseRequest(
                CampaignStore.INSTANCE.getCampaignInfo(),
                null,
                0,
                0,
                0,
                null,
                null,
                null,
                254,
                null
        );

        AppLogger.log(TAG, "start query unconsumed order list");
        PurchaseReporter.instance.reportApiStart("query_unconsumed_orders");

        final long currentTimeMillis = System.currentTimeMillis();
        final Ref.ObjectRef disposable = new Ref.ObjectRef();
        disposable.element = PurchaseRepository.INSTANCE.queryUnconsumedOrders(request)
                .subscribeOn(Schedulers.io()).subscribe(response -> {
                    PurchaseReporter.instance.reportApiEnd(
                            "query_unconsumed_orders",
                            "",
                            true,
                            System.currentTimeMillis() - currentTimeMillis,
                            0,
                            "",
                            response.getRespTime(),
                            false
                    );

                    // count is used only in the log line: 0 when the data or its unconsumed list
                    // is null, otherwise the list size, for example 3 for three pending orders.
                    int count = 0;
                    if (response != null) {
                        NPPurchaseOrderList list = (NPPurchaseOrderList) response.getData();
                        if (list != null && list.getUnConsumedOrderList() != null) {
                            count = list.getUnConsumedOrderList().size();
                        }
                    }

                    AppLogger.log(TAG, Intrinsics.stringPlus("query unconsumed order list success, count: ", Integer.valueOf(count)));

                    if (callback != null) {
                        // Passes the whole order list object, not the count.
                        callback.invoke(response == null ? null : (NPPurchaseOrderList) response.getData());
                    }

                    disposeQuietly((Disposable) disposable.element);
        }, error -> {
                    PurchaseReporter.instance.reportApiEnd(
                            "query_unconsumed_orders",
                            "",
                            false,
                            System.currentTimeMillis() - currentTimeMillis,
                            PurchaseReporter.instance.getErrorCode4(error),
                            error.getMessage() == null ? "" : error.getMessage(),
                            PurchaseReporter.instance.getRespTime3(error),
                            false
                    );
                    AppLogger.log(TAG, Intrinsics.stringPlus("query unconsumed order list failed, error: ", error.getMessage() == null ? "" : error.getMessage()));
                    if (callback != null) {
                        // Nothing is retried here; the callback receives null once the error has
                        // been reported and logged.
                        callback.invoke(null);
                    }
                    disposeQuietly((Disposable) disposable.element);
        });
    }

    /**
     * Only skuId is null-checked; purchaseToken and orderId go into the request and the reports as
     * given. If no cached SKU matches, the method returns before any request, report or save.
     */
    public final void purchaseRCoins(int bookId, String skuId, int chapterIndex, String purchaseToken, String orderId) {
        Intrinsics.checkNotNullParameter(skuId, "skuId");

        NPPurchaseSkuRCoins coins = findSkuRCoins(skuId);
        if (coins == null) {
            return;
        }

        final Ref.ObjectRef disposable = new Ref.ObjectRef();
        // With the 2414 mask, traced in PurchaseCoinsRequest, the request sends chapterIndex 0 and
        // the chapterIndex parameter reaches only the reports. addCount and addStar come from the
        // cached SKU's coin and star counts.
        PurchaseCoinsRequest request = new PurchaseCoinsRequest(
                CampaignStore.INSTANCE.getCampaignInfo(),
                null,
                null,
                null,
                "rcoin",
                null,
                null,
                Integer.valueOf(bookId),
                null,
                coins.getCoinCount(),
                coins.getStarCount(),
                null,
                purchaseToken,
                orderId,
                skuId,
                2414,
                null

        );

        // coins.getPurchaseToken() is read before the overwrite below, so this start report
        // carries the token previously cached for the SKU next to the new one. The end reports run
        // after the overwrite and send the new token in both places. A null coin count is reported
        // as 0.
        PurchaseReporter.reportPurchase(
                PurchaseReporter.instance,
                "purchase_api_start",
                "rcoins_popup",
                coins.getSkuId(),
                null,
                coins.getPurchaseToken(),
                purchaseToken,
                orderId,
                bookId,
                chapterIndex,
                null,
                null,
                0,
                0,
                1,
                coins.getPayType(),
                0,
                coins.getCoinCount() == null ? 0 : coins.getCoinCount().intValue(),
                coins.getEntryType(),
                40456,
                null);

        PurchaseReporter.instance.reportApiStart("purchase_rcoins");

        final long currentTimeMillis = System.currentTimeMillis();
        // purchaseSkuRCoins and coins name the same object, so setters through either name change
        // the entry that is saved.
        NPPurchaseSkuRCoins purchaseSkuRCoins = coins;
        purchaseSkuRCoins.setPurchaseToken(purchaseToken);
        purchaseSkuRCoins.setOrderId(orderId);
        // The map step saves the outcome to the store before the subscriber reports it.
        Observable<ApiResponse<PurchaseUserBalance>> flatMap = PurchaseRepository.INSTANCE.purchaseRCoins(request)
                .map(response -> {
                    Intrinsics.checkNotNullParameter(response, "it");
                    // Error code 40117 is handled the same way as a success
                    if (response.getErrorCode() == 0 || response.getErrorCode() == 40117) {
                        // The flow id comes from the new record id in the response data, or is
                        // null when the data is null. Both branches set the same fields and differ
                        // only in the success flag.
                        PurchaseUserBalance balance = (PurchaseUserBalance) response.getData();
                        purchaseSkuRCoins.setFlowId(balance == null ? null : balance.getNewRecordId());
                        purchaseSkuRCoins.setSuccess(true);
                        purchaseSkuRCoins.setUpdateTime(System.currentTimeMillis());
                        PurchaseSkuRCoinsStore.saveCoins(purchaseSkuRCoins);
                    } else {
                        PurchaseUserBalance balance2 = (PurchaseUserBalance) response.getData();
                        purchaseSkuRCoins.setFlowId(balance2 == null ? null : balance2.getNewRecordId());
                        purchaseSkuRCoins.setSuccess(false);
                        purchaseSkuRCoins.setUpdateTime(System.currentTimeMillis());
                        PurchaseSkuRCoinsStore.saveCoins(purchaseSkuRCoins);
                    }
                    return response;
                });

        disposable.element = flatMap.subscribeOn(Schedulers.io()).subscribe(response -> {
            // Repeats the map step's success test. On the failure branch the entry is saved a
            // second time, still with success false but with a later update time.
            if (response.getErrorCode() == 0 || response.getErrorCode() == 40117) {
                PurchaseReporter.instance.reportApiEnd(
                        "purchase_rcoins",
                        request.toString(),
                        true,
                        System.currentTimeMillis() - currentTimeMillis,
                        0,
                        "",
                        response.getRespTime(),
                        false
                );

                PurchaseReporter.reportPurchase(
                        PurchaseReporter.instance,
                        "purchase_api_end",
                        "rcoins_popup",
                        coins.getSkuId(),
                        null,
                        coins.getPurchaseToken(),
                        purchaseToken,
                        orderId,
                        bookId,
                        chapterIndex,
                        "success",
                        null,
                        0,
                        0,
                        1,
                        coins.getPayType(),
                        0,
                        coins.getCoinCount() == null ? 0 : coins.getCoinCount().intValue(),
                        coins.getEntryType(),
                        39944,
                        null);

            } else {
                PurchaseReporter.instance.reportApiEnd(
                        "purchase_rcoins",
                        request.toString(),
                        false,
                        System.currentTimeMillis() - currentTimeMillis,
                        response == null ? -1 : response.getErrorCode(),
                        response == null || response.getMessage() == null ? "" : response.getMessage(),
                        response.getRespTime(),
                        false
                );

                // The second error-code argument is the numeric code as a string, for example "-1"
                // when response is null.
                PurchaseReporter.reportPurchase(
                        PurchaseReporter.instance,
                        "purchase_api_end",
                        "rcoins_popup",
                        coins.getSkuId(),
                        null,
                        coins.getPurchaseToken(),
                        purchaseToken,
                        orderId,
                        bookId,
                        chapterIndex,
                        "failed",
                        String.valueOf(response == null ? -1 : response.getErrorCode()),
                        0,
                        0,
                        1,
                        coins.getPayType(),
                        0,
                        coins.getCoinCount() == null ? 0 : coins.getCoinCount().intValue(),
                        coins.getEntryType(),
                        38920,
                        null);

                PurchaseUserBalance balance3 = (PurchaseUserBalance) response.getData();
                purchaseSkuRCoins.setFlowId(balance3 == null ? null : balance3.getNewRecordId());
                purchaseSkuRCoins.setSuccess(false);
                purchaseSkuRCoins.setUpdateTime(System.currentTimeMillis());
                PurchaseSkuRCoinsStore.saveCoins(purchaseSkuRCoins);
            }

            disposeQuietly((Disposable) disposable.element);
        }, error -> {

            // Reached when the Observable signals an error instead of a response, for example a
            // failed network call.
            PurchaseReporter.instance.reportApiEnd(
                    "purchase_rcoins",
                    request.toString(),
                    false,
                    System.currentTimeMillis() - currentTimeMillis,
                    PurchaseReporter.instance.getErrorCode4(error),
                    error.getMessage() == null ? "" : error.getMessage(),
                    PurchaseReporter.instance.getRespTime3(error),
                    false
            );

            PurchaseReporter.reportPurchase(
                    PurchaseReporter.instance,
                    "purchase_api_end",
                    "rcoins_popup",
                    coins.getSkuId(),
                    null,
                    coins.getPurchaseToken(),
                    purchaseToken,
                    orderId,
                    bookId,
                    chapterIndex,
                    "failed",
                    String.valueOf(PurchaseReporter.instance.getErrorCode4(error)),
                    0,
                    0,
                    1,
                    coins.getPayType(),
                    0,
                    coins.getCoinCount() == null ? 0 : coins.getCoinCount().intValue(),
                    coins.getEntryType(),
                    38920,
                    null);

            // The fields are set through coins but the save goes through purchaseSkuRCoins.
            // Because both names refer to one object, the saved entry has flow id 0 and success
            // false.
            coins.setFlowId(0L);
            coins.setSuccess(false);
            coins.setUpdateTime(System.currentTimeMillis());
            PurchaseSkuRCoinsStore.saveCoins(purchaseSkuRCoins);

            disposeQuietly((Disposable) disposable.element);
        });
    }

    // Returns the last cached SKU entry whose SKU id matches, or null
    private final NPPurchaseSkuRCoins findSkuRCoins(String skuId) {

        NPPurchaseSkuRCoins skuRCoins = null;
        // The cache is a JSON array under NP_RCOINS_SKU_LIST in the NP_RCOINS_KV store. A missing
        // key yields the empty default, and the method returns null.
        String mmkvRecords = KeyValueStore.Companion.get("NP_RCOINS_KV").getString("NP_RCOINS_SKU_LIST", "");
        if (!TextUtils.isEmpty(mmkvRecords)) {
            try {
                // SkuRCoinsListType gives Gson the generic list type, so the elements are built as
                // NPPurchaseSkuRCoins. A parse failure is printed and the result stays null.
                ArrayList list = (ArrayList) new Gson().fromJson(mmkvRecords, new SkuRCoinsListType().getType());
                if (list != null) {
                    Iterator it = list.iterator();

                    while (it.hasNext()) {
                        NPPurchaseSkuRCoins item = (NPPurchaseSkuRCoins) it.next();

                        // The loop has no break, so later matches overwrite earlier ones: for
                        // entries A, B, A, the third is returned. Because skuId is non-null,
                        // entries with a null SKU id never match.
                        if (Intrinsics.areEqual(skuId, item.getSkuId())) {
                            skuRCoins = item;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return skuRCoins;
    }


    /**
     * Accepts null and subscriptions that are already disposed, so every handler can call it
     * without checks.
     */
    private final void disposeQuietly(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
