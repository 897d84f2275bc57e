/*
 * Holds the state of one page entry of a reader. An entry is either a slice of a chapter's text,
 * given as paragraph bounds and/or a list of strings, or a special entry such as a native ad, a
 * chapter-end block, an unlock or payment prompt, or a book recommendation. Entries are told apart
 * by the type string and a set of boolean flags. Items are built with the full constructor, with
 * the five-argument content constructor, or with the mask constructor that swaps chosen arguments
 * for defaults. After that, most fields are read and changed in place through getters and setters.
 * The type string together with hasImp decides isNativeAdType and isUnimpressedNativeAd, while
 * equals, hashCode and toString cover every instance field, so any setter call changes how an item
 * compares and hashes.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NCampBookLandingInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NComicsLandingInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPPageUnlockContent;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReaderChapterPayInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPUnlockConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Instances are mutable and carry no locking; every setter writes its field directly, and fields
 * without a setter, such as chapterId, chapterTitle, isFreezeAd, fromParagraph and toParagraph,
 * keep the constructor's value for the item's whole life.
 */
public final class ReaderPageItem {
   /**
    * The single Companion instance, built through its marker constructor with a null argument;
    * Companion declares no members of its own.
    */
   public static final ReaderPageItem.Companion Companion = new ReaderPageItem.Companion((DefaultConstructorMarker)null);
   /**
    * Set only by the constructors; it is the first field equals compares and the first folded into
    * hashCode.
    */
   private int chapterId;
   /**
    * Passed explicitly by every constructor, and the only page position that setPageNum can
    * renumber.
    */
   private int pageNum;
   private String chapterTitle;
   /**
    * Defaults to null in both shorter constructors, so readers of getPageContent must handle null;
    * the list is stored by reference, not copied.
    */
   private List<String> pageContent;
   private boolean isChapterStart;
   private boolean isNativeAd;
   private boolean isFreezeAd;
   private boolean isNextItemAd;
   /**
    * Defaults to -1, not 0, in both shorter constructors.
    */
   private int bookId;
   private boolean hasInv;
   /**
    * Read by isUnimpressedNativeAd; it stays false until setHasImp(true) is called.
    */
   private boolean hasImp;
   private boolean needRefresh;
   private boolean hasShown;
   private int words;
   private int fixWords;
   private int pageTotal;
   private boolean isRecommendType;
   private boolean isChapterEndAd;
   private int chapterTotal;
   /**
    * Defaults to -1 in both shorter constructors, while pageNum has no default and is always
    * passed in.
    */
   private int pageIndex;
   private boolean isSerialEnd;
   private boolean isChapterAdLock;
   private boolean isFreeEnd;
   private List<NComicsLandingInfo> mChapterComics;
   private NPReaderChapterPayInfo mPaymentInfo;
   private NCampBookLandingInfo mCampBookInfo;
   private NCampBookLandingInfo mInsertRecBookInfo;
   private List<NCampBookLandingInfo> mInsertRecBooks;
   /**
    * Boxed so it can hold null, which is its default; unboxing it while null throws
    * NullPointerException.
    */
   private Integer mInsertProgressIndex;
   private NCampBookLandingInfo mCollectionNextBook;
   private RBookInfo mLongSeriesNextBook;
   /**
    * Defaults to -1; it is the parameter the mask constructor ties to bit 31, the sign bit, of the
    * first mask.
    */
   private int mLongSeriesCurBookSort;
   private String mLongSeriesCurBookCover;
   private boolean mChapterAdSplitEnd;
   private int reviewNum;
   private List<NPChapterReviews> chapterEndReviews;
   private NPUnlockConf splitLockConf;
   /**
    * Defaults to -1 in both shorter constructors.
    */
   private int splitSectionIndex;
   private NPUnlockConf chapterEndLockConf;
   private RBookChapterCreativeConf chapterCreativeConf;
   /**
    * With toParagraph it gives the paragraph range of a content page; the content constructor sets
    * both from its arguments, while the mask constructor's default for each is -1.
    */
   private int fromParagraph;
   private int toParagraph;
   private boolean mChapterRewardTask;
   /**
    * Compared by reference in equals, unlike the other object fields, which go through
    * Intrinsics.areEqual.
    */
   private RewardTaskType mChapterRewardType;
   private boolean mBookOnShelf;
   private NPPageUnlockContent mUnlockContent;
   /**
    * Defaults to "TYPE_CONTENT"; the native-ad checks compare it against "TYPE_NATIVE_AD" exactly,
    * so any other value, null included, counts as not a native ad there.
    */
   private String type;

