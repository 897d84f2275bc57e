/*
 * Names a book ranking by id, type and display name; Gson reads it from JSON and it is parcelled
 * between Android components. The nested companion builds ranks locally without an id, and can
 * default the type to ITEM_BOOK_RANK_DEFAULT. Because ranksId is nullable, the parcel writes a 0/1
 * flag before its int and then the two strings. CREATOR reads the same sequence and must stay in
 * step with writeToParcel.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class BookRanksList implements Parcelable {

  /**
   * String values for ranksType; ITEM_BOOK_RANK_DEFAULT is the one that createRank$default fills
   * in.
   */
  public static final String ITEM_BOOK_RANK_GENRE = "hot_ranks_genre";
  public static final String ITEM_BOOK_RANK_DEFAULT = "book_tags";

  /**
   * Shared instance through which createRank is called. It is built with the marker constructor
   * because the no-argument one is private.
   */
  public static final BookRanksListCompanion Companion = new BookRanksListCompanion(null);

  @SerializedName(value = "ranks_id")
  private Integer ranksId;

  @SerializedName(value = "ranks_type")
  private String ranksType;

  @SerializedName(value = "ranks_name")
  private String ranksName;

  public BookRanksList(Integer ranksId, String ranksType, String ranksName) {
    this.ranksId = ranksId;
    this.ranksType = ranksType;
    this.ranksName = ranksName;
  }

  // Uses the default value for every argument whose bit is set in mask.
  public BookRanksList(Integer ranksId, String ranksType, String ranksName, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? null : ranksId, (mask & 2) != 0 ? null : ranksType, (mask & 4) != 0 ? null : ranksName);
  }

  public final String getRanksType() {
    return this.ranksType;
  }

  public final String getRanksName() {
    return this.ranksName;
  }

  public BookRanksList() {
    // Mask 7 sets all three bits, so every field starts null.
    this(null, null, null, 7, null);
  }

  public static final Creator<BookRanksList> CREATOR = new Creator<BookRanksList>() {
    @Override
    public BookRanksList createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // The flag int is read before the value int because Java evaluates arguments left to right.
      // A 0 flag leaves ranksId null and consumes only that one int.
      return new BookRanksList(
        parcel.readInt() == 0 ? null : parcel.readInt(),
        parcel.readString(),
        parcel.readString());
    }

    @Override
    public BookRanksList[] newArray(int size) {
      return new BookRanksList[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    if (ranksId == null) {
      out.writeInt(0);
    } else {
      out.writeInt(1);
      // Unboxing ranksId here depends on the null check above.
      out.writeInt(ranksId);
    }

    out.writeString(ranksType);
    out.writeString(ranksName);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof BookRanksList)) return false;
    BookRanksList bookRanksList = (BookRanksList) other;
    if (!Intrinsics.areEqual(this.ranksId, bookRanksList.ranksId)) return false;
    if (!Intrinsics.areEqual(this.ranksType, bookRanksList.ranksType)) return false;
    if (!Intrinsics.areEqual(this.ranksName, bookRanksList.ranksName)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Example: ranksId 5 with both strings null gives (5*31+0)*31+0 = 4805.
    int result = this.ranksId == null ? 0 : this.ranksId.hashCode();
    result = (result * 31) + (this.ranksType == null ? 0 : this.ranksType.hashCode());
    result = (result * 31) + (this.ranksName == null ? 0 : this.ranksName.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "BookRanksList(ranksId=" + this.ranksId + ", ranksType=" + this.ranksType + ", ranksName=" + this.ranksName + ')';
  }



  public static final class BookRanksListCompanion {

    private BookRanksListCompanion() {
    }

    public BookRanksListCompanion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Both arguments are rejected when null. The parameters come as name then type, while the
     * constructor takes type before name, and the id is always left null.
     */
    public final BookRanksList createRank(String rankName,
                                           String ranksType) {
      Intrinsics.checkNotNullParameter(rankName, "rankName");
      Intrinsics.checkNotNullParameter(ranksType, "ranksType");
      return new BookRanksList(
        null,
        ranksType,
        rankName);
    }

    /**
     * Bit 2 of i means the caller omitted ranksType, so it becomes ITEM_BOOK_RANK_DEFAULT. No
     * other bit is tested, so rankName is passed through as given and must still be non-null.
     * Example: createRank$default(Companion, "Top", null, 2, null) returns BookRanksList(null,
     * "book_tags", "Top").
     */
    public static BookRanksList createRank$default(BookRanksListCompanion bookRanksListCompanion, String str, String str2, int i, Object obj) {
      if ((i & 2) != 0)
        str2 = BookRanksList.ITEM_BOOK_RANK_DEFAULT;
      return bookRanksListCompanion.createRank(str, str2);
    }
  }
}
