/*
 * Pairs a use count with an optional BaseInfo, for Gson decoding and Parcelable transfer. The
 * parcel holds usedTimes, then a 0/1 flag and, when the flag is 1, the full BaseInfo layout, which
 * may itself carry a flagged BaseInfoExtra. CREATOR reads these in the same order as writeToParcel
 * writes them.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class ChapterTaskInfo implements Parcelable {

  @SerializedName(value = "used_times")
  private int usedTimes;

  @SerializedName(value = "base_info")
  private BaseInfo baseInfo;

  public ChapterTaskInfo(int usedTimes, BaseInfo baseInfo) {
    this.usedTimes = usedTimes;
    this.baseInfo = baseInfo;
  }

  // Uses the default value for every argument whose bit is set in mask.
  public ChapterTaskInfo(int usedTimes, BaseInfo baseInfo, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? 0 : usedTimes, (mask & 2) != 0 ? null : baseInfo);
  }

  public ChapterTaskInfo() {
    // Mask 3 sets both bits, so usedTimes is 0 and baseInfo is null.
    this(0, null, 3, null);
  }

  public static final Creator<ChapterTaskInfo> CREATOR = new Creator<ChapterTaskInfo>() {
    @Override
    public ChapterTaskInfo createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // usedTimes is read before the flag through left-to-right argument evaluation, matching
      // writeToParcel. A 0 flag leaves baseInfo null.
      return new ChapterTaskInfo(parcel.readInt(), parcel.readInt() == 0 ? null : BaseInfo.CREATOR.createFromParcel(parcel));
    }

    @Override
    public ChapterTaskInfo[] newArray(int size) {
      return new ChapterTaskInfo[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    out.writeInt(usedTimes);
    if (baseInfo == null) {
      out.writeInt(0);
    } else {
      out.writeInt(1);
      baseInfo.writeToParcel(out, flags);
    }

  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ChapterTaskInfo)) return false;
    ChapterTaskInfo chapterTaskInfo = (ChapterTaskInfo) other;
    if (this.usedTimes != chapterTaskInfo.usedTimes) return false;
    if (!Intrinsics.areEqual(this.baseInfo, chapterTaskInfo.baseInfo)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = this.usedTimes;
    // Example: usedTimes 2 and a null baseInfo give 2*31+0 = 62.
    result = (result * 31) + (this.baseInfo == null ? 0 : this.baseInfo.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "ChapterTaskInfo(usedTimes=" + this.usedTimes + ", baseInfo=" + this.baseInfo + ')';
  }
}
