/*
 * Holds three strings that Gson reads under the short keys aps, eus and uss, and that travel
 * between Android components as a Parcelable. decodeAds rewrites each non-empty field in place
 * with StringDecoder's output. The getters return whatever the fields hold at that time, so values
 * read before decodeAds are still in their stored form. hasUsAds checks only that the us value is
 * non-empty.
 */
package com.teltavik.fiction.read.story.book.pnetwork;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import app.discover.adapter.StringDecoder;

public final class NHttpServerConfig implements Parcelable {
    public static final Creator<NHttpServerConfig> CREATOR;
    @SerializedName(value="aps")
    private String apAds;
    @SerializedName(value="eus")
    private String euAds;
    @SerializedName(value="uss")
    private String usAds;

    static {
        CREATOR = new Creator<NHttpServerConfig>() {
            @Override  // android.os.Parcelable$Creator
            public NHttpServerConfig createFromParcel(Parcel parcel) {
                // Reads in the order writeToParcel writes (us, eu, ap). Java evaluates arguments
                // left to right, so each readString lands in the matching constructor parameter.
                return new NHttpServerConfig(parcel.readString(), parcel.readString(), parcel.readString());
            }

            @Override  // android.os.Parcelable$Creator
            public NHttpServerConfig[] newArray(int size) {
                return new NHttpServerConfig[size];
            }
        };
    }

    public NHttpServerConfig() {
        // Mask 7 sets bits 1, 2 and 4, so all three fields start as empty strings rather than
        // null, and hasUsAds returns false.
        this(null, null, null, 7, null);
    }

    public NHttpServerConfig(String usAds, String euAds, String apAds) {
        this.usAds = usAds;
        this.euAds = euAds;
        this.apAds = apAds;
    }

    // Each set bit of mask replaces the matching argument with an empty string.
    public NHttpServerConfig(String usAds, String euAds, String apAds, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : usAds, (mask & 2) != 0 ? "" : euAds, (mask & 4) != 0 ? "" : apAds);
    }

    public final String getApAds() {
        return this.apAds;
    }

    public final String getEuAds() {
        return this.euAds;
    }

    public final String getUsAds() {
        return this.usAds;
    }

    public final boolean hasUsAds() {
        return !TextUtils.isEmpty(this.usAds);
    }

    /**
     * Null or empty fields are left as they are. No flag records that decoding happened, so a
     * second call runs the decoder again on the already decoded values.
     */
    public final void decodeAds() {
        if(!TextUtils.isEmpty(this.usAds)) {
            this.usAds = StringDecoder.INSTANCE.decode(this.usAds);
        }
        if(!TextUtils.isEmpty(this.euAds)) {
            this.euAds = StringDecoder.INSTANCE.decode(this.euAds);
        }
        if(!TextUtils.isEmpty(this.apAds)) {
            this.apAds = StringDecoder.INSTANCE.decode(this.apAds);
        }
    }

    @Override
    public String toString() {
        return " usAds: " + this.usAds + " euAds: " + this.euAds + " apAds: " + this.apAds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(!(o instanceof NHttpServerConfig)) {
            return false;
        }
        // Intrinsics.areEqual is null-safe: two null fields count as equal, and null never equals
        // a non-null string.
        if(!Intrinsics.areEqual(this.usAds, ((NHttpServerConfig)o).usAds)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.euAds, ((NHttpServerConfig)o).euAds)) {
            return false;
        }
        return Intrinsics.areEqual(this.apAds, ((NHttpServerConfig)o).apAds);
    }

    @Override
    public int hashCode() {
        int usHash = this.usAds == null ? 0 : this.usAds.hashCode();
        int euHash = this.euAds == null ? 0 : this.euAds.hashCode();
        // Folds the three fields in equals order with the usual 31 multiplier, counting null as 0,
        // so equal objects hash alike.
        return (usHash * 0x1F + euHash) * 0x1F + (this.apAds == null ? 0 : this.apAds.hashCode());
    }

    @Override  // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        // The write order must stay in step with createFromParcel, or values land in the wrong
        // fields.
        out.writeString(this.usAds);
        out.writeString(this.euAds);
        out.writeString(this.apAds);
    }
}
