/*
 * Represents one chapter of an audio book as received through the Gson field names, plus two
 * flags, hadRead and hadSelected, that only local logic sets. chapterId is the only required
 * value: the constructor rejects null for it, and hashCode relies on that. After construction,
 * only the unlock state and the two local flags can change. writeToParcel and the Creator's
 * createChapter share one field order, with presence markers for the nullable duration and the
 * nested NPUnlockConf, whose own parceling is handled by that class.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * 有声书籍的章节
 */
public final class NPAudioChapter implements Parcelable {

    /**
     * Rebuilds chapters from the layout that writeToParcel produces; it is assigned in the static
     * block at the end of the class.
     */
    public static final Parcelable.Creator<NPAudioChapter> CREATOR;

    /**章节ID*/
    @SerializedName("chapter_id")
    private String chapterId;
    @SerializedName("chapter_number")
    private int chapterNum;
    /**音频文件链接*/
    @SerializedName("audio_url")
    private String audioUrl;
    /**
     * A second audio link, read from the mp3_url key and kept separate from audioUrl; nothing here
     * chooses between the two links.
     */
    @SerializedName("mp3_url")
    private String backupUrl;
    @SerializedName("title")
    private String title;
    /**时长，注意该字段可能为空*/
    @SerializedName("duration")
    private Long duration;
    /**是否需要广告*/
    @SerializedName("show_ads")
    private int showAds;
    /**是否已经解锁*/
    @SerializedName("is_unlocked")
    private int isUnlocked;
    /**解锁配置*/
    @SerializedName("unlock_conf")
    private NPUnlockConf unlockConf;
    /**更新时间*/
    @SerializedName("update_time")
    private String updateTime;
    /**用于本地数据逻辑，表示该章节是否已经阅读过了*/
    private boolean hadRead;
    /**用于本地数据逻辑，是否被选择*/
    private boolean hadSelected;

    /**
     * Throws a NullPointerException through the Kotlin check when chapterId is null, before any
     * field is set. Every other argument may be null or any value. The parcel Creator also comes
     * through here, so a parcel holding a null chapter id fails to unpack.
     */
    public NPAudioChapter(String chapterV1, int chapterNumV2,
                          String audioUrlV12, String backUrlV2, String titleV12, Long lengthV12,
                          int showAdsV2, int isUnlockedV2, NPUnlockConf unlockConfV2, String updateTimeV2,
                          boolean hadReadV2, boolean hadSelectedV2) {
        Intrinsics.checkNotNullParameter(chapterV1, "chapterId");
        this.chapterId = chapterV1;
        this.chapterNum = chapterNumV2;
        this.audioUrl = audioUrlV12;
        this.backupUrl = backUrlV2;
        this.title = titleV12;
        this.duration = lengthV12;
        this.showAds = showAdsV2;
        this.isUnlocked = isUnlockedV2;
        this.unlockConf = unlockConfV2;
        this.updateTime = updateTimeV2;
        this.hadRead = hadReadV2;
        this.hadSelected = hadSelectedV2;
    }

    public final String getChapterId() {
        return this.chapterId;
    }

    public final int getChapterNum() {
        return this.chapterNum;
    }

    public final String getAudioUrl() {
        return this.audioUrl;
    }


