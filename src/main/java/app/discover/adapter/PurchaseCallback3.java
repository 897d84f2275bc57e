package app.discover.adapter;

public interface PurchaseCallback3 {
    void onSuccess();
    void onFailure();
}
