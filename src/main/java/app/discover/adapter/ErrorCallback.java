package app.discover.adapter;

/**
 * What the error page (ErrorFragment) hands its taps to: its retry text and its top bar's back
 * arrow.
 */
public interface ErrorCallback {
    void onRetry();

    void onBack();
}
