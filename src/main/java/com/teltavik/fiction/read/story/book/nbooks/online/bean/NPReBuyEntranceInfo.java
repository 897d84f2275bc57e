/*
 * Describes an entry point for buying again. Gson fills it from JSON, and it travels between
 * Android components as a Parcelable, with a nested NPReBuyStatus under the key base_info. Its
 * main job is buildHighlightedText, which picks the button text for the normal or library scene,
 * colors all of it with the caller's color and then adds a span in a configured color over the
 * first match of the highlight phrase. The Parcel layout is five strings, an int, then a presence
 * flag followed by the nested status, and the CREATOR must read them in exactly the order
 * writeToParcel writes them.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 再购配置
 */
public final class NPReBuyEntranceInfo implements Parcelable {

    @SerializedName("entrance_txt")
    private String mEntranceTxt;

    @SerializedName("lib_entrance_txt")
    private String mLibEntranceTxt;

    @SerializedName("entrance_highlight_txt")
    private String mEntranceHighlightTxt;

    /**
     * Expected in a form Color.parseColor accepts, such as "#RRGGBB". A null or unparsable value
     * falls back to the built-in default in buildHighlightedText.
     */
    @SerializedName("entrance_highlight_rgb")
    private String mEntranceHighlightRgb;

    @SerializedName("entrance_icon")
    private String mEntranceIcon;

    @SerializedName("entrance_red_dot")
    private int mEntranceRedDot;

    /**
     * May be null; writeToParcel records whether it is present so the reader knows whether to
     * rebuild it.
     */
    @SerializedName("base_info")
    private NPReBuyStatus mRebuyStatus;

    public NPReBuyEntranceInfo(String entranceTxt, String libEntranceTxt, String entranceHighlightTxt, String entranceHighlightRgb,
                               String entranceIcon, int entranceRedDot, NPReBuyStatus rebuyStatus) {
        mEntranceTxt = entranceTxt;
        mLibEntranceTxt = libEntranceTxt;
        mEntranceHighlightTxt = entranceHighlightTxt;
        mEntranceHighlightRgb = entranceHighlightRgb;
        mEntranceIcon = entranceIcon;
        mEntranceRedDot = entranceRedDot;
        mRebuyStatus = rebuyStatus;
    }

    // Uses the default value for each argument whose bit is set in the mask.
    public NPReBuyEntranceInfo(String entranceTxt, String libEntranceTxt, String entranceHighlightTxt, String entranceHighlightRgb,
                               String entranceIcon, int entranceRedDot, NPReBuyStatus rebuyStatus, int mask, DefaultConstructorMarker marker) {
        // Bits 1 through 0x40 each cover one argument in declaration order. For example, a mask of
        // 0x41 sets entranceTxt and rebuyStatus to null and keeps the other five values.
        this((mask & 1) != 0 ? null : entranceTxt, (mask & 2) != 0 ? null : libEntranceTxt,
                (mask & 4) != 0 ? null : entranceHighlightTxt, (mask & 8) != 0 ? null : entranceHighlightRgb,
                (mask & 0x10) != 0 ? null : entranceIcon, (mask & 0x20) != 0 ? 0 : entranceRedDot,
                (mask & 0x40) != 0 ? null : rebuyStatus);
    }

    public final String getEntranceIcon() {
        return mEntranceIcon;
    }

    public final int getEntranceRedDot() {
        return mEntranceRedDot;
    }

    public final NPReBuyStatus getRebuyStatus() {
        return mRebuyStatus;
    }

    /**
     * 富文本处理
     *
     * @param orgTxtColor 原txt 的 color
     */
    public static SpannableString buildHighlightedText(NPReBuyEntranceInfo entranceInfo, int orgTxtColor, boolean isLibScene,
                                                       int mask, Object marker) {
        // Bit 2 of the mask stands for isLibScene, so when that bit is set the normal entrance
        // text is used whatever isLibScene says. The entranceInfo passed in must be non-null.
        return entranceInfo.buildHighlightedText(orgTxtColor, (mask & 2) != 0 ? false : isLibScene);
    }

