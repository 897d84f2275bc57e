package app.discover.adapter;

public interface AckPurchaseCallback extends PurchaseCallback3 {
    void onAck();
}
