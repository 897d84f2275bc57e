/*
 * Carries three lists of genre entries, a list of age ranges and a text string, each filled by
 * Gson from the key in its annotation. To cross an Android Parcel, every list is written as a
 * presence flag and its size, and then each element gets its own presence flag followed by the
 * element's parcel form. The CREATOR reads that layout back in the same order. Element bodies are
 * written and read by NPOrganicGenres and NPAgeRange, so a change to either class's parcel layout
 * changes this one too. Only genres, genresV3 and landingPageText have getters.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPOrganicGenresResponse implements Parcelable {


    /**
     * Android rebuilds instances through this static CREATOR; createFromParcel and newArray only
     * delegate to the two helper methods above them.
     */
    public static final Parcelable.Creator<NPOrganicGenresResponse> CREATOR = new Parcelable.Creator<NPOrganicGenresResponse>() {
        public NPOrganicGenresResponse readFromParcel(Parcel parcel) {
            ArrayList genres;
            ArrayList genresV2;
            ArrayList genresV3;
            ArrayList ageRanges;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A leading 0 means the list itself was null; otherwise the next int is its size and
            // each element has its own flag, e.g. ints 1, 2, 1, <entry>, 0 rebuild a two-item list
            // whose second item is null.
            if (parcel.readInt() == 0) {
                genres = null;
            } else {
                int size = parcel.readInt();
                genres = new ArrayList(size);
                // The loop stops at index == size, so a size of 0 produces an empty, non-null
                // list.
                for (int index = 0; index != size; index++) {
                    genres.add(parcel.readInt() == 0 ? null : NPOrganicGenres.CREATOR.createFromParcel(parcel));
                }
            }
            if (parcel.readInt() == 0) {
                genresV2 = null;
            } else {
                int size = parcel.readInt();
                genresV2 = new ArrayList(size);
                for (int index = 0; index != size; index++) {
                    genresV2.add(parcel.readInt() == 0 ? null : NPOrganicGenres.CREATOR.createFromParcel(parcel));
                }
            }
            if (parcel.readInt() == 0) {
                genresV3 = null;
            } else {
                int size = parcel.readInt();
                genresV3 = new ArrayList(size);
                for (int index = 0; index != size; index++) {
                    genresV3.add(parcel.readInt() == 0 ? null : NPOrganicGenres.CREATOR.createFromParcel(parcel));
                }
            }
            if (parcel.readInt() == 0) {
                ageRanges = null;
            } else {
                int size = parcel.readInt();
                ageRanges = new ArrayList(size);
                for (int index = 0; index != size; index++) {
                    // Age-range elements use NPAgeRange's CREATOR rather than NPOrganicGenres',
                    // matching the element type written for ageRanges.
                    ageRanges.add(parcel.readInt() == 0 ? null : NPAgeRange.CREATOR.createFromParcel(parcel));
                }
            }
            // landingPageText is read last because writeToParcel writes it after all four lists;
            // reading it earlier would consume list data as a string.
            return new NPOrganicGenresResponse(genres, genresV2, genresV3, ageRanges, parcel.readString());
        }

        public NPOrganicGenresResponse[] createArray(int size) {
            return new NPOrganicGenresResponse[size];
        }

        @Override
        public NPOrganicGenresResponse createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public NPOrganicGenresResponse[] newArray(int size) {
            return createArray(size);
        }
    };

    @SerializedName("genres")
    private final List<NPOrganicGenres> genres;

    @SerializedName("genres_v2")
    private final List<NPOrganicGenres> genresV2;

    @SerializedName("genres_v3")
    private final List<NPOrganicGenres> genresV3;

    @SerializedName("age_ranges")
    private final List<NPAgeRange> ageRanges;

    @SerializedName("landing_page_text")
    private final String landingPageText;

    public NPOrganicGenresResponse(List<NPOrganicGenres> genres, List<NPOrganicGenres> genresV2, List<NPOrganicGenres> genresV3, List<NPAgeRange> ageRanges, String landingPageText) {
        this.genres=genres;
        this.genresV2=genresV2;
        this.genresV3=genresV3;
        this.ageRanges=ageRanges;
        this.landingPageText=landingPageText;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public NPOrganicGenresResponse(List genres, List genresV2, List genresV3, List ageRanges, String landingPageText, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : genres, (mask & 2) != 0 ? null : genresV2, (mask & 4) != 0 ? null : genresV3, (mask & 8) != 0 ? null : ageRanges, (mask & 16) != 0 ? null : landingPageText);
    }


    /**
     * Returns the stored list reference, which may be null.
     */
    public final List<NPOrganicGenres> getGenres() {
        return this.genres;
    }

    public final List<NPOrganicGenres> getGenresV3() {
        return this.genresV3;
    }

    public final String getLandingPageText() {
        return this.landingPageText;
    }

    public NPOrganicGenresResponse() {
        // Mask 31 (1+2+4+8+16) defaults every argument to null, so any key absent from the JSON
        // stays null after Gson fills the object.
        this(null, null, null, null, null, 31, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPOrganicGenresResponse)) {
            return false;
        }
        NPOrganicGenresResponse other = (NPOrganicGenresResponse) obj;
        // Lists compare element by element through List.equals, so order matters and
        // NPOrganicGenres.equals decides whether two entries match.
        if (!Intrinsics.areEqual(this.genres, other.genres)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.genresV2, other.genresV2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.genresV3, other.genresV3)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ageRanges, other.ageRanges)) {
            return false;
        }
        return Intrinsics.areEqual(this.landingPageText, other.landingPageText);
    }

    public int hashCode() {
        List<NPOrganicGenres> genres = this.genres;
        // Uses the same 31-based fold as NPOrganicGenres, here over five fields; with only
        // landingPageText set, the result is just that string's hash because the last field is
        // added without a further multiply.
        int result = (genres == null ? 0 : genres.hashCode()) * 31;
        List<NPOrganicGenres> genresV2 = this.genresV2;
        result = (result + (genresV2 == null ? 0 : genresV2.hashCode())) * 31;
        List<NPOrganicGenres> genresV3 = this.genresV3;
        result = (result + (genresV3 == null ? 0 : genresV3.hashCode())) * 31;
        List<NPAgeRange> ageRanges = this.ageRanges;
        result = (result + (ageRanges == null ? 0 : ageRanges.hashCode())) * 31;
        String landingPageText = this.landingPageText;
        return result + (landingPageText != null ? landingPageText.hashCode() : 0);
    }

    public String toString() {
        return "NPOrganicGenresResponse(genres=" + this.genres + ", genresV2=" + this.genresV2 + ", genresV3=" + this.genresV3 + ", ageRanges=" + this.ageRanges + ", landingPageText=" + this.landingPageText + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Each list is copied into a local before the null check, so the check and the loop see
        // the same reference.
        List<NPOrganicGenres> genres = this.genres;
        if (genres == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // The size is written before the elements so the reader can pre-size its ArrayList and
            // knows when to stop.
            parcel.writeInt(genres.size());
            Iterator<NPOrganicGenres> iterator = genres.iterator();
            while (iterator.hasNext()) {
                NPOrganicGenres genre = iterator.next();
                // A null element still counts toward the size and is written as a lone 0 flag.
                if (genre == null) {
                    parcel.writeInt(0);
                } else {
                    parcel.writeInt(1);
                    genre.writeToParcel(parcel, flags);
                }
            }
        }
        List<NPOrganicGenres> genresV2 = this.genresV2;
        if (genresV2 == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(genresV2.size());
            Iterator<NPOrganicGenres> iterator = genresV2.iterator();
            while (iterator.hasNext()) {
                NPOrganicGenres genre = iterator.next();
                if (genre == null) {
                    parcel.writeInt(0);
                } else {
                    parcel.writeInt(1);
                    genre.writeToParcel(parcel, flags);
                }
            }
        }
        List<NPOrganicGenres> genresV3 = this.genresV3;
        if (genresV3 == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(genresV3.size());
            Iterator<NPOrganicGenres> iterator = genresV3.iterator();
            while (iterator.hasNext()) {
                NPOrganicGenres genre = iterator.next();
                if (genre == null) {
                    parcel.writeInt(0);
                } else {
                    parcel.writeInt(1);
                    genre.writeToParcel(parcel, flags);
                }
            }
        }
        // Age ranges follow the same flag, size and per-element flag layout, with bodies written
        // by NPAgeRange.writeToParcel.
        List<NPAgeRange> ageRanges = this.ageRanges;
        if (ageRanges == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(ageRanges.size());
            Iterator<NPAgeRange> iterator = ageRanges.iterator();
            while (iterator.hasNext()) {
                NPAgeRange range = iterator.next();
                if (range == null) {
                    parcel.writeInt(0);
                } else {
                    parcel.writeInt(1);
                    range.writeToParcel(parcel, flags);
                }
            }
        }
        parcel.writeString(this.landingPageText);
    }
}
