/*
 * Describes a landing page returned by a server: a list of books plus background image URLs, a
 * tag, text and a flag for showing an add-to-library control, all parsed by Gson. The object is
 * Parcelable so it can move between Android components. Writing nests each book's own
 * writeToParcel inside this object's parcel, and reading calls RCampLandBook.CREATOR for each
 * entry. Both sides must therefore agree on the book format as well as on the order of the fields
 * that follow the list.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RCampLandBookList implements Parcelable {

    @SerializedName("books")
    private List<RCampLandBook> bookCampList;

    @SerializedName("landing_page_bg_url")
    private String landPageBgUrl;

    @SerializedName("landing_page_tag")
    private String landPageTag;

    @SerializedName("landing_page_reader_bg_url")
    private String landReaderBgUrl;

    @SerializedName("landing_page_store_bg_url")
    private String landDiscoverBgUrl;

    @SerializedName("landing_page_text")
    private String landPageText;

    /**
     * Kept as a boxed Integer so an absent key stays null. The parcel code writes a presence flag
     * so null survives the round trip.
     */
    @SerializedName("show_add_to_library")
    private Integer showAddToLibrary;

    public final List<RCampLandBook> getBookCampList() {
        return bookCampList;
    }

    /**
     * Every field, including the list, is taken as given; none is checked or defaulted.
     */
    public RCampLandBookList(List<RCampLandBook> bookCampList, String landPageBgUrl, String landPageTag, String landReaderBgUrl, String landDiscoverBgUrl, String landPageText, Integer showAddToLibrary) {
        this.bookCampList = bookCampList;
        this.landPageBgUrl = landPageBgUrl;
        this.landPageTag = landPageTag;
        this.landReaderBgUrl = landReaderBgUrl;
        this.landDiscoverBgUrl = landDiscoverBgUrl;
        this.landPageText = landPageText;
        this.showAddToLibrary = showAddToLibrary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The list is compared with its own equals, so the result depends on element order and on
     * RCampLandBook's equality.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RCampLandBookList)) {
            return false;
        }
        RCampLandBookList rCampLandBookList = (RCampLandBookList) other;
        if (!Intrinsics.areEqual(this.bookCampList, rCampLandBookList.bookCampList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.landPageBgUrl, rCampLandBookList.landPageBgUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.landPageTag, rCampLandBookList.landPageTag)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.landReaderBgUrl, rCampLandBookList.landReaderBgUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.landDiscoverBgUrl, rCampLandBookList.landDiscoverBgUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.landPageText, rCampLandBookList.landPageText)) {
            return false;
        }
        return Intrinsics.areEqual(this.showAddToLibrary, rCampLandBookList.showAddToLibrary);
    }

    /**
     * Uses the same seven fields as equals, each null counted as 0 and folded with a factor of 31.
     */
    @Override
    public int hashCode() {
        List<RCampLandBook> list = this.bookCampList;
        int hashCode = (list == null ? 0 : list.hashCode()) * 31;
        String str = this.landPageBgUrl;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.landPageTag;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.landReaderBgUrl;
        int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.landDiscoverBgUrl;
        int hashCode5 = (hashCode4 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.landPageText;
        int hashCode6 = (hashCode5 + (str5 == null ? 0 : str5.hashCode())) * 31;
        Integer num = this.showAddToLibrary;
        return hashCode6 + (num != null ? num.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RCampLandBookList(bookCampList=" + this.bookCampList + ", landPageBgUrl=" + this.landPageBgUrl + ", landPageTag=" + this.landPageTag + ", landReaderBgUrl=" + this.landReaderBgUrl + ", landDiscoverBgUrl=" + this.landDiscoverBgUrl + ", landPageText=" + this.landPageText + ", showAddToLibrary=" + this.showAddToLibrary + ")";
    }

    /**
     * A null list writes a single 0. Otherwise it writes 1, the size and then each book in order,
     * so an empty list (1,0) stays distinct from null. Every element must be non-null because each
     * one's writeToParcel is called.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        List<RCampLandBook> list = this.bookCampList;
        if (list == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            int size = list.size();
            out.writeInt(size);
            for (RCampLandBook rCampLandBook : list) {
                rCampLandBook.writeToParcel(out, flags);
            }
        }
        out.writeString(this.landPageBgUrl);
        out.writeString(this.landPageTag);
        out.writeString(this.landReaderBgUrl);
        out.writeString(this.landDiscoverBgUrl);
        out.writeString(this.landPageText);
        if (this.showAddToLibrary == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.showAddToLibrary);
        }
    }

    public static final Creator<RCampLandBookList> CREATOR;

    static {

        CREATOR = new Creator<RCampLandBookList>() {
            @Override
            public RCampLandBookList createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                ArrayList arrayList;
                // Mirrors the writer: a 0 flag means the list was null and nothing more belongs to
                // it in the parcel.
                if (parcel.readInt() == 0) {
                    arrayList = null;
                } else {
                    int readInt = parcel.readInt();
                    arrayList = new ArrayList(readInt);
                    int i = 0;
                    // The loop runs exactly readInt times, so a written 1,2 followed by two books
                    // yields a two-element list, and a size of 0 yields an empty list.
                    while (i != readInt) {
                        i++;
                        arrayList.add(RCampLandBook.CREATOR.createFromParcel(parcel));
                    }
                }
                // The strings and the showAddToLibrary flag are read only after the whole list has
                // been consumed, in the same order they were written.
                return new RCampLandBookList(arrayList, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : parcel.readInt());
            }

            @Override
            public RCampLandBookList[] newArray(int size) {
                return new RCampLandBookList[size];
            }
        };
    }
}
