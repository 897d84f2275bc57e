/*
 * Holds a holiday event's configuration as Gson fills it through the SerializedName keys: status,
 * level, reward totals, date range, resources, SKUs and reading tasks. isActive decides whether
 * the event is running by comparing server time with the date range. Its Parcelable form carries
 * only a marker int, so an instance rebuilt from a parcel has default field values.
 */
package com.teltavik.fiction.read.story.book.npurchase.model

import android.os.Parcel
import android.os.Parcelable
import com.teltavik.fiction.read.story.book.common.base.utils.DateUtils
import com.google.gson.annotations.SerializedName

class NPHolidayAct() : Parcelable {
    @SerializedName("status")
    var status: Int = 0
        /**
         * Private setters mean these fields are set only by Gson reflection or take their
         * defaults.
         */
        private set
    @SerializedName("user_level")
    var userLevel: Int = 0
        private set

    /**
     * totalReward and totalLimit keep public setters, so callers can change them.
     */
    @SerializedName("total_flames")
    var totalReward: Int = 0
    @SerializedName("total_limit")
    var totalLimit: Int = 0

    @SerializedName("festival_name")
    var festivalName: String = ""
        private set

    @SerializedName("start_day")
    var startDate: String = ""
        private set
    @SerializedName("end_day")
    var endDate: String = ""
        private set
    @SerializedName("max_percent")
    private var maxPercent: Int = 0
    @SerializedName("res_conf")
    var resConf: NPHolidayActRes? = null
        private set
    @SerializedName("skus")
    var skuList: ArrayList<NPPurchaseSkuRCoins>? = null
        private set
    @SerializedName("reward")
    var reward: NPHolidayActReward? = null
        private set
    @SerializedName("reading_steps")
    var readTasks: ArrayList<NPHolidayActReadTask>? = null
        private set
    @SerializedName("new_book_task")
    var newReadTask: NPHolidayActReadTask? = null
        private set

    @SerializedName("sku_flame_num_list")
    var skuRewardNumList: ArrayList<Int>? = null
        private set


    /**
     * Parses start and end as long numbers and compares them inclusively with server time, so all
     * three must use the same unit; for example, start 100 and end 200 give true for any now from
     * 100 through 200. Any value that fails to parse makes the result false.
     */
    fun isActive(): Boolean {
        return try {
            val now = DateUtils.serverTime().toLong()
            val start = startDate.toLong()
            val end = endDate.toLong()
            (start <= now && now <= end)
        } catch (e: Exception) {
            false
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NPHolidayAct> {
        override fun createFromParcel(parcel: Parcel): NPHolidayAct {
            // Consumes the one int that writeToParcel writes, which keeps the parcel position
            // aligned for whatever is read next.
            parcel.readInt()
            return NPHolidayAct()
        }

        override fun newArray(size: Int): Array<NPHolidayAct?> {
            return arrayOfNulls(size)
        }
    }
}
