/*
 * Groups coupon values from JSON and carries them between Android components as a Parcelable: a
 * countdown, an optional trigger configuration, two floats, a stage number and an optional special
 * SKU. Only the countdown and the trigger condition have setters; the rest stay fixed once built.
 * writeToParcel and the CREATOR must keep the same order: int, flagged trigger, two floats, stage,
 * then the SKU. equals and hashCode cover all six fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPPurchaseCoupon implements Parcelable {
   @SerializedName(
      value = "ecpm_coupon_countdown"
   )
   private int mEcpmCouponCountdown;
   @SerializedName(
      value = "trigger_condition"
   )
   private NPPurchaseCouponTriggerConf mTriggerCondition;
   @SerializedName(
      value = "user_ecpm"
   )
   private float userEcpmValue;
   @SerializedName(
      value = "used_ecpm"
   )
   private float userFixedEcpm;
   /**
    * Gson builds through the no-argument constructor when one exists, so JSON without the stage
    * key leaves this at 1.
    */
   @SerializedName(
      value = "stage"
   )
   private int discountStage;
   @SerializedName(
      value = "special_sku"
   )
   private NPPurchaseSkuRCoins specialSku;
   public static final Creator<NPPurchaseCoupon> CREATOR = new Creator<NPPurchaseCoupon>() {
      @Override
      public NPPurchaseCoupon createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // The trigger is read only after a nonzero flag. The SKU is rebuilt by readParcelable,
         // which uses the class recorded by writeParcelable and this class's loader to find its
         // CREATOR.
         return new NPPurchaseCoupon(parcel.readInt(), parcel.readInt() == 0 ? null : NPPurchaseCouponTriggerConf.CREATOR.createFromParcel(parcel), parcel.readFloat(), parcel.readFloat(), parcel.readInt(), (NPPurchaseSkuRCoins)parcel.readParcelable(NPPurchaseCoupon.class.getClassLoader()));
      }

      @Override
      public NPPurchaseCoupon[] newArray(int size) {
         return new NPPurchaseCoupon[size];
      }
   };

   public final int getEcpmCouponCountdown() {
      return this.mEcpmCouponCountdown;
   }

   /**
    * These setters make two hashed fields mutable, so changing a coupon while it sits in a
    * hash-based collection leaves it under a stale hash.
    */
   public final void setEcpmCouponCountdown(int ecpmCouponCountdown) {
      this.mEcpmCouponCountdown = ecpmCouponCountdown;
   }

   public final NPPurchaseCouponTriggerConf getTriggerCondition() {
      return this.mTriggerCondition;
   }

   public final void setTriggerCondition(NPPurchaseCouponTriggerConf triggerCondition) {
      this.mTriggerCondition = triggerCondition;
   }

   public final float getUserEcpmValue() {
      return this.userEcpmValue;
   }

   public final float getUserFixedEcpm() {
      return this.userFixedEcpm;
   }

   public final int getDiscountStage() {
      return this.discountStage;
   }

   public final NPPurchaseSkuRCoins getSpecialSku() {
      return this.specialSku;
   }

   public NPPurchaseCoupon(int ecpmCouponCountdown, NPPurchaseCouponTriggerConf triggerCondition, float userEcpmValue, float userFixedEcpm, int discountStage, NPPurchaseSkuRCoins specialSku) {
      this.mEcpmCouponCountdown = ecpmCouponCountdown;
      this.mTriggerCondition = triggerCondition;
      this.userEcpmValue = userEcpmValue;
      this.userFixedEcpm = userFixedEcpm;
      this.discountStage = discountStage;
      this.specialSku = specialSku;
   }

   // Each bit set in mask replaces the matching argument with its default value.
   public NPPurchaseCoupon(int ecpmCouponCountdown, NPPurchaseCouponTriggerConf triggerCondition, float userEcpmValue, float userFixedEcpm, int discountStage, NPPurchaseSkuRCoins specialSku, int mask, DefaultConstructorMarker marker) {
      // A skipped discountStage becomes 1, not 0, while every other skipped value becomes 0, 0.0F
      // or null.
      this((mask & 1) != 0 ? 0 : ecpmCouponCountdown, (mask & 2) != 0 ? null : triggerCondition, (mask & 4) != 0 ? 0.0F : userEcpmValue, (mask & 8) != 0 ? 0.0F : userFixedEcpm, (mask & 16) != 0 ? 1 : discountStage, (mask & 32) != 0 ? null : specialSku);
   }

   public NPPurchaseCoupon() {
      // Mask 63 sets all six bits, so the passed values are ignored. The result has countdown 0,
      // no trigger, both floats 0.0F and stage 1.
      this(0, (NPPurchaseCouponTriggerConf)null, 0.0F, 0.0F, 0, (NPPurchaseSkuRCoins)null, 63, (DefaultConstructorMarker)null);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NPPurchaseCoupon)) {
         return false;
      } else {
         NPPurchaseCoupon that = (NPPurchaseCoupon)other;
         if (this.mEcpmCouponCountdown != that.mEcpmCouponCountdown) {
            return false;
         } else if (!Intrinsics.areEqual(this.mTriggerCondition, that.mTriggerCondition)) {
            return false;
         } else if (!Intrinsics.areEqual((Object)this.userEcpmValue, (Object)that.userEcpmValue)) {
            return false;
         } else if (!Intrinsics.areEqual((Object)this.userFixedEcpm, (Object)that.userFixedEcpm)) {
            return false;
         } else if (this.discountStage != that.discountStage) {
            return false;
         } else {
            return Intrinsics.areEqual(this.specialSku, that.specialSku);
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds the six fields as hash*31 + next, with floats taken by floatToIntBits and nulls as
      // 0. For a default-built coupon the terms are 0, 0, 0 and 0, then stage 1 gives 1; times 31
      // plus a null SKU's 0 gives 31.
      int countdownPart = this.mEcpmCouponCountdown * 31;
      int fieldHash = this.mTriggerCondition == null ? 0 : this.mTriggerCondition.hashCode();
      int result = (((countdownPart + fieldHash) * 31 + Float.floatToIntBits(this.userEcpmValue)) * 31 + Float.floatToIntBits(this.userFixedEcpm)) * 31 + this.discountStage;
      int emptyHash = 0;
      result *= 31;
      fieldHash = emptyHash;
      if (this.specialSku != null) {
         fieldHash = this.specialSku.hashCode();
      }

      return result + fieldHash;
   }

   @Override
   public String toString() {
      return "NPPurchaseCoupon(mEcpmCouponCountdown=" + this.mEcpmCouponCountdown + ", mTriggerCondition=" + this.mTriggerCondition + ", userEcpmValue=" + this.userEcpmValue + ", userFixedEcpm=" + this.userFixedEcpm + ", discountStage=" + this.discountStage + ", specialSku=" + this.specialSku + ")";
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      out.writeInt(this.mEcpmCouponCountdown);
      NPPurchaseCouponTriggerConf triggerCondition = this.mTriggerCondition;
      if (triggerCondition == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         triggerCondition.writeToParcel(out, flags);
      }

      out.writeFloat(this.userEcpmValue);
      out.writeFloat(this.userFixedEcpm);
      out.writeInt(this.discountStage);
      // writeParcelable stores the SKU's class before its contents, so the reader can pick the
      // matching CREATOR. The flags pass through to the nested write.
      out.writeParcelable((Parcelable)this.specialSku, flags);
   }
}
