package app.discover.adapter;

/** The first callback an ad slot holds; told when the shown ad is done. */
public interface FirstCallback {
    void onComplete();
}
