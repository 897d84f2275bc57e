/*
 * Holds one chapter of an online book: the fields with SerializedName keys are filled from server
 * JSON by Gson, and the rest hold reading, ad, lock, review and offline-cache state that the app
 * sets later. A full constructor takes every field except unlockType, and a second constructor
 * takes two bit masks that swap chosen arguments for defaults. Helper methods derive values from
 * the stored fields, such as a download URL that prefers the zip address, a displayed chapter
 * number that depends on a feature flag, and game-creative checks over mCreativeConf.
 * toOfflineBookChapter converts the chapter to an NOfflineBookChapter. The chapter travels as a
 * Parcelable, so writeToParcel and the nested Creator must stay in the same field order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookChapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.discover.adapter.FeatureFlags;
import com.google.gson.annotations.SerializedName;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Instances are mutable and no method synchronizes, so threads that share one chapter must
 * coordinate their own access.
 */
public final class RBookChapter implements Parcelable {

    /**
     * toOfflineBookChapter does not reuse this server id; it builds its own id from a book id and
     * chapterNum.
     */
    @SerializedName("chapter_id")
    private String chapterId;
    /**
     * getDownloadUrl falls back to this address only when zipContentUrl is null or empty.
     */
    @SerializedName("content_url")
    private String contentUrl;
    /**
     * Preferred by getDownloadUrl whenever it is non-empty.
     */
    @SerializedName("zip_content_url")
    private String zipContentUrl;
    @SerializedName("title")
    private String title;
    /**
     * The raw chapter number; getRawChapterNum returns it and toOfflineBookChapter builds offline
     * ids from it.
     */
    @SerializedName("chapter_number")
    private int chapterNum;
    /**
     * hasSectionInfo needs this to be non-empty, together with a positive chapterSectionNum and
     * sectionIndex.
     */
    @SerializedName("section_id")
    private String sectionId;
    /**
     * Filled from section_number; getDisplayChapterNum shows it in place of chapterNum when it is
     * positive and chapter sections are supported.
     */
    @SerializedName("section_number")
    private int chapterSectionNum;
    /**
     * Must be above zero for hasSectionInfo to report section data.
     */
    @SerializedName("section_index")
    private int sectionIndex;
    @SerializedName("section_count")
    private int sectionCount;
    @SerializedName("retention_text")
    private String retentionText;
    @SerializedName("highlight_text")
    private String highlightText;
    @SerializedName("highlight_title")
    private String highlightTitle;
    /**
     * Kept as the raw int from JSON; getIsImmersivePoint returns it unchanged rather than as a
     * boolean.
     */
    @SerializedName("immersive_point")
    private int isImmersivePoint;
    /**
     * toOfflineBookChapter uses this as the order id whenever its purchaseOrderId argument is null
     * or empty.
     */
    @SerializedName("purchase_id")
    private String purchaseId;
    @SerializedName("is_offline_purchased")
    private int isOfflinePurchased;
    /**
     * Final, so the reference is fixed after construction, but nothing here stops changes to the
     * list's contents.
     */
    @SerializedName("landing_info")
    private final List<NComicsLandingInfo> comicsLandingInfo;
    @SerializedName("words_num")
    private int mWords;
    @SerializedName("payment_info")
    private NPReaderChapterPayInfo paymentInfo;
    /**
     * The mask constructor defaults this to -1, not 0.
     */
    @SerializedName("show_ads")
    private int mShowAds;
    @SerializedName("chapter_divide_info")
    private RBookChapterSplitAdConf mChapterSplitAdConf;
    @SerializedName("unlock_conf")
    private NPUnlockConf unlockConf;
    /**
     * Read by hasCreativeConf, refreshCreativePlay and getGameCreativeConf, each of which treats
     * null the same as an empty list.
     */
    @SerializedName("creative_conf")
    private List<RBookChapterCreativeConf> mCreativeConf;
    /**
     * No constructor takes this, so only Gson fills it from unlock_type; otherwise it stays 0. It
     * is also left out of equals, hashCode, toString and the parcel, so a chapter rebuilt from a
     * parcel reads 0 here.
     */
    @SerializedName("unlock_type")
    private int unlockType;

    /**
     * From here on the fields carry no SerializedName key and hold client-side state, set through
     * the constructor, the setters and the parcel.
     */
    private boolean hadRead;
    private boolean hadSelected;
    private boolean hadRecordEnd;
    private boolean isWithLock;
    private boolean endHadShowAd; // end页是否已经曝光广告
    private boolean isChapterAdLock;
    /**
     * No method here ties this flag to offlineCachePath; the two are set separately.
     */
    private boolean hasOfflineCache;
    private String offlineCachePath;
    /**
     * Nullable; the parcel writes a presence flag before the value so that null survives a round
     * trip.
     */
    private Integer reviewNum;
    /**
     * Defaults to -1 in the mask constructor; toOfflineBookChapter takes its book id as an
     * argument and does not read this field.
     */
    private int mBookId;
    private int mLongSeriesBookIndex;
    /**
     * Holds the result of refreshCreativePlay and does not follow later changes to mCreativeConf
     * until that method runs again.
     */
    private boolean mHasCreativePlay;
    private List<NPChapterReviews> chapterEndReviews;
    private ArrayList<String> mAdSplitUnlockList;
    private boolean mNeedInsertRecBook;
    /**
     * Defaults to -1 in the mask constructor.
     */
    private int mChapterInsertRecSort;
    /**
     * Nullable, yet the mask constructor defaults it to 0 rather than null; no getter exposes it.
     */
    private Integer chapterIndex;

