/*
 * Holds a timed offer decoded by Gson: books, products, a step value and a remain duration in
 * seconds. startCountdown turns remain into an absolute expireTime, and both isActive and
 * remainSeconds read that clock value, so before the first call isActive is false and
 * remainSeconds is 0.
 */
package com.teltavik.fiction.read.story.book.npurchase.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class NPStackUpInfo : Parcelable {

    @SerializedName("books")
    var books: List<NPStackUpBook>? = null
        private set

    private var expireTime = 0L

    @SerializedName("remain")
    private var remain = 0L

    @SerializedName("products")
    var skuList: List<NPPurchaseSkuRCoins>? = null
        private set

    @SerializedName("step")
    var step = 0
        private set

    // Seconds left until expireTime, never negative.
    val remainSeconds: Long
        get() {
            val remainMillis = (expireTime - System.currentTimeMillis()).coerceAtLeast(0L)
            return remainMillis / 1000
        }

    fun startCountdown() {
        skuList?.forEach {
            it.refreshPrice()
        }
        // Example: remain 90 at time T gives expireTime T + 90000; 30 s later remainSeconds is 60,
        // and calling again restarts from the full 90.
        expireTime = System.currentTimeMillis() + remain * 1000
    }

    val isActive: Boolean
        get() {
            return expireTime > System.currentTimeMillis()
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<NPStackUpInfo> {
        override fun createFromParcel(source: Parcel): NPStackUpInfo {
            source.readInt()
            return NPStackUpInfo()
        }

        override fun newArray(size: Int): Array<NPStackUpInfo?> {
            return arrayOfNulls(size)
        }
    }

}
