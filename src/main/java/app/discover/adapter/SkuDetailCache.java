/*
 * Persists SkuDetail objects as JSON in the "bi_sku_detail" preferences store, keyed by product
 * id, stamping the update time on each save.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

class SkuDetailCache {
    private SharedPrefsStore store;

    public SkuDetailCache(Context context) {

        store = new SharedPrefsStore(context, "bi_sku_detail");

    }

    public void saveSkuDetail(SkuDetail detail) {
        // Details without a product id are dropped, since the id is the key.
        if (detail == null || TextUtils.isEmpty(detail.getProductId())) return;

        try {
            detail.setLastUpdateTime(System.currentTimeMillis());

            store.putString2(detail.getProductId(), GsonUtils.toJson(detail));

        } catch (IOException e) {
            // A write failure is only printed, and the caller is not told.
            e.printStackTrace();
        }
    }

    public SkuDetail getSkuDetail(String productId) {
        String val = store.getString(productId, "");

        if (val != null) {
            try {
                // A parse failure is printed and yields null, so callers treat it as a missing
                // detail.
                return GsonUtils.fromJson(val, SkuDetail.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

}
