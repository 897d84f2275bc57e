/*
 * Describes one tag entry: nullable integer id, hot flag, count, like state and like sum, plus the
 * tag text, filled by Gson from JSON and passable as a Parcelable. Besides the annotated fields it
 * keeps a boolean, isChangeLikeStatus, that also travels through the parcel and takes part in
 * equals and hashCode. Parcel has no null int, so writeToParcel writes each Integer as a presence
 * flag followed by the value only when present, and CREATOR reads the flag first to decide whether
 * a value follows. The write and read orders must stay identical, or every later value shifts.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ItemHotTags implements Parcelable {

    @SerializedName("tag_id")
    private Integer tag_id;
    @SerializedName("is_hot")
    private Integer isHot;
    @SerializedName("nums")
    private Integer nums;
    @SerializedName("tag")
    private String tag;
    @SerializedName("user_liked")
    private Integer userLiked;
    @SerializedName("like_sum")
    private Integer likeSum;
    /**
     * Not tied to a JSON key by annotation; it is stored in the parcel as 1 or 0 and compared in
     * equals.
     */
    private boolean isChangeLikeStatus;

    public static final Parcelable.Creator<ItemHotTags> CREATOR = new Parcelable.Creator<ItemHotTags>() {
        @Override
        public ItemHotTags createFromParcel(Parcel in) {
            // For each nullable Integer, the first readInt is the flag; a flag of 0 yields null
            // and consumes no value, otherwise a second readInt supplies the value. Left-to-right
            // argument evaluation keeps the reads in write order, and the final boolean is decoded
            // as a nonzero test.
            return new ItemHotTags(
                    (Integer) in.readInt() == 0 ? null : in.readInt(),
                    (Integer) in.readInt() == 0 ? null : in.readInt(),
                    (Integer) in.readInt() == 0 ? null : in.readInt(),
                    in.readString(),
                    (Integer) in.readInt() == 0 ? null : in.readInt(),
                    (Integer) in.readInt() == 0 ? null : in.readInt(),
                    in.readInt() != 0);
        }

        @Override
        public ItemHotTags[] newArray(int input) {
            return new ItemHotTags[input];
        }
    };

    public ItemHotTags(Integer tagId, Integer isHot, Integer nums, String tag, Integer userLiked, Integer likeSum, boolean isChangeLikeStatus) {
        this.tag_id = tagId;
        this.isHot = isHot;
        this.nums = nums;
        this.tag = tag;
        this.userLiked = userLiked;
        this.likeSum = likeSum;
        this.isChangeLikeStatus = isChangeLikeStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Integer tagId = this.tag_id;
        // A null tag_id writes only 0; a value such as 5 writes 1 and then 5, which
        // createFromParcel turns back into Integer 5.
        if (tagId == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(tagId.intValue());
        }
        Integer isHot = this.isHot;
        if (isHot == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(isHot.intValue());
        }
        Integer nums = this.nums;
        if (nums == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(nums.intValue());
        }
        // The tag needs no flag because writeString records a null string itself.
        parcel.writeString(this.tag);
        Integer userLiked = this.userLiked;
        if (userLiked == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(userLiked.intValue());
        }
        Integer likeSum = this.likeSum;
        if (likeSum == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(likeSum.intValue());
        }
        // The boolean is written as 1 or 0, matching the nonzero test in createFromParcel.
        parcel.writeInt(this.isChangeLikeStatus ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ItemHotTags)) {
            return false;
        }
        ItemHotTags otherHotTags = (ItemHotTags) other;
        // The casts to Object only select the object overload; the comparison is null-safe, so two
        // null ids match.
        if (!Intrinsics.areEqual((Object) this.tag_id, (Object) otherHotTags.tag_id)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.isHot, (Object) otherHotTags.isHot)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.nums, (Object) otherHotTags.nums)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tag, otherHotTags.tag)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.userLiked, (Object) otherHotTags.userLiked)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.likeSum, (Object) otherHotTags.likeSum)) {
            return false;
        }
        if (this.isChangeLikeStatus != otherHotTags.isChangeLikeStatus) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer tagId = this.tag_id;
        int withTagId = (tagId == null ? 0 : tagId.hashCode()) * 31;
        Integer isHot = this.isHot;
        int withIsHot = withTagId + (isHot == null ? 0 : isHot.hashCode());
        Integer nums = this.nums;
        // Keeps the field order and the 31 multiplier, and each null Integer or null tag adds 0.
        int withTag = ((((withIsHot * 31) + (nums == null ? 0 : nums.hashCode())) * 31) + (this.tag == null ? 0 : this.tag.hashCode())) * 31;
        Integer userLiked = this.userLiked;
        int withUserLiked = (withTag + (userLiked == null ? 0 : userLiked.hashCode())) * 31;
        Integer likeSum = this.likeSum;
        int result = (withUserLiked + (likeSum == null ? 0 : likeSum.hashCode())) * 31;
        // The last step adds 1 for a true isChangeLikeStatus, so an instance with every other
        // field null and the flag true hashes to 1.
        return result + (this.isChangeLikeStatus ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ItemHotTags(tag_id=" + this.tag_id + ", isHot=" + this.isHot + ", nums=" + this.nums + ", tag=" + this.tag + ", userLiked=" + this.userLiked + ", likeSum=" + this.likeSum + ", isChangeLikeStatus=" + this.isChangeLikeStatus + ")";
    }
}
