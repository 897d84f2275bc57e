package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 记录Audio阅读记录
 */
@Table("np_audio_book_record")
public final class NPAudioBookRecord implements Parcelable {

    /**
     * Parcel factory, built in the static block at the end of the class. It must read fields in
     * the same order that writeToParcel writes them.
     */
    public static final Parcelable.Creator<NPAudioBookRecord> CREATOR;

    /**
     * The key uses AssignType.BY_MYSELF, so the caller must set audioBookId before the record is
     * saved. The no-arg constructor sets it to 0.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("audio_book_id")
    @SerializedName("audio_book_id")
    private Integer audioBookId;
    @Column("book_name")
    private String bookName;
    @Column("book_author")
    private String bookAuthor;
    @Column("book_cover")
    private String bookCoverImgUrl;
    @Column("add_record_time")
    @SerializedName("add_record_time")
    private long addRecordTime;
    @Column("start_record_time")
    @SerializedName("begin_listen_time")
    private long startRecordTime;
    /**
     * 上次阅读时间
     */
    @Column("last_record_time")
    @SerializedName("last_listen_time")
    private long lastRecordTime;
    /**
     * 最后阅读到的章节
     */
    @Column(value = "last_chapter")
    @SerializedName("cur_chapter")
    private int lastPlayChapter;
    /**
     * 最后阅读到的章节ID
     */
    @Column("last_chapter_id")
    @SerializedName("cur_chapter_id")
    private String lastPlayChapterId;
    /**
     * 最后一次播放到这一章的进度
     */
    @Column("last_play_progress")
    @SerializedName("play_progress")
    private long lastPlayProgress;
    /**
     * 播放时长
     */
    @Column("duration")
    private long duration;
    @Column("book_chapter_count")
    private int chapterCount;
    /**是否在书架上*/
    @Column("on_shelf")
    @SerializedName("is_in_library")
    private boolean onShelf;
    @Column("is_complete")
    private boolean isComplete;

    /**解锁章节字符串*/
    @Column("unlock_chapters")
    private String unlockChapterStr;
    /**记录解锁的章节，不保存在数据库中*/
    @Ignore
    @SerializedName("listen_chapters")
    private ArrayList<Integer> unlockChapters;

    /**
     * Every argument is stored as given. The unlockChapters list is kept by reference, not copied,
     * so later changes to the caller's list show here.
     */
    public NPAudioBookRecord(Integer audioBookId, String bookName, String bookAuthor,
                             String bookCoverImgUrl, long addRecordTime, long startRecordTime, long lastRecordTime,
                             int lastPlayChapter, String lastPlayChapterId, long lastPlayProgress, long duration,
                             int chapterCount, boolean onShelf, boolean isComplete,
                             String unlockChapterStr, ArrayList<Integer> unlockChapters) {
        this.audioBookId = audioBookId;
        this.bookName = bookName;
        this.bookAuthor = bookAuthor;
        this.bookCoverImgUrl = bookCoverImgUrl;
        this.addRecordTime = addRecordTime;
        this.startRecordTime = startRecordTime;
        this.lastRecordTime = lastRecordTime;
        this.lastPlayChapter = lastPlayChapter;
        this.lastPlayChapterId = lastPlayChapterId;
        this.lastPlayProgress = lastPlayProgress;
        this.duration = duration;
        this.chapterCount = chapterCount;
        this.onShelf = onShelf;
        this.isComplete = isComplete;
        this.unlockChapterStr = unlockChapterStr;
        this.unlockChapters = unlockChapters;
    }

    /** The record of one audio book, every other field at the defaults below. */
    public NPAudioBookRecord(Integer audioBookId) {
        this(audioBookId, null, null,
                null, 0, 0, 0, 1,
                null, 0, 0, 0 , false, false, null, null);
    }

    /**
     * Defaults are id 0 and lastPlayChapter 1. Every other field is zero, false or null, so
     * unlockChapters starts as null.
     */
    public NPAudioBookRecord() {
        this(0, null, null,
                null, 0, 0, 0, 1,
                null, 0, 0, 0 , false, false, null, null);
    }

