/*
 * Holds the configuration for a holiday activity as decoded by Gson: several lists of color
 * strings, a list of rule items and many single string values, each mapped from the JSON key in
 * its SerializedName annotation. Every property has a private setter, so outside code can only
 * read what deserialization put there. The Parcelable side carries no field data: a parcel written
 * from an instance holds a single marker int, and reading one back consumes that int and returns a
 * new instance with every list null and every string empty.
 */
package com.teltavik.fiction.read.story.book.npurchase.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class NPHolidayActRes : Parcelable {

    /**
     * The four color lists and the rule list default to null, not to an empty list, so a key
     * absent from the JSON leaves null and readers must handle that case.
     */
    @SerializedName("main_page_gift_pack_bg_colors")
    var mainPageGiftPackBgColors: List<String>? = null
        private set

    @SerializedName("main_page_gift_pack_reward_bg_colors")
    var mainPageGiftPackRewardBgColors: List<String>? = null
        private set

    @SerializedName("main_page_sku_bg_colors")
    var mainPageSkuBgColors: List<String>? = null
        private set

    @SerializedName("main_page_task_bg_colors")
    var mainPageTaskBgColors: List<String>? = null
        private set

    @SerializedName("rules")
    var rules: List<NPHolidayActRuleItem>? = null
        private set


    /**
     * Each string property from here on defaults to the empty string, so a missing key reads as ""
     * rather than null.
     */
    @SerializedName("act_main_color")
    var actMainColor: String = ""
        private set

    @SerializedName("main_page_bg_color")
    var mainPageBgColor: String = ""
        private set

    @SerializedName("main_page_head_bg")
    var mainPageHeadBg: String = ""
        private set

    @SerializedName("main_page_head_title")
    var mainPageHeadTitle: String = ""
        private set

    @SerializedName("main_page_gift_pack_done_icon")
    var mainPageGiftPackDoneIcon: String = ""
        private set

    @SerializedName("ic_gift_pack_reward_item")
    var icGiftPackRewardItem: String = ""
        private set

    @SerializedName("ic_gift_pack_reward_item_done")
    var icGiftPackRewardItemDone: String = ""
        private set

    @SerializedName("ic_reward_item")
    var icRewardItem: String = ""
        private set

    @SerializedName("dlg_purchase_bg")
    var dlgPurchaseBg: String = ""
        private set

    @SerializedName("dlg_gift_pack_bg")
    var dlgGiftPackBg: String = ""
        private set

    @SerializedName("inapp_push_banner_bg")
    var inappPushBannerBg: String = ""
        private set

    @SerializedName("inapp_push_banner_icon")
    var inappPushBannerIcon: String = ""
        private set

    @SerializedName("inapp_push_banner_color")
    var inappPushBannerColor: String = ""
        private set

    @SerializedName("discover_float_icon")
    var discoverFloatIcon: String = ""
        private set

    @SerializedName("sku_page_banner")
    var skuPageBanner: String = ""
        private set

    @SerializedName("dlg_guide_bg")
    var dlgGuideBg: String = ""
        private set

    @SerializedName("splash_page_bg")
    var splashPageBg: String = ""
        private set

    @SerializedName("splash_page_title")
    var splashPageTitle: String = ""
        private set

    @SerializedName("main_page_title")
    var mainPageTitle: String = ""
        private set

    @SerializedName("dlg_guide_tips_1")
    var dlgGuideTips1: String = ""
        private set

    @SerializedName("dlg_guide_tips_2")
    var dlgGuideTips2: String = ""
        private set

    @SerializedName("dlg_purchase_tips_1")
    var dlgPurchaseTips1: String = ""
        private set

    @SerializedName("dlg_purchase_tips_2")
    var dlgPurchaseTips2: String = ""
        private set

    @SerializedName("dlg_purchase_tips_3")
    var dlgPurchaseTips3: String = ""
        private set

    @SerializedName("gift_pack_title")
    var giftPackTitle: String = ""
        private set

    @SerializedName("gift_pack_sub_title")
    var giftPackSubTitle: String = ""
        private set

    @SerializedName("gift_pack_my_item")
    var giftPackMyItem: String = ""
        private set

    @SerializedName("sku_module_title")
    var skuModuleTitle: String = ""
        private set

    @SerializedName("sku_module_sub_title")
    var skuModuleSubTitle: String = ""
        private set

    @SerializedName("read_task_module_title")
    var readTaskModuleTitle: String = ""
        private set

    @SerializedName("read_task_module_tips")
    var readTaskModuleTips: String = ""
        private set

    @SerializedName("new_read_task_module_title")
    var newReadTaskModuleTitle: String = ""
        private set

    @SerializedName("new_read_task_module_sub_title")
    var newReadTaskModuleSubTitle: String = ""
        private set

    @SerializedName("inapp_push_tips_1")
    var inappPushTips1: String = ""
        private set

    @SerializedName("inapp_push_tips_2")
    var inappPushTips2: String = ""
        private set

    /**
     * A no-argument constructor lets Gson build the object by running the property initializers,
     * which is what makes the null and empty defaults above hold for keys the JSON omits.
     */
    constructor()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the marker 1 is written and none of the properties go into the parcel, so anything
        // that needs these values after a parcel round trip has to obtain them again.
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<NPHolidayActRes> {
        override fun createFromParcel(source: Parcel): NPHolidayActRes {
            // The marker is read and discarded to keep the parcel position in step with
            // writeToParcel, and the returned object holds only defaults.
            source.readInt()
            return NPHolidayActRes()
        }

        override fun newArray(size: Int): Array<NPHolidayActRes?> {
            return arrayOfNulls(size)
        }
    }

}
