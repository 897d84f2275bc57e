/*
 * Wraps one nullable list of strings read from the JSON key custom_landing_genres and exposes it
 * through getPreferenceTags. The list is parcelled with writeStringList and rebuilt with
 * createStringArrayList. equals and hashCode delegate to the list, so two configs match when their
 * lists hold equal strings in the same order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPPublicConfig implements Parcelable {
   @SerializedName(
      value = "custom_landing_genres"
   )
   private ArrayList<String> mCustomLandGenres;
   public static final Creator<NPPublicConfig> CREATOR = new Creator<NPPublicConfig>() {
      @Override
      public NPPublicConfig createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // createStringArrayList returns a new ArrayList, or null when a null list was written, so
         // the round trip keeps a missing list missing.
         return new NPPublicConfig(parcel.createStringArrayList());
      }

      @Override
      public NPPublicConfig[] newArray(int size) {
         return new NPPublicConfig[size];
      }
   };

   public NPPublicConfig(ArrayList<String> mCustomLandGenres) {
      this.mCustomLandGenres = mCustomLandGenres;
   }

   // A set bit 1 in mask replaces the argument with null.
   public NPPublicConfig(ArrayList genres, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? null : genres);
   }

   public NPPublicConfig() {
      this((ArrayList)null, 1, (DefaultConstructorMarker)null);
   }

   /** The genres the config offers as the guide's preference tags. */
   public final ArrayList<String> getPreferenceTags() {
      // Returns the stored list itself, so a caller that modifies it changes this config and its
      // hashCode.
      return this.mCustomLandGenres;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NPPublicConfig)) {
         return false;
      } else {
         NPPublicConfig that = (NPPublicConfig)other;
         return Intrinsics.areEqual(this.mCustomLandGenres, that.mCustomLandGenres);
      }
   }

   @Override
   public int hashCode() {
      // A null list hashes to 0, consistent with equals treating two null lists as equal.
      return this.mCustomLandGenres == null ? 0 : this.mCustomLandGenres.hashCode();
   }

   @Override
   public String toString() {
      return "NPPublicConfig(mCustomLandGenres=" + this.mCustomLandGenres + ")";
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      out.writeStringList((List)this.mCustomLandGenres);
   }
}
