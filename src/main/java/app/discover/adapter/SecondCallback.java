package app.discover.adapter;

/** The second callback an ad slot holds; told when the shown ad is done. */
public interface SecondCallback {
    void onComplete();
}
