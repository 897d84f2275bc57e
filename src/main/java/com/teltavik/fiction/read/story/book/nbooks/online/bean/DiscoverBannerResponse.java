/*
 * Holds one banner entry that Gson fills from the JSON keys named in the SerializedName
 * annotations, and lets it travel between Android components as a Parcelable. Callers and CREATOR
 * build it through the fifteen-argument constructor, and Gson can also set the annotated fields
 * directly. After that, only isRecord can change, through setIsRecord. equals, hashCode, toString
 * and writeToParcel each cover all fifteen fields in constructor order. createFromParcel must read
 * them back in that exact order and with the same types, or every later value shifts.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class DiscoverBannerResponse implements Parcelable {
    @SerializedName("action")
    private String action;
    @SerializedName("action_uri")
    private String actionUri;
    @SerializedName("banner_img")
    private String bannerImg;
    @SerializedName("img")
    private String img;
    @SerializedName("book_id")
    private int bookId;
    @SerializedName("h5_url")
    private String h5Url;
    /**
     * This is the only field with a setter, so it is the one value that can change after
     * construction. equals and hashCode read it, so changing it while the instance sits in a
     * hash-based collection leaves the instance filed under its old hash.
     */
    @SerializedName("is_record")
    private boolean isRecord;
    @SerializedName("editor_name")
    private String editorName;
    @SerializedName("book_name")
    private String bookName;
    @SerializedName("editor_tip")
    private String editorTip;
    @SerializedName("cover_url")
    private String bookCoverImg;
    @SerializedName("event_name")
    private String eventName;
    @SerializedName("banner_bg_rgb")
    private String bannerBgColor;
    @SerializedName("rec_tu_id")
    private String recTuId;
    /**
     * Kept as an int rather than a boolean: it is parcelled with writeInt and compared
     * numerically, so any value, not just 0 or 1, round-trips unchanged.
     */
    @SerializedName("is_real_serial")
    private int isRealSerial;

    /**
     * Stores each argument as given with no null checks, so any String field may be null. The
     * parameter order is the one CREATOR relies on when it passes Parcel reads straight in.
     */
    public DiscoverBannerResponse(String action, String actionUri, String bannerImg, String img, int bookId, String h5Url, boolean isRecord, String editorName, String bookName, String editorTip, String bookCoverImg, String eventName, String bannerBgColor, String recTuId, int isRealSerial) {
        this.action = action;
        this.actionUri = actionUri;
        this.bannerImg = bannerImg;
        this.img = img;
        this.bookId = bookId;
        this.h5Url = h5Url;
        this.isRecord = isRecord;
        this.editorName = editorName;
        this.bookName = bookName;
        this.editorTip = editorTip;
        this.bookCoverImg = bookCoverImg;
        this.eventName = eventName;
        this.bannerBgColor = bannerBgColor;
        this.recTuId = recTuId;
        this.isRealSerial = isRealSerial;
    }

    public final String getActionUri() {
        return actionUri;
    }

    public final String getBannerImg() {
        return bannerImg;
    }

    public final String getImg() {
        return img;
    }

    public final int getBookId() {
        return bookId;
    }

    public final String getH5Url() {
        return h5Url;
    }

    public final void setIsRecord(boolean isRecord) {
        this.isRecord = isRecord;
    }

    public final boolean getIsRecord() {
        return isRecord;
    }

    public final String getBookName() {
        return bookName;
    }

    public final String getBookCoverImg() {
        return bookCoverImg;
    }

    public final String getEventName() {
        return eventName;
    }

    public final String getRecTuId() {
        return recTuId;
    }

    public final int getIsRealSerial() {
        return isRealSerial;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor, the only special content
     * this flag reports.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Compares field by field in declaration order and stops at the first difference.
     * Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first value,
     * so a null field matches only null.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DiscoverBannerResponse)) {
            return false;
        }
        DiscoverBannerResponse discoverBannerResponse = (DiscoverBannerResponse) obj;
        if (!Intrinsics.areEqual(action, discoverBannerResponse.action)) {
            return false;
        }
        if (!Intrinsics.areEqual(actionUri, discoverBannerResponse.actionUri)) {
            return false;
        }
        if (!Intrinsics.areEqual(bannerImg, discoverBannerResponse.bannerImg)) {
            return false;
        }
        if (!Intrinsics.areEqual(img, discoverBannerResponse.img)) {
            return false;
        }
        if (bookId != discoverBannerResponse.bookId) {
            return false;
        }
        if (!Intrinsics.areEqual(h5Url, discoverBannerResponse.h5Url)) {
            return false;
        }
        if (isRecord != discoverBannerResponse.isRecord) {
            return false;
        }
        if (!Intrinsics.areEqual(editorName, discoverBannerResponse.editorName)) {
            return false;
        }
        if (!Intrinsics.areEqual(bookName, discoverBannerResponse.bookName)) {
            return false;
        }
        if (!Intrinsics.areEqual(editorTip, discoverBannerResponse.editorTip)) {
            return false;
        }
        if (!Intrinsics.areEqual(bookCoverImg, discoverBannerResponse.bookCoverImg)) {
            return false;
        }
        if (!Intrinsics.areEqual(eventName, discoverBannerResponse.eventName)) {
            return false;
        }
        if (!Intrinsics.areEqual(bannerBgColor, discoverBannerResponse.bannerBgColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(recTuId, discoverBannerResponse.recTuId)) {
            return false;
        }
        if (isRealSerial != discoverBannerResponse.isRealSerial) {
            return false;
        }
        return true;
    }

    /**
     * Builds a 31-multiplier polynomial over all fields in equals order: each step adds the next
     * field's hash and multiplies by 31. A null String adds 0, isRecord adds 1 or 0, and the int
     * fields add their own value. With every field null, 0 or false the result is 0; with only
     * isRealSerial set to 1 it is 1, because isRealSerial is added last without a multiply.
     * Overflow wraps as int arithmetic does.
     */
    public int hashCode() {
        String action = this.action;
        // Starts at 0 so a null recTuId contributes nothing; it is overwritten only when recTuId
        // is non-null.
        int recTuIdHash = 0;
        int actionHash = (action == null ? 0 : action.hashCode()) * 31;
        String actionUri = this.actionUri;
        int actionUriHash = (actionHash + (actionUri == null ? 0 : actionUri.hashCode())) * 31;
        String bannerImg = this.bannerImg;
        int bannerImgHash = (actionUriHash + (bannerImg == null ? 0 : bannerImg.hashCode())) * 31;
        String img = this.img;
        // Folds img and bookId into one expression: img's hash is added and multiplied by 31, then
        // bookId is added as its raw int and the sum is multiplied again.
        int bookIdHash = (((bannerImgHash + (img == null ? 0 : img.hashCode())) * 31) + bookId) * 31;
        String h5Url = this.h5Url;
        int h5UrlHash = (bookIdHash + (h5Url == null ? 0 : h5Url.hashCode())) * 31;
        boolean isRecord = this.isRecord;
        if (isRecord) {
            isRecord = true;
        }
        int isRecordHash = (h5UrlHash + (isRecord ? 1 : 0)) * 31;
        String editorName = this.editorName;
        int editorNameHash = (isRecordHash + (editorName == null ? 0 : editorName.hashCode())) * 31;
        String bookName = this.bookName;
        int bookNameHash = (editorNameHash + (bookName == null ? 0 : bookName.hashCode())) * 31;
        String editorTip = this.editorTip;
        int editorTipHash = (bookNameHash + (editorTip == null ? 0 : editorTip.hashCode())) * 31;
        String bookCoverImg = this.bookCoverImg;
        int bookCoverImgHash = (editorTipHash + (bookCoverImg == null ? 0 : bookCoverImg.hashCode())) * 31;
        String eventName = this.eventName;
        int eventNameHash = (bookCoverImgHash + (eventName == null ? 0 : eventName.hashCode())) * 31;
        String bannerBgColor = this.bannerBgColor;
        int bannerBgColorHash = (eventNameHash + (bannerBgColor == null ? 0 : bannerBgColor.hashCode())) * 31;
        String recTuId = this.recTuId;
        if (recTuId != null) {
            recTuIdHash = recTuId.hashCode();
        }
        return ((bannerBgColorHash + recTuIdHash) * 31) + isRealSerial;
    }

    /**
     * Lists every field, including those without a getter, in declaration order; null Strings
     * print as the text null.
     */
    public String toString() {
        return "DiscoverBannerResponse(action=" + action + ", actionUri=" + actionUri + ", bannerImg=" + bannerImg + ", img=" + img + ", bookId=" + bookId + ", h5Url=" + h5Url + ", isRecord=" + isRecord + ", editorName=" + editorName + ", bookName=" + bookName + ", editorTip=" + editorTip + ", bookCoverImg=" + bookCoverImg + ", eventName=" + eventName + ", bannerBgColor=" + bannerBgColor + ", recTuId=" + recTuId + ", isRealSerial=" + isRealSerial + ')';
    }

    /**
     * Writes the fields in constructor order. writeString records null so that readString returns
     * null again, and isRecord goes out as the int 1 or 0 through writeInt.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(action);
        parcel.writeString(actionUri);
        parcel.writeString(bannerImg);
        parcel.writeString(img);
        parcel.writeInt(bookId);
        parcel.writeString(h5Url);
        parcel.writeInt(isRecord ? 1 : 0);
        parcel.writeString(editorName);
        parcel.writeString(bookName);
        parcel.writeString(editorTip);
        parcel.writeString(bookCoverImg);
        parcel.writeString(eventName);
        parcel.writeString(bannerBgColor);
        parcel.writeString(recTuId);
        parcel.writeInt(isRealSerial);
    }

    /**
     * The Android Parcelable mechanism looks up this public static field by the name CREATOR to
     * rebuild instances.
     */
    public static final Creator<DiscoverBannerResponse> CREATOR = new Creator<DiscoverBannerResponse>() {
        @Override
        public DiscoverBannerResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads happen in exactly the order
            // writeToParcel wrote them. The seventh argument restores isRecord by treating any
            // nonzero int as true.
            return new DiscoverBannerResponse(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt() != 0,
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt());
        }

        @Override
        public DiscoverBannerResponse[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the Parcelable
            // contract expects for typed arrays.
            return new DiscoverBannerResponse[size];
        }
    };
}
