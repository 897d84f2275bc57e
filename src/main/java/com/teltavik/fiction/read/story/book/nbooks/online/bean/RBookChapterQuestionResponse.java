/*
 * Wraps the list of NReaderQuestionRecord objects that Gson reads from the JSON key quiz, held in
 * the field named characters. Instances cross Android components as a Parcel. writeToParcel writes
 * a 1/0 presence flag, then the size and each record in turn, and CREATOR reads them back in that
 * same order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RBookChapterQuestionResponse implements Parcelable {
    @SerializedName("quiz")
    private List<NReaderQuestionRecord> characters;

    public static final Creator<RBookChapterQuestionResponse> CREATOR = new Creator<RBookChapterQuestionResponse>() {
        @Override
        public RBookChapterQuestionResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Stays null when the flag is 0. A null list therefore comes back null, while an empty
            // one comes back as an empty ArrayList.
            ArrayList records = null;
            if (parcel.readInt() != 0) {
                int readInt = parcel.readInt();
                ArrayList readRecords = new ArrayList(readInt);
                for (int i = 0; i != readInt; i++) {
                    // Each record reads its own fields from the shared parcel, so the count read
                    // above must match what writeToParcel wrote.
                    readRecords.add(NReaderQuestionRecord.CREATOR.createFromParcel(parcel));
                }
                records = readRecords;
            }
            return new RBookChapterQuestionResponse(records);
        }

        @Override
        public RBookChapterQuestionResponse[] newArray(int size) {
            return new RBookChapterQuestionResponse[size];
        }
    };

    public RBookChapterQuestionResponse(List<NReaderQuestionRecord> characters) {
        this.characters = characters;
    }

    // Arguments whose bit is set in mask take their default value.
    public RBookChapterQuestionResponse(List characters, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : characters);
    }

    public RBookChapterQuestionResponse() {
        // Mask 1 makes the list argument default to null, the same value passed here.
        this(null, 1, null);
    }

    public final List<NReaderQuestionRecord> getCharacters() {
        return this.characters;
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
        if (!(o instanceof RBookChapterQuestionResponse)) {
            return false;
        }
        RBookChapterQuestionResponse response = (RBookChapterQuestionResponse) o;
        return Intrinsics.areEqual(characters, response.characters);
    }

    @Override
    public int hashCode() {
        // A null list hashes to 0. An empty list gives 1, because List.hashCode starts from 1, so
        // the two cases stay apart.
        return characters == null ? 0 : characters.hashCode();
    }

    @Override
    public String toString() {
        return "RBookChapterQuestionResponse(characters=" + characters + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // A null list writes only the 0 flag; the early return skips the size and the records.
        if (this.characters == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(this.characters.size());
        for (NReaderQuestionRecord record : this.characters) {
            record.writeToParcel(parcel, flags);
        }
    }

}
