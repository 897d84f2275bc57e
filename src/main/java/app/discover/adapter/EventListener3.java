package app.discover.adapter;

public interface EventListener3 {

    void onSuccess();

    void onFailure();
}
