/*
 * Wraps a single task id, bound to the JSON key task_id, that passes through a Parcel as one int.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPTaskBean implements Parcelable {

    /**
     * No getter, equals or hashCode is defined, so instances compare by identity and the id leaves
     * the object only through parceling or reflection.
     */
    @SerializedName("task_id")
    private int taskId;

    public NPTaskBean() {
        // Mask 1 sets the only bit, so the id defaults to 0.
        this(0, 1, null);
    }

    public NPTaskBean(int taskId) {
        this.taskId = taskId;
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public NPTaskBean(int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this((i2 & 1) != 0 ? 0 : i);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.taskId);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final Creator<NPTaskBean> CREATOR = new Creator<NPTaskBean>() {
        @Override
        public NPTaskBean createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        public final NPTaskBean fromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the single int that writeToParcel wrote and restores the id.
            return new NPTaskBean(parcel.readInt());
        }

        public final NPTaskBean[] createArray(int size) {
            return new NPTaskBean[size];
        }

        @Override
        public NPTaskBean[] newArray(int size) {
            return createArray(size);
        }
    };
}
