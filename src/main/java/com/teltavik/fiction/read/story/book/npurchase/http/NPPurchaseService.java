package com.teltavik.fiction.read.story.book.npurchase.http;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseOrderList;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuResponse;

import app.discover.adapter.ApiResponse;
import app.discover.adapter.EmptyResponse;
import app.discover.adapter.PurchaseCoinsRequest;
import app.discover.adapter.PurchaseConsumeRequest;
import app.discover.adapter.PurchaseRequest;
import app.discover.adapter.PurchaseUserBalance;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's coin store: the packages on sale, the store orders not yet booked, and booking a
 * store purchase as coins.
 */
public interface NPPurchaseService {

    @POST("a/api/go/purchase/sku_conf")
    Observable<ApiResponse<NPPurchaseSkuResponse>> queryRCoinsPurchaseInfo(@Body PurchaseRequest bean);

    @POST("a/api/go/purchase/unconsumed_orders")
    Observable<ApiResponse<NPPurchaseOrderList>> queryUnConsumedOrderList(@Body PurchaseRequest bean);

    @POST("a/api/go/purchase/consumed_orders")
    Observable<EmptyResponse> syncConsumedOrderList(@Body PurchaseConsumeRequest bean);

    @POST("a/api/s/motivation/add_coin")
    Observable<ApiResponse<PurchaseUserBalance>> purchaseRCoins(@Body PurchaseCoinsRequest bean);
}
