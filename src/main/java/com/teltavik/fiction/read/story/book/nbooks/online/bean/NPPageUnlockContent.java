/*
 * Carries four nullable strings and a nullable integer type, filled from JSON keys through Gson
 * and passed between Android components as a Parcelable. The CREATOR reads fields back in exactly
 * the order writeToParcel writes them, with a presence flag in front of the type, so the two
 * methods must change together. equals, hashCode and toString cover all five fields, so instances
 * compare by value.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPPageUnlockContent implements Parcelable {
   /**
    * Companion holds no members of its own; the type constants are static fields on the outer
    * class itself.
    */
   public static final NPPageUnlockContent.Companion Companion = new NPPageUnlockContent.Companion((DefaultConstructorMarker)null);
   @SerializedName(
      value = "content"
   )
   private String content;
   @SerializedName(
      value = "title"
   )
   private String title;
   @SerializedName(
      value = "type"
   )
   private Integer type;
   @SerializedName(
      value = "user_avator"
   )
   private String userAvator;
   @SerializedName(
      value = "user_name"
   )
   private String userName;
   /**
    * Codes the type field may hold; a default-built instance carries 0, the value of TYPE_DEFAULT.
    */
   public static final int TYPE_DEFAULT = 0;
   public static final int TYPE_COMING_UP = 1;
   public static final int TYPE_REVIEWS = 2;
   public static final Creator<NPPageUnlockContent> CREATOR = new Creator<NPPageUnlockContent>() {
      @Override
      public NPPageUnlockContent createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // Java evaluates arguments left to right, so the reads follow the write order: content,
         // title, the presence flag, the type only when that flag is nonzero, then userAvator and
         // userName. Reordering any one shifts every later field.
         return new NPPageUnlockContent(parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readString(), parcel.readString());
      }

      @Override
      public NPPageUnlockContent[] newArray(int size) {
         return new NPPageUnlockContent[size];
      }
   };

   public final String getContent() {
      return this.content;
   }

   public final String getTitle() {
      return this.title;
   }

   public final Integer getType() {
      return this.type;
   }

   public final String getUserAvator() {
      return this.userAvator;
   }

   public final String getUserName() {
      return this.userName;
   }

   public NPPageUnlockContent(String content, String title, Integer type, String userAvator, String userName) {
      this.content = content;
      this.title = title;
      this.type = type;
      this.userAvator = userAvator;
      this.userName = userName;
   }

   // Each bit set in mask replaces the matching argument with its default value.
   public NPPageUnlockContent(String content, String title, Integer type, String userAvator, String userName, int mask, DefaultConstructorMarker marker) {
      // Unlike the other arguments, a skipped type becomes 0 rather than null.
      this((mask & 1) != 0 ? null : content, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? Integer.valueOf(0) : type, (mask & 8) != 0 ? null : userAvator, (mask & 16) != 0 ? null : userName);
   }

   public NPPageUnlockContent() {
      // Mask 31 sets all five bits, so every argument is replaced: four nulls and type 0.
      this((String)null, (String)null, (Integer)null, (String)null, (String)null, 31, (DefaultConstructorMarker)null);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NPPageUnlockContent)) {
         return false;
      } else {
         NPPageUnlockContent that = (NPPageUnlockContent)other;
         // Intrinsics.areEqual tolerates null: two nulls count as equal, and a null never equals a
         // non-null value.
         if (!Intrinsics.areEqual((Object)this.content, (Object)that.content)) {
            return false;
         } else if (!Intrinsics.areEqual((Object)this.title, (Object)that.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.type, that.type)) {
            return false;
         } else if (!Intrinsics.areEqual((Object)this.userAvator, (Object)that.userAvator)) {
            return false;
         } else {
            return Intrinsics.areEqual((Object)this.userName, (Object)that.userName);
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds the fields in declaration order as hash*31 + next, with null counting as 0. For
      // example, with only type set to 1 the running value goes 0, 0, 31, 961 and the result is
      // 961. Equal objects always give equal results.
      int emptyHash = 0;
      int hash = (this.content == null ? 0 : this.content.hashCode()) * 31;
      int fieldHash = this.title == null ? 0 : this.title.hashCode();
      int partial = (hash + fieldHash) * 31;
      hash = this.type == null ? 0 : this.type.hashCode();
      int result = (partial + hash) * 31;
      fieldHash = this.userAvator == null ? 0 : this.userAvator.hashCode();
      result = (result + fieldHash) * 31;
      int lastHash = emptyHash;
      if (this.userName != null) {
         lastHash = this.userName.hashCode();
      }

      return result + lastHash;
   }

   @Override
   public String toString() {
      return "NPPageUnlockContent(content=" + this.content + ", title=" + this.title + ", type=" + this.type + ", userAvator=" + this.userAvator + ", userName=" + this.userName + ")";
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      out.writeString(this.content);
      out.writeString(this.title);
      // A leading 0 marks a missing type, a leading 1 is followed by its value.
      if (this.type == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         out.writeInt(this.type);
      }

      out.writeString(this.userAvator);
      out.writeString(this.userName);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
