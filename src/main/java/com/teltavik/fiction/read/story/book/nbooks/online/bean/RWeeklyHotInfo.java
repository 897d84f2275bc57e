/*
 * Holds a weekly hot-books payload: a banner background string, two nullable lists of RBookInfo
 * and five landing-image strings, each filled by Gson from the JSON key named in its annotation.
 * Instances also travel through an Android Parcel. writeToParcel and
 * RWeeklyHotInfoCreator.createFromParcel must use one field order: bannerBg, the hot book list,
 * the banner list, then the five landing strings. Each list is written as a presence flag, then
 * its size, then its records through RBookInfo. equals, hashCode and toString cover all eight
 * fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RWeeklyHotInfo implements Parcelable {
    /**
     * Set once in the static block below; Android looks up this field to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<RWeeklyHotInfo> CREATOR;

    @SerializedName("background_img")
    private String bannerBg;

    /**
     * A null list and an empty list stay distinct through a parcel round trip: null writes only
     * flag 0, while an empty list writes flag 1 and size 0.
     */
    @SerializedName("books")
    private ArrayList<RBookInfo> hotBookList;

    @SerializedName("top_banner")
    private ArrayList<RBookInfo> bannerActList;

    @SerializedName("campaign_landing_img_black")
    private String campLandBlack;

    @SerializedName("custom_landing_img_preference")
    private String customCampLandPrefer;

    @SerializedName("custom_landing_img_default")
    private String customCampLandDefault;

    @SerializedName("bundle_landing_img")
    private String bundleLandImg;

    @SerializedName("common_bundle_landing_img")
    private String commonBundleLandImg;

    /**
     * The lists are stored by reference, so later changes the caller makes to them show through
     * this object.
     */
    public RWeeklyHotInfo(String bannerBg, ArrayList<RBookInfo> hotBookList, ArrayList<RBookInfo> bannerActList, String campLandBlack, String customCampLandPrefer, String customCampLandDefault, String bundleLandImg, String commonBundleLandImg) {
        this.bannerBg = bannerBg;
        this.hotBookList = hotBookList;
        this.bannerActList = bannerActList;
        this.campLandBlack = campLandBlack;
        this.customCampLandPrefer = customCampLandPrefer;
        this.customCampLandDefault = customCampLandDefault;
        this.bundleLandImg = bundleLandImg;
        this.commonBundleLandImg = commonBundleLandImg;
    }

    public static final class RWeeklyHotInfoCreator implements Parcelable.Creator<RWeeklyHotInfo> {
        @Override
        public RWeeklyHotInfo createFromParcel(Parcel parcel) {
            String bannerBg;
            ArrayList<RBookInfo> hotBookList;
            ArrayList<RBookInfo> bannerActList;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // bannerBg must be read first because writeToParcel writes it before anything else.
            bannerBg = parcel.readString();
            // Each list is preceded by a presence flag, then its size
            if (parcel.readInt() == 0) {
                hotBookList = null;
            } else {
                // The size read here is the number of RBookInfo records that follow, and the loop
                // consumes exactly that many. With size 0 the loop never runs and an empty list
                // results.
                int size = parcel.readInt();
                hotBookList = new ArrayList<>(size);
                int i = 0;
                while (i != size) {
                    hotBookList.add(RBookInfo.CREATOR.createFromParcel(parcel));
                    i++;
                }
            }
            // The branches are ordered the other way from the one above but mean the same thing: a
            // nonzero flag means a size and records follow.
            if (parcel.readInt() != 0) {
                int size2 = parcel.readInt();
                bannerActList = new ArrayList<>(size2);
                int i2 = 0;
                while (i2 != size2) {
                    bannerActList.add(RBookInfo.CREATOR.createFromParcel(parcel));
                    i2++;
                }
            } else {
                bannerActList = null;
            }
            String campLandBlack = parcel.readString();
            String customCampLandPrefer = parcel.readString();
            String customCampLandDefault = parcel.readString();
            String bundleLandImg = parcel.readString();
            // The final readString runs only after the four locals above have been read, so it
            // yields commonBundleLandImg, the last string written.
            return new RWeeklyHotInfo(bannerBg, hotBookList, bannerActList, campLandBlack, customCampLandPrefer, customCampLandDefault, bundleLandImg, parcel.readString());
        }

        @Override
        public RWeeklyHotInfo[] newArray(int i) {
            return new RWeeklyHotInfo[i];
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    static {
        CREATOR = new RWeeklyHotInfoCreator();
    }

    @Override
    public boolean equals(Object other) {
        // Compares all eight fields with null-safe equality, so two nulls count as equal; the
        // lists are compared with List equality, which depends on element order.
        if (this == other) {
            return true;
        }
        if (!(other instanceof RWeeklyHotInfo)) {
            return false;
        }
        RWeeklyHotInfo info = (RWeeklyHotInfo) other;
        if (!Intrinsics.areEqual(this.bannerBg, info.bannerBg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hotBookList, info.hotBookList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bannerActList, info.bannerActList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.campLandBlack, info.campLandBlack)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customCampLandPrefer, info.customCampLandPrefer)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customCampLandDefault, info.customCampLandDefault)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bundleLandImg, info.bundleLandImg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.commonBundleLandImg, info.commonBundleLandImg)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Standard 31-multiplier hash in field order, with each null field contributing 0; an
        // object whose fields are all null hashes to 0.
        int hashCode = ((this.bannerBg == null ? 0 : this.bannerBg.hashCode()) * 31) + (this.hotBookList == null ? 0 : this.hotBookList.hashCode());
        return (((((((((((hashCode * 31) + (this.bannerActList == null ? 0 : this.bannerActList.hashCode())) * 31) + (this.campLandBlack == null ? 0 : this.campLandBlack.hashCode())) * 31) + (this.customCampLandPrefer == null ? 0 : this.customCampLandPrefer.hashCode())) * 31) + (this.customCampLandDefault == null ? 0 : this.customCampLandDefault.hashCode())) * 31) + (this.bundleLandImg == null ? 0 : this.bundleLandImg.hashCode())) * 31) + (this.commonBundleLandImg != null ? this.commonBundleLandImg.hashCode() : i);
    }

    @Override
    public String toString() {
        return "RWeeklyHotInfo(bannerBg=" + this.bannerBg + ", hotBookList=" + this.hotBookList + ", bannerActList=" + this.bannerActList + ", campLandBlack=" + this.campLandBlack + ", customCampLandPrefer=" + this.customCampLandPrefer + ", customCampLandDefault=" + this.customCampLandDefault + ", bundleLandImg=" + this.bundleLandImg + ", commonBundleLandImg=" + this.commonBundleLandImg + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order below must match the read order in createFromParcel exactly, or every
        // later field is read from the wrong position.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.bannerBg);
        if (this.hotBookList == null) {
            parcel.writeInt(0);
        } else {
            // For a hot list of two books this writes 1, then 2, then two RBookInfo records.
            parcel.writeInt(1);
            parcel.writeInt(this.hotBookList.size());
            for (RBookInfo info : this.hotBookList) {
                // Each book is written with the flags this call received. RBookInfo.CREATOR
                // must read exactly what this writes, or every later field shifts.
                info.writeToParcel(parcel, i);
            }
        }
        // Same flag, size and records layout as the hot list.
        if (this.bannerActList == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.bannerActList.size());
            for (RBookInfo info : this.bannerActList) {
                info.writeToParcel(parcel, i);
            }
        }
        // The five landing strings close the record in the same order the creator reads them.
        parcel.writeString(this.campLandBlack);
        parcel.writeString(this.customCampLandPrefer);
        parcel.writeString(this.customCampLandDefault);
        parcel.writeString(this.bundleLandImg);
        parcel.writeString(this.commonBundleLandImg);
    }
}
