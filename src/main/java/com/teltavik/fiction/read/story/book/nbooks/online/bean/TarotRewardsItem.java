/*
 * Describes one tarot reward entry: an image string, a rewarded count, a name and a title, filled
 * by Gson from tarot_img, rewarded_count, name and title. It travels through an Android Parcel as
 * img, count, name, title, and TarotRewardsItemCreator reads the same sequence back. The masked
 * constructor fills defaults, with null for the strings and 0 for the count. The no-argument
 * constructor sets every mask bit, so it yields those defaults for all four fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TarotRewardsItem implements Parcelable {
    public static final Parcelable.Creator<TarotRewardsItem> CREATOR;

    @SerializedName("tarot_img")
    private String img;

    /**
     * A primitive int, so unlike the strings it can never be null; an absent value defaults to 0.
     */
    @SerializedName("rewarded_count")
    private int rewardedCount;

    @SerializedName("name")
    private String name;

    @SerializedName("title")
    private String title;

    public TarotRewardsItem(String img, int rewardedCount, String name, String title) {
        this.img = img;
        this.rewardedCount = rewardedCount;
        this.name = name;
        this.title = title;
    }

    // Bits of mask select which arguments fall back to defaults
    public TarotRewardsItem(String img, int rewardedCount, String name, String title, int mask, DefaultConstructorMarker marker) {
        // Bit 1 selects the image, 2 the count, 4 the name and 8 the title; a mask of 6 keeps img
        // and title and resets the count to 0 and the name to null. The marker argument is not
        // used.
        this((mask & 1) != 0 ? null : img, (mask & 2) != 0 ? 0 : rewardedCount, (mask & 4) != 0 ? null : name, (mask & 8) != 0 ? null : title);
    }

    /** The card image (tarot_img). */
    public final String getImageUrl() {
        return this.img;
    }

    /** How many of this reward were given (rewarded_count). */
    public final int getNum() {
        return this.rewardedCount;
    }

    public TarotRewardsItem() {
        // 15 is 1 + 2 + 4 + 8, so every field takes its default.
        this((String) null, 0, (String) null, (String) null, 15, (DefaultConstructorMarker) null);
    }

    public static final class TarotRewardsItemCreator implements Parcelable.Creator<TarotRewardsItem> {
        @Override
        public TarotRewardsItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Argument order matches writeToParcel: string, int, string, string; swapping any two
            // would misread the whole record.
            return new TarotRewardsItem(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString());
        }

        @Override
        public TarotRewardsItem[] newArray(int i) {
            return new TarotRewardsItem[i];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static {
        CREATOR = new TarotRewardsItemCreator();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TarotRewardsItem)) {
            return false;
        }
        TarotRewardsItem tarotRewardsItem = (TarotRewardsItem) other;
        if (!Intrinsics.areEqual(this.img, tarotRewardsItem.img)) {
            return false;
        }
        if (this.rewardedCount != tarotRewardsItem.rewardedCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, tarotRewardsItem.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, tarotRewardsItem.title)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // With all strings null and a count of 3, this computes ((0 * 31 + 3) * 31 + 0) = 93, and
        // the return gives 93 * 31 + 0 = 2883.
        int hashCode = ((((this.img == null ? 0 : this.img.hashCode()) * 31) + this.rewardedCount) * 31) + (this.name == null ? 0 : this.name.hashCode());
        if (this.title != null) {
            i = this.title.hashCode();
        }
        return (hashCode * 31) + i;
    }

    @Override
    public String toString() {
        return "TarotRewardsItem(img=" + this.img + ", rewardedCount=" + this.rewardedCount + ", name=" + this.name + ", title=" + this.title + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // The count is written as a plain int with no presence flag, since it cannot be null.
        parcel.writeString(this.img);
        parcel.writeInt(this.rewardedCount);
        parcel.writeString(this.name);
        parcel.writeString(this.title);
    }
}
