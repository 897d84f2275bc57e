/*
 * Carries an id, a type, a reward type and count, a limit and an optional nested BaseInfoExtra,
 * read from JSON through the Gson names and carried across Android components as a Parcelable. The
 * ints and strings are written in declaration order. Then extra is written as a 0/1 presence flag,
 * followed by BaseInfoExtra's own layout when the flag is 1. CREATOR reads in exactly that order,
 * so both sides must change together. ChapterTaskInfo embeds this layout inside its own parcel.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class BaseInfo implements Parcelable {

  @SerializedName(value = "id")
  private int id;

  @SerializedName(value = "type")
  private String type;

  @SerializedName(value = "reward_type")
  private String rewardType;

  @SerializedName(value = "reward_num")
  private int rewardNum;

  @SerializedName(value = "limit")
  private int limit;

  @SerializedName(value = "extra")
  private BaseInfoExtra extra;

  public BaseInfo(int id, String type, String rewardType, int rewardNum, int limit, BaseInfoExtra extra) {
    this.id = id;
    this.type = type;
    this.rewardType = rewardType;
    this.rewardNum = rewardNum;
    this.limit = limit;
    this.extra = extra;
  }

  // Uses the default value for every argument whose bit is set in mask.
  public BaseInfo(int id, String type, String rewardType, int rewardNum, int limit, BaseInfoExtra extra, int mask, DefaultConstructorMarker marker) {
    // Bits 1, 2, 4, 8, 0x10 and 0x20 map to id, type, rewardType, rewardNum, limit and extra. The
    // limit test is written the other way round but still yields 0 when its bit is set.
    this((mask & 1) != 0 ? 0 : id,
      (mask & 2) != 0 ? null : type,
      (mask & 4) != 0 ? null : rewardType,
      (mask & 8) != 0 ? 0 : rewardNum,
      (mask & 0x10) == 0 ? limit : 0,
      (mask & 0x20) != 0 ? null : extra);
  }

  public BaseInfo() {
    // 63 has all six bits set, so every field takes its default: zero for the ints and null for
    // type, rewardType and extra.
    this(0, null, null, 0, 0, null, 63, null);
  }

  public static final Creator<BaseInfo> CREATOR = new Creator<BaseInfo>() {
    @Override
    public BaseInfo createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // The presence flag is read only after the five preceding values, matching writeToParcel. A
      // 0 flag yields a null extra without consuming more of the parcel.
      return new BaseInfo(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() == 0 ? null : BaseInfoExtra.CREATOR.createFromParcel(parcel));
    }

    @Override
    public BaseInfo[] newArray(int size) {
      return new BaseInfo[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    out.writeInt(id);
    out.writeString(type);
    out.writeString(rewardType);
    out.writeInt(rewardNum);
    out.writeInt(limit);
    // The flag lets the reader tell a missing extra from a present one; without it CREATOR could
    // not know whether BaseInfoExtra data follows.
    if (extra == null) {
      out.writeInt(0);
    } else {
      out.writeInt(1);
      extra.writeToParcel(out, flags);
    }

  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof BaseInfo)) return false;
    BaseInfo baseInfo = (BaseInfo) other;
    if (this.id != baseInfo.id) return false;
    if (!Intrinsics.areEqual(this.type, baseInfo.type)) return false;
    if (!Intrinsics.areEqual(this.rewardType, baseInfo.rewardType)) return false;
    if (this.rewardNum != baseInfo.rewardNum) return false;
    if (this.limit != baseInfo.limit) return false;
    if (!Intrinsics.areEqual(this.extra, baseInfo.extra)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Example: id 1, null type and rewardType, rewardNum 10, limit 2 and null extra give
    // ((((1*31+0)*31+0)*31+10)*31+2)*31+0 = 28638823.
    int result = this.id;
    result = (result * 31) + (this.type == null ? 0 : this.type.hashCode());
    result = (result * 31) + (this.rewardType == null ? 0 : this.rewardType.hashCode());
    result = (result * 31) + this.rewardNum;
    result = (result * 31) + this.limit;
    result = (result * 31) + (this.extra == null ? 0 : this.extra.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "BaseInfo(id=" + this.id + ", type=" + this.type + ", rewardType=" + this.rewardType + ", rewardNum=" + this.rewardNum + ", limit=" + this.limit + ", extra=" + this.extra + ')';
  }
}
