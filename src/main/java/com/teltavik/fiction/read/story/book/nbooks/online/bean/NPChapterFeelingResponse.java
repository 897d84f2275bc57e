/*
 * Holds a chapter's feeling result: the reader's my_feeling value and a list of NPStatistics
 * entries under statistics. The list is parceled as a presence flag, then a size, then each entry
 * through NPStatistics's own writer. CREATOR rebuilds the list into a new ArrayList by calling
 * NPStatistics.CREATOR once per entry, so both sides must keep the same entry count and order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class NPChapterFeelingResponse implements Parcelable {
    public static final Parcelable.Creator<NPChapterFeelingResponse> CREATOR = new Parcelable.Creator<NPChapterFeelingResponse>() {

        public NPChapterFeelingResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String readString = parcel.readString();
            ArrayList<NPStatistics> list;
            // A 0 flag means the list was null. An empty list is distinct: it is written as flag 1
            // and size 0, and comes back as an empty ArrayList rather than null.
            if (parcel.readInt() == 0) {
                list = null;
            } else {
                int size = parcel.readInt();
                list = new ArrayList<>(size);
                // Runs exactly size times, and each call consumes one entry's values from the
                // parcel. With size 3, three entries are appended in their written order.
                for (int index = 0; index != size; index++) {
                    list.add(NPStatistics.CREATOR.createFromParcel(parcel));
                }
            }
            return new NPChapterFeelingResponse(readString, list);
        }

        public NPChapterFeelingResponse[] newArray(int i) {
            return new NPChapterFeelingResponse[i];
        }
    };
    @SerializedName("my_feeling")
    private String feelingStatus;
    @SerializedName("statistics")
    private List<NPStatistics> statistics;

    public int describeContents() {
        return 0;
    }

    /**
     * Mask 3 sets both bits, so feelingStatus and statistics start as null.
     */
    public NPChapterFeelingResponse() {
        this(null, null, 3, null);
    }

    public final String getFeelingStatus() {
        return this.feelingStatus;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show up in this object.
     */
    public final List<NPStatistics> getStatistics() {
        return this.statistics;
    }

    /**
     * Keeps the given list reference rather than copying it.
     */
    public NPChapterFeelingResponse(String str, List<NPStatistics> list) {
        this.feelingStatus = str;
        this.statistics = list;
    }

    // Each set bit in i replaces the matching argument with its default value.
    public NPChapterFeelingResponse(String str, List list, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : list);
    }

    /**
     * Compares the lists with their own equals, which for standard List types is
     * element-by-element and order-sensitive.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPChapterFeelingResponse)) {
            return false;
        }
        NPChapterFeelingResponse other = (NPChapterFeelingResponse) obj;
        if (!Intrinsics.areEqual(this.feelingStatus, other.feelingStatus)) {
            return false;
        }
        return Intrinsics.areEqual(this.statistics, other.statistics);
    }

    /**
     * Hashes feelingStatus, multiplies by 31 and adds the list's hash, with nulls adding 0.
     */
    public int hashCode() {
        String str = this.feelingStatus;
        int i = 0;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        List<NPStatistics> list = this.statistics;
        if (list != null) {
            i = list.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return "NPChapterFeelingResponse(feelingStatus=" + this.feelingStatus + ", statistics=" + this.statistics + ')';
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.feelingStatus);
        List<NPStatistics> list = this.statistics;
        // A null list is written as a single 0 and the method returns early, so no size follows.
        if (list == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        // The size is written before the entries because CREATOR reads it to know how many
        // NPStatistics to rebuild.
        parcel.writeInt(list.size());
        for (NPStatistics nPStatistics : list) {
            nPStatistics.writeToParcel(parcel, i);
        }
    }
}
