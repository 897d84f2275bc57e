/*
 * Holds a list of book entries, two optional integer settings, a title and a list of schedule
 * entries. Gson fills them from the JSON keys named on each field, and Android components pass the
 * object around as a Parcelable. writeToParcel and the nested creator's createFromParcel must walk
 * the fields in the same order. Each nullable integer gets a presence flag, and each list gets a
 * flag plus a count. No field is reassigned after construction.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltavik.fiction.read.story.book.nbooks.bean.NCampBookLandingInfo;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPChapterRecBookData implements Parcelable {
    @SerializedName("books")
    private final ArrayList<NCampBookLandingInfo> mRecBookList;
    @SerializedName("day_show_limit")
    private final Integer mDayShowLimit;
    @SerializedName("chapter_insert_words")
    private final Integer mChapterInsertWords;
    @SerializedName("title")
    private final String mTitle;
    @SerializedName("schedules")
    private final ArrayList<RecProgress> mRecProgress;

    /**
     * Stores each argument as given, nulls included; the lists are kept by reference, so the
     * caller and this object share them.
     */
    public NPChapterRecBookData(ArrayList<NCampBookLandingInfo> recBookList, Integer dayShowLimit, Integer chapterInsertWords, String title, ArrayList<RecProgress> recProgress) {
        this.mRecBookList = recBookList;
        this.mDayShowLimit = dayShowLimit;
        this.mChapterInsertWords = chapterInsertWords;
        this.mTitle = title;
        this.mRecProgress = recProgress;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public NPChapterRecBookData(ArrayList recBookList, Integer dayShowLimit, Integer chapterInsertWords, String title, ArrayList recProgress, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 (bits 2 and 4) keeps recBookList, title and recProgress as passed but
        // forces dayShowLimit to 3 and chapterInsertWords to 500. Mask 31 defaults all five,
        // leaving both lists null and the title empty.
        this((mask & 1) != 0 ? null : recBookList, (mask & 2) != 0 ? Integer.valueOf(3) : dayShowLimit, (mask & 4) != 0 ? Integer.valueOf(500) : chapterInsertWords, (mask & 8) != 0 ? "" : title, (mask & 16) != 0 ? null : recProgress);
    }

    public final ArrayList<NCampBookLandingInfo> getRecBookList() {
        return this.mRecBookList;
    }

    public final Integer getChapterInsertWords() {
        return this.mChapterInsertWords;
    }

    public final ArrayList<RecProgress> getRecProgress() {
        return this.mRecProgress;
    }

    public NPChapterRecBookData() {
        // Mask 31 sets all five bits, so every argument passed here is replaced by its default.
        // When Gson builds the object through this constructor, keys absent from the JSON keep
        // those defaults.
        this(null, null, null, null, null, 31, null);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<NPChapterRecBookData> CREATOR = new RecBookDataCreator();

    private static final class RecBookDataCreator implements Parcelable.Creator<NPChapterRecBookData> {
        @Override
        public NPChapterRecBookData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            ArrayList recProgress = null;
            ArrayList recBookList = null;
            // A zero flag means the list was null when written. Otherwise the element count
            // follows, then each element in its own parcel layout.
            if (parcel.readInt() != 0) {
                int bookCount = parcel.readInt();
                recBookList = new ArrayList(bookCount);
                // With a count of 0 the loop never runs and the result is an empty, non-null list,
                // which stays distinct from the null case after a round trip.
                for (int i = 0; i != bookCount; i++) {
                    recBookList.add(NCampBookLandingInfo.CREATOR.createFromParcel(parcel));
                }
            }
            // The flag is read first and the value only when the flag is non-zero, mirroring
            // writeToParcel; any non-zero flag counts as present.
            Integer dayShowLimit = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            Integer chapterInsertWords = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String title = parcel.readString();
            if (parcel.readInt() != 0) {
                int progressCount = parcel.readInt();
                recProgress = new ArrayList(progressCount);
                for (int i = 0; i != progressCount; i++) {
                    recProgress.add(RecProgress.CREATOR.createFromParcel(parcel));
                }
            }
            return new NPChapterRecBookData(recBookList, dayShowLimit, chapterInsertWords, title, recProgress);
        }

        @Override
        public NPChapterRecBookData[] newArray(int size) {
            return new NPChapterRecBookData[size];
        }
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPChapterRecBookData)) {
            return false;
        }
        NPChapterRecBookData that = (NPChapterRecBookData) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the lists
        // compare element by element through ArrayList.equals.
        if (!Intrinsics.areEqual(this.mRecBookList, that.mRecBookList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mDayShowLimit, that.mDayShowLimit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mChapterInsertWords, that.mChapterInsertWords)) {
            return false;
        }
        String title = this.mTitle;
        String otherTitle = that.mTitle;
        return Intrinsics.areEqual(title, otherTitle) && Intrinsics.areEqual(this.mRecProgress, that.mRecProgress);
    }

    public int hashCode() {
        ArrayList<NCampBookLandingInfo> recBookList = this.mRecBookList;
        int lastHash = 0;
        // Each field's hash (0 for null) is added, then the running value is multiplied by 31
        // before the next field. Example: with only mDayShowLimit = 3 set, the value goes 0, 93,
        // 2883, 89373, and the final add of 0 returns 89373.
        int result = (recBookList == null ? 0 : recBookList.hashCode()) * 31;
        Integer dayShowLimit = this.mDayShowLimit;
        result = (result + (dayShowLimit == null ? 0 : dayShowLimit.hashCode())) * 31;
        Integer chapterInsertWords = this.mChapterInsertWords;
        result = (result + (chapterInsertWords == null ? 0 : chapterInsertWords.hashCode())) * 31;
        String title = this.mTitle;
        result = (result + (title == null ? 0 : title.hashCode())) * 31;
        ArrayList<RecProgress> recProgress = this.mRecProgress;
        if (recProgress != null) {
            lastHash = recProgress.hashCode();
        }
        return result + lastHash;
    }

    public String toString() {
        return "NPChapterRecBookData(mRecBookList=" + this.mRecBookList + ", mDayShowLimit=" + this.mDayShowLimit + ", mChapterInsertWords=" + this.mChapterInsertWords + ", mTitle=" + this.mTitle + ", mRecProgress=" + this.mRecProgress + ')';
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        ArrayList<NCampBookLandingInfo> recBookList = this.mRecBookList;
        // Writes 0 for a null list, else 1, then the size and each element. createFromParcel reads
        // in exactly this order, so moving or adding a field here must be matched there.
        if (recBookList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(recBookList.size());
            for (NCampBookLandingInfo info : recBookList) {
                info.writeToParcel(out, flags);
            }
        }
        Integer dayShowLimit = this.mDayShowLimit;
        if (dayShowLimit == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(dayShowLimit.intValue());
        }
        Integer chapterInsertWords = this.mChapterInsertWords;
        if (chapterInsertWords == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(chapterInsertWords.intValue());
        }
        // writeString accepts null and readString gives it back, so the title needs no separate
        // presence flag.
        out.writeString(this.mTitle);
        ArrayList<RecProgress> recProgress = this.mRecProgress;
        if (recProgress == null) {
            out.writeInt(0);
            // The early return works only because this list is the last thing written; any field
            // added after it must be written below this branch and read after the list.
            return;
        }
        out.writeInt(1);
        out.writeInt(recProgress.size());
        for (RecProgress progress : recProgress) {
            progress.writeToParcel(out, flags);
        }
    }
}
