/*
 * Names each pop ad placement with an ad type string and an ad source string;
 * PopAdManager.getAdSource and its reports read the source.
 */
package app.discover.adapter;

public enum PopAdType {
    POP_AD_CHAPTER_END("read_chapter_end", "reader"),
    POP_AD_CHAPTER_UNLOCK_BACKUP("read_rest_F", "reader"),
    POP_AD_TASK_CLAIM("task_claim_pop", "task_claim_pop"),
    POP_AD_LAUNCH_MAX("launch_max_bidding", "launch"),
    POP_AD_READER_REWARD_AFTER("read_reward_after", "reader"),
    POP_AD_READER_CHAPTER_SPLIT("readict_android_session_F", "reader_chapter_split");

    private final String adSource;
    private final String adType;

    /**
     * Arguments come as adType then adSource, so POP_AD_LAUNCH_MAX has adType launch_max_bidding
     * and adSource launch.
     */
    PopAdType(String adType, String adSource) {
        this.adType = adType;
        this.adSource = adSource;
    }

    public final String getAdSource() {
        return this.adSource;
    }

    public final String getAdType() {
        return this.adType;
    }
}
