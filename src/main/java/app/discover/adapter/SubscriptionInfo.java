package app.discover.adapter;

public interface SubscriptionInfo extends ProductInfo2 {
    boolean isActive();

    void renew();

    void cancel();

    /** True once the ad request task has ended, loaded or not. */
    boolean isDone();

    void setSuccessListener(SuccessListener listener);

    void setFailureListener(FailureListener listener);

    /** Starts the ad request task; it ends by telling one of its listeners. */
    void start();
}
