/*
 * Carries a reader's feeling choice for a chapter: a my_feeling string, the book id and the
 * chapter id. Gson maps it to and from JSON, and Parcelable moves it between components.
 * writeToParcel and CREATOR agree on the order feelingStatus, bookId, chapterId.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPChapterFeelingRequest implements Parcelable {
    public static final Parcelable.Creator<NPChapterFeelingRequest> CREATOR = new Parcelable.Creator<NPChapterFeelingRequest>() {

        public NPChapterFeelingRequest createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the feeling string, then a flag that, when non-zero, is followed by the book
            // id, then the chapter id string.
            return new NPChapterFeelingRequest(parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString());
        }

        public NPChapterFeelingRequest[] newArray(int size) {
            return new NPChapterFeelingRequest[size];
        }
    };
    @SerializedName("book_id")
    private Integer bookId;
    @SerializedName("chapter_id")
    private String chapterId;
    @SerializedName("my_feeling")
    private String feelingStatus;

    public int describeContents() {
        return 0;
    }

    /**
     * Mask 7 sets all three bits, so every field starts as null.
     */
    public NPChapterFeelingRequest() {
        this(null, null, null, 7, null);
    }

    /**
     * The parameter order feelingStatus, bookId, chapterId matches the parcel order.
     */
    public NPChapterFeelingRequest(String str, Integer num, String str2) {
        this.feelingStatus = str;
        this.bookId = num;
        this.chapterId = str2;
    }

    // Each set bit in i replaces the matching argument with its default value.
    public NPChapterFeelingRequest(String str, Integer num, String str2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : num, (i & 4) != 0 ? null : str2);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPChapterFeelingRequest)) {
            return false;
        }
        NPChapterFeelingRequest other = (NPChapterFeelingRequest) obj;
        if (!Intrinsics.areEqual(this.feelingStatus, other.feelingStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookId, other.bookId)) {
            return false;
        }
        return Intrinsics.areEqual(this.chapterId, other.chapterId);
    }

    /**
     * Combines feelingStatus, bookId and chapterId with the multiply-by-31 pattern, with nulls
     * adding 0, matching the fields equals checks.
     */
    public int hashCode() {
        String str = this.feelingStatus;
        int i = 0;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        Integer num = this.bookId;
        int hashCode2 = (hashCode + (num == null ? 0 : num.hashCode())) * 31;
        String str2 = this.chapterId;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        return "NPChapterFeelingRequest(feelingStatus=" + this.feelingStatus + ", bookId=" + this.bookId + ", chapterId=" + this.chapterId + ')';
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.feelingStatus);
        Integer num = this.bookId;
        // For a null bookId, value stays 0 and the single writeInt below emits just the absence
        // flag. For a non-null id, the branch writes the flag 1 and the shared writeInt then emits
        // the id, so 12 becomes the ints 1, 12. This matches what createFromParcel reads.
        int value;
        if (num == null) {
            value = 0;
        } else {
            parcel.writeInt(1);
            value = num.intValue();
        }
        parcel.writeInt(value);
        parcel.writeString(this.chapterId);
    }
}
