/*
 * Builds an ad request from the injected provider and asks the ads SDK to generate query info for
 * it. Results are delivered asynchronously to the given success and error callbacks through
 * QueryInfoCallback.
 */
package app.discover.adapter;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

/** 信号查询生成器：为插屏或激励广告生成查询信息。 */
public class SignalQueryProvider extends BaseSignalProvider implements QueryGenerator {
    private RequestProvider requestProvider;

    public SignalQueryProvider(RequestProvider provider) {
        this.requestProvider = provider;
    }

    @Override
    public void generateQueryInfo(Context context, String nodeId, boolean inArea,
                                  SignalCallback queryCallback, ErrorCallback errorCallback) {
        AdRequest request = this.requestProvider.buildRequest();
        // inArea true selects the interstitial format, and false selects rewarded.
        AdFormat format = inArea ? AdFormat.INTERSTITIAL : AdFormat.REWARDED;
        // The two callbacks are combined into one pair, so success and failure each reach their
        // own handler, with nodeId attached to successes.
        QueryInfo.generate(context, format, request,
                new QueryInfoCallback(nodeId, new CallbackPair<>(queryCallback, errorCallback)));
    }
}