    public final SpannableString buildHighlightedText(int orgTxtColor, boolean isLibScene) {
        // Returns null unless both the normal entrance text and the highlight phrase are
        // non-empty, even when the library-scene text would be the one shown.
        if (mEntranceTxt == null || !(mEntranceTxt.length() > 0) ||
                mEntranceHighlightTxt == null || !(mEntranceHighlightTxt.length() > 0)) {
            return null;
        }
        String highlightRGB = mEntranceHighlightRgb != null ? mEntranceHighlightRgb : "#F04747";
        String highlightTxt = mEntranceHighlightTxt != null ? mEntranceHighlightTxt : "";
        String buttonDesc;
        if (isLibScene) {
            // In the library scene the library text wins when present and the normal text is the
            // fallback. Outside it, the library text is ignored.
            buttonDesc = mLibEntranceTxt != null ? mLibEntranceTxt : mEntranceTxt != null ? mEntranceTxt : "";
        } else {
            buttonDesc = mEntranceTxt != null ? mEntranceTxt : "";
        }
        // Case-sensitive search for the first occurrence, giving -1 when the phrase is absent. For
        // "Buy now 50% off" and "50%", the match starts at 8 and lastIndex is 11.
        int searchIndex = StringsKt.indexOf(buttonDesc, highlightTxt, 0, false);
        int lastIndex = searchIndex + highlightTxt.length();
        SpannableString spannable = new SpannableString(buttonDesc);
        // Starts from the default color so a failed parse of the configured value still leaves a
        // usable color.
        int rgb = Color.parseColor("#F04747");
        try {
            // Color.parseColor throws IllegalArgumentException on malformed input. The catch keeps
            // the default so the text is still built.
            rgb = Color.parseColor(highlightRGB);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The base span covers the whole string; in the example above, 0 to 15 gets orgTxtColor,
        // and a second span over 8 to 11 carries the highlight color.
        spannable.setSpan(new ForegroundColorSpan(orgTxtColor), 0, buttonDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips the highlight when the search missed (-1) or the range would run past the end,
        // leaving only the base color.
        if (searchIndex >= 0 && searchIndex < spannable.length() && lastIndex <= spannable.length()) {
            spannable.setSpan(new ForegroundColorSpan(rgb), searchIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static final Creator<NPReBuyEntranceInfo> CREATOR = new Creator<>() {

        @Override
        public NPReBuyEntranceInfo createFromParcel(Parcel parcel) {
            // Arguments are evaluated left to right, matching the write order. The int before the
            // status is the presence flag, where 0 means null.
            return new NPReBuyEntranceInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readInt(), parcel.readInt() == 0 ? null : NPReBuyStatus.CREATOR.createFromParcel(parcel));
        }

        @Override
        public NPReBuyEntranceInfo[] newArray(int i) {
            return new NPReBuyEntranceInfo[i];
        }
    };

    public NPReBuyEntranceInfo() {
        this(null, null, null, null, null, 0, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPReBuyEntranceInfo)) {
            return false;
        }
        NPReBuyEntranceInfo entranceInfo = (NPReBuyEntranceInfo) other;
        if (!Intrinsics.areEqual((Object) mEntranceTxt, (Object) entranceInfo.mEntranceTxt)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) mLibEntranceTxt, (Object) entranceInfo.mLibEntranceTxt)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) mEntranceHighlightTxt, (Object) entranceInfo.mEntranceHighlightTxt)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) mEntranceHighlightRgb, (Object) entranceInfo.mEntranceHighlightRgb)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) mEntranceIcon, (Object) entranceInfo.mEntranceIcon)) {
            return false;
        }
        if (mEntranceRedDot != entranceInfo.mEntranceRedDot) {
            return false;
        }
        // Delegates to NPReBuyStatus.equals, which compares all ten fields, and treats two null
        // statuses as equal.
        return Intrinsics.areEqual(mRebuyStatus, entranceInfo.mRebuyStatus);
    }

    @Override
    public int hashCode() {
        // Combines all seven fields in declaration order with the 31 multiplier, with a null
        // contributing 0, so it stays consistent with equals.
        int res = mEntranceTxt == null ? 0 : mEntranceTxt.hashCode();
        res = 31 * res + (mLibEntranceTxt == null ? 0 : mLibEntranceTxt.hashCode());
        res = 31 * res + (mEntranceHighlightTxt == null ? 0 : mEntranceHighlightTxt.hashCode());
        res = 31 * res + (mEntranceHighlightRgb == null ? 0 : mEntranceHighlightRgb.hashCode());
        res = 31 * res + (mEntranceIcon == null ? 0 : mEntranceIcon.hashCode());
        res = 31 * res + Integer.valueOf(mEntranceRedDot).hashCode();
        return 31 * res + (mRebuyStatus == null ? 0 : mRebuyStatus.hashCode());
    }

    @Override
    public String toString() {
        return "NPReBuyEntranceInfo(mEntranceTxt=" + mEntranceTxt + ", mLibEntranceTxt=" + mLibEntranceTxt + ", mEntranceHighlightTxt=" + mEntranceHighlightTxt + ", mEntranceHighlightRgb=" + mEntranceHighlightRgb + ", mEntranceIcon=" + mEntranceIcon + ", mEntranceRedDot=" + mEntranceRedDot + ", mRebuyStatus=" + mRebuyStatus + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mEntranceTxt);
        parcel.writeString(mLibEntranceTxt);
        parcel.writeString(mEntranceHighlightTxt);
        parcel.writeString(mEntranceHighlightRgb);
        parcel.writeString(mEntranceIcon);
        parcel.writeInt(mEntranceRedDot);
        // The flag lets createFromParcel tell a missing status apart from one whose fields are all
        // zero.
        if (mRebuyStatus == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        mRebuyStatus.writeToParcel(parcel, i);
    }
}
