/*
 * Holds a named category of book recommendations with a background image, filled by Gson. It is
 * passed between Android components as a Parcelable. The no-argument constructor goes through the
 * mask constructor with every bit set, so all three fields start null and only JSON keys that are
 * present get filled. The parcel writes the book list as a null flag, a size and each RBookInfo,
 * followed by the title and background URL. createFromParcel rebuilds the list with
 * RBookInfo.CREATOR in the same order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RDiscoverNonBidRec implements Parcelable {

    @SerializedName("books")
    private List<RBookInfo> bookCampList;

    @SerializedName("category_title")
    private String categoryTitle;

    @SerializedName("category_bg_url")
    private String categoryBgUrl;

    /**
     * The list and strings are stored as passed, and null is accepted for any of them.
     */
    public RDiscoverNonBidRec(List<RBookInfo> bookCampList, String categoryTitle, String categoryBgUrl) {
        this.bookCampList = bookCampList;
        this.categoryTitle = categoryTitle;
        this.categoryBgUrl = categoryBgUrl;
    }

    // Each set bit of the mask replaces the matching argument with null.
    public RDiscoverNonBidRec(List list, String str, String str2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : list, (i & 2) != 0 ? null : str, (i & 4) != 0 ? null : str2);
    }

    /**
     * 7 is binary 111, which sets the three mask bits, so the list, title and URL all start as
     * null.
     */
    public RDiscoverNonBidRec() {
        this(null, null, null, 7, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The list is compared with its own equals, so order and RBookInfo's equality decide the
     * result.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RDiscoverNonBidRec)) {
            return false;
        }
        RDiscoverNonBidRec rDiscoverNonBidRec = (RDiscoverNonBidRec) other;
        if (!Intrinsics.areEqual(this.bookCampList, rDiscoverNonBidRec.bookCampList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryTitle, rDiscoverNonBidRec.categoryTitle)) {
            return false;
        }
        return Intrinsics.areEqual(this.categoryBgUrl, rDiscoverNonBidRec.categoryBgUrl);
    }

    /**
     * Folds the list hash, title hash and URL hash with a factor of 31, each null counted as 0,
     * matching the fields used by equals.
     */
    @Override
    public int hashCode() {
        List<RBookInfo> list = this.bookCampList;
        int hashCode = (list == null ? 0 : list.hashCode()) * 31;
        String str = this.categoryTitle;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.categoryBgUrl;
        return hashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RDiscoverNonBidRec(bookCampList=" + this.bookCampList + ", categoryTitle=" + this.categoryTitle + ", categoryBgUrl=" + this.categoryBgUrl + ")";
    }

    /**
     * A null list writes only 0. A present list writes 1, its size and every RBookInfo in order,
     * so elements must be non-null. The two strings follow, and writeString accepts null.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        List<RBookInfo> list = this.bookCampList;
        if (list == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            int size = list.size();
            out.writeInt(size);
            for (RBookInfo rBookInfo : list) {
                rBookInfo.writeToParcel(out, flags);
            }
        }
        out.writeString(this.categoryTitle);
        out.writeString(this.categoryBgUrl);
    }

    public static final Creator<RDiscoverNonBidRec> CREATOR;

    static {

        CREATOR = new Creator<RDiscoverNonBidRec>() {
            @Override
            public RDiscoverNonBidRec createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                ArrayList arrayList;
                // A 0 flag means the list was null, so the next value in the parcel is the title
                // string.
                if (parcel.readInt() == 0) {
                    arrayList = null;
                } else {
                    int readInt = parcel.readInt();
                    arrayList = new ArrayList(readInt);
                    int i = 0;
                    // Reads exactly the stored count of books. A count of 0 gives an empty list
                    // rather than null.
                    while (i != readInt) {
                        i++;
                        arrayList.add(RBookInfo.CREATOR.createFromParcel(parcel));
                    }
                }
                // The title and URL are read only after all books have been consumed, in write
                // order.
                return new RDiscoverNonBidRec(arrayList, parcel.readString(), parcel.readString());
            }

            @Override
            public RDiscoverNonBidRec[] newArray(int size) {
                return new RDiscoverNonBidRec[size];
            }
        };
    }
}
