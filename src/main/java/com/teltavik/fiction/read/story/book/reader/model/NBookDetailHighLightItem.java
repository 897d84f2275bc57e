/*
 * Holds one highlight for a book detail view: its text, title, book id and chapter number. Gson
 * maps it from JSON through the serialized names, and it is passed between Android components as a
 * Parcelable. writeToParcel and the creator use the same order, two strings then two ints.
 * Changing one without the other would read the fields into the wrong slots.
 */
package com.teltavik.fiction.read.story.book.reader.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NBookDetailHighLightItem implements Parcelable {
    @SerializedName(value="highlight_text")
    private String highlightText;
    @SerializedName(value="highlight_title")
    private String highlightTitle;
    @SerializedName(value="book_id")
    private int bookId;
    @SerializedName(value="chapter_num")
    private int chapterNum;
    /**
     * Android looks for this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<NBookDetailHighLightItem> CREATOR = new HighLightItemCreator();

    private static final class HighLightItemCreator implements Parcelable.Creator<NBookDetailHighLightItem> {
        @Override
        public NBookDetailHighLightItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads run in the order written: text,
            // title, bookId, chapterNum.
            return new NBookDetailHighLightItem(parcel.readString(), parcel.readString(), parcel.readInt(),
                    parcel.readInt());
        }

        @Override
        public NBookDetailHighLightItem[] newArray(int size) {
            return new NBookDetailHighLightItem[size];
        }
    }

    public NBookDetailHighLightItem(String highlightText, String highlightTitle, int bookId, int chapterNum)
    {
        this.highlightText = highlightText;
        this.highlightTitle = highlightTitle;
        this.bookId = bookId;
        this.chapterNum = chapterNum;
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Two items are equal when all four fields match, and Intrinsics.areEqual treats two null
     * strings as equal.
     */
    public boolean equals(Object object)
    {
        if(this != object){
            if(!(object instanceof NBookDetailHighLightItem)) {
                return false;
            }else{
                NBookDetailHighLightItem bookdetailhighlightItem = (NBookDetailHighLightItem)object;
                if(!Intrinsics.areEqual(highlightText, bookdetailhighlightItem.highlightText) ||
                    !Intrinsics.areEqual(highlightTitle, bookdetailhighlightItem.highlightTitle) || bookId != bookdetailhighlightItem.bookId || chapterNum != bookdetailhighlightItem.chapterNum)
                {
                    return false;
                }
            }
        }

        return true;
    }

    public int hashCode()
    {
        // Combines the same four fields as equals with multiplier 31, and a null string adds 0.
        // With both strings null, bookId 2 and chapterNum 3, the steps give 0, 0, 2 and then
        // 2*31+3 = 65.
        int hashCode = (highlightText == null? 0: highlightText.hashCode()) * 31;
        int hashCode1 = hashCode + (highlightTitle == null? 0: highlightTitle.hashCode());
        int hashCode4 = bookId;
        hashCode4 = hashCode1 * 31 + hashCode4;
        return hashCode4 * 31 + chapterNum;
    }

    public String toString()
    {
        StringBuilder stringbuilder = new StringBuilder("NBookDetailHighLightItem(highlightText=");
        stringbuilder.append(highlightText);
        stringbuilder.append(", highlightTitle=");
        stringbuilder.append(highlightTitle);
        stringbuilder.append(", bookId=");
        stringbuilder.append(bookId);
        stringbuilder.append(", chapterNum=");
        stringbuilder.append(chapterNum);
        stringbuilder.append(')');
        return stringbuilder.toString();
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        // The null check reports the parcel parameter under the name "out".
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(highlightText);
        parcel.writeString(highlightTitle);
        parcel.writeInt(bookId);
        parcel.writeInt(chapterNum);
    }
}
