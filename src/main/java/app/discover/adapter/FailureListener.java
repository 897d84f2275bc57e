package app.discover.adapter;

/** Told when an ad request task has failed to load its ad. */
public interface FailureListener {
    void onFailure();
}
