package app.discover.adapter;

/**
 * Launch page events. onFinish, onSkip, onPauseEvent and onTimeout default to no-ops in
 * LaunchListener$_CC.
 */
public interface LaunchListener {
    void onStart();

    boolean canShow();

    void onFinish();

    void onSkip();

    void onPauseEvent();

    void onTimeout();
}
