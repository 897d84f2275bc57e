/*
 * Describes one tag entry: optional hot and exclusive flags held as Integers, a tag name, a
 * selection flag, and two further values, newRead and redCount. All six values go through an
 * Android Parcel in constructor order. equals, hashCode and toString cover all six, so a change to
 * newRead or redCount alters equality even though neither has a JSON key.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NBookHotTagItem implements Parcelable {

    @SerializedName("item_select_status")
    private boolean itemSelect;

    @SerializedName("is_exclusive")
    private Integer isExclusive;

    @SerializedName("is_hot")
    private Integer isHot;

    @SerializedName("tag")
    private String tagName;
    private boolean newRead;
    private int redCount;
    public static final Parcelable.Creator<NBookHotTagItem> CREATOR = new Parcelable.Creator<NBookHotTagItem>() {
        @Override // android.os.Parcelable.Creator
        public NBookHotTagItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads, in order: flag and isHot, tagName, itemSelect as an int where any nonzero
            // value is true, flag and isExclusive, newRead the same way, and redCount. Each
            // nullable Integer has its own flag, and each flag must stay directly before its
            // value.
            return new NBookHotTagItem(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readInt() != 0, parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() != 0, parcel.readInt());
        }

        @Override // android.os.Parcelable.Creator
        public NBookHotTagItem[] newArray(int i) {
            return new NBookHotTagItem[i];
        }
    };

    public NBookHotTagItem(Integer isHot, String tagName, boolean itemSelect, Integer isExclusive, boolean newRead, int redCount) {
        this.isHot = isHot;
        this.tagName = tagName;
        this.itemSelect = itemSelect;
        this.isExclusive = isExclusive;
        this.newRead = newRead;
        this.redCount = redCount;
    }

    public String getTagName() {
        return this.tagName;
    }

    public Integer getIsHot() {
        return this.isHot;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NBookHotTagItem)) {
            return false;
        }
        NBookHotTagItem nBookHotTagItem = (NBookHotTagItem) other;
        if (!Intrinsics.areEqual(this.isHot, nBookHotTagItem.isHot)) {
            return false;
        }
        String tag = this.tagName;
        String otherTag = nBookHotTagItem.tagName;
        if (!Intrinsics.areEqual(tag, otherTag)) {
            return false;
        }
        boolean selected = this.itemSelect;
        boolean otherSelected = nBookHotTagItem.itemSelect;
        if (selected != otherSelected) {
            return false;
        }
        Integer exclusive = this.isExclusive;
        Integer otherExclusive = nBookHotTagItem.isExclusive;
        if (!Intrinsics.areEqual(exclusive, otherExclusive)) {
            return false;
        }
        boolean read = this.newRead;
        boolean otherRead = nBookHotTagItem.newRead;
        if (read != otherRead) {
            return false;
        }
        int count = this.redCount;
        int otherCount = nBookHotTagItem.redCount;
        if (count != otherCount) {
            return false;
        }
        return true;
    }

    /**
     * Booleans hash as 1 or 0 and nulls as 0 in the multiply-by-31 chain. With only itemSelect
     * true, selectPart is (0+1)*31 = 31, exclusivePart is 31*31 = 961, and the result is
     * (961+0)*31 + 0 = 29791.
     */
    public int hashCode() {
        Integer hot = this.isHot;
        int exclusiveHash = 0;
        int hotPart = (hot != null ? hot.hashCode() : 0) * 31;
        String tag = this.tagName;
        int tagPart = (hotPart + (tag != null ? tag.hashCode() : 0)) * 31;
        int selectHash = this.itemSelect ? 1 : 0;
        int selectPart = (tagPart + selectHash) * 31;
        Integer exclusive = this.isExclusive;
        if (exclusive != null) {
            exclusiveHash = exclusive.hashCode();
        }
        int exclusivePart = (selectPart + exclusiveHash) * 31;
        int readHash = this.newRead ? 1 : 0;
        return ((exclusivePart + readHash) * 31) + this.redCount;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("NBookHotTagItem(isHot=");
        sb.append(this.isHot);
        sb.append(", tagName=");
        sb.append(this.tagName);
        sb.append(", itemSelect=");
        sb.append(this.itemSelect);
        sb.append(", isExclusive=");
        sb.append(this.isExclusive);
        sb.append(", newRead=");
        sb.append(this.newRead);
        sb.append(", redCount=");
        sb.append(this.redCount);
        sb.append(')');
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Both nullable Integers get a 0 or 1 presence flag before the value, matching the two
        // flag checks in CREATOR. Booleans below go through writeInt as 1 or 0.
        Integer hot = this.isHot;
        if (hot == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(hot.intValue());
        }
        out.writeString(this.tagName);
        out.writeInt(this.itemSelect ? 1 : 0);
        Integer exclusive = this.isExclusive;
        if (exclusive == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(exclusive.intValue());
        }
        out.writeInt(this.newRead ? 1 : 0);
        out.writeInt(this.redCount);
    }
}
