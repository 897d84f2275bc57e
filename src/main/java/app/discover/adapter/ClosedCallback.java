package app.discover.adapter;

/** Told when the ad has been closed; the ad slot holds it as its second callback. */
public interface ClosedCallback extends SecondCallback {
    void onClosed();

    @Override
    default void onComplete() {
        onClosed();
    }
}
