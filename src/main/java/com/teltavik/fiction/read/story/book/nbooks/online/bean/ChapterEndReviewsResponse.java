/*
 * Wraps the list of chapter review groups from the JSON field chapter_reviews and carries it as a
 * Parcelable. The list is parcelled as a 0/1 presence flag, a size, and then each
 * ChapterEndReviewsItem's own layout back to back. Reading one item must therefore consume exactly
 * what writing it produced. Null and empty lists stay distinct through a round trip.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class ChapterEndReviewsResponse implements Parcelable {

  @SerializedName(value = "chapter_reviews")
  private List<ChapterEndReviewsItem> chapterReviews;

  public ChapterEndReviewsResponse(List<ChapterEndReviewsItem> chapterReviews) {
    this.chapterReviews = chapterReviews;
  }

  // Uses the default value when bit 1 of mask is set.
  public ChapterEndReviewsResponse(List chapterReviews, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? null : chapterReviews);
  }

  public ChapterEndReviewsResponse() {
    // With mask 1 set, the list starts null.
    this(null, 1, null);
  }

  public static final Creator<ChapterEndReviewsResponse> CREATOR = new Creator<ChapterEndReviewsResponse>() {
    @Override
    public ChapterEndReviewsResponse createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      List<ChapterEndReviewsItem> chapterReviews;
      // A 0 flag means the list was null, and nothing more is read for it.
      if (parcel.readInt() == 0) {
        chapterReviews = null;
      } else {
        int size = parcel.readInt();
        chapterReviews = new ArrayList<>(size);
        for (int i = 0; i != size; i++) {
          // Example: one item holding two reviews is read as flag 1 and size 1. Then come that
          // item's chapterId, its count flag and value, its reviews flag, size 2 and the two
          // reviews.
          chapterReviews.add(ChapterEndReviewsItem.CREATOR.createFromParcel(parcel));
        }
      }
      return new ChapterEndReviewsResponse(chapterReviews);
    }

    @Override
    public ChapterEndReviewsResponse[] newArray(int size) {
      return new ChapterEndReviewsResponse[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    if (chapterReviews == null) {
      out.writeInt(0);
    } else {
      out.writeInt(1);
      List<ChapterEndReviewsItem> list = chapterReviews;
      out.writeInt(list.size());
      // Elements must be non-null, because each is written by calling its writeToParcel directly.
      for (ChapterEndReviewsItem chapterEndReviewsItem : list) {
        chapterEndReviewsItem.writeToParcel(out, flags);
      }
    }

  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ChapterEndReviewsResponse)) return false;
    ChapterEndReviewsResponse chapterEndReviewsResponse = (ChapterEndReviewsResponse) other;
    if (!Intrinsics.areEqual(this.chapterReviews, chapterEndReviewsResponse.chapterReviews)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Delegates to List.hashCode, which combines the elements in order, so it agrees with the
    // order-sensitive equals above.
    return this.chapterReviews == null ? 0 : this.chapterReviews.hashCode();
  }

  @Override
  public String toString() {
    return "ChapterEndReviewsResponse(chapterReviews=" + this.chapterReviews + ')';
  }
}
