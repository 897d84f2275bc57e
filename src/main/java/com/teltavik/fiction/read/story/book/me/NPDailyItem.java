/*
 * Carries a daily task's name and description as two nullable strings. They are parcelled in
 * name-then-description order, and CREATOR reads them back the same way. The no-argument
 * constructor goes through the mask constructor with mask 3, which nulls both fields. equals
 * compares both strings null-safely, so two empty items are equal and both hash to 0.
 */
package com.teltavik.fiction.read.story.book.me;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 *每日
 */
public final class NPDailyItem implements Parcelable {
    /*任务名称*/
    private String taskName;
    /*任务描述*/
    private String taskDesc;

    public static final Parcelable.Creator<NPDailyItem> CREATOR = new Parcelable.Creator<NPDailyItem>() {
        @Override
        public NPDailyItem createFromParcel(Parcel source) {
            // Java evaluates the arguments left to right, so the first string read becomes the
            // name and the second the description, matching writeToParcel.
            return new NPDailyItem(source.readString(), source.readString());
        }

        @Override
        public NPDailyItem[] newArray(int size) {
            return new NPDailyItem[size];
        }
    };

    public NPDailyItem(String taskName, String taskDesc) {
        this.taskName = taskName;
        this.taskDesc = taskDesc;
    }

    public NPDailyItem(String taskName, String taskDesc, int mask, DefaultConstructorMarker marker) {
        // Bit 1 nulls taskName and bit 2 nulls taskDesc, so mask 3 nulls both.
        this((mask & 1) != 0 ? null : taskName, (mask & 2) != 0 ? null : taskDesc);
    }

    public NPDailyItem() {
        this(null, null, 3, null);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPDailyItem)) {
            return false;
        }
        NPDailyItem item = (NPDailyItem) other;
        return Intrinsics.areEqual(this.taskName, item.taskName) && Intrinsics.areEqual(this.taskDesc, item.taskDesc);


    }

    public int hashCode() {
        String name = this.taskName;
        int i = 0;
        // The result is the name's hash times 31 plus the description's hash, and a null on either
        // side adds 0.
        int hashCode = (name != null ? name.hashCode() : 0) * 31;
        String desc = this.taskDesc;
        if (desc != null) {
            i = desc.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return "NPDailyItem(taskName=" + this.taskName + ", taskDesc=" + this.taskDesc + ')';
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.taskName);
        out.writeString(this.taskDesc);
    }
}
