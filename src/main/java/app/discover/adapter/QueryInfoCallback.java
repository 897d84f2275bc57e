/*
 * Bridges the ads SDK's asynchronous query-info generation to a QueryResultCallback, tagging
 * success results with the ad unit id supplied at construction.
 */
package app.discover.adapter;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

/** QueryInfo异步生成回调：连接生成结果与统一回调。 */
public class QueryInfoCallback extends QueryInfoGenerationCallback {
    private String adUnitId;
    private QueryResultCallback queryCallback;

    public QueryInfoCallback(String unitId, QueryResultCallback callback) {
        this.adUnitId = unitId;
        this.queryCallback = callback;
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        // Passes the stored unit id along with both the query string and the whole QueryInfo
        // object, so receivers can use either one.
        queryCallback.onQueryResult(this.adUnitId, queryInfo.getQuery(), queryInfo);
    }

    @Override
    public void onFailure(String errorMsg) {
        queryCallback.onQueryError(errorMsg);
    }
}
