/*
 * Carries the server reply after coins are added: two int fields and an optional nested update
 * info, all mapped from JSON keys and parcelable. The anonymous CREATOR rebuilds an instance by
 * reading the two ints and then a presence marker for the nested object, in the same order
 * writeToParcel writes them.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * 阅币服务器增加返回信息
 */
public final class NRCoinUpdateResponse implements Parcelable {
    @SerializedName(value = "is_new_task")
    private int isNewTask;

    /**
     * Has no getter here. It is read only by equals, hashCode, toString and the parcel code.
     */
    @SerializedName(value = "rcoin_show_update")
    private int showUpdate;

    @SerializedName(value = "rcoin_update_info")
    private NPCoinUpdateInfo rCoinUpdateInfo;

    public NRCoinUpdateResponse(int isNewTask, int showUpdate, NPCoinUpdateInfo rCoinUpdateInfo) {
        this.isNewTask = isNewTask;
        this.showUpdate = showUpdate;
        this.rCoinUpdateInfo = rCoinUpdateInfo;
    }

    public final int getIsNewTask() {
        return this.isNewTask;
    }

    public final NPCoinUpdateInfo getRCoinUpdateInfo() {
        return this.rCoinUpdateInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares the two ints directly, then the nested info through Intrinsics.areEqual, which
     * treats two nulls as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NRCoinUpdateResponse)) {
            return false;
        } else {
            NRCoinUpdateResponse response = (NRCoinUpdateResponse)other;
            if (this.isNewTask != response.isNewTask) {
                return false;
            } else if (this.showUpdate != response.showUpdate) {
                return false;
            } else {
                return Intrinsics.areEqual(this.rCoinUpdateInfo, response.rCoinUpdateInfo);
            }
        }
    }

    @Override
    public int hashCode() {
        // Example: isNewTask 1 and showUpdate 2 give (1*31+2)*31 = 1023. A null info adds 0, so
        // the hash is 1023.
        int result = (this.isNewTask * 31 + this.showUpdate) * 31;
        NPCoinUpdateInfo info = this.rCoinUpdateInfo;
        return result + (info == null ? 0 : info.hashCode());
    }

    @Override
    public String toString() {
        int isNewTask = this.isNewTask;
        int showUpdate = this.showUpdate;
        NPCoinUpdateInfo rCoinUpdateInfo = this.rCoinUpdateInfo;
        return "NRCoinUpdateResponse(isNewTask=" + isNewTask + ", showUpdate=" + showUpdate + ", rCoinUpdateInfo=" + rCoinUpdateInfo + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.isNewTask);
        out.writeInt(this.showUpdate);
        // A 0 marker stands for a null info. A 1 is followed by the nested object's own parcel
        // data, which its CREATOR must consume completely.
        if (this.rCoinUpdateInfo == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.rCoinUpdateInfo.writeToParcel(out, flags);
        }

    }

    // 手动实现Creator
    public static final Creator<NRCoinUpdateResponse> CREATOR = new Creator<NRCoinUpdateResponse>() {
        @Override
        public NRCoinUpdateResponse createFromParcel(Parcel parcel) {
            // Arguments are evaluated left to right, so isNewTask, showUpdate and the marker are
            // read in the written order, and the nested info is read only when the marker is
            // nonzero.
            NRCoinUpdateResponse temp = new NRCoinUpdateResponse(parcel.readInt(), parcel.readInt(),(parcel.readInt() == 0) ? null : NPCoinUpdateInfo.CREATOR.createFromParcel(parcel));
            return temp;
        }

        @Override
        public NRCoinUpdateResponse[] newArray(int size) {
            return new NRCoinUpdateResponse[size];
        }
    };
}
