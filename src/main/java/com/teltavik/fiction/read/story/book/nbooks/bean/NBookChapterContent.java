/*
 * An in-memory holder for one chapter's book id, chapter id, title, text and unique id, passed
 * between components as a Parcelable; unlike the other beans it has no table mapping. The text is
 * kept in a StringBuilder and sent through the parcel as a serialized object, while the other
 * fields use plain int and string slots.
 */
package com.teltavik.fiction.read.story.book.nbooks.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class NBookChapterContent implements Parcelable {
    private int bookId;
    private int chapterId;
    private String chapterTitle;
    /**
     * StringBuilder does not override equals or hashCode, so equality and hashing on this field
     * compare the builder instance, not its text. A copy rebuilt from a parcel holds a new builder
     * and so does not equal the original.
     */
    private StringBuilder chapterContent;
    private String chapterUniqueId;

    public NBookChapterContent(int bookId, int chapterId, String chapterTitle, StringBuilder chapterContent, String chapterUniqueId) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        this.chapterContent = chapterContent;
        this.chapterUniqueId = chapterUniqueId;
    }

    public static final Creator<NBookChapterContent> CREATOR = new Creator<NBookChapterContent>() {
        @Override
        public NBookChapterContent createFromParcel(Parcel in) {
            // The cast relies on writeToParcel having written a StringBuilder, or null, in this
            // slot; the order int, int, string, serializable, string must match on both sides.
            return new NBookChapterContent(in.readInt(), in.readInt(), in.readString(),
                    (StringBuilder) in.readSerializable(), in.readString());
        }

        @Override
        public NBookChapterContent[] newArray(int size) {
            return new NBookChapterContent[size];
        }
    };

    public int getBookId() {
        return bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    /**
     * Returns the live builder rather than a copy, so appending to it changes this object's
     * content and its hash code.
     */
    public StringBuilder getChapterContent() {
        return chapterContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bookId);
        dest.writeInt(chapterId);
        dest.writeString(chapterTitle);
        dest.writeSerializable(chapterContent);
        dest.writeString(chapterUniqueId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NBookChapterContent)) return false;
        NBookChapterContent that = (NBookChapterContent) o;
        if (this.bookId != that.bookId) return false;
        if (this.chapterId != that.chapterId) return false;
        if (!Intrinsics.areEqual(chapterTitle, that.chapterTitle)) return false;
        if (!Intrinsics.areEqual(chapterContent, that.chapterContent)) return false;
        if (!Intrinsics.areEqual(chapterUniqueId, that.chapterUniqueId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = bookId;
        result = 31 * result + chapterId;
        result = 31 * result + (chapterTitle == null ? 0 : chapterTitle.hashCode());
        result = 31 * result + (chapterContent == null ? 0 : chapterContent.hashCode());
        result = 31 * result + (chapterUniqueId == null ? 0 : chapterUniqueId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "NBookChapterContent(bookId=" + bookId + ", chapterId=" + chapterId + ", chapterTitle=" + chapterTitle + ", chapterContent=" + chapterContent + ", chapterUniqueId=" + chapterUniqueId + ")";
    }

}
