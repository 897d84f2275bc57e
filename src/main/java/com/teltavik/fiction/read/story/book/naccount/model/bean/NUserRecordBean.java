/*
 * Mutable counters for a user's activity (chapter review total, deep reads, likes) that Gson fills
 * from JSON. Each counter starts at 0 through the no-arg constructor and can be changed through
 * its setter.
 */
package com.teltavik.fiction.read.story.book.naccount.model.bean;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NUserRecordBean { 
    @SerializedName("chapter_review_total")
    private int totalComments;
    @SerializedName("deep_read_cnt")
    private int deepRead;
    @SerializedName("likes_sum")
    private int likeSum;

    /**
     * The parameters come in the order deepRead, likeSum, totalComments, which differs from the
     * field declaration order, so callers must follow the parameters, not the fields.
     */
    public NUserRecordBean(int deepRead, int likeSum, int totalComments) {
        this.totalComments = totalComments;
        this.deepRead = deepRead;
        this.likeSum = likeSum;
    }

    // Replaces the arguments whose bits are set in mask with their defaults.
    public NUserRecordBean(int deepRead, int likeSum, int totalComments, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : deepRead,
                (mask & 2) != 0 ? 0 : likeSum,
                (mask & 4) != 0 ? 0 : totalComments);
    }

    
    public final int getDeepRead() {
        return this.deepRead;
    }

    
    public final void setDeepRead(int deepRead) {
        this.deepRead = deepRead;
    }

    
    public final int getLikeSum() {
        return this.likeSum;
    }

    
    public final void setLikeSum(int likeSum) {
        this.likeSum = likeSum;
    }

    
    public final int getTotalComments() {
        return this.totalComments;
    }

    
    public final void setTotalComments(int totalComments) {
        this.totalComments = totalComments;
    }

    /**
     * Mask 7 covers all three bits, giving 0 for every count.
     */
    public NUserRecordBean() {
        this(0, 0, 0, 7, (DefaultConstructorMarker)null);
    }
}
