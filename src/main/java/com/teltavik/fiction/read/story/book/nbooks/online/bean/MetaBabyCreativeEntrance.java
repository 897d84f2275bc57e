/*
 * Carries an entry point made of an action string, an optional book id, an h5_url page address and
 * an icon URL, each bound to its JSON key by Gson's @SerializedName. writeToParcel and CREATOR
 * move the four values through an Android Parcel in the order action, bookId, h5Url, iconUrl.
 * equals, hashCode and toString all cover the same four fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MetaBabyCreativeEntrance implements Parcelable {

    @SerializedName("action")
    private String action;

    @SerializedName("book_id")
    private Integer bookId;

    @SerializedName("h5_url")
    private String h5Url;

    @SerializedName("icon_url")
    private String iconUrl;
    public static final Parcelable.Creator<MetaBabyCreativeEntrance> CREATOR = new Parcelable.Creator<MetaBabyCreativeEntrance>() {
        @Override // android.os.Parcelable.Creator
        public MetaBabyCreativeEntrance createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads action, then a presence flag where 0 means a null bookId and anything else
            // means the id follows, then the two URLs. This mirrors writeToParcel and must change
            // together with it.
            return new MetaBabyCreativeEntrance(parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public MetaBabyCreativeEntrance[] newArray(int i) {
            return new MetaBabyCreativeEntrance[i];
        }
    };

    public MetaBabyCreativeEntrance() {
        // Mask 15 sets all four bits, so every field starts as null.
        this(null, null, null, null, 15, null);
    }

    public MetaBabyCreativeEntrance(String action, Integer bookId, String h5Url, String iconUrl) {
        this.action = action;
        this.bookId = bookId;
        this.h5Url = h5Url;
        this.iconUrl = iconUrl;
    }

    // Each set bit in defaultsMask replaces the matching argument with null.
    public MetaBabyCreativeEntrance(String action, Integer bookId, String h5Url, String iconUrl, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 is action, 2 bookId, 4 h5Url and 8 iconUrl. Unlike LongBookPopRecInfo, bookId
        // defaults to null here rather than 0.
        this((defaultsMask & 1) != 0 ? null : action, (defaultsMask & 2) != 0 ? null : bookId, (defaultsMask & 4) != 0 ? null : h5Url, (defaultsMask & 8) != 0 ? null : iconUrl);
    }

    public final String getAction() {
        return this.action;
    }

    public final String getH5Url() {
        return this.h5Url;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MetaBabyCreativeEntrance)) {
            return false;
        }
        MetaBabyCreativeEntrance metaBabyCreativeEntrance = (MetaBabyCreativeEntrance) other;
        if (!Intrinsics.areEqual(this.action, metaBabyCreativeEntrance.action)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookId, metaBabyCreativeEntrance.bookId)) {
            return false;
        }
        String url = this.h5Url;
        String otherUrl = metaBabyCreativeEntrance.h5Url;
        if (!Intrinsics.areEqual(url, otherUrl)) {
            return false;
        }
        String icon = this.iconUrl;
        String otherIcon = metaBabyCreativeEntrance.iconUrl;
        if (!Intrinsics.areEqual(icon, otherIcon)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the four fields with the multiply-by-31 pattern, nulls counting as 0. For example,
     * with only bookId = 5, actionPart is 0, idPart is 5*31 = 155, urlPart is 155*31 = 4805, and
     * the result is 4805.
     */
    public int hashCode() {
        String actionValue = this.action;
        int iconHash = 0;
        int actionPart = (actionValue != null ? actionValue.hashCode() : 0) * 31;
        Integer id = this.bookId;
        int idPart = (actionPart + (id != null ? id.hashCode() : 0)) * 31;
        String url = this.h5Url;
        int urlPart = (idPart + (url != null ? url.hashCode() : 0)) * 31;
        String icon = this.iconUrl;
        if (icon != null) {
            iconHash = icon.hashCode();
        }
        return urlPart + iconHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("MetaBabyCreativeEntrance(action=");
        sb.append(this.action);
        sb.append(", bookId=");
        sb.append(this.bookId);
        sb.append(", h5Url=");
        sb.append(this.h5Url);
        sb.append(", iconUrl=");
        sb.append(this.iconUrl);
        sb.append(')');
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.action);
        Integer id = this.bookId;
        // Writes flag 0 for a null bookId, or flag 1 followed by the id, which is the layout
        // CREATOR expects.
        if (id == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(id.intValue());
        }
        out.writeString(this.h5Url);
        out.writeString(this.iconUrl);
    }
}