    /**
     * Builds a read record from this audio record. The first argument joins id and name, so id 42
     * with name "Tide" gives "42_Tide". A null id gives "null_Tide" there, but 0 in the numeric id
     * arguments. Start time, chapter id, play progress, duration and unlock data are not carried
     * over.
     */
    public final RBookReadRecord toReadRecord() {
        RBookReadRecord readRecord =
                new RBookReadRecord(this.audioBookId + "_" + this.bookName, this.audioBookId == null ? 0 : this.audioBookId
                        , false, null, null,
                        null, 0, 0, 0, 0, 0,
                        0, 0, 0, 0.0f, 0, false,
                        0, false, false, 0, false, false,
                        null, 0, 0, null, false,
                        0, 0, 0, false, false,
                        false, false, null, null,
                        null, null, null, false, false, false,
                        null, false, null, 0, null, 0,
                        0, 0, null, null, null, false, false,
                        false, false, 0, 0, 0, null,
                        null, 0, 0, 0, 0, 0, 0,
                        null, null, null, null, 0, -4, -1, 1023,
                        null);
        // These setters overwrite the placeholder values passed to the constructor above, so they
        // must run after it.
        readRecord.setBookName(this.bookName);
        readRecord.setBookCoverImgUrl(this.bookCoverImgUrl);
        readRecord.setBookAuthor(this.bookAuthor);
        readRecord.setChapterCount(this.chapterCount);
        readRecord.setOnShelf(this.onShelf);
        readRecord.setComplete(this.isComplete);
        readRecord.setAddRecordTime(this.addRecordTime);
        readRecord.setLastRecordTime(this.lastRecordTime);

        // The audio chapter number goes into the read-chapter slot.
        readRecord.setLastReadChapter(this.lastPlayChapter);

        // Same null-to-0 rule as the constructor argument above.
        readRecord.setAudioBookId(this.audioBookId == null ? 0 : this.audioBookId);
        return readRecord;
    }

