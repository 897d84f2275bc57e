/*
 * Holds three int values keyed need_update, pre_balance and cur_balance plus a string rate keyed
 * cur_rcoin_rate, and passes them through Android Parcels. Because the ints are primitives,
 * writeToParcel writes them directly with no presence flags, followed by the string.
 * CREATOR.createFromParcel reads the four values back in that same order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPCoinUpdateInfo implements Parcelable {
    @SerializedName("need_update")
    private int needUpdate;
    @SerializedName("pre_balance")
    private int preRCoin;
    @SerializedName("cur_balance")
    private int curRCoin;
    @SerializedName("cur_rcoin_rate")
    private String curRCoinRate;

    public static final Parcelable.Creator<NPCoinUpdateInfo> CREATOR = new Parcelable.Creator<NPCoinUpdateInfo>() {
        @Override
        public NPCoinUpdateInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The constructor arguments follow the parcel order: needUpdate, preRCoin, curRCoin,
            // then curRCoinRate. Swapping any two of the ints would silently exchange their
            // values, since all are plain ints.
            return new NPCoinUpdateInfo(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString());
        }

        @Override
        public NPCoinUpdateInfo[] newArray(int size) {
            return new NPCoinUpdateInfo[size];
        }
    };

    public NPCoinUpdateInfo(int needUpdate, int preRCoin, int curRCoin, String curRCoinRate) {
        this.needUpdate = needUpdate;
        this.preRCoin = preRCoin;
        this.curRCoin = curRCoin;
        this.curRCoinRate = curRCoinRate;
    }

    /**
     * All three ints start at 0 and the rate at null, so a field left unset reads the same as an
     * explicit 0.
     */
    public NPCoinUpdateInfo() {
        this(0, 0, 0, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPCoinUpdateInfo)) {
            return false;
        }
        NPCoinUpdateInfo that = (NPCoinUpdateInfo) other;
        if (this.needUpdate != that.needUpdate) {
            return false;
        }
        if (this.preRCoin != that.preRCoin) {
            return false;
        }
        if (this.curRCoin != that.curRCoin) {
            return false;
        }
        if (!Intrinsics.areEqual(this.curRCoinRate, that.curRCoinRate)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from needUpdate and folds the other ints in with multiplier 31; for 1, 2, 3 and a
        // null rate that gives ((1*31+2)*31+3)*31 = 31806.
        int result = this.needUpdate;
        result = (result * 31) + this.preRCoin;
        result = (result * 31) + this.curRCoin;
        result = (result * 31) + (this.curRCoinRate == null ? 0 : this.curRCoinRate.hashCode());
        return result;
    }

    public String toString() {
        return "NPCoinUpdateInfo(needUpdate=" + this.needUpdate + ", preRCoin=" + this.preRCoin + ", curRCoin=" + this.curRCoin + ", curRCoinRate=" + this.curRCoinRate + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.needUpdate);
        out.writeInt(this.preRCoin);
        out.writeInt(this.curRCoin);
        // writeString accepts null, so a missing rate needs no flag and reads back as null.
        out.writeString(this.curRCoinRate);
    }

    public final int getNeedUpdate() {
        return this.needUpdate;
    }

    public final int getPreRCoin() {
        return this.preRCoin;
    }
}
