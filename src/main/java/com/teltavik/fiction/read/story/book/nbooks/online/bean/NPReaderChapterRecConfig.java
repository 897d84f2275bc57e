/*
 * Holds the rule for inserting a recommendation into a reader chapter: a word count, a starting
 * read-word count and a progress fraction, plus a style id, all mapped by Gson from the JSON keys
 * shown. The three numbers go through the constructors. No constructor takes the style id, so only
 * Gson or readRecConfig sets it, after construction. Instances pass between Android components as
 * a Parcelable.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class NPReaderChapterRecConfig implements Parcelable {

    @SerializedName(value = "insert_recommend_words")
    private int mInsertRecWords;

    @SerializedName(value = "start_insert_reader_words")
    private int mReadWords;

    @SerializedName(value = "insert_progress")
    private double mInsertProgress;

    /** The look of the chapter-end recommendation; 0 when the config names none. Comes from the server's answer and is kept through a Parcel. */
    @SerializedName(value = "style_id")
    private int mStyleId;

    /**
     * Leaves mStyleId at 0, so a config built here has no style until something else sets the
     * field.
     */
    public NPReaderChapterRecConfig(int mInsertRecWords, int mReadWords, double mInsertProgress) {
        this.mInsertRecWords = mInsertRecWords;
        this.mReadWords = mReadWords;
        this.mInsertProgress = mInsertProgress;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public NPReaderChapterRecConfig(int insertRecWords, int readWords, double insertProgress, int mask, DefaultConstructorMarker marker) {
        // Defaults are 800 words, 3000 read words and a progress of 0.9.
        insertRecWords = (mask & 1) != 0 ? 800 : insertRecWords;
        readWords = (mask & 2) != 0 ? 3000 : readWords;
        insertProgress = (mask & 4) != 0 ? 0.9d : insertProgress;
        mInsertRecWords  = insertRecWords;
        this.mReadWords      = readWords;
        this.mInsertProgress = insertProgress;
    }

    public final int getInsertRecWords() {
        return this.mInsertRecWords;
    }

    public final int getReadWords() {
        return this.mReadWords;
    }

    public final double getInsertProgress() {
        return this.mInsertProgress;
    }

    public final int getStyleId() {
        return this.mStyleId;
    }

    public NPReaderChapterRecConfig() {
        // Mask 7 sets all three bits, so the no-argument config holds 800, 3000 and 0.9, not the
        // zeros passed in.
        this(0, 0, 0.0d, 7, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The write order must match the read order in readRecConfig: two ints, a double, then the style id int.
        out.writeInt(this.mInsertRecWords);
        out.writeInt(this.mReadWords);
        out.writeDouble(this.mInsertProgress);
        out.writeInt(this.mStyleId);
    }

    public static final Creator<NPReaderChapterRecConfig> CREATOR = new Creator<NPReaderChapterRecConfig>() {
        @Override
        public NPReaderChapterRecConfig createFromParcel(Parcel parcel) {
            return readRecConfig(parcel);
        }

        public final NPReaderChapterRecConfig readRecConfig(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            NPReaderChapterRecConfig config = new NPReaderChapterRecConfig(parcel.readInt(), parcel.readInt(), parcel.readDouble());
            // The style id is read last and assigned straight to the private field, which the
            // nested creator may access, because the constructor has no parameter for it.
            config.mStyleId = parcel.readInt();
            return config;
        }

        @Override
        public NPReaderChapterRecConfig[] newArray(int size) {
            return newRecConfigArray(size);
        }

        public final NPReaderChapterRecConfig[] newRecConfigArray(int size) {
            return new NPReaderChapterRecConfig[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NPReaderChapterRecConfig)) {
            return false;
        }
        NPReaderChapterRecConfig npReaderChapterRecConfig = (NPReaderChapterRecConfig) o;
        // Compares only the three constructor fields. mStyleId takes no part in equals, hashCode
        // or toString, so configs that differ only in style id compare equal.
        if (this.mInsertRecWords != npReaderChapterRecConfig.mInsertRecWords) {
            return false;
        }
        if (this.mReadWords != npReaderChapterRecConfig.mReadWords) {
            return false;
        }
        // Boxing into Double gives Double.equals semantics: NaN equals NaN, while 0.0 and -0.0
        // differ, which matches Double.hashCode below.
        if (!Intrinsics.areEqual(Double.valueOf(this.mInsertProgress), Double.valueOf(npReaderChapterRecConfig.mInsertProgress))) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return (((this.mInsertRecWords * 31) + this.mReadWords) * 31) + Double.hashCode(this.mInsertProgress);
    }

    @Override
    public String toString() {
        return "NPReaderChapterRecConfig(mInsertRecWords=" + this.mInsertRecWords + ", mReadWords=" + this.mReadWords + ", mInsertProgress=" + this.mInsertProgress + ")";
    }
}
