/*
 * Keeps pending orders in a shared-preferences file, one JSON string per key made of "orderId_"
 * plus the order id. saveOrder stamps the write time and overwrites any earlier entry for the same
 * order. loadOrders returns only older, still-valid entries and removes entries that are
 * unreadable or no longer valid.
 */
package app.discover.adapter;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 购买订单记录的本地存储
 */
class OrderRecordStore {
    private SharedPrefsStore store;

    public OrderRecordStore(Context context) {
        store = new SharedPrefsStore(context, "bi_purchase_record");
    }

    /**
     * 获取在 expiredAt 之前写入且仍有效的购买记录
     * @param expiredAt 截止时间
     * @return
     */
    public List<OrderInfo> loadOrders(long expiredAt) {
        List<OrderInfo> records = new ArrayList<>();
        Map<String, ?> map = store.getAll();
        if (map != null && !map.isEmpty()) {
            Set<? extends Map.Entry<String, ?>> set = map.entrySet();
            for (Map.Entry<String, ?> entry : set) {
                Object value = entry.getValue();
                boolean valid = false;
                if (value instanceof String) {
                    try {
                        OrderInfo record = GsonUtils.fromJson((String) value, OrderInfo.class);
                        // For example, with expiredAt 2000, a record written at 1000 is returned
                        // if valid and deleted if not, while one written at 3000 is kept but not
                        // returned.
                        if (record.getUpdateTimeMills() < expiredAt) {
                            if (record.isValid()) {
                                records.add(record);
                                valid = true;
                            }
                        } else {
                            // 较新的记录暂不返回,但保留
                            valid = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Non-string values and JSON that fails to parse also reach this point and are
                // removed.
                if (!valid) {
                    // 无效的数据, key 已带有前缀
                    store.remove2(entry.getKey());
                }
            }
        }
        return records;
    }

    public void saveOrder(OrderInfo record) {
        try {
            // 更新时间
            record.setUpdateTimeMills(System.currentTimeMillis());
            // The update time is set before serializing so that the stored JSON carries it; if
            // serialization fails, nothing is written and the earlier entry stays.
            store.putString2("orderId_" + record.getOrderId(), record.buildJsonStr());
        } catch (IOException e) {
            BillingLog.info("enqueue: exception occur when build orderInfoExt json");
            e.printStackTrace();
        }
    }

    public void removeOrder(String orderId) {
        store.remove2("orderId_" + orderId);
    }
}
