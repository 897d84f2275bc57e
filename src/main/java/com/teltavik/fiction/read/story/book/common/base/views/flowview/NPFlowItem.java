/*
 * A parcelable tag entry holding a display name and three flags: selected, single-choice and
 * default. NPFlowView and NPFlowTagView read and flip these flags in place while the same instance
 * stays in their lists, and equality and hash code cover all four fields, so both change whenever
 * the selection changes.
 */
package com.teltavik.fiction.read.story.book.common.base.views.flowview;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPFlowItem implements Parcelable {
   /**
    * Set in the static block to an NPFlowItemCreator, which rebuilds items in the same order that
    * writeToParcel writes them.
    */
   public static final Creator<NPFlowItem> CREATOR;
   private String name;
   private boolean isDefault;
   private boolean isSelected;
   private boolean isSingle;

   /**
    * Arguments follow the order selected, single, default, which differs from the field
    * declarations but matches the parcel order and the mask bits 2, 4, 8.
    */
   public NPFlowItem(String name, boolean isSelected, boolean isSingle, boolean isDefault) {
      this.name = name;
      this.isSelected = isSelected;
      this.isSingle = isSingle;
      this.isDefault = isDefault;
   }

   // Bits 2, 4 and 8 of the mask default the flags to false
   public NPFlowItem(String name, boolean isSelected, boolean isSingle, boolean isDefault, int mask, DefaultConstructorMarker marker) {
      this(name, (mask & 2) != 0 ? false : isSelected, (mask & 4) != 0 ? false : isSingle, (mask & 8) != 0 ? false : isDefault);
   }

   public final String getName() {
      return this.name;
   }

   public final boolean isSelected() {
      return this.isSelected;
   }

   public final void setSelected(boolean isSelected) {
      this.isSelected = isSelected;
   }

   public final void setSingle(boolean isSingle) {
      this.isSingle = isSingle;
   }

   public final boolean isSingle() {
      return this.isSingle;
   }

   public final boolean isDefault() {
      return this.isDefault;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NPFlowItem)) {
         return false;
      } else {
         NPFlowItem item = (NPFlowItem)other;
         // Names are compared with null-safe equality, so two items that both have a null name can
         // be equal.
         if (!Intrinsics.areEqual((Object)this.name, (Object)item.name)) {
            return false;
         } else if (this.isSelected != item.isSelected) {
            return false;
         } else if (this.isSingle != item.isSingle) {
            return false;
         } else {
            return this.isDefault == item.isDefault;
         }
      }
   }

   @Override
   public int hashCode() {
      String currentName = this.name;
      int result;
      if (currentName == null) {
         result = 0;
      } else {
         result = currentName.hashCode();
      }

      // Example: a null name, selected, not single, default gives 0, then (0+1)*31 = 31, then
      // (31+0)*31 = 961, then 962.
      result *= 31;
      result = (result + (this.isSelected ? 1 : 0)) * 31;
      result = (result + (this.isSingle ? 1 : 0)) * 31;
      return result + (this.isDefault ? 1 : 0);
   }

   @Override
   public String toString() {
      return "NPFlowItem(name=" + this.name + ", isSelected=" + this.isSelected + ", isSingle=" + this.isSingle + ", isDefault=" + this.isDefault + ')';
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      // The name goes first and each flag as an int 1 or 0; createFromParcel reads them back in
      // exactly this order, so the two must change together.
      out.writeString(this.name);
      out.writeInt(this.isSelected ? 1 : 0);
      out.writeInt(this.isSingle ? 1 : 0);
      out.writeInt(this.isDefault ? 1 : 0);
   }

   static {
      NPFlowItem.NPFlowItemCreator creator = new NPFlowItem.NPFlowItemCreator();
      CREATOR = (Creator)creator;
   }

   public static final class NPFlowItemCreator implements Creator {
      @Override
      public NPFlowItem createFromParcel(Parcel parcel) {
         String name = parcel.readString();
         // Any nonzero int reads back as true.
         boolean isSelected = parcel.readInt() != 0;
         boolean isSingle = parcel.readInt() != 0;
         boolean isDefault = parcel.readInt() != 0;
         return new NPFlowItem(name, isSelected, isSingle, isDefault);
      }

      @Override
      public NPFlowItem[] newArray(int size) {
         return new NPFlowItem[size];
      }
   }
}
