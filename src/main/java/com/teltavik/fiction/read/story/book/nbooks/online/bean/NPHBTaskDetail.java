/*
 * Wraps one optional NPHBTaskInfo under the JSON key game_play_act and makes it parcelable.
 * equals, hashCode and toString all defer to the wrapped object, and a null value hashes to 0. In
 * the parcel, a leading int says whether the info follows. A 0 means null and nothing more is
 * written; a 1 means the info's own fields come next. CREATOR checks that flag before asking
 * NPHBTaskInfo's creator to read.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPHBTaskDetail implements Parcelable {
    @SerializedName(value = "game_play_act")
    private NPHBTaskInfo gameTaskInfo;

    public NPHBTaskDetail(NPHBTaskInfo gameTaskInfo) {
        this.gameTaskInfo = gameTaskInfo;
    }

    /**
     * Bit 1 of mask swaps the argument for null; this is how the no-argument constructor produces
     * an empty wrapper.
     */
    public NPHBTaskDetail(NPHBTaskInfo gameTaskInfo, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : gameTaskInfo);
    }

    public final NPHBTaskInfo getGameTaskInfo() {
        return this.gameTaskInfo;
    }

    public NPHBTaskDetail() {
        this(null, 1, null);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NPHBTaskDetail)) {
            return false;
        }
        NPHBTaskDetail other = (NPHBTaskDetail) object;
        return Intrinsics.areEqual(this.gameTaskInfo, other.gameTaskInfo);
    }

    public int hashCode() {
        NPHBTaskInfo gameTaskInfo = this.gameTaskInfo;
        return gameTaskInfo == null ? 0 : gameTaskInfo.hashCode();
    }

    public String toString() {
        return "NPHBTaskDetail(gameTaskInfo=" + this.gameTaskInfo + ")";
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        NPHBTaskInfo gameTaskInfo = this.gameTaskInfo;
        if (gameTaskInfo == null) {
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        // The same flags value is passed down, so the nested info is written with the caller's
        // options.
        gameTaskInfo.writeToParcel(out, flags);
    }

    public static final Parcelable.Creator<NPHBTaskDetail> CREATOR = new Parcelable.Creator<NPHBTaskDetail>() {
        public NPHBTaskDetail createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new NPHBTaskDetail(parcel.readInt() == 0 ? null : NPHBTaskInfo.CREATOR.createFromParcel(parcel));
        }

        public NPHBTaskDetail[] newArray(int size) {
            return new NPHBTaskDetail[size];
        }
    };
}
