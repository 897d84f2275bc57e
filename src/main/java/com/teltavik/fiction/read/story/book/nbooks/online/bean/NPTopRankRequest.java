/*
 * Holds the parameters of a top-rank list request (campaign, paging offset and limit, time zone,
 * rank id and rank name). It is mapped to JSON through Gson's @SerializedName keys and passed
 * between Android components as a Parcelable. Every construction path ends in the six-argument
 * constructor: the mask constructor fills defaults and then delegates to it, and ParcelCreator
 * rebuilds an instance in the same field order that writeToParcel produced. equals, hashCode and
 * toString cover all six fields. offset is the only field with a setter.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.discover.adapter.DateUtils2;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPTopRankRequest implements Parcelable {

    /**
     * Android's unmarshalling finds this field by name, so it has to stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<NPTopRankRequest> CREATOR = new ParcelCreator();

    @SerializedName("campaign")
    private String campaign;
    @SerializedName("offset")
    private int offset;
    @SerializedName("limit")
    private int limit;
    @SerializedName("time_zone")
    private final String timeZone;
    @SerializedName("ranks_id")
    private int mRanksId;
    @SerializedName("ranks_name")
    private String mRanksName;

    /**
     * campaign and timeZone must be non-null, because checkNotNullParameter throws otherwise;
     * hashCode relies on this when it calls their hashCode without a null check. ranksName may be
     * null.
     */
    public NPTopRankRequest(String campaign, int offset, int limit,
                            String timeZone, int ranksId, String ranksName) {
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.campaign = campaign;
        this.offset = offset;
        this.limit = limit;
        this.timeZone = timeZone;
        mRanksId = ranksId;
        mRanksName = ranksName;
    }

    /**
     * mask 中置位的参数使用默认值
     */
    public NPTopRankRequest(String campaign, int offset, int limit, String timeZone, int ranksId, String ranksName,
                            int mask, DefaultConstructorMarker marker) {
        // Bit 4 replaces limit with 10, and bit 8 replaces timeZone with
        // DateUtils2.INSTANCE.getTimeZoneOffset(); no other bit has an effect here. Example: mask
        // 12 gives limit 10 and the helper's time zone, while mask 4 keeps the passed timeZone but
        // still forces limit 10.
        this(campaign, offset, (mask & 4) != 0 ? 10 : limit, (mask & 8) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone, ranksId, ranksName);
    }

    public final int getOffset() {
        return offset;
    }

    /**
     * offset takes part in equals and hashCode, so changing it while the request sits in a
     * hash-based collection leaves it under the wrong bucket.
     */
    public final void setOffset(int i) {
        offset = i;
    }

    public final int getLimit() {
        return limit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPTopRankRequest)) {
            return false;
        }
        NPTopRankRequest request = (NPTopRankRequest) obj;
        if (!Intrinsics.areEqual(campaign, request.campaign)) {
            return false;
        }
        if (offset != request.offset) {
            return false;
        }
        if (limit != request.limit) {
            return false;
        }
        if (!Intrinsics.areEqual(timeZone, request.timeZone)) {
            return false;
        }

        if (mRanksId != request.mRanksId) {
            return false;
        }
        if (!Intrinsics.areEqual(mRanksName, request.mRanksName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The fields are folded in declaration order with multiplier 31. A null mRanksName
        // contributes 0, which matches equals treating two nulls as equal.
        var hashCode11 =(((((campaign.hashCode()*31+offset)*31+limit)*31+timeZone.hashCode())*31+mRanksId)*31)+(mRanksName==null?0: mRanksName.hashCode());
        return hashCode11;
    }

    @Override
    public String toString() {
        return "NPTopRankRequest(campaign=" + campaign + ", offset=" + offset + ", limit=" + limit + ", timeZone=" + timeZone + ", mRanksId=" + mRanksId + ", mRanksName=" + mRanksName + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order (string, int, int, string, int, string) is the parcel layout.
        // createFromParcel reads back in the same order, so reordering only one side misreads
        // every field after the change.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(campaign);
        parcel.writeInt(offset);
        parcel.writeInt(limit);
        parcel.writeString(timeZone);
        parcel.writeInt(mRanksId);
        parcel.writeString(mRanksName);
    }

    /**
     * NPTopRankRequest 的 Parcelable 创建器
     */
    private static final class ParcelCreator implements Parcelable.Creator<NPTopRankRequest> {
        /**
         * 从Parcel中创建NPTopRankRequest对象
         *
         * @param parcel 用于读取数据的Parcel对象
         * @return 创建的NPTopRankRequest对象
         */
        @Override
        public NPTopRankRequest createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads happen in exactly the order
            // writeToParcel wrote them.
            return new NPTopRankRequest(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString());
        }

        /**
         * 创建NPTopRankRequest数组
         *
         * @param i NPTopRankRequest数组的长度
         * @return 创建的NPTopRankRequest数组
         */
        @Override
        public NPTopRankRequest[] newArray(int i) {
            return new NPTopRankRequest[i];
        }
    }
}