    public final String getBackupUrl() {
        return this.backupUrl;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Long getDuration() {
        return this.duration;
    }

    /**
     * Changes the int unlock state in place; this is the only setter for a value that comes from
     * JSON.
     */
    public final void setIsUnlocked(int isUnlockV2) {
        this.isUnlocked = isUnlockV2;
    }

    public final int getIsUnlocked() {
        return this.isUnlocked;
    }

    public final NPUnlockConf getUnlockConf() {
        return this.unlockConf;
    }



    public final void setHadRead(boolean had) {
        this.hadRead = had;
    }

    public final boolean isHadRead() {
        return this.hadRead;
    }

    public final boolean isHadSelected() {
        return this.hadSelected;
    }

    public final void setHadSelected(boolean had) {
        this.hadSelected = had;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public java.lang.String toString() {
        return "NPAudioChapter(chapterId=" + this.chapterId + ", chapterNum=" + this.chapterNum + ", audioUrl=" + this.audioUrl + ", backupUrl=" + this.backupUrl + ", title=" + this.title + ", duration=" + this.duration + ", showAds=" + this.showAds + ", isUnlocked=" + this.isUnlocked + ", unlockConf=" + this.unlockConf + ", updateTime=" + this.updateTime + ", hadRead=" + this.hadRead + ", hadSelected=" + this.hadSelected + ')';
    }

    /**
     * Compares all twelve fields, including the local hadRead and hadSelected flags. Marking a
     * chapter read or selected therefore makes it unequal to an otherwise identical copy.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NPAudioChapter)) {
            return false;
        } else {
            NPAudioChapter chapter = (NPAudioChapter) other;
            if (!Intrinsics.areEqual(this.chapterId, chapter.chapterId)) {
                return false;
            } else if (this.chapterNum != chapter.chapterNum) {
                return false;
            } else if (!Intrinsics.areEqual(this.audioUrl, chapter.audioUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.backupUrl, chapter.backupUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, chapter.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.duration, chapter.duration)) {
                return false;
            } else if (this.showAds != chapter.showAds) {
                return false;
            } else if (this.isUnlocked != chapter.isUnlocked) {
                return false;
            } else if (!Intrinsics.areEqual(this.unlockConf, chapter.unlockConf)) {
                return false;
            } else if (!Intrinsics.areEqual(this.updateTime, chapter.updateTime)) {
                return false;
            } else if (this.hadRead != chapter.hadRead) {
                return false;
            } else {
                return this.hadSelected == chapter.hadSelected;
            }
        }
    }

    @Override
    public int hashCode() {
        // Calls chapterId.hashCode() without a null check, relying on the constructor's guard. The
        // other fields fold in with the multiply-by-31 chain in the same order as equals, with
        // nulls as 0 and booleans as 1 or 0.
        int result = ((this.chapterId.hashCode() * 31 + this.chapterNum) * 31 + (this.audioUrl == null ? 0 : this.audioUrl.hashCode())) * 31 + (this.backupUrl == null ? 0 : this.backupUrl.hashCode());
        int titleHash = this.title == null ? 0 : this.title.hashCode();
        int durationHash = this.duration == null ? 0 : this.duration.hashCode();
        result = (((result * 31 + titleHash) * 31 + durationHash) * 31 + this.showAds) * 31 + this.isUnlocked;
        int unlockConfHash = this.unlockConf == null ? 0 : this.unlockConf.hashCode();
        // The multiply and add steps are split across several statements but keep the field order,
        // with unlockConf before updateTime.
        result *= 31;
        int updateTimeHash = this.updateTime == null ? 0 : this.updateTime.hashCode();
        result = ((result + unlockConfHash) * 31 + updateTimeHash) * 31;
        int hadRead = this.hadRead ? 1 : 0;
        // The local flags are hashed too, so calling setHadRead or setHadSelected changes the hash
        // of a chapter already stored in a hash-based collection.
        result = (result + hadRead) * 31;
        int hadSelected = this.hadSelected ? 1 : 0;
        return result + hadSelected;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.chapterId);
        out.writeInt(this.chapterNum);
        out.writeString(this.audioUrl);
        out.writeString(this.backupUrl);
        out.writeString(this.title);
        // A null duration is written as the marker 0 alone; otherwise the marker 1 is followed by
        // the long.
        Long duration = this.duration;
        if (duration == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(duration);
        }

        out.writeInt(this.showAds);
        out.writeInt(this.isUnlocked);
        // After a 1 marker, the nested config writes its own fields at this point; createChapter
        // reads them back at the same point through NPUnlockConf.CREATOR.
        NPUnlockConf unlockConf = this.unlockConf;
        if (unlockConf == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            unlockConf.writeToParcel(out, flags);
        }

        out.writeString(this.updateTime);
        // Booleans are written as 1 or 0 and read back as non-zero checks.
        out.writeInt(this.hadRead ? 1 : 0);
        out.writeInt(this.hadSelected ? 1 : 0);
    }

    static {
        // A local class, so a single Creator is built when the class loads; createFromParcel and
        // newArray only forward to the typed helpers.
        class Creator implements android.os.Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel in) {
                return createChapter(in);
            }

            public final NPAudioChapter createChapter(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String chapterId = parcel.readString();
                int chapterNum = parcel.readInt();
                String audioUrl = parcel.readString();
                String backupUrl = parcel.readString();
                String title = parcel.readString();
                Long duration;
                // A zero marker means that no long value follows for the duration.
                if (parcel.readInt() == 0) {
                    duration = null;
                } else {
                    duration = parcel.readLong();
                }

                int showAds = parcel.readInt();
                int isUnlocked = parcel.readInt();
                NPUnlockConf unlockConf;
                if (parcel.readInt() == 0) {
                    unlockConf = null;
                } else {
                    unlockConf = NPUnlockConf.CREATOR.createFromParcel(parcel);
                }

                String updateTime = parcel.readString();
                boolean hadRead = parcel.readInt() != 0;
                boolean hadSelected = parcel.readInt() != 0;

                // The read order above must mirror writeToParcel; a chapter id read from the
                // parcel still has to pass the constructor's non-null check.
                return new NPAudioChapter(chapterId, chapterNum, audioUrl, backupUrl, title, duration, showAds, isUnlocked, unlockConf, updateTime, hadRead, hadSelected);
            }

            public final NPAudioChapter[] createArray(int size) {
                return new NPAudioChapter[size];
            }

            @Override
            public Object[] newArray(int i) {
                return createArray(i);
            }
        }

        CREATOR = (android.os.Parcelable.Creator) (new Creator());
    }
}
