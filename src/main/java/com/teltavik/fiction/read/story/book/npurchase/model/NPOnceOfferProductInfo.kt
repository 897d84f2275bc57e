/*
 * Holds a single offer's display settings and an optional product, decoded by Gson; only sku is
 * readable from outside. writeToParcel and createFromParcel must keep the same field order: a
 * boolean as 0 or 1, two ints, a long, then a presence flag followed by the product's own data.
 */
package com.teltavik.fiction.read.story.book.npurchase.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NPOnceOfferProductInfo(
    @SerializedName("recent_buy")
    private val recentBuy: Boolean = false,
    @SerializedName("show_day_interval")
    private val showDayInterval: Int = 0,
    @SerializedName("coins_limit")
    private val triggerBalance: Int = 0,
    @SerializedName("time_dur")
    private val validTime: Long = 0L,
    @SerializedName("product_info")
    val sku: NPPurchaseSkuRCoins? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (recentBuy) 1 else 0)
        dest.writeInt(showDayInterval)
        dest.writeInt(triggerBalance)
        dest.writeLong(validTime)
        // A 0 flag stands for a null sku; with 1, the sku's own fields follow and createFromParcel
        // hands the parcel to NPPurchaseSkuRCoins.CREATOR at that position.
        if (sku == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sku.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<NPOnceOfferProductInfo> {
        override fun createFromParcel(source: Parcel) = with(source) {
            NPOnceOfferProductInfo(
                readInt() != 0,
                readInt(),
                readInt(),
                readLong(),
                if (readInt() == 0) null else NPPurchaseSkuRCoins.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<NPOnceOfferProductInfo>(size)

    }
}
