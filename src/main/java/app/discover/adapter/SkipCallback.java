package app.discover.adapter;

/** Told when the user skips an embedded ad. */
public interface SkipCallback {
    void onSkip();
}