    /**
     * Parameter order differs from field declaration order: mNeedInsertRecBook,
     * mChapterInsertRecSort and chapterIndex come right after mCreativeConf and before hadRead.
     * Creator.readFromParcel and the mask constructor both pass arguments in this order.
     */
    public RBookChapter(String chapterId, String contentUrl, String zipContentUrl, String title, int chapterNum, String sectionId,
                        int chapterSectionNumber, int sectionIndex, int sectionCount, String retentionText, String highlightText,
                        String highlightTitle, int isImmersivePoint, String purchaseId, int isOfflinePurchased, List<NComicsLandingInfo> comicsLandingInfo,
                        int mWords, NPReaderChapterPayInfo paymentInfo, int mShowAds, RBookChapterSplitAdConf mChapterSplitAdConf, NPUnlockConf unlockConf,
                        List<RBookChapterCreativeConf> mCreativeConf, boolean mNeedInsertRecBook, int mChapterInsertRecSort, Integer chapterIndex,
                        boolean hadRead, boolean hadSelected, boolean hadRecordEnd, boolean isWithLock, boolean endHadShowAd, boolean isChapterAdLock,
                        boolean hasOfflineCache, String offlineCachePath, Integer reviewNum, int mBookId, int mLongSeriesBookIndex, boolean mHasCreativePlay,
                        List<NPChapterReviews> chapterEndReviews, ArrayList<String> mAdSplitUnlockList) {
        super();

        // Arguments are stored as given, lists included, so later changes that a caller makes to a
        // passed list show up in this chapter.
        this.chapterId = chapterId;
        this.contentUrl = contentUrl;
        this.zipContentUrl = zipContentUrl;
        this.title = title;
        this.chapterNum = chapterNum;
        this.sectionId = sectionId;
        this.chapterSectionNum = chapterSectionNumber;
        this.sectionIndex = sectionIndex;
        this.sectionCount = sectionCount;
        this.retentionText = retentionText;
        this.highlightText = highlightText;
        this.highlightTitle = highlightTitle;
        this.isImmersivePoint = isImmersivePoint;
        this.purchaseId = purchaseId;
        this.isOfflinePurchased = isOfflinePurchased;
        this.comicsLandingInfo = comicsLandingInfo;
        this.mWords = mWords;
        this.paymentInfo = paymentInfo;
        this.mShowAds = mShowAds;
        this.mChapterSplitAdConf = mChapterSplitAdConf;
        this.unlockConf = unlockConf;
        this.mCreativeConf = mCreativeConf;
        this.mNeedInsertRecBook = mNeedInsertRecBook;
        this.mChapterInsertRecSort = mChapterInsertRecSort;
        this.chapterIndex = chapterIndex;
        this.hadRead = hadRead;
        this.hadSelected = hadSelected;
        this.hadRecordEnd = hadRecordEnd;
        this.isWithLock = isWithLock;
        this.endHadShowAd = endHadShowAd;
        this.isChapterAdLock = isChapterAdLock;
        this.hasOfflineCache = hasOfflineCache;
        this.offlineCachePath = offlineCachePath;
        this.reviewNum = reviewNum;
        this.mBookId = mBookId;
        this.mLongSeriesBookIndex = mLongSeriesBookIndex;
        this.mHasCreativePlay = mHasCreativePlay;
        this.chapterEndReviews = chapterEndReviews;
        this.mAdSplitUnlockList = mAdSplitUnlockList;
    }

