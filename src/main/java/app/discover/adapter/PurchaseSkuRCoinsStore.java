/*
 * Persists NPPurchaseSkuRCoins records through the LiteOrm instance from LiteOrmHelper and queries
 * them back. saveCoins looks for an existing row first by flow id through findByFlowId, then by
 * order id or purchase token through findByOrderOrToken, and either updates it or inserts a new
 * one. listPendingRedeems returns rows still awaiting redemption. Each method treats a missing
 * LiteOrm instance as an empty result or a skipped write rather than an error.
 */
package app.discover.adapter;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseSkuRCoinsStore {
    public static final PurchaseSkuRCoinsStore instance = new PurchaseSkuRCoinsStore();

    private PurchaseSkuRCoinsStore() {
    }

    // Updates the stored record matched by flow id (or else by order id / purchase token),
    // keeping the larger coin count; inserts the record when none matches.
    public static final boolean saveCoins(NPPurchaseSkuRCoins coins) {
        if (coins == null) {
            return false;
        } else {
            // Runs before the flow id check, so the redeem status is set on the passed object even
            // when the method then returns false. A null coin count compares as 0.
            coins.setRedeemRCoinsStatus(Intrinsics.areEqual(coins.getRedeemedRCoinsCount(), Long.valueOf(coinCount(coins))));
            if (coins.getFlowId() == null) {
                return false;
            } else {
                // The lookups here run outside the try block, so a query exception propagates to
                // the caller instead of returning false.
                String flowId = String.valueOf(coins.getFlowId());

                NPPurchaseSkuRCoins skuRCoins = findByFlowId(flowId);
                if (skuRCoins == null) {
                    // Null ids become empty strings because findByOrderOrToken rejects null
                    // arguments.
                    String orderId = coins.getOrderId();
                    if (orderId == null) {
                        orderId = "";
                    }

                    String token = coins.getPurchaseToken();
                    if (token == null) {
                        token = "";
                    }

                    skuRCoins = findByOrderOrToken(orderId, token);
                }

                try {
                    if (skuRCoins != null) {
                        // Never lowers a stored count: stored 50 with incoming 30 saves 50, while
                        // incoming 80 saves 80.
                        if (coinCount(coins) < coinCount(skuRCoins)) {
                            coins.setCoinCount(skuRCoins.getCoinCount());
                        }
                        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                        if (liteOrm != null) {
                            liteOrm.update(coins);
                        }
                    } else {
                        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                        if (liteOrm != null)
                            liteOrm.insert(coins);
                    }

                    // Also reached when getLiteOrm() returns null, so true does not prove that a
                    // row was written.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
    }

    /**
     * Treats a null count as 0 so comparisons never unbox null.
     */
    private static int coinCount(NPPurchaseSkuRCoins coins) {
        return coins.getCoinCount() == null ? 0 : coins.getCoinCount();
    }

    public static final NPPurchaseSkuRCoins findByFlowId(String uniqueKey) {
        Intrinsics.checkNotNullParameter(uniqueKey, "uniqueKey");
        QueryBuilder queryBuilder = new QueryBuilder<NPPurchaseSkuRCoins>(
                NPPurchaseSkuRCoins.class).whereEquals("sku_purchase_flow_id", uniqueKey);
        Intrinsics.checkNotNullExpressionValue(queryBuilder, "QueryBuilder(NPPurchaseS\u2026hase_flow_id\", uniqueKey)");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        // With several matching rows only the first returned is used. A null ORM or an empty
        // result gives null.
        ArrayList list = liteOrm == null ? null : liteOrm.query(queryBuilder);
        if (list != null && list.size() > 0) {
            return (NPPurchaseSkuRCoins) list.get(0);
        } else {
            return null;
        }
    }

    public static final NPPurchaseSkuRCoins findByOrderOrToken(String orderId, String token) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(token, "token");
        QueryBuilder queryBuilder = new QueryBuilder<NPPurchaseSkuRCoins>(
                NPPurchaseSkuRCoins.class).whereEquals("purchase_token", token).whereAppendOr().whereEquals("orderId", orderId);
        Intrinsics.checkNotNullExpressionValue(queryBuilder, "QueryBuilder(NPPurchaseS\u2026quals(\"orderId\", orderId)");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList list = liteOrm == null ? null : liteOrm.query(queryBuilder);
        if (list != null && list.size() > 0) {
            return (NPPurchaseSkuRCoins) list.get(0);
        } else {
            return null;
        }
    }

    public static final ArrayList<NPPurchaseSkuRCoins> listPendingRedeems() {
        // Pending means not yet redeemed, with a positive purchase time and a positive coin count.
        QueryBuilder queryBuilder = new QueryBuilder<NPPurchaseSkuRCoins>(
                NPPurchaseSkuRCoins.class).whereEquals("redeem_rcoins_status", false)
                        .whereAppendAnd().whereGreaterThan("purchase_time", 0)
                        .whereAppendAnd().whereGreaterThan("rCoinsCount", 0);
        Intrinsics.checkNotNullExpressionValue(queryBuilder, "QueryBuilder(NPPurchaseS\u2026terThan(\"rCoinsCount\", 0)");
        ArrayList list = null;
        try {
            LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
            if (liteOrm != null) {
                list = liteOrm.query(queryBuilder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns null rather than an empty list when the ORM is missing or the query throws, so
        // callers must check for null.
        return list;
    }
}
