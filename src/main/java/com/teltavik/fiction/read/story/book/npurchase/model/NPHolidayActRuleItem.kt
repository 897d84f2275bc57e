/*
 * Holds one rule entry, an index and a text decoded by Gson, and is the element type of the rules
 * list in NPHolidayActRes. Unlike the other marker-only models here, it writes its fields to the
 * parcel after the marker int, so a parcel round trip keeps both values.
 */
package com.teltavik.fiction.read.story.book.npurchase.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class NPHolidayActRuleItem : Parcelable {

    @SerializedName("index")
    var index = -1
        private set

    @SerializedName("text")
    var text = ""
        private set

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
        dest.writeInt(index)
        dest.writeString(text)
    }

    /**
     * Reads the marker int, then the index and text, and returns an instance holding them.
     */
    companion object CREATOR : Parcelable.Creator<NPHolidayActRuleItem> {
        override fun createFromParcel(source: Parcel): NPHolidayActRuleItem {
            source.readInt()
            val item = NPHolidayActRuleItem()
            item.index = source.readInt()
            item.text = source.readString() ?: ""
            return item
        }

        override fun newArray(size: Int): Array<NPHolidayActRuleItem?> {
            return arrayOfNulls(size)
        }
    }

}