    // Every argument whose bit is set in the masks is replaced by its default value.
    public RBookChapter(String chapterId, String contentUrl, String zipContentUrl, String title, int chapterNum, String sectionId,
                        int chapterSectionNumber, int sectionIndex, int sectionCount, String retentionText, String highlightText,
                        String highlightTitle, int isImmersivePoint, String purchaseId, int isOfflinePurchased, List<NComicsLandingInfo> comicsLandingInfo,
                        int mWords, NPReaderChapterPayInfo paymentInfo, int mShowAds, RBookChapterSplitAdConf mChapterSplitAdConf, NPUnlockConf unlockConf,
                        List<RBookChapterCreativeConf> mCreativeConf, boolean mNeedInsertRecBook, int mChapterInsertRecSort, Integer chapterIndex,
                        boolean hadRead, boolean hadSelected, boolean hadRecordEnd, boolean isWithLock, boolean endHadShowAd, boolean isChapterAdLock,
                        boolean hasOfflineCache, String offlineCachePath, Integer reviewNum, int mBookId, int mLongSeriesBookIndex, boolean mHasCreativePlay,
                        List<NPChapterReviews> chapterEndReviews, ArrayList<String> mAdSplitUnlockList,
                        int defaultsMask, int defaultsMask2, DefaultConstructorMarker marker) {
        // The first four arguments have no mask bit and always pass through. defaultsMask covers
        // the next 28 arguments, chapterNum at bit 0x10 through hasOfflineCache at 0x80000000, and
        // defaultsMask2 covers the last seven, from bit 1 through 0x40. Most defaults are 0, null
        // or false, but mShowAds, mChapterInsertRecSort, mBookId and mLongSeriesBookIndex fall
        // back to -1, and chapterIndex and reviewNum fall back to 0. For example, defaultsMask
        // 0x40000 with mShowAds 5 stores -1. The marker argument is never read.
        this(chapterId
                , contentUrl
                , zipContentUrl
                , title
                , (defaultsMask & 0x10) != 0 ? 0 : chapterNum
                , (defaultsMask & 0x20) != 0 ? null : sectionId
                , (defaultsMask & 0x40) != 0 ? 0 : chapterSectionNumber
                , (defaultsMask & 0x80) != 0 ? 0 : sectionIndex
                , (defaultsMask & 0x100) != 0 ? 0 : sectionCount
                , (defaultsMask & 0x200) != 0 ? null : retentionText
                , (defaultsMask & 0x400) != 0 ? null : highlightText
                , (defaultsMask & 0x800) != 0 ? null : highlightTitle
                , (defaultsMask & 0x1000) != 0 ? 0 : isImmersivePoint
                , (defaultsMask & 0x2000) != 0 ? null : purchaseId
                , (defaultsMask & 0x4000) != 0 ? 0 : isOfflinePurchased
                , (defaultsMask & 0x8000) != 0 ? null : comicsLandingInfo
                , (defaultsMask & 0x10000) != 0 ? 0 : mWords
                , (defaultsMask & 0x20000) != 0 ? null : paymentInfo
                , (defaultsMask & 0x40000) != 0 ? -1 : mShowAds
                , (defaultsMask & 0x80000) != 0 ? null : mChapterSplitAdConf
                , (defaultsMask & 0x100000) != 0 ? null : unlockConf
                , (defaultsMask & 0x200000) != 0 ? null : mCreativeConf
                , (defaultsMask & 0x400000) != 0 ? false : mNeedInsertRecBook
                , (defaultsMask & 0x800000) != 0 ? -1 : mChapterInsertRecSort
                , (defaultsMask & 0x1000000) != 0 ? Integer.valueOf(0) : chapterIndex
                , (defaultsMask & 0x2000000) != 0 ? false : hadRead
                , (defaultsMask & 0x4000000) != 0 ? false : hadSelected
                , (defaultsMask & 0x8000000) != 0 ? false : hadRecordEnd
                , (defaultsMask & 0x10000000) != 0 ? false : isWithLock
                , (defaultsMask & 0x20000000) != 0 ? false : endHadShowAd
                , (defaultsMask & 0x40000000) != 0 ? false : isChapterAdLock
                , (defaultsMask & 0x80000000) != 0 ? false : hasOfflineCache
                , (defaultsMask2 & 1) != 0 ? null : offlineCachePath
                , (defaultsMask2 & 2) != 0 ? Integer.valueOf(0) : reviewNum
                , (defaultsMask2 & 4) != 0 ? -1 : mBookId
                , (defaultsMask2 & 8) != 0 ? -1 : mLongSeriesBookIndex
                , (defaultsMask2 & 0x10) != 0 ? false : mHasCreativePlay
                , (defaultsMask2 & 0x20) != 0 ? null : chapterEndReviews
                , (defaultsMask2 & 0x40) != 0 ? null : mAdSplitUnlockList
        );
    }

    public final String getChapterId() {
        return chapterId;
    }

    public final String getTitle() {
        return title;
    }

    public final int getChapterNum() {
        return chapterNum;
    }

    public final String getSectionId() {
        return sectionId;
    }

    public final int getSectionIndex() {
        return sectionIndex;
    }

    public final int getSectionCount() {
        return sectionCount;
    }

    /**
     * Returns the JSON int as is; callers decide which values count as set.
     */
    public final int getIsImmersivePoint() {
        return isImmersivePoint;
    }

    /**
     * Changing this also changes the fallback order id that toOfflineBookChapter uses.
     */
    public final void setPurchaseId(String p) {
        purchaseId = p;
    }

    public final String getPurchaseId() {
        return this.purchaseId;
    }

    public final void setIsOfflinePurchased(int p) {
        isOfflinePurchased = p;
    }

    public final int getIsOfflinePurchased() {
        return isOfflinePurchased;
    }

    /**
     * Returns the held list itself, so changes made through it affect this chapter and its equals
     * and hashCode.
     */
    public final List<NComicsLandingInfo> getComicsLandingInfo() {
        return comicsLandingInfo;
    }

    public final int getWords() {
        return mWords;
    }

    /**
     * -1 appears when the mask constructor defaulted the value.
     */
    public final int getShowAds() {
        return mShowAds;
    }

    public final RBookChapterSplitAdConf getChapterSplitAdConf() {
        return mChapterSplitAdConf;
    }

    public final NPUnlockConf getUnlockConf() {
        return unlockConf;
    }

    public final List<RBookChapterCreativeConf> getCreativeConf() {
        return mCreativeConf;
    }

    /**
     * Does not touch mHasCreativePlay; call refreshCreativePlay afterwards so that hasCreativePlay
     * matches the new list.
     */
    public final void setCreativeConf(List<RBookChapterCreativeConf> creativeConf) {
        this.mCreativeConf = creativeConf;
    }

    public final boolean isNeedInsertRecBook() {
        return mNeedInsertRecBook;
    }

    public final void setNeedInsertRecBook(boolean needInsertRecBook) {
        this.mNeedInsertRecBook = needInsertRecBook;
    }

