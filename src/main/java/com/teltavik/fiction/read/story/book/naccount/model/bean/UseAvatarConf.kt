/*
 * Carries a title, a list of avatar strings and a showTitle flag, read from JSON through Gson keys
 * and passed between Android components as a Parcelable. The parcel constructor reads title, array
 * and flag in the same order writeToParcel writes them.
 */
package com.teltavik.fiction.read.story.book.naccount.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * All three properties are var, so changing title or avatarList after creation changes equals and
 * hashCode.
 */
data class UseAvatarConf(@SerializedName("title") var title: String? = null,
                         @SerializedName("avatar") var avatarList: Array<String>? = null,
                         var showTitle: Boolean = true) : Parcelable {
    /**
     * The flag comes back as an int, and any nonzero value means true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.createStringArray(),
            parcel.readInt() != 0) {
    }

    // showTitle is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UseAvatarConf

        if (title != other.title) return false
        // Compares the arrays by content rather than identity, treating two nulls as equal.
        if (avatarList != null) {
            if (other.avatarList == null) return false
            if (!avatarList.contentEquals(other.avatarList)) return false
        } else if (other.avatarList != null) return false

        return true
    }

    override fun hashCode(): Int {
        // A null title or list contributes 0. For example, both null gives 31 * 0 + 0 = 0.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (avatarList?.contentHashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeStringArray(avatarList)
        // Stored as 1 or 0 for the constructor's nonzero check.
        parcel.writeInt(if (showTitle) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UseAvatarConf> {
        override fun createFromParcel(parcel: Parcel): UseAvatarConf {
            return UseAvatarConf(parcel)
        }

        /**
         * The framework fills the returned all-null array.
         */
        override fun newArray(size: Int): Array<UseAvatarConf?> {
            return arrayOfNulls(size)
        }
    }

}
