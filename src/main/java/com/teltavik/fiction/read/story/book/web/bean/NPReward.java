package com.teltavik.fiction.read.story.book.web.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The outcome of a rewarded ad, as the web page's rewardedVideoAdsCallback reads it: whether the
 * reward was granted, how many rewards, and the task it was for.
 */
public final class NPReward {
    @SerializedName("is_reward")
    private final boolean isReward;
    @SerializedName("count")
    private final int count;
    @SerializedName("task_name")
    private final String taskName;

    public NPReward(boolean isReward, int count, String taskName) {
        this.isReward = isReward;
        this.count = count;
        this.taskName = taskName;
    }
}