   /**
    * Assigns each argument to its field as given, with no checks and no copying, so lists passed
    * in stay shared with the caller and later changes to them show up in the getters, equals and
    * hashCode.
    */
   public ReaderPageItem(int chapterId, int pageNum, String chapterTitle, List<String> pageContent,
         boolean isChapterStart, boolean isNativeAd, boolean isFreezeAd, boolean isNextItemAd, int bookId,
         boolean hasInv, boolean hasImp, boolean needRefresh, boolean hasShown, int words, int fixWords,
         int pageTotal, boolean isRecommendType, boolean isChapterEndAd, int chapterTotal, int pageIndex,
         boolean isSerialEnd, boolean isChapterAdLock, boolean isFreeEnd, List<NComicsLandingInfo> mChapterComics,
         NPReaderChapterPayInfo mPaymentInfo, NCampBookLandingInfo mCampBookInfo,
         NCampBookLandingInfo mInsertRecBookInfo, List<NCampBookLandingInfo> mInsertRecBooks,
         Integer mInsertProgressIndex, NCampBookLandingInfo mCollectionNextBook, RBookInfo mLongSeriesNextBook,
         int mLongSeriesCurBookSort, String mLongSeriesCurBookCover, boolean mChapterAdSplitEnd, int reviewNum,
         List<NPChapterReviews> chapterEndReviews, NPUnlockConf splitLockConf, int splitSectionIndex,
         NPUnlockConf chapterEndLockConf, RBookChapterCreativeConf chapterCreativeConf, int fromParagraph,
         int toParagraph, boolean mChapterRewardTask, RewardTaskType mChapterRewardType, boolean mBookOnShelf,
         NPPageUnlockContent mUnlockContent, String type) {
      this.chapterId = chapterId;
      this.pageNum = pageNum;
      this.chapterTitle = chapterTitle;
      this.pageContent = pageContent;
      this.isChapterStart = isChapterStart;
      this.isNativeAd = isNativeAd;
      this.isFreezeAd = isFreezeAd;
      this.isNextItemAd = isNextItemAd;
      this.bookId = bookId;
      this.hasInv = hasInv;
      this.hasImp = hasImp;
      this.needRefresh = needRefresh;
      this.hasShown = hasShown;
      this.words = words;
      this.fixWords = fixWords;
      this.pageTotal = pageTotal;
      this.isRecommendType = isRecommendType;
      this.isChapterEndAd = isChapterEndAd;
      this.chapterTotal = chapterTotal;
      this.pageIndex = pageIndex;
      this.isSerialEnd = isSerialEnd;
      this.isChapterAdLock = isChapterAdLock;
      this.isFreeEnd = isFreeEnd;
      this.mChapterComics = mChapterComics;
      this.mPaymentInfo = mPaymentInfo;
      this.mCampBookInfo = mCampBookInfo;
      this.mInsertRecBookInfo = mInsertRecBookInfo;
      this.mInsertRecBooks = mInsertRecBooks;
      this.mInsertProgressIndex = mInsertProgressIndex;
      this.mCollectionNextBook = mCollectionNextBook;
      this.mLongSeriesNextBook = mLongSeriesNextBook;
      this.mLongSeriesCurBookSort = mLongSeriesCurBookSort;
      this.mLongSeriesCurBookCover = mLongSeriesCurBookCover;
      this.mChapterAdSplitEnd = mChapterAdSplitEnd;
      this.reviewNum = reviewNum;
      this.chapterEndReviews = chapterEndReviews;
      this.splitLockConf = splitLockConf;
      this.splitSectionIndex = splitSectionIndex;
      this.chapterEndLockConf = chapterEndLockConf;
      this.chapterCreativeConf = chapterCreativeConf;
      this.fromParagraph = fromParagraph;
      this.toParagraph = toParagraph;
      this.mChapterRewardTask = mChapterRewardTask;
      this.mChapterRewardType = mChapterRewardType;
      this.mBookOnShelf = mBookOnShelf;
      this.mUnlockContent = mUnlockContent;
      this.type = type;
   }

   /**
    * A content page of a chapter that holds paragraphs fromParagraph to toParagraph; every other
    * field takes its default, as in the constructor below.
    */
   public ReaderPageItem(int chapterId, int pageNum, String chapterTitle, int fromParagraph, int toParagraph) {
      // The defaults filled in here are false for every flag, 0 for words, fixWords, pageTotal,
      // chapterTotal and reviewNum, -1 for bookId, pageIndex, longSeriesCurBookSort and
      // splitSectionIndex, null for every list and object, and "TYPE_CONTENT" for type; they match
      // the mask constructor's defaults for every field this constructor does not take as an
      // argument.
      this(chapterId, pageNum, chapterTitle, null, false, false, false, false, -1, false, false, false, false, 0, 0,
            0, false, false, 0, -1, false, false, false, null, null, null, null, null, null, null, null, -1, null,
            false, 0, null, null, -1, null, null, fromParagraph, toParagraph, false, null, false, null, "TYPE_CONTENT");
   }