    public final int getChapterInsertRecSort() {
        return mChapterInsertRecSort;
    }

    public final void setChapterInsertRecSort(int chapterInsertRecSort) {
        this.mChapterInsertRecSort = chapterInsertRecSort;
    }

    public final boolean isHadRead() {
        return hadRead;
    }

    /**
     * hadRead and the other client flags take part in equals and hashCode, so setting one changes
     * the chapter's hash.
     */
    public final void setHadRead(boolean read) {
        hadRead = read;
    }

    public final boolean isHadSelected() {
        return hadSelected;
    }

    public final void setHadSelected(boolean selected) {
        hadSelected = selected;
    }

    public final boolean isHadRecordEnd() {
        return hadRecordEnd;
    }

    public final void setHadRecordEnd(boolean end) {
        hadRecordEnd = end;
    }

    /**
     * No getter for isWithLock exists here, but the value is still parceled and compared by
     * equals.
     */
    public final void setWithLock(boolean withLock) {
        this.isWithLock = withLock;
    }

    /**
     * Returns 0 unless Gson filled the field.
     */
    public final int getUnlockType() {
        return unlockType;
    }

    public final boolean isChapterAdLock() {
        return isChapterAdLock;
    }

    public final void setChapterAdLock(boolean chapterAdLock) {
        this.isChapterAdLock = chapterAdLock;
    }

    public final boolean hasOfflineCache() {
        return hasOfflineCache;
    }

    public final void setHasOfflineCache(boolean offlineCache) {
        this.hasOfflineCache = offlineCache;
    }

    public final String getOfflineCachePath() {
        return offlineCachePath;
    }

    public final void setOfflineCachePath(String offlineCachePath) {
        this.offlineCachePath = offlineCachePath;
    }

    public final Integer getReviewNum() {
        return reviewNum;
    }

    public final void setReviewNum(Integer reviewNum) {
        this.reviewNum = reviewNum;
    }

    /**
     * toOfflineBookChapter takes its own bookId argument and ignores this field.
     */
    public final void setBookId(int bookId) {
        this.mBookId = bookId;
    }

    public final int getBookId() {
        return mBookId;
    }

    public final void setLongSeriesBookIndex(int longSeriesBookIndex) {
        mLongSeriesBookIndex = longSeriesBookIndex;
    }

    public final int getLongSeriesBookIndex() {
        return mLongSeriesBookIndex;
    }

    public final boolean hasCreativePlay() {
        return mHasCreativePlay;
    }

    /**
     * refreshCreativePlay overwrites whatever is set here.
     */
    public final void setHasCreativePlay(boolean hasCreativePlay) {
        mHasCreativePlay = hasCreativePlay;
    }

    /**
     * No getter exists here, but writeToParcel writes every element, so the list must not hold
     * null entries.
     */
    public final void setChapterEndReviews(List<NPChapterReviews> chapterReviews) {
        chapterEndReviews = chapterReviews;
    }

    public final void setAdSplitUnlockList(ArrayList<String> list) {
        mAdSplitUnlockList = list;
    }

    /**
     * Returns the live list, not a copy.
     */
    public final ArrayList<String> getAdSplitUnlockList() {
        return mAdSplitUnlockList;
    }


    /**
     * 切换到离线章节
     */
    public final NOfflineBookChapter toOfflineBookChapter(int bookId, String userId, String purchaseOrderId) {

        int currentBookId = bookId;
        // The offline id joins the bookId argument and chapterNum with an underscore, so bookId 42
        // and chapterNum 7 give "42_7". The server chapterId plays no part.
        String chapterId = currentBookId + "_" + chapterNum;
        // A null title becomes "", the URL comes from getDownloadUrl, and a null or empty
        // purchaseOrderId falls back to this chapter's purchaseId, which may itself be null. The
        // six trailing arguments are fixed at null, null, 0, 0L, null and false.
        return new NOfflineBookChapter(chapterId, bookId, chapterNum, (title == null ? "" : title), getDownloadUrl(),
                userId, TextUtils.isEmpty(purchaseOrderId) ? this.purchaseId : purchaseOrderId, null, null, 0,
                0L, null, false);
    }

    /**
     * True only for a non-null, non-empty mCreativeConf. A null or empty list gives false, and a
     * list with one entry gives true whatever that entry holds.
     */
    public final boolean hasCreativeConf() {

    return mCreativeConf != null && (mCreativeConf == null || (!((Collection)mCreativeConf).isEmpty()));
    }

    /**
     * Recomputes mHasCreativePlay from scratch. Any entry whose type is "game" and whose
     * getIsBlocked is 1 sets it true, and no later entry clears it. Entries must be non-null,
     * because each one is dereferenced.
     */
    public final boolean refreshCreativePlay() {

        // Resetting first means a list that no longer holds a blocked game entry reports false.
        mHasCreativePlay = false;
        if (mCreativeConf != null) {
            Iterator iterator = mCreativeConf.iterator();

            while (iterator.hasNext()) {

                RBookChapterCreativeConf creativeConf = (RBookChapterCreativeConf)iterator.next();
                if (TextUtils.equals(creativeConf.getCreativeType(), "game") && creativeConf.getIsBlocked() == 1) {
                    this.setHasCreativePlay(true);
                }
            }
        }

        return mHasCreativePlay;
    }

