/*
 * Stores each product's SKU type in the "bi_sku_type" preferences store and reads it back as
 * either "subs" or "inapp".
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;

class SkuTypeCache {
    private SharedPrefsStore store;

    public SkuTypeCache(Context context) {

        store = new SharedPrefsStore(context, "bi_sku_type");

    }

    public void putSkuType(String productId, String skuType) {
        if (TextUtils.isEmpty(productId)) return;

        store.putString2(productId, skuType);
    }

    public String getSkuType(String productId) {
        String skuType = store.getString(productId, "");

        // Any stored value other than "subs" is reported as "inapp".
        if (TextUtils.equals(skuType, "subs")) {
            return "subs";
        } else {
            return "inapp";
        }

    }

}
