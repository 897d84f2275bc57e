package app.discover.adapter;

/**
 * Launch page events. onFinish, onSkip, onPauseEvent and onTimeout default to no-ops.
 */
public interface LaunchListener {
    void onStart();

    boolean canShow();

    default void onFinish() {
    }

    default void onSkip() {
    }

    default void onPauseEvent() {
    }

    default void onTimeout() {
    }
}
