/*
 * Holds one book's reading record: position, shelf and serial state, unlock and expiry data, plus
 * in-memory series and collection details. The record is stored by the litesuits ORM in table
 * r_book_read_record and passed between Android components as a Parcelable. Most fields come in
 * through the full constructor or the masked constructor, which swaps in defaults for the
 * arguments whose mask bits are set. A later group of columns, autoUnlock through allChaptersOpen,
 * is reached only through setters. writeToParcel and CREATOR must list every field in the same
 * order, and equals, hashCode and toString cover only the constructor's fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookLongSeries;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Table("r_book_read_record")
public final class RBookReadRecord implements Parcelable {
   /**
    * Primary key that the app assigns itself (AssignType.BY_MYSELF) rather than one the ORM
    * generates, so a record must carry its id before it is saved. equals checks it first, and the
    * masked constructor always keeps the value passed in because no mask bit covers it.
    */
   @Column("record_id")
   @PrimaryKey(AssignType.BY_MYSELF)
   private String recordId;
   /**
    * Kept by the (recordId, bookId) constructor while every other field takes its default;
    * toBookInfo boxes it into an Integer for RBookInfo.
    */
   @Column("book_id")
   private int bookId;
   /**
    * When bit 0x4 of the first mask is set, the masked constructor defaults this to true, unlike
    * the other booleans, which default to false. A record built by the two-argument constructor
    * therefore starts enabled.
    */
   @Column("book_enabled")
   private boolean bookEnabled;
   @Column("book_name")
   private String bookName;
   @Column("book_author")
   private String bookAuthor;
   @Column("book_cover")
   private String bookCoverImgUrl;
   /**
    * updateFromLongSeries replaces this only with a later series add time, so that merge can raise
    * it but never lower it.
    */
   @Column("add_record_time")
   private long addRecordTime;
   @Column("start_record_time")
   private long startRecordTime;
   /**
    * Follows the same rule as addRecordTime in updateFromLongSeries: it is replaced only by a
    * strictly later series time.
    */
   @Column("last_record_time")
   private long lastRecordTime;
   @Column("total_read_time")
   private long totalReadTime;
   /**
    * getDisplayChapter falls back to this chapter unless both lastReadRealChapter and
    * lastSectionIndex are positive. isFreshRecord treats a value of 1 or less as no movement.
    */
   @Column("last_chapter")
   private int lastReadChapter;
   /**
    * A value of 0 or less lets estimateLastReadPage derive the page from totalPage and
    * lastReadProgress; a positive value is never overwritten there.
    */
   @Column("last_page")
   private int lastReadPage;
   @Column("total_finish_times")
   private int totalFinishTimes;
   @Column("last_page_position")
   private int lastPagePosition;
   /**
    * Fraction of the book read. estimateLastReadPage uses it only within (0, 1]. equals compares
    * it through Float.equals, so NaN matches NaN while 0.0 and -0.0 differ, which agrees with
    * floatToIntBits in hashCode.
    */
   @Column("last_read_progress")
   private float lastReadProgress;
   /**
    * The masked constructor defaults this to 5, not 0, when bit 0x8000 is set. A record from the
    * (recordId, bookId) constructor therefore starts at 5.
    */
   @Column("last_read_available_chapter")
   private int lastAvailableChapter;
   @Column("is_in_serial")
   private boolean isInSerial;
   @Column("book_chapter_count")
   private int chapterCount;
   /**
    * toBookInfo copies this into RBookInfo's addToShelf. updateFromLongSeries can only switch it
    * on, never off.
    */
   @Column("on_shelf")
   private boolean onShelf;
   @Column("is_complete")
   private boolean isComplete;
   /**
    * Multiplier in estimateLastReadPage; it must be positive for an estimate to happen.
    */
   @Column("total_page")
   private int totalPage;
   @Column("auto_add_to")
   private boolean isAutoAddToShelf;
   @Column("is_delete")
   private boolean isDelete;
   /**
    * Nullable, so the Parcel prefixes it with a presence flag. The masked constructor defaults it
    * to Integer 0, not null, which means null appears only when passed in explicitly.
    */
   @Column("has_copyright")
   private Integer hasCopyright;
   @Column("serial_daily_update")
   private int serialDailyUpdate;
   @Column("serial_init")
   private int serialInit;
   /**
    * Same nullable handling as hasCopyright: a presence flag in the Parcel, and a masked default
    * of Integer 0.
    */
   @Column("has_locker")
   private Integer hasLocker;
   @Column("serial_type")
   private boolean serialType;
   @Column("serial_chapter_num")
   private int serialChapterNum;
   @Column("current_serial_chapter_num")
   private int currentSerialChapterNum;
   /**
    * An int despite its name; setRecommended and getRecommended pass the raw value through
    * unchanged.
    */
   @Column("is_recommended")
   private int isRecommended;
   @Column("book_check_lock_init")
   private boolean bookCheckInit;
   @Column("is_open_from_lib")
   private boolean isOpenFromLib;
   @Column("chapter_ad_lock_checked")
   private boolean isChapterAdLockChecked;
   @Column("read_complete_of_first_day_activation")
   private boolean isReadComplete;
   /**
    * Has both a Gson key and a column. Unlike the nullable Integers beside it, the masked
    * constructor leaves it null when defaulted. In the Parcel the flag is an int but the value is
    * a long.
    */
   @SerializedName("expire_date")
   @Column("expire_date")
   private Long expireDate;
   /**
    * Has both a Gson key and a column; the masked default is Integer 0, and the Parcel writes it
    * as a flag plus an int.
    */
   @SerializedName("expire_remaining")
   @Column("expire_remaining")
   private Integer expireRemaining;
   /**
    * The masked constructor defaults this to an empty string rather than null.
    */
   @Column("last_chapter_id")
   private String lastReadChapterId;
   /**
    * Carries a Gson key but no column annotation. toBookInfo forwards it to RBookInfo as stored,
    * null included, and the masked default is Integer 0.
    */
   @SerializedName("support_offline")
   private Integer supportOffline;
   /**
    * Carries a Gson key but no column annotation. It is nullable, written with a presence flag,
    * and masked to Integer 0.
    */
   @SerializedName("purchase_keep")
   private Integer purchaseKeep;
   /**
    * Once true, isFreshRecord returns false whatever the position fields hold.
    */
   @Column("had_first_read")
   private boolean hadFirstRead;
   /**
    * First condition of isAvailableOffline; toBookInfo sends it to RBookInfo as 1 or 0.
    */
   @Column("had_purchased_offline")
   private boolean hadPurchasedOffLine;
   @Column("add_to_shelf_type")
   private boolean addToShelfType;
   @Column("book_rating")
   private String bookRating;
   /**
    * toBookInfo sends this to RBookInfo's real-serial flag as 1 or 0.
    */
   @Column("real_serial")
   private boolean realSerial;
   @Column("real_serial_update_time")
   private String realSerialUpdateTime;
   @Column("real_serial_chapter_count")
   private int realSerialChapterCount;
   @Column("last_section_id")
   private String lastSectionId;
   /**
    * getDisplayChapter uses lastReadRealChapter only while this index is above 0.
    */
   @Column("last_section_index")
   private int lastSectionIndex;
   /**
    * Preferred by getDisplayChapter over lastReadChapter when both this value and lastSectionIndex
    * are positive.
    */
   @Column("last_real_chapter")
   private int lastReadRealChapter;
   @Column("section_total_count")
   private int sectionTotalCount;
   @Column("last_chapter_title")
   private String lastChapterTitle;
   @Column("language_code")
   private String languageCode;
   /**
    * Carries a Gson key but no column annotation; toBookInfo forwards it to RBookInfo unchanged.
    */
   @SerializedName("unlock_version")
   private String unlockVersion;
   // Stored with the record for the read-record store (ReadRecordDao merges them like the fields above).
   @Column("auto_unlock")
   private boolean autoUnlock;
   /**
    * Like every column from autoUnlock to allChaptersOpen, this is not a constructor parameter. It
    * starts false and is set here only through its setter or createFromParcel, and equals,
    * hashCode and toString leave it out.
    */
   @Column("notify_on")
   private boolean notifyOn;
   @Column("pinned")
   private boolean pinned;
   @Column("updated")
   private boolean updated;
   @Column("downloaded")
   private boolean downloaded;
   @Column("marked")
   private boolean marked;
   @Column("mark_info")
   private String markInfo;
   @Column("word_count")
   private int wordCount;
   @Column("source_id")
   private int sourceId;
   @Column("free_chapter_count")
   private int freeChapterCount;
   @Column("read_chapter_count")
   private int readChapterCount;
   @Column("category_name")
   private String categoryName;
   @Column("category_id")
   private int categoryId;
   @Column("description")
   private String description;
   @Column("extra")
   private String extra;
   /**
    * Not a constructor parameter, so each constructor leaves the -1 initializer in place until
    * setReadMode runs. createFromParcel always overwrites it with the parcelled value.
    */
   @Column("read_mode")
   private int readMode = -1;
   /**
    * Nullable; the Parcel writes a presence flag and then the value, just after readMode.
    */
   @Column("book_type")
   private Integer bookType;
   @Column("save_lock")
   private int saveLock;
   @Column("update_time")
   private long updateTime;
   @Column("unread_count")
   private int unreadCount;
   @Column("all_chapters_open")
   private boolean allChaptersOpen;
   @Ignore
   private boolean isNativeAd;
   @Ignore
   private boolean isSelected;
   @Ignore
   private boolean isRecord;
   @Ignore
   private boolean isOperationInfo;
   /**
    * In-memory time passed to the constructor or to setLastOperationTime; the masked default is 0.
    */
   @Ignore
   private long mLastOperationTime;
   /**
    * The masked constructor defaults this to -1, as it does mBookCollectionLastBookId,
    * mBookLongSeriesId, audioBookId, mBookLongSeriesLastBookId and mBookLongSeriesEndBookId. The
    * two long-series chapter counts default to 0.
    */
   @Ignore
   private int mBookCollectionId;
   @Ignore
   private int mBookCollectionLastBookId;
   @Ignore
   private String mBookCollectionLastBookName;
   /**
    * Kept by reference from the constructor and the setter, with no copy. The Parcel writes a
    * presence flag, then the size, then each element as an int.
    */
   @Ignore
   private List<Integer> mBookCollectionBookList;
   /**
    * Set by updateFromLongSeries from the series entry, falling back to -1 when that entry yields
    * null.
    */
   @Ignore
   private int mBookLongSeriesId;
   @Ignore
   private int audioBookId;
   @Ignore
   private int mBookLongSeriesLastBookId;
   @Ignore
   private int mBookLongSeriesReadChapter;
   @Ignore
   private int mBookLongSeriesTotalChapters;
   @Ignore
   private int mBookLongSeriesEndBookId;
   /**
    * Nullable. The masked default is Integer 0, and the Parcel writes it with a presence flag.
    */
   @Ignore
   private Integer seriesIndex;
   @Ignore
   private String seriesTag;
   /**
    * Kept by reference. The Parcel carries it with writeStringList and createStringArrayList,
    * which preserve a null list as null.
    */
   @Ignore
   private ArrayList<String> coverUrls;
   /**
    * Has three states: null, TRUE and FALSE. The Parcel keeps all three by writing a presence flag
    * and then 1 or 0, and the masked default is FALSE.
    */
   @Ignore
   private Boolean hasNewBook;
   /**
    * Last constructor field. equals checks it last, hashCode folds it in last, and the Parcel
    * writes it just before the setter-only columns.
    */
   @Ignore
   private int isSupportExpireRead;
   /**
    * Parcelable factory used by Android to rebuild records. createFromParcel must read exactly
    * what writeToParcel wrote, in the same order; one extra or missing read shifts every later
    * value into the wrong field.
    */
   public static final Parcelable.Creator<RBookReadRecord> CREATOR = new Parcelable.Creator<RBookReadRecord>() {
      @Override
      public RBookReadRecord createFromParcel(Parcel parcel) {
         // Fields are read in the same order writeToParcel writes them.
         String recordId = parcel.readString();
         int bookId = parcel.readInt();
         // Booleans travel as ints, so any nonzero value reads back as true.
         boolean bookEnabled = parcel.readInt() != 0;
         String bookName = parcel.readString();
         String bookAuthor = parcel.readString();
         String bookCoverImgUrl = parcel.readString();
         long addRecordTime = parcel.readLong();
         long startRecordTime = parcel.readLong();
         long lastRecordTime = parcel.readLong();
         long totalReadTime = parcel.readLong();
         int lastReadChapter = parcel.readInt();
         int lastReadPage = parcel.readInt();
         int totalFinishTimes = parcel.readInt();
         int lastPagePosition = parcel.readInt();
         float lastReadProgress = parcel.readFloat();
         int lastAvailableChapter = parcel.readInt();
         boolean isInSerial = parcel.readInt() != 0;
         int chapterCount = parcel.readInt();
         boolean onShelf = parcel.readInt() != 0;
         boolean isComplete = parcel.readInt() != 0;
         int totalPage = parcel.readInt();
         boolean isAutoAddToShelf = parcel.readInt() != 0;
         boolean isDelete = parcel.readInt() != 0;
         // The condition reads the presence flag before the value because Java evaluates it first.
         // A flag of 0 means null and no value follows, which matches the branch in writeToParcel.
         Integer hasCopyright = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
         int serialDailyUpdate = parcel.readInt();
         int serialInit = parcel.readInt();
         Integer hasLocker = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
         boolean serialType = parcel.readInt() != 0;
         int serialChapterNum = parcel.readInt();
         int currentSerialChapterNum = parcel.readInt();
         int isRecommended = parcel.readInt();
         boolean bookCheckInit = parcel.readInt() != 0;
         boolean isOpenFromLib = parcel.readInt() != 0;
         boolean isChapterAdLockChecked = parcel.readInt() != 0;
         boolean isReadComplete = parcel.readInt() != 0;
         // The flag is an int while the value is a long, mirroring writeToParcel. Reading the
         // value with readInt would misalign the rest of the Parcel.
         Long expireDate = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
         Integer expireRemaining = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
         String lastReadChapterId = parcel.readString();
         Integer supportOffline = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
         Integer purchaseKeep = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
         boolean hadFirstRead = parcel.readInt() != 0;
         boolean hadPurchasedOffLine = parcel.readInt() != 0;
         boolean addToShelfType = parcel.readInt() != 0;
         String bookRating = parcel.readString();
         boolean realSerial = parcel.readInt() != 0;
         String realSerialUpdateTime = parcel.readString();
         int realSerialChapterCount = parcel.readInt();
         String lastSectionId = parcel.readString();
         int lastSectionIndex = parcel.readInt();
         int lastReadRealChapter = parcel.readInt();
         int sectionTotalCount = parcel.readInt();
         String lastChapterTitle = parcel.readString();
         String languageCode = parcel.readString();
         String unlockVersion = parcel.readString();
         boolean isNativeAd = parcel.readInt() != 0;
         boolean isSelected = parcel.readInt() != 0;
         boolean isRecord = parcel.readInt() != 0;
         boolean isOperationInfo = parcel.readInt() != 0;
         long lastOperationTime = parcel.readLong();
         int bookCollectionId = parcel.readInt();
         int bookCollectionLastBookId = parcel.readInt();
         String bookCollectionLastBookName = parcel.readString();
         List<Integer> bookCollectionBookList;
         // A flag of 0 means the list was null and nothing else was written for it.
         if (parcel.readInt() == 0) {
            bookCollectionBookList = null;
         } else {
            // The size comes before the elements. An empty list arrives as flag 1 and size 0, so
            // it comes back as an empty list rather than null.
            int size = parcel.readInt();
            bookCollectionBookList = new ArrayList<>(size);
            // Reads exactly size ints; for example, size 3 consumes three values, leaving the
            // Parcel positioned at the long-series id.
            for (int i = 0; i != size; i++) {
               bookCollectionBookList.add(Integer.valueOf(parcel.readInt()));
            }
         }
         int bookLongSeriesId = parcel.readInt();
         int audioBookId = parcel.readInt();
         int bookLongSeriesLastBookId = parcel.readInt();
         int bookLongSeriesReadChapter = parcel.readInt();
         int bookLongSeriesTotalChapters = parcel.readInt();
         int bookLongSeriesEndBookId = parcel.readInt();
         Integer seriesIndex = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
         String seriesTag = parcel.readString();
         // The string list is read in one call, matching writeStringList; a null list comes back
         // as null.
         ArrayList<String> coverUrls = parcel.createStringArrayList();
         // Two ints are read for a present value: the flag, then 1 or 0. For example, a flag of 1
         // followed by 0 gives Boolean.FALSE, and a flag of 0 alone gives null.
         Boolean hasNewBook = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
         int isSupportExpireRead = parcel.readInt();
         // Rebuilds the constructor fields first. The columns that follow have no constructor
         // parameter, so they are restored through setters, and they sit after isSupportExpireRead
         // in the Parcel for the same reason.
         RBookReadRecord record = new RBookReadRecord(recordId, bookId, bookEnabled, bookName, bookAuthor, bookCoverImgUrl,
                 addRecordTime, startRecordTime, lastRecordTime, totalReadTime, lastReadChapter, lastReadPage,
                 totalFinishTimes, lastPagePosition, lastReadProgress, lastAvailableChapter, isInSerial, chapterCount,
                 onShelf, isComplete, totalPage, isAutoAddToShelf, isDelete, hasCopyright, serialDailyUpdate,
                 serialInit, hasLocker, serialType, serialChapterNum, currentSerialChapterNum, isRecommended,
                 bookCheckInit, isOpenFromLib, isChapterAdLockChecked, isReadComplete, expireDate, expireRemaining,
                 lastReadChapterId, supportOffline, purchaseKeep, hadFirstRead, hadPurchasedOffLine, addToShelfType,
                 bookRating, realSerial, realSerialUpdateTime, realSerialChapterCount, lastSectionId,
                 lastSectionIndex, lastReadRealChapter, sectionTotalCount, lastChapterTitle, languageCode,
                 unlockVersion, isNativeAd, isSelected, isRecord, isOperationInfo, lastOperationTime,
                 bookCollectionId, bookCollectionLastBookId, bookCollectionLastBookName, bookCollectionBookList,
                 bookLongSeriesId, audioBookId, bookLongSeriesLastBookId, bookLongSeriesReadChapter,
                 bookLongSeriesTotalChapters, bookLongSeriesEndBookId, seriesIndex, seriesTag, coverUrls,
                 hasNewBook, isSupportExpireRead);
         // These setter reads must keep the order of the matching writes at the end of
         // writeToParcel, starting with autoUnlock.
         record.setAutoUnlock(parcel.readInt() != 0);
         record.setNotifyOn(parcel.readInt() != 0);
         record.setPinned(parcel.readInt() != 0);
         record.setUpdated(parcel.readInt() != 0);
         record.setDownloaded(parcel.readInt() != 0);
         record.setMarked(parcel.readInt() != 0);
         record.setMarkInfo(parcel.readString());
         record.setWordCount(parcel.readInt());
         record.setSourceId(parcel.readInt());
         record.setFreeChapterCount(parcel.readInt());
         record.setReadChapterCount(parcel.readInt());
         record.setCategoryName(parcel.readString());
         record.setCategoryId(parcel.readInt());
         record.setDescription(parcel.readString());
         record.setExtra(parcel.readString());
         // Replaces the -1 initializer with the parcelled value, which writeToParcel always
         // writes, -1 included.
         record.setReadMode(parcel.readInt());
         // Flag-then-value, like the other nullable Integers; a flag of 0 restores bookType as
         // null.
         record.setBookType(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
         record.setSaveLock(parcel.readInt());
         record.setUpdateTime(parcel.readLong());
         record.setUnreadCount(parcel.readInt());
         record.setAllChaptersOpen(parcel.readInt() != 0);
         return record;
      }

      @Override
      public RBookReadRecord[] newArray(int size) {
         // Returns an array of the requested size with every slot null, for Parcel array reads.
         return new RBookReadRecord[size];
      }
   };

   /**
    * Assigns every constructor field straight from its argument, with no checks and no defaults.
    * Lists are stored by reference, so later changes to the caller's list show through this
    * record. The setter-only columns keep Java's zero values, apart from readMode, which keeps its
    * -1 initializer.
    */
   public RBookReadRecord(String recordId, int bookId, boolean bookEnabled, String bookName, String bookAuthor, String bookCoverImgUrl, long addRecordTime, long startRecordTime, long lastRecordTime, long totalReadTime, int lastReadChapter, int lastReadPage, int totalFinishTimes, int lastPagePosition, float lastReadProgress, int lastAvailableChapter, boolean isInSerial, int chapterCount, boolean onShelf, boolean isComplete, int totalPage, boolean isAutoAddToShelf, boolean isDelete, Integer hasCopyright, int serialDailyUpdate, int serialInit, Integer hasLocker, boolean serialType, int serialChapterNum, int currentSerialChapterNum, int isRecommended, boolean bookCheckInit, boolean isOpenFromLib, boolean isChapterAdLockChecked, boolean isReadComplete, Long expireDate, Integer expireRemaining, String lastReadChapterId, Integer supportOffline, Integer purchaseKeep, boolean hadFirstRead, boolean hadPurchasedOffLine, boolean addToShelfType, String bookRating, boolean realSerial, String realSerialUpdateTime, int realSerialChapterCount, String lastSectionId, int lastSectionIndex, int lastReadRealChapter, int sectionTotalCount, String lastChapterTitle, String languageCode, String unlockVersion, boolean isNativeAd, boolean isSelected, boolean isRecord, boolean isOperationInfo, long mLastOperationTime, int mBookCollectionId, int mBookCollectionLastBookId, String mBookCollectionLastBookName, List<Integer> mBookCollectionBookList, int mBookLongSeriesId, int audioBookId, int mBookLongSeriesLastBookId, int mBookLongSeriesReadChapter, int mBookLongSeriesTotalChapters, int mBookLongSeriesEndBookId, Integer seriesIndex, String seriesTag, ArrayList<String> coverUrls, Boolean hasNewBook, int isSupportExpireRead) {
      this.recordId = recordId;
      this.bookId = bookId;
      this.bookEnabled = bookEnabled;
      this.bookName = bookName;
      this.bookAuthor = bookAuthor;
      this.bookCoverImgUrl = bookCoverImgUrl;
      this.addRecordTime = addRecordTime;
      this.startRecordTime = startRecordTime;
      this.lastRecordTime = lastRecordTime;
      this.totalReadTime = totalReadTime;
      this.lastReadChapter = lastReadChapter;
      this.lastReadPage = lastReadPage;
      this.totalFinishTimes = totalFinishTimes;
      this.lastPagePosition = lastPagePosition;
      this.lastReadProgress = lastReadProgress;
      this.lastAvailableChapter = lastAvailableChapter;
      this.isInSerial = isInSerial;
      this.chapterCount = chapterCount;
      this.onShelf = onShelf;
      this.isComplete = isComplete;
      this.totalPage = totalPage;
      this.isAutoAddToShelf = isAutoAddToShelf;
      this.isDelete = isDelete;
      this.hasCopyright = hasCopyright;
      this.serialDailyUpdate = serialDailyUpdate;
      this.serialInit = serialInit;
      this.hasLocker = hasLocker;
      this.serialType = serialType;
      this.serialChapterNum = serialChapterNum;
      this.currentSerialChapterNum = currentSerialChapterNum;
      this.isRecommended = isRecommended;
      this.bookCheckInit = bookCheckInit;
      this.isOpenFromLib = isOpenFromLib;
      this.isChapterAdLockChecked = isChapterAdLockChecked;
      this.isReadComplete = isReadComplete;
      this.expireDate = expireDate;
      this.expireRemaining = expireRemaining;
      this.lastReadChapterId = lastReadChapterId;
      this.supportOffline = supportOffline;
      this.purchaseKeep = purchaseKeep;
      this.hadFirstRead = hadFirstRead;
      this.hadPurchasedOffLine = hadPurchasedOffLine;
      this.addToShelfType = addToShelfType;
      this.bookRating = bookRating;
      this.realSerial = realSerial;
      this.realSerialUpdateTime = realSerialUpdateTime;
      this.realSerialChapterCount = realSerialChapterCount;
      this.lastSectionId = lastSectionId;
      this.lastSectionIndex = lastSectionIndex;
      this.lastReadRealChapter = lastReadRealChapter;
      this.sectionTotalCount = sectionTotalCount;
      this.lastChapterTitle = lastChapterTitle;
      this.languageCode = languageCode;
      this.unlockVersion = unlockVersion;
      this.isNativeAd = isNativeAd;
      this.isSelected = isSelected;
      this.isRecord = isRecord;
      this.isOperationInfo = isOperationInfo;
      this.mLastOperationTime = mLastOperationTime;
      this.mBookCollectionId = mBookCollectionId;
      this.mBookCollectionLastBookId = mBookCollectionLastBookId;
      this.mBookCollectionLastBookName = mBookCollectionLastBookName;
      this.mBookCollectionBookList = mBookCollectionBookList;
      this.mBookLongSeriesId = mBookLongSeriesId;
      this.audioBookId = audioBookId;
      this.mBookLongSeriesLastBookId = mBookLongSeriesLastBookId;
      this.mBookLongSeriesReadChapter = mBookLongSeriesReadChapter;
      this.mBookLongSeriesTotalChapters = mBookLongSeriesTotalChapters;
      this.mBookLongSeriesEndBookId = mBookLongSeriesEndBookId;
      this.seriesIndex = seriesIndex;
      this.seriesTag = seriesTag;
      this.coverUrls = coverUrls;
      this.hasNewBook = hasNewBook;
      this.isSupportExpireRead = isSupportExpireRead;
   }

   /** A record of the book under recordId with every other field at its default, as the Kotlin bean's (recordId, bookId) form gave. */
   public RBookReadRecord(String recordId, int bookId) {
      // Mask -4 has every bit set except 0x1 and 0x2, so recordId and bookId pass through as
      // given. Mask -1 sets all 32 bits of the second mask, and 1023 (0x3FF) sets the ten bits the
      // third mask tests, so the other 72 fields take their defaults. For example, bookEnabled
      // becomes true, lastAvailableChapter 5, and the collection and series ids -1.
      this(recordId, bookId, false, null, null, null, 0L, 0L, 0L, 0L, 0, 0, 0, 0, 0f, 0, false, 0, false, false, 0, false, false, null, 0, 0, null, false, 0, 0, 0, false, false, false, false, null, null, null, null, null, false, false, false, null, false, null, 0, null, 0, 0, 0, null, null, null, false, false, false, false, 0L, 0, 0, null, null, 0, 0, 0, 0, 0, 0, null, null, null, null, 0, -4, -1, 1023, null);
   }

   // Default-arguments constructor: every bit set in the masks replaces the matching argument with its default value.
   public RBookReadRecord(String recordId, int bookId, boolean bookEnabled, String bookName, String bookAuthor, String bookCoverImgUrl, long addRecordTime, long startRecordTime, long lastRecordTime, long totalReadTime, int lastReadChapter, int lastReadPage, int totalFinishTimes, int lastPagePosition, float lastReadProgress, int lastAvailableChapter, boolean isInSerial, int chapterCount, boolean onShelf, boolean isComplete, int totalPage, boolean isAutoAddToShelf, boolean isDelete, Integer hasCopyright, int serialDailyUpdate, int serialInit, Integer hasLocker, boolean serialType, int serialChapterNum, int currentSerialChapterNum, int isRecommended, boolean bookCheckInit, boolean isOpenFromLib, boolean isChapterAdLockChecked, boolean isReadComplete, Long expireDate, Integer expireRemaining, String lastReadChapterId, Integer supportOffline, Integer purchaseKeep, boolean hadFirstRead, boolean hadPurchasedOffLine, boolean addToShelfType, String bookRating, boolean realSerial, String realSerialUpdateTime, int realSerialChapterCount, String lastSectionId, int lastSectionIndex, int lastReadRealChapter, int sectionTotalCount, String lastChapterTitle, String languageCode, String unlockVersion, boolean isNativeAd, boolean isSelected, boolean isRecord, boolean isOperationInfo, long mLastOperationTime, int mBookCollectionId, int mBookCollectionLastBookId, String mBookCollectionLastBookName, List<Integer> mBookCollectionBookList, int mBookLongSeriesId, int audioBookId, int mBookLongSeriesLastBookId, int mBookLongSeriesReadChapter, int mBookLongSeriesTotalChapters, int mBookLongSeriesEndBookId, Integer seriesIndex, String seriesTag, ArrayList<String> coverUrls, Boolean hasNewBook, int isSupportExpireRead, int defaultsMask0, int defaultsMask1, int defaultsMask2, DefaultConstructorMarker marker) {
      // Bit n of defaultsMask0 covers parameter n, counting recordId as 0. defaultsMask1 covers
      // the next 32 parameters and defaultsMask2 the last ten. Bit 0x1 of the first mask is never
      // tested, so recordId always passes through. For example, mask0 = 0x0A with the other masks
      // at 0 resets only bookId to 0 and bookName to null. The marker argument is never read.
      this(recordId,
              (defaultsMask0 & 0x2) != 0 ? 0 : bookId,
              (defaultsMask0 & 0x4) != 0 ? true : bookEnabled,
              (defaultsMask0 & 0x8) != 0 ? null : bookName,
              (defaultsMask0 & 0x10) != 0 ? null : bookAuthor,
              (defaultsMask0 & 0x20) != 0 ? null : bookCoverImgUrl,
              (defaultsMask0 & 0x40) != 0 ? 0L : addRecordTime,
              (defaultsMask0 & 0x80) != 0 ? 0L : startRecordTime,
              (defaultsMask0 & 0x100) != 0 ? 0L : lastRecordTime,
              (defaultsMask0 & 0x200) != 0 ? 0L : totalReadTime,
              (defaultsMask0 & 0x400) != 0 ? 0 : lastReadChapter,
              (defaultsMask0 & 0x800) != 0 ? 0 : lastReadPage,
              (defaultsMask0 & 0x1000) != 0 ? 0 : totalFinishTimes,
              (defaultsMask0 & 0x2000) != 0 ? 0 : lastPagePosition,
              (defaultsMask0 & 0x4000) != 0 ? 0.0F : lastReadProgress,
              (defaultsMask0 & 0x8000) != 0 ? 5 : lastAvailableChapter,
              (defaultsMask0 & 0x10000) != 0 ? false : isInSerial,
              (defaultsMask0 & 0x20000) != 0 ? 0 : chapterCount,
              (defaultsMask0 & 0x40000) != 0 ? false : onShelf,
              (defaultsMask0 & 0x80000) != 0 ? false : isComplete,
              (defaultsMask0 & 0x100000) != 0 ? 0 : totalPage,
              (defaultsMask0 & 0x200000) != 0 ? false : isAutoAddToShelf,
              (defaultsMask0 & 0x400000) != 0 ? false : isDelete,
              (defaultsMask0 & 0x800000) != 0 ? Integer.valueOf(0) : hasCopyright,
              (defaultsMask0 & 0x1000000) != 0 ? 0 : serialDailyUpdate,
              (defaultsMask0 & 0x2000000) != 0 ? 0 : serialInit,
              (defaultsMask0 & 0x4000000) != 0 ? Integer.valueOf(0) : hasLocker,
              (defaultsMask0 & 0x8000000) != 0 ? false : serialType,
              (defaultsMask0 & 0x10000000) != 0 ? 0 : serialChapterNum,
              (defaultsMask0 & 0x20000000) != 0 ? 0 : currentSerialChapterNum,
              (defaultsMask0 & 0x40000000) != 0 ? 0 : isRecommended,
              (defaultsMask0 & 0x80000000) != 0 ? false : bookCheckInit,
              (defaultsMask1 & 0x1) != 0 ? false : isOpenFromLib,
              (defaultsMask1 & 0x2) != 0 ? false : isChapterAdLockChecked,
              (defaultsMask1 & 0x4) != 0 ? false : isReadComplete,
              (defaultsMask1 & 0x8) != 0 ? null : expireDate,
              (defaultsMask1 & 0x10) != 0 ? Integer.valueOf(0) : expireRemaining,
              (defaultsMask1 & 0x20) != 0 ? "" : lastReadChapterId,
              (defaultsMask1 & 0x40) != 0 ? Integer.valueOf(0) : supportOffline,
              (defaultsMask1 & 0x80) != 0 ? Integer.valueOf(0) : purchaseKeep,
              (defaultsMask1 & 0x100) != 0 ? false : hadFirstRead,
              (defaultsMask1 & 0x200) != 0 ? false : hadPurchasedOffLine,
              (defaultsMask1 & 0x400) != 0 ? false : addToShelfType,
              (defaultsMask1 & 0x800) != 0 ? null : bookRating,
              (defaultsMask1 & 0x1000) != 0 ? false : realSerial,
              (defaultsMask1 & 0x2000) != 0 ? null : realSerialUpdateTime,
              (defaultsMask1 & 0x4000) != 0 ? 0 : realSerialChapterCount,
              (defaultsMask1 & 0x8000) != 0 ? null : lastSectionId,
              (defaultsMask1 & 0x10000) != 0 ? 0 : lastSectionIndex,
              (defaultsMask1 & 0x20000) != 0 ? 0 : lastReadRealChapter,
              (defaultsMask1 & 0x40000) != 0 ? 0 : sectionTotalCount,
              (defaultsMask1 & 0x80000) != 0 ? null : lastChapterTitle,
              (defaultsMask1 & 0x100000) != 0 ? null : languageCode,
              (defaultsMask1 & 0x200000) != 0 ? null : unlockVersion,
              (defaultsMask1 & 0x400000) != 0 ? false : isNativeAd,
              (defaultsMask1 & 0x800000) != 0 ? false : isSelected,
              (defaultsMask1 & 0x1000000) != 0 ? false : isRecord,
              (defaultsMask1 & 0x2000000) != 0 ? false : isOperationInfo,
              (defaultsMask1 & 0x4000000) != 0 ? 0L : mLastOperationTime,
              (defaultsMask1 & 0x8000000) != 0 ? -1 : mBookCollectionId,
              (defaultsMask1 & 0x10000000) != 0 ? -1 : mBookCollectionLastBookId,
              (defaultsMask1 & 0x20000000) != 0 ? null : mBookCollectionLastBookName,
              (defaultsMask1 & 0x40000000) != 0 ? null : mBookCollectionBookList,
              (defaultsMask1 & 0x80000000) != 0 ? -1 : mBookLongSeriesId,
              (defaultsMask2 & 0x1) != 0 ? -1 : audioBookId,
              (defaultsMask2 & 0x2) != 0 ? -1 : mBookLongSeriesLastBookId,
              (defaultsMask2 & 0x4) != 0 ? 0 : mBookLongSeriesReadChapter,
              (defaultsMask2 & 0x8) != 0 ? 0 : mBookLongSeriesTotalChapters,
              (defaultsMask2 & 0x10) != 0 ? -1 : mBookLongSeriesEndBookId,
              (defaultsMask2 & 0x20) != 0 ? Integer.valueOf(0) : seriesIndex,
              (defaultsMask2 & 0x40) != 0 ? null : seriesTag,
              (defaultsMask2 & 0x80) != 0 ? null : coverUrls,
              (defaultsMask2 & 0x100) != 0 ? Boolean.FALSE : hasNewBook,
              (defaultsMask2 & 0x200) != 0 ? 0 : isSupportExpireRead);
   }

   public final int getBookId() {
      return this.bookId;
   }

   public final void setBookId(int bookId) {
      this.bookId = bookId;
   }

   public final void setBookEnabled(boolean bookEnabled) {
      this.bookEnabled = bookEnabled;
   }

   public final String getBookName() {
      return this.bookName;
   }

   public final void setBookName(String bookName) {
      this.bookName = bookName;
   }

   public final void setBookAuthor(String bookAuthor) {
      this.bookAuthor = bookAuthor;
   }

   public final String getBookAuthor() {
      return this.bookAuthor;
   }

   public final String getBookCoverImgUrl() {
      return this.bookCoverImgUrl;
   }

   public final void setBookCoverImgUrl(String bookCoverImgUrl) {
      this.bookCoverImgUrl = bookCoverImgUrl;
   }

   public final void setAddRecordTime(long addRecordTime) {
      this.addRecordTime = addRecordTime;
   }

   public final long getAddRecordTime() {
      return this.addRecordTime;
   }

   public final void setStartRecordTime(long startRecordTime) {
      this.startRecordTime = startRecordTime;
   }

   public final long getStartRecordTime() {
      return this.startRecordTime;
   }

   public final void setLastRecordTime(long lastRecordTime) {
      this.lastRecordTime = lastRecordTime;
   }

   public final long getLastRecordTime() {
      return this.lastRecordTime;
   }

   public final void setTotalReadTime(long totalReadTime) {
      this.totalReadTime = totalReadTime;
   }

   public final long getTotalReadTime() {
      return this.totalReadTime;
   }

   public final void setLastReadChapter(int lastReadChapter) {
      this.lastReadChapter = lastReadChapter;
   }

   public final int getLastReadChapter() {
      return this.lastReadChapter;
   }

   public final void setLastReadPage(int lastReadPage) {
      this.lastReadPage = lastReadPage;
   }

   public final int getLastReadPage() {
      return this.lastReadPage;
   }

   public final void setTotalFinishTimes(int totalFinishTimes) {
      this.totalFinishTimes = totalFinishTimes;
   }

   public final int getTotalFinishTimes() {
      return this.totalFinishTimes;
   }

   public final void setLastPagePosition(int lastPagePosition) {
      this.lastPagePosition = lastPagePosition;
   }

   public final int getLastPagePosition() {
      return this.lastPagePosition;
   }

   public final float getLastReadProgress() {
      return this.lastReadProgress;
   }

   public final void setLastReadProgress(float lastReadProgress) {
      this.lastReadProgress = lastReadProgress;
   }

   public final int getLastAvailableChapter() {
      return this.lastAvailableChapter;
   }

   public final void setLastAvailableChapter(int lastAvailableChapter) {
      this.lastAvailableChapter = lastAvailableChapter;
   }

   public final boolean isInSerial() {
      return this.isInSerial;
   }

   public final void setInSerial(boolean isInSerial) {
      this.isInSerial = isInSerial;
   }

   public final int getChapterCount() {
      return this.chapterCount;
   }

   public final void setChapterCount(int chapterCount) {
      this.chapterCount = chapterCount;
   }

   public final boolean isOnShelf() {
      return this.onShelf;
   }

   public final void setOnShelf(boolean onShelf) {
      this.onShelf = onShelf;
   }

   public final boolean isComplete() {
      return this.isComplete;
   }

   public final void setComplete(boolean isComplete) {
      this.isComplete = isComplete;
   }

   public final int getTotalPage() {
      return this.totalPage;
   }

   public final void setTotalPage(int totalPage) {
      this.totalPage = totalPage;
   }

   public final boolean isAutoAddToShelf() {
      return this.isAutoAddToShelf;
   }

   public final void setAutoAddToShelf(boolean isAutoAddToShelf) {
      this.isAutoAddToShelf = isAutoAddToShelf;
   }

   public final boolean isDelete() {
      return this.isDelete;
   }

   public final void setDelete(boolean isDelete) {
      this.isDelete = isDelete;
   }

   public final void setHasCopyright(Integer hasCopyright) {
      this.hasCopyright = hasCopyright;
   }

   public final int getSerialDailyUpdate() {
      return this.serialDailyUpdate;
   }

   public final void setSerialDailyUpdate(int serialDailyUpdate) {
      this.serialDailyUpdate = serialDailyUpdate;
   }

   public final int getSerialInit() {
      return this.serialInit;
   }

   public final void setSerialInit(int serialInit) {
      this.serialInit = serialInit;
   }

   public final void setHasLocker(Integer hasLocker) {
      this.hasLocker = hasLocker;
   }

   public final boolean isSerialType() {
      return this.serialType;
   }

   public final void setSerialType(boolean serialType) {
      this.serialType = serialType;
   }

   public final int getSerialChapterNum() {
      return this.serialChapterNum;
   }

   public final void setSerialChapterNum(int serialChapterNum) {
      this.serialChapterNum = serialChapterNum;
   }

   public final int getCurrentSerialChapterNum() {
      return this.currentSerialChapterNum;
   }

   public final void setCurrentSerialChapterNum(int currentSerialChapterNum) {
      this.currentSerialChapterNum = currentSerialChapterNum;
   }

   /**
    * Stores the raw int; nothing here restricts it to 0 or 1.
    */
   public final void setRecommended(int isRecommended) {
      this.isRecommended = isRecommended;
   }

   public final int getRecommended() {
      return this.isRecommended;
   }

   public final boolean isBookCheckInit() {
      return this.bookCheckInit;
   }

   public final void setBookCheckInit(boolean bookCheckInit) {
      this.bookCheckInit = bookCheckInit;
   }

   public final boolean isOpenFromLib() {
      return this.isOpenFromLib;
   }

   public final void setOpenFromLib(boolean isOpenFromLib) {
      this.isOpenFromLib = isOpenFromLib;
   }

   public final void setChapterAdLockChecked(boolean isChapterAdLockChecked) {
      this.isChapterAdLockChecked = isChapterAdLockChecked;
   }

   public final boolean isChapterAdLockChecked() {
      return this.isChapterAdLockChecked;
   }

   public final boolean isReadComplete() {
      return this.isReadComplete;
   }

   public final void setReadComplete(boolean isReadComplete) {
      this.isReadComplete = isReadComplete;
   }

   public final void setExpireDate(Long expireDate) {
      this.expireDate = expireDate;
   }

   /**
    * May return null when no expiry was set; callers that unbox it to a long must check first or
    * get a NullPointerException.
    */
   public final Long getExpireDate() {
      return this.expireDate;
   }

   public final void setExpireRemaining(Integer expireRemaining) {
      this.expireRemaining = expireRemaining;
   }

   /**
    * May be null when passed in or set that way; unboxing a null result throws.
    */
   public final Integer getExpireRemaining() {
      return this.expireRemaining;
   }

   public final void setLastReadChapterId(String lastReadChapterId) {
      this.lastReadChapterId = lastReadChapterId;
   }

   public final String getLastReadChapterId() {
      return this.lastReadChapterId;
   }

   public final String getUnlockVersion() {
      return this.unlockVersion;
   }

   public final void setUnlockVersion(String unlockVersion) {
      this.unlockVersion = unlockVersion;
   }

   public final void setSupportOffline(Integer supportOffline) {
      this.supportOffline = supportOffline;
   }

   /**
    * Nullable; unboxing a null result throws.
    */
   public final Integer getPurchaseKeep() {
      return this.purchaseKeep;
   }

   public final void setPurchaseKeep(Integer purchaseKeep) {
      this.purchaseKeep = purchaseKeep;
   }

   public final boolean isHadFirstRead() {
      return this.hadFirstRead;
   }

   public final void setHadFirstRead(boolean hadFirstRead) {
      this.hadFirstRead = hadFirstRead;
   }

   public final void setHadPurchasedOffLine(boolean hadPurchasedOffLine) {
      this.hadPurchasedOffLine = hadPurchasedOffLine;
   }

   public final boolean isHadPurchasedOffLine() {
      return this.hadPurchasedOffLine;
   }

   public final void setAddToShelfType(boolean addToShelfType) {
      this.addToShelfType = addToShelfType;
   }

   public final boolean isAddToShelfType() {
      return this.addToShelfType;
   }

   public final String getBookRating() {
      return this.bookRating;
   }

   public final void setBookRating(String bookRating) {
      this.bookRating = bookRating;
   }

   public final void setRealSerial(boolean realSerial) {
      this.realSerial = realSerial;
   }

   public final boolean isRealSerial() {
      return this.realSerial;
   }

   public final void setRealSerialUpdateTime(String realSerialUpdateTime) {
      this.realSerialUpdateTime = realSerialUpdateTime;
   }

   public final String getRealSerialUpdateTime() {
      return this.realSerialUpdateTime;
   }

   public final void setRealSerialChapterCount(int realSerialChapterCount) {
      this.realSerialChapterCount = realSerialChapterCount;
   }

   public final int getRealSerialChapterCount() {
      return this.realSerialChapterCount;
   }

   public final String getLastSectionId() {
      return this.lastSectionId;
   }

   public final void setLastSectionId(String lastSectionId) {
      this.lastSectionId = lastSectionId;
   }

   public final void setLastSectionIndex(int lastSectionIndex) {
      this.lastSectionIndex = lastSectionIndex;
   }

   public final int getLastSectionIndex() {
      return this.lastSectionIndex;
   }

   public final void setLastReadRealChapter(int lastReadRealChapter) {
      this.lastReadRealChapter = lastReadRealChapter;
   }

   public final int getLastReadRealChapter() {
      return this.lastReadRealChapter;
   }

   public final void setSectionTotalCount(int sectionTotalCount) {
      this.sectionTotalCount = sectionTotalCount;
   }

   public final int getSectionTotalCount() {
      return this.sectionTotalCount;
   }

   public final String getLastChapterTitle() {
      return this.lastChapterTitle;
   }

   public final void setLastChapterTitle(String lastChapterTitle) {
      this.lastChapterTitle = lastChapterTitle;
   }

   public final void setLanguageCode(String languageCode) {
      this.languageCode = languageCode;
   }

   public final String getLanguageCode() {
      return this.languageCode;
   }

   public final void setSelected(boolean isSelected) {
      this.isSelected = isSelected;
   }

   public final boolean isSelected() {
      return this.isSelected;
   }

   public final void setRecord(boolean isRecord) {
      this.isRecord = isRecord;
   }

   public final boolean isRecord() {
      return this.isRecord;
   }

   public final boolean isOperationInfo() {
      return this.isOperationInfo;
   }

   public final void setLastOperationTime(long lastOperationTime) {
      this.mLastOperationTime = lastOperationTime;
   }

   public final long getLastOperationTime() {
      return this.mLastOperationTime;
   }

   public final void setBookCollectionId(int bookCollectionId) {
      this.mBookCollectionId = bookCollectionId;
   }

   public final int getBookCollectionId() {
      return this.mBookCollectionId;
   }

   public final void setBookCollectionLastBookId(int bookCollectionLastBookId) {
      this.mBookCollectionLastBookId = bookCollectionLastBookId;
   }

   public final int getBookCollectionLastBookId() {
      return this.mBookCollectionLastBookId;
   }

   public final String getBookCollectionLastBookName() {
      return this.mBookCollectionLastBookName;
   }

   public final void setBookCollectionLastBookName(String bookCollectionLastBookName) {
      this.mBookCollectionLastBookName = bookCollectionLastBookName;
   }

   public final void setBookCollectionBookList(List<Integer> bookCollectionBookList) {
      this.mBookCollectionBookList = bookCollectionBookList;
   }

   /**
    * Returns the stored list itself, possibly null, so changes made through it alter this record
    * and its hashCode.
    */
   public final List<Integer> getBookCollectionBookList() {
      return this.mBookCollectionBookList;
   }

   public final void setBookLongSeriesId(int bookLongSeriesId) {
      this.mBookLongSeriesId = bookLongSeriesId;
   }

   public final int getBookLongSeriesId() {
      return this.mBookLongSeriesId;
   }

   public final void setAudioBookId(int audioBookId) {
      this.audioBookId = audioBookId;
   }

   public final int getAudioBookId() {
      return this.audioBookId;
   }

   public final void setBookLongSeriesLastBookId(int bookLongSeriesLastBookId) {
      this.mBookLongSeriesLastBookId = bookLongSeriesLastBookId;
   }

   public final int getBookLongSeriesLastBookId() {
      return this.mBookLongSeriesLastBookId;
   }

   public final void setBookLongSeriesReadChapter(int bookLongSeriesReadChapter) {
      this.mBookLongSeriesReadChapter = bookLongSeriesReadChapter;
   }

   public final int getBookLongSeriesReadChapter() {
      return this.mBookLongSeriesReadChapter;
   }

   public final void setBookLongSeriesTotalChapters(int bookLongSeriesTotalChapters) {
      this.mBookLongSeriesTotalChapters = bookLongSeriesTotalChapters;
   }

   public final int getBookLongSeriesTotalChapters() {
      return this.mBookLongSeriesTotalChapters;
   }

   public final int getBookLongSeriesEndBookId() {
      return this.mBookLongSeriesEndBookId;
   }

   public final void setBookLongSeriesEndBookId(int bookLongSeriesEndBookId) {
      this.mBookLongSeriesEndBookId = bookLongSeriesEndBookId;
   }

   public final void setSeriesIndex(Integer seriesIndex) {
      this.seriesIndex = seriesIndex;
   }

   /**
    * Nullable; the masked constructor supplies 0 instead of null.
    */
   public final Integer getSeriesIndex() {
      return this.seriesIndex;
   }

   public final String getSeriesTag() {
      return this.seriesTag;
   }

   public final void setSeriesTag(String seriesTag) {
      this.seriesTag = seriesTag;
   }

   public final void setCoverUrls(ArrayList<String> coverUrls) {
      this.coverUrls = coverUrls;
   }

   /**
    * Returns the stored list itself, possibly null; changes made through it alter this record.
    */
   public final ArrayList<String> getCoverUrls() {
      return this.coverUrls;
   }

   public final void setHasNewBook(Boolean hasNewBook) {
      this.hasNewBook = hasNewBook;
   }

   /**
    * May return null as well as TRUE or FALSE; callers should not unbox it without a check.
    */
   public final Boolean getHasNewBook() {
      return this.hasNewBook;
   }

   // Prefers the real chapter number when the record points into a section.
   public final int getDisplayChapter() {
      int chapter;
      // Both values must be positive. With lastReadRealChapter 12 and lastSectionIndex 3 the
      // result is 12. With lastSectionIndex 0 it falls back to lastReadChapter, even though
      // lastReadRealChapter is 12.
      if (this.lastReadRealChapter > 0 && this.lastSectionIndex > 0) {
         chapter = this.lastReadRealChapter;
      } else {
         chapter = this.lastReadChapter;
      }

      return chapter;
   }

   /**
    * True only while the record shows no movement: progress not above 0, chapter and page at 1 or
    * below, and hadFirstRead false. For chapter 1, page 1, progress 0 and no first read it returns
    * true; moving to page 2 or setting hadFirstRead makes it false. A NaN progress passes the
    * first test, because NaN > 0 is false.
    */
   public final boolean isFreshRecord() {
      return !(this.lastReadProgress > 0.0F) && this.lastReadChapter <= 1 && this.lastReadPage <= 1 && !this.hadFirstRead;
   }

   // Derives the last read page from the progress fraction when no page is stored.
   public final void estimateLastReadPage() {
      // Runs only when no page is stored, totalPage is positive and progress lies in (0, 1];
      // otherwise the fields stay as they are. With totalPage 200 and progress 0.25 the page
      // becomes 50. With totalPage 3 and progress 0.5 the cast truncates 1.5 to 1, and progress
      // 1.0 gives totalPage itself.
      if (this.lastReadPage <= 0 && this.totalPage > 0 && this.lastReadProgress > 0.0D && this.lastReadProgress <= 1.0F) {
         this.lastReadPage = (int)((float)this.totalPage * this.lastReadProgress);
      }

   }

   public final boolean isAutoUnlock() {
      return this.autoUnlock;
   }

   public final void setAutoUnlock(boolean autoUnlock) {
      this.autoUnlock = autoUnlock;
   }

   public final boolean isNotifyOn() {
      return this.notifyOn;
   }

   public final void setNotifyOn(boolean notifyOn) {
      this.notifyOn = notifyOn;
   }

   public final boolean isPinned() {
      return this.pinned;
   }

   public final void setPinned(boolean pinned) {
      this.pinned = pinned;
   }

   public final boolean isUpdated() {
      return this.updated;
   }

   public final void setUpdated(boolean updated) {
      this.updated = updated;
   }

   public final boolean isDownloaded() {
      return this.downloaded;
   }

   public final void setDownloaded(boolean downloaded) {
      this.downloaded = downloaded;
   }

   public final boolean isMarked() {
      return this.marked;
   }

   public final void setMarked(boolean marked) {
      this.marked = marked;
   }

   public final String getMarkInfo() {
      return this.markInfo;
   }

   public final void setMarkInfo(String markInfo) {
      this.markInfo = markInfo;
   }

   public final int getWordCount() {
      return this.wordCount;
   }

   public final void setWordCount(int wordCount) {
      this.wordCount = wordCount;
   }

   public final int getSourceId() {
      return this.sourceId;
   }

   public final void setSourceId(int sourceId) {
      this.sourceId = sourceId;
   }

   public final int getFreeChapterCount() {
      return this.freeChapterCount;
   }

   public final void setFreeChapterCount(int freeChapterCount) {
      this.freeChapterCount = freeChapterCount;
   }

   public final int getReadChapterCount() {
      return this.readChapterCount;
   }

   public final void setReadChapterCount(int readChapterCount) {
      this.readChapterCount = readChapterCount;
   }

   public final String getCategoryName() {
      return this.categoryName;
   }

   public final void setCategoryName(String categoryName) {
      this.categoryName = categoryName;
   }

   public final int getCategoryId() {
      return this.categoryId;
   }

   public final void setCategoryId(int categoryId) {
      this.categoryId = categoryId;
   }

   public final String getDescription() {
      return this.description;
   }

   public final void setDescription(String description) {
      this.description = description;
   }

   public final String getExtra() {
      return this.extra;
   }

   public final void setExtra(String extra) {
      this.extra = extra;
   }

   /**
    * Returns -1 until a value is set, because the field initializer is the only default.
    */
   public final int getReadMode() {
      return this.readMode;
   }

   public final void setReadMode(int readMode) {
      this.readMode = readMode;
   }

   /**
    * Nullable, and no constructor sets it, so it stays null until setBookType or createFromParcel
    * gives it a value.
    */
   public final Integer getBookType() {
      return this.bookType;
   }

   public final void setBookType(Integer bookType) {
      this.bookType = bookType;
   }

   public final int getSaveLock() {
      return this.saveLock;
   }

   public final void setSaveLock(int saveLock) {
      this.saveLock = saveLock;
   }

   public final long getUpdateTime() {
      return this.updateTime;
   }

   public final void setUpdateTime(long updateTime) {
      this.updateTime = updateTime;
   }

   public final int getUnreadCount() {
      return this.unreadCount;
   }

   public final void setUnreadCount(int unreadCount) {
      this.unreadCount = unreadCount;
   }

   public final boolean isAllChaptersOpen() {
      return this.allChaptersOpen;
   }

   public final void setAllChaptersOpen(boolean allChaptersOpen) {
      this.allChaptersOpen = allChaptersOpen;
   }

   public final RBookInfo toBookInfo() {
      // Only id, name, author and cover, then the offline, shelf, rating, serial and unlock fields
      // come from this record; every other field keeps the book's default. supportOffline is
      // passed as stored and may be null.
      RBookInfo info = new RBookInfo();
      info.setBookId(Integer.valueOf(this.bookId));
      info.setBookName(this.bookName);
      info.setBookAuthor(this.bookAuthor);
      info.setBookCoverUrl(this.bookCoverImgUrl);
      // RBookInfo takes these two flags, offline purchase here and real serial below, as numbers,
      // so true becomes 1 and false becomes 0.
      info.setIsOfflinePurchased(Integer.valueOf(this.hadPurchasedOffLine ? 1 : 0));
      info.setSupportOffline(this.supportOffline);
      info.setAddToShelf(this.onShelf);
      info.setRating(this.bookRating);
      info.setIsRealSerial(this.realSerial ? 1 : 0);
      info.setUnlockVersion(this.unlockVersion);
      return info;
   }

   /**
    * True only when the offline-purchase flag is set, the chapter list is non-null and non-empty,
    * and bookName is neither null nor empty. The tests stop at the first false result, so a null
    * list is never dereferenced. The chapters' contents are not inspected, so one chapter of any
    * kind is enough.
    */
   public final boolean isAvailableOffline(List<RBookChapter> chapters) {
      return this.hadPurchasedOffLine && chapters != null && !chapters.isEmpty() && !TextUtils.isEmpty((CharSequence)this.bookName);
   }

   /**
    * Merges a long-series entry only when its series id is positive; a null or non-positive id
    * leaves the record untouched. The argument itself must be non-null, because its getter is
    * called without a check.
    */
   public final void updateFromLongSeries(NBookLongSeries longSeriesBook) {
      Integer seriesId = longSeriesBook.getBookLongSeriesId();
      // A null id counts as 0 and so fails the > 0 test, just as 0 or a negative id does.
      if ((seriesId == null ? 0 : seriesId.intValue()) > 0) {
         Integer value = longSeriesBook.getBookLongSeriesId();
         // Each id read from the series falls back to -1 when it is null, matching the masked
         // constructor's defaults for these three fields.
         this.mBookLongSeriesId = value == null ? -1 : value.intValue();
         value = longSeriesBook.getLastBookId();
         this.mBookLongSeriesLastBookId = value == null ? -1 : value.intValue();
         value = longSeriesBook.getEndBookId();
         this.mBookLongSeriesEndBookId = value == null ? -1 : value.intValue();
         // Times only move forward. With addRecordTime 1000 and a series time of 900 the record
         // keeps 1000, while 1500 would replace it.
         if (longSeriesBook.getAddRecordTime() > this.addRecordTime) {
            this.addRecordTime = longSeriesBook.getAddRecordTime();
         }

         if (longSeriesBook.getLastRecordTime() > this.lastRecordTime) {
            this.lastRecordTime = longSeriesBook.getLastRecordTime();
         }

         // Both chapter counts are copied as they are, replacing earlier values even when the new
         // ones are lower.
         this.mBookLongSeriesReadChapter = longSeriesBook.getReadChapterCount();
         this.mBookLongSeriesTotalChapters = longSeriesBook.getTotalChapterCount();
         // Only a library flag of exactly 1 changes onShelf, and only to true; any other value
         // leaves the current shelf state.
         if (longSeriesBook.getIsInLibrary() == 1) {
            this.onShelf = true;
         }
      }

   }

   @Override
   public int describeContents() {
      // 0 reports that the Parcel holds no file descriptors.
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RBookReadRecord)) {
         return false;
      } else {
         RBookReadRecord record = (RBookReadRecord)other;
         // recordId is checked first, and two null ids count as equal here.
         if (!Intrinsics.areEqual((Object)this.recordId, (Object)record.recordId)) {
            return false;
         } else if (this.bookId != record.bookId) {
            return false;
         } else if (this.bookEnabled != record.bookEnabled) {
            return false;
         } else if (!Intrinsics.areEqual((Object)this.bookName, (Object)record.bookName)) {
            return false;
         } else if (!Intrinsics.areEqual((Object)this.bookAuthor, (Object)record.bookAuthor)) {
            return false;
         } else if (!Intrinsics.areEqual((Object)this.bookCoverImgUrl, (Object)record.bookCoverImgUrl)) {
            return false;
         } else if (this.addRecordTime != record.addRecordTime) {
            return false;
         } else if (this.startRecordTime != record.startRecordTime) {
            return false;
         } else if (this.lastRecordTime != record.lastRecordTime) {
            return false;
         } else if (this.totalReadTime != record.totalReadTime) {
            return false;
         } else if (this.lastReadChapter != record.lastReadChapter) {
            return false;
         } else if (this.lastReadPage != record.lastReadPage) {
            return false;
         } else if (this.totalFinishTimes != record.totalFinishTimes) {
            return false;
         } else if (this.lastPagePosition != record.lastPagePosition) {
            return false;
         } else if (!Intrinsics.areEqual((Object)Float.valueOf(this.lastReadProgress), (Object)Float.valueOf(record.lastReadProgress))) {
            // Reached when the progress values differ by Float.equals, so two NaN values pass
            // while 0.0 and -0.0 fail.
            return false;
         } else if (this.lastAvailableChapter != record.lastAvailableChapter) {
            return false;
         } else if (this.isInSerial != record.isInSerial) {
            return false;
         } else if (this.chapterCount != record.chapterCount) {
            return false;
         } else if (this.onShelf != record.onShelf) {
            return false;
         } else if (this.isComplete != record.isComplete) {
            return false;
         } else if (this.totalPage != record.totalPage) {
            return false;
         } else if (this.isAutoAddToShelf != record.isAutoAddToShelf) {
            return false;
         } else if (this.isDelete != record.isDelete) {
            return false;
         } else if (!Intrinsics.areEqual(this.hasCopyright, record.hasCopyright)) {
            return false;
         } else if (this.serialDailyUpdate != record.serialDailyUpdate) {
            return false;
         } else if (this.serialInit != record.serialInit) {
            return false;
         } else if (!Intrinsics.areEqual(this.hasLocker, record.hasLocker)) {
            return false;
         } else if (this.serialType != record.serialType) {
            return false;
         } else if (this.serialChapterNum != record.serialChapterNum) {
            return false;
         } else if (this.currentSerialChapterNum != record.currentSerialChapterNum) {
            return false;
         } else if (this.isRecommended != record.isRecommended) {
            return false;
         } else if (this.bookCheckInit != record.bookCheckInit) {
            return false;
         } else if (this.isOpenFromLib != record.isOpenFromLib) {
            return false;
         } else if (this.isChapterAdLockChecked != record.isChapterAdLockChecked) {
            return false;
         } else if (this.isReadComplete != record.isReadComplete) {
            return false;
         } else if (!Intrinsics.areEqual(this.expireDate, record.expireDate)) {
            return false;
         } else if (!Intrinsics.areEqual(this.expireRemaining, record.expireRemaining)) {
            return false;
         } else if (!Intrinsics.areEqual((Object)this.lastReadChapterId, (Object)record.lastReadChapterId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.supportOffline, record.supportOffline)) {
            return false;
         } else if (!Intrinsics.areEqual(this.purchaseKeep, record.purchaseKeep)) {
            return false;
         } else if (this.hadFirstRead != record.hadFirstRead) {
            return false;
         } else if (this.hadPurchasedOffLine != record.hadPurchasedOffLine) {
            return false;
         } else if (this.addToShelfType != record.addToShelfType) {
            return false;
         } else if (!Intrinsics.areEqual((Object)this.bookRating, (Object)record.bookRating)) {
            return false;
         } else if (this.realSerial != record.realSerial) {
            return false;
         } else if (!Intrinsics.areEqual((Object)this.realSerialUpdateTime, (Object)record.realSerialUpdateTime)) {
            return false;
         } else if (this.realSerialChapterCount != record.realSerialChapterCount) {
            return false;
         } else if (!Intrinsics.areEqual((Object)this.lastSectionId, (Object)record.lastSectionId)) {
            return false;
         } else if (this.lastSectionIndex != record.lastSectionIndex) {
            return false;
         } else if (this.lastReadRealChapter != record.lastReadRealChapter) {
            return false;
         } else if (this.sectionTotalCount != record.sectionTotalCount) {
            return false;
         } else if (!Intrinsics.areEqual((Object)this.lastChapterTitle, (Object)record.lastChapterTitle)) {
            return false;
         } else if (!Intrinsics.areEqual((Object)this.languageCode, (Object)record.languageCode)) {
            return false;
         } else if (!Intrinsics.areEqual((Object)this.unlockVersion, (Object)record.unlockVersion)) {
            return false;
         } else if (this.isNativeAd != record.isNativeAd) {
            return false;
         } else if (this.isSelected != record.isSelected) {
            return false;
         } else if (this.isRecord != record.isRecord) {
            return false;
         } else if (this.isOperationInfo != record.isOperationInfo) {
            return false;
         } else if (this.mLastOperationTime != record.mLastOperationTime) {
            return false;
         } else if (this.mBookCollectionId != record.mBookCollectionId) {
            return false;
         } else if (this.mBookCollectionLastBookId != record.mBookCollectionLastBookId) {
            return false;
         } else if (!Intrinsics.areEqual((Object)this.mBookCollectionLastBookName, (Object)record.mBookCollectionLastBookName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mBookCollectionBookList, record.mBookCollectionBookList)) {
            // List equality compares the elements in order, so [1, 2] and [2, 1] make the records
            // unequal.
            return false;
         } else if (this.mBookLongSeriesId != record.mBookLongSeriesId) {
            return false;
         } else if (this.audioBookId != record.audioBookId) {
            return false;
         } else if (this.mBookLongSeriesLastBookId != record.mBookLongSeriesLastBookId) {
            return false;
         } else if (this.mBookLongSeriesReadChapter != record.mBookLongSeriesReadChapter) {
            return false;
         } else if (this.mBookLongSeriesTotalChapters != record.mBookLongSeriesTotalChapters) {
            return false;
         } else if (this.mBookLongSeriesEndBookId != record.mBookLongSeriesEndBookId) {
            return false;
         } else if (!Intrinsics.areEqual(this.seriesIndex, record.seriesIndex)) {
            return false;
         } else if (!Intrinsics.areEqual((Object)this.seriesTag, (Object)record.seriesTag)) {
            return false;
         } else if (!Intrinsics.areEqual(this.coverUrls, record.coverUrls)) {
            return false;
         } else if (!Intrinsics.areEqual(this.hasNewBook, record.hasNewBook)) {
            return false;
         } else {
            // Reaching this check means every earlier field matched, so the result rests on this
            // last field alone.
            return this.isSupportExpireRead == record.isSupportExpireRead;
         }
      }
   }

   @Override
   public int hashCode() {
      int result = this.recordId == null ? 0 : this.recordId.hashCode();
      result = result * 31 + this.bookId;
      result = result * 31 + (this.bookEnabled ? 1 : 0);
      result = result * 31 + (this.bookName == null ? 0 : this.bookName.hashCode());
      result = result * 31 + (this.bookAuthor == null ? 0 : this.bookAuthor.hashCode());
      result = result * 31 + (this.bookCoverImgUrl == null ? 0 : this.bookCoverImgUrl.hashCode());
      // Long.hashCode folds a time's high and low 32 bits together with XOR into one int.
      result = result * 31 + Long.hashCode(this.addRecordTime);
      result = result * 31 + Long.hashCode(this.startRecordTime);
      result = result * 31 + Long.hashCode(this.lastRecordTime);
      result = result * 31 + Long.hashCode(this.totalReadTime);
      result = result * 31 + this.lastReadChapter;
      result = result * 31 + this.lastReadPage;
      result = result * 31 + this.totalFinishTimes;
      result = result * 31 + this.lastPagePosition;
      // floatToIntBits gives the same bits for values that Float.equals calls equal, so NaN
      // progress hashes consistently with equals.
      result = result * 31 + Float.floatToIntBits(this.lastReadProgress);
      result = result * 31 + this.lastAvailableChapter;
      result = result * 31 + (this.isInSerial ? 1 : 0);
      result = result * 31 + this.chapterCount;
      result = result * 31 + (this.onShelf ? 1 : 0);
      result = result * 31 + (this.isComplete ? 1 : 0);
      result = result * 31 + this.totalPage;
      result = result * 31 + (this.isAutoAddToShelf ? 1 : 0);
      result = result * 31 + (this.isDelete ? 1 : 0);
      result = result * 31 + (this.hasCopyright == null ? 0 : this.hasCopyright.hashCode());
      result = result * 31 + this.serialDailyUpdate;
      result = result * 31 + this.serialInit;
      result = result * 31 + (this.hasLocker == null ? 0 : this.hasLocker.hashCode());
      result = result * 31 + (this.serialType ? 1 : 0);
      result = result * 31 + this.serialChapterNum;
      result = result * 31 + this.currentSerialChapterNum;
      result = result * 31 + this.isRecommended;
      result = result * 31 + (this.bookCheckInit ? 1 : 0);
      result = result * 31 + (this.isOpenFromLib ? 1 : 0);
      result = result * 31 + (this.isChapterAdLockChecked ? 1 : 0);
      result = result * 31 + (this.isReadComplete ? 1 : 0);
      result = result * 31 + (this.expireDate == null ? 0 : this.expireDate.hashCode());
      result = result * 31 + (this.expireRemaining == null ? 0 : this.expireRemaining.hashCode());
      result = result * 31 + (this.lastReadChapterId == null ? 0 : this.lastReadChapterId.hashCode());
      result = result * 31 + (this.supportOffline == null ? 0 : this.supportOffline.hashCode());
      result = result * 31 + (this.purchaseKeep == null ? 0 : this.purchaseKeep.hashCode());
      result = result * 31 + (this.hadFirstRead ? 1 : 0);
      result = result * 31 + (this.hadPurchasedOffLine ? 1 : 0);
      result = result * 31 + (this.addToShelfType ? 1 : 0);
      result = result * 31 + (this.bookRating == null ? 0 : this.bookRating.hashCode());
      result = result * 31 + (this.realSerial ? 1 : 0);
      result = result * 31 + (this.realSerialUpdateTime == null ? 0 : this.realSerialUpdateTime.hashCode());
      result = result * 31 + this.realSerialChapterCount;
      result = result * 31 + (this.lastSectionId == null ? 0 : this.lastSectionId.hashCode());
      result = result * 31 + this.lastSectionIndex;
      result = result * 31 + this.lastReadRealChapter;
      result = result * 31 + this.sectionTotalCount;
      result = result * 31 + (this.lastChapterTitle == null ? 0 : this.lastChapterTitle.hashCode());
      result = result * 31 + (this.languageCode == null ? 0 : this.languageCode.hashCode());
      result = result * 31 + (this.unlockVersion == null ? 0 : this.unlockVersion.hashCode());
      result = result * 31 + (this.isNativeAd ? 1 : 0);
      result = result * 31 + (this.isSelected ? 1 : 0);
      result = result * 31 + (this.isRecord ? 1 : 0);
      result = result * 31 + (this.isOperationInfo ? 1 : 0);
      result = result * 31 + Long.hashCode(this.mLastOperationTime);
      result = result * 31 + this.mBookCollectionId;
      result = result * 31 + this.mBookCollectionLastBookId;
      result = result * 31 + (this.mBookCollectionLastBookName == null ? 0 : this.mBookCollectionLastBookName.hashCode());
      // List.hashCode combines the element hashes in order, in step with the ordered comparison in
      // equals.
      result = result * 31 + (this.mBookCollectionBookList == null ? 0 : this.mBookCollectionBookList.hashCode());
      result = result * 31 + this.mBookLongSeriesId;
      result = result * 31 + this.audioBookId;
      result = result * 31 + this.mBookLongSeriesLastBookId;
      result = result * 31 + this.mBookLongSeriesReadChapter;
      result = result * 31 + this.mBookLongSeriesTotalChapters;
      result = result * 31 + this.mBookLongSeriesEndBookId;
      result = result * 31 + (this.seriesIndex == null ? 0 : this.seriesIndex.hashCode());
      result = result * 31 + (this.seriesTag == null ? 0 : this.seriesTag.hashCode());
      result = result * 31 + (this.coverUrls == null ? 0 : this.coverUrls.hashCode());
      result = result * 31 + (this.hasNewBook == null ? 0 : this.hasNewBook.hashCode());
      return result * 31 + this.isSupportExpireRead;
   }

   @Override
   public String toString() {
      // Prints the constructor fields in declaration order, showing null for missing values and
      // the m-prefixed names as they stand; the setter-only columns are not shown.
      return "RBookReadRecord(recordId=" + this.recordId + ", bookId=" + this.bookId + ", bookEnabled=" + this.bookEnabled + ", bookName=" + this.bookName + ", bookAuthor=" + this.bookAuthor + ", bookCoverImgUrl=" + this.bookCoverImgUrl + ", addRecordTime=" + this.addRecordTime + ", startRecordTime=" + this.startRecordTime + ", lastRecordTime=" + this.lastRecordTime + ", totalReadTime=" + this.totalReadTime + ", lastReadChapter=" + this.lastReadChapter + ", lastReadPage=" + this.lastReadPage + ", totalFinishTimes=" + this.totalFinishTimes + ", lastPagePosition=" + this.lastPagePosition + ", lastReadProgress=" + this.lastReadProgress + ", lastAvailableChapter=" + this.lastAvailableChapter + ", isInSerial=" + this.isInSerial + ", chapterCount=" + this.chapterCount + ", onShelf=" + this.onShelf + ", isComplete=" + this.isComplete + ", totalPage=" + this.totalPage + ", isAutoAddToShelf=" + this.isAutoAddToShelf + ", isDelete=" + this.isDelete + ", hasCopyright=" + this.hasCopyright + ", serialDailyUpdate=" + this.serialDailyUpdate + ", serialInit=" + this.serialInit + ", hasLocker=" + this.hasLocker + ", serialType=" + this.serialType + ", serialChapterNum=" + this.serialChapterNum + ", currentSerialChapterNum=" + this.currentSerialChapterNum + ", isRecommended=" + this.isRecommended + ", bookCheckInit=" + this.bookCheckInit + ", isOpenFromLib=" + this.isOpenFromLib + ", isChapterAdLockChecked=" + this.isChapterAdLockChecked + ", isReadComplete=" + this.isReadComplete + ", expireDate=" + this.expireDate + ", expireRemaining=" + this.expireRemaining + ", lastReadChapterId=" + this.lastReadChapterId + ", supportOffline=" + this.supportOffline + ", purchaseKeep=" + this.purchaseKeep + ", hadFirstRead=" + this.hadFirstRead + ", hadPurchasedOffLine=" + this.hadPurchasedOffLine + ", addToShelfType=" + this.addToShelfType + ", bookRating=" + this.bookRating + ", realSerial=" + this.realSerial + ", realSerialUpdateTime=" + this.realSerialUpdateTime + ", realSerialChapterCount=" + this.realSerialChapterCount + ", lastSectionId=" + this.lastSectionId + ", lastSectionIndex=" + this.lastSectionIndex + ", lastReadRealChapter=" + this.lastReadRealChapter + ", sectionTotalCount=" + this.sectionTotalCount + ", lastChapterTitle=" + this.lastChapterTitle + ", languageCode=" + this.languageCode + ", unlockVersion=" + this.unlockVersion + ", isNativeAd=" + this.isNativeAd + ", isSelected=" + this.isSelected + ", isRecord=" + this.isRecord + ", isOperationInfo=" + this.isOperationInfo + ", mLastOperationTime=" + this.mLastOperationTime + ", mBookCollectionId=" + this.mBookCollectionId + ", mBookCollectionLastBookId=" + this.mBookCollectionLastBookId + ", mBookCollectionLastBookName=" + this.mBookCollectionLastBookName + ", mBookCollectionBookList=" + this.mBookCollectionBookList + ", mBookLongSeriesId=" + this.mBookLongSeriesId + ", audioBookId=" + this.audioBookId + ", mBookLongSeriesLastBookId=" + this.mBookLongSeriesLastBookId + ", mBookLongSeriesReadChapter=" + this.mBookLongSeriesReadChapter + ", mBookLongSeriesTotalChapters=" + this.mBookLongSeriesTotalChapters + ", mBookLongSeriesEndBookId=" + this.mBookLongSeriesEndBookId + ", seriesIndex=" + this.seriesIndex + ", seriesTag=" + this.seriesTag + ", coverUrls=" + this.coverUrls + ", hasNewBook=" + this.hasNewBook + ", isSupportExpireRead=" + this.isSupportExpireRead + ")";
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      // Writes the constructor fields in declaration order, then the setter-only columns. The
      // Parcel carries no field names, so every change here must be mirrored in createFromParcel.
      // flags is not used. writeString carries a null string through as null.
      out.writeString(this.recordId);
      out.writeInt(this.bookId);
      // Booleans are written as 1 or 0 ints, which createFromParcel turns back by testing for
      // nonzero.
      out.writeInt(this.bookEnabled ? 1 : 0);
      out.writeString(this.bookName);
      out.writeString(this.bookAuthor);
      out.writeString(this.bookCoverImgUrl);
      out.writeLong(this.addRecordTime);
      out.writeLong(this.startRecordTime);
      out.writeLong(this.lastRecordTime);
      out.writeLong(this.totalReadTime);
      out.writeInt(this.lastReadChapter);
      out.writeInt(this.lastReadPage);
      out.writeInt(this.totalFinishTimes);
      out.writeInt(this.lastPagePosition);
      out.writeFloat(this.lastReadProgress);
      out.writeInt(this.lastAvailableChapter);
      out.writeInt(this.isInSerial ? 1 : 0);
      out.writeInt(this.chapterCount);
      out.writeInt(this.onShelf ? 1 : 0);
      out.writeInt(this.isComplete ? 1 : 0);
      out.writeInt(this.totalPage);
      out.writeInt(this.isAutoAddToShelf ? 1 : 0);
      out.writeInt(this.isDelete ? 1 : 0);
      // Nullable values are written as a presence flag followed by the value.
      Integer value = this.hasCopyright;
      if (value == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         // The Integer is unboxed here; the null case was handled by the flag branch above.
         out.writeInt(value);
      }

      out.writeInt(this.serialDailyUpdate);
      out.writeInt(this.serialInit);
      value = this.hasLocker;
      if (value == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         out.writeInt(value);
      }

      out.writeInt(this.serialType ? 1 : 0);
      out.writeInt(this.serialChapterNum);
      out.writeInt(this.currentSerialChapterNum);
      out.writeInt(this.isRecommended);
      out.writeInt(this.bookCheckInit ? 1 : 0);
      out.writeInt(this.isOpenFromLib ? 1 : 0);
      out.writeInt(this.isChapterAdLockChecked ? 1 : 0);
      out.writeInt(this.isReadComplete ? 1 : 0);
      // expireDate gets an int flag and then a long value, the one place where the flag and the
      // value differ in width.
      Long date = this.expireDate;
      if (date == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         out.writeLong(date);
      }

      value = this.expireRemaining;
      if (value == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         out.writeInt(value);
      }

      out.writeString(this.lastReadChapterId);
      value = this.supportOffline;
      if (value == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         out.writeInt(value);
      }

      value = this.purchaseKeep;
      if (value == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         out.writeInt(value);
      }

      out.writeInt(this.hadFirstRead ? 1 : 0);
      out.writeInt(this.hadPurchasedOffLine ? 1 : 0);
      out.writeInt(this.addToShelfType ? 1 : 0);
      out.writeString(this.bookRating);
      out.writeInt(this.realSerial ? 1 : 0);
      out.writeString(this.realSerialUpdateTime);
      out.writeInt(this.realSerialChapterCount);
      out.writeString(this.lastSectionId);
      out.writeInt(this.lastSectionIndex);
      out.writeInt(this.lastReadRealChapter);
      out.writeInt(this.sectionTotalCount);
      out.writeString(this.lastChapterTitle);
      out.writeString(this.languageCode);
      out.writeString(this.unlockVersion);
      out.writeInt(this.isNativeAd ? 1 : 0);
      out.writeInt(this.isSelected ? 1 : 0);
      out.writeInt(this.isRecord ? 1 : 0);
      out.writeInt(this.isOperationInfo ? 1 : 0);
      out.writeLong(this.mLastOperationTime);
      out.writeInt(this.mBookCollectionId);
      out.writeInt(this.mBookCollectionLastBookId);
      out.writeString(this.mBookCollectionLastBookName);
      // A null list writes only a 0 flag. Otherwise the writer sends 1, the size and each element,
      // so [4, 9] becomes 1, 2, 4, 9. A null element inside the list would throw at intValue.
      List<Integer> bookList = this.mBookCollectionBookList;
      if (bookList == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         out.writeInt(bookList.size());
         for (Number number : bookList) {
            out.writeInt(number.intValue());
         }
      }

      out.writeInt(this.mBookLongSeriesId);
      out.writeInt(this.audioBookId);
      out.writeInt(this.mBookLongSeriesLastBookId);
      out.writeInt(this.mBookLongSeriesReadChapter);
      out.writeInt(this.mBookLongSeriesTotalChapters);
      out.writeInt(this.mBookLongSeriesEndBookId);
      value = this.seriesIndex;
      if (value == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         out.writeInt(value);
      }

      out.writeString(this.seriesTag);
      // Writes the whole string list in one call, null included; createStringArrayList reads it
      // back.
      out.writeStringList(this.coverUrls);
      Boolean newBook = this.hasNewBook;
      if (newBook == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         // A present Boolean takes two ints, the flag and then 1 or 0, so createFromParcel can
         // tell null, TRUE and FALSE apart.
         out.writeInt(newBook ? 1 : 0);
      }

      // isSupportExpireRead closes the constructor fields. Everything after it is restored through
      // setters in createFromParcel.
      out.writeInt(this.isSupportExpireRead);
      // Setter-only columns follow in the exact order of the setter calls in createFromParcel,
      // from autoUnlock through allChaptersOpen.
      out.writeInt(this.autoUnlock ? 1 : 0);
      out.writeInt(this.notifyOn ? 1 : 0);
      out.writeInt(this.pinned ? 1 : 0);
      out.writeInt(this.updated ? 1 : 0);
      out.writeInt(this.downloaded ? 1 : 0);
      out.writeInt(this.marked ? 1 : 0);
      out.writeString(this.markInfo);
      out.writeInt(this.wordCount);
      out.writeInt(this.sourceId);
      out.writeInt(this.freeChapterCount);
      out.writeInt(this.readChapterCount);
      out.writeString(this.categoryName);
      out.writeInt(this.categoryId);
      out.writeString(this.description);
      out.writeString(this.extra);
      // Written as a plain int, so the -1 default survives a round trip unchanged.
      out.writeInt(this.readMode);
      // Same flag-then-value form as the other nullable Integers; a null bookType writes only the
      // 0 flag.
      value = this.bookType;
      if (value == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         out.writeInt(value);
      }

      out.writeInt(this.saveLock);
      out.writeLong(this.updateTime);
      out.writeInt(this.unreadCount);
      // Last value in the Parcel; anything added to this class must be written here and read at
      // the matching point in createFromParcel.
      out.writeInt(this.allChaptersOpen ? 1 : 0);
   }
}
