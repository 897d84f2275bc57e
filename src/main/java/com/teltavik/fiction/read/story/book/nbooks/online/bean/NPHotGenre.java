/*
 * Holds three strings, tag, image and background colour (named by their Gson keys), and can be
 * parceled. The no-argument constructor sets tag to an empty string and leaves img and bgColor
 * null. The parcel holds the three strings in constructor order (tag, img, bgColor). CREATOR
 * relies on that order when it passes its reads straight to the constructor. Any of the three may
 * be null, and equals, hashCode and toString all handle null without failing.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPHotGenre implements Parcelable {
    @SerializedName(value = "bg_color")
    private String bgColor;
    @SerializedName(value = "img")
    private String img;
    @SerializedName(value = "tag")
    private String tag;

    public NPHotGenre(String tag, String img, String bgColor) {
        this.tag = tag;
        this.img = img;
        this.bgColor = bgColor;
    }

    /**
     * Mask bits 1, 2 and 4 select the defaults for tag, img and bgColor; the mask 7 from the
     * no-argument constructor takes all three.
     */
    public NPHotGenre(String tag, String img, String bgColor, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : tag, (mask & 2) != 0 ? null : img, (mask & 4) != 0 ? null : bgColor);
    }

    public final String getTag() {
        return this.tag;
    }

    public final String getImg() {
        return this.img;
    }

    public final String getBgColor() {
        return this.bgColor;
    }

    public NPHotGenre() {
        this(null, null, null, 7, null);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NPHotGenre)) {
            return false;
        }
        NPHotGenre other = (NPHotGenre) object;
        if (!Intrinsics.areEqual(this.tag, other.tag)) return false;
        if (!Intrinsics.areEqual(this.img, other.img)) return false;
        // Each field is compared null-safely, so two entries whose images are both null are equal
        // as long as their tag and colour match.
        return Intrinsics.areEqual(this.bgColor, other.bgColor);
    }

    public int hashCode() {
        String tag = this.tag;
        // A null field adds 0 before the multiply by 31, which keeps hashCode consistent with
        // equals when fields are null.
        int result = (tag == null ? 0 : tag.hashCode()) * 31;
        String img = this.img;
        int result2 = (result + (img == null ? 0 : img.hashCode())) * 31;
        String bgColor = this.bgColor;
        return result2 + (bgColor != null ? bgColor.hashCode() : 0);
    }

    public String toString() {
        String tag = this.tag;
        String img = this.img;
        String bgColor = this.bgColor;
        return "NPHotGenre(tag=" + tag + ", img=" + img + ", bgColor=" + bgColor + ")";
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.tag);
        out.writeString(this.img);
        out.writeString(this.bgColor);
    }

    public static final Parcelable.Creator<NPHotGenre> CREATOR = new Parcelable.Creator<NPHotGenre>() {
        public NPHotGenre createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new NPHotGenre(parcel.readString(), parcel.readString(), parcel.readString());
        }

        public NPHotGenre[] newArray(int size) {
            return new NPHotGenre[size];
        }
    };
}
