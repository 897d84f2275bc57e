/*
 * Holds a user's VIP state as Gson reads it from JSON through the SerializedName keys, and carries
 * it between Android components as a Parcelable. Instances come from the five-argument
 * constructor, either directly, through the mask constructor that swaps in defaults, or from
 * CREATOR when a Parcel is read back. writeToParcel and VipInfoCreator must agree on field order.
 * Only loginStatus can change after construction, and equals and hashCode use it just as they use
 * the four final fields.
 */
package com.teltavik.fiction.read.story.book.naccount.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPremiumVipInfo implements Parcelable { 
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<NPremiumVipInfo> CREATOR = new VipInfoCreator();

    public NPremiumVipInfo(int isVip, String vipTitle, long vipExpireTime, int isCancelled, boolean loginStatus) {
        this.mIsVip = isVip;
        this.mVipTitle = vipTitle;
        this.mVipExpireTime = vipExpireTime;
        this.mIsCancelled = isCancelled;
        this.loginStatus = loginStatus;
    }

    @SerializedName("is_vip")
    private final int mIsVip;
    @SerializedName("vip_title")
    private final String mVipTitle;
    @SerializedName("vip_expire_time")
    private final long mVipExpireTime;
    @SerializedName("is_cancelled")
    private final int mIsCancelled;
    /**
     * This is the only non-final field, and equals and hashCode include it, so calling
     * setLoginStatus on an instance already used as a HashMap key or HashSet element leaves it in
     * the wrong bucket.
     */
    @SerializedName("login_status")
    private boolean loginStatus;

    // Replaces the arguments whose bits are set in mask with their defaults.
    public NPremiumVipInfo(int isVip, String vipTitle, long vipExpireTime, int isCancelled, boolean loginStatus, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : isVip, (mask & 2) != 0 ? null : vipTitle, (mask & 4) != 0 ? 0L : vipExpireTime, (mask & 8) != 0 ? 0 : isCancelled, (mask & 16) != 0 ? false : loginStatus);
    }

    public final int getIsVip() {
        return this.mIsVip;
    }

    public final String getVipTitle() {
        return this.mVipTitle;
    }

    public final long getVipExpireTime() {
        return this.mVipExpireTime;
    }

    public final int getIsCancelled() {
        return this.mIsCancelled;
    }

    public final void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public final boolean getLoginStatus() {
        return this.loginStatus;
    }

    /**
     * Mask 31 (binary 11111) sets all five bits, so every argument is replaced: isVip 0, title
     * null, expiry 0L, cancelled 0, loginStatus false. Gson uses a no-arg constructor when one
     * exists, so keys missing from the JSON keep these values.
     */
    public NPremiumVipInfo() {
        this(0, (String)null, 0L, 0, false, 31, (DefaultConstructorMarker)null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NPremiumVipInfo)) {
            return false;
        } else {
            NPremiumVipInfo info = (NPremiumVipInfo)other;
            if (this.mIsVip != info.mIsVip) {
                return false;
            } else if (!Intrinsics.areEqual((Object)this.mVipTitle, (Object)info.mVipTitle)) {
                return false;
            } else if (this.mVipExpireTime != info.mVipExpireTime) {
                return false;
            } else if (this.mIsCancelled != info.mIsCancelled) {
                return false;
            } else {
                return this.loginStatus == info.loginStatus;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.mIsVip;
        String title = this.mVipTitle;
        // Folds the fields in declaration order with the usual multiply-by-31 step, counting a
        // null title as 0. For the all-default object every term is 0, so the hash is 0; a true
        // loginStatus then adds 1.
        result = (((result * 31 + (title != null ? title.hashCode() : 0)) * 31 + Long.hashCode(this.mVipExpireTime)) * 31 + this.mIsCancelled) * 31;
        int loginStatusHash = this.loginStatus ? 1 : 0;

        return result + loginStatusHash;
    }

    @Override
    public String toString() {
        return "NPremiumVipInfo(mIsVip=" + this.mIsVip + ", mVipTitle=" + this.mVipTitle + ", mVipExpireTime=" + this.mVipExpireTime + ", mIsCancelled=" + this.mIsCancelled + ", loginStatus=" + this.loginStatus + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Writes int, String, long, int, int in this exact order, and createFromParcel reads them
        // back by position, so any change here must be mirrored there.
        out.writeInt(mIsVip);
        out.writeString(mVipTitle);
        out.writeLong(mVipExpireTime);
        out.writeInt(mIsCancelled);
        // The boolean is stored as 1 or 0, and the reader maps any non-zero int back to true.
        out.writeInt(loginStatus ? 1 : 0);
    }

    private static final class VipInfoCreator implements Parcelable.Creator<NPremiumVipInfo> {
        @Override
        public NPremiumVipInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new NPremiumVipInfo(parcel.readInt(), parcel.readString(), parcel.readLong(), parcel.readInt(),
                    parcel.readInt() != 0);
        }

        @Override
        public NPremiumVipInfo[] newArray(int size) {
            return new NPremiumVipInfo[size];
        }
    }

}
