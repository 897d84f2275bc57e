/*
 * Carries a VIP setup of product id strings, NPPurchaseSkuRCoins entries and an expire_remain
 * value, which Gson fills by the serialized names; expireRemain has no accessor here. Like
 * NPUserAccountInfo, it parcels only a marker int, so an unparceled copy has null lists and a zero
 * remain.
 */
package com.teltavik.fiction.read.story.book.npurchase.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NPVipConf() : Parcelable {

    @SerializedName("product_ids")
    var productIds: ArrayList<String>? = null
        private set

    @SerializedName("skus")
    var skuList: ArrayList<NPPurchaseSkuRCoins>? = null
        private set

    @SerializedName("expire_remain")
    private var expireRemain: Long = 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only a presence marker is parceled; the fields are not.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NPVipConf> = object : Parcelable.Creator<NPVipConf> {
            override fun createFromParcel(source: Parcel): NPVipConf {
                // Reads back the lone marker int to keep the parcel position aligned.
                source.readInt()
                return NPVipConf()
            }

            override fun newArray(size: Int): Array<NPVipConf?> {
                return arrayOfNulls<NPVipConf?>(size)
            }
        }
    }
}
