/*
 * Lists rewarded ad placements, each pairing an ad type string with an ad source string.
 */
package app.discover.adapter;

public enum RewardAdType {
    REWARD_AD_CHAPTER_UNLOCK("read_unlock_R", "reader"),
    REWARD_AD_TASK_CENTER("read_rcoin_R", "watch_ad"),
    REWARD_AD_TASK_CENTER_WATCH_AD("read_watch_ad_R", "reader_watch_ad"),
    REWARD_AD_BIG_WHEEL("big_wheel", "big_wheel"),
    REWARD_AD_RCOINS_AD_REWARD_TASK("readict_android_reader_popup_R", "reader_rcoins"),
    REWARD_AD_TASK_CENTER_GOLD_COIN("readict_android_task_coin_pop_R", "task_center_gold_coin"),
    REWARD_AD_TASK_CENTER_SIGN_IN("readict_sign_in_R", "readict_sign_in"),
    REWARD_AD_TASK_CENTER_REWARD_BOX("readict_reward_box_R", "readict_reward_box"),
    REWARD_AD_PLAY_WEB_GAME("play_web_game", "play_web_game"),
    REWARD_AD_TASK_REDEEM_FREE_AD_CARD("readict_android_continual_unlock_R", "redeem_free_ad_card");

    /**
     * Some constants, such as REWARD_AD_BIG_WHEEL and REWARD_AD_PLAY_WEB_GAME, use the same string
     * for both values.
     */
    private final String adSource;
    private final String adType;

    /**
     * The first argument is adType and the second adSource: REWARD_AD_TASK_CENTER gives getAdType
     * read_rcoin_R and getAdSource watch_ad.
     */
    RewardAdType(String adType, String adSource) {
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
