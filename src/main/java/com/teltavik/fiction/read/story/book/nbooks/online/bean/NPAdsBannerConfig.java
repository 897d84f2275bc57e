/*
 * Holds a single optional auto_refresh integer, filled by Gson from JSON and passed between
 * Android components as a Parcelable. The value is written as a presence flag followed by the int,
 * so null and 0 stay distinguishable across a parcel. equals and hashCode depend on this one field
 * only.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPAdsBannerConfig implements Parcelable {
    public static final Creator<NPAdsBannerConfig> CREATOR = new Creator<NPAdsBannerConfig>() {
        @Override
        public NPAdsBannerConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A leading 0 marks a null value; otherwise the value follows.
            return new NPAdsBannerConfig(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
        }

        @Override
        public NPAdsBannerConfig[] newArray(int i) {
            return new NPAdsBannerConfig[i];
        }
    };

    @SerializedName("auto_refresh")
    private Integer autoRefresh;

    public NPAdsBannerConfig(Integer autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    // Bit 1 of mask replaces the argument with its default value.
    public NPAdsBannerConfig(Integer autoRefresh, int mask, DefaultConstructorMarker marker) {
        // The default here is Integer 0, not null, so a set bit 1 turns any argument into 0.
        this((mask & 1) != 0 ? Integer.valueOf(0) : autoRefresh);
    }

    public final Integer getAutoRefresh() {
        return this.autoRefresh;
    }

    public NPAdsBannerConfig() {
        // Mask 1 applies that default, so a no-argument instance has autoRefresh 0 rather than
        // null; if Gson builds the object this way and the JSON lacks auto_refresh, the field
        // keeps that 0.
        this(null, 1, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof NPAdsBannerConfig) {
            return Intrinsics.areEqual(this.autoRefresh, ((NPAdsBannerConfig) o).autoRefresh);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null and Integer 0 both hash to 0, though equals still tells them apart.
        return this.autoRefresh == null ? 0 : this.autoRefresh.hashCode();
    }

    @Override
    public String toString() {
        return "NPAdsBannerConfig(autoRefresh=" + this.autoRefresh + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        Integer autoRefresh = this.autoRefresh;
        // Writes 0 for null, or 1 followed by the value, which mirrors the flag test in
        // createFromParcel.
        if (autoRefresh == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(autoRefresh.intValue());
        }
    }
}