    /**
     * Looks only at the first entry of mCreativeConf, so a game entry further down is ignored. It
     * returns that entry only when its insert paragraph is 0 and its type is "game". In every
     * other case, including a null or empty list, it returns null.
     */
    public final RBookChapterCreativeConf getGameCreativeConf() {

        RBookChapterCreativeConf conf = null;
        if (mCreativeConf == null) {
            conf = null;
        } else {
            conf = CollectionsKt.firstOrNull(mCreativeConf);
        }
        // A missing entry yields -1 here, so the sort == 0 test below fails.
        int sort = conf == null ? -1 : conf.getInsertParagraph();
        String str = conf == null ? null : conf.getCreativeType();
        // TextUtils.equals accepts null, so a missing type simply fails the match.
        if (sort == 0 && TextUtils.equals(str, "game")) {
            return conf;

        } else {
            return null;
        }

    }

    /**
     * With chapter sections unsupported, the raw chapterNum is always shown. With them supported,
     * a positive chapterSectionNum wins, and zero or a negative value falls back to chapterNum. For
     * example, chapterNum 120 with chapterSectionNum 5 shows 5 when supported and 120 when not,
     * while chapterSectionNum 0 shows 120 either way. The setting is read on each call, so the
     * result can change between calls for the same chapter.
     */
    public final int getDisplayChapterNum() {

        int displayNum;
        if (!FeatureFlags.isSupportChapterSection()) {
            displayNum = this.chapterNum;
        } else if (FeatureFlags.isSupportChapterSection() && this.chapterSectionNum > 0) {
            displayNum = this.chapterSectionNum;
        } else if (!TextUtils.isEmpty((CharSequence) this.sectionId) && this.chapterSectionNum > 0) {
            displayNum = this.chapterSectionNum;
        } else {
            displayNum = this.chapterNum;
        }

        return displayNum;
    }

    /**
     * Always chapterNum, whether chapter sections are supported or not. This is the same value toOfflineBookChapter
     * puts into offline ids.
     */
    public final int getRawChapterNum() {
        return this.chapterNum;
    }

    /**
     * Requires a non-empty sectionId, a positive chapterSectionNum and a positive sectionIndex;
     * sectionCount is not checked. For example, sectionId "a" with chapterSectionNum 3 and
     * sectionIndex 0 gives false.
     */
    public final boolean hasSectionInfo() {
        return !TextUtils.isEmpty((CharSequence) this.sectionId) && this.chapterSectionNum > 0 && this.sectionIndex > 0;
    }

    /**
     * Never returns null. A non-empty zipContentUrl wins, otherwise contentUrl is used, and a null
     * contentUrl becomes "". For example, zipContentUrl "" with contentUrl "x" gives "x", and both
     * null give "". An empty contentUrl is returned as is.
     */
    public final String getDownloadUrl() {
        String url;
        if (zipContentUrl != null && (zipContentUrl.length() != 0)) {
            url = zipContentUrl;
            return url != null ? url : "";
        }

        url = contentUrl;

        return url != null ? url : "";
    }

