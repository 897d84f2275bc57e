/*
 * Carries one chapter of a book: the ids and title from JSON, an optional zip content URL, and the
 * chapter text in a StringBuilder that has no SerializedName. writeToParcel writes the two ids,
 * the two strings and the StringBuilder through Java serialization. CREATOR reads them back in the
 * same order into the primary constructor.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NTaskChapter(@field:SerializedName("book_id")
                        var bookId: Int,
                        @field:SerializedName("chapter_id")
                        var chapterId: Int,
                        @field:SerializedName("chapter_title")
                        var chapterTitle: String,
                        @field:SerializedName("zip_content_url")
                        var zipContentUrl: String?,
                        var chapterContent: StringBuilder?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(bookId)
        dest.writeInt(chapterId)
        dest.writeString(chapterTitle)
        dest.writeString(zipContentUrl)
        // StringBuilder implements Serializable, so writeSerializable can carry it; a null builder
        // is written as null and read back as null, which matches the nullable parameter.
        dest.writeSerializable(chapterContent)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NTaskChapter> {
            // chapterTitle is declared non-null, so a parcel written by writeToParcel holds a
            // string at this position and the !! holds. A null read there would throw
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel): NTaskChapter = NTaskChapter(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readSerializable() as StringBuilder?
            )

            override fun newArray(size: Int): Array<NTaskChapter?> = arrayOfNulls(size)
        }
    }
}
