package app.discover.adapter;

public enum RewardType {
    NonRewarded,
    Rewarded;

    /**
     * Builds a new array on every call, so callers may change it.
     */
    public static RewardType[] all() {
        return new RewardType[]{
                RewardType.NonRewarded, RewardType.Rewarded
        };
    }
}
