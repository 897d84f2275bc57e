/*
 * Holds the texts, highlight color, icon and red-dot value of a purchase coupon entrance. Gson
 * fills the fields from the JSON keys in the annotations, and the object travels between Android
 * components as a Parcelable. buildHighlightedText turns the stored strings into a
 * SpannableString: the whole label is drawn in the caller's color, and the first match of the
 * highlight text is drawn in the configured color. writeToParcel and Creator.readFromParcel must
 * use the same field order, five strings followed by one int. equals, hashCode and toString cover
 * all six fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NPPurchaseCouponEntrance implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<NPPurchaseCouponEntrance> CREATOR = new Creator();
    @SerializedName("entrance_txt")
    private String mEntranceTxt;
    @SerializedName("lib_entrance_txt")
    private String mLibEntranceTxt;
    @SerializedName("entrance_highlight_txt")
    private String mEntranceHighlightTxt;
    @SerializedName("entrance_highlight_rgb")
    private String mEntranceHighlightRgb;
    @SerializedName("entrance_icon")
    private String mEntranceIcon;
    @SerializedName("entrance_red_dot")
    private int mEntranceRedDot;

    /**
     * Stores every argument as given, with no null or range checks. buildHighlightedText deals
     * with null texts when it runs.
     */
    public NPPurchaseCouponEntrance(String entranceTxt, String libEntranceTxt, String entranceHighlightTxt, String entranceHighlightRgb, String entranceIcon, int entranceRedDot) {
        mEntranceTxt = entranceTxt;
        mLibEntranceTxt = libEntranceTxt;
        mEntranceHighlightTxt = entranceHighlightTxt;
        mEntranceHighlightRgb = entranceHighlightRgb;
        mEntranceIcon = entranceIcon;
        mEntranceRedDot = entranceRedDot;
    }

    // Arguments whose bit is set in mask fall back to their defaults.
    public NPPurchaseCouponEntrance(String entranceTxt, String libEntranceTxt, String entranceHighlightTxt, String entranceHighlightRgb, String entranceIcon, int entranceRedDot, int mask, DefaultConstructorMarker marker) {
        // Bit 1 maps to entranceTxt, 2 to libEntranceTxt, 4 to entranceHighlightTxt, 8 to
        // entranceHighlightRgb, 16 to entranceIcon and 32 to entranceRedDot. The string defaults
        // are null and the int default is 0. For example, mask 9 nulls entranceTxt and
        // entranceHighlightRgb and keeps the other four arguments. The marker argument is never
        // read.
        this((mask & 1) != 0 ? (String) null : entranceTxt, (mask & 2) != 0 ? (String) null : libEntranceTxt, (mask & 4) != 0 ? (String) null : entranceHighlightTxt, (mask & 8) != 0 ? (String) null : entranceHighlightRgb, (mask & 16) != 0 ? (String) null : entranceIcon, (mask & 32) != 0 ? 0 : entranceRedDot);
    }

    public final String getEntranceHighlightTxt() {
        return mEntranceHighlightTxt;
    }

    public final String getEntranceIcon() {
        return mEntranceIcon;
    }

    public final int getEntranceRedDot() {
        return mEntranceRedDot;
    }

    // isFreeVip defaults to false when bit 2 of mask is set.
    public static SpannableString buildHighlightedText$default(NPPurchaseCouponEntrance entrance, int color, boolean isFreeVip, int mask, Object marker) {
        // Only bit 2 is tested, because isFreeVip is the second parameter; color has no default.
        // marker is never read. A null entrance causes a NullPointerException at the call below.
        if ((mask & 2) != 0) {
            isFreeVip = false;
        }

        return entrance.buildHighlightedText(color, isFreeVip);
    }

    /**
     * Returns null unless mEntranceTxt and mEntranceHighlightTxt are both non-null and non-empty.
     * That check uses mEntranceTxt even when isFreeVip later selects mLibEntranceTxt as the shown
     * label.
     */
    public final SpannableString buildHighlightedText(int color, boolean isFreeVip) {
        String entranceName;
        int nonEmpty;
        // The labeled block falls through to return null when mEntranceTxt is null or empty. It
        // breaks out with nonEmpty set to 1 only when the highlight text is also non-empty.
        checkTexts: {
            int hasEntranceTxt = 0;
            if (this.mEntranceTxt != null) {
                CharSequence text = (CharSequence) this.mEntranceTxt;
                if (text.length() > 0) {
                    nonEmpty = 1;
                } else {
                    nonEmpty = 0;
                }

                if (nonEmpty == 1) {
                    hasEntranceTxt = 1;
                }

                if (hasEntranceTxt != 0) {
                    if (this.mEntranceHighlightTxt != null) {
                        text = (CharSequence) this.mEntranceHighlightTxt;
                        if (text.length() > 0) {
                            nonEmpty = 1;
                        } else {
                            nonEmpty = 0;
                        }

                        if (nonEmpty == 1) {
                            nonEmpty = 1;
                        } else {
                            nonEmpty = 0;
                        }
                        break checkTexts;
                    }

                    // A null highlight text leaves nonEmpty at 0, so the check after the block
                    // returns null.
                    nonEmpty = 0;
                    break checkTexts;
                }
            }
            return null;
        }

        if (nonEmpty == 0) {
            return null;
        } else {
            String highlightColor = this.mEntranceHighlightRgb;
            // A null RGB string uses the same red default as the parse-failure path below.
            if (this.mEntranceHighlightRgb == null) {
                highlightColor = "#F04747";
            }

            String highLightTxt = this.mEntranceHighlightTxt;
            if (this.mEntranceHighlightTxt == null) {
                highLightTxt = "";
            }

            // For free VIP, mLibEntranceTxt is shown whenever it is non-null, even if it is empty.
            // Otherwise the label falls back to mEntranceTxt.
            if (isFreeVip) {
                if (this.mLibEntranceTxt != null) {
                    entranceName = this.mLibEntranceTxt;
                } else if (this.mEntranceTxt != null) {
                    entranceName = this.mEntranceTxt;
                } else {
                    entranceName = "";
                }
            } else if (this.mEntranceTxt != null) {
                entranceName = this.mEntranceTxt;
            } else {
                entranceName = "";
            }

            CharSequence sequence = (CharSequence) entranceName;
            // Finds the first case-sensitive match, starting at index 0, and returns -1 when there
            // is none. For example, label "Get 50% off" with highlight "50%" gives start 4 and end
            // 7.
            int start = StringsKt.indexOf(sequence, highLightTxt, 0, false);
            int end = start + highLightTxt.length();
            SpannableString spannableString = new SpannableString(sequence);
            int highLightColor = 0;

            // A string that Color.parseColor cannot parse throws IllegalArgumentException. The
            // stack trace is printed and the default red is used, so a bad server color never
            // stops the text from being built.
            try {
                highLightColor = Color.parseColor(highlightColor);
            } catch (Exception e) {
                e.printStackTrace();
                highLightColor = Color.parseColor("#F04747");
            }

            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The base span is set first over the
            // whole label, so the later highlight span, set on the overlapping range, is the one
            // that colors those characters.
            spannableString.setSpan(new ForegroundColorSpan(color), 0, entranceName.length(), 33);
            // When the highlight is not found, start is -1. This can happen when mLibEntranceTxt
            // is shown and does not contain the highlight. In that case only the base color is
            // applied.
            if (start >= 0 && start < spannableString.length() && end <= spannableString.length()) {
                spannableString.setSpan(new ForegroundColorSpan(highLightColor), start, end, 33);
            }

            return spannableString;
        }
    }

    public NPPurchaseCouponEntrance() {
        // Mask 63 sets all six bits, so every string is null and the red-dot value is 0.
        this((String) null, (String) null, (String) null, (String) null, (String) null, 0, 63, (DefaultConstructorMarker) null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NPPurchaseCouponEntrance)) {
            return false;
        } else {
            NPPurchaseCouponEntrance entrance = (NPPurchaseCouponEntrance) other;
            if (!Intrinsics.areEqual(this.mEntranceTxt, entrance.mEntranceTxt)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mLibEntranceTxt, entrance.mLibEntranceTxt)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mEntranceHighlightTxt, entrance.mEntranceHighlightTxt)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mEntranceHighlightRgb, entrance.mEntranceHighlightRgb)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mEntranceIcon, entrance.mEntranceIcon)) {
                return false;
            } else {
                return this.mEntranceRedDot == entrance.mEntranceRedDot;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.mEntranceTxt == null ? 0 : this.mEntranceTxt.hashCode();
        result = result * 31 + (this.mLibEntranceTxt == null ? 0 : this.mLibEntranceTxt.hashCode());
        result = result * 31 + (this.mEntranceHighlightTxt == null ? 0 : this.mEntranceHighlightTxt.hashCode());
        result = result * 31 + (this.mEntranceHighlightRgb == null ? 0 : this.mEntranceHighlightRgb.hashCode());
        result = result * 31 + (this.mEntranceIcon == null ? 0 : this.mEntranceIcon.hashCode());
        return result * 31 + this.mEntranceRedDot;
    }

    @Override
    public String toString() {
        return "NPPurchaseCouponEntrance(mEntranceTxt=" + this.mEntranceTxt + ", mLibEntranceTxt=" + this.mLibEntranceTxt + ", mEntranceHighlightTxt=" + this.mEntranceHighlightTxt + ", mEntranceHighlightRgb=" + this.mEntranceHighlightRgb + ", mEntranceIcon=" + this.mEntranceIcon + ", mEntranceRedDot=" + this.mEntranceRedDot + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The write order here must match the read order in readFromParcel, because Parcel values
        // are read back by position, not by name.
        out.writeString(this.mEntranceTxt);
        out.writeString(this.mLibEntranceTxt);
        out.writeString(this.mEntranceHighlightTxt);
        out.writeString(this.mEntranceHighlightRgb);
        out.writeString(this.mEntranceIcon);
        out.writeInt(this.mEntranceRedDot);
    }

    private static final class Creator implements Parcelable.Creator {
        @Override
        public NPPurchaseCouponEntrance createFromParcel(Parcel parcel) {
            return this.readFromParcel(parcel);
        }

        @Override
        public NPPurchaseCouponEntrance[] newArray(int size) {
            return this.createArray(size);
        }

        public final NPPurchaseCouponEntrance readFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads five strings and then one int, in the same order that writeToParcel wrote
            // them, and passes them to the six-argument constructor in that order.
            return new NPPurchaseCouponEntrance(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt());
        }

        public final NPPurchaseCouponEntrance[] createArray(int size) {
            return new NPPurchaseCouponEntrance[size];
        }
    }
}
