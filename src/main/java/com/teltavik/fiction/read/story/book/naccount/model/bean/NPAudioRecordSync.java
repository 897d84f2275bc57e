/*
 * Holds one audio book listening record and sends it between Android components as a Parcelable;
 * @SerializedName ties each field to the snake_case JSON key shown for Gson. writeToParcel and
 * CREATOR.createFromParcel must stay in step. Both walk the nine fields in the same order, and the
 * chapter list travels as a 0/1 presence flag, then a count, then each int. Only isInLibrary has a
 * setter; every other field is set once through a constructor. equals, hashCode and toString cover
 * all nine fields, so two records are equal only when every value matches, including list contents
 * and their order.
 */
package com.teltavik.fiction.read.story.book.naccount.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * @Description 有声阅读记录同步实体
 */
public final class NPAudioRecordSync implements Parcelable {

    // 书籍ID
    @SerializedName("audio_book_id")
    private int audioBookId;
    // 添加书架时间
    @SerializedName("add_record_time")
    private long addRecordTime;
    // 开始收听时间
    @SerializedName("begin_listen_time")
    private long startListenTime;
    // 最近收听时间
    @SerializedName("last_listen_time")
    private long lastListenTime;
    // 当前播放章节号
    @SerializedName("cur_chapter")
    private int lastPlayChapter;
    // 当前章节ID
    @SerializedName("cur_chapter_id")
    private String lastPlayChapterId;
    // 当前章节播放进度
    @SerializedName("play_progress")
    private long lastPlayProgress;
    // 书籍是否在书架
    @SerializedName("is_in_library")
    private int isInLibrary;
    // 已解锁章节 (int类型)
    @SerializedName("listen_chapters")
    private ArrayList<Integer> unlockChapters;

    public final int getAudioBookId() {
        return audioBookId;
    }

    public final long getAddRecordTime() {
        return addRecordTime;
    }

    public final long getStartListenTime() {
        return startListenTime;
    }

