/*
 * Holds the data for one book on a landing or detail view. Gson fills the annotated constructor
 * parameters from JSON keys, while the unannotated trailing parameters hold client-side state such
 * as shelf status, collection position and source. updateFromBookInfo copies an RBookInfo into
 * this object and keeps that RBookInfo as well, and toBookInfo builds a new RBookInfo from a
 * subset of these fields. The object passes between Android components as a Parcelable, so
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, which is
 * also the order of the primary constructor's parameters. equals, hashCode and toString are
 * written by hand so that the tags array is compared, hashed and printed by content.
 */
package com.teltavik.fiction.read.story.book.nbooks.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.litesuits.orm.db.annotation.Column
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBookQuotations
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRecTag
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookPrintedCopiesOnSale
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookRecommendInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookTagRank
import com.teltavik.fiction.read.story.book.nbooks.online.bean.SameSeriesInfo

data class NCampBookLandingInfo @JvmOverloads constructor(
    @SerializedName("book_id")
    var bookId: Int,
    @SerializedName("book_name")
    var bookName: String? = null,
    @SerializedName("author")
    var bookAuthor: String? = null,
    @SerializedName("detail")
    var bookLandingDetail: String? = null,
    @SerializedName("cover_url")
    var bookCoverUrl: String? = null,
    @SerializedName("square_img")
    var bookSquareImg: String? = null,
    @SerializedName("chapter_count")
    var chapterCount: Int? = 0,
    @SerializedName("read_pv")
    var readPv: Long? = 0,//阅读热度
    @SerializedName("tags")
    var bookTags: Array<String>? = null,
    @SerializedName("is_complete")
    var isComplete: Int? = 1,//完结状态
    @SerializedName("tag_rank")
    var tagRank: RBookTagRank? = null,
    @SerializedName("is_serial")
    var isSerial: Int? = 0,
    @SerializedName("rating")
    var rating: String? = null,
    @SerializedName("adds")
    var adds: Int = 0,
    //书籍在同标签里面的领先率 超越过多少本书
    @SerializedName("surpass")
    var surpass: Int = 0,
    @SerializedName("new_added")
    var newAdded: Int = 0,
    @SerializedName("hot_score")
    var hotScore: Int = 0,
    @SerializedName("author_home_page")
    var authorHomePage: String? = null,
    @SerializedName("reason_info")
    var reasonInfo: String? = null,
    @SerializedName("chapter_recommend_style")
    var chapterRecommendStyle: String? = null,
    @Column("is_real_serial")
    var isRealSerial: Int = 0,
    @Column("real_serial_duration")
    var realSerialDuration: String? = null,
    @Column("last_update_ago")
    var lastUpdateAgo: String? = null,
    @Column("next_serial_time")
    var nextSerialTime: String? = null,
    @SerializedName("recommend_info")
    var bookRecommendInfo: RBookRecommendInfo? = null,
    @SerializedName("same_series_info")
    var sameSeriesInfo: SameSeriesInfo? = null,
    @SerializedName("total_words_num")
    var totalWordsNum: Int? = null,
    @SerializedName("quotation")
    var mQuotation: NPBookQuotations? = null,
    @SerializedName("rec_tag")
    var recTag: NRecTag? = null,
    @SerializedName("is_deleted")
    var isDeleted: Int = 0,
    @SerializedName("expire_remaining")
    var expireRemaining: Int? = null,
    @SerializedName("series_index")
    var seriesIndex: Int? = 0,

    var isAddToShelf: Boolean = false,
    //是否已经点击打点
    var isRecorded: Boolean = false,
    var fromSource: String? = null,
    //书籍合集id
    var bookCollectionId: Int = -1,
    //书籍合集排序
    var bookCollectionSort: Int = 0,
    var currentChapterId: Int = -1,
    var mChapterRecSort: Int = -1,
    var isSerialByNet: Int = 0,
    var bookInfo: RBookInfo? = null,
    var mPhysicalBook: RBookPrintedCopiesOnSale? = null,
    var outForceRefresh: Int = -1,
) : Parcelable {

    // Overwrites the server fields from bookInfo and stores that same RBookInfo in the bookInfo
    // property. Fields it does not assign keep their current values, such as newAdded, hotScore,
    // reasonInfo, chapterRecommendStyle, fromSource and the collection and chapter positions.
    fun updateFromBookInfo(bookInfo: RBookInfo) {
        this.bookInfo = bookInfo
        // A null source bookId becomes -1, the same value used as the default of bookCollectionId
        // and currentChapterId.
        this.bookId = bookInfo.bookId ?: -1
        this.bookName = bookInfo.bookName
        this.bookAuthor = bookInfo.bookAuthor
        this.bookLandingDetail = bookInfo.bookDetail
        this.bookCoverUrl = bookInfo.bookCoverUrl
        // TextUtils.isEmpty is true for both null and an empty string, so either case falls back
        // to expSquareImg, which may itself be null.
        this.bookSquareImg =
            if (!TextUtils.isEmpty(bookInfo.squareImg)) bookInfo.squareImg else bookInfo.expSquareImg
        // A positive realChapterCount wins, otherwise the size of chapterList is used, and 0 when
        // that list is null. For example, realChapterCount 0 with 25 entries in chapterList gives
        // 25, while realChapterCount 30 gives 30 whatever the list holds.
        this.chapterCount =
            if (bookInfo.realChapterCount > 0) bookInfo.realChapterCount else bookInfo.chapterList?.size
                ?: 0
        this.readPv = bookInfo.readPv
        this.bookTags = bookInfo.bookTags
        this.isComplete = bookInfo.isComplete
        this.tagRank = bookInfo.tagRank
        this.authorHomePage = bookInfo.authorHomePage
        // isSerial is 1 only when fewer serial chapters are counted than total chapters and
        // isInSerial is set. With chapterCount 10 and serialChapterNum 10 the first test holds and
        // the result is 0; with serialChapterNum 8 and isInSerial true it is 1. A null
        // chapterCount is compared as 0, so any non-negative serialChapterNum gives 0.
        this.isSerial =
            if (bookInfo.serialChapterNum >= (bookInfo.chapterCount
                    ?: 0)
            ) 0 else if (bookInfo.isInSerial) 1 else 0
        // A missing network serial flag is stored as 0, and 0 does not stop isCompleted from
        // returning true.
        this.isSerialByNet = bookInfo.isSerialByNet ?: 0
        this.rating = bookInfo.rating
        this.adds = bookInfo.adds
        this.isRealSerial = bookInfo.isRealSerial
        this.realSerialDuration = bookInfo.realSerialDuration
        this.lastUpdateAgo = bookInfo.lastUpdateAgo
        this.nextSerialTime = bookInfo.nextSerialTime
        this.bookRecommendInfo = bookInfo.bookRecommendInfo
        this.sameSeriesInfo = bookInfo.sameSeriesInfo
        this.totalWordsNum = bookInfo.totalWordsNum
        this.surpass = bookInfo.surpass
        this.mQuotation = bookInfo.mQuotation
        this.isAddToShelf = bookInfo.isAddToShelf
        this.mPhysicalBook = bookInfo.mPhysicalBook
        this.isDeleted = bookInfo.isDeleted
        this.expireRemaining = bookInfo.expireRemaining
        this.recTag = bookInfo.recTag
        this.seriesIndex = bookInfo.seriesIndex
    }

    // Builds a fresh RBookInfo for bookId and assigns a subset of fields back. bookSquareImg,
    // isSerialByNet, the stored bookInfo and the client-side collection and chapter fields are not
    // passed on.
    fun toBookInfo(): RBookInfo {
        val bookinfo = RBookInfo(this.bookId)
        bookinfo.bookName = this.bookName
        bookinfo.bookAuthor = this.bookAuthor
        bookinfo.bookDetail = this.bookLandingDetail
        bookinfo.bookCoverUrl = this.bookCoverUrl
        // chapterCount goes back as it stands. When updateFromBookInfo set it from
        // realChapterCount or from the chapter list size, the new object receives that value and
        // not the source's own chapterCount.
        bookinfo.chapterCount = this.chapterCount
        bookinfo.readPv = this.readPv
        bookinfo.bookTags = this.bookTags
        bookinfo.isComplete = this.isComplete
        bookinfo.tagRank = this.tagRank
        // Only an isSerial of exactly 1 maps to true; 0 and null both give false.
        bookinfo.isInSerial = this.isSerial == 1
        bookinfo.isAddToShelf = this.isAddToShelf
        bookinfo.rating = this.rating
        bookinfo.adds = this.adds
        bookinfo.authorHomePage = this.authorHomePage
        bookinfo.isRealSerial = this.isRealSerial
        bookinfo.realSerialDuration = this.realSerialDuration
        bookinfo.lastUpdateAgo = this.lastUpdateAgo
        bookinfo.nextSerialTime = this.nextSerialTime
        bookinfo.bookRecommendInfo = this.bookRecommendInfo
        bookinfo.sameSeriesInfo = this.sameSeriesInfo
        bookinfo.totalWordsNum = this.totalWordsNum
        bookinfo.surpass = this.surpass
        bookinfo.mQuotation = this.mQuotation
        bookinfo.mPhysicalBook = this.mPhysicalBook
        bookinfo.isDeleted = this.isDeleted
        bookinfo.expireRemaining = this.expireRemaining
        bookinfo.recTag = this.recTag
        bookinfo.seriesIndex = this.seriesIndex
        return bookinfo
    }

    // A book counts as completed only when isComplete is exactly 1 and isSerialByNet is not 1. For
    // example, isComplete 1 with isSerialByNet 1 returns false, and a null isComplete returns
    // false.
    fun isCompleted(): Boolean {
        return isSerialByNet != 1 && isComplete == 1
    }

    // Compares the same fields that hashCode uses, so equal objects hash alike. Generated data
    // class equality would compare bookTags by array reference; the branch below compares contents
    // instead, treats two null arrays as equal and treats null against non-null as different.
    // surpass, recTag, isDeleted, expireRemaining and seriesIndex are not compared, so they do not
    // affect equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects null and objects of any other runtime class, so the cast
        // that follows cannot fail.
        if (javaClass != other?.javaClass) return false

        other as NCampBookLandingInfo

        if (bookId != other.bookId) return false
        if (bookName != other.bookName) return false
        if (bookAuthor != other.bookAuthor) return false
        if (bookLandingDetail != other.bookLandingDetail) return false
        if (bookCoverUrl != other.bookCoverUrl) return false
        if (bookSquareImg != other.bookSquareImg) return false
        if (chapterCount != other.chapterCount) return false
        if (readPv != other.readPv) return false
        if (bookTags != null) {
            if (other.bookTags == null) return false
            if (!bookTags.contentEquals(other.bookTags)) return false
        } else if (other.bookTags != null) return false
        if (isComplete != other.isComplete) return false
        if (tagRank != other.tagRank) return false
        if (isSerial != other.isSerial) return false
        if (rating != other.rating) return false
        if (adds != other.adds) return false
        if (newAdded != other.newAdded) return false
        if (hotScore != other.hotScore) return false
        if (authorHomePage != other.authorHomePage) return false
        if (reasonInfo != other.reasonInfo) return false
        if (chapterRecommendStyle != other.chapterRecommendStyle) return false
        if (isRealSerial != other.isRealSerial) return false
        if (realSerialDuration != other.realSerialDuration) return false
        if (lastUpdateAgo != other.lastUpdateAgo) return false
        if (nextSerialTime != other.nextSerialTime) return false
        if (bookRecommendInfo != other.bookRecommendInfo) return false
        if (sameSeriesInfo != other.sameSeriesInfo) return false
        if (totalWordsNum != other.totalWordsNum) return false
        if (mQuotation != other.mQuotation) return false
        if (isAddToShelf != other.isAddToShelf) return false
        if (isRecorded != other.isRecorded) return false
        if (fromSource != other.fromSource) return false
        if (bookCollectionId != other.bookCollectionId) return false
        if (bookCollectionSort != other.bookCollectionSort) return false
        if (currentChapterId != other.currentChapterId) return false
        if (mChapterRecSort != other.mChapterRecSort) return false
        if (isSerialByNet != other.isSerialByNet) return false
        if (bookInfo != other.bookInfo) return false
        if (mPhysicalBook != other.mPhysicalBook) return false
        if (outForceRefresh != other.outForceRefresh) return false

        return true
    }

    // Starts from bookId and folds in each field with a multiply-by-31 step; Int overflow wraps
    // around without error, which does no harm to a hash. Null references and null boxed ints add
    // 0, and bookTags uses contentHashCode so it agrees with the contentEquals check in equals.
    override fun hashCode(): Int {
        var result = bookId
        result = 31 * result + (bookName?.hashCode() ?: 0)
        result = 31 * result + (bookAuthor?.hashCode() ?: 0)
        result = 31 * result + (bookLandingDetail?.hashCode() ?: 0)
        result = 31 * result + (bookCoverUrl?.hashCode() ?: 0)
        result = 31 * result + (bookSquareImg?.hashCode() ?: 0)
        result = 31 * result + (chapterCount ?: 0)
        result = 31 * result + (readPv?.hashCode() ?: 0)
        result = 31 * result + (bookTags?.contentHashCode() ?: 0)
        result = 31 * result + (isComplete ?: 0)
        result = 31 * result + (tagRank?.hashCode() ?: 0)
        result = 31 * result + (isSerial ?: 0)
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + adds
        result = 31 * result + newAdded
        result = 31 * result + hotScore
        result = 31 * result + (authorHomePage?.hashCode() ?: 0)
        result = 31 * result + (reasonInfo?.hashCode() ?: 0)
        result = 31 * result + (chapterRecommendStyle?.hashCode() ?: 0)
        result = 31 * result + isRealSerial
        result = 31 * result + (realSerialDuration?.hashCode() ?: 0)
        result = 31 * result + (lastUpdateAgo?.hashCode() ?: 0)
        result = 31 * result + (nextSerialTime?.hashCode() ?: 0)
        result = 31 * result + (bookRecommendInfo?.hashCode() ?: 0)
        result = 31 * result + (sameSeriesInfo?.hashCode() ?: 0)
        result = 31 * result + (totalWordsNum ?: 0)
        result = 31 * result + (mQuotation?.hashCode() ?: 0)
        result = 31 * result + isAddToShelf.hashCode()
        result = 31 * result + isRecorded.hashCode()
        result = 31 * result + (fromSource?.hashCode() ?: 0)
        result = 31 * result + bookCollectionId
        result = 31 * result + bookCollectionSort
        result = 31 * result + currentChapterId
        result = 31 * result + mChapterRecSort
        result = 31 * result + isSerialByNet
        result = 31 * result + (bookInfo?.hashCode() ?: 0)
        result = 31 * result + (mPhysicalBook?.hashCode() ?: 0)
        result = 31 * result + outForceRefresh
        return result
    }

    // Rebuilds the object by position, so each read must sit at the index of its matching primary
    // constructor parameter and follow the order writeToParcel used. A nullable value was written
    // as an int flag, followed by the value only when the flag is 1; each let block reads the flag
    // first and reads the payload only when the flag is non-zero. Strings and the string array
    // carry their own null marker, and booleans come back as int != 0.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.createStringArray(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else RBookTagRank.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else RBookRecommendInfo.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else SameSeriesInfo.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else NPBookQuotations.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else NRecTag.CREATOR.createFromParcel(parcel) },
        parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else RBookInfo.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it != 0) RBookPrintedCopiesOnSale.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt()
    ) {
    }

    // bookTags is printed with contentToString so its elements appear instead of the array's
    // identity string; a null array prints as null.
    override fun toString(): String {
        return "NCampBookLandingInfo(bookId=$bookId, bookName=$bookName, bookAuthor=$bookAuthor, bookLandingDetail=$bookLandingDetail, bookCoverUrl=$bookCoverUrl," +
                " bookSquareImg=$bookSquareImg, chapterCount=$chapterCount, readPv=$readPv, bookTags=${bookTags?.contentToString()}, isComplete=$isComplete, tagRank=$tagRank, " +
                "isSerial=$isSerial, rating=$rating, adds=$adds, surpass=$surpass, newAdded=$newAdded, " +
                "hotScore=$hotScore, authorHomePage=$authorHomePage, reasonInfo=$reasonInfo, chapterRecommendStyle=$chapterRecommendStyle, isRealSerial=$isRealSerial, realSerialDuration=$realSerialDuration, " +
                "lastUpdateAgo=$lastUpdateAgo, nextSerialTime=$nextSerialTime, bookRecommendInfo=$bookRecommendInfo, sameSeriesInfo=$sameSeriesInfo, " +
                "totalWordsNum=$totalWordsNum, mQuotation=$mQuotation, recTag=$recTag, isDeleted=$isDeleted, expireRemaining=$expireRemaining, " +
                "seriesIndex=$seriesIndex, isAddToShelf=$isAddToShelf, isRecorded=$isRecorded, fromSource=$fromSource, bookCollectionId=$bookCollectionId, bookCollectionSort=$bookCollectionSort, currentChapterId=$currentChapterId, mChapterRecSort=$mChapterRecSort, isSerialByNet=$isSerialByNet," +
                " bookInfo=$bookInfo, mPhysicalBook=$mPhysicalBook, outForceRefresh=$outForceRefresh)"
    }

    // Each write here must stay in step with the Parcel constructor. Adding, removing or
    // reordering a field on one side only shifts every later read and garbles the rest of the
    // object. The !! after each null check is needed because Kotlin does not smart-cast mutable
    // properties.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bookId)
        parcel.writeString(bookName)
        parcel.writeString(bookAuthor)
        parcel.writeString(bookLandingDetail)
        parcel.writeString(bookCoverUrl)
        parcel.writeString(bookSquareImg)
        // Presence flag pattern: a single 0 for null, or 1 followed by the value. A chapterCount
        // of 12 writes 1 and then 12.
        if (chapterCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(chapterCount!!)
        }

        if (readPv == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(readPv!!)
        }

        // writeStringArray records a null array by itself, so bookTags needs no separate flag;
        // createStringArray reads it back as null.
        parcel.writeStringArray(bookTags)
        if (isComplete == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(isComplete!!)
        }

        if (tagRank == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Nested Parcelables are written inline with the same flags, so their own write order
            // must match what their CREATOR reads.
            tagRank!!.writeToParcel(parcel, flags)
        }

        if (isSerial == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(isSerial!!)
        }
        parcel.writeString(rating)
        parcel.writeInt(adds)
        parcel.writeInt(surpass)
        parcel.writeInt(newAdded)
        parcel.writeInt(hotScore)
        parcel.writeString(authorHomePage)
        parcel.writeString(reasonInfo)
        parcel.writeString(chapterRecommendStyle)
        parcel.writeInt(isRealSerial)
        parcel.writeString(realSerialDuration)
        parcel.writeString(lastUpdateAgo)
        parcel.writeString(nextSerialTime)
        if (bookRecommendInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            bookRecommendInfo!!.writeToParcel(parcel, flags)
        }
        if (sameSeriesInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            sameSeriesInfo!!.writeToParcel(parcel, flags)
        }
        if (totalWordsNum == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(totalWordsNum!!)
        }
        if (mQuotation == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            mQuotation!!.writeToParcel(parcel, flags)
        }
        if (recTag == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            recTag!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(isDeleted)
        if (expireRemaining == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(expireRemaining!!)
        }
        if (seriesIndex == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(seriesIndex!!)
        }
        // Booleans are stored as 1 or 0 and read back with != 0.
        parcel.writeInt(if (isAddToShelf) 1 else 0)
        parcel.writeInt(if (isRecorded) 1 else 0)
        parcel.writeString(fromSource)
        parcel.writeInt(bookCollectionId)
        parcel.writeInt(bookCollectionSort)
        parcel.writeInt(currentChapterId)
        parcel.writeInt(mChapterRecSort)
        parcel.writeInt(isSerialByNet)
        // The stored RBookInfo is written in full after its flag, and the constructor reads it
        // back through RBookInfo.CREATOR.
        if (bookInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            bookInfo!!.writeToParcel(parcel, flags)
        }
        if (mPhysicalBook == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            mPhysicalBook!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(outForceRefresh)
    }

    // 0 declares that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR gives the class the static CREATOR field that Android's Parcel
    // looks up when it unmarshals this type.
    companion object CREATOR : Parcelable.Creator<NCampBookLandingInfo> {
        override fun createFromParcel(parcel: Parcel): NCampBookLandingInfo {
            return NCampBookLandingInfo(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, for the parcel framework to fill when
         * it reads typed arrays.
         */
        override fun newArray(size: Int): Array<NCampBookLandingInfo?> {
            return arrayOfNulls(size)
        }
    }
}
