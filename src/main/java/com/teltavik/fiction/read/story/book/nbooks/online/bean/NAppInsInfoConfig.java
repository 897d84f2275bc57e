/*
 * Holds an app_list of strings together with a request interval and the time of the last request,
 * each bound to a JSON key by Gson's @SerializedName. The values travel through an Android Parcel
 * as interval, list, then time. equals and hashCode compare the same three values.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NAppInsInfoConfig implements Parcelable {

    @SerializedName("app_list")
    private List<String> insAppList;

    @SerializedName("last_request_time")
    private long lastRequestTime;

    @SerializedName("request_interval")
    private int requestInterval;
    public static final Parcelable.Creator<NAppInsInfoConfig> CREATOR = new Parcelable.Creator<NAppInsInfoConfig>() {
        @Override // android.os.Parcelable.Creator
        public NAppInsInfoConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in write order: int interval, string list, long time. createStringArrayList
            // returns null when writeStringList was given null, so a null app list survives the
            // round trip.
            return new NAppInsInfoConfig(parcel.readInt(), parcel.createStringArrayList(), parcel.readLong());
        }

        @Override // android.os.Parcelable.Creator
        public NAppInsInfoConfig[] newArray(int i) {
            return new NAppInsInfoConfig[i];
        }
    };

    /**
     * Stores the three values as given, with no range check on the interval or time. The list
     * reference is kept rather than copied.
     */
    public NAppInsInfoConfig(int requestInterval, List<String> insAppList, long lastRequestTime) {
        this.requestInterval = requestInterval;
        this.insAppList = insAppList;
        this.lastRequestTime = lastRequestTime;
    }

    public final int getRequestInterval() {
        return this.requestInterval;
    }

    public final long getLastRequestTime() {
        return this.lastRequestTime;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NAppInsInfoConfig)) {
            return false;
        }
        NAppInsInfoConfig nAppInsInfoConfig = (NAppInsInfoConfig) other;
        if (this.requestInterval != nAppInsInfoConfig.requestInterval) {
            return false;
        }
        // List equality through Intrinsics.areEqual compares elements in order, so the same apps
        // in a different order make two configs unequal.
        List<String> apps = this.insAppList;
        List<String> otherApps = nAppInsInfoConfig.insAppList;
        if (!Intrinsics.areEqual(apps, otherApps)) {
            return false;
        }
        long lastTime = this.lastRequestTime;
        long otherLastTime = nAppInsInfoConfig.lastRequestTime;
        if (lastTime != otherLastTime) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int intervalPart = this.requestInterval * 31;
        List<String> apps = this.insAppList;
        // Long.hashCode folds the 64-bit time into an int by XOR of its high and low halves. For
        // requestInterval 2, a null list and time 0, the result is (2*31 + 0)*31 + 0 = 1922.
        return Long.hashCode(this.lastRequestTime) + ((intervalPart + (apps == null ? 0 : apps.hashCode())) * 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("NAppInsInfoConfig(requestInterval=");
        sb.append(this.requestInterval);
        sb.append(", insAppList=");
        sb.append(this.insAppList);
        sb.append(", lastRequestTime=");
        sb.append(this.lastRequestTime);
        sb.append(')');
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.requestInterval);
        out.writeStringList(this.insAppList);
        out.writeLong(this.lastRequestTime);
    }
}
