/*
 * Keeps purchases in a shared-preferences file keyed by the bare order id, one JSON string per
 * entry. Loading returns every entry that parses, with no validity filter, and deletes the rest;
 * saving the same order id again replaces the entry.
 */
package app.discover.adapter;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * app 内购买相关记录本地存储的类
 */
class PurchaseStore {

    private SharedPrefsStore store;

    public PurchaseStore(Context context) {
        store = new SharedPrefsStore(context, "bi_purchase");
    }

    public List<PurchaseInfo> loadPurchases() {
        List<PurchaseInfo> records = new ArrayList<>();

        Map<String, ?> map = store.getAll();
        if (map != null && !map.isEmpty()) {
            Set<? extends Map.Entry<String, ?>> set = map.entrySet();
            // 非法的key
            List<String> invalidKeys = new ArrayList<>();
            for (Map.Entry<String, ?> entry : set) {
                Object value = entry.getValue();
                boolean valid = false;
                if (value instanceof String) {
                    try {
                        PurchaseInfo record = GsonUtils.fromJson(
                                (String) value, PurchaseInfo.class);
                        records.add(record);
                        valid = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!valid) {
                    invalidKeys.add(entry.getKey());
                }
            }

            // Removal waits until iteration ends so the map is not changed mid-loop;
            // removePurchase works here because the keys are the bare order ids.
            for (String key : invalidKeys) {
                // 移除非法数据
                removePurchase(key);
            }
        }
        return records;
    }

    public void savePurchase(PurchaseInfo purchaseInfo) {
        try {
            // Unlike OrderRecordStore, no prefix is added, so the key equals the order id that is
            // passed to removePurchase.
            store.putString2(purchaseInfo.getOrderId(), GsonUtils.toJson(purchaseInfo));
        } catch (IOException e) {
            BillingLog.info("enqueue: exception occur when build orderInfoExt json");
            e.printStackTrace();
        }
    }

    public void removePurchase(String orderId) {
        store.remove2(orderId);
    }
}
