/*
 * Holds a feeds version string and a pull-interval number that Gson reads from "feeds_version" and
 * "next_pull_interval". The no-argument constructor starts them at null and 0, and those values
 * remain when the keys are missing from the JSON.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class NFeedsVersionResponse {
    @SerializedName("feeds_version")
    private String feedsVersion;
    @SerializedName("next_pull_interval")
    private int nextPullInterval;

    @Nullable
    public final String getFeedsVersion() {
        return this.feedsVersion;
    }

    public final int getNextPullInterval() {
        return this.nextPullInterval;
    }
    public NFeedsVersionResponse(){
        this(null,0);
    }

    public NFeedsVersionResponse(String feedsVersion, int nextPullInterval) {
        this.feedsVersion = feedsVersion;
        this.nextPullInterval = nextPullInterval;
    }

    // Bits of i mark the arguments that take their default value.
    public NFeedsVersionResponse(String feedsVersion, int nextPullInterval, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 defaults the version to null and bit 2 the interval to 0, the same values the
        // no-argument constructor uses.
        this((i & 1) != 0 ? (String)null : feedsVersion, (i & 2) != 0 ? 0 : nextPullInterval);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NFeedsVersionResponse)) {
            return false;
        }
        NFeedsVersionResponse that = (NFeedsVersionResponse) other;
        if (!Intrinsics.areEqual(this.feedsVersion, that.feedsVersion)) {
            return false;
        }
        // The int is compared directly, after the null-tolerant version check.
        return this.nextPullInterval == that.nextPullInterval;
    }

    @Override
    public int hashCode() {
        // The version hash (0 for null) times 31, plus the raw interval; a null version with
        // interval 30 hashes to 30.
        return (this.feedsVersion == null ? 0 : this.feedsVersion.hashCode()) * 31 + this.nextPullInterval;
    }

    @Override
    public String toString() {
        return "NFeedsVersionResponse(feedsVersion=" + this.feedsVersion + ", nextPullInterval=" + this.nextPullInterval + ")";
    }
}
