/*
 * Holds one book entry decoded by Gson: text fields, a tag array, a numeric id and a read count,
 * all nullable with private setters. Parceling writes only a marker int, so a book rebuilt from a
 * parcel has null text fields and tags, bookId and readPv 0, and the two exp image fields empty.
 */
package com.teltavik.fiction.read.story.book.npurchase.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class NPStackUpBook : Parcelable {

    @SerializedName("author")
    var bookAuthor: String? = null
        private set

    @SerializedName("cover_url")
    var bookCoverUrl: String? = null
        private set

    @SerializedName("detail")
    var bookDetail: String? = null
        private set

    @SerializedName("book_name")
    var bookName: String? = null
        private set

    @SerializedName("tags")
    var bookTags: Array<String>? = null
        private set

    @SerializedName("creative_id")
    var creativeId: String? = null
        private set

    @SerializedName("rec_tu_id")
    var recTuId: String? = null
        private set

    /**
     * The nullable types mean a JSON null gives null rather than the 0 or empty-string defaults,
     * so readers must handle both.
     */
    @SerializedName("book_id")
    var bookId: Int? = 0
        private set

    @SerializedName("exp_cover_url")
    var expCoverUrl: String? = ""
        private set

    @SerializedName("exp_square_img")
    var expSquareImg: String? = ""
        private set

    @SerializedName("read_pv") //热度（阅读量）
    var readPv: Long? = 0
        private set

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<NPStackUpBook> {
        override fun createFromParcel(source: Parcel): NPStackUpBook {
            source.readInt()
            return NPStackUpBook()
        }

        override fun newArray(size: Int): Array<NPStackUpBook?> {
            return arrayOfNulls(size)
        }
    }


}
