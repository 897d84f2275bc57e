package app.discover.adapter;

public interface SubscriptionInfo extends ProductInfo2 {
    boolean isActive();

    void renew();

    void cancel();
}
