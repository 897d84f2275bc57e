/*
 * A ProductInfo2 that also takes a receipt, a token, a progress listener and a context, and checks
 * readiness against a Context.
 */
package app.discover.adapter;

import android.content.Context;

public interface PurchaseItem extends ProductInfo2 {
    void setReceipt(String receipt);

    void setToken(String token);

    void setProgressListener(ProgressListener listener);

    boolean isReady(Context context);

    /** The screen the ad shows over. */
    void setContext(Context context);
}
