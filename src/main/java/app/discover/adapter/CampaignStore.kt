/*
 * Keeps the install's attribution data (campaign, bid book value, landing type, media source) in a
 * key-value store and answers yes/no questions about it. Each getter reads the store again through
 * kv, so whatever a setter writes shows up on the next read. Setters skip empty input, except
 * setCampaignInfoIfEmpty. Book info and landing type are cleared only by the reset methods. Most
 * bid checks go through getCampaignBookInfoAsInt, which returns a number only when both the
 * campaign and book strings are set.
 */
package app.discover.adapter

import android.text.TextUtils
import java.util.Locale

object CampaignStore {
    @JvmField val instance: CampaignStore = this

    /**
     * Because kv is a getter, KeyValueStore.getDefault() is called on every access instead of
     * being cached once.
     */
    private val kv get() = KeyValueStore.getDefault()

    private const val KEY_CAMPAIGN = "CAMPAIGN_INFO"
    private const val KEY_BOOK = "CAMPAIGN_BOOK_INFO"
    private const val KEY_LANDING = "LANDING_TYPE"
    private const val KEY_AF = "CAMPAIGN_AF"
    private const val KEY_SOURCE = "MEDIA_SOURCE"

    /**
     * A null from the store becomes "", so callers never get null.
     */
    val campaignInfo: String
        get() = kv.getString(KEY_CAMPAIGN, "") ?: ""

    val campaignBookInfo: String
        get() = kv.getString(KEY_BOOK, "") ?: ""

    val landingType: String
        get() = kv.getString(KEY_LANDING, "") ?: ""

    val mediaSource: String
        get() = kv.getString(KEY_SOURCE, "") ?: ""

    /**
     * Defaults to true when the key was never written, and nothing in this object writes it.
     */
    val isCampaignAf: Boolean
        get() = kv.getBoolean(KEY_AF, true)

    /**
     * Returns null when the campaign or book string is empty or the book is not an integer. For
     * example, campaign "c" with book "12" gives 12, and book "12a" gives null.
     */
    fun getCampaignBookInfoAsInt(): Int? {
        val campaign = campaignInfo
        val book = campaignBookInfo
        if (TextUtils.isEmpty(campaign) || TextUtils.isEmpty(book)) return null
        return try {
            book.toInt()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Unlike the other setters, this writes even an empty argument, but only while no campaign is
     * stored, so the first stored value wins over later calls.
     */
    fun setCampaignInfoIfEmpty(campaign: String) {
        if (TextUtils.isEmpty(campaignInfo)) kv.put(KEY_CAMPAIGN, campaign)
    }

    fun setCampaignInfo(campaign: String) {
        if (TextUtils.isEmpty(campaign)) return
        kv.put(KEY_CAMPAIGN, campaign)
    }

    fun setMediaSource(mediaSourceStr: String) {
        if (TextUtils.isEmpty(mediaSourceStr)) return
        kv.put(KEY_SOURCE, mediaSourceStr)
    }

    fun setCampaignBookInfo(bidBookInfo: String) {
        if (TextUtils.isEmpty(bidBookInfo)) return
        kv.put(KEY_BOOK, bidBookInfo)
    }

    fun setLandingType(landingType: String) {
        if (TextUtils.isEmpty(landingType)) return
        kv.put(KEY_LANDING, landingType)
    }

    /**
     * A null book never matches, so isBookInfoEqualTo(0) is false when nothing is stored.
     */
    fun isBookInfoEqualTo(i: Int): Boolean {
        val book = getCampaignBookInfoAsInt()
        return book != null && book == i
    }

    /**
     * A missing or unparsable book counts as -1, so the result is false unless the book is above
     * zero. Then either a media source containing "facebook ads" (in any case) or the enabled
     * feature flag makes it true.
     */
    fun isCampaignFromFacebookBid(): Boolean {
        val source = mediaSource.lowercase(Locale.ENGLISH)
        val book = getCampaignBookInfoAsInt() ?: -1
        AppLogger.d("NPCampInfo_", "isCampaignFromFacebookBid:$book")
        return (book > 0 && source.contains("facebook ads")) ||
            (book > 0 && FeatureFlags.isEnabled("campaign_from_facebook_bid"))
    }

    private val isRestrictedSource: Boolean
        get() = mediaSource.lowercase(Locale.ENGLISH).contains("restricted")

    private val isFacebookAdsSource: Boolean
        get() = mediaSource.lowercase(Locale.ENGLISH).contains("facebook ads")

    /**
     * Requires an exact, case-sensitive "organic", which is the value resetCampaignInfo writes.
     */
    val isOrganic: Boolean
        get() = !TextUtils.isEmpty(campaignInfo) && TextUtils.equals(campaignInfo, "organic")

    val isOrganicOrNoBid: Boolean
        get() {
            if (isOrganic) return true
            // A missing book counts as 0, so campaign "c" with book "" is treated as no bid and
            // returns true.
            val book = getCampaignBookInfoAsInt() ?: 0
            return book <= 0
        }

    /**
     * Unlike the Facebook checks, this match is case-sensitive on the raw media source.
     */
    val isGoogleAdWords: Boolean
        get() = !TextUtils.isEmpty(mediaSource) && mediaSource.contains("googleadwords")

    val isGoogleAdWordsWithBid: Boolean
        get() {
            if (!isGoogleAdWords) return false
            val book = getCampaignBookInfoAsInt() ?: 0
            return book > 0
        }

    val isFacebookOrRestricted: Boolean
        get() = isFacebookAdsSource || isRestrictedSource

    val isPopupLanding: Boolean
        get() {
            AppLogger.d("NPCampInfo_", "landingType:$landingType")
            // Requires an exact match here, while isWebpageLanding accepts any value containing
            // "webpage".
            return "popup" == landingType
        }

    val isWebpageLanding: Boolean
        get() {
            AppLogger.d("NPCampInfo_", "landingType:$landingType")
            return landingType.contains("webpage")
        }

    /**
     * After this, isOrganic is true and getCampaignBookInfoAsInt returns null. Ad group and ad set
     * in AppPrefs are cleared as well.
     */
    fun resetCampaignInfo() {
        kv.put(KEY_CAMPAIGN, "organic")
        kv.put(KEY_BOOK, "")
        AppPrefs.getInstance().setAdGroup("")
        AppPrefs.getInstance().setAdSet("")
    }

    fun resetLandingType() {
        kv.put(KEY_LANDING, "")
    }
}
