/*
 * Holds an ad-related limit configuration that Gson reads from JSON through the field names and
 * that is passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order: two ints, then a string.
 * Adding or reordering a field therefore means changing both. equals, hashCode and toString cover
 * all three fields, so two instances with equal values compare equal and hash alike.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class AdLimitConf implements Parcelable {

  @SerializedName(value = "unlock_ad_limit")
  private int unlockAdLimit;

  @SerializedName(value = "show_tip_balance")
  private int showTipBalance;

  @SerializedName(value = "version")
  private String version;

  public AdLimitConf(int unlockAdLimit, int showTipBalance, String version) {
    this.unlockAdLimit = unlockAdLimit;
    this.showTipBalance = showTipBalance;
    this.version = version;
  }

  // Uses the default value for every argument whose bit is set in mask.
  public AdLimitConf(int unlockAdLimit, int showTipBalance, String version, int mask, DefaultConstructorMarker marker) {
    // Bit 1 selects unlockAdLimit 0, bit 2 selects showTipBalance 50, and bit 4 selects an empty
    // version string.
    this((mask & 1) != 0 ? 0 : unlockAdLimit, (mask & 2) != 0 ? 50 : showTipBalance, (mask & 4) != 0 ? "" : version);
  }

  public final int getUnlockAdLimit() {
    return unlockAdLimit;
  }

  public final int getShowTipBalance() {
    return showTipBalance;
  }

  public final String getVersion() {
    return version;
  }

  public AdLimitConf() {
    // Mask 7 sets all three bits, so the passed 0, 0 and null are discarded. The object starts
    // with unlockAdLimit 0, showTipBalance 50 and a non-null empty version.
    this(0, 0, null, 7, null);
  }

  public static final Creator<AdLimitConf> CREATOR = new Creator<AdLimitConf>() {
    @Override
    public AdLimitConf createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // Arguments are evaluated left to right, so the first readInt fills unlockAdLimit and the
      // second fills showTipBalance, matching the write order.
      return new AdLimitConf(parcel.readInt(), parcel.readInt(), parcel.readString());
    }

    @Override
    public AdLimitConf[] newArray(int size) {
      return new AdLimitConf[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    out.writeInt(unlockAdLimit);
    out.writeInt(showTipBalance);
    out.writeString(version);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof AdLimitConf)) return false;
    AdLimitConf adLimitConf = (AdLimitConf) other;
    if (this.unlockAdLimit != adLimitConf.unlockAdLimit) return false;
    if (this.showTipBalance != adLimitConf.showTipBalance) return false;
    if (!Intrinsics.areEqual(this.version, adLimitConf.version)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Example: unlockAdLimit 3, showTipBalance 50 and a null version give (3*31+50)*31+0 = 4433.
    int result = this.unlockAdLimit;
    result = (result * 31) + this.showTipBalance;
    result = (result * 31) + (this.version == null ? 0 : this.version.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "AdLimitConf(unlockAdLimit=" + this.unlockAdLimit + ", showTipBalance=" + this.showTipBalance + ", version=" + this.version + ')';
  }
}
