/*
 * Stand-in backend (see BackendServer): the coin store of NPPurchaseService. It lists the coin
 * packages of its data set. Store purchases are booked as coins by add_coin (CoinsApi), which
 * refuses them all, so the user never holds an order to consume.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.BackendServer.Call;
import stubserver.BackendServer.Envelope;

final class PurchaseApi {

    private PurchaseApi() {
    }

    static void register(BackendServer s) {
        s.route("a/api/go/purchase/sku_conf", Envelope.DATA, PurchaseApi::skuConf);
        s.route("a/api/go/purchase/unconsumed_orders", Envelope.DATA, PurchaseApi::unconsumed);
        s.route("a/api/go/purchase/consumed_orders", Envelope.DATA, PurchaseApi::consumed);
    }

    /** The packages as NPPurchaseSkuResponse reads them, and whether the user has bought before. */
    private static Object skuConf(Call c) {
        JsonArray skus = new JsonArray();
        JsonArray ids = new JsonArray();
        for (JsonObject p : c.state.lib.coinPackages) {
            skus.add(p.deepCopy());
            ids.add(Json.string(p, "product_id"));
        }
        int bought = c.user.orders.isEmpty() ? 0 : 1;
        return Json.obj("sku_conf", skus, "sku_ids_list", ids, "has_purchased", bought, "has_purchased_rcoin", bought);
    }

    /** The user's booked orders the app has not reported consumed, as NPPurchaseOrderList reads them. */
    private static Object unconsumed(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject o : c.user.orders) {
            if (!c.user.consumedOrders.contains(Json.string(o, "order_id"))) {
                out.add(o.deepCopy());
            }
        }
        return Json.obj("orders", out);
    }

    private static Object consumed(Call c) {
        c.user.consumedOrders.addAll(Json.strings(c.body, "order_ids"));
        return null;
    }
}
