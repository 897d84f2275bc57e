/*
 * Stores and reads NOfflineBookPurchase rows through LiteOrm, keyed by purchase_id. savePurchase
 * looks up an existing row with findPurchase and then either updates it or inserts a new one.
 */
package app.discover.adapter;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookPurchase;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * 管理离线购买功能
 */
public final class OfflinePurchaseDao {
    public static final OfflinePurchaseDao INSTANCE = new OfflinePurchaseDao();

    public static final boolean savePurchase(NOfflineBookPurchase purchase) {
        if (purchase == null) {
            return false;
        }

        boolean successful = false;
        // A null order id is looked up as the empty string. This lookup runs outside the try, so a
        // query failure reaches the caller.
        NOfflineBookPurchase existing = findPurchase(purchase.getPurchaseOrderId() == null ? "" : purchase.getPurchaseOrderId());

        try {
            if (existing != null) {
                // A purchase time of 0 or less is taken from the stored row, so an update does not
                // lose it. Every other field is overwritten by the incoming object.
                if (purchase.getPurchaseTime() <= 0L) {
                    purchase.setPurchaseTime(existing.getPurchaseTime());
                }

                LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
                if (orm != null){
                    orm.update(purchase);
                }
            } else {
                LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
                if (orm != null){
                    orm.insert(purchase);
                }
            }
            // This point is also reached when no LiteOrm is available and nothing was written, so
            // true does not prove a write.
            successful = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return successful;
    }

    /**
     * 查询购买单
     */
    public static final NOfflineBookPurchase findPurchase(String purchaseOrderId) {
        Intrinsics.checkNotNullParameter(purchaseOrderId, "uniqueKey");

        QueryBuilder queryBuilder = new QueryBuilder(NOfflineBookPurchase.class).whereEquals("purchase_id", purchaseOrderId);
        Intrinsics.checkNotNullExpressionValue(queryBuilder, "QueryBuilder(NOfflineBoo\u2026\"purchase_id\", uniqueKey)");

        LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList results = orm == null ? null : orm.query(queryBuilder);
        // Only the first match is returned. The result is null when the database is unavailable or
        // nothing matches.
        return results != null && results.size() > 0 ? (NOfflineBookPurchase)results.get(0) : (NOfflineBookPurchase)null;
    }

    private OfflinePurchaseDao() {
    }
}