   // Each set bit in the two masks replaces the matching argument with its default value.
   public ReaderPageItem(int chapterId, int pageNum, String chapterTitle, List pageContent, boolean isChapterStart,
         boolean isNativeAd, boolean isFreezeAd, boolean isNextItemAd, int bookId, boolean hasInv, boolean hasImp,
         boolean needRefresh, boolean hasShown, int words, int fixWords, int pageTotal, boolean isRecommendType,
         boolean isChapterEndAd, int chapterTotal, int pageIndex, boolean isSerialEnd, boolean isChapterAdLock,
         boolean isFreeEnd, List chapterComics, NPReaderChapterPayInfo paymentInfo, NCampBookLandingInfo campBookInfo,
         NCampBookLandingInfo insertRecBookInfo, List insertRecBooks, Integer insertProgressIndex,
         NCampBookLandingInfo collectionNextBook, RBookInfo longSeriesNextBook, int longSeriesCurBookSort,
         String longSeriesCurBookCover, boolean chapterAdSplitEnd, int reviewNum, List chapterEndReviews,
         NPUnlockConf splitLockConf, int splitSectionIndex, NPUnlockConf chapterEndLockConf,
         RBookChapterCreativeConf chapterCreativeConf, int fromParagraph, int toParagraph, boolean chapterRewardTask,
         RewardTaskType chapterRewardType, boolean bookOnShelf, NPPageUnlockContent unlockContent, String type,
         int defaultsMask, int defaultsMask2, DefaultConstructorMarker marker) {
      // Bit n of defaultsMask stands for parameter n counted from zero, so bit 3 (0x8) is
      // pageContent and bit 31 (0x80000000, the sign bit, set whenever defaultsMask is negative)
      // is longSeriesCurBookSort; bit k of defaultsMask2 stands for parameter 32 + k, from
      // longSeriesCurBookCover at bit 0 to type at bit 14. Bits 0 to 2 are never tested, so
      // chapterId, pageNum and chapterTitle always come from the arguments, and the marker is
      // ignored. Example: defaultsMask 0x80100 with defaultsMask2 0x4000 yields bookId -1,
      // pageIndex -1 and type "TYPE_CONTENT", keeping every other argument; the list parameters
      // are raw List, so their element types are not checked here.
      this(chapterId, pageNum, chapterTitle, (defaultsMask & 8) != 0 ? null : pageContent,
            (defaultsMask & 0x10) != 0 ? false : isChapterStart, (defaultsMask & 0x20) != 0 ? false : isNativeAd,
            (defaultsMask & 0x40) != 0 ? false : isFreezeAd, (defaultsMask & 0x80) != 0 ? false : isNextItemAd,
            (defaultsMask & 0x100) != 0 ? -1 : bookId, (defaultsMask & 0x200) != 0 ? false : hasInv,
            (defaultsMask & 0x400) != 0 ? false : hasImp, (defaultsMask & 0x800) != 0 ? false : needRefresh,
            (defaultsMask & 0x1000) != 0 ? false : hasShown, (defaultsMask & 0x2000) != 0 ? 0 : words,
            (defaultsMask & 0x4000) != 0 ? 0 : fixWords, (0x8000 & defaultsMask) != 0 ? 0 : pageTotal,
            (0x10000 & defaultsMask) != 0 ? false : isRecommendType,
            (0x20000 & defaultsMask) != 0 ? false : isChapterEndAd, (0x40000 & defaultsMask) != 0 ? 0 : chapterTotal,
            (0x80000 & defaultsMask) != 0 ? -1 : pageIndex, (0x100000 & defaultsMask) != 0 ? false : isSerialEnd,
            (0x200000 & defaultsMask) != 0 ? false : isChapterAdLock,
            (0x400000 & defaultsMask) != 0 ? false : isFreeEnd, (0x800000 & defaultsMask) != 0 ? null : chapterComics,
            (0x1000000 & defaultsMask) != 0 ? null : paymentInfo,
            (0x2000000 & defaultsMask) != 0 ? null : campBookInfo,
            (0x4000000 & defaultsMask) != 0 ? null : insertRecBookInfo,
            (0x8000000 & defaultsMask) != 0 ? null : insertRecBooks,
            (0x10000000 & defaultsMask) != 0 ? null : insertProgressIndex,
            (0x20000000 & defaultsMask) != 0 ? null : collectionNextBook,
            (0x40000000 & defaultsMask) != 0 ? null : longSeriesNextBook,
            (defaultsMask & 0x80000000) != 0 ? -1 : longSeriesCurBookSort,
            (defaultsMask2 & 1) != 0 ? null : longSeriesCurBookCover,
            (defaultsMask2 & 2) != 0 ? false : chapterAdSplitEnd, (defaultsMask2 & 4) != 0 ? 0 : reviewNum,
            (defaultsMask2 & 8) != 0 ? null : chapterEndReviews, (defaultsMask2 & 0x10) != 0 ? null : splitLockConf,
            (defaultsMask2 & 0x20) != 0 ? -1 : splitSectionIndex,
            (defaultsMask2 & 0x40) != 0 ? null : chapterEndLockConf,
            (defaultsMask2 & 0x80) != 0 ? null : chapterCreativeConf,
            (defaultsMask2 & 0x100) != 0 ? -1 : fromParagraph, (defaultsMask2 & 0x200) != 0 ? -1 : toParagraph,
            (defaultsMask2 & 0x400) != 0 ? false : chapterRewardTask,
            (defaultsMask2 & 0x800) != 0 ? null : chapterRewardType,
            (defaultsMask2 & 0x1000) != 0 ? false : bookOnShelf,
            (defaultsMask2 & 0x2000) != 0 ? null : unlockContent, (defaultsMask2 & 0x4000) != 0 ? "TYPE_CONTENT" : type);
   }

