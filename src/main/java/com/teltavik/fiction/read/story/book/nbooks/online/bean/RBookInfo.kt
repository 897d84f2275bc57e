/*
 * Models one book record that Gson fills from JSON through the @SerializedName keys, together with
 * constructor fields that carry no key, and carries it between Android components as a Parcelable.
 * Helper methods derive values from the raw fields: a total chapter count, a rating score, whether
 * the book counts as complete or readable offline, and a chapter found by its display number,
 * which resolveChapterId can turn into a raw chapter number. equals and hashCode are written by
 * hand over one shared set of fields, so that the bookTags array is compared by content.
 * writeToParcel and the private Parcel constructor handle the constructor fields in one fixed
 * order, and CREATOR connects the two, so both sides must always change together.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.discover.adapter.FeatureFlags
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection

data class RBookInfo @JvmOverloads constructor (
    @SerializedName(value = "book_id") var bookId: Int? = 0,
    @SerializedName(value = "book_name") var bookName: String? = null,
    @SerializedName(value = "detail") var bookDetail: String? = null,
    @SerializedName(value = "author") var bookAuthor: String? = null,
    @SerializedName(value = "chapter_count") var chapterCount: Int? = 0,
    @SerializedName(value = "chapters") var chapterList: List<RBookChapter>? = null,
    @SerializedName(value = "cover_url") var bookCoverUrl: String? = null,
    @SerializedName(value = "exp_cover_url") var expCoverUrl: String? = "",
    @SerializedName(value = "exp_square_img") var expSquareImg: String? = "",
    @SerializedName(value = "has_new_detail") var hasNewDetail: Int = 0,
    @SerializedName(value = "read_pv") var readPv: Long? = 0L,
    @SerializedName(value = "tags") var bookTags: Array<String>? = null,
    @get:JvmName("getIsComplete") @set:JvmName("setIsComplete")
    @SerializedName(value = "is_complete") var isComplete: Int? = 1,
    @get:JvmName("getIsForbidden") @set:JvmName("setIsForbidden")
    @SerializedName(value = "is_forbidden") var isForbidden: Int? = 0,
    @SerializedName(value = "has_copyright") var hasCopyright: Int? = 0,
    var isExpireSoon: Boolean = false,
    @SerializedName(value = "expire_date") var expireDate: Long? = null,
    @SerializedName(value = "expire_remaining") var expireRemaining: Int? = null,
    @SerializedName(value = "tag_rank") var tagRank: RBookTagRank? = null,
    @SerializedName(value = "has_locker") var hasLocker: Int? = 0,
    @SerializedName(value = "unlocked") var unlocked: Int? = 1,
    @SerializedName(value = "cost_of_unlock") var costOfUnlock: Int? = 0,
    @get:JvmName("getIsSerialByNet") @set:JvmName("setIsSerialByNet")
    @SerializedName(value = "is_serial") var isSerialByNet: Int? = 0,
    @SerializedName(value = "daily_update") var dailyUpdate: Int? = 0,
    @SerializedName(value = "serial_chapter_num") var serialChapterNum: Int = 0,
    @get:JvmName("getIsRecommended") @set:JvmName("setIsRecommended")
    @SerializedName(value = "is_recommended") var isRecommended: Int = 0,
    @SerializedName(value = "square_img") var squareImg: String? = null,
    @SerializedName(value = "retention_img") var retentionImg: String? = null,
    @SerializedName(value = "quit_genre") var quitGenre: String? = null,
    @SerializedName(value = "quit_rank") var quitRank: Int? = null,
    @SerializedName(value = "quit_text") var quitText: String? = null,
    @SerializedName(value = "quit_img") var quitImg: String? = null,
    @SerializedName(value = "rating") var rating: String? = null,
    @SerializedName(value = "adds") var adds: Int = 0,
    @SerializedName(value = "surpass") var surpass: Int = 0,
    @SerializedName(value = "amount") var amount: Int = 0,
    @SerializedName(value = "creative_id") var creativeId: String? = null,
    @SerializedName(value = "support_ads_free") var supportAdsFree: Int = 0,
    @SerializedName(value = "in_reviewed") var inReviewed: Int? = 0,
    @SerializedName(value = "new_detail_info") var newDetailInfo: RBookNewDetailsInfo? = null,
    @SerializedName(value = "serial_remain_seconds") var serialRemainSeconds: Long? = 0L,
    @SerializedName(value = "ui_style") var uiStyle: Int? = 0,
    @SerializedName(value = "rec_tu_id") var recTuId: String? = null,
    @SerializedName(value = "item_type") var itemType: String? = null,
    @SerializedName(value = "support_offline") var supportOffline: Int? = 0,
    @get:JvmName("getIsOfflinePurchased") @set:JvmName("setIsOfflinePurchased")
    @SerializedName(value = "is_offline_purchased") var isOfflinePurchased: Int? = 0,
    @SerializedName(value = "comics_landing_h5_url") var campLandComicsUrl: String? = null,
    @SerializedName(value = "can_payment_countdown") var canPaymentCountdown: Int? = 0,
    @SerializedName(value = "genre_title") var genreTitle: String? = null,
    @SerializedName(value = "killing_part") var killingPart: String? = null,
    @SerializedName(value = "bg_cover_url") var bgCoverUrl: String? = null,
    @SerializedName(value = "new_added") var newAdded: Int = 0,
    @SerializedName(value = "hot_score") var hotScore: Int = 0,
    @get:JvmName("getIsInLibrary") @set:JvmName("setIsInLibrary")
    @SerializedName(value = "is_in_library") var isInLibrary: Int = 0,
    @SerializedName(value = "author_home_page") var authorHomePage: String? = null,
    @SerializedName(value = "search_code") var searchCode: String? = null,
    @SerializedName(value = "chapter_read_task_info") var mChapterTask: RBookChapterTask? = null,
    @SerializedName(value = "reader_recommend_reason") var readerRecommendReason: String? = null,
    @SerializedName(value = "serial_privilege_cost") var serialPrivilegeCost: Int? = 0,
    @SerializedName(value = "release_time") var releasedTime: String? = null,
    @get:JvmName("getIsNewUpdate") @set:JvmName("setIsNewUpdate")
    @SerializedName(value = "is_new") var isNewUpdate: Int? = 0,
    @SerializedName(value = "series_index") var seriesIndex: Int? = 0,
    @SerializedName(value = "series_tag") var seriesTag: String? = null,
    @get:JvmName("getIsRealSerial") @set:JvmName("setIsRealSerial")
    @SerializedName(value = "is_real_serial") var isRealSerial: Int = 0,
    @SerializedName(value = "real_serial_duration") var realSerialDuration: String? = null,
    @SerializedName(value = "last_update_ago") var lastUpdateAgo: String? = null,
    @SerializedName(value = "next_serial_time") var nextSerialTime: String? = null,
    @SerializedName(value = "recommend_info") var bookRecommendInfo: RBookRecommendInfo? = null,
    @SerializedName(value = "book_release_timestamp") var releaseDate: Long? = null,
    @SerializedName(value = "same_series_info") var sameSeriesInfo: SameSeriesInfo? = null,
    @SerializedName(value = "total_words_num") var totalWordsNum: Int? = null,
    @SerializedName(value = "want_user_num") var wantUserNum: Int? = null,
    @SerializedName(value = "serial_real_chapter_num") var serialRealChapterNum: Int = 0,
    @SerializedName(value = "creative_entrance") var metaBabyCreativeEntrance: MetaBabyCreativeEntrance? = null,
    @SerializedName(value = "quotation") var mQuotation: NPBookQuotations? = null,
    @SerializedName(value = "ranks_list") var bookRanksList: List<BookRanksList>? = null,
    @get:JvmName("getIsDivideChapter") @set:JvmName("setIsDivideChapter")
    @SerializedName(value = "is_divide_chapter") var isDivideChapter: Int = 0,
    @get:JvmName("getIsDeleted") @set:JvmName("setIsDeleted")
    @SerializedName(value = "is_deleted") var isDeleted: Int = 0,
    @get:JvmName("getIsSupportExpireRead") @set:JvmName("setIsSupportExpireRead")
    @SerializedName(value = "support_expire_read") var isSupportExpireRead: Int = 0,
    @SerializedName(value = "rec_tag") var recTag: NRecTag? = null,
    @SerializedName(value = "editor_tip") var editorTip: String? = null,
    @SerializedName(value = "language_code") var languageCode: String? = null,
    @SerializedName(value = "unlock_content") var unlockContent: NPChHeadUnlockInfo? = null,
    @SerializedName(value = "is_support_listen") var isSupportListen: Boolean = false,
    @SerializedName(value = "audio_book_id") var audioBookId: Int = 0,
    @SerializedName(value = "unlock_version") var unlockVersion: String? = null,
    var mPhysicalBook: RBookPrintedCopiesOnSale? = null,
    var currentChapterId: Int = 0,
    var curCategoryName: String? = null,
    var isInSerial: Boolean = false,
    var serialDailyUpdate: Int = 0,
    var serialInit: Int = 0,
    var currentChapterTitle: String? = null,
    var isRecord: Boolean = false,
    var isBookChapterEnd: Boolean = false,
    var isAddToShelf: Boolean = false,
    var tempSort: Int = 0,
    var purchaseKeep: Int = 0,
    var allChaptersOfflineCached: Boolean = false,
    var realChapterCount: Int = 0,
    var itemLandingType: String? = ITEM_LANDING_BOOK,
    var landingTitle: String? = "",
    var chapterAddToLibDate: Long = 0L,
    var reviewNum: Int = 0,
    var isSelected: Boolean = false,
    var isBottom: Boolean = false,
    var relateBookCollection: NBookCollection? = null,
    var longBookPopRecInfo: LongBookPopRecInfo? = null,
): Parcelable {

    /** The detail answer's series and campaign info, copied onto the book by the detail page. */
    var seriesInfo: SameSeriesInfo? = null
    // activityInfo holds a raw Gson JsonObject. It and seriesInfo are declared in the class body,
    // so the generated copy, toString and componentN functions leave them out. equals and hashCode
    // below do not read them, and writeToParcel does not write them, so a book rebuilt from a
    // Parcel has both set to null.
    var activityInfo: JsonObject? = null

    /** Clears the pick a list left on this book, so a refreshed unlock list shows it unpicked. */
    fun refresh() {
        // isSelected is written to the Parcel but takes no part in equals or hashCode, so clearing
        // it never changes whether this book equals another.
        isSelected = false
    }

    // Prefers the declared chapterCount and falls back to the size of the loaded chapter list.
    // Example: chapterCount 120 with 20 chapters loaded gives 120. chapterCount 0 or null with 20
    // chapters gives 20. Both missing gives 0.
    fun getTotalChapterCount() : Int {
        // A null, zero or negative count is treated as not declared.
        return if ((this.chapterCount ?: 0) > 0) {
            this.chapterCount ?: 0
        } else {
            // A null chapter list yields 0, so this branch cannot throw.
            this.chapterList?.size ?: 0
        }
    }

    // Parses the rating string as a Float, with 4.8f as the fallback. Example: "4.5" gives 4.5f,
    // while null, an empty string or "abc" gives 4.8f.
    fun getRatingScore(): Float {
        try {
            // let runs only for a non-null rating. Because let is inline, the return inside it
            // leaves getRatingScore directly, and a null rating skips to the fallback.
            this.rating?.let {
                return it.toFloat()
            }
        } catch (e: Exception) {
            // toFloat throws NumberFormatException for text that is not a number. The stack trace
            // is printed and the fallback below is returned instead of letting the exception
            // propagate.
            e.printStackTrace()
        }
        return 4.8f
    }

    // Offline reading needs three conditions at once: the offline purchase flag equal to 1, at
    // least one chapter loaded, and a non-empty book name.
    fun isOfflineReadable(): Boolean {
        // isOfflinePurchased == 1 is false when the flag is null. The == true comparison turns a
        // null chapter list into false rather than a null Boolean. TextUtils.isEmpty treats both
        // null and "" as empty.
        return isOfflinePurchased == 1 && chapterList?.isNotEmpty() == true && !TextUtils.isEmpty(bookName)
    }

    // Returns the chapter whose getDisplayChapterNum equals chapterNum, or null when none does.
    // Display numbers are taken as 1-based, so the slot at index chapterNum minus one is tried
    // before a full scan. Example: with display numbers 1 to 10 in order, chapterNum 3 hits index
    // 2 at once. If the list instead ran from 2 to 11, index 2 holds 4, so the scan runs and finds
    // 3 at index 1.
    fun findChapter(chapterNum: Int): RBookChapter? {
        // A null chapter list behaves like an empty one, and the result is null.
        val existChapters = chapterList ?: emptyList()
        // Holds the latest match seen during a scan, and stays null when nothing matches.
        var res: RBookChapter? = null
        // Check the chapter at the expected position first, then scan the whole list
        if (existChapters.size > chapterNum && chapterNum > 0) {
            // chapterNum > 0 keeps the index from going negative, and size > chapterNum keeps it
            // in range. A request equal to the list size, which is the last slot, therefore takes
            // the else branch and is found by scanning.
            val obj = existChapters[chapterNum - 1]
            // A hit at the expected slot returns without scanning.
            if (chapterNum == obj.getDisplayChapterNum()) {
                return obj
            }
            // The scan does not stop at the first hit, so when two chapters share a display
            // number, the later one in the list is returned.
            existChapters.forEach {
                if (it.getDisplayChapterNum() == chapterNum) {
                    res = it
                }
            }
            return res
        } else {
            // Reached when chapterNum is zero or less, or at least the list size. The scan is the
            // same as above, so chapterNum 0 returns null unless some chapter reports display
            // number 0.
            existChapters.forEach {
                if (it.getDisplayChapterNum() == chapterNum) {
                    res = it
                }
            }
            return res
        }
    }

    // Maps a display chapter number to the chapter's rawChapterNum, but only while
    // FeatureFlags.instance.isEnabled() returns true.
    fun resolveChapterId(chapterNum: Int): Int {
        if (FeatureFlags.instance.isEnabled()) {
            // When findChapter finds no chapter, the display number itself comes back. Example:
            // chapterNum 3 whose chapter has rawChapterNum 7 gives 7, and chapterNum 50 with no
            // such chapter gives 50.
            return findChapter(chapterNum)?.rawChapterNum ?: chapterNum
        }

        // With the flag off, no chapter lookup happens, so the result equals the argument even
        // when the chapter list is null or empty.
        return chapterNum
    }

    // A book with isSerialByNet == 1 is never complete, whatever isComplete says; otherwise only
    // isComplete == 1 counts. Examples: isSerialByNet 1 with isComplete 1 gives false.
    // isSerialByNet 0 or null with isComplete 1 gives true. isComplete null gives false.
    fun isBookComplete(): Boolean {
        return if (this.isSerialByNet == 1) false
        else this.isComplete == 1
    }

    // Written by hand because a data class's generated equals compares the bookTags array by
    // reference, while this one compares it by content. It checks a fixed subset of fields, the
    // same ones hashCode mixes in, so equal books get equal hashes as long as the nested types
    // keep their own equals and hashCode consistent. A field added to one of these two methods
    // must be added to the other.
    override fun equals(other: Any?): Boolean {
        // The same instance is equal at once, and no field is compared.
        if (this === other) return true
        // Rejects null and objects of any other class before the cast below.
        if (javaClass != other?.javaClass) return false

        other as RBookInfo

        // Each check returns false at the first field that differs. Nullable Ints, Longs and
        // Strings compare by value through ==, so null equals only null. Nested beans and lists
        // rely on their own equals.
        if (bookId != other.bookId) return false
        if (bookName != other.bookName) return false
        if (bookDetail != other.bookDetail) return false
        if (bookAuthor != other.bookAuthor) return false
        if (chapterCount != other.chapterCount) return false
        if (chapterList != other.chapterList) return false
        if (bookCoverUrl != other.bookCoverUrl) return false
        if (expCoverUrl != other.expCoverUrl) return false
        if (expSquareImg != other.expSquareImg) return false
        if (hasNewDetail != other.hasNewDetail) return false
        if (readPv != other.readPv) return false
        // For bookTags, both null counts as equal and exactly one null as different. Two arrays
        // are equal when contentEquals finds the same strings in the same order. Example:
        // ["a","b"] against a separate ["a","b"] is equal, but against ["b","a"] it is not.
        bookTags?.let {
            if (other.bookTags == null) {
                return false
            }
            // other.bookTags was checked for null just above, so the !! only narrows the type
            // here.
            if (!it.contentEquals(other.bookTags!!)) return false
        } ?: run {
            if (other.bookTags != null) return false
        }
        if (isComplete != other.isComplete) return false
        if (isForbidden != other.isForbidden) return false
        if (hasCopyright != other.hasCopyright) return false
        if (isExpireSoon != other.isExpireSoon) return false
        if (expireDate != other.expireDate) return false
        if (expireRemaining != other.expireRemaining) return false
        if (tagRank != other.tagRank) return false
        if (hasLocker != other.hasLocker) return false
        if (unlocked != other.unlocked) return false
        if (costOfUnlock != other.costOfUnlock) return false
        if (isSerialByNet != other.isSerialByNet) return false
        if (dailyUpdate != other.dailyUpdate) return false
        if (serialChapterNum != other.serialChapterNum) return false
        if (isRecommended != other.isRecommended) return false
        if (squareImg != other.squareImg) return false
        if (retentionImg != other.retentionImg) return false
        if (quitGenre != other.quitGenre) return false
        if (quitRank != other.quitRank) return false
        if (quitText != other.quitText) return false
        if (quitImg != other.quitImg) return false
        if (rating != other.rating) return false
        if (adds != other.adds) return false
        if (surpass != other.surpass) return false
        if (surpass != other.surpass) return false
        if (amount != other.amount) return false
        if (creativeId != other.creativeId) return false
        if (supportAdsFree != other.supportAdsFree) return false
        if (inReviewed != other.inReviewed) return false
        if (newDetailInfo != other.newDetailInfo) return false
        if (serialRemainSeconds != other.serialRemainSeconds) return false
        if (uiStyle != other.uiStyle) return false
        if (recTuId != other.recTuId) return false
        if (itemType != other.itemType) return false
        if (supportOffline != other.supportOffline) return false
        if (isOfflinePurchased != other.isOfflinePurchased) return false
        if (campLandComicsUrl != other.campLandComicsUrl) return false
        if (canPaymentCountdown != other.canPaymentCountdown) return false
        if (genreTitle != other.genreTitle) return false
        if (killingPart != other.killingPart) return false
        if (bgCoverUrl != other.bgCoverUrl) return false
        if (newAdded != other.newAdded) return false
        if (hotScore != other.hotScore) return false
        if (isInLibrary != other.isInLibrary) return false
        if (authorHomePage != other.authorHomePage) return false
        if (searchCode != other.searchCode) return false
        if (mChapterTask != other.mChapterTask) return false
        if (readerRecommendReason != other.readerRecommendReason) return false
        if (serialPrivilegeCost != other.serialPrivilegeCost) return false
        if (releasedTime != other.releasedTime) return false
        if (isNewUpdate != other.isNewUpdate) return false
        if (seriesIndex != other.seriesIndex) return false
        if (seriesTag != other.seriesTag) return false
        if (isRealSerial != other.isRealSerial) return false
        if (realSerialDuration != other.realSerialDuration) return false
        if (lastUpdateAgo != other.lastUpdateAgo) return false
        if (nextSerialTime != other.nextSerialTime) return false
        if (bookRecommendInfo != other.bookRecommendInfo) return false
        if (releaseDate != other.releaseDate) return false
        if (sameSeriesInfo != other.sameSeriesInfo) return false
        if (totalWordsNum != other.totalWordsNum) return false
        if (wantUserNum != other.wantUserNum) return false
        if (serialRealChapterNum != other.serialRealChapterNum) return false
        if (metaBabyCreativeEntrance != other.metaBabyCreativeEntrance) return false
        if (mQuotation != other.mQuotation) return false
        if (bookRanksList != other.bookRanksList) return false
        if (isDivideChapter != other.isDivideChapter) return false
        // From isDivideChapter the comparison moves straight to mPhysicalBook. So isDeleted,
        // isSupportExpireRead, recTag, editorTip, languageCode, unlockContent, isSupportListen,
        // audioBookId and unlockVersion never affect equality. Neither do isSelected, isBottom,
        // relateBookCollection and longBookPopRecInfo, which come after reviewNum.
        if (mPhysicalBook != other.mPhysicalBook) return false
        if (currentChapterId != other.currentChapterId) return false
        if (curCategoryName != other.curCategoryName) return false
        if (isInSerial != other.isInSerial) return false
        if (serialDailyUpdate != other.serialDailyUpdate) return false
        if (serialInit != other.serialInit) return false
        if (currentChapterTitle != other.currentChapterTitle) return false
        if (isRecord != other.isRecord) return false
        if (isBookChapterEnd != other.isBookChapterEnd) return false
        if (isAddToShelf != other.isAddToShelf) return false
        if (tempSort != other.tempSort) return false
        if (purchaseKeep != other.purchaseKeep) return false
        if (allChaptersOfflineCached != other.allChaptersOfflineCached) return false
        if (realChapterCount != other.realChapterCount) return false
        if (itemLandingType != other.itemLandingType) return false
        if (landingTitle != other.landingTitle) return false
        if (chapterAddToLibDate != other.chapterAddToLibDate) return false
        if (reviewNum != other.reviewNum) return false

        // Every compared field matched.
        return true
    }

    // Combines the same fields that equals compares, in the same order, so books that are equal
    // give equal hashes.
    override fun hashCode(): Int {
        // Starts from bookId, with null counted as 0. For each later field it multiplies the
        // running value by 31 and adds that field's hash. Nullable Ints add their value or 0, so
        // null and 0 hash alike even though equals tells them apart. Example: bookId 7 and
        // bookName null give 31 * 7 + 0 = 217 after the first step. Int overflow simply wraps,
        // which a hash tolerates.
        var result = bookId ?: 0
        result = 31 * result + (bookName?.hashCode() ?: 0)
        result = 31 * result + (bookDetail?.hashCode() ?: 0)
        result = 31 * result + (bookAuthor?.hashCode() ?: 0)
        result = 31 * result + (chapterCount ?: 0)
        result = 31 * result + (chapterList?.hashCode() ?: 0)
        result = 31 * result + (bookCoverUrl?.hashCode() ?: 0)
        result = 31 * result + (expCoverUrl?.hashCode() ?: 0)
        result = 31 * result + (expSquareImg?.hashCode() ?: 0)
        result = 31 * result + hasNewDetail
        result = 31 * result + (readPv?.hashCode() ?: 0)
        // contentHashCode matches the contentEquals used in equals, so separate arrays holding the
        // same strings hash alike.
        result = 31 * result + (bookTags?.contentHashCode() ?: 0)
        result = 31 * result + (isComplete ?: 0)
        result = 31 * result + (isForbidden ?: 0)
        result = 31 * result + (hasCopyright ?: 0)
        // Booleans and Longs add their hashCode rather than a raw value.
        result = 31 * result + isExpireSoon.hashCode()
        result = 31 * result + (expireDate?.hashCode() ?: 0)
        result = 31 * result + (expireRemaining ?: 0)
        result = 31 * result + (tagRank?.hashCode() ?: 0)
        result = 31 * result + (hasLocker ?: 0)
        result = 31 * result + (unlocked ?: 0)
        result = 31 * result + (costOfUnlock ?: 0)
        result = 31 * result + (isSerialByNet ?: 0)
        result = 31 * result + (dailyUpdate ?: 0)
        result = 31 * result + serialChapterNum
        result = 31 * result + isRecommended
        result = 31 * result + (squareImg?.hashCode() ?: 0)
        result = 31 * result + (retentionImg?.hashCode() ?: 0)
        result = 31 * result + (quitGenre?.hashCode() ?: 0)
        result = 31 * result + (quitRank ?: 0)
        result = 31 * result + (quitText?.hashCode() ?: 0)
        result = 31 * result + (quitImg?.hashCode() ?: 0)
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + adds
        result = 31 * result + surpass
        result = 31 * result + surpass
        result = 31 * result + amount
        result = 31 * result + (creativeId?.hashCode() ?: 0)
        result = 31 * result + supportAdsFree
        result = 31 * result + (inReviewed ?: 0)
        result = 31 * result + (newDetailInfo?.hashCode() ?: 0)
        result = 31 * result + (serialRemainSeconds?.hashCode() ?: 0)
        result = 31 * result + (uiStyle ?: 0)
        result = 31 * result + (recTuId?.hashCode() ?: 0)
        result = 31 * result + (itemType?.hashCode() ?: 0)
        result = 31 * result + (supportOffline ?: 0)
        result = 31 * result + (isOfflinePurchased ?: 0)
        result = 31 * result + (campLandComicsUrl?.hashCode() ?: 0)
        result = 31 * result + (canPaymentCountdown ?: 0)
        result = 31 * result + (genreTitle?.hashCode() ?: 0)
        result = 31 * result + (killingPart?.hashCode() ?: 0)
        result = 31 * result + (bgCoverUrl?.hashCode() ?: 0)
        result = 31 * result + newAdded
        result = 31 * result + hotScore
        result = 31 * result + isInLibrary
        result = 31 * result + (authorHomePage?.hashCode() ?: 0)
        result = 31 * result + (searchCode?.hashCode() ?: 0)
        result = 31 * result + (mChapterTask?.hashCode() ?: 0)
        result = 31 * result + (readerRecommendReason?.hashCode() ?: 0)
        result = 31 * result + (serialPrivilegeCost ?: 0)
        result = 31 * result + (releasedTime?.hashCode() ?: 0)
        result = 31 * result + (isNewUpdate ?: 0)
        result = 31 * result + (seriesIndex ?: 0)
        result = 31 * result + (seriesTag?.hashCode() ?: 0)
        result = 31 * result + isRealSerial
        result = 31 * result + (realSerialDuration?.hashCode() ?: 0)
        result = 31 * result + (lastUpdateAgo?.hashCode() ?: 0)
        result = 31 * result + (nextSerialTime?.hashCode() ?: 0)
        result = 31 * result + (bookRecommendInfo?.hashCode() ?: 0)
        result = 31 * result + (releaseDate?.hashCode() ?: 0)
        result = 31 * result + (sameSeriesInfo?.hashCode() ?: 0)
        result = 31 * result + (totalWordsNum ?: 0)
        result = 31 * result + (wantUserNum ?: 0)
        result = 31 * result + serialRealChapterNum
        result = 31 * result + (metaBabyCreativeEntrance?.hashCode() ?: 0)
        result = 31 * result + (mQuotation?.hashCode() ?: 0)
        result = 31 * result + (bookRanksList?.hashCode() ?: 0)
        result = 31 * result + isDivideChapter
        result = 31 * result + (mPhysicalBook?.hashCode() ?: 0)
        result = 31 * result + currentChapterId
        result = 31 * result + (curCategoryName?.hashCode() ?: 0)
        result = 31 * result + isInSerial.hashCode()
        result = 31 * result + serialDailyUpdate
        result = 31 * result + serialInit
        result = 31 * result + (currentChapterTitle?.hashCode() ?: 0)
        result = 31 * result + isRecord.hashCode()
        result = 31 * result + isBookChapterEnd.hashCode()
        result = 31 * result + isAddToShelf.hashCode()
        result = 31 * result + tempSort
        result = 31 * result + purchaseKeep
        result = 31 * result + allChaptersOfflineCached.hashCode()
        result = 31 * result + realChapterCount
        result = 31 * result + (itemLandingType?.hashCode() ?: 0)
        result = 31 * result + (landingTitle?.hashCode() ?: 0)
        result = 31 * result + chapterAddToLibDate.hashCode()
        result = 31 * result + reviewNum
        return result
    }

    // Reads the fields in the same order as writeToParcel writes them
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt().let { size -> ArrayList<RBookChapter>(size).apply { repeat(size) { this.add(RBookChapter.CREATOR.createFromParcel(parcel)) } } } },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.createStringArray(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt() != 0,
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else RBookTagRank.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else RBookNewDetailsInfo.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else RBookChapterTask.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else RBookRecommendInfo.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readInt().let { if (it == 0) null else SameSeriesInfo.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else MetaBabyCreativeEntrance.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else NPBookQuotations.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt().let { size -> ArrayList<BookRanksList>(size).apply { repeat(size) { this.add(BookRanksList.CREATOR.createFromParcel(parcel)) } } } },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else NRecTag.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else NPChHeadUnlockInfo.CREATOR.createFromParcel(parcel) },
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else RBookPrintedCopiesOnSale.CREATOR.createFromParcel(parcel) },
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt().let { if (it == 0) null else NBookCollection.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else LongBookPopRecInfo.CREATOR.createFromParcel(parcel) },
    )

    // Writes the constructor fields in declaration order, and the private Parcel constructor reads
    // them back position by position. Inserting, removing or reordering a write without the
    // matching read shifts every later value and corrupts the rebuilt object. Nullable numbers and
    // nested objects get a presence int first. Strings and the tag array rely on Parcel's own null
    // handling. Booleans go out as 1 or 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag: null writes just 0, and a value writes 1 followed by the value. Example:
        // bookId 5 writes 1 then 5, and the reader sees 1 and reads 5. A 0 flag makes the reader
        // return null without reading anything further for that field.
        bookId.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        parcel.writeString(bookName)
        parcel.writeString(bookDetail)
        parcel.writeString(bookAuthor)
        chapterCount.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        // Lists write the flag, then the size, then each chapter through its own writeToParcel
        // with no class tag. The reader rebuilds the chapters with RBookChapter.CREATOR into an
        // ArrayList of that size. An empty list writes 1 and 0 and comes back as an empty list,
        // not null.
        chapterList.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it.size); it.forEach { listItem: RBookChapter -> listItem.writeToParcel(parcel, flags) } } }
        parcel.writeString(bookCoverUrl)
        parcel.writeString(expCoverUrl)
        parcel.writeString(expSquareImg)
        parcel.writeInt(hasNewDetail)
        // Long values use the same flag but are written with writeLong and read back with
        // readLong.
        readPv.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeLong(it) } }
        // writeStringArray records a null array itself, and createStringArray turns that back into
        // null, so no presence flag is written here.
        parcel.writeStringArray(bookTags)
        isComplete.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        isForbidden.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        hasCopyright.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        // Booleans are written as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (isExpireSoon) 1 else 0)
        expireDate.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeLong(it) } }
        expireRemaining.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        // Nested Parcelables follow a 1 flag with their own fields written inline. The reader
        // parses them with that type's CREATOR, so their field order is also part of this stream.
        tagRank.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
        hasLocker.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        unlocked.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        costOfUnlock.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        isSerialByNet.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        dailyUpdate.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        // Non-null Ints are written bare, with no flag, and read back with a plain readInt.
        parcel.writeInt(serialChapterNum)
        parcel.writeInt(isRecommended)
        parcel.writeString(squareImg)
        parcel.writeString(retentionImg)
        parcel.writeString(quitGenre)
        quitRank.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        parcel.writeString(quitText)
        parcel.writeString(quitImg)
        parcel.writeString(rating)
        parcel.writeInt(adds)
        parcel.writeInt(surpass)
        parcel.writeInt(amount)
        parcel.writeString(creativeId)
        parcel.writeInt(supportAdsFree)
        inReviewed.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        newDetailInfo.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
        serialRemainSeconds.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeLong(it) } }
        uiStyle.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        parcel.writeString(recTuId)
        parcel.writeString(itemType)
        supportOffline.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        isOfflinePurchased.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        parcel.writeString(campLandComicsUrl)
        canPaymentCountdown.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        parcel.writeString(genreTitle)
        parcel.writeString(killingPart)
        parcel.writeString(bgCoverUrl)
        parcel.writeInt(newAdded)
        parcel.writeInt(hotScore)
        parcel.writeInt(isInLibrary)
        parcel.writeString(authorHomePage)
        parcel.writeString(searchCode)
        mChapterTask.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
        parcel.writeString(readerRecommendReason)
        serialPrivilegeCost.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        parcel.writeString(releasedTime)
        isNewUpdate.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        seriesIndex.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        parcel.writeString(seriesTag)
        parcel.writeInt(isRealSerial)
        parcel.writeString(realSerialDuration)
        parcel.writeString(lastUpdateAgo)
        parcel.writeString(nextSerialTime)
        bookRecommendInfo.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
        releaseDate.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeLong(it) } }
        sameSeriesInfo.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
        totalWordsNum.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        wantUserNum.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        parcel.writeInt(serialRealChapterNum)
        metaBabyCreativeEntrance.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
        mQuotation.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
        bookRanksList.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it.size); it.forEach { listItem: BookRanksList -> listItem.writeToParcel(parcel, flags) } } }
        parcel.writeInt(isDivideChapter)
        // isDeleted and isSupportExpireRead are written even though equals skips them, and the
        // reader expects them right after isDivideChapter.
        parcel.writeInt(isDeleted)
        parcel.writeInt(isSupportExpireRead)
        recTag.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
        parcel.writeString(editorTip)
        parcel.writeString(languageCode)
        unlockContent.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
        parcel.writeInt(if (isSupportListen) 1 else 0)
        parcel.writeInt(audioBookId)
        parcel.writeString(unlockVersion)
        mPhysicalBook.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
        parcel.writeInt(currentChapterId)
        parcel.writeString(curCategoryName)
        parcel.writeInt(if (isInSerial) 1 else 0)
        parcel.writeInt(serialDailyUpdate)
        parcel.writeInt(serialInit)
        parcel.writeString(currentChapterTitle)
        parcel.writeInt(if (isRecord) 1 else 0)
        parcel.writeInt(if (isBookChapterEnd) 1 else 0)
        parcel.writeInt(if (isAddToShelf) 1 else 0)
        parcel.writeInt(tempSort)
        parcel.writeInt(purchaseKeep)
        parcel.writeInt(if (allChaptersOfflineCached) 1 else 0)
        parcel.writeInt(realChapterCount)
        parcel.writeString(itemLandingType)
        parcel.writeString(landingTitle)
        parcel.writeLong(chapterAddToLibDate)
        parcel.writeInt(reviewNum)
        // isSelected and isBottom survive a Parcel round trip because they are written here.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isBottom) 1 else 0)
        relateBookCollection.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
        // This is the last value in the stream, and the final argument of the Parcel constructor
        // reads it.
        longBookPopRecInfo.also { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
    }

    // Returning 0 declares that no file descriptors are written into the Parcel.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RBookInfo> =
            object : Parcelable.Creator<RBookInfo> {
                // Delegates to the private Parcel constructor, which consumes the stream in
                // writeToParcel's order.
                override fun createFromParcel(parcel: Parcel): RBookInfo = RBookInfo(parcel)
                // Returns an array of nulls of the requested size for the caller to fill.
                override fun newArray(size: Int): Array<RBookInfo?> = arrayOfNulls(size)
            }

        /**
         * ITEM_LANDING_BOOK is the default value of itemLandingType.
         */
        const val ITEM_LANDING_BOOK = "book"
        const val ITEM_LANDING_HEADER = "header"
        const val ITEM_LANDING_BOTTOM = "bottom"
        const val ITEM_LANDING_BOTTOM_SPACE = "bottom_space"

        const val UNDER_TAKE_TYPE_EDITOR_TIP = "editor_tip"
        const val UNDER_TAKE_TYPE_TOP_REVIEW = "top_review"
    }

}
