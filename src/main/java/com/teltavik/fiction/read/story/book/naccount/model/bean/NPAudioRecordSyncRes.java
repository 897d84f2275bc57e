/*
 * Wraps a list of audio listening records together with a total count, read from the listen_data
 * and total JSON keys, and sends both between Android components as a Parcelable. Parcelling nests
 * each record's own writeToParcel and CREATOR. This class's data layout therefore depends on
 * NPAudioRecordSync keeping its write and read order matched.
 */
package com.teltavik.fiction.read.story.book.naccount.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * @Description 有声阅读同步数据请求返回数据实体类
 */

public final class NPAudioRecordSyncRes implements Parcelable {

    @SerializedName("listen_data")
    private ArrayList<NPAudioRecordSync> listenData;

    @SerializedName("total")
    private int total;

    /**
     * Returns the field itself, which is null after the no-arg constructor.
     */
    public final ArrayList<NPAudioRecordSync> getListenData() {
        return listenData;
    }

    public NPAudioRecordSyncRes(ArrayList<NPAudioRecordSync> listenData, int total) {
        this.listenData = listenData;
        this.total = total;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public NPAudioRecordSyncRes(ArrayList listenData, int total, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : listenData, (mask & 2) != 0 ? 0 : total);
    }

    public NPAudioRecordSyncRes() {
        // Mask 3 sets both bits, so listenData becomes null and total becomes 0.
        this(null, 0, 3, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");

        ArrayList<NPAudioRecordSync> records = this.listenData;
        // Uses the same 0/1 flag and count scheme as the chapter list in NPAudioRecordSync. Each
        // record is written inline in list order, and the same flags are passed down.
        if (records == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(records.size());
            Iterator<NPAudioRecordSync> iterator = records.iterator();
            while (iterator.hasNext()) {
                NPAudioRecordSync next = iterator.next();
                next.writeToParcel(parcel, i);
            }
        }
        // total is written last, after all records, so the reader reaches it only once every
        // record has been consumed.
        parcel.writeInt(total);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NPAudioRecordSyncRes)) return false;
        NPAudioRecordSyncRes res = (NPAudioRecordSyncRes) other;
        if (!Intrinsics.areEqual(listenData, res.listenData)) return false;
        if (total != res.total) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = listenData == null ? 0 : listenData.hashCode();
        result = 31 * result + total;
        return result;
    }

    @Override
    public String toString() {
        return "NPAudioRecordSyncRes(listenData=" + listenData + ", total=" + total + ")";
    }

    public static final Parcelable.Creator<NPAudioRecordSyncRes> CREATOR = new Parcelable.Creator<NPAudioRecordSyncRes>() {
        @Override
        public NPAudioRecordSyncRes createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            ArrayList<NPAudioRecordSync> records;
            if (parcel.readInt() == 0) {
                records = null;
            } else {
                int readInt = parcel.readInt();
                records = new ArrayList<>(readInt);
                for (int i = 0; i != readInt; i++) {
                    records.add(NPAudioRecordSync.CREATOR.createFromParcel(parcel));
                }
            }
            // This readInt runs after the loop, which matches total's place at the end of the
            // written data.
            return new NPAudioRecordSyncRes(records, parcel.readInt());
        }

        @Override
        public NPAudioRecordSyncRes[] newArray(int size) {
            return new NPAudioRecordSyncRes[size];
        }
    };
}
