/*
 * Holds one discovery-page channel as Gson parses it from JSON through the @SerializedName keys,
 * and passes it between Android components as a Parcelable. writeToParcel flattens every
 * constructor field into a Parcel in one fixed sequence, and the private Parcel constructor reads
 * them back in that same sequence, so the two must always be edited together. A nullable Int or
 * nested object travels as a 0/1 presence flag followed by its value. A list travels as a flag,
 * then its size, then each element written by its own type's writeToParcel. equals, hashCode and
 * toString are written by hand instead of the data-class versions, so the videoComment array is
 * compared, hashed and printed by content.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection

/** 发现页 频道数据 */
data class RBookCategoryInfo @JvmOverloads constructor(

    @SerializedName("category_id")
    val categoryId: Int? = -1,

    @SerializedName("category_name")
    val categoryName: String? = null,

    @SerializedName("category_description")
    val categoryDesc: String? = null,

    @SerializedName("category_desc")
    val categorySubTitle: String? = null,

    @SerializedName("category_style")
    val categoryStyle: String? = null,

    @SerializedName("category_type")
    val categoryType: String? = null,

    @SerializedName("books")
    val bookList: ArrayList<RBookInfo>? = null,

    @SerializedName("operation_banner_data")
    val bannerInfo: List<DiscoverBannerResponse>? = null,

    @SerializedName("more_books")
    private val moreBooks: List<RBookInfo>? = null,

    @SerializedName("book_collection")
    private val bookListInfoList: ArrayList<NBookCollection>? = null,

    @SerializedName("weekly_hot")
    private val weeklyHotInfo: RWeeklyHotInfo? = null,

    @SerializedName("bundle_info")
    private val bundleInfo: RCampLandBookList? = null,

    @SerializedName("recommend_info")
    private val recommendInfo: RDiscoverNonBidRec? = null,

    @SerializedName("operation_info")
    private val globalOperationInfo: GlobalOperationInfo? = null,

    @SerializedName("is_s1_top")
    private val isS1Top: Int? = -1,

    @SerializedName("rank_img_url")
    private val rankImgUrl: String? = null,

    @SerializedName("rank_style")
    private val rankStyle: String? = null,

    @SerializedName("show_hot")
    private val showHot: Int? = -1,

    @SerializedName("show_read_pv")
    private val showReadPv: Int? = -1,

    @SerializedName("show_tag")
    private val showTag: Int? = -1,

    @SerializedName("show_view_all")
    val showViewAll: Int? = -1,

    @SerializedName("rank_img_numbers")
    private val rankImgNumbers: ArrayList<Int>? = null,

    @SerializedName("tags")
    private val hotTagsLists: List<NBookHotTagItem>? = null,

    @SerializedName("fast_entry_list")
    private val fastEntryList: List<NFastEntryItem>? = null,

    @SerializedName("s1_version")
    private val s1Version: Int? = 1,

    @SerializedName("book_id")
    private val videoBookId: Int? = -1,

    @SerializedName("book_name")
    private val videoBookName: String? = null,

    @SerializedName("comments")
    private val videoComment: Array<String>? = null,

    @SerializedName("introduction")
    private val videoIntroduction: String? = null,

    @SerializedName("video_url")
    private val videoUrl: String? = null,

    @SerializedName("creative_id")
    val creativeId: String? = null,

    @SerializedName("category_bg_rgb")
    val categoryBgColor: String? = null,

    @SerializedName("category_bg_gradient")
    val categoryGradientBgColor: RBookCategoryBg? = null,

    @SerializedName("sub_modules")
    private val mCategorySubModuleList: List<RBookCategoryRanking>? = null,

    @SerializedName("category_icon_url")
    private val categoryIconUrl: String? = null,  // 频道图标URL

    @SerializedName("category_name_rgb")
    private val categoryTitleColor: String? = null,  // category_name 字体颜色

    @SerializedName("category_bg_url")
    private val categoryBgUrl: String? = null,     // 频道背景图URL

    //是否展示封面信息
    @SerializedName("show_cover")
    val showCover : Int? = 0,

    @SerializedName("recommend_book_info")
    val recommendBookInfo : RecommendBookInfo? = null,

    @SerializedName("no_ads_conf")
    private val noAdConf : RNoAdConf? = null,
) : Parcelable {

    companion object {

        const val SERIES_ID = 30001

        @JvmField
        val CREATOR: Parcelable.Creator<RBookCategoryInfo>
                = object : Parcelable.Creator<RBookCategoryInfo> {

            // Delegates to the private Parcel constructor, which consumes values in the order
            // writeToParcel produced them.
            override fun createFromParcel(inParcel: Parcel) = RBookCategoryInfo(inParcel)

            // Returns an array of null slots of the requested length, so size 3 gives [null, null,
            // null].
            override fun newArray(size: Int): Array<RBookCategoryInfo?> = arrayOfNulls(size)
        }
    }

    // Rebuilds an instance from a Parcel. Kotlin evaluates named arguments in the order they are
    // written, so this argument list is the read order and must match writeToParcel step for step;
    // one missing or extra read shifts every later value. Each nullable Int reads a flag first.
    // For a stored categoryId of 12 the parcel holds 1, 12 and the result is 12. A flag of 0
    // yields null, not the -1 default from the primary constructor.
    private constructor(inParcel: Parcel) : this(
        categoryId = if (inParcel.readInt() == 0) null else inParcel.readInt(),
        categoryName = inParcel.readString(),
        categoryDesc = inParcel.readString(),
        categorySubTitle = inParcel.readString(),
        categoryStyle = inParcel.readString(),
        categoryType = inParcel.readString(),
        bookList = if (inParcel.readInt() == 0) null else ArrayList<RBookInfo>().apply {
            // The size follows the presence flag, so an empty list written as 1, 0 comes back as
            // an empty ArrayList rather than null.
            val size = inParcel.readInt()
            for (i in 0 until size) {
                // Each element is read by RBookInfo's own creator, which has to consume exactly
                // what RBookInfo.writeToParcel wrote, or the reads that follow go out of step.
                add(RBookInfo.CREATOR.createFromParcel(inParcel))
            }
        },
        bannerInfo = if (inParcel.readInt() == 0) null else ArrayList<DiscoverBannerResponse>().apply {
            // bannerInfo is declared as a List but is rebuilt here as an ArrayList; callers only
            // see the List type.
            val size = inParcel.readInt()
            for (i in 0 until size) {
                add(DiscoverBannerResponse.CREATOR.createFromParcel(inParcel))
            }
        },
        moreBooks = if (inParcel.readInt() == 0) null else ArrayList<RBookInfo>().apply {
            val size = inParcel.readInt()
            for (i in 0 until size) {
                // Uses the same element creator as bookList, because moreBooks holds the same
                // RBookInfo type.
                add(RBookInfo.CREATOR.createFromParcel(inParcel))
            }
        },
        bookListInfoList = if (inParcel.readInt() == 0) null else ArrayList<NBookCollection>().apply {
            val size = inParcel.readInt()
            for (i in 0 until size) {
                // NBookCollection comes from another package, but its creator is driven in the
                // same flag, size, elements pattern.
                add(NBookCollection.CREATOR.createFromParcel(inParcel))
            }
        },
        weeklyHotInfo = if (inParcel.readInt() == 0) null else RWeeklyHotInfo.CREATOR.createFromParcel(inParcel),
        bundleInfo = if (inParcel.readInt() == 0) null else RCampLandBookList.CREATOR.createFromParcel(inParcel),
        recommendInfo = if (inParcel.readInt() == 0) null else RDiscoverNonBidRec.CREATOR.createFromParcel(inParcel),
        globalOperationInfo = if (inParcel.readInt() == 0) null else GlobalOperationInfo.CREATOR.createFromParcel(inParcel),
        isS1Top = if (inParcel.readInt() == 0) null else inParcel.readInt(),
        rankImgUrl = inParcel.readString(),
        rankStyle = inParcel.readString(),
        showHot = if (inParcel.readInt() == 0) null else inParcel.readInt(),
        showReadPv = if (inParcel.readInt() == 0) null else inParcel.readInt(),
        showTag = if (inParcel.readInt() == 0) null else inParcel.readInt(),
        showViewAll = if (inParcel.readInt() == 0) null else inParcel.readInt(),
        rankImgNumbers = if (inParcel.readInt() == 0) null else ArrayList<Int>().apply {
            // Elements are plain Ints with no per-element flag, matching the non-null element type
            // of rankImgNumbers.
            val size = inParcel.readInt()
            for (i in 0 until size) {
                add(inParcel.readInt())
            }
        },
        hotTagsLists = if (inParcel.readInt() == 0) null else ArrayList<NBookHotTagItem>().apply {
            val size = inParcel.readInt()
            for (i in 0 until size) {
                // Tag items are read one by one through NBookHotTagItem's creator, in the order
                // they were written.
                add(NBookHotTagItem.CREATOR.createFromParcel(inParcel))
            }
        },
        fastEntryList = if (inParcel.readInt() == 0) null else ArrayList<NFastEntryItem>().apply {
            val size = inParcel.readInt()
            for (i in 0 until size) {
                // The fast entry items follow the same pattern, and their count comes from the
                // size read just above.
                add(NFastEntryItem.CREATOR.createFromParcel(inParcel))
            }
        },
        s1Version = if (inParcel.readInt() == 0) null else inParcel.readInt(),
        videoBookId = if (inParcel.readInt() == 0) null else inParcel.readInt(),
        videoBookName = inParcel.readString(),
        videoComment = inParcel.createStringArray(),
        videoIntroduction = inParcel.readString(),
        videoUrl = inParcel.readString(),
        creativeId = inParcel.readString(),
        categoryBgColor = inParcel.readString(),
        categoryGradientBgColor = if (inParcel.readInt() == 0) null else RBookCategoryBg.CREATOR.createFromParcel(inParcel),
        mCategorySubModuleList = if (inParcel.readInt() == 0) null else ArrayList<RBookCategoryRanking>().apply {
            val size = inParcel.readInt()
            for (i in 0 until size) {
                // Sub-module rankings are the last list in the stream; the string fields and the
                // trailing nullable values are read after them.
                add(RBookCategoryRanking.CREATOR.createFromParcel(inParcel))
            }
        },
        categoryIconUrl = inParcel.readString(),
        categoryTitleColor = inParcel.readString(),
        categoryBgUrl = inParcel.readString(),
        showCover = if (inParcel.readInt() == 0) null else inParcel.readInt(),
        recommendBookInfo = if (inParcel.readInt() == 0) null else RecommendBookInfo.CREATOR.createFromParcel(inParcel),
        noAdConf = if (inParcel.readInt() == 0) null else RNoAdConf.CREATOR.createFromParcel(inParcel)
    )

    // Returns 0 to report that this object's own values contain no special objects such as file
    // descriptors.
    override fun describeContents() = 0

    // Writes the fields in exactly the order the Parcel constructor reads them. The flags argument
    // is passed unchanged to every nested writeToParcel call.
    override fun writeToParcel(outParcel: Parcel, flags: Int) {
        //Parcel需要顺序，必须统一
        if (null == categoryId) {
            // A lone 0 marks null. No value follows it, and the reader skips its value read for
            // the same reason.
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            // With the flag 1 the value follows, so categoryId 12 becomes the two ints 1, 12.
            outParcel.writeInt(categoryId)
        }
        // writeString handles null itself, so the string fields need no separate presence flag.
        outParcel.writeString(categoryName)
        outParcel.writeString(categoryDesc)
        outParcel.writeString(categorySubTitle)
        outParcel.writeString(categoryStyle)
        outParcel.writeString(categoryType)
        if (null == bookList) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            // The size is written before the elements so the reader knows how many to read. A list
            // of two books gives 1, 2, then each book's own data in turn.
            outParcel.writeInt(bookList.size)
            bookList.forEach {
                // Each book writes its own fields; this class does not see their layout, only that
                // they sit between this size and the next field.
                it.writeToParcel(outParcel, flags)
            }
        }
        if (null == bannerInfo) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            outParcel.writeInt(bannerInfo.size)
            bannerInfo.forEach {
                it.writeToParcel(outParcel, flags)
            }
        }
        if (null == moreBooks) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            outParcel.writeInt(moreBooks.size)
            moreBooks.forEach {
                it.writeToParcel(outParcel, flags)
            }
        }
        if (null == bookListInfoList) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            outParcel.writeInt(bookListInfoList.size)
            bookListInfoList.forEach {
                it.writeToParcel(outParcel, flags)
            }
        }
        if (null == weeklyHotInfo) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            // A single nested object uses the presence flag without a size, and its own
            // writeToParcel follows directly.
            weeklyHotInfo.writeToParcel(outParcel, flags)
        }
        if (null == bundleInfo) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            bundleInfo.writeToParcel(outParcel, flags)
        }
        if (null == recommendInfo) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            recommendInfo.writeToParcel(outParcel, flags)
        }
        if (null == globalOperationInfo) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            globalOperationInfo.writeToParcel(outParcel, flags)
        }
        if (null == isS1Top) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            // isS1Top is flagged like categoryId, so its -1 default is sent as 1, -1 and comes
            // back as -1.
            outParcel.writeInt(isS1Top)
        }
        outParcel.writeString(rankImgUrl)
        outParcel.writeString(rankStyle)
        if (null == showHot) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            outParcel.writeInt(showHot)
        }
        if (null == showReadPv) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            outParcel.writeInt(showReadPv)
        }
        if (null == showTag) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            outParcel.writeInt(showTag)
        }
        if (null == showViewAll) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            outParcel.writeInt(showViewAll)
        }
        if (null == rankImgNumbers) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            // The Int elements are written bare after the size, so [3, 5] is written as 1, 2, 3,
            // 5.
            outParcel.writeInt(rankImgNumbers.size)
            rankImgNumbers.forEach {
                outParcel.writeInt(it)
            }
        }
        if (null == hotTagsLists) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            outParcel.writeInt(hotTagsLists.size)
            hotTagsLists.forEach {
                it.writeToParcel(outParcel, flags)
            }
        }
        if (null == fastEntryList) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            outParcel.writeInt(fastEntryList.size)
            fastEntryList.forEach {
                it.writeToParcel(outParcel, flags)
            }
        }
        if (null == s1Version) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            // s1Version defaults to 1 rather than -1, but it is written the same way as the other
            // flagged Ints.
            outParcel.writeInt(s1Version)
        }
        if (null == videoBookId) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            outParcel.writeInt(videoBookId)
        }
        outParcel.writeString(videoBookName)
        // writeStringArray writes the length before the items and stores null as a negative
        // length, which createStringArray turns back into null, so no flag is written here.
        outParcel.writeStringArray(videoComment)
        outParcel.writeString(videoIntroduction)
        outParcel.writeString(videoUrl)
        outParcel.writeString(creativeId)
        outParcel.writeString(categoryBgColor)
        if (null == categoryGradientBgColor) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            // The gradient background is a single nested object, so it is written with a flag and
            // no size.
            categoryGradientBgColor.writeToParcel(outParcel, flags)
        }
        if (null == mCategorySubModuleList) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            // The ranking list goes out in the same flag, size, elements form that the constructor
            // expects at this position.
            outParcel.writeInt(mCategorySubModuleList.size)
            mCategorySubModuleList.forEach {
                it.writeToParcel(outParcel, flags)
            }
        }
        outParcel.writeString(categoryIconUrl)
        outParcel.writeString(categoryTitleColor)
        outParcel.writeString(categoryBgUrl)
        if (null == showCover) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            // showCover defaults to 0, so it is written as 1, 0 unless it has been set to null.
            outParcel.writeInt(showCover)
        }
        if (null == recommendBookInfo) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            recommendBookInfo.writeToParcel(outParcel, flags)
        }
        if (null == noAdConf) {
            outParcel.writeInt(0)
        } else {
            outParcel.writeInt(1)
            // This is the last value in the stream. A new field can go anywhere as long as its
            // write here and its read in the Parcel constructor sit at the same position; adding a
            // pair after this one and after the final read is the simplest way.
            noAdConf.writeToParcel(outParcel, flags)
        }
    }

    // Replaces the data-class toString so that the videoComment array prints its contents through
    // contentToString; every other field prints through its own toString.
    override fun toString(): String {
        return "RBookCategoryInfo(categoryId=$categoryId, categoryName=$categoryName, categoryDesc=$categoryDesc, categorySubTitle=$categorySubTitle, categoryStyle=$categoryStyle, categoryType=$categoryType, bookList=$bookList, bannerInfo=$bannerInfo, moreBooks=$moreBooks, bookListInfoList=$bookListInfoList, weeklyHotInfo=$weeklyHotInfo, bundleInfo=$bundleInfo, recommendInfo=$recommendInfo, globalOperationInfo=$globalOperationInfo, isS1Top=$isS1Top, rankImgUrl=$rankImgUrl, rankStyle=$rankStyle, showHot=$showHot, showReadPv=$showReadPv, showTag=$showTag, showViewAll=$showViewAll, rankImgNumbers=$rankImgNumbers, hotTagsLists=$hotTagsLists, fastEntryList=$fastEntryList, s1Version=$s1Version, videoBookId=$videoBookId, videoBookName=$videoBookName, videoComment=${videoComment?.contentToString()}, videoIntroduction=$videoIntroduction, videoUrl=$videoUrl, creativeId=$creativeId, categoryBgColor=$categoryBgColor, categoryGradientBgColor=$categoryGradientBgColor, mCategorySubModuleList=$mCategorySubModuleList, categoryIconUrl=$categoryIconUrl, categoryTitleColor=$categoryTitleColor, categoryBgUrl=$categoryBgUrl, showCover=$showCover, recommendBookInfo=$recommendBookInfo, noAdConf=$noAdConf)"
    }

    // Compares fields in the listed order and returns false at the first difference. Lists and
    // nested objects use their own equals, so two lists match only when their elements match
    // pairwise and in order.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects both null and any other class, so the cast below cannot
        // fail.
        if (javaClass != other?.javaClass) return false

        other as RBookCategoryInfo

        if (categoryId != other.categoryId) return false
        if (categoryName != other.categoryName) return false
        if (categoryDesc != other.categoryDesc) return false
        if (categoryStyle != other.categoryStyle) return false
        if (categoryType != other.categoryType) return false
        if (bookList != other.bookList) return false
        if (bannerInfo != other.bannerInfo) return false
        if (moreBooks != other.moreBooks) return false
        if (bookListInfoList != other.bookListInfoList) return false
        if (weeklyHotInfo != other.weeklyHotInfo) return false
        if (bundleInfo != other.bundleInfo) return false
        if (recommendInfo != other.recommendInfo) return false
        if (globalOperationInfo != other.globalOperationInfo) return false
        if (isS1Top != other.isS1Top) return false
        if (rankImgUrl != other.rankImgUrl) return false
        if (rankStyle != other.rankStyle) return false
        if (showHot != other.showHot) return false
        if (showReadPv != other.showReadPv) return false
        if (showTag != other.showTag) return false
        if (showViewAll != other.showViewAll) return false
        if (rankImgNumbers != other.rankImgNumbers) return false
        if (hotTagsLists != other.hotTagsLists) return false
        if (fastEntryList != other.fastEntryList) return false
        if (s1Version != other.s1Version) return false
        if (videoBookId != other.videoBookId) return false
        if (videoBookName != other.videoBookName) return false
        // For arrays, == checks identity, so videoComment is compared with contentEquals once the
        // null cases are settled: both null counts as equal, and only one null does not.
        if (videoComment != null) {
            if (other.videoComment == null) return false
            if (!videoComment.contentEquals(other.videoComment)) return false
        } else if (other.videoComment != null) return false
        if (videoIntroduction != other.videoIntroduction) return false
        if (videoUrl != other.videoUrl) return false
        if (creativeId != other.creativeId) return false
        if (categoryBgColor != other.categoryBgColor) return false
        if (categoryGradientBgColor != other.categoryGradientBgColor) return false
        if (mCategorySubModuleList != other.mCategorySubModuleList) return false
        if (categoryIconUrl != other.categoryIconUrl) return false
        if (categoryTitleColor != other.categoryTitleColor) return false
        if (categoryBgUrl != other.categoryBgUrl) return false

        return true
    }

    // Folds the same fields that equals checks into one Int using the usual multiply-by-31 scheme,
    // and each null contributes 0. Objects that equals treats as equal therefore get equal hashes.
    // Overflow simply wraps around without error.
    override fun hashCode(): Int {
        // An Int field enters the hash as its own value. With categoryId 2 and categoryName null,
        // the next line gives 31 * 2 + 0 = 62, and a null categoryId starts from 0 just as
        // categoryId 0 would.
        var result = categoryId ?: 0
        result = 31 * result + (categoryName?.hashCode() ?: 0)
        result = 31 * result + (categoryDesc?.hashCode() ?: 0)
        result = 31 * result + (categoryStyle?.hashCode() ?: 0)
        result = 31 * result + (categoryType?.hashCode() ?: 0)
        result = 31 * result + (bookList?.hashCode() ?: 0)
        result = 31 * result + (bannerInfo?.hashCode() ?: 0)
        result = 31 * result + (moreBooks?.hashCode() ?: 0)
        result = 31 * result + (bookListInfoList?.hashCode() ?: 0)
        result = 31 * result + (weeklyHotInfo?.hashCode() ?: 0)
        result = 31 * result + (bundleInfo?.hashCode() ?: 0)
        result = 31 * result + (recommendInfo?.hashCode() ?: 0)
        result = 31 * result + (globalOperationInfo?.hashCode() ?: 0)
        result = 31 * result + (isS1Top ?: 0)
        result = 31 * result + (rankImgUrl?.hashCode() ?: 0)
        result = 31 * result + (rankStyle?.hashCode() ?: 0)
        result = 31 * result + (showHot ?: 0)
        result = 31 * result + (showReadPv ?: 0)
        result = 31 * result + (showTag ?: 0)
        result = 31 * result + (showViewAll ?: 0)
        result = 31 * result + (rankImgNumbers?.hashCode() ?: 0)
        result = 31 * result + (hotTagsLists?.hashCode() ?: 0)
        result = 31 * result + (fastEntryList?.hashCode() ?: 0)
        result = 31 * result + (s1Version ?: 0)
        result = 31 * result + (videoBookId ?: 0)
        result = 31 * result + (videoBookName?.hashCode() ?: 0)
        // contentHashCode matches the contentEquals check in equals, so two arrays holding the
        // same strings produce the same hash.
        result = 31 * result + (videoComment?.contentHashCode() ?: 0)
        result = 31 * result + (videoIntroduction?.hashCode() ?: 0)
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        result = 31 * result + (creativeId?.hashCode() ?: 0)
        result = 31 * result + (categoryBgColor?.hashCode() ?: 0)
        result = 31 * result + (categoryGradientBgColor?.hashCode() ?: 0)
        result = 31 * result + (mCategorySubModuleList?.hashCode() ?: 0)
        result = 31 * result + (categoryIconUrl?.hashCode() ?: 0)
        result = 31 * result + (categoryTitleColor?.hashCode() ?: 0)
        result = 31 * result + (categoryBgUrl?.hashCode() ?: 0)
        return result
    }
}
