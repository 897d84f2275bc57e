/*
 * Pairs a category string with an optional nested NPOperationInfo, filled from JSON through Gson
 * and carried between Android components as a Parcelable. The nested object is written inline
 * after a presence flag and rebuilt through its own CREATOR. This class's parcel layout therefore
 * depends on NPOperationInfo's writeToParcel and createFromParcel staying in step.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPPkEntrance implements Parcelable {
   @SerializedName(
      value = "category_type"
   )
   private String categoryType;
   @SerializedName(
      value = "operation_info"
   )
   private NPOperationInfo operationInfo;
   public static final Creator<NPPkEntrance> CREATOR = new Creator<NPPkEntrance>() {
      @Override
      public NPPkEntrance createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // Reads the string first, then a flag. A zero flag means operationInfo was null, and
         // nothing more is read for it, matching writeToParcel.
         return new NPPkEntrance(parcel.readString(), parcel.readInt() == 0 ? null : NPOperationInfo.CREATOR.createFromParcel(parcel));
      }

      @Override
      public NPPkEntrance[] newArray(int size) {
         return new NPPkEntrance[size];
      }
   };

   public NPPkEntrance(String categoryType, NPOperationInfo operationInfo) {
      this.categoryType = categoryType;
      this.operationInfo = operationInfo;
   }

   // Each bit set in mask replaces the matching argument with its default value.
   public NPPkEntrance(String categoryType, NPOperationInfo operationInfo, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? null : categoryType, (mask & 2) != 0 ? null : operationInfo);
   }

   public NPPkEntrance() {
      // Mask 3 sets both bits, so both fields start null.
      this((String)null, (NPOperationInfo)null, 3, (DefaultConstructorMarker)null);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      out.writeString(this.categoryType);
      NPOperationInfo operationInfo = this.operationInfo;
      if (operationInfo == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         operationInfo.writeToParcel(out, flags);
      }

   }
}