   /**
    * There is no setter, so an item's chapter is fixed at construction.
    */
   public final int getChapterId() {
      return this.chapterId;
   }

   public final int getPageNum() {
      return this.pageNum;
   }

   /**
    * Changes the results of equals and hashCode, so an item should not be renumbered while it sits
    * as a key in a hash-based collection.
    */
   public final void setPageNum(int pageNum) {
      this.pageNum = pageNum;
   }

   /**
    * May return null; no constructor substitutes a value for a null title.
    */
   public final String getChapterTitle() {
      return this.chapterTitle;
   }

   /**
    * Stores the reference as given; null is accepted, and getPageContent then returns null.
    */
   public final void setPageContent(List<String> pageContent) {
      this.pageContent = pageContent;
   }

   /**
    * Returns the held list itself, so changes made through it alter this item's equality and hash
    * as well.
    */
   public final List<String> getPageContent() {
      return this.pageContent;
   }

   /**
    * Only writes the flag; no other field is adjusted to match.
    */
   public final void setChapterStart(boolean isChapterStart) {
      this.isChapterStart = isChapterStart;
   }

   public final boolean isChapterStart() {
      return this.isChapterStart;
   }

   public final void setNativeAd(boolean isNativeAd) {
      this.isNativeAd = isNativeAd;
   }

   /**
    * Reads the boolean flag only; it is not tied to type, so it can differ from isNativeAdType
    * when one is changed without the other.
    */
   public final boolean isNativeAd() {
      return this.isNativeAd;
   }

   /**
    * There is no setter, so this flag keeps the value given at construction.
    */
   public final boolean isFreezeAd() {
      return this.isFreezeAd;
   }

   public final void setNextItemAd(boolean isNextItemAd) {
      this.isNextItemAd = isNextItemAd;
   }

   public final boolean isNextItemAd() {
      return this.isNextItemAd;
   }

   /**
    * Overwrites the -1 that both shorter constructors put in place.
    */
   public final void setBookId(int bookId) {
      this.bookId = bookId;
   }

   public final int getBookId() {
      return this.bookId;
   }

   /**
    * While this is true, isUnimpressedNativeAd returns false for the item, whatever its type.
    */
   public final void setHasImp(boolean hasImp) {
      this.hasImp = hasImp;
   }

   public final boolean hasImp() {
      return this.hasImp;
   }

   public final void setNeedRefresh(boolean needRefresh) {
      this.needRefresh = needRefresh;
   }

   /**
    * Reads the flag as last set; nothing in this class clears it automatically.
    */
   public final boolean needRefresh() {
      return this.needRefresh;
   }

   public final void setHasShown(boolean hasShown) {
      this.hasShown = hasShown;
   }

   /**
    * Reads the flag as last set through setHasShown or the constructor.
    */
   public final boolean hasShown() {
      return this.hasShown;
   }

   /**
    * words and fixWords are separate counts; no relation between them is enforced, and each setter
    * writes only its own field.
    */
   public final int getWords() {
      return this.words;
   }

   public final void setWords(int words) {
      this.words = words;
   }

   public final int getFixWords() {
      return this.fixWords;
   }

   public final void setFixWords(int fixWords) {
      this.fixWords = fixWords;
   }

   /**
    * Returns 0 for items from either shorter constructor until setPageTotal is called.
    */
   public final int getPageTotal() {
      return this.pageTotal;
   }

   public final void setPageTotal(int pageTotal) {
      this.pageTotal = pageTotal;
   }

   public final boolean isRecommendType() {
      return this.isRecommendType;
   }

   public final boolean isChapterEndAd() {
      return this.isChapterEndAd;
   }

   public final void setChapterEndAd(boolean isChapterEndAd) {
      this.isChapterEndAd = isChapterEndAd;
   }

