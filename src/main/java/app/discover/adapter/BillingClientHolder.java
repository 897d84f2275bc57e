/*
 * Owns a PurchaseReceiver made in the constructor from this holder, the given listeners and the
 * options, plus the Context passed in. register subscribes that receiver with this Context and
 * unregister removes it with the same Context, so both calls belong on one holder. getClient reads
 * the update listener back from the receiver.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.IntentFilter;

/** 计费客户端入口 */
public final class BillingClientHolder {
    private final PurchaseReceiver helper;
    private final Context context;

    public BillingClientHolder(Context context, BillingCallback callback, BillingOptions fetch) {
        this.context = context;
        helper = new PurchaseReceiver(this, null, fetch, null);
    }

    public BillingClientHolder(Context context, PurchaseUpdateListener client, AlternativeBillingListener alternativeListener, BillingOptions fetch) {
        this.context = context;
        helper = new PurchaseReceiver(this, client, alternativeListener, fetch, null);
    }

    public final PurchaseUpdateListener getClient() {
        return PurchaseReceiver.getListener(helper);
    }

    public final BillingCallback getCallback() {
        PurchaseReceiver.getCallback(helper);
        return null;
    }

    /**
     * Both actions go into one IntentFilter, so a single registration on the receiver covers both
     * intents.
     */
    public final void register() {
        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        helper.register(context, filter);
    }

    public final void unregister() {
        helper.unregister(context);
    }

    static PurchaseReceiver getHelper(BillingClientHolder holder) {
        return holder.helper;
    }
}
