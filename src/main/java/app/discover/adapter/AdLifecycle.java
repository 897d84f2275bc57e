package app.discover.adapter;

/**
 * Hears what happens to a loaded ad once its network hands it over (AdComponent.attach): the ad item that holds
 * the ad reports its impression, click and close from here.
 */
public interface AdLifecycle {
    /** The ad was seen. */
    void onExpose();

    /** The ad was clicked. */
    void onClose();

    /** The ad was closed; it shows no more. */
    void onFinish();

    /** A rewarded ad ran to its end and grants its reward; an ad item that grants none ignores it. */
    default void onReward(float amount, String type) {
    }

    /** A rewarded ad was closed before it earned its reward. */
    default void onRewardSkipped() {
    }
}
