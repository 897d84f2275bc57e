/*
 * Holds a chapter id, an optional count and an optional list of NPChapterReviews, for Gson
 * decoding and Parcelable transfer. The parcel layout is the chapterId string, then a 0/1 flag and
 * the count int, then a 0/1 flag, the list size and each review in order using NPChapterReviews'
 * own layout. CREATOR mirrors that sequence, and ChapterEndReviewsResponse writes several of these
 * back to back. Any layout change must therefore be made on both sides at once.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class ChapterEndReviewsItem implements Parcelable {

  @SerializedName(value = "chapter_id")
  private String chapterId;

  @SerializedName(value = "count")
  private Integer count;

  @SerializedName(value = "reviews")
  private List<NPChapterReviews> reviews;

  public ChapterEndReviewsItem(String chapterId, Integer count, List<NPChapterReviews> reviews) {
    this.chapterId = chapterId;
    this.count = count;
    this.reviews = reviews;
  }

  // Uses the default value for every argument whose bit is set in mask.
  public ChapterEndReviewsItem(String chapterId, Integer count, List reviews, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? null : chapterId, (mask & 2) != 0 ? null : count, (mask & 4) != 0 ? null : reviews);
  }

  public ChapterEndReviewsItem() {
    // Mask 7 sets all three bits, so every field starts null.
    this(null, null, null, 7, null);
  }

  public static final Creator<ChapterEndReviewsItem> CREATOR = new Creator<ChapterEndReviewsItem>() {
    @Override
    public ChapterEndReviewsItem createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      String chapterId = parcel.readString();
      // Reading the flag before the value relies on left-to-right evaluation of the conditional; a
      // 0 flag consumes only that one int.
      Integer count = parcel.readInt() == 0 ? null : parcel.readInt();
      List<NPChapterReviews> reviews = null;
      // An empty list is written as flag 1 and size 0, so it comes back as an empty ArrayList
      // rather than null. The difference between null and empty survives the round trip.
      if (parcel.readInt() != 0) {
        int size = parcel.readInt();
        reviews = new ArrayList<>(size);
        // Each createFromParcel call consumes one review's data, so the loop must run exactly size
        // times to leave the parcel at the end of this item.
        for (int i = 0; i != size; i++) {
          reviews.add(NPChapterReviews.CREATOR.createFromParcel(parcel));
        }
      }
      return new ChapterEndReviewsItem(chapterId, count, reviews);
    }

    @Override
    public ChapterEndReviewsItem[] newArray(int size) {
      return new ChapterEndReviewsItem[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    out.writeString(chapterId);
    if (count == null) {
      out.writeInt(0);
    } else {
      out.writeInt(1);
      out.writeInt(count);
    }

    if (reviews == null) {
      out.writeInt(0);
    } else {
      out.writeInt(1);
      // Every element must be non-null, since writeToParcel is called on each one directly.
      List<NPChapterReviews> list = reviews;
      out.writeInt(list.size());
      for (NPChapterReviews npChapterReviews : list) {
        npChapterReviews.writeToParcel(out, flags);
      }
    }

  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ChapterEndReviewsItem)) return false;
    ChapterEndReviewsItem chapterEndReviewsItem = (ChapterEndReviewsItem) other;
    if (!Intrinsics.areEqual(this.chapterId, chapterEndReviewsItem.chapterId)) return false;
    if (!Intrinsics.areEqual(this.count, chapterEndReviewsItem.count)) return false;
    // Lists are compared element by element in order through List.equals, so the same reviews in a
    // different order make two items unequal.
    if (!Intrinsics.areEqual(this.reviews, chapterEndReviewsItem.reviews)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = this.chapterId == null ? 0 : this.chapterId.hashCode();
    result = (result * 31) + (this.count == null ? 0 : this.count.hashCode());
    result = (result * 31) + (this.reviews == null ? 0 : this.reviews.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "ChapterEndReviewsItem(chapterId=" + this.chapterId + ", count=" + this.count + ", reviews=" + this.reviews + ')';
  }
}
