/*
 * Holds one reward record: a package string, a start time, a reward count and a reward name. Gson
 * fills it from JSON keys, and Android passes it between components as a Parcelable. Only the
 * package and start time have getters, but all four fields take part in equality, hashing,
 * toString and the parcel. writeToParcel and the Creator must keep the same order (string, long,
 * int, string), or values read back land in the wrong fields.
 */
package com.teltavik.fiction.read.story.book.nmerization.facade.reward;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NAdRewardTrdApps implements Parcelable {

    public static final Parcelable.Creator<NAdRewardTrdApps> CREATOR = new Creator();

    /**
     * Gson matches the JSON keys in these annotations to the fields, so renaming a field leaves
     * the wire format alone, while editing a key changes it.
     */
    @SerializedName("trd_app_pkg")
    private String mTrdAppPkg;
    @SerializedName("reward_start_time")
    private long mStartTime;
    @SerializedName("reward_num")
    private int mRewardNum;
    @SerializedName("reward_name")
    private String mRewardName;

    public NAdRewardTrdApps(String trdAppPkg, long startTime, int rewardNum, String rewardName) {
        mTrdAppPkg = trdAppPkg;
        mStartTime = startTime;
        mRewardNum = rewardNum;
        mRewardName = rewardName;
    }

    public final String getTrdAppPkg() {
        return mTrdAppPkg;
    }

    public final long getStartTime() {
        return mStartTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares all four fields by value; areEqual treats two null strings as equal, so records
     * with a missing package or name can still match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NAdRewardTrdApps)) {
            return false;
        }
        NAdRewardTrdApps nAdRewardTrdApps = (NAdRewardTrdApps) obj;
        if (!Intrinsics.areEqual(mTrdAppPkg, nAdRewardTrdApps.mTrdAppPkg)) {
            return false;
        }
        if (mStartTime != nAdRewardTrdApps.mStartTime) {
            return false;
        }
        if (mRewardNum != nAdRewardTrdApps.mRewardNum) {
            return false;
        }
        if (!Intrinsics.areEqual(mRewardName, nAdRewardTrdApps.mRewardName)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields with multiplier 31 and counts nulls as 0. With a null package, start time
     * 5, count 0 and a null name: 5, then (5*31+0)*31 = 4805. It must stay in step with equals.
     */
    public int hashCode() {
        String trdAppPkg = mTrdAppPkg;
        int i = 0;
        int hashCode = trdAppPkg == null ? 0 : trdAppPkg.hashCode();
        int withStartTime = (hashCode * 31) + Long.hashCode(mStartTime);
        int withRewardNum = ((withStartTime * 31) + mRewardNum) * 31;
        String rewardName = mRewardName;
        if (rewardName != null) {
            i = rewardName.hashCode();
        }
        return withRewardNum + i;
    }

    public String toString() {
        return "NAdRewardTrdApps(mTrdAppPkg=" + mTrdAppPkg + ", mStartTime=" + mStartTime + ", mRewardNum=" + mRewardNum + ", mRewardName=" + mRewardName + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(mTrdAppPkg);
        parcel.writeLong(mStartTime);
        parcel.writeInt(mRewardNum);
        parcel.writeString(mRewardName);
    }

    private static final class Creator implements Parcelable.Creator<NAdRewardTrdApps> {
        @Override
        public NAdRewardTrdApps createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // Java evaluates arguments left to right, so these reads follow the write order
            // exactly.
            return new NAdRewardTrdApps(in.readString(), in.readLong(), in.readInt(), in.readString());
        }

        @Override
        public NAdRewardTrdApps[] newArray(int size) {
            return new NAdRewardTrdApps[size];
        }
    }
}
