/*
 * Holds one audio book as Gson parses it from the server's JSON, and carries it between Android
 * components as a Parcelable. AudioBookCreator rebuilds an instance by reading the Parcel in
 * exactly the order writeToParcel writes it, with a 0/1 flag before each nullable number, the
 * recommendation info and the chapter list. toRecord and toReadRecord copy the shared display
 * fields into the two local record types. Both map a null chapter count to 0 and treat only
 * isComplete == 1 as complete.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * isRecord, onShelf and tempSort are mutable and carry no SerializedName, unlike the server
 * fields; they still travel in the Parcel.
 */
class NPAudioBook(
    @SerializedName("audio_book_id")
    val bookId: Int = 0,
    @SerializedName("relate_book_id")
    val relateBookId: Int = 0,
    // 书名
    @SerializedName("book_name")
    val bookName: String? = null,
    // 书籍简介
    @SerializedName("detail")
    val bookDetail: String? = null,
    // 书籍作者
    @SerializedName("author")
    val bookAuthor: String? = null,
    // 书籍章节总数
    @SerializedName("chapter_count")
    val chapterCount: Int? = 0,
    // 书籍封面
    @SerializedName("cover_url")
    val bookCoverUrl: String? = null,
    @SerializedName("play_pv")
    val playPv: Long? = 0,
    // 时长
    @SerializedName("duration")
    val duration: Long? = 0,
    // 书籍评分
    @SerializedName("rating")
    val rating: String? = null,
    // 击败其他书籍的百分比
    @SerializedName("surpass")
    val surpass: Int = 0,
    // 标签
    @SerializedName("tags")
    val bookTags: Array<String>? = null,
    // 完本状态 1完本 0连载
    @SerializedName("is_complete")
    val isComplete: Int? = 1,
    // 方筛封面
    @SerializedName("square_img")
    val squareImg: String? = null,
    @SerializedName("rec_tu_id")
    val recTuId: String? = null,
    @SerializedName("first_pay_chapter_num")
    val firstPayChapterNum: Int? = 0,
    @SerializedName("recommend_info")
    val bookRecommendInfo: RBookRecommendInfo? = null,

    @SerializedName("chapters")
    val chapters: List<NPAudioChapter>? = null,

    var isRecord: Boolean = false,
    var onShelf: Int = 0,
    var tempSort: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NPAudioBook> = AudioBookCreator()
    }

    class AudioBookCreator : Parcelable.Creator<NPAudioBook> {
        /**
         * Kotlin evaluates named arguments in the order written, so this list must match
         * writeToParcel's order, or every later read shifts. Each nullable Int or Long reads its
         * flag first: 0 means null with no value following, so a written 1 then 12 gives
         * chapterCount 12.
         */
        override fun createFromParcel(parcel: Parcel): NPAudioBook {
            return NPAudioBook(
                bookId = parcel.readInt(),
                relateBookId = parcel.readInt(),
                bookName = parcel.readString(),
                bookDetail = parcel.readString(),
                bookAuthor = parcel.readString(),
                chapterCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                bookCoverUrl = parcel.readString(),
                playPv = if (parcel.readInt() == 0) null else parcel.readLong(),
                duration = if (parcel.readInt() == 0) null else parcel.readLong(),
                rating = parcel.readString(),
                surpass = parcel.readInt(),
                bookTags = parcel.createStringArray(),
                isComplete = if (parcel.readInt() == 0) null else parcel.readInt(),
                squareImg = parcel.readString(),
                recTuId = parcel.readString(),
                firstPayChapterNum = if (parcel.readInt() == 0) null else parcel.readInt(),
                bookRecommendInfo = if (parcel.readInt() == 0) null else RBookRecommendInfo.CREATOR.createFromParcel(parcel),
                chapters = if (parcel.readInt() == 0) null else {
                    // The size comes right after the 1 flag, and the chapters follow in sequence,
                    // each read by NPAudioChapter's creator. A count of 0 yields an empty list,
                    // not null.
                    val count = parcel.readInt()
                    ArrayList<NPAudioChapter>(count).apply {
                        for (i in 0 until count) {
                            add(NPAudioChapter.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                isRecord = parcel.readInt() != 0,
                onShelf = parcel.readInt(),
                tempSort = parcel.readInt()
            )
        }

        /**
         * Lets the platform allocate typed arrays when unparcelling arrays of books; every slot
         * starts null.
         */
        override fun newArray(size: Int): Array<NPAudioBook?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Builds the listening record keyed by bookId. A null or 0 isComplete both give false here.
     */
    fun toRecord(): NPAudioBookRecord {
        return NPAudioBookRecord(bookId).apply {
            this.bookName = this@NPAudioBook.bookName
            this.bookAuthor = this@NPAudioBook.bookAuthor
            this.bookCoverImgUrl = this@NPAudioBook.bookCoverUrl
            this.chapterCount = this@NPAudioBook.chapterCount ?: 0
            setComplete(this@NPAudioBook.isComplete == 1)
        }
    }

    /**
     * The record key joins id and name, so 42 and "Dune" give "42_Dune", and a null name gives
     * "42_null". isOnShelf is always set true, and audioBookId repeats bookId.
     */
    fun toReadRecord() = RBookReadRecord(bookId.toString() + "_" + bookName, bookId).apply {
        this.bookName = this@NPAudioBook.bookName
        this.bookCoverImgUrl = this@NPAudioBook.bookCoverUrl
        this.bookAuthor = this@NPAudioBook.bookAuthor
        this.chapterCount = this@NPAudioBook.chapterCount ?: 0
        this.isOnShelf = true
        this.isComplete = (this@NPAudioBook.isComplete == 1)
        this.bookRating = this@NPAudioBook.rating
        this.audioBookId = bookId
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable number is written as a flag int, 0 for null, with the value following only
     * when the flag is 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bookId)
        parcel.writeInt(relateBookId)
        parcel.writeString(bookName)
        parcel.writeString(bookDetail)
        parcel.writeString(bookAuthor)
        if (chapterCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(chapterCount)
        }
        parcel.writeString(bookCoverUrl)
        if (playPv == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(playPv)
        }
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(duration)
        }
        parcel.writeString(rating)
        parcel.writeInt(surpass)
        // writeStringArray records a null array itself, so bookTags needs no separate flag.
        parcel.writeStringArray(this.bookTags)
        if (isComplete == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(isComplete)
        }
        parcel.writeString(squareImg)
        parcel.writeString(recTuId)
        if (firstPayChapterNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(firstPayChapterNum)
        }
        if (bookRecommendInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested info writes its fields inline here, so the creator must call
            // RBookRecommendInfo.CREATOR at this same point.
            bookRecommendInfo.writeToParcel(parcel, flags)
        }
        if (chapters == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size precedes the chapters so the reader knows how many to read; an empty list
            // writes flag 1 and size 0.
            parcel.writeInt(chapters.size)
            for (chapter in chapters) {
                chapter.writeToParcel(parcel, flags)
            }
        }

        // Written as 1 or 0 because the creator reads it back with readInt() != 0.
        parcel.writeInt((if (isRecord) 1 else 0))
        parcel.writeInt(onShelf)
        parcel.writeInt(tempSort)
    }

    /**
     * Compares every field up to bookRecommendInfo, with bookTags compared by content.
     * firstPayChapterNum, chapters, isRecord, onShelf and tempSort do not affect the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NPAudioBook

        if (bookId != other.bookId) return false
        if (relateBookId != other.relateBookId) return false
        if (bookName != other.bookName) return false
        if (bookDetail != other.bookDetail) return false
        if (bookAuthor != other.bookAuthor) return false
        if (chapterCount != other.chapterCount) return false
        if (bookCoverUrl != other.bookCoverUrl) return false
        if (playPv != other.playPv) return false
        if (duration != other.duration) return false
        if (rating != other.rating) return false
        if (surpass != other.surpass) return false
        if (!bookTags.contentEquals(other.bookTags)) return false
        if (isComplete != other.isComplete) return false
        if (squareImg != other.squareImg) return false
        if (recTuId != other.recTuId) return false
        if (bookRecommendInfo != other.bookRecommendInfo) return false
        return true
    }

    /**
     * Mixes the same fields as equals with the usual multiplier of 31. The nullable hashCode
     * extension gives 0 for null, matching the ?: 0 used for the Ints, and contentHashCode keeps
     * equal tag arrays equal in hash.
     */
    override fun hashCode(): Int {
        var result = bookId
        result = 31 * result + relateBookId
        result = 31 * result + bookName.hashCode()
        result = 31 * result + bookDetail.hashCode()
        result = 31 * result + bookAuthor.hashCode()
        result = 31 * result + (chapterCount ?: 0)
        result = 31 * result + bookCoverUrl.hashCode()
        result = 31 * result + (playPv?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        result = 31 * result + rating.hashCode()
        result = 31 * result + surpass
        result = 31 * result + bookTags.contentHashCode()
        result = 31 * result + (isComplete ?: 0)
        result = 31 * result + squareImg.hashCode()
        result = 31 * result + recTuId.hashCode()
        result = 31 * result + (bookRecommendInfo?.hashCode() ?: 0)
        return result
    }

    /**
     * bookTags goes through contentToString so the tags print instead of an array identity.
     */
    override fun toString(): String {
        return "NPAudioBook(bookId=$bookId, relateBookId=$relateBookId, bookName=$bookName, " +
                "bookDetail=$bookDetail, bookAuthor=$bookAuthor, chapterCount=$chapterCount, " +
                "bookCoverUrl=$bookCoverUrl, playPv=$playPv, duration=$duration, rating=$rating, " +
                "surpass=$surpass, bookTags=${bookTags.contentToString()}, isComplete=$isComplete, " +
                "squareImg=$squareImg, recTuId=$recTuId, firstPayChapterNum=$firstPayChapterNum, " +
                "bookRecommendInfo=$bookRecommendInfo, chapters=$chapters, isRecord=$isRecord, " +
                "onShelf=$onShelf, tempSort=$tempSort)"
    }


}
