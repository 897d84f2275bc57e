/*
 * Holds one book's reading record (start, add and last-read times, overall and section progress,
 * current chapter and section, library and local-series flags, and lists of read and unlocked
 * chapters) in one class that serves three formats. LiteOrm annotations map it to the
 * np_read_record_sync table, Gson annotations map it to JSON keys, and Parcelable lets it pass
 * between Android components. The parcel constructor must read values in exactly the order
 * writeToParcel writes them. equals and hashCode leave out the same two fields, so records that
 * compare equal get matching hashes.
 */
package com.teltavik.fiction.read.story.book.naccount.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.litesuits.orm.db.annotation.Column
import com.litesuits.orm.db.annotation.Ignore
import com.litesuits.orm.db.annotation.PrimaryKey
import com.litesuits.orm.db.annotation.Table
import com.litesuits.orm.db.enums.AssignType

@Table("np_read_record_sync")
data class NPReadRecordSync(@PrimaryKey(AssignType.BY_MYSELF)
                            @Column("book_id")
                            @SerializedName("book_id")
                            val bookId : Int? = -1,
                            @Column("begin_read_time")
                            @SerializedName("begin_read_time")
                            val startReadTime : Long = 0,
                            @Column("add_record_time")
                            @SerializedName("add_record_time")
                            val addRecordTime : Long = 0,
                            @Column("last_read_time")
                            @SerializedName("last_read_time")
                            val lastReadTime : Long = 0,
                            @Column("read_progress")
                            @SerializedName("read_progress")
                            val readProgress : Double = 0.0,
                            @Column("cur_chapter")
                            @SerializedName("cur_chapter")
                            val currentChapter : Int = -1,
                            @Column("is_local_series")
                            @SerializedName("is_local_series")
                            val isLocalSeries : Int = 0,
                            @Column("is_in_library")
                            @SerializedName("is_in_library")
                            var isInLibrary : Int = 0,
                            @Column("local_series_start_time")
                            @SerializedName("local_series_start_time")
                            val localSeriesStartTime : Long = 0,
                            @Column("total_read_time")
                            @SerializedName("total_read_time")
                            val totalReadTime : Long = 0,
                            @Column("cur_chapter_id")
                            @SerializedName("cur_chapter_id")
                            val curChapterId : String? = "",
                            @Column("sync_status")
                            var syncStatus : Boolean = false,
                            @Column("cur_section")
                            @SerializedName("cur_section")
                            val curSectionNum : Int = -1,
                            @Column("cur_section_index")
                            @SerializedName("cur_section_index")
                            val curSectionIndex : Int = -1,
                            @Column("cur_section_id")
                            @SerializedName("cur_section_id")
                            val curSectionId : String? = null,
                            @Column("section_progress")
                            @SerializedName("section_progress")
                            val sectionProgress : Double = 0.0,
                            @Ignore
                            @SerializedName("readed_chapters")
                            var readChapterList : Array<Int>? = null,
                            @Ignore
                            @SerializedName("unlock_chapters")
                            var unlockChapterList : Array<Int>? = null,
                            @Ignore
                            @SerializedName("unlock_sections")
                            var unlockSectionList : Array<String>? = null,
                            @SerializedName("unlock_version")
                            val unlockVersion: String ?= null
) : Parcelable {
  // Each read takes the next value from the parcel, so the argument order must match writeToParcel
  // field for field. bookId arrives as a presence flag, with a value following only when the flag
  // is 1. A flag of 0 therefore gives null, not the -1 default.
  constructor(parcel: Parcel) : this(
      if (parcel.readInt() == 0) null else parcel.readInt(),
      parcel.readLong(),
      parcel.readLong(),
      parcel.readLong(),
      parcel.readDouble(),
      parcel.readInt(),
      parcel.readInt(),
      parcel.readInt(),
      parcel.readLong(),
      parcel.readLong(),
      parcel.readString(),
      parcel.readInt() != 0,
      parcel.readInt(),
      parcel.readInt(),
      parcel.readString(),
      parcel.readDouble(),
      when (parcel.readInt()) {
        // A flag of 0 means the list was null. Otherwise the next int is the size, and that many
        // ints follow. For example, flag 1, size 2, then 7 and 9 gives [7, 9]. The size is read
        // before the element lambda runs, which keeps this order intact.
        0 -> null
        else -> Array<Int>(parcel.readInt()) { parcel.readInt() }
      },
      when (parcel.readInt()) {
        // Same layout for unlocked chapters. The following unlockSectionList uses
        // createStringArray, whose partner writeStringArray encodes null on its own, so it needs
        // no separate flag.
        0 -> null
        else -> Array<Int>(parcel.readInt()) { parcel.readInt() }
      },
      parcel.createStringArray(),
      parcel.readString()) {
  }

  // curSectionIndex and unlockVersion are not part of equality
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Rejects null and objects of any other class before the cast below.
    if (javaClass != other?.javaClass) return false

    other as NPReadRecordSync

    if (bookId != other.bookId) return false
    if (startReadTime != other.startReadTime) return false
    if (addRecordTime != other.addRecordTime) return false
    if (lastReadTime != other.lastReadTime) return false
    if (readProgress != other.readProgress) return false
    if (currentChapter != other.currentChapter) return false
    if (isLocalSeries != other.isLocalSeries) return false
    if (isInLibrary != other.isInLibrary) return false
    if (localSeriesStartTime != other.localSeriesStartTime) return false
    if (totalReadTime != other.totalReadTime) return false
    if (curChapterId != other.curChapterId) return false
    if (syncStatus != other.syncStatus) return false
    if (curSectionNum != other.curSectionNum) return false
    if (curSectionId != other.curSectionId) return false
    if (sectionProgress != other.sectionProgress) return false
    // Arrays compare by identity by default, so each list is compared by content. Two nulls count
    // as equal, while null against non-null does not.
    if (readChapterList != null) {
      if (other.readChapterList == null) return false
      if (!readChapterList.contentEquals(other.readChapterList)) return false
    } else if (other.readChapterList != null) return false
    if (unlockChapterList != null) {
      if (other.unlockChapterList == null) return false
      if (!unlockChapterList.contentEquals(other.unlockChapterList)) return false
    } else if (other.unlockChapterList != null) return false
    if (unlockSectionList != null) {
      if (other.unlockSectionList == null) return false
      if (!unlockSectionList.contentEquals(other.unlockSectionList)) return false
    } else if (other.unlockSectionList != null) return false

    return true
  }

  override fun hashCode(): Int {
    // Folds the same fields equals compares, in the same order, using the multiply-by-31 scheme,
    // with arrays hashed by content. A null bookId starts the result at 0. For example, bookId 5
    // with startReadTime 0 gives 31 * 5 + 0 = 155 after the next step.
    var result = bookId ?: 0
    result = 31 * result + startReadTime.hashCode()
    result = 31 * result + addRecordTime.hashCode()
    result = 31 * result + lastReadTime.hashCode()
    result = 31 * result + readProgress.hashCode()
    result = 31 * result + currentChapter
    result = 31 * result + isLocalSeries
    result = 31 * result + isInLibrary
    result = 31 * result + localSeriesStartTime.hashCode()
    result = 31 * result + totalReadTime.hashCode()
    result = 31 * result + (curChapterId?.hashCode() ?: 0)
    result = 31 * result + syncStatus.hashCode()
    result = 31 * result + curSectionNum
    result = 31 * result + (curSectionId?.hashCode() ?: 0)
    result = 31 * result + sectionProgress.hashCode()
    result = 31 * result + (readChapterList?.contentHashCode() ?: 0)
    result = 31 * result + (unlockChapterList?.contentHashCode() ?: 0)
    result = 31 * result + (unlockSectionList?.contentHashCode() ?: 0)
    return result
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    when (bookId) {
      // Writes only the 0 flag for a null id. Otherwise it writes 1 followed by the value, the
      // pair the constructor expects.
      null -> parcel.writeInt(0)
      else -> {
        parcel.writeInt(1)
        parcel.writeInt(bookId!!)
      }
    }
    parcel.writeLong(startReadTime)
    parcel.writeLong(addRecordTime)
    parcel.writeLong(lastReadTime)
    parcel.writeDouble(readProgress)
    parcel.writeInt(currentChapter)
    parcel.writeInt(isLocalSeries)
    parcel.writeInt(isInLibrary)
    parcel.writeLong(localSeriesStartTime)
    parcel.writeLong(totalReadTime)
    parcel.writeString(curChapterId)
    // The constructor maps any nonzero int back to true.
    parcel.writeInt(if (syncStatus) 1 else 0)
    parcel.writeInt(curSectionNum)
    // curSectionIndex is written and read even though equals ignores it, so it survives a parcel
    // round trip.
    parcel.writeInt(curSectionIndex)
    parcel.writeString(curSectionId)
    parcel.writeDouble(sectionProgress)
    // A null list becomes a single 0. Otherwise it becomes 1, the size, then each element, which
    // is the layout the constructor decodes.
    when (readChapterList) {
      null -> parcel.writeInt(0)
      else -> {
        parcel.writeInt(1)
        parcel.writeInt(readChapterList!!.size)
        for (element in readChapterList!!) {
          parcel.writeInt(element)
        }
      }
    }
    when (unlockChapterList) {
      null -> parcel.writeInt(0)
      else -> {
        parcel.writeInt(1)
        parcel.writeInt(unlockChapterList!!.size)
        for (element in unlockChapterList!!) {
          parcel.writeInt(element)
        }
      }
    }
    // writeStringArray records null itself, matching createStringArray on the read side.
    parcel.writeStringArray(unlockSectionList)
    parcel.writeString(unlockVersion)
  }

  // Zero because the parcel carries no file descriptors.
  override fun describeContents(): Int {
    return 0
  }

  // Android locates the static CREATOR field to rebuild instances, and a companion object named
  // CREATOR supplies it.
  companion object CREATOR : Parcelable.Creator<NPReadRecordSync> {
    override fun createFromParcel(parcel: Parcel): NPReadRecordSync {
      return NPReadRecordSync(parcel)
    }

    /**
     * The framework fills the returned all-null array itself.
     */
    override fun newArray(size: Int): Array<NPReadRecordSync?> {
      return arrayOfNulls(size)
    }
  }

}
