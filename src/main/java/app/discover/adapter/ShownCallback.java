package app.discover.adapter;

/** Told when the ad has come on screen; the ad slot holds it as its first callback. */
public interface ShownCallback extends FirstCallback {
    void onShown();

    @Override
    default void onComplete() {
        onShown();
    }
}
