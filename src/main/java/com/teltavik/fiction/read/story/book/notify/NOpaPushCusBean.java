/*
 * Wraps two optional NOpaPushData sections read from JSON keys, plus a consume-type string that
 * its setter can change later, and carries them across Android components as a Parcelable. The
 * no-argument and mask constructors both end in the three-argument one, so a field stays null
 * unless a value is passed. Each section is parceled as a presence flag followed, when the flag is
 * 1, by that section's own writeToParcel output. The Creator reads the same flag-then-body
 * sequence, and NOpaPushData nests NOpaPushDataAction the same way.
 */
package com.teltavik.fiction.read.story.book.notify;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NOpaPushCusBean implements Parcelable {

    public static final Parcelable.Creator<NOpaPushCusBean> CREATOR = new Creator();

    @SerializedName("notification_")
    private NOpaPushData mPushNotification;
    @SerializedName("data_")
    private NOpaPushData mPushData;
    private String mOpaPushConsumeType;

    /**
     * Mask 7 sets all three low bits, so the mask constructor replaces every argument with null.
     */
    public NOpaPushCusBean() {
        this(null, null, null, 7, null);
    }

    public NOpaPushCusBean(NOpaPushData pushNotification, NOpaPushData pushData, String opaPushConsumeType) {
        mPushNotification = pushNotification;
        mPushData = pushData;
        mOpaPushConsumeType = opaPushConsumeType;
    }

    public final NOpaPushData getPushNotification() {
        return mPushNotification;
    }

    public final NOpaPushData getPushData() {
        return mPushData;
    }

    public final void setOpaPushConsumeType(String value) {
        mOpaPushConsumeType = value;
    }

    public final String getOpaPushConsumeType() {
        return mOpaPushConsumeType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each set bit of i discards the matching argument: 1 the notification section, 2 the data
     * section, 4 the consume type. With i = 2, pushNotification and opaPushConsumeType pass
     * through and pushData becomes null.
     */
    public NOpaPushCusBean(NOpaPushData pushNotification, NOpaPushData pushData, String opaPushConsumeType, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : pushNotification, (i & 2) != 0 ? null : pushData, (i & 4) != 0 ? null : opaPushConsumeType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NOpaPushCusBean)) {
            return false;
        }
        NOpaPushCusBean nOpaPushCusBean = (NOpaPushCusBean) obj;
        if (!Intrinsics.areEqual(mPushNotification, nOpaPushCusBean.mPushNotification)) {
            return false;
        }
        if (!Intrinsics.areEqual(mPushData, nOpaPushCusBean.mPushData)) {
            return false;
        }
        if (!Intrinsics.areEqual(mOpaPushConsumeType, nOpaPushCusBean.mOpaPushConsumeType)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the three fields with multiplier 31 and counts nulls as 0. Each section adds its
     * NOpaPushData.hashCode, which in turn hashes its click action and action.
     */
    public int hashCode() {
        NOpaPushData pushNotification = mPushNotification;
        int i = 0;
        int hashCode = (pushNotification == null ? 0 : pushNotification.hashCode()) * 31;
        NOpaPushData pushData = mPushData;
        int withPushData = (hashCode + (pushData == null ? 0 : pushData.hashCode())) * 31;
        String consumeType = mOpaPushConsumeType;
        if (consumeType != null) {
            i = consumeType.hashCode();
        }
        return withPushData + i;
    }

    public String toString() {
        return "NOpaPushCusBean(mPushNotification=" + mPushNotification + ", mPushData=" + mPushData + ", mOpaPushConsumeType=" + mOpaPushConsumeType + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // A null section writes only the flag 0, so a bean with both sections null parcels as 0,
        // 0, then the string.
        NOpaPushData pushNotification = mPushNotification;
        if (pushNotification == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            pushNotification.writeToParcel(parcel, i);
        }
        NOpaPushData pushData = mPushData;
        if (pushData == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            pushData.writeToParcel(parcel, i);
        }
        parcel.writeString(mOpaPushConsumeType);
    }

    private static final class Creator implements Parcelable.Creator<NOpaPushCusBean> {
        @Override
        public NOpaPushCusBean createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // The two ternaries are written in opposite forms but mean the same: flag 0 gives
            // null, and any other flag reads a section. Left-to-right argument evaluation keeps
            // these reads aligned with writeToParcel.
            return new NOpaPushCusBean(in.readInt() == 0 ? null : NOpaPushData.CREATOR.createFromParcel(in), in.readInt() != 0 ? NOpaPushData.CREATOR.createFromParcel(in) : null, in.readString());
        }

        @Override
        public NOpaPushCusBean[] newArray(int size) {
            return new NOpaPushCusBean[size];
        }
    }
}
