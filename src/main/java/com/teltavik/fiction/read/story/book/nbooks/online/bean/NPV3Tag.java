/*
 * Holds one tag of a genre, with four fields mapped from JSON keys plus a local isRecord flag, and
 * parcels them for passing between Android components. The no-argument constructor goes through
 * the mask constructor with every default applied. TagCreator reads the fields back in the order
 * writeToParcel writes them, and NPV3Genre relies on this to read its tag list.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * 书城实体类——分类标签实体类
 */
public final class NPV3Tag implements Parcelable {

    @SerializedName(value = "tag")
    private String tag;

    @SerializedName(value = "is_hot")
    private Integer isHot;

    @SerializedName(value = "img")
    private String img;

    @SerializedName(value = "bg_color")
    private String bgColor;

    /**
     * Not mapped to a JSON key; it changes only through the constructor or setRecord.
     */
    private boolean isRecord;

    public NPV3Tag(String tag, Integer isHot, String img, String bgColor,
            boolean isRecord) {
        this.tag = tag;
        this.isHot = isHot;
        this.img = img;
        this.bgColor = bgColor;
        this.isRecord = isRecord;
    }

    // Each set bit of mask replaces the matching argument with its default value
    public NPV3Tag(String tag, Integer isHot, String img, String bgColor, boolean isRecord, int mask,
            DefaultConstructorMarker marker) {
        // Bit values: 1 is tag, 2 is isHot, 4 is img, 8 is bgColor, 16 is isRecord; the marker
        // argument is not used. Example: mask 2 keeps every argument except isHot, which becomes
        // 0.
        this((mask & 1) != 0 ? null : tag, (mask & 2) != 0 ? Integer.valueOf(0) : isHot,
                (mask & 4) != 0 ? null : img, (mask & 8) != 0 ? null : bgColor,
                (mask & 16) != 0 ? false : isRecord);
    }

    public final String getTag() {
        return this.tag;
    }

    public final Integer getIsHot() {
        return this.isHot;
    }

    public final String getImg() {
        return this.img;
    }

    public final String getBgColor() {
        return this.bgColor;
    }

    public final void setRecord(boolean isRecord) {
        this.isRecord = isRecord;
    }

    public final boolean isRecord() {
        return this.isRecord;
    }

    /**
     * Passes mask 31, with all five bits set, so the new tag has null strings, isRecord false, and
     * isHot equal to 0 rather than null.
     */
    public NPV3Tag() {
        this((String)null, (Integer)null, (String)null, (String)null, false, 31, (DefaultConstructorMarker)null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two tags are equal only if all five fields match, nulls included, so changing isRecord
     * through setRecord affects equality.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NPV3Tag)) {
            return false;
        } else {
            NPV3Tag otherTag = (NPV3Tag)other;
            if (!Intrinsics.areEqual((Object)this.tag, (Object)otherTag.tag)) {
                return false;
            } else if (!Intrinsics.areEqual(this.isHot, otherTag.isHot)) {
                return false;
            } else if (!Intrinsics.areEqual((Object)this.img, (Object)otherTag.img)) {
                return false;
            } else if (!Intrinsics.areEqual((Object)this.bgColor, (Object)otherTag.bgColor)) {
                return false;
            } else {
                return this.isRecord == otherTag.isRecord;
            }
        }
    }

    /**
     * Uses the same 31-multiplier fold as NPV3Genre. Example: all references null and isRecord
     * true give 1, while the no-argument constructor's isHot of 0 adds Integer.hashCode of 0,
     * which is 0.
     */
    @Override
    public int hashCode() {
        int result = (this.tag == null ? 0 : this.tag.hashCode()) * 31;
        result = (result + (this.isHot == null ? 0 : this.isHot.hashCode())) * 31;
        result = (result + (this.img == null ? 0 : this.img.hashCode())) * 31;
        result = (result + (this.bgColor == null ? 0 : this.bgColor.hashCode())) * 31;
        return result + (this.isRecord ? 1 : 0);
    }

    @Override
    public String toString() {
        String tag = this.tag;
        Integer isHot = this.isHot;
        String img = this.img;
        String bgColor = this.bgColor;
        boolean isRecord = this.isRecord;
        return "NPV3Tag(tag=" + tag + ", isHot=" + isHot + ", img=" + img + ", bgColor=" + bgColor + ", isRecord=" + isRecord + ")";
    }

    /**
     * isHot is preceded by a presence int, because writeInt cannot hold null: 0 means null, and 1
     * is followed by the value. Unboxing happens only in the non-null branch.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.tag);
        if (this.isHot == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.isHot);
        }

        out.writeString(this.img);
        out.writeString(this.bgColor);
        out.writeInt(this.isRecord ? 1 : 0);
    }

    public static final class TagCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.readFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return this.createArray(size);
        }

        public final NPV3Tag readFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads happen in the written order.
            // The isHot conditional reads the presence int first, and reads the value only when
            // that int is nonzero.
            return new NPV3Tag(parcel.readString(), parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
        }

        public final NPV3Tag[] createArray(int size) {
            return new NPV3Tag[size];
        }

    }

    public static final Creator<NPV3Tag> CREATOR = new TagCreator();
}
