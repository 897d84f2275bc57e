/*
 * Describes a search-suggestion request that uses Gson field names and is passed as a Parcelable.
 * The main constructor checks that campaign and timeZone are non-null, which is what lets hashCode
 * call their hashCode without null tests. On request, the masked constructor supplies a limit of
 * 20 and a time zone from DateUtils2. The CREATOR rebuilds a request by reading fields in the same
 * order writeToParcel writes them.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.discover.adapter.DateUtils2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * 获取搜索的建议词
 */
public final class NSearchRequest implements Parcelable {

    @SerializedName("campaign")
    private String campaign;

    @SerializedName("query")
    private String query;

    @SerializedName("offset")
    private int offset;

    @SerializedName("source")
    private int source;

    @SerializedName("limit")
    private int limit;

    @SerializedName("time_zone")
    private final String timeZone;

    public NSearchRequest(String campaign,
                          String query,
                          int offset,
                          int source,
                          int limit,
                          String timeZone) {
        super();
        // Both checks throw on null, and this also covers parcel data: a parcel whose campaign or
        // timeZone string is null fails inside readRequest.
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");

        this.campaign = campaign;
        this.query = query;
        this.offset = offset;
        this.source = source;
        this.limit = limit;
        this.timeZone = timeZone;
    }

    public NSearchRequest(String campaign, String query, int offset, int source, int limit, String timeZone,
                          int n, DefaultConstructorMarker defaultConstructorMarker) {
        // Only bits 16 and 32 are tested: 16 sets limit to 20 and 32 takes the time zone from
        // DateUtils2.INSTANCE.getTimeZoneOffset(). Example: n = 48 gives limit 20 and that time
        // zone, while bits 1 to 8 have no effect.
        this(campaign, query, offset, source, (n & 16) != 0 ? 20 : limit,
                (n & 32) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NSearchRequest)) {
            return false;
        }
        final NSearchRequest request = (NSearchRequest) object;
        // query may be null, so it goes through areEqual; the three ints are compared directly.
        if (!Intrinsics.areEqual(campaign, request.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual(query, request.query)) {
            return false;
        }
        if (this.offset != request.offset) {
            return false;
        }
        if (this.source != request.source) {
            return false;
        }
        if (this.limit != request.limit) {
            return false;
        }
        if (!Intrinsics.areEqual(timeZone, request.timeZone)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Accumulates with a multiplier of 31 in field order, and only query may be null, adding 0
        // when it is. campaign and timeZone need no null guard because the constructor rejects
        // null.
        int hashCode = campaign.hashCode();
        int result = (hashCode * 31);
        hashCode = (query == null ? 0 : query.hashCode());
        result += hashCode;
        result *= 31;
        result += offset;
        result *= 31;
        result += source;
        result *= 31;
        result += limit;
        result *= 31;
        return result + timeZone.hashCode();
    }

    @Override
    public String toString() {
        return "NSearchRequest(campaign=" + campaign + ", query=" + query + ", offset=" + offset + ", source=" + source + ", " +
                "limit=" + limit + ", timeZone=" + timeZone + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Three strings and three ints are written in field order with no presence flags; a null
        // query is written as a null string.
        out.writeString(campaign);
        out.writeString(query);
        out.writeInt(offset);
        out.writeInt(source);
        out.writeInt(limit);
        out.writeString(timeZone);
    }

    public static final Parcelable.Creator<NSearchRequest> CREATOR = new Parcelable.Creator<NSearchRequest>() {
        @Override
        public NSearchRequest createFromParcel(Parcel parcel) {
            return readRequest(parcel);
        }

        @Override
        public NSearchRequest[] newArray(int i) {
            return newRequestArray(i);
        }

        public final NSearchRequest readRequest(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the strings and ints are read in exactly
            // the order writeToParcel wrote them; reordering these arguments would swap fields.
            return new NSearchRequest(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString());
        }

        public NSearchRequest[] newRequestArray(int i) {
            return new NSearchRequest[i];
        }
    };

}