   /**
    * Returns 0 for items from either shorter constructor until setChapterTotal is called.
    */
   public final int getChapterTotal() {
      return this.chapterTotal;
   }

   public final void setChapterTotal(int chapterTotal) {
      this.chapterTotal = chapterTotal;
   }

   /**
    * Returns -1 for items from either shorter constructor until setPageIndex is called.
    */
   public final int getPageIndex() {
      return this.pageIndex;
   }

   public final void setPageIndex(int pageIndex) {
      this.pageIndex = pageIndex;
   }

   public final boolean isSerialEnd() {
      return this.isSerialEnd;
   }

   public final void setSerialEnd(boolean isSerialEnd) {
      this.isSerialEnd = isSerialEnd;
   }

   public final boolean isChapterAdLock() {
      return this.isChapterAdLock;
   }

   public final void setChapterAdLock(boolean isChapterAdLock) {
      this.isChapterAdLock = isChapterAdLock;
   }

   public final boolean isFreeEnd() {
      return this.isFreeEnd;
   }

   public final void setFreeEnd(boolean isFreeEnd) {
      this.isFreeEnd = isFreeEnd;
   }

   /**
    * There is no setter; the list may be null, and it is returned by reference.
    */
   public final List<NComicsLandingInfo> getChapterComics() {
      return this.mChapterComics;
   }

   /**
    * There is no setter; it returns null unless the full or mask constructor supplied a value.
    */
   public final NPReaderChapterPayInfo getPaymentInfo() {
      return this.mPaymentInfo;
   }

   public final NCampBookLandingInfo getCampBookInfo() {
      return this.mCampBookInfo;
   }

   public final NCampBookLandingInfo getInsertRecBookInfo() {
      return this.mInsertRecBookInfo;
   }

   /**
    * Returned by reference and may be null; there is no setter.
    */
   public final List<NCampBookLandingInfo> getInsertRecBooks() {
      return this.mInsertRecBooks;
   }

   /**
    * May return null, so callers should check before unboxing to int.
    */
   public final Integer getInsertProgressIndex() {
      return this.mInsertProgressIndex;
   }

   public final NCampBookLandingInfo getCollectionNextBook() {
      return this.mCollectionNextBook;
   }

   /**
    * Replaces the stored book; null is accepted and then returned by getLongSeriesNextBook.
    */
   public final void setLongSeriesNextBook(RBookInfo longSeriesNextBook) {
      this.mLongSeriesNextBook = longSeriesNextBook;
   }

   public final RBookInfo getLongSeriesNextBook() {
      return this.mLongSeriesNextBook;
   }

   /**
    * Returns -1 for items from either shorter constructor until a sort value is set.
    */
   public final int getLongSeriesCurBookSort() {
      return this.mLongSeriesCurBookSort;
   }

   public final void setLongSeriesCurBookSort(int longSeriesCurBookSort) {
      this.mLongSeriesCurBookSort = longSeriesCurBookSort;
   }

   /**
    * There is no setter; the value is fixed at construction and null by default.
    */
   public final String getLongSeriesCurBookCover() {
      return this.mLongSeriesCurBookCover;
   }

   public final boolean isChapterAdSplitEnd() {
      return this.mChapterAdSplitEnd;
   }

   /**
    * Only writes the flag; the split-related fields splitLockConf and splitSectionIndex are left
    * unchanged.
    */
   public final void setChapterAdSplitEnd(boolean chapterAdSplitEnd) {
      this.mChapterAdSplitEnd = chapterAdSplitEnd;
   }

   public final int getReviewNum() {
      return this.reviewNum;
   }

   public final void setReviewNum(int reviewNum) {
      this.reviewNum = reviewNum;
   }

   /**
    * Stores the list by reference; from then on it takes part in equals, hashCode and toString.
    */
   public final void setChapterEndReviews(List<NPChapterReviews> chapterEndReviews) {
      this.chapterEndReviews = chapterEndReviews;
   }

   public final void setSplitLockConf(NPUnlockConf splitLockConf) {
      this.splitLockConf = splitLockConf;
   }

   /**
    * Returns null unless a config was passed in or set through setSplitLockConf.
    */
   public final NPUnlockConf getSplitLockConf() {
      return this.splitLockConf;
   }

   public final void setSplitSectionIndex(int splitSectionIndex) {
      this.splitSectionIndex = splitSectionIndex;
   }

   /**
    * Returns -1 for items from either shorter constructor until setSplitSectionIndex is called.
    */
   public final int getSplitSectionIndex() {
      return this.splitSectionIndex;
   }

   public final void setChapterEndLockConf(NPUnlockConf chapterEndLockConf) {
      this.chapterEndLockConf = chapterEndLockConf;
   }

   /**
    * Returns null unless a config was passed in or set through setChapterEndLockConf.
    */
   public final NPUnlockConf getChapterEndLockConf() {
      return this.chapterEndLockConf;
   }

