/*
 * Wraps the purchase service interface in one shared instance and exposes four calls. Each call
 * turns a request into an RxJava Observable with a response transformer applied. The service is
 * built once from a Retrofit instance during class initialization and is shared by every call.
 * Callers such as RCoinPurchaseManager choose the scheduler and subscribe.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.http.NPPurchaseService;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseOrderList;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuResponse;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public final class PurchaseRepository {
    public static final PurchaseRepository INSTANCE = new PurchaseRepository();
    /**
     * Assigned only in the static block below, which completes before any method of the class can
     * run.
     */
    private static final NPPurchaseService service;

    private PurchaseRepository() {
    }

    static {
        // Runs once, when the class is first initialized. If building the service throws,
        // initialization fails and every later use of PurchaseRepository fails too.
        Object create = RetrofitProvider.INSTANCE
                .createRetrofit(UrlUtils.buildBaseUrl(false)).create(NPPurchaseService.class);
        Intrinsics.checkNotNullExpressionValue(create, "NHttpServiceFactory\n    …chaseService::class.java)");
        service = (NPPurchaseService) create;
    }

    public final Observable<ApiResponse<NPPurchaseSkuResponse>> queryRCoinsInfo(PurchaseRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");

        // Changes the caller's request in place before sending it, replacing its experiment groups
        // with whatever FeatureFlags.filterExpGroups returns.
        request.setExpGroups(FeatureFlags.INSTANCE.filterExpGroups(request.getExpGroups()));
        Observable compose = service.queryRCoinsPurchaseInfo(request)
                .compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(compose, "api.queryRCoinsPurchaseI…mpose(NHttpTransformer())");
        return compose;
    }

    public final Observable<ApiResponse<NPPurchaseOrderList>> queryUnconsumedOrders(PurchaseRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");

        Observable compose = service.queryUnConsumedOrderList(request).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(compose, "api.queryUnConsumedOrder…mpose(NHttpTransformer())");
        return compose;
    }

    public final Observable<EmptyResponse> syncConsumedOrders(PurchaseConsumeRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");

        // Uses ResponseCheckTransformer instead of ResponseCodeTransformer and emits EmptyResponse
        // instead of an ApiResponse wrapper.
        Observable compose = service.syncConsumedOrderList(requestBean).compose((ObservableTransformer) new ResponseCheckTransformer());
        Intrinsics.checkNotNullExpressionValue(compose, "api.syncConsumedOrderLis…(NHttpEmptyTransformer())");
        return compose;

    }

    /**
     * RCoinPurchaseManager decides success from the error code of the ApiResponse emitted here.
     */
    public final Observable<ApiResponse<PurchaseUserBalance>> purchaseRCoins(PurchaseCoinsRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable compose = service.purchaseRCoins(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(compose, "api.purchaseRCoins(reque…mpose(NHttpTransformer())");
        return compose;
    }
}
