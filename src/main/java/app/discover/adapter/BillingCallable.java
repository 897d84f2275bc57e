/*
 * Callable that passes its three stored values to BillingClientImpl.zzk when run and returns null,
 * so that call can be handed to an executor.
 */
package app.discover.adapter;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;

public final class BillingCallable implements Callable {
    public final BillingClientImpl billingClient;
    public final BillingListener listener;
    public final BillingParams params;

    public BillingCallable(BillingClientImpl billingClient, BillingListener listener, BillingParams params) {
        this.billingClient = billingClient;
        this.listener = listener;
        this.params = params;
    }

    /**
     * Any exception from zzk propagates to whatever runs this callable.
     */
    @Override
    public final Object call() throws Exception {
        billingClient.zzk(listener, params);
        return null;
    }
}