   /**
    * There is no setter; the value is fixed at construction and null by default.
    */
   public final RBookChapterCreativeConf getChapterCreativeConf() {
      return this.chapterCreativeConf;
   }

   /**
    * Returns the content constructor's argument, or -1 when the mask constructor applied its
    * default.
    */
   public final int getFromParagraph() {
      return this.fromParagraph;
   }

   /**
    * Returns the content constructor's argument, or -1 when the mask constructor applied its
    * default.
    */
   public final int getToParagraph() {
      return this.toParagraph;
   }

   public final boolean isChapterRewardTask() {
      return this.mChapterRewardTask;
   }

   /**
    * Only writes the flag; mChapterRewardType is set separately through setChapterRewardType.
    */
   public final void setChapterRewardTask(boolean chapterRewardTask) {
      this.mChapterRewardTask = chapterRewardTask;
   }

   /**
    * The stored reference is compared by identity in equals, so two items match on this field only
    * when they hold the same instance or both hold null.
    */
   public final void setChapterRewardType(RewardTaskType chapterRewardType) {
      this.mChapterRewardType = chapterRewardType;
   }

   /**
    * Only writes the flag, which then takes part in equals, hashCode and toString.
    */
   public final void setBookOnShelf(boolean bookOnShelf) {
      this.mBookOnShelf = bookOnShelf;
   }

   public final void setUnlockContent(NPPageUnlockContent unlockContent) {
      this.mUnlockContent = unlockContent;
   }

   /**
    * Returns null unless content was passed in or set through setUnlockContent.
    */
   public final NPPageUnlockContent getUnlockContent() {
      return this.mUnlockContent;
   }

   /**
    * Changing the type changes isNativeAdType, isUnimpressedNativeAd, equals and hashCode at once;
    * passing null makes both native-ad checks return false.
    */
   public final void setType(String type) {
      this.type = type;
   }

   public final String getType() {
      return this.type;
   }

   /**
    * Example: with type "TYPE_NATIVE_AD" and hasImp false this returns true; after setHasImp(true)
    * it returns false, and with type "TYPE_CONTENT" it is false whatever hasImp holds.
    */
   public final boolean isUnimpressedNativeAd() {
      return Intrinsics.areEqual(this.type, "TYPE_NATIVE_AD") && !this.hasImp;
   }

   /**
    * The match is exact and case-sensitive; Intrinsics.areEqual is null-safe, so a null type gives
    * false instead of throwing.
    */
   public final boolean isNativeAdType() {
      return Intrinsics.areEqual(this.type, "TYPE_NATIVE_AD");
   }

