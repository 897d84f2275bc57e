package com.teltavik.fiction.read.story.book.nreader.service

import app.discover.adapter.Analytics
import app.discover.adapter.DateUtils2
import app.discover.adapter.LoginManager
import app.discover.adapter.PreferenceHelper
import app.discover.adapter.VipSkuManager
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPremiumVipInfo
import com.teltavik.fiction.read.story.book.npurchase.model.NPremiumVipSku

/**
 * The VIP (unlimited access) offer: the subscription skus VipSkuManager holds, the user's VIP
 * state LoginManager keeps, and the once-a-day VIP offer popup.
 */
object PurchaseCoinService {

    private const val KEY_OFFER_SHOWN = "vip_offer_shown_time"

    /** Empty until the sku config has loaded. */
    private fun skus(): List<NPremiumVipSku> = VipSkuManager.getInstance().getVipSkus().orEmpty()

    private fun skuOfUnit(unit: Int): NPremiumVipSku? = skus().firstOrNull { it.getUnit() == unit }

    fun getMonthlySku(): NPremiumVipSku? = skuOfUnit(NPremiumVipSku.NP_PREMIUM_VIP_UNIT_SUBS_MONTHLY)

    fun getYearlySku(): NPremiumVipSku? = skuOfUnit(NPremiumVipSku.NP_PREMIUM_VIP_UNIT_SUBS_YEARLY)

    fun findSku(skuId: String?): NPremiumVipSku? =
        skuId?.let { id -> skus().firstOrNull { it.getSkuId() == id } }

    /** The sku the server marks selected, else the yearly one. */
    fun defaultSku(): NPremiumVipSku? =
        skus().firstOrNull { it.isSelected() } ?: getYearlySku()

    /** The sku the user's VIP runs on: the one marked purchased. */
    fun currentCoins(): NPremiumVipSku? =
        skus().firstOrNull { it.getHasPurchased() == 1 }

    fun isMonthlyVip(): Boolean =
        currentCoins()?.getUnit() == NPremiumVipSku.NP_PREMIUM_VIP_UNIT_SUBS_MONTHLY

    /** A VIP user is not sold VIP again. */
    fun isPurchaseBlocked(): Boolean = LoginManager.getInstance().getUserInfo()?.isLoggedInVip() == true

    /** At most once a day, to a user who is not VIP, and only while there is a sku to offer. */
    fun shouldShowVipOffer(): Boolean {
        if (isPurchaseBlocked() || defaultSku() == null) return false
        val shown = PreferenceHelper.instance.getLong(KEY_OFFER_SHOWN, 0L)
        return shown <= 0L || DateUtils2.formatCompactDate(shown) != DateUtils2.getTodayCompact()
    }

    fun markOfferShown(time: Long) {
        PreferenceHelper.instance.putLong(KEY_OFFER_SHOWN, time)
    }

    /** VIP for [duration] ms more, from its current end where that is still ahead. */
    fun applyPremium(duration: Long) {
        val login = LoginManager.getInstance()
        val old = login.getVipInfo(false)
        val now = System.currentTimeMillis()
        val from = maxOf(now, old?.getVipExpireTime() ?: 0L)
        login.saveVipInfo(
            NPremiumVipInfo(1, old?.getVipTitle(), from + duration, old?.getIsCancelled() ?: 0, old?.getLoginStatus() ?: false)
        )
    }

    fun trackVipClick(position: String) {
        Analytics.track("unlimited_access_click", mapOf<String, Any>("position" to position))
    }

    /** Add-shelf unlock is offered to users who are not VIP. */
    fun isAddShelfUnlockEnabled(): Boolean = !isPurchaseBlocked()
}