    /**
     * 0 declares that the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares every field except unlockType. References go through Intrinsics.areEqual, which
     * treats two nulls as equal and otherwise calls equals. Client flags such as hadRead and
     * hasOfflineCache count as well, so the same server chapter is no longer equal to itself once
     * one copy is marked read.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RBookChapter)) {
            return false;
        }
        RBookChapter other = (RBookChapter) object;
        if (!Intrinsics.areEqual(this.chapterId, other.chapterId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentUrl, other.contentUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.zipContentUrl, other.zipContentUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (this.chapterNum != other.chapterNum) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sectionId, other.sectionId)) {
            return false;
        }
        if (this.chapterSectionNum != other.chapterSectionNum) {
            return false;
        }
        if (this.sectionIndex != other.sectionIndex) {
            return false;
        }
        if (this.sectionCount != other.sectionCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.retentionText, other.retentionText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.highlightText, other.highlightText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.highlightTitle, other.highlightTitle)) {
            return false;
        }
        if (this.isImmersivePoint != other.isImmersivePoint) {
            return false;
        }
        if (!Intrinsics.areEqual(this.purchaseId, other.purchaseId)) {
            return false;
        }
        if (this.isOfflinePurchased != other.isOfflinePurchased) {
            return false;
        }
        // Lists compare element by element in order, through the list's own equals.
        if (!Intrinsics.areEqual(this.comicsLandingInfo, other.comicsLandingInfo)) {
            return false;
        }
        if (this.mWords != other.mWords) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paymentInfo, other.paymentInfo)) {
            return false;
        }
        if (this.mShowAds != other.mShowAds) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mChapterSplitAdConf, other.mChapterSplitAdConf)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unlockConf, other.unlockConf)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mCreativeConf, other.mCreativeConf)) {
            return false;
        }
        if (this.mNeedInsertRecBook != other.mNeedInsertRecBook) {
            return false;
        }
        if (this.mChapterInsertRecSort != other.mChapterInsertRecSort) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chapterIndex, other.chapterIndex)) {
            return false;
        }
        if (this.hadRead != other.hadRead) {
            return false;
        }
        if (this.hadSelected != other.hadSelected) {
            return false;
        }
        if (this.hadRecordEnd != other.hadRecordEnd) {
            return false;
        }
        if (this.isWithLock != other.isWithLock) {
            return false;
        }
        if (this.endHadShowAd != other.endHadShowAd) {
            return false;
        }
        if (this.isChapterAdLock != other.isChapterAdLock) {
            return false;
        }
        if (this.hasOfflineCache != other.hasOfflineCache) {
            return false;
        }
        if (!Intrinsics.areEqual(this.offlineCachePath, other.offlineCachePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reviewNum, other.reviewNum)) {
            return false;
        }
        if (this.mBookId != other.mBookId) {
            return false;
        }
        if (this.mLongSeriesBookIndex != other.mLongSeriesBookIndex) {
            return false;
        }
        if (this.mHasCreativePlay != other.mHasCreativePlay) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chapterEndReviews, other.chapterEndReviews)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mAdSplitUnlockList, other.mAdSplitUnlockList)) {
            return false;
        }
        return true;
    }

    /**
     * Mixes the same fields as equals, in the same order, with the multiply-by-31 scheme, so equal
     * chapters get equal hashes. Nulls count as 0 and booleans as 1 or 0. Most inputs have
     * setters, so changing one after the chapter is stored in a hash-based set or map leaves it
     * filed under its old hash.
     */
    @Override
    public int hashCode() {
        int result = this.chapterId == null ? 0 : this.chapterId.hashCode();
        result = result * 31 + (this.contentUrl == null ? 0 : this.contentUrl.hashCode());
        result = result * 31 + (this.zipContentUrl == null ? 0 : this.zipContentUrl.hashCode());
        result = result * 31 + (this.title == null ? 0 : this.title.hashCode());
        // Int arithmetic wraps on overflow, which is expected when mixing hash values.
        result = result * 31 + this.chapterNum;
        result = result * 31 + (this.sectionId == null ? 0 : this.sectionId.hashCode());
        result = result * 31 + this.chapterSectionNum;
        result = result * 31 + this.sectionIndex;
        result = result * 31 + this.sectionCount;
        result = result * 31 + (this.retentionText == null ? 0 : this.retentionText.hashCode());
        result = result * 31 + (this.highlightText == null ? 0 : this.highlightText.hashCode());
        result = result * 31 + (this.highlightTitle == null ? 0 : this.highlightTitle.hashCode());
        result = result * 31 + this.isImmersivePoint;
        result = result * 31 + (this.purchaseId == null ? 0 : this.purchaseId.hashCode());
        result = result * 31 + this.isOfflinePurchased;
        result = result * 31 + (this.comicsLandingInfo == null ? 0 : this.comicsLandingInfo.hashCode());
        result = result * 31 + this.mWords;
        result = result * 31 + (this.paymentInfo == null ? 0 : this.paymentInfo.hashCode());
        result = result * 31 + this.mShowAds;
        result = result * 31 + (this.mChapterSplitAdConf == null ? 0 : this.mChapterSplitAdConf.hashCode());
        result = result * 31 + (this.unlockConf == null ? 0 : this.unlockConf.hashCode());
        result = result * 31 + (this.mCreativeConf == null ? 0 : this.mCreativeConf.hashCode());
        result = result * 31 + (this.mNeedInsertRecBook ? 1 : 0);
        result = result * 31 + this.mChapterInsertRecSort;
        result = result * 31 + (this.chapterIndex == null ? 0 : this.chapterIndex.hashCode());
        result = result * 31 + (this.hadRead ? 1 : 0);
        result = result * 31 + (this.hadSelected ? 1 : 0);
        result = result * 31 + (this.hadRecordEnd ? 1 : 0);
        result = result * 31 + (this.isWithLock ? 1 : 0);
        result = result * 31 + (this.endHadShowAd ? 1 : 0);
        result = result * 31 + (this.isChapterAdLock ? 1 : 0);
        result = result * 31 + (this.hasOfflineCache ? 1 : 0);
        result = result * 31 + (this.offlineCachePath == null ? 0 : this.offlineCachePath.hashCode());
        result = result * 31 + (this.reviewNum == null ? 0 : this.reviewNum.hashCode());
        result = result * 31 + this.mBookId;
        result = result * 31 + this.mLongSeriesBookIndex;
        result = result * 31 + (this.mHasCreativePlay ? 1 : 0);
        result = result * 31 + (this.chapterEndReviews == null ? 0 : this.chapterEndReviews.hashCode());
        return result * 31 + (this.mAdSplitUnlockList == null ? 0 : this.mAdSplitUnlockList.hashCode());
    }

