/*
 * Holds a video entry made of a book id, an introduction, a title, a video url, an image url, a
 * type and a creative id. It is filled from JSON through Gson @SerializedName keys and passed
 * between Android components as a Parcelable. writeToParcel and VideoInfoCreator.readFromParcel
 * carry the fields by position in constructor-parameter order, which differs from the field
 * declaration order, so both must change together. equals, hashCode and toString cover the same
 * seven fields in that constructor order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NReadBookChapterVideoInfo implements Parcelable {

    @SerializedName("book_id")
    private Integer bookId;
    @SerializedName("creative_id")
    private String creativeId;
    @SerializedName("introduction")
    private String introduction;
    private String imageUrl;
    @SerializedName("title")
    private String title;
    private int type;
    @SerializedName("video_url")
    private String videoUrl;

    /**
     * Every parameter except the primitive int type may be null, and nothing is checked.
     */
    public NReadBookChapterVideoInfo(Integer bookId, String introduction, String title, String videoUrl, String imageUrl, int type, String creativeId) {
        this.bookId = bookId;
        this.introduction = introduction;
        this.title = title;
        this.videoUrl = videoUrl;
        this.imageUrl = imageUrl;
        this.type = type;
        this.creativeId = creativeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NReadBookChapterVideoInfo)) {
            return false;
        }
        NReadBookChapterVideoInfo other = (NReadBookChapterVideoInfo) obj;
        // Compares fields in constructor order and stops at the first difference.
        // Intrinsics.areEqual treats two nulls as equal, so two objects with all-null references
        // and the same type are equal.
        if (!Intrinsics.areEqual(this.bookId, other.bookId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.introduction, other.introduction)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoUrl, other.videoUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageUrl, other.imageUrl)) {
            return false;
        }
        if (this.type != other.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.creativeId, other.creativeId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer bookIdValue = this.bookId;
        int creativeIdHash = 0;
        // Uses the 31-multiplier scheme over the same fields as equals, counting null as 0. For
        // example, a null bookId and introduction "a" (hash 97), with every later field null or 0,
        // give 97 × 31^5 in int arithmetic, which wraps on overflow.
        int hashCode = (bookIdValue == null ? 0 : bookIdValue.hashCode()) * 31;
        String introductionValue = this.introduction;
        int withIntroduction = (hashCode + (introductionValue == null ? 0 : introductionValue.hashCode())) * 31;
        String titleValue = this.title;
        int withTitle = (withIntroduction + (titleValue == null ? 0 : titleValue.hashCode())) * 31;
        String videoUrlValue = this.videoUrl;
        int withVideoUrl = (withTitle + (videoUrlValue == null ? 0 : videoUrlValue.hashCode())) * 31;
        String imageUrlValue = this.imageUrl;
        int withType = (((withVideoUrl + (imageUrlValue == null ? 0 : imageUrlValue.hashCode())) * 31) + this.type) * 31;
        String creativeIdValue = this.creativeId;
        if (creativeIdValue != null) {
            creativeIdHash = creativeIdValue.hashCode();
        }
        return withType + creativeIdHash;
    }

    @Override
    public String toString() {
        return "NReadBookChapterVideoInfo(bookId=" + this.bookId + ", introduction=" + this.introduction + ", title=" + this.title + ", videoUrl=" + this.videoUrl + ", imageUrl=" + this.imageUrl + ", type=" + this.type + ", creativeId=" + this.creativeId + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // bookId is written as a presence int: 0 for null, or 1 followed by the id otherwise, so
        // the reader can restore null rather than 0.
        Integer bookIdValue = this.bookId;
        if (bookIdValue == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(bookIdValue.intValue());
        }
        parcel.writeString(this.introduction);
        parcel.writeString(this.title);
        parcel.writeString(this.videoUrl);
        parcel.writeString(this.imageUrl);
        parcel.writeInt(this.type);
        parcel.writeString(this.creativeId);
    }

    /**
     * Android calls createFromParcel and newArray, which forward to readFromParcel and
     * createArray.
     */
    public static final class VideoInfoCreator implements Parcelable.Creator<NReadBookChapterVideoInfo> {
        @Override
        public NReadBookChapterVideoInfo createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public NReadBookChapterVideoInfo[] newArray(int size) {
            return createArray(size);
        }

        public final NReadBookChapterVideoInfo readFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments evaluate left to right, so the reads follow writeToParcel's order exactly:
            // the flag, the optional id, four strings, type, then creativeId.
            return new NReadBookChapterVideoInfo(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString());
        }

        public final NReadBookChapterVideoInfo[] createArray(int size) {
            return new NReadBookChapterVideoInfo[size];
        }

    }

    /**
     * Android finds this static CREATOR field by name when unparceling, so it must keep that name
     * and type.
     */
    public static final Creator<NReadBookChapterVideoInfo> CREATOR = new VideoInfoCreator();
}
