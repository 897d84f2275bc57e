/*
 * Holds one book from a server response, whose JSON keys are mapped by Gson's @SerializedName,
 * together with unannotated reading-state properties, and lets it travel between Android
 * components as a Parcelable. writeToParcel writes the constructor properties in one fixed order,
 * and CREATOR.createFromParcel reads them back by position straight into the constructor. The
 * constructor parameter order, the write order and the read order must therefore stay in step.
 * equals and hashCode cover the same set of properties, and toString gives a short line for logs.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 落地页书本
 */
class RCampLandBook(
    @SerializedName("book_id")
    val bookId: Int?,                  // 书籍id
    @SerializedName("book_name")
    val bookName: String? = null,            // 书籍名称
    @SerializedName("cover_url")
    val bookCoverUrl: String? = null,        // 书籍封面
    @SerializedName("detail")
    val bookDetail: String? = null,          // 书籍简介
    @SerializedName("tags")
    val bookTags: Array<String>? = null,     //书籍标签，例：['tag1','tag2','tag3']
    @SerializedName("author")
    val author: String? = null,              // 作者
    @SerializedName("is_complete")
    val isComplete: Int? = 0,              // 完结情况
    @SerializedName("first_chapter_number")
    val firstChapterId: Int? = 0,          // 第一章 章节id
    @SerializedName("first_chapter_title")
    val firstChapterTitle: String? = null,   // 第一章 标题
    @SerializedName("first_content_url")
    val firstChapterUrl: String? = null,      // 第一章 URL
    @SerializedName("slogan")
    private val slogan: String? = null,
    @SerializedName("landing_introduction")
    private val landingIntroduction: String? = null,
    @SerializedName("landing_topic")
    private val landingTopic: String? = null,

    @SerializedName("rating")
    private val bookStar: String? = null,

    @SerializedName("is_in_library")
    private val isInLibrary: Int = 0,//书籍是否在书架 1在

    @SerializedName("ui_style")
    private val uiStyle: Int? = 0,

    @SerializedName("rec_tu_id")
    var recTuId: String? = null,//推荐id

    @SerializedName("chapter_read_task_info")
    private val mChapterTask: RBookChapterTask? = null,

    @SerializedName("is_real_serial")
    val isRealSerial: Int = 0,

    @SerializedName("series_tag")//系列标签
    val seriesTag: String? = null,

    private val chapterContent: StringBuilder? = null,
    // 默认取决于服务端返回的 is_in_library
    private val isOnShelf: Boolean = isInLibrary == 1,
    private val lastReadChapter: Int = 0,
    private val totalWords: Int = 0,
    private val hasUploadWords: Boolean = false,
    var hasRecord: Boolean = false,
    private val startReadTime: Long = -1,
    private val isRecentReadBook: Boolean = false,
    private val recentReadDate: Long = 0,
    private val isInSerial: Boolean = false,
    private val isSerialUpdate: Boolean = false,
    private val recommendType: Int = 0,
    private val hasRead: Boolean = false,
    private val adsFree: Boolean = false,
    private val sortIndex: Int = 0,
    private val todaySerialChapterComplete: Boolean = false,
    private val isRecord: Boolean = false,
) : Parcelable {

    // Only the id, the name and a few list-state values are shown. For example, bookId 7 and
    // bookName "A" with defaults give "bookId = 7, bookName =A, sortIndex=0,
    // todaySerialChapterComplete=false ,isInSerial=false ,recommendType=0,isSerialUpdate= false".
    override fun toString(): String {
        return "bookId = $bookId, bookName =$bookName, sortIndex=$sortIndex, todaySerialChapterComplete=$todaySerialChapterComplete" +
                " ,isInSerial=$isInSerial" +
                " ,recommendType=$recommendType," +
                "isSerialUpdate= $isSerialUpdate"
    }

    // Compares property by property and returns at the first difference. author, isComplete and
    // seriesTag are not compared, and hashCode leaves out the same three, so equal objects still
    // get equal hashes.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class. A null other fails here because null?.javaClass
        // is null.
        if (javaClass != other?.javaClass) return false

        // Smart cast so that the private properties of other can be read below.
        other as RCampLandBook

        if (bookId != other.bookId) return false
        if (bookName != other.bookName) return false
        if (bookCoverUrl != other.bookCoverUrl) return false
        if (bookDetail != other.bookDetail) return false
        // Arrays are compared by content rather than by reference, so two separately built
        // ["a","b"] arrays count as equal. A null array equals only another null array.
        if (bookTags != null) {
            if (other.bookTags == null) return false
            if (!bookTags.contentEquals(other.bookTags)) return false
        } else if (other.bookTags != null) return false
        if (firstChapterId != other.firstChapterId) return false
        if (firstChapterTitle != other.firstChapterTitle) return false
        if (firstChapterUrl != other.firstChapterUrl) return false
        if (slogan != other.slogan) return false
        if (landingIntroduction != other.landingIntroduction) return false
        if (landingTopic != other.landingTopic) return false
        if (bookStar != other.bookStar) return false
        if (isInLibrary != other.isInLibrary) return false
        if (uiStyle != other.uiStyle) return false
        if (recTuId != other.recTuId) return false
        // The nested task is compared through its own equals.
        if (mChapterTask != other.mChapterTask) return false
        if (isRealSerial != other.isRealSerial) return false
        if (chapterContent != other.chapterContent) return false
        if (isOnShelf != other.isOnShelf) return false
        if (lastReadChapter != other.lastReadChapter) return false
        if (totalWords != other.totalWords) return false
        if (hasUploadWords != other.hasUploadWords) return false
        if (hasRecord != other.hasRecord) return false
        if (startReadTime != other.startReadTime) return false
        if (isRecentReadBook != other.isRecentReadBook) return false
        if (recentReadDate != other.recentReadDate) return false
        if (isInSerial != other.isInSerial) return false
        if (isSerialUpdate != other.isSerialUpdate) return false
        if (recommendType != other.recommendType) return false
        if (hasRead != other.hasRead) return false
        if (adsFree != other.adsFree) return false
        if (sortIndex != other.sortIndex) return false
        if (todaySerialChapterComplete != other.todaySerialChapterComplete) return false
        if (isRecord != other.isRecord) return false

        // Every compared property matched.
        return true
    }

    // Folds each property into the running value as 31 * result + hash, in the same order as
    // equals. For example, bookId 5 followed by a null bookName gives 31 * 5 + 0 = 155 before
    // bookCoverUrl is added.
    override fun hashCode(): Int {
        // Each nullable Int counts as 0 when null, so null and 0 hash alike even though equals
        // tells them apart.
        var result = bookId ?: 0
        result = 31 * result + (bookName?.hashCode() ?: 0)
        result = 31 * result + (bookCoverUrl?.hashCode() ?: 0)
        result = 31 * result + (bookDetail?.hashCode() ?: 0)
        // contentHashCode pairs with the contentEquals used in equals, so arrays with equal
        // contents hash the same.
        result = 31 * result + (bookTags?.contentHashCode() ?: 0)
        result = 31 * result + (firstChapterId ?: 0)
        result = 31 * result + (firstChapterTitle?.hashCode() ?: 0)
        result = 31 * result + (firstChapterUrl?.hashCode() ?: 0)
        result = 31 * result + (slogan?.hashCode() ?: 0)
        result = 31 * result + (landingIntroduction?.hashCode() ?: 0)
        result = 31 * result + (landingTopic?.hashCode() ?: 0)
        result = 31 * result + (bookStar?.hashCode() ?: 0)
        result = 31 * result + isInLibrary
        result = 31 * result + (uiStyle ?: 0)
        result = 31 * result + (recTuId?.hashCode() ?: 0)
        result = 31 * result + (mChapterTask?.hashCode() ?: 0)
        result = 31 * result + isRealSerial
        result = 31 * result + (chapterContent?.hashCode() ?: 0)
        // On the JVM a Boolean hashes to 1231 for true and 1237 for false.
        result = 31 * result + isOnShelf.hashCode()
        result = 31 * result + lastReadChapter
        result = 31 * result + totalWords
        result = 31 * result + hasUploadWords.hashCode()
        result = 31 * result + hasRecord.hashCode()
        // A Long's hash XORs its high and low 32-bit halves, so -1 hashes to 0.
        result = 31 * result + startReadTime.hashCode()
        result = 31 * result + isRecentReadBook.hashCode()
        result = 31 * result + recentReadDate.hashCode()
        result = 31 * result + isInSerial.hashCode()
        result = 31 * result + isSerialUpdate.hashCode()
        result = 31 * result + recommendType
        result = 31 * result + hasRead.hashCode()
        result = 31 * result + adsFree.hashCode()
        result = 31 * result + sortIndex
        result = 31 * result + todaySerialChapterComplete.hashCode()
        result = 31 * result + isRecord.hashCode()
        return result
    }

    // 0 means the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Every value is written in a fixed sequence that createFromParcel reads back in the same
    // order. Any reordering shifts all later reads.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A nullable Int is written as a presence flag followed by the value. bookId 42 writes 1
        // then 42, while null writes only 0.
        if (bookId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bookId)
        }
        out.writeString(bookName)
        out.writeString(bookCoverUrl)
        out.writeString(bookDetail)
        // A null array is handled by writeStringArray itself. createStringArray on the read side
        // restores it.
        out.writeStringArray(bookTags)
        out.writeString(author)
        if (isComplete == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(isComplete)
        }
        if (firstChapterId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(firstChapterId)
        }
        out.writeString(firstChapterTitle)
        out.writeString(firstChapterUrl)
        out.writeString(slogan)
        out.writeString(landingIntroduction)
        out.writeString(landingTopic)
        out.writeString(bookStar)
        // isInLibrary is a non-null Int, so it needs no presence flag.
        out.writeInt(isInLibrary)
        if (uiStyle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(uiStyle)
        }
        out.writeString(recTuId)
        // The nested task writes its fields inline after flag 1. Its writer and
        // RBookChapterTask.CREATOR must consume exactly the same values, or every later read here
        // goes out of step.
        if (mChapterTask == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            mChapterTask.writeToParcel(out, flags)
        }
        out.writeInt(isRealSerial)
        out.writeString(seriesTag)
        // StringBuilder is Serializable, so it goes through Java serialization and comes back with
        // a cast to StringBuilder?.
        out.writeSerializable(chapterContent)
        // Booleans travel as 1 or 0 and are read back as readInt() != 0.
        out.writeInt(if (isOnShelf) 1 else 0)
        out.writeInt(lastReadChapter)
        out.writeInt(totalWords)
        out.writeInt(if (hasUploadWords) 1 else 0)
        out.writeInt(if (hasRecord) 1 else 0)
        // The default of -1 is written as is and survives the round trip.
        out.writeLong(startReadTime)
        out.writeInt(if (isRecentReadBook) 1 else 0)
        out.writeLong(recentReadDate)
        out.writeInt(if (isInSerial) 1 else 0)
        out.writeInt(if (isSerialUpdate) 1 else 0)
        out.writeInt(recommendType)
        out.writeInt(if (hasRead) 1 else 0)
        out.writeInt(if (adsFree) 1 else 0)
        out.writeInt(sortIndex)
        out.writeInt(if (todaySerialChapterComplete) 1 else 0)
        // Any new property has to be added here, in createFromParcel and in the constructor, all
        // at the same position.
        out.writeInt(if (isRecord) 1 else 0)
    }

    // Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
    // rebuild parcelled objects.
    companion object CREATOR : Parcelable.Creator<RCampLandBook> {
        /**
         * Arguments are read positionally into the constructor's parameters. isOnShelf is read
         * explicitly, so its default derived from isInLibrary is never used when rebuilding, and
         * the parcelled value wins.
         */
        override fun createFromParcel(parcel: Parcel): RCampLandBook {
            // 读取顺序与 writeToParcel 的写入顺序一致
            return RCampLandBook(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArray(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() != 0) RBookChapterTask.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt(),
                parcel.readString(),
                parcel.readSerializable() as StringBuilder?,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )
        }

        /**
         * Returns a null-filled array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<RCampLandBook?> {
            return arrayOfNulls(size)
        }
    }
}
