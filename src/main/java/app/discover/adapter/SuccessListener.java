package app.discover.adapter;

/** Told when an ad request task has loaded its ad. */
public interface SuccessListener {
    void onSuccess();
}
