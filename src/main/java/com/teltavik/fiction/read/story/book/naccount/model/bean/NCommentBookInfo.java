/*
 * Holds one book record as read from JSON, with each field mapped to a snake_case key through
 * Gson's SerializedName annotation. Three constructors feed the same field assignment. The
 * no-argument constructor calls the masked constructor with every mask bit set. The masked
 * constructor swaps the flagged arguments for fixed defaults and hands all 56 values to the full
 * constructor, which stores them unchanged. After construction, public getters and setters read
 * and replace single fields; none of them validates, converts or copies anything.
 */
package com.teltavik.fiction.read.story.book.naccount.model.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

/**
 * Instances are mutable and keep no invariants between fields. For example, nothing ties
 * chapterCount to serialChapterNum, or expireDate to isExpireSoon, so any combination the JSON or
 * a caller supplies is stored as is.
 */
public final class NCommentBookInfo {
    /**
     * Boxed Integer, so it can hold null when set through the full constructor or setBookId. The
     * default applied when its mask bit is set is 0, not null.
     */
    @SerializedName("book_id")
    private Integer bookId;
    /**
     * Defaults to null. Of all the String fields, only expCoverUrl and expSquareImg default to an
     * empty string instead.
     */
    @SerializedName("book_name")
    private String bookName;
    @SerializedName("detail")
    private String bookDetail;
    @SerializedName("author")
    private String bookAuthor;
    @SerializedName("chapter_count")
    private Integer chapterCount;
    @SerializedName("cover_url")
    private String bookCoverUrl;
    /**
     * Defaults to "" rather than null, so code reading it after default construction gets an empty
     * string. The plain cover URL field above defaults to null.
     */
    @SerializedName("exp_cover_url")
    private String expCoverUrl;
    @SerializedName("exp_square_img")
    private String expSquareImg;
    /**
     * Primitive int, so it can never be null; its default is 0.
     */
    @SerializedName("has_new_detail")
    private int hasNewDetail;
    /**
     * Long whose default is 0L, so a default-built object reports zero instead of null until a
     * value is stored.
     */
    @SerializedName("read_pv")
    private Long readPv;
    /**
     * Defaults to null, not an empty array, so callers must check for null before iterating.
     */
    @SerializedName("tags")
    private String[] bookTags;
    /**
     * Stored as an Integer rather than a boolean; its default is 1. Only this field and unlocked
     * default to 1 instead of 0 or null.
     */
    @SerializedName("is_complete")
    private Integer isComplete;
    @SerializedName("is_forbidden")
    private Integer isForbidden;
    @SerializedName("has_copyright")
    private Integer hasCopyright;
    /**
     * Has no SerializedName annotation, so Gson matches it by its Java name "isExpireSoon" instead
     * of a snake_case key. As a primitive boolean it defaults to false.
     */
    private boolean isExpireSoon;
    /**
     * Defaults to null, as does expireRemaining below, so code reading either must handle the
     * absent case separately from zero.
     */
    @SerializedName("expire_date")
    private Long expireDate;
    @SerializedName("expire_remaining")
    private Integer expireRemaining;
    @SerializedName("has_locker")
    private Integer hasLocker;
    /**
     * Defaults to 1, like isComplete; the neighbouring hasLocker and costOfUnlock default to 0.
     */
    @SerializedName("unlocked")
    private Integer unlocked;
    @SerializedName("cost_of_unlock")
    private Integer costOfUnlock;
    /**
     * The JSON key "is_serial" maps to a field, getter and setter named
     * isSerialByNet/setSerialByNet, so searching for the key name will not find the accessors.
     */
    @SerializedName("is_serial")
    private Integer isSerialByNet;
    @SerializedName("daily_update")
    private Integer dailyUpdate;
    @SerializedName("serial_chapter_num")
    private int serialChapterNum;
    @SerializedName("is_recommended")
    private int isRecommended;
    @SerializedName("square_img")
    private String squareImg;
    @SerializedName("retention_img")
    private String retentionImg;
    @SerializedName("quit_genre")
    private String quitGenre;
    /**
     * Defaults to null, while most other Integer fields default to 0; quitText and quitImg beside
     * it also default to null.
     */
    @SerializedName("quit_rank")
    private Integer quitRank;
    @SerializedName("quit_text")
    private String quitText;
    @SerializedName("quit_img")
    private String quitImg;
    @SerializedName("rating")
    private String rating;
    /**
     * Its default is selected by the highest bit of the first mask, which is the sign bit, tested
     * there as Integer.MIN_VALUE.
     */
    @SerializedName("adds")
    private int adds;
    /**
     * First field controlled by the second mask: bit 1 of defaultMask2, where the first mask's
     * bits stop at adds.
     */
    @SerializedName("surpass")
    private int surpass;
    @SerializedName("amount")
    private int amount;
    @SerializedName("creative_id")
    private String creativeId;
    @SerializedName("support_ads_free")
    private int supportAdsFree;
    @SerializedName("in_reviewed")
    private Integer inReviewed;
    /**
     * Long defaulting to 0L, not null, unlike expireDate, which also holds a Long.
     */
    @SerializedName("serial_remain_seconds")
    private Long serialRemainSeconds;
    @SerializedName("ui_style")
    private Integer uiStyle;
    @SerializedName("rec_tu_id")
    private String recTuId;
    @SerializedName("item_type")
    private String itemType;
    @SerializedName("support_offline")
    private Integer supportOffline;
    /**
     * Field name releasedTime differs from its JSON key "release_time".
     */
    @SerializedName("release_time")
    private String releasedTime;
    @SerializedName("is_new")
    private Integer isNewUpdate;
    /**
     * Defaults to 0, but seriesTag beside it defaults to null.
     */
    @SerializedName("series_index")
    private Integer seriesIndex;
    @SerializedName("series_tag")
    private String seriesTag;
    @SerializedName("is_real_serial")
    private int isRealSerial;
    @SerializedName("real_serial_duration")
    private String realSerialDuration;
    @SerializedName("last_update_ago")
    private String lastUpdateAgo;
    @SerializedName("next_serial_time")
    private String nextSerialTime;
    /**
     * Defaults to null, as does wantUserNum, so these two counts can be missing where chapterCount
     * reports 0.
     */
    @SerializedName("total_words_num")
    private Integer totalWordsNum;
    @SerializedName("want_user_num")
    private Integer wantUserNum;
    @SerializedName("serial_real_chapter_num")
    private int serialRealChapterNum;
    @SerializedName("is_divide_chapter")
    private int isDivideChapter;
    @SerializedName("is_deleted")
    private int isDeleted;
    /**
     * Last field and last parameter; it is controlled by bit 8388608 (2 to the 23rd) of
     * defaultMask2, the highest bit that mask uses.
     */
    @SerializedName("support_expire_read")
    private int isSupportExpireRead;

