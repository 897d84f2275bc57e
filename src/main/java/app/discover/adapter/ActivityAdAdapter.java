package app.discover.adapter;

/** A loaded rewarded full-screen ad: beside impression, click and close it reports whether the reward was earned. */
public abstract class ActivityAdAdapter extends BaseAdWrapper {
    /** The ad ran to its end: its reward (amount and type, as the network gives them) is earned. */
    public void onReward(float amount, String type) {
        AdLifecycle lifecycle = getLifecycle();
        if (lifecycle != null) {
            lifecycle.onReward(amount, type);
        }
    }

    /** The ad was closed before it earned its reward. */
    public void onRewardSkipped() {
        AdLifecycle lifecycle = getLifecycle();
        if (lifecycle != null) {
            lifecycle.onRewardSkipped();
        }
    }
}
