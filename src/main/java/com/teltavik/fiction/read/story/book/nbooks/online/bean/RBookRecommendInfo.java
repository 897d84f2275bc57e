/*
 * Carries one recommendation or review entry parsed by Gson, plus optional like counts and a
 * review id, and lets it travel between Android components as a Parcelable. Every field is
 * nullable. The no-argument constructor routes through the mask constructor with all bits set, so
 * a fresh instance starts fully null and Gson only fills the keys present in the JSON. equals and
 * hashCode cover all eight fields. The parcel format writes the five strings directly and writes
 * each Integer behind a presence flag, and createFromParcel must consume them in exactly that
 * order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RBookRecommendInfo implements Parcelable {

    @SerializedName("type")
    private String recommendType;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("user_avator")
    private String userHeadUrl;

    @SerializedName("text")
    private String recommendText;

    @SerializedName("tag_img_url")
    private String tagImgUrl;

    /**
     * The three counters are boxed Integers so that a missing JSON key stays null instead of
     * becoming 0, and the parcel code keeps that null distinct from 0.
     */
    @SerializedName("like_sum")
    private Integer likeSum;

    @SerializedName("user_liked")
    private Integer userLiked;

    @SerializedName("review_id")
    private Integer reviewId;

    public final String getRecommendType() {
        return recommendType;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getUserHeadUrl() {
        return userHeadUrl;
    }

    public final String getRecommendText() {
        return recommendText;
    }

    /**
     * likeSum is the only mutable field, so a like count can change after parsing while the other
     * fields stay as received.
     */
    public final void setLikeSum(Integer likeSum) {
        this.likeSum = likeSum;
    }

    public final Integer getLikeSum() {
        return likeSum;
    }

    public final Integer getUserLiked() {
        return userLiked;
    }

    public RBookRecommendInfo(String recommendType, String userName, String userHeadUrl, String recommendText, String tagImgUrl, Integer likeSum, Integer userLiked, Integer reviewId) {
        this.recommendType = recommendType;
        this.userName = userName;
        this.userHeadUrl = userHeadUrl;
        this.recommendText = recommendText;
        this.tagImgUrl = tagImgUrl;
        this.likeSum = likeSum;
        this.userLiked = userLiked;
        this.reviewId = reviewId;
    }

    // Each set bit of the mask replaces the matching argument with null.
    public RBookRecommendInfo(String str, String str2, String str3, String str4, String str5, Integer num, Integer num2, Integer num3, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3, (i & 8) != 0 ? null : str4, (i & 16) != 0 ? null : str5, (i & 32) != 0 ? null : num, (i & 64) != 0 ? null : num2, (i & 128) != 0 ? null : num3);
    }

    /**
     * 255 is binary 11111111, which sets all eight mask bits, so every field becomes null. This
     * gives Gson a constructor to call before it fills the fields from the JSON.
     */
    public RBookRecommendInfo() {
        this(null, null, null, null, null, null, null, null, 255, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Comparison is null-safe field by field in declaration order and stops at the first mismatch.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RBookRecommendInfo)) {
            return false;
        }
        RBookRecommendInfo rBookRecommendInfo = (RBookRecommendInfo) other;
        if (!Intrinsics.areEqual(this.recommendType, rBookRecommendInfo.recommendType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userName, rBookRecommendInfo.userName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userHeadUrl, rBookRecommendInfo.userHeadUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recommendText, rBookRecommendInfo.recommendText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tagImgUrl, rBookRecommendInfo.tagImgUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.likeSum, rBookRecommendInfo.likeSum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userLiked, rBookRecommendInfo.userLiked)) {
            return false;
        }
        return Intrinsics.areEqual(this.reviewId, rBookRecommendInfo.reviewId);
    }

    /**
     * Each step adds the field's hash, with null counted as 0, and multiplies by 31. It covers the
     * same eight fields as equals, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        String str = this.recommendType;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.userName;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.userHeadUrl;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.recommendText;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.tagImgUrl;
        int hashCode5 = (hashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31;
        Integer num = this.likeSum;
        int hashCode6 = (hashCode5 + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.userLiked;
        int hashCode7 = (hashCode6 + (num2 == null ? 0 : num2.hashCode())) * 31;
        Integer num3 = this.reviewId;
        return hashCode7 + (num3 != null ? num3.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RBookRecommendInfo(recommendType=" + this.recommendType + ", userName=" + this.userName + ", userHeadUrl=" + this.userHeadUrl + ", recommendText=" + this.recommendText + ", tagImgUrl=" + this.tagImgUrl + ", likeSum=" + this.likeSum + ", userLiked=" + this.userLiked + ", reviewId=" + this.reviewId + ")";
    }

    /**
     * writeString accepts null, so the strings need no flag. Each Integer is written as 0 when
     * null, or as 1 followed by the value, so a real 0 and null never collide.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(recommendType);
        out.writeString(userName);
        out.writeString(userHeadUrl);
        out.writeString(recommendText);
        out.writeString(tagImgUrl);
        if (likeSum == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // The Integer is unboxed here, which is only reached after the null check above.
            out.writeInt(likeSum);
        }
        if (userLiked == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(userLiked);
        }
        if (reviewId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(reviewId);
        }
    }

    public static final Creator<RBookRecommendInfo> CREATOR;

    static {

        CREATOR = new Creator<RBookRecommendInfo>() {
            @Override
            public RBookRecommendInfo createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // For each Integer a flag is read first, and the value is read only when the flag
                // is nonzero. For example, likeSum 5 and userLiked null are written as 1,5,0, so
                // the reader consumes 1 then 5 for likeSum and 0 for userLiked without reading an
                // extra value.
                return new RBookRecommendInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readInt() == 0 ? null : parcel.readInt());
            }

            @Override
            public RBookRecommendInfo[] newArray(int size) {
                return new RBookRecommendInfo[size];
            }
        };
    }
}