    /**
     * Assigns every argument to its field exactly as given, with no null checks or copies. The
     * parameter order matches the field order, and both other constructors pass values
     * positionally in that order, so adding, removing or reordering a parameter means updating
     * both call sites and the mask bits.
     */
    public NCommentBookInfo(Integer bookId, String bookName, String bookDetail, String bookAuthor, Integer chapterCount, String bookCoverUrl, String expCoverUrl, String expSquareImg, int hasNewDetail, Long readPv, String[] bookTags, Integer isComplete, Integer isForbidden, Integer hasCopyright, boolean isExpireSoon, Long expireDate, Integer expireRemaining, Integer hasLocker, Integer unlocked, Integer costOfUnlock, Integer isSerialByNet, Integer dailyUpdate, int serialChapterNum, int isRecommended, String squareImg, String retentionImg, String quitGenre, Integer quitRank, String quitText, String quitImg, String rating, int adds, int surpass, int amount, String creativeId, int supportAdsFree, Integer inReviewed, Long serialRemainSeconds, Integer uiStyle, String recTuId, String itemType, Integer supportOffline, String releasedTime, Integer isNewUpdate, Integer seriesIndex, String seriesTag, int isRealSerial, String realSerialDuration, String lastUpdateAgo, String nextSerialTime, Integer totalWordsNum, Integer wantUserNum, int serialRealChapterNum, int isDivideChapter, int isDeleted, int isSupportExpireRead) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookDetail = bookDetail;
        this.bookAuthor = bookAuthor;
        this.chapterCount = chapterCount;
        this.bookCoverUrl = bookCoverUrl;
        this.expCoverUrl = expCoverUrl;
        this.expSquareImg = expSquareImg;
        this.hasNewDetail = hasNewDetail;
        this.readPv = readPv;
        this.bookTags = bookTags;
        this.isComplete = isComplete;
        this.isForbidden = isForbidden;
        this.hasCopyright = hasCopyright;
        this.isExpireSoon = isExpireSoon;
        this.expireDate = expireDate;
        this.expireRemaining = expireRemaining;
        this.hasLocker = hasLocker;
        this.unlocked = unlocked;
        this.costOfUnlock = costOfUnlock;
        this.isSerialByNet = isSerialByNet;
        this.dailyUpdate = dailyUpdate;
        this.serialChapterNum = serialChapterNum;
        this.isRecommended = isRecommended;
        this.squareImg = squareImg;
        this.retentionImg = retentionImg;
        this.quitGenre = quitGenre;
        this.quitRank = quitRank;
        this.quitText = quitText;
        this.quitImg = quitImg;
        this.rating = rating;
        this.adds = adds;
        this.surpass = surpass;
        this.amount = amount;
        this.creativeId = creativeId;
        this.supportAdsFree = supportAdsFree;
        this.inReviewed = inReviewed;
        this.serialRemainSeconds = serialRemainSeconds;
        this.uiStyle = uiStyle;
        this.recTuId = recTuId;
        this.itemType = itemType;
        this.supportOffline = supportOffline;
        this.releasedTime = releasedTime;
        this.isNewUpdate = isNewUpdate;
        this.seriesIndex = seriesIndex;
        this.seriesTag = seriesTag;
        this.isRealSerial = isRealSerial;
        this.realSerialDuration = realSerialDuration;
        this.lastUpdateAgo = lastUpdateAgo;
        this.nextSerialTime = nextSerialTime;
        this.totalWordsNum = totalWordsNum;
        this.wantUserNum = wantUserNum;
        this.serialRealChapterNum = serialRealChapterNum;
        this.isDivideChapter = isDivideChapter;
        this.isDeleted = isDeleted;
        this.isSupportExpireRead = isSupportExpireRead;
    }

    // Each set bit in the two masks replaces the matching argument with its default value.
    public /* synthetic */ NCommentBookInfo(Integer bookId, String bookName, String bookDetail, String bookAuthor, Integer chapterCount, String bookCoverUrl, String expCoverUrl, String expSquareImg, int hasNewDetail, Long readPv, String[] bookTags, Integer isComplete, Integer isForbidden, Integer hasCopyright, boolean isExpireSoon, Long expireDate, Integer expireRemaining, Integer hasLocker, Integer unlocked, Integer costOfUnlock, Integer isSerialByNet, Integer dailyUpdate, int serialChapterNum, int isRecommended, String squareImg, String retentionImg, String quitGenre, Integer quitRank, String quitText, String quitImg, String rating, int adds, int surpass, int amount, String creativeId, int supportAdsFree, Integer inReviewed, Long serialRemainSeconds, Integer uiStyle, String recTuId, String itemType, Integer supportOffline, String releasedTime, Integer isNewUpdate, Integer seriesIndex, String seriesTag, int isRealSerial, String realSerialDuration, String lastUpdateAgo, String nextSerialTime, Integer totalWordsNum, Integer wantUserNum, int serialRealChapterNum, int isDivideChapter, int isDeleted, int isSupportExpireRead, int defaultMask, int defaultMask2, DefaultConstructorMarker marker) {
        // Bit k of defaultMask (value 2 to the k) controls parameter k+1, covering bookId through
        // adds (32 parameters). Bit k of defaultMask2 controls parameter 33+k, covering surpass
        // through isSupportExpireRead (24 parameters). For example, defaultMask = 2049 (1 + 2048)
        // with defaultMask2 = 0 gives bookId = 0 and isComplete = 1, and every other field keeps
        // its passed argument. The seriesIndex test is written with == 0 and its branches swapped,
        // which selects the same way as the others. The marker argument is never read.
        this((defaultMask & 1) != 0 ? Integer.valueOf(0) : bookId, (defaultMask & 2) != 0 ? null : bookName, (defaultMask & 4) != 0 ? null : bookDetail, (defaultMask & 8) != 0 ? null : bookAuthor, (defaultMask & 16) != 0 ? Integer.valueOf(0) : chapterCount, (defaultMask & 32) != 0 ? null : bookCoverUrl, (defaultMask & 64) != 0 ? "" : expCoverUrl, (defaultMask & 128) != 0 ? "" : expSquareImg, (defaultMask & 256) != 0 ? 0 : hasNewDetail, (defaultMask & 512) != 0 ? Long.valueOf(0L) : readPv, (defaultMask & 1024) != 0 ? null : bookTags, (defaultMask & 2048) != 0 ? Integer.valueOf(1) : isComplete, (defaultMask & 4096) != 0 ? Integer.valueOf(0) : isForbidden, (defaultMask & 8192) != 0 ? Integer.valueOf(0) : hasCopyright, (defaultMask & 16384) != 0 ? false : isExpireSoon, (defaultMask & 32768) != 0 ? null : expireDate, (defaultMask & 65536) != 0 ? null : expireRemaining, (defaultMask & 131072) != 0 ? Integer.valueOf(0) : hasLocker, (defaultMask & 262144) != 0 ? Integer.valueOf(1) : unlocked, (defaultMask & 524288) != 0 ? Integer.valueOf(0) : costOfUnlock, (defaultMask & 1048576) != 0 ? Integer.valueOf(0) : isSerialByNet, (defaultMask & 2097152) != 0 ? Integer.valueOf(0) : dailyUpdate, (defaultMask & 4194304) != 0 ? 0 : serialChapterNum, (defaultMask & 8388608) != 0 ? 0 : isRecommended, (defaultMask & 16777216) != 0 ? null : squareImg, (defaultMask & 33554432) != 0 ? null : retentionImg, (defaultMask & 67108864) != 0 ? null : quitGenre, (defaultMask & 134217728) != 0 ? null : quitRank, (defaultMask & 268435456) != 0 ? null : quitText, (defaultMask & 536870912) != 0 ? null : quitImg, (defaultMask & 1073741824) != 0 ? null : rating, (defaultMask & Integer.MIN_VALUE) != 0 ? 0 : adds, (defaultMask2 & 1) != 0 ? 0 : surpass, (defaultMask2 & 2) != 0 ? 0 : amount, (defaultMask2 & 4) != 0 ? null : creativeId, (defaultMask2 & 8) != 0 ? 0 : supportAdsFree, (defaultMask2 & 16) != 0 ? Integer.valueOf(0) : inReviewed, (defaultMask2 & 32) != 0 ? Long.valueOf(0L) : serialRemainSeconds, (defaultMask2 & 64) != 0 ? Integer.valueOf(0) : uiStyle, (defaultMask2 & 128) != 0 ? null : recTuId, (defaultMask2 & 256) != 0 ? null : itemType, (defaultMask2 & 512) != 0 ? Integer.valueOf(0) : supportOffline, (defaultMask2 & 1024) != 0 ? null : releasedTime, (defaultMask2 & 2048) != 0 ? Integer.valueOf(0) : isNewUpdate, (defaultMask2 & 4096) == 0 ? seriesIndex : Integer.valueOf(0), (defaultMask2 & 8192) != 0 ? null : seriesTag, (defaultMask2 & 16384) != 0 ? 0 : isRealSerial, (defaultMask2 & 32768) != 0 ? null : realSerialDuration, (defaultMask2 & 65536) != 0 ? null : lastUpdateAgo, (defaultMask2 & 131072) != 0 ? null : nextSerialTime, (defaultMask2 & 262144) != 0 ? null : totalWordsNum, (defaultMask2 & 524288) != 0 ? null : wantUserNum, (defaultMask2 & 1048576) != 0 ? 0 : serialRealChapterNum, (defaultMask2 & 2097152) != 0 ? 0 : isDivideChapter, (defaultMask2 & 4194304) != 0 ? 0 : isDeleted, (defaultMask2 & 8388608) != 0 ? 0 : isSupportExpireRead);
    }

    /**
     * Returns the boxed value directly; unboxing it into an int throws NullPointerException when
     * it is null.
     */
    public final Integer getBookId() {
        return this.bookId;
    }

    public final void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public final String getBookName() {
        return this.bookName;
    }

    public final void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public final String getBookDetail() {
        return this.bookDetail;
    }

    public final void setBookDetail(String bookDetail) {
        this.bookDetail = bookDetail;
    }

    public final String getBookAuthor() {
        return this.bookAuthor;
    }

    public final void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public final Integer getChapterCount() {
        return this.chapterCount;
    }

    public final void setChapterCount(Integer chapterCount) {
        this.chapterCount = chapterCount;
    }

    public final String getBookCoverUrl() {
        return this.bookCoverUrl;
    }

    public final void setBookCoverUrl(String bookCoverUrl) {
        this.bookCoverUrl = bookCoverUrl;
    }

    public final String getExpCoverUrl() {
        return this.expCoverUrl;
    }

    public final void setExpCoverUrl(String expCoverUrl) {
        this.expCoverUrl = expCoverUrl;
    }

    public final String getExpSquareImg() {
        return this.expSquareImg;
    }

    public final void setExpSquareImg(String expSquareImg) {
        this.expSquareImg = expSquareImg;
    }

    public final int getHasNewDetail() {
        return this.hasNewDetail;
    }

    public final void setHasNewDetail(int hasNewDetail) {
        this.hasNewDetail = hasNewDetail;
    }

    public final Long getReadPv() {
        return this.readPv;
    }

    public final void setReadPv(Long readPv) {
        this.readPv = readPv;
    }

    /**
     * Returns the stored array itself, and setBookTags stores the caller's array, so element
     * changes made through either reference appear in this object.
     */
    public final String[] getBookTags() {
        return this.bookTags;
    }

    public final void setBookTags(String[] bookTags) {
        this.bookTags = bookTags;
    }

    /**
     * Returns the Integer field, not a boolean, despite the is-prefix. Callers must compare it to
     * a value and allow for null; the default is 1.
     */
    public final Integer isComplete() {
        return this.isComplete;
    }

    /**
     * Setter names drop the "is" prefix, here and for setForbidden, setSerialByNet,
     * setRecommended, setNewUpdate, setRealSerial, setDivideChapter, setDeleted and
     * setSupportExpireRead.
     */
    public final void setComplete(Integer isComplete) {
        this.isComplete = isComplete;
    }

    public final Integer isForbidden() {
        return this.isForbidden;
    }

    public final void setForbidden(Integer isForbidden) {
        this.isForbidden = isForbidden;
    }

    public final Integer getHasCopyright() {
        return this.hasCopyright;
    }

    public final void setHasCopyright(Integer hasCopyright) {
        this.hasCopyright = hasCopyright;
    }

    /**
     * The only accessor in the class that returns a primitive boolean.
     */
    public final boolean isExpireSoon() {
        return this.isExpireSoon;
    }

    public final void setExpireSoon(boolean isExpireSoon) {
        this.isExpireSoon = isExpireSoon;
    }

    public final Long getExpireDate() {
        return this.expireDate;
    }

    public final void setExpireDate(Long expireDate) {
        this.expireDate = expireDate;
    }

    public final Integer getExpireRemaining() {
        return this.expireRemaining;
    }

    public final void setExpireRemaining(Integer expireRemaining) {
        this.expireRemaining = expireRemaining;
    }

    public final Integer getHasLocker() {
        return this.hasLocker;
    }

    public final void setHasLocker(Integer hasLocker) {
        this.hasLocker = hasLocker;
    }

    public final Integer getUnlocked() {
        return this.unlocked;
    }

    public final void setUnlocked(Integer unlocked) {
        this.unlocked = unlocked;
    }

    public final Integer getCostOfUnlock() {
        return this.costOfUnlock;
    }

    public final void setCostOfUnlock(Integer costOfUnlock) {
        this.costOfUnlock = costOfUnlock;
    }

    /**
     * Returns the value read from the "is_serial" key; it is an Integer that defaults to 0.
     */
    public final Integer isSerialByNet() {
        return this.isSerialByNet;
    }

    public final void setSerialByNet(Integer isSerialByNet) {
        this.isSerialByNet = isSerialByNet;
    }

    public final Integer getDailyUpdate() {
        return this.dailyUpdate;
    }

    public final void setDailyUpdate(Integer dailyUpdate) {
        this.dailyUpdate = dailyUpdate;
    }

    public final int getSerialChapterNum() {
        return this.serialChapterNum;
    }

    public final void setSerialChapterNum(int serialChapterNum) {
        this.serialChapterNum = serialChapterNum;
    }

    /**
     * Returns a primitive int, so there is no null case; the default is 0.
     */
    public final int isRecommended() {
        return this.isRecommended;
    }

    public final void setRecommended(int isRecommended) {
        this.isRecommended = isRecommended;
    }

    public final String getSquareImg() {
        return this.squareImg;
    }

    public final void setSquareImg(String squareImg) {
        this.squareImg = squareImg;
    }

    public final String getRetentionImg() {
        return this.retentionImg;
    }

    public final void setRetentionImg(String retentionImg) {
        this.retentionImg = retentionImg;
    }

    public final String getQuitGenre() {
        return this.quitGenre;
    }

    public final void setQuitGenre(String quitGenre) {
        this.quitGenre = quitGenre;
    }

    public final Integer getQuitRank() {
        return this.quitRank;
    }

    public final void setQuitRank(Integer quitRank) {
        this.quitRank = quitRank;
    }

    public final String getQuitText() {
        return this.quitText;
    }

    public final void setQuitText(String quitText) {
        this.quitText = quitText;
    }

    public final String getQuitImg() {
        return this.quitImg;
    }

    public final void setQuitImg(String quitImg) {
        this.quitImg = quitImg;
    }

    public final String getRating() {
        return this.rating;
    }

    public final void setRating(String rating) {
        this.rating = rating;
    }

    public final int getAdds() {
        return this.adds;
    }

    public final void setAdds(int adds) {
        this.adds = adds;
    }

    public final int getSurpass() {
        return this.surpass;
    }

    public final void setSurpass(int surpass) {
        this.surpass = surpass;
    }

    public final int getAmount() {
        return this.amount;
    }

    public final void setAmount(int amount) {
        this.amount = amount;
    }

    public final String getCreativeId() {
        return this.creativeId;
    }

    public final void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public final int getSupportAdsFree() {
        return this.supportAdsFree;
    }

    public final void setSupportAdsFree(int supportAdsFree) {
        this.supportAdsFree = supportAdsFree;
    }

    public final Integer getInReviewed() {
        return this.inReviewed;
    }

    public final void setInReviewed(Integer inReviewed) {
        this.inReviewed = inReviewed;
    }

    /**
     * Returns a Long that defaults to 0L but can become null through the setter or the full
     * constructor.
     */
    public final Long getSerialRemainSeconds() {
        return this.serialRemainSeconds;
    }

    public final void setSerialRemainSeconds(Long serialRemainSeconds) {
        this.serialRemainSeconds = serialRemainSeconds;
    }

    public final Integer getUiStyle() {
        return this.uiStyle;
    }

    public final void setUiStyle(Integer uiStyle) {
        this.uiStyle = uiStyle;
    }

    public final String getRecTuId() {
        return this.recTuId;
    }

    public final void setRecTuId(String recTuId) {
        this.recTuId = recTuId;
    }

    public final String getItemType() {
        return this.itemType;
    }

    public final void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public final Integer getSupportOffline() {
        return this.supportOffline;
    }

    public final void setSupportOffline(Integer supportOffline) {
        this.supportOffline = supportOffline;
    }

    public final String getReleasedTime() {
        return this.releasedTime;
    }

    public final void setReleasedTime(String releasedTime) {
        this.releasedTime = releasedTime;
    }

    /**
     * Integer read from the "is_new" key; it defaults to 0 and can be null if set so.
     */
    public final Integer isNewUpdate() {
        return this.isNewUpdate;
    }

    public final void setNewUpdate(Integer isNewUpdate) {
        this.isNewUpdate = isNewUpdate;
    }

    /**
     * Returns a boxed value that defaults to 0; unboxing throws if it was set to null.
     */
    public final Integer getSeriesIndex() {
        return this.seriesIndex;
    }

    public final void setSeriesIndex(Integer seriesIndex) {
        this.seriesIndex = seriesIndex;
    }

    public final String getSeriesTag() {
        return this.seriesTag;
    }

    public final void setSeriesTag(String seriesTag) {
        this.seriesTag = seriesTag;
    }

    /**
     * Returns the primitive int from "is_real_serial"; the default is 0.
     */
    public final int isRealSerial() {
        return this.isRealSerial;
    }

    public final void setRealSerial(int isRealSerial) {
        this.isRealSerial = isRealSerial;
    }

    public final String getRealSerialDuration() {
        return this.realSerialDuration;
    }

    public final void setRealSerialDuration(String realSerialDuration) {
        this.realSerialDuration = realSerialDuration;
    }

    public final String getLastUpdateAgo() {
        return this.lastUpdateAgo;
    }

    public final void setLastUpdateAgo(String lastUpdateAgo) {
        this.lastUpdateAgo = lastUpdateAgo;
    }

    public final String getNextSerialTime() {
        return this.nextSerialTime;
    }

    public final void setNextSerialTime(String nextSerialTime) {
        this.nextSerialTime = nextSerialTime;
    }

    public final Integer getTotalWordsNum() {
        return this.totalWordsNum;
    }

    public final void setTotalWordsNum(Integer totalWordsNum) {
        this.totalWordsNum = totalWordsNum;
    }

    public final Integer getWantUserNum() {
        return this.wantUserNum;
    }

    public final void setWantUserNum(Integer wantUserNum) {
        this.wantUserNum = wantUserNum;
    }

    public final int getSerialRealChapterNum() {
        return this.serialRealChapterNum;
    }

    public final void setSerialRealChapterNum(int serialRealChapterNum) {
        this.serialRealChapterNum = serialRealChapterNum;
    }

    /**
     * Primitive int accessor; the default is 0.
     */
    public final int isDivideChapter() {
        return this.isDivideChapter;
    }

    public final void setDivideChapter(int isDivideChapter) {
        this.isDivideChapter = isDivideChapter;
    }

    /**
     * Primitive int read from "is_deleted"; no null case, and the default is 0.
     */
    public final int isDeleted() {
        return this.isDeleted;
    }

    public final void setDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Returns the value of the last field; it is a primitive int defaulting to 0.
     */
    public final int isSupportExpireRead() {
        return this.isSupportExpireRead;
    }

    public final void setSupportExpireRead(int isSupportExpireRead) {
        this.isSupportExpireRead = isSupportExpireRead;
    }

    /**
     * Gson uses a no-argument constructor when a class has one, so every field the JSON does not
     * mention keeps the default chosen here. Examples are bookId = 0, isComplete = 1, expCoverUrl
     * = "" and bookTags = null.
     */
    public NCommentBookInfo() {
        // A defaultMask of -1 has all 32 bits set, and 16777215 (2 to the 24th minus 1) sets the
        // low 24 bits, which cover all 24 parameters of the second mask. Every argument is
        // therefore replaced by its default, and none of the values passed here reach a field.
        this(null, null, null, null, null, null, null, null, 0, null, null, null, null, null, false, null, null, null, null, null, null, null, 0, 0, null, null, null, null, null, null, null, 0, 0, 0, null, 0, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, 0, 0, 0, 0, -1, 16777215, null);
    }
}
