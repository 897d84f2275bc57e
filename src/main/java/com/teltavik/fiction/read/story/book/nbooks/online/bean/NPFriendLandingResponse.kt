/*
 * Holds a response parsed by Gson (avatar, names, a declaration, two string arrays and a book) and
 * passes it between Android components as a Parcelable. Kotlin arrays compare and hash by
 * identity, so equals, hashCode and toString go through the content functions for character and
 * role. writeToParcel and createFromParcel must keep the same field order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NPFriendLandingResponse(
    @SerializedName("avator_url")
    var avatorUrl: String?,
    @SerializedName("book_name")
    var bookName: String?,
    @SerializedName("character")
    var character: Array<String>?,
    @SerializedName("declaration")
    var declaration: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("book")
    var bookInfo: RBookInfo?,
    @SerializedName("role")
    var role: Array<String>?
) : Parcelable {
    /**
     * Each array matches only when both are null or both hold equal elements in the same order;
     * the other fields use their own equals, bookInfo through RBookInfo.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NPFriendLandingResponse

        if (avatorUrl != other.avatorUrl) return false
        if (bookName != other.bookName) return false
        if (character != null) {
            if (other.character == null) return false
            if (!character.contentEquals(other.character)) return false
        } else if (other.character != null) return false
        if (declaration != other.declaration) return false
        if (name != other.name) return false
        if (bookInfo != other.bookInfo) return false
        if (role != null) {
            if (other.role == null) return false
            if (!role.contentEquals(other.role)) return false
        } else if (other.role != null) return false

        return true
    }

    /**
     * contentHashCode pairs with the contentEquals used in equals, so equal responses hash alike;
     * a null array contributes 0.
     */
    override fun hashCode(): Int {
        var result = avatorUrl?.hashCode() ?: 0
        result = 31 * result + (bookName?.hashCode() ?: 0)
        result = 31 * result + (character?.contentHashCode() ?: 0)
        result = 31 * result + (declaration?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (bookInfo?.hashCode() ?: 0)
        result = 31 * result + (role?.contentHashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * contentToString prints the array elements instead of an identity string.
     */
    override fun toString(): String {
        return "NPFriendLandingResponse(avatorUrl=$avatorUrl, bookName=$bookName, character=${character?.contentToString()}, declaration=$declaration, name=$name, bookInfo=$bookInfo, role=${role?.contentToString()})"
    }

    /**
     * Order: two strings, character, two strings, bookInfo behind a 1/0 marker, then role.
     * Parcel's string-array writer also records a null array, so createStringArray can return null
     * on the way back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(avatorUrl)
        out.writeString(bookName)
        out.writeStringArray(character)
        out.writeString(declaration)
        out.writeString(name)
        if (bookInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            bookInfo?.writeToParcel(out, flags)
        }
        out.writeStringArray(role)
    }

    companion object CREATOR : Parcelable.Creator<NPFriendLandingResponse> {
        /**
         * Reads in the writeToParcel order. A 0 marker restores a null bookInfo; otherwise
         * RBookInfo takes its own fields from the same parcel.
         */
        override fun createFromParcel(parcel: Parcel): NPFriendLandingResponse {
            return NPFriendLandingResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArray(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else RBookInfo.CREATOR.createFromParcel(parcel),
                parcel.createStringArray()
            )
        }

        /**
         * Every slot starts null for the framework to fill.
         */
        override fun newArray(size: Int): Array<NPFriendLandingResponse?> {
            return arrayOfNulls(size)
        }
    }

}
