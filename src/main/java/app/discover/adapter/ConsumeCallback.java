package app.discover.adapter;

/**
 * Receives the billing response code of consuming a purchase, with its token.
 */
public interface ConsumeCallback {
    void onBillingConsumeResponse(int responseCode, String purchaseToken);
}
