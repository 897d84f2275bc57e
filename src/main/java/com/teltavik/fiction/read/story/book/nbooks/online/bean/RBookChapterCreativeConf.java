/*
 * Holds one chapter creative read from JSON by Gson: its id, the paragraph index to insert at, an
 * action, a book id, a web link, a block flag, button text, a type, a list of URL strings, an
 * optional NPUnlockConf and a section index. isChapterEnd and mChapterNum carry no @SerializedName
 * and are changed through their setters; status and sort come only from JSON. writeToParcel and
 * CREATOR share one fixed order of thirteen values, with a 1/0 flag before the optional unlock
 * conf. status and sort are left out of the parcel and out of equals, hashCode and toString, so
 * two instances that differ only there compare equal.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RBookChapterCreativeConf implements Parcelable {
    @SerializedName("creative_id")
    private String mCreativeId;
    @SerializedName("paragraph_index")
    private int mInsertParagraph;
    @SerializedName("action")
    private String mAction;
    @SerializedName("book_id")
    private int mBookId;
    @SerializedName("h5_url")
    private String mWebUrl;
    /**
     * An int flag, 0 by default, that setIsBlocked can change after parsing. It is parcelled and
     * counts in equals.
     */
    @SerializedName("is_block")
    private int mIsBlocked;
    @SerializedName("button_text")
    private String mButtonTitle;
    @SerializedName("creative_type")
    private String mCreativeType;
    @SerializedName("creative_urls")
    private List<String> mCreativeUrlList;
    @SerializedName("unlock_conf")
    private NPUnlockConf unlockConf;
    @SerializedName("section_index")
    private int mChapterSectionNum;
    /**
     * False by default and changed through setChapterEnd. It travels in a parcel as 1 or 0.
     */
    private boolean isChapterEnd;
    /**
     * Set to -1 by the no-argument constructor and stays there until setChapterNum assigns it.
     */
    private int mChapterNum;
    /** 1 while the creative is live. Only read from the server's answer, not parcelled. */
    @SerializedName("status")
    private int status;
    /** Its place among the chapter's creatives, 0 first. Only read from the server's answer. */
    @SerializedName("sort")
    private int sort;

    /**
     * Empty holder with a private constructor. The public constructor only forwards to it, so the
     * class can be built once for the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final String CREATIVE_TYPE_CHAPTER_SECTION = "divider";
    public static final String CREATIVE_TYPE_GAME = "game";
    public static final Companion Companion = new Companion(null);

    /**
     * Java evaluates constructor arguments from left to right, so the reads below run in exactly
     * the order writeToParcel wrote them. The unlock-conf flag is read before its nested body, and
     * the chapter-end boolean comes back from a nonzero int.
     */
    public static final Creator<RBookChapterCreativeConf> CREATOR = new Creator<RBookChapterCreativeConf>() {
        @Override
        public RBookChapterCreativeConf createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new RBookChapterCreativeConf(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readInt() == 0 ? null : NPUnlockConf.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt()
            );
        }

        @Override
        public RBookChapterCreativeConf[] newArray(int size) {
            return new RBookChapterCreativeConf[size];
        }
    };

    public RBookChapterCreativeConf(String creativeId, int insertParagraph, String action, int bookId, String webUrl, int isBlocked, String buttonTitle, String creativeType, List<String> creativeUrlList, NPUnlockConf unlockConf, int chapterSectionNum, boolean isChapterEnd, int chapterNum) {
        this.mCreativeId = creativeId;
        this.mInsertParagraph = insertParagraph;
        this.mAction = action;
        this.mBookId = bookId;
        this.mWebUrl = webUrl;
        this.mIsBlocked = isBlocked;
        this.mButtonTitle = buttonTitle;
        this.mCreativeType = creativeType;
        this.mCreativeUrlList = creativeUrlList;
        this.unlockConf = unlockConf;
        this.mChapterSectionNum = chapterSectionNum;
        this.isChapterEnd = isChapterEnd;
        this.mChapterNum = chapterNum;
    }

    // Arguments whose bit is set in mask take their default value.
    public RBookChapterCreativeConf(String creativeId, int insertParagraph, String action, int bookId, String webUrl,
            int isBlocked, String buttonTitle, String creativeType, List creativeUrlList, NPUnlockConf unlockConf,
            int chapterSectionNum, boolean isChapterEnd, int chapterNum, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : creativeId, (mask & 2) != 0 ? -1 : insertParagraph,
                (mask & 4) != 0 ? null : action, (mask & 8) != 0 ? -1 : bookId,
                (mask & 0x10) != 0 ? null : webUrl, (mask & 0x20) != 0 ? 0 : isBlocked,
                (mask & 0x40) != 0 ? null : buttonTitle, (mask & 0x80) != 0 ? null : creativeType,
                (mask & 0x100) != 0 ? null : creativeUrlList, (mask & 0x200) != 0 ? null : unlockConf,
                (mask & 0x400) != 0 ? 0 : chapterSectionNum, (mask & 0x800) != 0 ? false : isChapterEnd,
                (mask & 0x1000) != 0 ? -1 : chapterNum);
    }

    public RBookChapterCreativeConf() {
        // Mask 8191 sets all thirteen bits, so every argument passed here is ignored. The insert
        // paragraph, book id and chapter number become -1; the block flag and section index become
        // 0; chapter end becomes false; and every reference becomes null.
        this(null, 0, null, 0, null, 0, null, null, null, null, 0, false, 0, 8191, null);
    }

    public final String getCreativeId() {
        return this.mCreativeId;
    }

    public final int getInsertParagraph() {
        return this.mInsertParagraph;
    }

    public final String getAction() {
        return this.mAction;
    }

    public final String getWebUrl() {
        return this.mWebUrl;
    }

    public final void setIsBlocked(int isBlocked) {
        this.mIsBlocked = isBlocked;
    }

    public final int getIsBlocked() {
        return this.mIsBlocked;
    }

    public final String getButtonTitle() {
        return this.mButtonTitle;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final int getSort() {
        return this.sort;
    }

    public final String getCreativeType() {
        return this.mCreativeType;
    }

    public final List<String> getCreativeUrlList() {
        return this.mCreativeUrlList;
    }

    public final NPUnlockConf getUnlockConf() {
        return this.unlockConf;
    }

    public final int getChapterSectionNum() {
        return this.mChapterSectionNum;
    }

    public final void setChapterEnd(boolean chapterEnd) {
        this.isChapterEnd = chapterEnd;
    }

    public final boolean isChapterEnd() {
        return this.isChapterEnd;
    }

    public final void setChapterNum(int chapterNum) {
        this.mChapterNum = chapterNum;
    }

    public final int getChapterNum() {
        return this.mChapterNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RBookChapterCreativeConf)) {
            return false;
        }
        RBookChapterCreativeConf conf = (RBookChapterCreativeConf) o;
        return Intrinsics.areEqual(mCreativeId, conf.mCreativeId)
                && mInsertParagraph == conf.mInsertParagraph
                && Intrinsics.areEqual(mAction, conf.mAction)
                && mBookId == conf.mBookId
                && Intrinsics.areEqual(mWebUrl, conf.mWebUrl)
                && mIsBlocked == conf.mIsBlocked
                && Intrinsics.areEqual(mButtonTitle, conf.mButtonTitle)
                && Intrinsics.areEqual(mCreativeType, conf.mCreativeType)
                && Intrinsics.areEqual(mCreativeUrlList, conf.mCreativeUrlList)
                && Intrinsics.areEqual(unlockConf, conf.unlockConf)
                && mChapterSectionNum == conf.mChapterSectionNum
                && isChapterEnd == conf.isChapterEnd
                && mChapterNum == conf.mChapterNum;
    }

    @Override
    public int hashCode() {
        // Each int field adds its own value and the boolean adds 1 or 0. With everything zero or
        // null except mChapterNum = 3, the result is just 3, because the last step adds it with no
        // further multiply. With only isChapterEnd true, the result is 1 * 31 = 31.
        int result = mCreativeId == null ? 0 : mCreativeId.hashCode();
        result = result * 31 + mInsertParagraph;
        result = result * 31 + (mAction == null ? 0 : mAction.hashCode());
        result = result * 31 + mBookId;
        result = result * 31 + (mWebUrl == null ? 0 : mWebUrl.hashCode());
        result = result * 31 + mIsBlocked;
        result = result * 31 + (mButtonTitle == null ? 0 : mButtonTitle.hashCode());
        result = result * 31 + (mCreativeType == null ? 0 : mCreativeType.hashCode());
        result = result * 31 + (mCreativeUrlList == null ? 0 : mCreativeUrlList.hashCode());
        result = result * 31 + (unlockConf == null ? 0 : unlockConf.hashCode());
        result = result * 31 + mChapterSectionNum;
        result = result * 31 + (isChapterEnd ? 1 : 0);
        return result * 31 + mChapterNum;
    }

    @Override
    public String toString() {
        return "RBookChapterCreativeConf(mCreativeId=" + mCreativeId + ", mInsertParagraph=" + mInsertParagraph
                + ", mAction=" + mAction + ", mBookId=" + mBookId + ", mWebUrl=" + mWebUrl + ", mIsBlocked="
                + mIsBlocked + ", mButtonTitle=" + mButtonTitle + ", mCreativeType=" + mCreativeType
                + ", mCreativeUrlList=" + mCreativeUrlList + ", unlockConf=" + unlockConf + ", mChapterSectionNum="
                + mChapterSectionNum + ", isChapterEnd=" + isChapterEnd + ", mChapterNum=" + mChapterNum + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.mCreativeId);
        parcel.writeInt(this.mInsertParagraph);
        parcel.writeString(this.mAction);
        parcel.writeInt(this.mBookId);
        parcel.writeString(this.mWebUrl);
        parcel.writeInt(this.mIsBlocked);
        parcel.writeString(this.mButtonTitle);
        parcel.writeString(this.mCreativeType);
        // Parcel's writeStringList accepts a null list, and createStringArrayList on the reading
        // side returns null for it. A missing URL list therefore round-trips as null.
        parcel.writeStringList(this.mCreativeUrlList);
        // 0 marks a missing unlock conf; 1 is followed by that object's own parcelled fields,
        // which NPUnlockConf.CREATOR reads back.
        if (this.unlockConf == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            this.unlockConf.writeToParcel(parcel, flags);
        }
        parcel.writeInt(this.mChapterSectionNum);
        // The flag is written as 1 or 0, and CREATOR turns any nonzero value back into true.
        parcel.writeInt(this.isChapterEnd ? 1 : 0);
        parcel.writeInt(this.mChapterNum);
    }

}