    public final void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public final void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }
    public final void setBookCoverImgUrl(String bookCoverImgUrl) {
        this.bookCoverImgUrl = bookCoverImgUrl;
    }

    public final void setAddRecordTime(long addRecordTime) {
        this.addRecordTime = addRecordTime;
    }

    public final void setStartRecordTime(long startRecordTime) {
        this.startRecordTime = startRecordTime;
    }

    public final void setLastRecordTime(long lastRecordTime) {
        this.lastRecordTime = lastRecordTime;
    }

    public final void setLastPlayChapter(int lastPlayChapter) {
        this.lastPlayChapter = lastPlayChapter;
    }

    public final void setLastPlayChapterId(String lastPlayChapterId) {
        this.lastPlayChapterId = lastPlayChapterId;
    }

    public final void setLastPlayProgress(long lastPlayProgress) {
        this.lastPlayProgress = lastPlayProgress;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public final void setOnShelf(boolean onShelf) {
        this.onShelf = onShelf;
    }

    public final void setComplete(boolean complete) {
        isComplete = complete;
    }

    public final void setUnlockChapterStr(String unlockChapterStr) {
        this.unlockChapterStr = unlockChapterStr;
    }

    public final void setUnlockChapters(ArrayList<Integer> unlockChapters) {
        this.unlockChapters = unlockChapters;
    }

    public final Integer getAudioBookId() {
        return audioBookId;
    }

    public final String getBookName() {
        return bookName;
    }

    public final String getBookAuthor() {
        return bookAuthor;
    }

    public final String getBookCoverImgUrl() {
        return bookCoverImgUrl;
    }

    public final long getAddRecordTime() {
        return addRecordTime;
    }

    public final long getStartRecordTime() {
        return startRecordTime;
    }

    public final long getLastRecordTime() {
        return lastRecordTime;
    }

    public final int getLastPlayChapter() {
        return lastPlayChapter;
    }

    public final String getLastPlayChapterId() {
        return lastPlayChapterId;
    }

    public final long getLastPlayProgress() {
        return lastPlayProgress;
    }

    public final long getDuration() {
        return duration;
    }

    public final int getChapterCount() {
        return chapterCount;
    }

    public final boolean isOnShelf() {
        return onShelf;
    }

    public final ArrayList<Integer> getUnlockChapters() {
        return unlockChapters;
    }

    /**
     * 为这本书籍添加解锁章节，并对解锁章节列表排序
     */
    public final void addUnlockChapter(int chapterNum) {
        /*判断是否为空*/
        if (this.unlockChapters == null || this.unlockChapters.isEmpty()) {
            // A null list and an empty list both become a new list. An empty list handed in from
            // outside is therefore no longer shared after this call.
            this.unlockChapters = new ArrayList<>();
        }
        // contains compares boxed values with equals, so a chapter already present is skipped.
        // fli.mvn runs only when a new number is actually added.
        if (!this.unlockChapters.contains(chapterNum)) {
            this.unlockChapters.add(chapterNum);
            CollectionsKt.sort((List) this.unlockChapters);
        }
    }

    /**
     * 这里解析unlockChapterStr字符串，形如"[1, 2, 3]"
     */
    public final void parseUnlockChapters() {
        // With nothing to parse, unlockChapters is left exactly as it was.
        if (this.unlockChapterStr == null || this.unlockChapterStr.length() == 0) {
            return;
        }
        List<String> split = null;
        if (unlockChapterStr != null) {
            String trim = StringsKt.trim((CharSequence) unlockChapterStr).toString();
            if (trim != null) {
                String replace = StringsKt.replace(trim, "[", "", false);
                if (replace != null) {
                    String replace1 = StringsKt.replace(replace, "]", "", false);
                    if (replace1 != null) {
                        split = StringsKt.split((CharSequence) replace1, new String[]{", "}, false, 0);
                    }
                }
            }
        }

        if (split != null) {
            // Each piece of a string such as "[1, 2, 3]" should be one chapter number. Parsing
            // adds to any chapters already in the list and never clears them.
            for (String s : split) {
                int i;
                try {
                    // 数字格式化的一些异常处理在这里
                    i = Integer.parseInt(s);
                } catch (Exception e) {
                    // Any piece that fails to parse becomes -1 and is then dropped by the check
                    // below.
                    i = -1;
                }
                // Negative values are dropped. Accepted values go through addUnlockChapter, so
                // "[2, 2, 5]" adds 2 and 5 once each.
                if (i >= 0) {
                    addUnlockChapter(i);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "NPAudioBookRecord(" +
                "bookName=" + this.bookName +
                ", lastPlayChapter=" + this.lastPlayChapter +
                ", lastPlayChapterId=" + this.lastPlayChapterId +
                ", lastPlayProgress=" + this.lastPlayProgress +
                ", duration=" + this.duration +
                ", onShelf=" + this.onShelf +
                ", unlockChapterStr=" + this.unlockChapterStr +
                ", unlockChapters=" + this.unlockChapters +
                ')';
    }

    /**
     * Every field is compared, including both unlockChapterStr and unlockChapters. A record before
     * parseUnlockChapters is therefore not equal to the same record after it.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;

        if (!(other instanceof NPAudioBookRecord))
            return false;
        NPAudioBookRecord npAudioBookRecord = (NPAudioBookRecord) other;
        if (!Intrinsics.areEqual(this.audioBookId, npAudioBookRecord.audioBookId))
            return false;

        if (!Intrinsics.areEqual(this.bookName, npAudioBookRecord.bookName))
            return false;

        if (!Intrinsics.areEqual(this.bookAuthor, npAudioBookRecord.bookAuthor))
            return false;

        if (!Intrinsics.areEqual(this.bookCoverImgUrl, npAudioBookRecord.bookCoverImgUrl))
            return false;

        if (this.addRecordTime != npAudioBookRecord.addRecordTime)
            return false;

        if (this.startRecordTime != npAudioBookRecord.startRecordTime)
            return false;

        if (this.lastRecordTime != npAudioBookRecord.lastRecordTime)
            return false;

        if (this.lastPlayChapter != npAudioBookRecord.lastPlayChapter)
            return false;

        if (!Intrinsics.areEqual(this.lastPlayChapterId, npAudioBookRecord.lastPlayChapterId))
            return false;

        if (this.lastPlayProgress != npAudioBookRecord.lastPlayProgress)
            return false;

        if (this.duration != npAudioBookRecord.duration)
            return false;

        if (this.chapterCount != npAudioBookRecord.chapterCount)
            return false;

        if (this.onShelf != npAudioBookRecord.onShelf)
            return false;

        if (this.isComplete != npAudioBookRecord.isComplete)
            return false;

        if (!Intrinsics.areEqual(this.unlockChapterStr, npAudioBookRecord.unlockChapterStr))
            return false;

        if (!Intrinsics.areEqual(this.unlockChapters, npAudioBookRecord.unlockChapters))
            return false;

        return true;
    }

    /**
     * Must cover the same fields as equals so that equal records hash alike. The int arithmetic
     * wraps on overflow, which is harmless here.
     */
    @Override
    public int hashCode() {
        int hashCode = this.audioBookId == null ? 0 : this.audioBookId.hashCode();
        int hashCode2 = this.bookName == null ? 0 : this.bookName.hashCode();
        int hashCode3 = this.bookAuthor == null ? 0 : this.bookAuthor.hashCode();
        int hashCode4 = this.bookCoverImgUrl == null ? 0 : this.bookCoverImgUrl.hashCode();
        int hashCode5 = Long.hashCode(this.addRecordTime);
        int hashCode6 = Long.hashCode(this.startRecordTime);
        int hashCode7 = Long.hashCode(this.lastRecordTime);
        int hashCode8 = this.lastPlayChapter;

        int hashCode9 = this.lastPlayChapterId == null ? 0 : this.lastPlayChapterId.hashCode();
        int hashCode10 = Long.hashCode(this.lastPlayProgress);
        int hashCode11 = Long.hashCode(this.duration);
        int hashCode12 = this.chapterCount;
        int onShelf = this.onShelf ? 1 : 0;
        int isComplete = this.isComplete ? 1 : 0;
        int hashCode14 = this.unlockChapterStr == null ? 0 : this.unlockChapterStr.hashCode();
        int hashCode15 = this.unlockChapters != null ? this.unlockChapters.hashCode() : 0;

        return ((((((((((((((hashCode * 31
                + hashCode2) * 31
                + hashCode3) * 31
                + hashCode4) * 31
                + hashCode5) * 31
                + hashCode6) * 31
                + hashCode7) * 31
                + hashCode8) * 31
                + hashCode9) * 31
                + hashCode10) * 31
                + hashCode11) * 31
                + hashCode12) * 31
                + onShelf) * 31
                + isComplete) * 31
                + hashCode14) * 31
                + hashCode15;
    }

    /**
     * Write order is a contract with createRecord in CREATOR. Adding, removing or reordering a
     * field needs the same change on both sides.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The nullable id is written as a flag, then the value. Null writes 0; 42 writes 1, 42.
        if (this.audioBookId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.audioBookId);
        }

        out.writeString(this.bookName);
        out.writeString(this.bookAuthor);
        out.writeString(this.bookCoverImgUrl);
        out.writeLong(this.addRecordTime);
        out.writeLong(this.startRecordTime);
        out.writeLong(this.lastRecordTime);
        out.writeInt(this.lastPlayChapter);
        out.writeString(this.lastPlayChapterId);
        out.writeLong(this.lastPlayProgress);
        out.writeLong(this.duration);
        out.writeInt(this.chapterCount);
        // Booleans are written as 1 or 0. The reader treats any non-zero int as true.
        out.writeInt(this.onShelf ? 1 : 0);
        out.writeInt(this.isComplete ? 1 : 0);
        out.writeString(this.unlockChapterStr);
        // The list is written as 0 for null, otherwise 1, the size, then each entry. So [3, 5]
        // writes 1, 2, 3, 5 and an empty list writes 1, 0. This keeps null and empty distinct
        // after a round trip.
        if (this.unlockChapters == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.unlockChapters.size());
            for (Integer chapter : this.unlockChapters) {
                // Each Integer is unboxed for writeInt.
                out.writeInt(chapter);
            }
        }

    }

    static {
        class Creator implements android.os.Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel in) {
                return createRecord(in);
            }

            public final NPAudioBookRecord createRecord(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The flag is read first, and the value only when the flag is non-zero. This
                // matches the two cases in writeToParcel.
                Integer audioBookId = parcel.readInt() == 0 ? null : parcel.readInt();
                String bookName = parcel.readString();
                String bookAuthor = parcel.readString();
                String bookCoverImgUrl = parcel.readString();
                long addRecordTime = parcel.readLong();
                long startRecordTime = parcel.readLong();
                long lastRecordTime = parcel.readLong();
                int lastPlayChapter = parcel.readInt();
                String lastPlayChapterId = parcel.readString();
                long lastPlayProgress = parcel.readLong();
                long duration = parcel.readLong();
                int chapterCount = parcel.readInt();
                boolean onShelf = parcel.readInt() != 0;
                boolean isComplete = parcel.readInt() != 0;
                String unlockChapterStr = parcel.readString();
                ArrayList<Integer> unlockChapters;
                if (parcel.readInt() == 0) {
                    unlockChapters = null;
                } else {
                    // The size read here comes from the writer. The list is presized to it.
                    int size = parcel.readInt();
                    unlockChapters = new ArrayList<>(size);

                    // Reads exactly size ints, counting down. A size of 0 reads nothing and leaves
                    // the list empty.
                    for (int remaining = size; 0 != remaining; --remaining) {
                        unlockChapters.add(parcel.readInt());
                    }
                }

                return new NPAudioBookRecord(audioBookId, bookName, bookAuthor, bookCoverImgUrl, addRecordTime, startRecordTime, lastRecordTime, lastPlayChapter, lastPlayChapterId, lastPlayProgress, duration, chapterCount, onShelf, isComplete, unlockChapterStr, unlockChapters);
            }

            public final NPAudioBookRecord[] createArray(int size) {
                return new NPAudioBookRecord[size];
            }

            @Override
            public Object[] newArray(int i) {
                return createArray(i);
            }
        }

        // Assigned through a raw-type cast because the local Creator class implements the raw
        // interface.
        CREATOR = (android.os.Parcelable.Creator) (new Creator());
    }
}
