/*
 * Persists and looks up ad frequency-control configs in a local LiteOrm database, keyed by the
 * user_id column. save calls findByUserId to decide between updating an existing row and inserting
 * a new one. It stamps the current time on each saved config, which is what lets findLatest,
 * picking the newest row with a positive last_update_time, return it.
 */
package app.discover.adapter;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAdsConfig;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class AdsConfigStore {
    public static final AdsConfigStore INSTANCE = new AdsConfigStore();

    private AdsConfigStore() {
    }

    /**
     * Returns false for null input or when the database call throws, logging the failure message
     * under the frequency-control tag; otherwise returns true.
     */
    public static final boolean save(NPAdsConfig config) {
        if (config == null) {
            return false;
        }
        String userIdentifier = config.getUserIdentifier();
        // A null user identifier is looked up as the empty string, because findByUserId rejects
        // null.
        NPAdsConfig existing = findByUserId(userIdentifier == null ? "" : userIdentifier);
        try {
            config.setLastUpdateTime(System.currentTimeMillis());
            if (existing != null) {
                // A non-positive request time on the incoming config is treated as unset, so the
                // stored row's value is carried over instead of being overwritten with zero.
                if (config.getLastRequestTime() <= 0) {
                    config.setLastRequestTime(existing.getLastRequestTime());
                }
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm != null) {
                    liteOrm.update(config);
                }
            } else {
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm != null) {
                    liteOrm.insert(config);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            String message = e.getMessage();
            AppLogger.log("NP_AD_FREQUENCY_CONTROL", "save ads config to local failed, " + (message != null ? message : ""));
            return false;
        }
    }

    /**
     * Returns the first row whose user_id equals the key, or null when none matches or no LiteOrm
     * instance is available.
     */
    public static final NPAdsConfig findByUserId(String uniqueKey) {
        Intrinsics.checkNotNullParameter(uniqueKey, "uniqueKey");
        QueryBuilder queryBuilder = new QueryBuilder(NPAdsConfig.class).whereEquals("user_id", uniqueKey);
        Intrinsics.checkNotNullExpressionValue(queryBuilder, "QueryBuilder(NPAdsConfig\u2026als(\"user_id\", uniqueKey)");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList<NPAdsConfig> arrayList = liteOrm == null ? null : liteOrm.query(queryBuilder);
        if (arrayList != null && arrayList.size() > 0) {
            return arrayList.get(0);
        }
        return null;
    }

    public static final NPAdsConfig findLatest() {
        // Only rows stamped by save have a positive last_update_time. Descending order puts the
        // most recent first, and up to ten rows are fetched although only the first is used.
        QueryBuilder availableCache = new QueryBuilder(NPAdsConfig.class).whereGreaterThan("last_update_time", 0).appendOrderDescBy("last_update_time").limit(0, 10);
        Intrinsics.checkNotNullExpressionValue(availableCache, "QueryBuilder(NPAdsConfig\u2026            .limit(0, 10)");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList<NPAdsConfig> arrayList = liteOrm == null ? null : liteOrm.query(availableCache);
        if (arrayList != null && arrayList.size() > 0) {
            return arrayList.get(0);
        }
        return null;
    }
}
