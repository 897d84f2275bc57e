/*
 * Holds a comics landing payload that Gson fills from JSON: a category type, a list of picture
 * strings and a list of NComicsCharacters. The fields are final and are set only by the
 * constructors. It moves between Android components as a Parcelable: writeToParcel emits the
 * category, then the string list, then a presence flag, count and each character, and CREATOR
 * reads them back in that same order, so any change to one side must be mirrored in the other.
 * equals and hashCode compare all three fields by value.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NComicsLandingInfo implements Parcelable {
    /**
     * Rebuilds an instance by reading the fields in exactly the order writeToParcel wrote them;
     * reading out of order would misalign every later field.
     */
    public static final Creator<NComicsLandingInfo> CREATOR = new Creator<NComicsLandingInfo>() {
        @Override
        public NComicsLandingInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String categoryType = parcel.readString();
            // Reads what writeStringList wrote in writeToParcel, so a null picture list on the
            // writing side comes back as null here.
            List<String> comicsPics = parcel.createStringArrayList();
            ArrayList<NComicsCharacters> comicsCharacters;
            // A leading 0 marks a null list; otherwise the size and the items follow.
            if (parcel.readInt() == 0) {
                comicsCharacters = null;
            } else {
                int size = parcel.readInt();
                comicsCharacters = new ArrayList<>(size);
                // A size of 0 yields an empty list, which stays distinct from the null case; each
                // item is decoded by the NComicsCharacters creator, which consumes its own share
                // of the parcel.
                for (int index = 0; index != size; index++) {
                    comicsCharacters.add(NComicsCharacters.CREATOR.createFromParcel(parcel));
                }
            }
            return new NComicsLandingInfo(categoryType, comicsPics, comicsCharacters);
        }

        @Override
        public NComicsLandingInfo[] newArray(int size) {
            return new NComicsLandingInfo[size];
        }
    };

    @SerializedName("comics_characters")
    private final List<NComicsCharacters> comicsCharacters;

    @SerializedName("comics_pics")
    private final List<String> comicsPics;

    @SerializedName("category_type")
    private final String categoryType;


    public NComicsLandingInfo(String categoryType, List<String> comicsPics, List<NComicsCharacters> comicsCharacters) {
        this.categoryType = categoryType;
        this.comicsPics = comicsPics;
        this.comicsCharacters = comicsCharacters;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public NComicsLandingInfo(String categoryType, List comicsPics, List comicsCharacters, int mask, DefaultConstructorMarker marker) {
        // All three defaults are null, so a set bit has the same effect as passing null for that
        // argument.
        this((mask & 1) != 0 ? null : categoryType, (mask & 2) != 0 ? null : comicsPics, (mask & 4) != 0 ? null : comicsCharacters);
    }

    public final String getCategoryType() {
        return this.categoryType;
    }

    public final List<String> getComicsPics() {
        return this.comicsPics;
    }

    public final List<NComicsCharacters> getComicsCharacters() {
        return this.comicsCharacters;
    }

    public NComicsLandingInfo() {
        // Mask 7 sets bits 1, 2 and 4, so all three fields start as null; Gson can use this
        // no-argument form to create the object before it fills the fields.
        this(null, null, null, 7, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof NComicsLandingInfo) {
            NComicsLandingInfo info = (NComicsLandingInfo) o;
            if (!Intrinsics.areEqual(this.categoryType, info.categoryType)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.comicsPics, info.comicsPics)) {
                return false;
            }
            return Intrinsics.areEqual(this.comicsCharacters, info.comicsCharacters);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31 and counts null as 0: (h(categoryType) * 31 +
        // h(comicsPics)) * 31 + h(comicsCharacters). An instance with all three fields null hashes
        // to 0.
        int hashCode = (((this.categoryType == null ? 0 : this.categoryType.hashCode()) * 31) + (this.comicsPics == null ? 0 : this.comicsPics.hashCode())) * 31;
        List<NComicsCharacters> list = this.comicsCharacters;
        return hashCode + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NComicsLandingInfo(categoryType=" + this.categoryType + ", comicsPics=" + this.comicsPics + ", comicsCharacters=" + this.comicsCharacters + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.categoryType);
        out.writeStringList(this.comicsPics);
        List<NComicsCharacters> list = this.comicsCharacters;
        // The 0 or 1 written here is the presence flag that createFromParcel tests before it reads
        // the size and the items.
        if (list == null) {
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        out.writeInt(list.size());
        for (NComicsCharacters characters : list) {
            characters.writeToParcel(out, flags);
        }
    }
}