    /**
     * Prints every field except unlockType. Nested objects and lists print through their own
     * toString, and nulls print as "null".
     */
    @Override
    public String toString() {

        return "RBookChapter(chapterId=" + this.chapterId + ", contentUrl=" + this.contentUrl + ", zipContentUrl=" + this.zipContentUrl + ", title=" + this.title + ", chapterNum=" + this.chapterNum + ", sectionId=" + this.sectionId + ", chapterSectionNum=" + this.chapterSectionNum + ", sectionIndex=" + this.sectionIndex + ", sectionCount=" + this.sectionCount + ", retentionText=" + this.retentionText + ", highlightText=" + this.highlightText + ", highlightTitle=" + this.highlightTitle + ", isImmersivePoint=" + this.isImmersivePoint + ", purchaseId=" + this.purchaseId + ", isOfflinePurchased=" + this.isOfflinePurchased + ", comicsLandingInfo=" + this.comicsLandingInfo + ", mWords=" + this.mWords + ", paymentInfo=" + this.paymentInfo + ", mShowAds=" + this.mShowAds + ", mChapterSplitAdConf=" + this.mChapterSplitAdConf + ", unlockConf=" + this.unlockConf + ", mCreativeConf=" + this.mCreativeConf + ", mNeedInsertRecBook=" + this.mNeedInsertRecBook + ", mChapterInsertRecSort=" + this.mChapterInsertRecSort + ", chapterIndex=" + this.chapterIndex + ", hadRead=" + this.hadRead + ", hadSelected=" + this.hadSelected + ", hadRecordEnd=" + this.hadRecordEnd + ", isWithLock=" + this.isWithLock + ", endHadShowAd=" + this.endHadShowAd + ", isChapterAdLock=" + this.isChapterAdLock + ", hasOfflineCache=" + this.hasOfflineCache + ", offlineCachePath=" + this.offlineCachePath + ", reviewNum=" + this.reviewNum + ", mBookId=" + this.mBookId + ", mLongSeriesBookIndex=" + this.mLongSeriesBookIndex + ", mHasCreativePlay=" + this.mHasCreativePlay + ", chapterEndReviews=" + this.chapterEndReviews + ", mAdSplitUnlockList=" + this.mAdSplitUnlockList + ")";
    }