    public final long getLastListenTime() {
        return lastListenTime;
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

    /**
     * isInLibrary is the only mutable field, and changing it alters hashCode, so it should not be
     * changed while the object sits in a HashSet or serves as a HashMap key.
     */
    public final void setIsInLibrary(int isInLibrary) {
        this.isInLibrary = isInLibrary;
    }

    public final int getIsInLibrary() {
        return isInLibrary;
    }

    /**
     * Returns the field itself, not a copy, so edits made through it show up in equals, hashCode
     * and the next parcel write; it may be null.
     */
    public final ArrayList<Integer> getUnlockChapters() {
        return unlockChapters;
    }

    /**
     * Stores every argument as given; a null lastPlayChapterId or unlockChapters is kept and later
     * parcelled as null.
     */
    public NPAudioRecordSync(int audioBookId, long addRecordTime, long startListenTime, long lastListenTime, int lastPlayChapter, String lastPlayChapterId, long lastPlayProgress, int isInLibrary, ArrayList<Integer> unlockChapters) {
        this.audioBookId = audioBookId;
        this.addRecordTime = addRecordTime;
        this.startListenTime = startListenTime;
        this.lastListenTime = lastListenTime;
        this.lastPlayChapter = lastPlayChapter;
        this.lastPlayChapterId = lastPlayChapterId;
        this.lastPlayProgress = lastPlayProgress;
        this.isInLibrary = isInLibrary;
        this.unlockChapters = unlockChapters;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public NPAudioRecordSync(int audioBookId, long addRecordTime, long startListenTime, long lastListenTime, int lastPlayChapter, String lastPlayChapterId, long lastPlayProgress, int isInLibrary, ArrayList unlockChapters, int mask, DefaultConstructorMarker marker) {
        // Bit n of mask stands for the n-th parameter. For example, mask 8 (binary 1000) keeps
        // every argument except lastListenTime, which becomes 0L; marker is never read.
        this((mask & 1) != 0 ? 0 : audioBookId, (mask & 2) != 0 ? 0L : addRecordTime, (mask & 4) != 0 ? 0L : startListenTime, (mask & 8) != 0 ? 0L : lastListenTime, (mask & 16) != 0 ? 0 : lastPlayChapter, (mask & 32) != 0 ? null : lastPlayChapterId, (mask & 64) != 0 ? 0L : lastPlayProgress, (mask & 128) != 0 ? 0 : isInLibrary, (mask & 256) != 0 ? null : unlockChapters);
    }

    public NPAudioRecordSync() {
        // 511 is bits 0 through 8 all set (1+2+...+256), so every field takes its default: the
        // numbers become 0 and both references become null, whatever values are passed here.
        this(0, 0L, 0L, 0L, 0, null, 0L, 0, null, 511, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Throws before any value is written if parcel is null.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.audioBookId);
        parcel.writeLong(this.addRecordTime);
        parcel.writeLong(this.startListenTime);
        parcel.writeLong(this.lastListenTime);
        parcel.writeInt(this.lastPlayChapter);
        parcel.writeString(this.lastPlayChapterId);
        parcel.writeLong(this.lastPlayProgress);
        parcel.writeInt(this.isInLibrary);
        ArrayList<Integer> chapters = this.unlockChapters;
        // A lone 0 marks a null list, and the method returns because nothing follows the list;
        // createFromParcel reads this flag first.
        if (chapters == null) {
            parcel.writeInt(0);
            return;
        }
        // Writing 1 and then the size lets the reader presize its ArrayList and know how many ints
        // follow. An empty list writes 1 and 0 and comes back as an empty list, not null.
        parcel.writeInt(1);
        parcel.writeInt(chapters.size());
        for (Integer num : chapters) {
            parcel.writeInt(num.intValue());
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NPAudioRecordSync)) return false;
        NPAudioRecordSync sync = (NPAudioRecordSync) other;
        if (audioBookId != sync.audioBookId) return false;
        if (addRecordTime != sync.addRecordTime) return false;
        if (startListenTime != sync.startListenTime) return false;
        if (lastListenTime != sync.lastListenTime) return false;
        if (lastPlayChapter != sync.lastPlayChapter) return false;
        // areEqual treats two nulls as equal and otherwise uses String.equals.
        if (!Intrinsics.areEqual(lastPlayChapterId, sync.lastPlayChapterId)) return false;
        if (lastPlayProgress != sync.lastPlayProgress) return false;
        if (isInLibrary != sync.isInLibrary) return false;
        // ArrayList equality compares the size and then each element in order, so [3, 5] and [5,
        // 3] differ.
        if (!Intrinsics.areEqual(unlockChapters, sync.unlockChapters)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the book ID and folds in each field with the multiplier 31, in the same
        // order as equals. Long.hashCode XORs the high and low 32 bits of each long, and a null
        // reference adds 0.
        int result = audioBookId;
        result = 31 * result + Long.hashCode(addRecordTime);
        result = 31 * result + Long.hashCode(startListenTime);
        result = 31 * result + Long.hashCode(lastListenTime);
        result = 31 * result + lastPlayChapter;
        result = 31 * result + (lastPlayChapterId == null ? 0 : lastPlayChapterId.hashCode());
        result = 31 * result + Long.hashCode(lastPlayProgress);
        result = 31 * result + isInLibrary;
        result = 31 * result + (unlockChapters == null ? 0 : unlockChapters.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "NPAudioRecordSync(audioBookId=" + audioBookId + ", addRecordTime=" + addRecordTime + ", startListenTime=" + startListenTime + ", lastListenTime=" + lastListenTime + ", lastPlayChapter=" + lastPlayChapter + ", lastPlayChapterId=" + lastPlayChapterId + ", lastPlayProgress=" + lastPlayProgress + ", isInLibrary=" + isInLibrary + ", unlockChapters=" + unlockChapters + ")";
    }

    public static final Parcelable.Creator<NPAudioRecordSync> CREATOR = new Parcelable.Creator<NPAudioRecordSync>() {
        @Override
        public NPAudioRecordSync createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int audioBookId = parcel.readInt();
            long addRecordTime = parcel.readLong();
            long startListenTime = parcel.readLong();
            long lastListenTime = parcel.readLong();
            int lastPlayChapter = parcel.readInt();
            String lastPlayChapterId = parcel.readString();
            long lastPlayProgress = parcel.readLong();
            int isInLibrary = parcel.readInt();
            ArrayList<Integer> unlockChapters;
            // Mirrors writeToParcel: a 0 flag gives a null list; otherwise the next int is the
            // count, so the ints 1, 2, 4, 7 rebuild the list [4, 7].
            if (parcel.readInt() == 0) {
                unlockChapters = null;
            } else {
                int size = parcel.readInt();
                unlockChapters = new ArrayList<>(size);
                for (int i = 0; i != size; i++) {
                    unlockChapters.add(Integer.valueOf(parcel.readInt()));
                }
            }
            // Goes through the full constructor, so every value read, nulls included, passes
            // through unchanged.
            return new NPAudioRecordSync(audioBookId, addRecordTime, startListenTime, lastListenTime, lastPlayChapter, lastPlayChapterId, lastPlayProgress, isInLibrary, unlockChapters);
        }

        @Override
        public NPAudioRecordSync[] newArray(int size) {
            return new NPAudioRecordSync[size];
        }
    };
}
