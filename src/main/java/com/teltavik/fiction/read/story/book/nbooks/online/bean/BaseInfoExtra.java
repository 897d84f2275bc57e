/*
 * Wraps a single duration value, named max_dur in JSON, and parcels it as one int. BaseInfo embeds
 * it as its optional extra, writing a presence flag before calling this class's writeToParcel.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class BaseInfoExtra implements Parcelable {

  public static final Creator<BaseInfoExtra> CREATOR = new Creator<BaseInfoExtra>() {
    @Override
    public BaseInfoExtra createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // Reads exactly the one int that writeToParcel writes. BaseInfo relies on this to leave the
      // parcel positioned right after it.
      return new BaseInfoExtra(parcel.readInt());
    }

    @Override
    public BaseInfoExtra[] newArray(int size) {
      return new BaseInfoExtra[size];
    }
  };

  @SerializedName(value = "max_dur")
  private int maxDuration;

  public BaseInfoExtra(int maxDuration) {
    this.maxDuration = maxDuration;
  }

  // Uses the default value when bit 1 of mask is set.
  public BaseInfoExtra(int maxDuration, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? 0 : maxDuration);
  }

  public BaseInfoExtra() {
    // Mask 1 discards the passed 0 and substitutes the default, which is also 0, so the
    // no-argument instance has maxDuration 0.
    this(0, 1, null);
  }

  @Override
  public void writeToParcel(Parcel out,
                            int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    out.writeInt(maxDuration);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof BaseInfoExtra)) return false;
    BaseInfoExtra baseInfoExtra = (BaseInfoExtra) other;
    if (this.maxDuration != baseInfoExtra.maxDuration) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // The hash is the value itself: maxDuration 120 hashes to 120, and equal durations hash alike.
    return this.maxDuration;
  }

  @Override
  public String toString() {
    return "BaseInfoExtra(maxDuration=" + this.maxDuration + ')';
  }
}
