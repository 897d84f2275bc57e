/*
 * Holds the count of books in a series and the series URL, filled by Gson from series_book_count
 * and series_url, and carries them through an Android Parcel. The parcel layout is a presence flag
 * for the count, the count itself when present, then the URL string. writeToParcel and
 * SameSeriesInfoCreator both follow that order. The no-argument constructor leaves both fields
 * null.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SameSeriesInfo implements Parcelable {
    public static final Parcelable.Creator<SameSeriesInfo> CREATOR;

    @SerializedName("series_book_count")
    private Integer seriesBookCount;

    @SerializedName("series_url")
    private String seriesUrl;

    public SameSeriesInfo() {
        // Mask 3 sets both bits, so both fields become null, which equals new SameSeriesInfo(null,
        // null).
        this((Integer) null, (String) null, 3, (DefaultConstructorMarker) null);
    }

    public SameSeriesInfo(Integer seriesBookCount, String seriesUrl) {
        this.seriesBookCount = seriesBookCount;
        this.seriesUrl = seriesUrl;
    }

    // Bits of mask select which arguments fall back to null
    public SameSeriesInfo(Integer seriesBookCount, String seriesUrl, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : seriesBookCount, (mask & 2) != 0 ? null : seriesUrl);
    }

    public static final class SameSeriesInfoCreator implements Parcelable.Creator<SameSeriesInfo> {
        @Override
        public SameSeriesInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the flag and the optional count are read
            // before the URL string, matching the write order.
            return new SameSeriesInfo(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString());
        }

        @Override
        public SameSeriesInfo[] newArray(int i) {
            return new SameSeriesInfo[i];
        }
    }

    public Integer getSeriesBookCount() {
        return this.seriesBookCount;
    }

    public String getSeriesUrl() {
        return this.seriesUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static {
        CREATOR = new SameSeriesInfoCreator();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SameSeriesInfo)) {
            return false;
        }
        SameSeriesInfo info = (SameSeriesInfo) other;
        if (!Intrinsics.areEqual(this.seriesBookCount, info.seriesBookCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.seriesUrl, info.seriesUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // For count 4 and a null URL the result is 4 * 31 + 0 = 124.
        int hashCode = (this.seriesBookCount == null ? 0 : this.seriesBookCount.hashCode()) * 31;
        if (this.seriesUrl != null) {
            i = this.seriesUrl.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "SameSeriesInfo(seriesBookCount=" + this.seriesBookCount + ", seriesUrl=" + this.seriesUrl + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int value;
        Intrinsics.checkNotNullParameter(parcel, "out");
        // A count of 7 writes 1 and then 7; a null count writes only 0. The URL string follows in
        // both cases.
        Integer count = this.seriesBookCount;
        if (count == null) {
            value = 0;
        } else {
            parcel.writeInt(1);
            value = count.intValue();
        }
        parcel.writeInt(value);
        parcel.writeString(this.seriesUrl);
    }
}
