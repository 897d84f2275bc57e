package app.discover.adapter;

/** Hears the splash counter: the user skipped it, or it went away by itself (which ends the splash the same way). */
public interface SplashListener {
    void onSkip();

    default void onDismiss() {
        onSkip();
    }
}