    /**
     * Writes fields in exactly the order that Creator.readFromParcel reads them. Adding, removing
     * or reordering a field here without the same change there shifts every later read. Nullable
     * objects get an int presence flag, 0 for null or 1 followed by the object. Lists also write
     * their size after the flag, then each element. Booleans go as 1 or 0 ints.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Parcel.writeString records null itself, so plain strings need no presence flag.
        out.writeString(this.chapterId);
        out.writeString(this.contentUrl);
        out.writeString(this.zipContentUrl);
        out.writeString(this.title);
        out.writeInt(this.chapterNum);
        out.writeString(this.sectionId);
        out.writeInt(this.chapterSectionNum);
        out.writeInt(this.sectionIndex);
        out.writeInt(this.sectionCount);
        out.writeString(this.retentionText);
        out.writeString(this.highlightText);
        out.writeString(this.highlightTitle);
        out.writeInt(this.isImmersivePoint);
        out.writeString(this.purchaseId);
        out.writeInt(this.isOfflinePurchased);
        List<NComicsLandingInfo> list = this.comicsLandingInfo;
        // The flag keeps null apart from an empty list: null writes only 0, while an empty list
        // writes 1 and then a size of 0.
        if (list == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(list.size());
            for (NComicsLandingInfo item : list) {
                // Each element writes itself, so a null entry would throw here.
                item.writeToParcel(out, flags);
            }
        }
        out.writeInt(this.mWords);
        NPReaderChapterPayInfo payInfo = this.paymentInfo;
        if (payInfo == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            payInfo.writeToParcel(out, flags);
        }
        out.writeInt(this.mShowAds);
        RBookChapterSplitAdConf splitAdConf = this.mChapterSplitAdConf;
        if (splitAdConf == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            splitAdConf.writeToParcel(out, flags);
        }
        NPUnlockConf chapterUnlockConf = this.unlockConf;
        if (chapterUnlockConf == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            chapterUnlockConf.writeToParcel(out, flags);
        }
        List<RBookChapterCreativeConf> creativeConfList = this.mCreativeConf;
        if (creativeConfList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(creativeConfList.size());
            for (RBookChapterCreativeConf creativeConf : creativeConfList) {
                creativeConf.writeToParcel(out, flags);
            }
        }
        out.writeInt(this.mNeedInsertRecBook ? 1 : 0);
        out.writeInt(this.mChapterInsertRecSort);
        Integer index = this.chapterIndex;
        // A nullable Integer takes two ints when present and a single 0 when null; reviewNum below
        // uses the same layout.
        if (index == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(index.intValue());
        }
        out.writeInt(this.hadRead ? 1 : 0);
        out.writeInt(this.hadSelected ? 1 : 0);
        out.writeInt(this.hadRecordEnd ? 1 : 0);
        out.writeInt(this.isWithLock ? 1 : 0);
        out.writeInt(this.endHadShowAd ? 1 : 0);
        out.writeInt(this.isChapterAdLock ? 1 : 0);
        out.writeInt(this.hasOfflineCache ? 1 : 0);
        out.writeString(this.offlineCachePath);
        Integer reviews = this.reviewNum;
        if (reviews == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(reviews.intValue());
        }
        out.writeInt(this.mBookId);
        out.writeInt(this.mLongSeriesBookIndex);
        out.writeInt(this.mHasCreativePlay ? 1 : 0);
        List<NPChapterReviews> endReviews = this.chapterEndReviews;
        if (endReviews == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(endReviews.size());
            for (NPChapterReviews review : endReviews) {
                review.writeToParcel(out, flags);
            }
        }
        // The string list goes last with no presence flag of its own; createStringArrayList on the
        // reading side is its counterpart.
        out.writeStringList(this.mAdSplitUnlockList);
    }

    /**
     * Rebuilds a chapter by reading each field in writeToParcel's order and passing the values to
     * the full constructor.
     */
    public static final class Creator implements Parcelable.Creator<RBookChapter> {
        @Override
        public RBookChapter createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        /**
         * The parcel must be positioned at the start of data written by writeToParcel. Each nested
         * object is rebuilt by its own CREATOR.
         */
        public final RBookChapter readFromParcel(Parcel in) {
            String chapterId = in.readString();
            String contentUrl = in.readString();
            String zipContentUrl = in.readString();
            String title = in.readString();
            int chapterNum = in.readInt();
            String sectionId = in.readString();
            int chapterSectionNum = in.readInt();
            int sectionIndex = in.readInt();
            int sectionCount = in.readInt();
            String retentionText = in.readString();
            String highlightText = in.readString();
            String highlightTitle = in.readString();
            int isImmersivePoint = in.readInt();
            String purchaseId = in.readString();
            int isOfflinePurchased = in.readInt();
            ArrayList landingInfoList = null;
            // A 0 flag leaves the list null; otherwise the count sizes the ArrayList, and that
            // many elements follow.
            if (in.readInt() != 0) {
                int landingInfoCount = in.readInt();
                landingInfoList = new ArrayList(landingInfoCount);
                for (int i = 0; i != landingInfoCount; i++) {
                    landingInfoList.add(NComicsLandingInfo.CREATOR.createFromParcel(in));
                }
            }
            List comicsLandingInfo = (List) landingInfoList;
            int words = in.readInt();
            // A presence flag of 0 gives null, and any other value reads the object that follows.
            NPReaderChapterPayInfo paymentInfo = in.readInt() == 0 ? null : NPReaderChapterPayInfo.CREATOR.createFromParcel(in);
            int showAds = in.readInt();
            RBookChapterSplitAdConf splitAdConf = in.readInt() == 0 ? null : RBookChapterSplitAdConf.CREATOR.createFromParcel(in);
            NPUnlockConf unlockConf = in.readInt() == 0 ? null : NPUnlockConf.CREATOR.createFromParcel(in);
            List list = null;
            if (in.readInt() != 0) {
                int creativeConfCount = in.readInt();
                list = new ArrayList(creativeConfCount);
                for (int i = 0; i != creativeConfCount; i++) {
                    list.add(RBookChapterCreativeConf.CREATOR.createFromParcel(in));
                }
            }
            List creativeConf = list;
            boolean needInsertRecBook = in.readInt() != 0;
            int chapterInsertRecSort = in.readInt();
            // Reads the value only when the preceding flag is non-zero, matching the layout that
            // writeToParcel uses for chapterIndex.
            Integer chapterIndex = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
            boolean hadRead = in.readInt() != 0;
            boolean hadSelected = in.readInt() != 0;
            boolean hadRecordEnd = in.readInt() != 0;
            boolean isWithLock = in.readInt() != 0;
            boolean endHadShowAd = in.readInt() != 0;
            boolean isChapterAdLock = in.readInt() != 0;
            boolean hasOfflineCache = in.readInt() != 0;
            String offlineCachePath = in.readString();
            Integer reviewNum = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
            int bookId = in.readInt();
            int longSeriesBookIndex = in.readInt();
            boolean hasCreativePlay = in.readInt() != 0;
            ArrayList reviewList = null;
            if (in.readInt() != 0) {
                int reviewCount = in.readInt();
                reviewList = new ArrayList(reviewCount);
                for (int i = 0; i != reviewCount; i++) {
                    reviewList.add(NPChapterReviews.CREATOR.createFromParcel(in));
                }
            }
            List chapterEndReviews = (List) reviewList;
            // Pairs with writeStringList and returns null when a null list was written.
            ArrayList adSplitUnlockList = in.createStringArrayList();
            // The parcel layout and this argument list share one order, so a new field needs
            // matching slots in writeToParcel, here and in the full constructor.
            RBookChapter rBookChapter = new RBookChapter(
                    chapterId,
                    contentUrl,
                    zipContentUrl,
                    title,
                    chapterNum,
                    sectionId,
                    chapterSectionNum,
                    sectionIndex,
                    sectionCount,
                    retentionText,
                    highlightText,
                    highlightTitle,
                    isImmersivePoint,
                    purchaseId,
                    isOfflinePurchased,
                    comicsLandingInfo,
                    words,
                    paymentInfo,
                    showAds,
                    splitAdConf,
                    unlockConf,
                    creativeConf,
                    needInsertRecBook,
                    chapterInsertRecSort,
                    chapterIndex,
                    hadRead,
                    hadSelected,
                    hadRecordEnd,
                    isWithLock,
                    endHadShowAd,
                    isChapterAdLock,
                    hasOfflineCache,
                    offlineCachePath,
                    reviewNum,
                    bookId,
                    longSeriesBookIndex,
                    hasCreativePlay,
                    chapterEndReviews,
                    adSplitUnlockList
            );
            return rBookChapter;
        }

        /**
         * Returns an array of nulls of the requested size, for Parcel to fill.
         */
        public final RBookChapter[] createArray(int size) {
            return new RBookChapter[size];
        }

        /**
         * Delegates to createArray, so both calls give the same result.
         */
        @Override
        public RBookChapter[] newArray(int size) {
            return createArray(size);
        }
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds RBookChapter
     * instances from a parcel.
     */
    public static final Parcelable.Creator<RBookChapter> CREATOR = new Creator();
}
