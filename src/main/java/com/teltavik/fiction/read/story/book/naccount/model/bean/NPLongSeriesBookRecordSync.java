/*
 * Holds one long-series reading record that is read from JSON through Gson's @SerializedName keys
 * and passed between Android components as a Parcelable. writeToParcel writes the fields in a
 * fixed order and puts a 0/1 presence flag before each nullable Integer. The static CREATOR's
 * readRecord reads them back in that same order into the 13-argument constructor, so the two
 * methods must be changed together. A second constructor takes a bit mask that replaces chosen
 * arguments with defaults. equals, hashCode and toString cover all thirteen fields.
 */
package com.teltavik.fiction.read.story.book.naccount.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class NPLongSeriesBookRecordSync implements Parcelable {

    /**
     * Android looks up the unparceling factory through this public static field. It is filled once
     * in the static initializer below, and NPLongSeriesBookRecordSyncRes also uses it to read each
     * element of its list.
     */
    public static final Parcelable.Creator<NPLongSeriesBookRecordSync> CREATOR;

    /**
     * This is a nullable Integer, so it may be null; writeToParcel then writes a single 0 and no
     * value.
     */
    @SerializedName(value = "long_series_id")
    private Integer longSeriesBookId;

    /**
     * Both timestamps are primitive longs, so they are never null and are parceled with a plain
     * writeLong and no presence flag.
     */
    @SerializedName(value = "add_record_time")
    private long addRecordTime;

    @SerializedName(value = "last_read_time")
    private long lastReadTime;

    /**
     * The mask constructor sets this field and the next two book-id fields to -1, not null, when
     * their bits are set.
     */
    @SerializedName(value = "last_read_book_id")
    private Integer lastReadBookId;

    @SerializedName(value = "first_book_id")
    private Integer firstBookId;

    @SerializedName(value = "end_book_id")
    private Integer endBookId;

    @SerializedName(value = "long_series_book_name")
    private String longSeriesBookName;

    @SerializedName(value = "cover_bg_url")
    private String longSeriesBookCover;

    @SerializedName(value = "square_cover_bg_url")
    private String longSeriesBookSquareCover;

    @SerializedName(value = "long_series_desc")
    private String longSeriesBookDesc;

    /**
     * This is a nullable Integer, not a boolean; the mask constructor defaults it to 0, and it
     * gets a presence flag in the parcel like the other Integer fields.
     */
    @SerializedName(value = "is_in_library")
    private Integer isInLibrary;

    /**
     * The two chapter counts are primitive ints, written and read as plain ints after the
     * isInLibrary entry.
     */
    @SerializedName(value = "total_chapter_count")
    private int totalChapterCount;

    @SerializedName(value = "read_chapter_count")
    private int readChapterCount;

    static {
        // createFromParcel must read exactly the bytes that writeToParcel wrote, because a parent
        // list reads the next record from the point where this one stops.
        CREATOR = new Parcelable.Creator<NPLongSeriesBookRecordSync>() {
            @Override
            public NPLongSeriesBookRecordSync createFromParcel(Parcel parcel) {
                return readRecord(parcel);
            }

            @Override
            public NPLongSeriesBookRecordSync[] newArray(int size) {
                return createArray(size);
            }

            private final NPLongSeriesBookRecordSync readRecord(Parcel parcel) {
                NPLongSeriesBookRecordSync record;
                // Throws at once if parcel is null. The arguments below rely on Java evaluating
                // arguments from left to right: each flagged Integer reads its flag and then reads
                // a value only when the flag is nonzero. For example, the ints 1, 42 give 42,
                // while a lone 0 gives null and uses up one int. isInLibrary's test is written as
                // != 0 but has the same effect.
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Values are read in the order writeToParcel writes them; nullable ints carry a presence flag.
                record = new NPLongSeriesBookRecordSync(
                    parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null,
                    parcel.readInt(),
                    parcel.readInt());
                return record;
            }

            // Only allocates the array; every slot is null until the caller fills it.
            private final NPLongSeriesBookRecordSync[] createArray(int size) {
                return new NPLongSeriesBookRecordSync[size];
            }
        };
    }

    /**
     * Stores every argument as given, with no checks, so null Integers and negative counts are
     * kept unchanged.
     */
    public NPLongSeriesBookRecordSync(Integer longSeriesBookId, long addRecordTime, long lastReadTime, Integer lastReadBookId, Integer firstBookId, Integer endBookId, String longSeriesBookName, String longSeriesBookCover, String longSeriesBookSquareCover, String longSeriesBookDesc, Integer isInLibrary, int totalChapterCount, int readChapterCount) {
        this.longSeriesBookId = longSeriesBookId;
        this.addRecordTime = addRecordTime;
        this.lastReadTime = lastReadTime;
        this.lastReadBookId = lastReadBookId;
        this.firstBookId = firstBookId;
        this.endBookId = endBookId;
        this.longSeriesBookName = longSeriesBookName;
        this.longSeriesBookCover = longSeriesBookCover;
        this.longSeriesBookSquareCover = longSeriesBookSquareCover;
        this.longSeriesBookDesc = longSeriesBookDesc;
        this.isInLibrary = isInLibrary;
        this.totalChapterCount = totalChapterCount;
        this.readChapterCount = readChapterCount;
    }

    // Substitutes the default value for every parameter whose bit is set in the mask.
    public NPLongSeriesBookRecordSync(Integer num, long j, long j2, Integer num2, Integer num3, Integer num4, String str, String str2, String str3, String str4, Integer num5, int i, int i2, int mask, DefaultConstructorMarker marker) {
        // Bit 0x2 selects the second parameter, 0x4 the third, and so on up to 0x1000 for the
        // thirteenth. Bit 0x1 is not tested, so num is always passed through as given. Example:
        // mask 0x48 (0x40 | 0x8) gives lastReadBookId -1 and longSeriesBookName null and keeps
        // every other argument.
        this(num, (mask & 2) != 0 ? 0L : j, (mask & 4) == 0 ? j2 : 0L, (mask & 8) != 0 ? Integer.valueOf(-1) : num2, (mask & 0x10) != 0 ? Integer.valueOf(-1) : num3, (mask & 0x20) != 0 ? Integer.valueOf(-1) : num4, (mask & 0x40) != 0 ? null : str, (mask & 0x80) != 0 ? null : str2, (mask & 0x100) != 0 ? null : str3, (mask & 0x200) == 0 ? str4 : null, (mask & 0x400) != 0 ? Integer.valueOf(0) : num5, (mask & 0x800) != 0 ? 0 : i, (mask & 0x1000) == 0 ? i2 : 0);
    }

    public final Integer getLongSeriesBookId() {
        return this.longSeriesBookId;
    }

    public final void setLongSeriesBookId(Integer num) {
        this.longSeriesBookId = num;
    }

    public final long getAddRecordTime() {
        return this.addRecordTime;
    }

    public final void setAddRecordTime(long j) {
        this.addRecordTime = j;
    }

    public final void setLastReadTime(long j) {
        this.lastReadTime = j;
    }

    public final long getLastReadTime() {
        return this.lastReadTime;
    }

    public final void setLastReadBookId(Integer num) {
        this.lastReadBookId = num;
    }

    public final Integer getLastReadBookId() {
        return this.lastReadBookId;
    }

    public final void setFirstBookId(Integer num) {
        this.firstBookId = num;
    }

    public final Integer getFirstBookId() {
        return this.firstBookId;
    }

    public final void setEndBookId(Integer num) {
        this.endBookId = num;
    }

    public final Integer getEndBookId() {
        return this.endBookId;
    }

    public final void setLongSeriesBookName(String str) {
        this.longSeriesBookName = str;
    }

    public final String getLongSeriesBookName() {
        return this.longSeriesBookName;
    }

    public final void setLongSeriesBookCover(String str) {
        this.longSeriesBookCover = str;
    }

    public final String getLongSeriesBookCover() {
        return this.longSeriesBookCover;
    }

    public final void setLongSeriesBookSquareCover(String str) {
        this.longSeriesBookSquareCover = str;
    }

    public final String getLongSeriesBookSquareCover() {
        return this.longSeriesBookSquareCover;
    }

    /**
     * longSeriesBookDesc has a getter but no setter here, so after construction only field-level
     * deserialization can change it.
     */
    public final String getLongSeriesBookDesc() {
        return this.longSeriesBookDesc;
    }

    public final void setIsInLibrary(Integer num) {
        this.isInLibrary = num;
    }

    public final Integer getIsInLibrary() {
        return this.isInLibrary;
    }

    public final void setTotalChapterCount(int i) {
        this.totalChapterCount = i;
    }

    public final int getTotalChapterCount() {
        return this.totalChapterCount;
    }

    public final void setReadChapterCount(int i) {
        this.readChapterCount = i;
    }

    public final int getReadChapterCount() {
        return this.readChapterCount;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Checks identity first, then type; the instanceof test also rejects null.
        // Intrinsics.areEqual treats two nulls as equal, so records that lack the same ids still
        // match.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPLongSeriesBookRecordSync)) {
            return false;
        }
        NPLongSeriesBookRecordSync other = (NPLongSeriesBookRecordSync) obj;
        if (!Intrinsics.areEqual(this.longSeriesBookId, other.longSeriesBookId) || this.addRecordTime != other.addRecordTime || this.lastReadTime != other.lastReadTime || !Intrinsics.areEqual(this.lastReadBookId, other.lastReadBookId) || !Intrinsics.areEqual(this.firstBookId, other.firstBookId) || !Intrinsics.areEqual(this.endBookId, other.endBookId) || !Intrinsics.areEqual(this.longSeriesBookName, other.longSeriesBookName) || !Intrinsics.areEqual(this.longSeriesBookCover, other.longSeriesBookCover) || !Intrinsics.areEqual(this.longSeriesBookSquareCover, other.longSeriesBookSquareCover) || !Intrinsics.areEqual(this.longSeriesBookDesc, other.longSeriesBookDesc) || !Intrinsics.areEqual(this.isInLibrary, other.isInLibrary) || this.totalChapterCount != other.totalChapterCount || this.readChapterCount != other.readChapterCount) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order by multiplying by 31 at each step, and counts a
        // null as 0 so the result agrees with equals. Long.hashCode mixes the high and low halves
        // of each timestamp. A record whose fields are all null or zero hashes to 0.
        int result = this.longSeriesBookId == null ? 0 : this.longSeriesBookId.hashCode();
        int result2 = Long.hashCode(this.addRecordTime);
        int result3 = Long.hashCode(this.lastReadTime);
        int result4 = this.lastReadBookId == null ? 0 : this.lastReadBookId.hashCode();
        int result5 = this.firstBookId == null ? 0 : this.firstBookId.hashCode();
        int result6 = this.endBookId == null ? 0 : this.endBookId.hashCode();
        int result7 = this.longSeriesBookName == null ? 0 : this.longSeriesBookName.hashCode();
        int result8 = this.longSeriesBookCover == null ? 0 : this.longSeriesBookCover.hashCode();
        int result9 = this.longSeriesBookSquareCover == null ? 0 : this.longSeriesBookSquareCover.hashCode();
        int result10 = this.longSeriesBookDesc == null ? 0 : this.longSeriesBookDesc.hashCode();
        int result11 = this.isInLibrary == null ? 0 : this.isInLibrary.hashCode();
        return (((((((((((result * 31 + result2) * 31 + result3) * 31 + result4) * 31 + result5) * 31 + result6) * 31 + result7) * 31 + result8) * 31 + result9) * 31 + result10) * 31 + result11) * 31 + this.totalChapterCount) * 31 + this.readChapterCount;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null.
        return "NPLongSeriesBookRecordSync(longSeriesBookId=" + this.longSeriesBookId + ", addRecordTime=" + this.addRecordTime + ", lastReadTime=" + this.lastReadTime + ", lastReadBookId=" + this.lastReadBookId + ", firstBookId=" + this.firstBookId + ", endBookId=" + this.endBookId + ", longSeriesBookName=" + this.longSeriesBookName + ", longSeriesBookCover=" + this.longSeriesBookCover + ", longSeriesBookSquareCover=" + this.longSeriesBookSquareCover + ", longSeriesBookDesc=" + this.longSeriesBookDesc + ", isInLibrary=" + this.isInLibrary + ", totalChapterCount=" + this.totalChapterCount + ", readChapterCount=" + this.readChapterCount + ')';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int i) {
        // This class does not use the flags argument i.
        Intrinsics.checkNotNullParameter(out, "out");
        // Each nullable Integer becomes either a single 0, or a 1 followed by its value;
        // readRecord depends on this exact shape and order.
        if (this.longSeriesBookId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.longSeriesBookId.intValue());
        }
        out.writeLong(this.addRecordTime);
        out.writeLong(this.lastReadTime);
        if (this.lastReadBookId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.lastReadBookId.intValue());
        }
        if (this.firstBookId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.firstBookId.intValue());
        }
        if (this.endBookId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.endBookId.intValue());
        }
        // writeString keeps null apart from an empty string, so null names and cover urls survive
        // the round trip without a flag.
        out.writeString(this.longSeriesBookName);
        out.writeString(this.longSeriesBookCover);
        out.writeString(this.longSeriesBookSquareCover);
        out.writeString(this.longSeriesBookDesc);
        if (this.isInLibrary == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.isInLibrary.intValue());
        }
        // The counts come last; a new field must be added at the same position in both this method
        // and readRecord.
        out.writeInt(this.totalChapterCount);
        out.writeInt(this.readChapterCount);
    }
}
