/*
 * Describes one like entry: the avatar, user name and time strings that Gson reads from
 * "user_avator", "user_name" and "create_time". All three are nullable and have no setters, and
 * equals and hashCode visit them in that fixed order.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class InboxReviewLikesItem {
    @SerializedName("user_avator")
    private String userAvator;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("create_time")
    private String likeTime;

    @Nullable
    public final String getUserAvator() {
        return this.userAvator;
    }

    @Nullable
    public final String getUserName() {
        return this.userName;
    }

    @Nullable
    public final String getLikeTime() {
        return this.likeTime;
    }

    public InboxReviewLikesItem() {
    }
    /**
     * Stores the values as given, nulls included; no argument is checked.
     */
    public InboxReviewLikesItem(String userAvator, String userName, String likeTime) {
        this.userAvator = userAvator;
        this.userName = userName;
        this.likeTime = likeTime;
    }

    // Bits of i mark the arguments that take their default value.
    public InboxReviewLikesItem(String userAvator, String userName , String likeTime, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 defaults userAvator, bit 2 userName and bit 4 likeTime, each to null; mask 5, for
        // example, keeps only the passed userName.
        this((i & 1) != 0 ? (String)null : userAvator, (i & 2) != 0 ? (String)null : userName, (i & 4) != 0 ? (String)null : likeTime);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InboxReviewLikesItem)) {
            return false;
        }
        InboxReviewLikesItem that = (InboxReviewLikesItem) other;
        if (!Intrinsics.areEqual(this.userAvator, that.userAvator)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userName, that.userName)) {
            return false;
        }
        return Intrinsics.areEqual(this.likeTime, that.likeTime);
    }

    @Override
    public int hashCode() {
        // Folds the three hashes as (a*31 + b)*31 + c with null counted as 0, the same field order
        // that equals uses.
        int result = this.userAvator == null ? 0 : this.userAvator.hashCode();
        result = result * 31 + (this.userName == null ? 0 : this.userName.hashCode());
        return result * 31 + (this.likeTime == null ? 0 : this.likeTime.hashCode());
    }

    @Override
    public String toString() {
        return "InboxReviewLikesItem(userAvator=" + this.userAvator + ", userName=" + this.userName + ", likeTime=" + this.likeTime + ")";
    }
}