   /**
    * Checks fields one at a time in declaration order and returns false at the first mismatch;
    * object fields go through Intrinsics.areEqual, which treats two nulls as equal and otherwise
    * calls equals.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ReaderPageItem)) {
         return false;
      } else {
         ReaderPageItem item = (ReaderPageItem)other;
         if (this.chapterId != item.chapterId) {
            return false;
         } else if (this.pageNum != item.pageNum) {
            return false;
         } else if (!Intrinsics.areEqual(this.chapterTitle, item.chapterTitle)) {
            return false;
         } else if (!Intrinsics.areEqual(this.pageContent, item.pageContent)) {
            return false;
         } else if (this.isChapterStart != item.isChapterStart) {
            return false;
         } else if (this.isNativeAd != item.isNativeAd) {
            return false;
         } else if (this.isFreezeAd != item.isFreezeAd) {
            return false;
         } else if (this.isNextItemAd != item.isNextItemAd) {
            return false;
         } else if (this.bookId != item.bookId) {
            return false;
         } else if (this.hasInv != item.hasInv) {
            return false;
         } else if (this.hasImp != item.hasImp) {
            return false;
         } else if (this.needRefresh != item.needRefresh) {
            return false;
         } else if (this.hasShown != item.hasShown) {
            return false;
         } else if (this.words != item.words) {
            return false;
         } else if (this.fixWords != item.fixWords) {
            return false;
         } else if (this.pageTotal != item.pageTotal) {
            return false;
         } else if (this.isRecommendType != item.isRecommendType) {
            return false;
         } else if (this.isChapterEndAd != item.isChapterEndAd) {
            return false;
         } else if (this.chapterTotal != item.chapterTotal) {
            return false;
         } else if (this.pageIndex != item.pageIndex) {
            return false;
         } else if (this.isSerialEnd != item.isSerialEnd) {
            return false;
         } else if (this.isChapterAdLock != item.isChapterAdLock) {
            return false;
         } else if (this.isFreeEnd != item.isFreeEnd) {
            return false;
         } else if (!Intrinsics.areEqual(this.mChapterComics, item.mChapterComics)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mPaymentInfo, item.mPaymentInfo)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mCampBookInfo, item.mCampBookInfo)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mInsertRecBookInfo, item.mInsertRecBookInfo)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mInsertRecBooks, item.mInsertRecBooks)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mInsertProgressIndex, item.mInsertProgressIndex)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mCollectionNextBook, item.mCollectionNextBook)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mLongSeriesNextBook, item.mLongSeriesNextBook)) {
            return false;
         } else if (this.mLongSeriesCurBookSort != item.mLongSeriesCurBookSort) {
            return false;
         } else if (!Intrinsics.areEqual(this.mLongSeriesCurBookCover, item.mLongSeriesCurBookCover)) {
            return false;
         } else if (this.mChapterAdSplitEnd != item.mChapterAdSplitEnd) {
            return false;
         } else if (this.reviewNum != item.reviewNum) {
            return false;
         } else if (!Intrinsics.areEqual(this.chapterEndReviews, item.chapterEndReviews)) {
            return false;
         } else if (!Intrinsics.areEqual(this.splitLockConf, item.splitLockConf)) {
            return false;
         } else if (this.splitSectionIndex != item.splitSectionIndex) {
            return false;
         } else if (!Intrinsics.areEqual(this.chapterEndLockConf, item.chapterEndLockConf)) {
            return false;
         } else if (!Intrinsics.areEqual(this.chapterCreativeConf, item.chapterCreativeConf)) {
            return false;
         } else if (this.fromParagraph != item.fromParagraph) {
            return false;
         } else if (this.toParagraph != item.toParagraph) {
            return false;
         } else if (this.mChapterRewardTask != item.mChapterRewardTask) {
            return false;
         } else if (this.mChapterRewardType != item.mChapterRewardType) {
            return false;
         } else if (this.mBookOnShelf != item.mBookOnShelf) {
            return false;
         } else if (!Intrinsics.areEqual(this.mUnlockContent, item.mUnlockContent)) {
            return false;
         } else {
            // Reached only when every earlier field matched, so type alone decides the result at
            // this point.
            return Intrinsics.areEqual(this.type, item.type);
         }
      }
   }

   /**
    * Folds every field in the same order as equals with the multiplier 31, counting true as 1,
    * false as 0 and null as 0; int overflow wraps silently, so negative results are normal.
    */
   @Override
   public int hashCode() {
      // Example: chapterId 2 and pageNum 3 give (2*31+3)*31 = 2015 before chapterTitle is added;
      // every field hashed here must also be compared in equals, or equal items could hash
      // differently.
      int result = (this.chapterId * 31 + this.pageNum) * 31;
      result = (result + (this.chapterTitle == null ? 0 : this.chapterTitle.hashCode())) * 31;
      result = (result + (this.pageContent == null ? 0 : this.pageContent.hashCode())) * 31;
      result = (result + (this.isChapterStart ? 1 : 0)) * 31;
      result = (result + (this.isNativeAd ? 1 : 0)) * 31;
      result = (result + (this.isFreezeAd ? 1 : 0)) * 31;
      result = ((result + (this.isNextItemAd ? 1 : 0)) * 31 + this.bookId) * 31;
      result = (result + (this.hasInv ? 1 : 0)) * 31;
      result = (result + (this.hasImp ? 1 : 0)) * 31;
      result = (result + (this.needRefresh ? 1 : 0)) * 31;
      // Several int fields are chained in one statement; each is added as is and then multiplied
      // by 31 before the next.
      result = ((((result + (this.hasShown ? 1 : 0)) * 31 + this.words) * 31 + this.fixWords) * 31 + this.pageTotal) * 31;
      result = (result + (this.isRecommendType ? 1 : 0)) * 31;
      result = (((result + (this.isChapterEndAd ? 1 : 0)) * 31 + this.chapterTotal) * 31 + this.pageIndex) * 31;
      result = (result + (this.isSerialEnd ? 1 : 0)) * 31;
      result = (result + (this.isChapterAdLock ? 1 : 0)) * 31;
      result = (result + (this.isFreeEnd ? 1 : 0)) * 31;
      result = (result + (this.mChapterComics == null ? 0 : this.mChapterComics.hashCode())) * 31;
      result = (result + (this.mPaymentInfo == null ? 0 : this.mPaymentInfo.hashCode())) * 31;
      result = (result + (this.mCampBookInfo == null ? 0 : this.mCampBookInfo.hashCode())) * 31;
      result = (result + (this.mInsertRecBookInfo == null ? 0 : this.mInsertRecBookInfo.hashCode())) * 31;
      result = (result + (this.mInsertRecBooks == null ? 0 : this.mInsertRecBooks.hashCode())) * 31;
      result = (result + (this.mInsertProgressIndex == null ? 0 : this.mInsertProgressIndex.hashCode())) * 31;
      result = (result + (this.mCollectionNextBook == null ? 0 : this.mCollectionNextBook.hashCode())) * 31;
      result = ((result + (this.mLongSeriesNextBook == null ? 0 : this.mLongSeriesNextBook.hashCode())) * 31
            + this.mLongSeriesCurBookSort) * 31;
      result = (result + (this.mLongSeriesCurBookCover == null ? 0 : this.mLongSeriesCurBookCover.hashCode())) * 31;
      result = ((result + (this.mChapterAdSplitEnd ? 1 : 0)) * 31 + this.reviewNum) * 31;
      result = (result + (this.chapterEndReviews == null ? 0 : this.chapterEndReviews.hashCode())) * 31;
      result = ((result + (this.splitLockConf == null ? 0 : this.splitLockConf.hashCode())) * 31
            + this.splitSectionIndex) * 31;
      result = (result + (this.chapterEndLockConf == null ? 0 : this.chapterEndLockConf.hashCode())) * 31;
      result = (((result + (this.chapterCreativeConf == null ? 0 : this.chapterCreativeConf.hashCode())) * 31
            + this.fromParagraph) * 31 + this.toParagraph) * 31;
      result = (result + (this.mChapterRewardTask ? 1 : 0)) * 31;
      result = (result + (this.mChapterRewardType == null ? 0 : this.mChapterRewardType.hashCode())) * 31;
      result = (result + (this.mBookOnShelf ? 1 : 0)) * 31;
      result = (result + (this.mUnlockContent == null ? 0 : this.mUnlockContent.hashCode())) * 31;
      // The last field is added without a final multiply, closing the 31-based fold.
      return result + (this.type == null ? 0 : this.type.hashCode());
   }

