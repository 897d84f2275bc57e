/*
 * Holds one recommended book record, which Gson fills from the JSON keys in the annotations and
 * which Android can pass between components as a Parcelable. Equality and hashing compare the two
 * string arrays by their contents, not by reference, so two records decoded from the same data are
 * equal. writeToParcel and the CREATOR's createFromParcel must agree on field order. Nullable
 * numbers are written as a 0/1 presence flag, followed by the value only when it is present.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RecommendBookInfo(
    @field:SerializedName("book_id")
    val bookId: Int? = 0,
    @field:SerializedName("book_name")
    val bookName: String? = null,
    @field:SerializedName("cover_url")
    val bookCoverUrl: String? = null,
    @field:SerializedName("rec_cover_url")
    val recCoverUrl: String? = null,
    @field:SerializedName("read_pv")
    val readPv: Long? = 0,
    @field:SerializedName("tags")
    val bookTags: Array<String>? = null,
    @field:SerializedName("rating")
    val rating: String? = null,
    @field:SerializedName("rec_tu_id")
    val recTuId: String? = null,
    @field:SerializedName("rec_info")
    val recInfo: Array<String>? = null
) : Parcelable {

    /**
     * Arrays go through contentEquals because != on arrays compares references only; a null array
     * matches only another null array.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RecommendBookInfo
        if (bookId != other.bookId) return false
        if (bookName != other.bookName) return false
        if (bookCoverUrl != other.bookCoverUrl) return false
        if (recCoverUrl != other.recCoverUrl) return false
        if (readPv != other.readPv) return false
        if (bookTags != null) {
            if (other.bookTags == null) return false
            if (!bookTags.contentEquals(other.bookTags)) return false
        } else if (other.bookTags != null) return false
        if (rating != other.rating) return false
        if (recTuId != other.recTuId) return false
        if (recInfo != null) {
            if (other.recInfo == null) return false
            if (!recInfo.contentEquals(other.recInfo)) return false
        } else if (other.recInfo != null) return false
        return true
    }

    /**
     * Starts from bookId (0 when null) and folds in each field with the usual 31 multiplier;
     * arrays use contentHashCode, so equal contents give equal hashes, as equals requires.
     */
    override fun hashCode(): Int {
        var result = bookId ?: 0
        result = 31 * result + (bookName?.hashCode() ?: 0)
        result = 31 * result + (bookCoverUrl?.hashCode() ?: 0)
        result = 31 * result + (recCoverUrl?.hashCode() ?: 0)
        result = 31 * result + (readPv?.hashCode() ?: 0)
        result = 31 * result + (bookTags?.contentHashCode() ?: 0)
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + (recTuId?.hashCode() ?: 0)
        result = 31 * result + (recInfo?.contentHashCode() ?: 0)
        return result
    }

    /**
     * contentToString prints the array elements, or "null" for a null array.
     */
    override fun toString(): String {
        return "RecommendBookInfo(bookId=$bookId, bookName=$bookName, bookCoverUrl=$bookCoverUrl" +
                ", recCoverUrl=$recCoverUrl, readPv=$readPv, bookTags=${bookTags.contentToString()}" +
                ", rating=$rating, recTuId=$recTuId, recInfo=${recInfo.contentToString()})"
    }

    override fun describeContents() = 0

    /**
     * The write order is a contract with createFromParcel: adding, removing or reordering a write
     * without the matching read shifts every later field. For example, bookId 7 writes 1 then 7,
     * while a null bookId writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            if (bookId == null)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(bookId!!)
            }
            writeString(bookName)
            writeString(bookCoverUrl)
            writeString(recCoverUrl)
            if (readPv == null)
                writeInt(0)
            else {
                writeInt(1)
                writeLong(readPv!!)
            }
            writeStringArray(bookTags)
            writeString(rating)
            writeString(recTuId)
            writeStringArray(recInfo)
        }
    }

    /**
     * Reads fields in exactly the order they were written; each flag int decides whether an int or
     * long value follows, so a 0 flag consumes one slot and yields null.
     */
    private class BookInfoCreator : Parcelable.Creator<RecommendBookInfo> {
        override fun createFromParcel(source: Parcel): RecommendBookInfo {
            return source.run {
                RecommendBookInfo(
                    if (readInt() == 0) null else readInt(),
                    readString(), readString(), readString(),
                    if (readInt() == 0) null else readLong(),
                    createStringArray(), readString(), readString(),
                    createStringArray()
                )
            }
        }

        override fun newArray(size: Int): Array<out RecommendBookInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendBookInfo> = BookInfoCreator()
    }
}
