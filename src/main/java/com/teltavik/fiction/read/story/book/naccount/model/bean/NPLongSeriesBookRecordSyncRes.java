/*
 * Wraps a list of long-series reading records together with a total count, a campaign string and a
 * time-zone string, all read from JSON keys, and can be passed around as a Parcelable.
 * writeToParcel writes a presence flag, the list size, each record through that record's own
 * writeToParcel, and then the count and the two strings. CREATOR's readRecord rebuilds the list by
 * calling NPLongSeriesBookRecordSync.CREATOR once per element before it reads the trailing fields.
 * The no-argument constructor fills in defaults, including a time zone computed when the object is
 * built.
 */
package com.teltavik.fiction.read.story.book.naccount.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DateUtils2;
import com.google.gson.annotations.SerializedName;

public final class NPLongSeriesBookRecordSyncRes implements Parcelable {

    public static final Parcelable.Creator<NPLongSeriesBookRecordSyncRes> CREATOR;

    /**
     * Null and empty stay distinct: a null list is parceled as a single 0, and an empty list as 1
     * followed by size 0.
     */
    @SerializedName(value = "reading_data")
    private ArrayList<NPLongSeriesBookRecordSync> longSeriesBookList;

    @SerializedName(value = "total")
    private int totalRecordCount;

    @SerializedName(value = "campaign")
    private String campaign;

    @SerializedName(value = "time_zone")
    private String timeZone;

    static {
        CREATOR = new Parcelable.Creator<NPLongSeriesBookRecordSyncRes>() {
            @Override
            public NPLongSeriesBookRecordSyncRes createFromParcel(Parcel parcel) {
                return readRecord(parcel);
            }

            @Override
            public NPLongSeriesBookRecordSyncRes[] newArray(int size) {
                return createArray(size);
            }

            private final NPLongSeriesBookRecordSyncRes readRecord(Parcel parcel) {
                ArrayList list;
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // A 0 flag means the list was null. Otherwise the next int is the element count,
                // and exactly that many records are read in order, each reading all of its own
                // fields before the next one starts.
                if (parcel.readInt() == 0) {
                    list = null;
                } else {
                    int syncCount = parcel.readInt();
                    list = new ArrayList(syncCount);
                    for (int i = 0; i != syncCount; i++) {
                        list.add(NPLongSeriesBookRecordSync.CREATOR.createFromParcel(parcel));
                    }
                }
                // These scalar fields come after the last record, so they can only be read once
                // the whole list has been read.
                int readInt = parcel.readInt();
                String readString = parcel.readString();
                String readString2 = parcel.readString();
                NPLongSeriesBookRecordSyncRes record = new NPLongSeriesBookRecordSyncRes(
                        list,
                        readInt,
                        readString,
                        readString2);
                return record;
            }

            private final NPLongSeriesBookRecordSyncRes[] createArray(int size) {
                return new NPLongSeriesBookRecordSyncRes[size];
            }
        };
    }

    /**
     * Stores its arguments without defaults, so a null timeZone stays null here, unlike in the
     * masked constructor.
     */
    public NPLongSeriesBookRecordSyncRes(ArrayList<NPLongSeriesBookRecordSync> list, int i, String str, String str2) {
        this.longSeriesBookList = list;
        this.totalRecordCount = i;
        this.campaign = str;
        this.timeZone = str2;
    }

    public final ArrayList<NPLongSeriesBookRecordSync> getLongSeriesBookList() {
        return this.longSeriesBookList;
    }

    public NPLongSeriesBookRecordSyncRes() {
        // Mask 15 is binary 1111, so all four defaults apply: a null list, a total of 0, an empty
        // campaign, and the time-zone offset from DateUtils2.
        this(null, 0, null, null, 15, null);
    }

    // Substitutes the default value for every parameter whose bit is set in i2.
    public NPLongSeriesBookRecordSyncRes(ArrayList arrayList, int i, String str, String str2, int i2, DefaultConstructorMarker marker) {
        // Bit 1 selects the list, 2 the count, 4 the campaign and 8 the time zone.
        // getTimeZoneOffset is called only when bit 8 is set.
        this((i2 & 1) != 0 ? null : arrayList, (i2 & 2) != 0 ? 0 : i, (i2 & 4) != 0 ? "" : str, (i2 & 8) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : str2);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPLongSeriesBookRecordSyncRes)) {
            return false;
        }
        NPLongSeriesBookRecordSyncRes other = (NPLongSeriesBookRecordSyncRes) obj;
        if (!Intrinsics.areEqual(this.longSeriesBookList, other.longSeriesBookList) || this.totalRecordCount != other.totalRecordCount || !Intrinsics.areEqual(this.campaign, other.campaign) || !Intrinsics.areEqual(this.timeZone, other.timeZone)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-based combining as the record class, with null parts counted as 0. The
        // list's part comes from ArrayList.hashCode, which combines the element hashes.
        int result = this.longSeriesBookList == null ? 0 : this.longSeriesBookList.hashCode();
        int result2 = ((result * 31) + this.totalRecordCount) * 31;
        int result3 = this.campaign == null ? 0 : this.campaign.hashCode();
        int result4 = this.timeZone == null ? 0 : this.timeZone.hashCode();
        return ((result2 + result3) * 31) + result4;
    }

    @Override
    public String toString() {
        return "NPLongSeriesBookRecordSyncRes(longSeriesBookList=" + this.longSeriesBookList + ", totalRecordCount=" + this.totalRecordCount + ", campaign=" + this.campaign + ", timeZone=" + this.timeZone + ')';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        if (this.longSeriesBookList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.longSeriesBookList.size());
            Iterator<NPLongSeriesBookRecordSync> it = this.longSeriesBookList.iterator();
            while (it.hasNext()) {
                // Each element writes its own fields inline and receives the same flags value, so
                // readRecord can read them back one after another with no separators.
                it.next().writeToParcel(out, i);
            }
        }
        out.writeInt(this.totalRecordCount);
        out.writeString(this.campaign);
        out.writeString(this.timeZone);
    }
}
