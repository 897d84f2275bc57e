/*
 * Posts an order as a JSON body to the billing base URL plus "/b/pay/order/v2" and records BI
 * events around the upload: one when the request is queued and one on success or failure.
 * Completion arrives on the main thread through ApiBase and HttpClient, and the caller's callback
 * runs before the event is tracked.
 */
package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

class OrderSenderImpl extends ApiBase implements OrderSender {
    @Override
    public void sendOrder(final OrderInfo orderInfoExt, final RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderInfoExt.getOrderId());
        params.put("product_id", orderInfoExt.getProductId());
        params.put("goods_price", "" + orderInfoExt.getPriceValue());
        params.put("price_locale", orderInfoExt.getPriceCurrencyCode());
        params.put("mcc", "" + orderInfoExt.getMcc());
        params.put("pay_type", "PlayStore");
        params.put("purchase_token", orderInfoExt.getPurchaseToken());
        // Prices and mcc go in as strings while subscribed stays a JSON boolean; goods_price uses
        // the rounded two-decimal value.
        params.put("subscribed", orderInfoExt.isSubscribed());

        // Passing null parameters leaves the URL without a query string; all data travels in the
        // body.
        Request.Builder requestBuilder = newRequestBuilder(getOrderUrl() + "/order/v2",null);
        requestBuilder.post(toRequestBody(params));

        BiTracker.getInstance().track("mwk_purchase_sendto_server");
        enqueue(requestBuilder.build(), new RequestCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
                HashMap booster = new HashMap();
                booster.put("order_id", orderInfoExt.getOrderId());
                booster.put("product_id", orderInfoExt.getProductId());
                booster.put("goods_price", "" + orderInfoExt.getPriceValue());
                booster.put("price_locale", orderInfoExt.getPriceCurrencyCode());
                booster.put("mcc", "" + orderInfoExt.getMcc());
                booster.put("pay_type", "PlayStore");
                booster.put("purchase_token", orderInfoExt.getPurchaseToken());
                booster.put("subscribed", orderInfoExt.isSubscribed());
                BiTracker.getInstance().track("mwk_purchase_sendto_server_success", booster);
            }

            @Override
            public void onFailure(ApiException3 apiException) {
                callback.onFailure(apiException);
                HashMap booster = new HashMap();
                booster.put("order_id", orderInfoExt.getOrderId());
                booster.put("product_id", orderInfoExt.getProductId());
                booster.put("goods_price", "" + orderInfoExt.getPriceValue());
                booster.put("price_locale", orderInfoExt.getPriceCurrencyCode());
                booster.put("mcc", "" + orderInfoExt.getMcc());
                booster.put("pay_type", "PlayStore");
                booster.put("purchase_token", orderInfoExt.getPurchaseToken());
                booster.put("subscribed", orderInfoExt.isSubscribed());
                booster.put("record", apiException.getErrorCode());
                BiTracker.getInstance().track("mwk_purchase_sendto_server_fail", booster);
            }
        });
    }

    public String getOrderUrl() {
        return getBaseUrl() + "/b/pay";
    }
}
