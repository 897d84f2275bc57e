package app.discover.adapter;

/**
 * Receives the billing response code of setting up the billing service.
 */
public interface InitListener {
    void onInitFinished(int responseCode);
}