   /**
    * Lists every field in declaration order inside "NReaderPageItem(...)"; nested lists and
    * objects print through their own toString, so items with long page content give long output.
    */
   @Override
   public String toString() {
      int id = this.chapterId;
      int num = this.pageNum;
      String title = this.chapterTitle;
      // String.valueOf turns a null list into "null" instead of throwing.
      String text = String.valueOf(this.pageContent);
      text = "NReaderPageItem(chapterId=" + id + ", pageNum=" + num + ", chapterTitle=" + title + ", pageContent=" + text + ", isChapterStart=" + this.isChapterStart + ", isNativeAd=" + this.isNativeAd + ", isFreezeAd=" + this.isFreezeAd + ", isNextItemAd=" + this.isNextItemAd + ", bookId=" + this.bookId + ", hasInv=" + this.hasInv + ", hasImp=" + this.hasImp + ", needRefresh=" + this.needRefresh + ", hasShown=" + this.hasShown + ", words=" + this.words + ", fixWords=" + this.fixWords + ", pageTotal=" + this.pageTotal + ", isRecommendType=" + this.isRecommendType + ", isChapterEndAd=" + this.isChapterEndAd + ", chapterTotal=" + this.chapterTotal + ", pageIndex=" + this.pageIndex + ", isSerialEnd=" + this.isSerialEnd + ", isChapterAdLock=" + this.isChapterAdLock + ", isFreeEnd=" + this.isFreeEnd + ", mChapterComics=" + this.mChapterComics + ", mPaymentInfo=" + this.mPaymentInfo + ", mCampBookInfo=" + this.mCampBookInfo + ", mInsertRecBookInfo=" + this.mInsertRecBookInfo + ", mInsertRecBooks=" + this.mInsertRecBooks + ", mInsertProgressIndex=" + this.mInsertProgressIndex + ", mCollectionNextBook=" + this.mCollectionNextBook + ", mLongSeriesNextBook=" + this.mLongSeriesNextBook + ", mLongSeriesCurBookSort=" + this.mLongSeriesCurBookSort + ", mLongSeriesCurBookCover=" + this.mLongSeriesCurBookCover + ", mChapterAdSplitEnd=" + this.mChapterAdSplitEnd + ", reviewNum=" + this.reviewNum + ", chapterEndReviews=" + this.chapterEndReviews + ", splitLockConf=" + this.splitLockConf + ", splitSectionIndex=" + this.splitSectionIndex + ", chapterEndLockConf=" + this.chapterEndLockConf + ", chapterCreativeConf=" + this.chapterCreativeConf + ", fromParagraph=" + this.fromParagraph + ", toParagraph=" + this.toParagraph + ", mChapterRewardTask=" + this.mChapterRewardTask + ", mChapterRewardType=" + this.mChapterRewardType + ", mBookOnShelf=" + this.mBookOnShelf + ", mUnlockContent=" + this.mUnlockContent + ", type=" + this.type + ')';
      return text;
   }

   /**
    * Has no fields or methods; its single instance is the static Companion field of the outer
    * class.
    */
   public static final class Companion {
      private Companion() {
      }

      /**
       * Ignores its marker argument and runs the private constructor; the static Companion field
       * is built through it.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
