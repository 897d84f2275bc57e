/*
 * Holds one feed entry parsed by Gson from the server's JSON keys and passes it between Android
 * components as a Parcelable. styleViewType turns the style name, or the first two characters of
 * the style code, into an integer view type. When neither decides, it falls back to feedsType.
 * writeToParcel and CREATOR.createFromParcel share one field order, with an int marker ahead of
 * each nullable object or number, so a change to one must be mirrored in the other.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class NPFeedsInfo(
    @SerializedName(value = "book")
    var bookInfo: RBookInfo? = null,
    @SerializedName(value = "text")
    var text: String? = null,
    @SerializedName(value = "text_url")
    var detailUrl: String? = null,
    @SerializedName(value = "video_conf")
    var feedVideos: MutableList<String>? = null,
    @SerializedName(value = "img_conf")
    var feedsImgs: MutableList<String>? = null,
    @SerializedName(value = "recTuId")
    var recTuId: String? = null,
    @SerializedName(value = "style_code")
    var styleCode: String? = null,
    @SerializedName(value = "style")
    private var style: String? = null,
    @SerializedName(value = "hot_words")
    var hotWordsLists: ArrayList<NHotWordsSearchItem>? = null,
    @SerializedName(value = "show_index")
    var showIndex: Int? = 0,
    @SerializedName(value = "index")
    var index: Int? = 0,
    var soundStatus: Boolean = true,
    var feedsType:Int=-1,
    var onShelf:Boolean = false
) : Parcelable {

    /** 1 on the last page the server has for this feeds version; sent with each item of a page. */
    @SerializedName(value = "page_count")
    var pageCount: Int = 0

    // View type from the style name; without a style, or for "book_big", the first two chars of the style code decide
    val styleViewType: Int
        get() = try {
            // Example: with no style, styleCode "0107" gives 3, "02" gives 2, and "1" or null
            // gives feedsType; a style such as "banner" that is not listed below also gives
            // feedsType. Any exception yields -1, the same value as the default feedsType.
            when {
                TextUtils.isEmpty(style) -> {
                    // Elvis binds tighter than <, so a null code counts as length 0, and the check
                    // keeps substring(0, 2) from running on a code shorter than two characters.
                    if (styleCode?.length ?: 0 < 2) feedsType else when (styleCode?.substring(
                        0,
                        2
                    )) {
                        "01" -> 3
                        "02" -> 2
                        else -> feedsType
                    }
                }
                else -> when (style) {
                    "search_bar" -> 0
                    "bottom_search" -> 1
                    "hot_words" -> 4
                    "book_small" -> 5
                    "divider" -> 6
                    "book_big" -> {
                        if (styleCode?.length ?: 0 < 2) feedsType else when (styleCode?.substring(
                            0,
                            2
                        )) {
                            "01" -> 3
                            "02" -> 2
                            else -> feedsType
                        }
                    }
                    else -> feedsType
                }
            }
        } catch (ex: Exception) {
            -1
        }

    /**
     * Compares every constructor property: lists by content through List equality, and bookInfo
     * through RBookInfo's own equals. pageCount and the derived styleViewType take no part, so two
     * items from different pages can be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NPFeedsInfo

        if (bookInfo != other.bookInfo) return false
        if (text != other.text) return false
        if (detailUrl != other.detailUrl) return false
        if (feedVideos != other.feedVideos) return false
        if (feedsImgs != other.feedsImgs) return false
        if (recTuId != other.recTuId) return false
        if (styleCode != other.styleCode) return false
        if (style != other.style) return false
        if (hotWordsLists != other.hotWordsLists) return false
        if (showIndex != other.showIndex) return false
        if (index != other.index) return false
        if (soundStatus != other.soundStatus) return false
        if (feedsType != other.feedsType) return false
        if (onShelf != other.onShelf) return false

        return true
    }

    /**
     * Mixes the same properties as equals, so equal objects hash alike. A null showIndex or index
     * adds 0, the same as the value 0, though equals tells them apart.
     */
    override fun hashCode(): Int {
        var result = bookInfo?.hashCode() ?: 0
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (detailUrl?.hashCode() ?: 0)
        result = 31 * result + (feedVideos?.hashCode() ?: 0)
        result = 31 * result + (feedsImgs?.hashCode() ?: 0)
        result = 31 * result + (recTuId?.hashCode() ?: 0)
        result = 31 * result + (styleCode?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + (hotWordsLists?.hashCode() ?: 0)
        result = 31 * result + (showIndex ?: 0)
        result = 31 * result + (index ?: 0)
        result = 31 * result + soundStatus.hashCode()
        result = 31 * result + feedsType
        result = 31 * result + onShelf.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<NPFeedsInfo> {
        /**
         * Kotlin evaluates arguments left to right, so each read below takes from the parcel in
         * the exact order writeToParcel wrote; a marker of 0 means the field was null. RBookInfo
         * reads its own fields straight from the same parcel.
         */
        override fun createFromParcel(parcel: Parcel): NPFeedsInfo {
            // pageCount is not a constructor parameter, so it is read after all the arguments and
            // assigned in apply.
            return NPFeedsInfo(
                if (parcel.readInt() == 0) null else RBookInfo.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // Size followed by the items, without a per-item null marker
                    val size = parcel.readInt()
                    val list = ArrayList<NHotWordsSearchItem>(size)
                    repeat(size) {
                        list.add(NHotWordsSearchItem.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
            ).apply { pageCount = parcel.readInt() }
        }

        /**
         * Lets the framework allocate a typed array when unparcelling several items; every slot
         * starts null.
         */
        override fun newArray(size: Int): Array<NPFeedsInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the format createFromParcel reads back. Booleans go out as 1 or 0, and string
     * lists rely on Parcel's own null handling.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (bookInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // !! is needed because a mutable property cannot be smart-cast after the null check.
            bookInfo!!.writeToParcel(out, flags)
        }
        out.writeString(text)
        out.writeString(detailUrl)
        out.writeStringList(feedVideos)
        out.writeStringList(feedsImgs)
        out.writeString(recTuId)
        out.writeString(styleCode)
        out.writeString(style)
        if (hotWordsLists == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count tells the reader how many items to rebuild; for example, three hot words
            // write 1, 3, then three item records.
            out.writeInt(hotWordsLists!!.size)
            for (item in hotWordsLists!!) {
                item.writeToParcel(out, flags)
            }
        }
        if (showIndex == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(showIndex!!)
        }
        if (index == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(index!!)
        }
        out.writeInt(if (soundStatus) 1 else 0)
        out.writeInt(feedsType)
        out.writeInt(if (onShelf) 1 else 0)
        // Written after every constructor field to match the apply block that reads it last.
        out.writeInt(pageCount)
    }

}
