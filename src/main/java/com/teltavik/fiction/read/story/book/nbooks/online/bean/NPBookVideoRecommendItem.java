/*
 * Pairs a book record with a chapter video info record under the Gson keys "book" and "info", and
 * carries the pair between Android components as a Parcelable. writeToParcel handles each field in
 * turn. A present field is written as an int flag of 1 followed by the nested object's own parcel
 * data, and a null field as a lone 0. The nested creator reads that sequence back in the same
 * order, so the two methods must change together.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import app.discover.adapter.StringDecoder;

public final class NPBookVideoRecommendItem implements Parcelable {
    /**
     * Android looks this object up through the CREATOR field name when unparcelling; its raw type
     * is why createFromParcel and newArray work in Object.
     */
    public static final Parcelable.Creator CREATOR = new NPBookVideoRecommendItemCreator();
    @SerializedName(value = "book")
    private RBookInfo bookLists;
    @SerializedName(value = "info")
    private NReadBookChapterVideoInfo videoInfo;

    public NPBookVideoRecommendItem(RBookInfo rBookInfo, NReadBookChapterVideoInfo nReadBookChapterVideoInfo) {
        this.bookLists = rBookInfo;
        this.videoInfo = nReadBookChapterVideoInfo;
    }

    public final RBookInfo getBookLists() {
        return this.bookLists;
    }

    public final NReadBookChapterVideoInfo getVideoInfo() {
        return this.videoInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(""));
        RBookInfo rBookInfo = this.bookLists;
        if (rBookInfo != null) {
            parcel.writeInt(1);
            rBookInfo.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
        NReadBookChapterVideoInfo nReadBookChapterVideoInfo = this.videoInfo;
        if (nReadBookChapterVideoInfo != null) {
            parcel.writeInt(1);
            nReadBookChapterVideoInfo.writeToParcel(parcel, 0);
            return;
        }
        parcel.writeInt(0);
    }

    public static final class NPBookVideoRecommendItemCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(""));
            // Java evaluates constructor arguments left to right, so the book flag and body are
            // read before the video flag, matching the write order; a 0 flag skips the nested
            // creator and yields null for that field.
            return new NPBookVideoRecommendItem(parcel.readInt() != 0 ? RBookInfo.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? NReadBookChapterVideoInfo.CREATOR.createFromParcel(parcel) : null);
        }

        @Override
        public final Object[] newArray(int i) {
            return new NPBookVideoRecommendItem[i];
        }
    }
}
