/*
 * Holds a subscription product's price and period data and fills it from a Play Billing SkuDetails
 * in applySkuDetail. That method turns periods such as P1W into a count and a unit code, for both
 * the regular price and the introductory price. The order fields keep purchase data, and
 * parseExpiryTime reads expiryTimeMillis from a JSON string.
 */
package app.discover.adapter

import android.text.TextUtils
import com.teltavik.fiction.read.story.book.npurchase.billing.NPSkuPrice
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONObject
import com.android.billingclient.api.SkuDetails

/**
 * <pre>
 *     desc   : 商品价格信息
 * </pre>
 */
data class NPSkuSubsInfo @JvmOverloads constructor(
    val productId: String,
    private val skuType: String = "subs",
    var gpPrice: NPSkuPrice? = null,
    var subsUnit: Int = -1,
    var subsUnitNum: Int = 0,

    var expGPPrice: NPSkuPrice? = null,
    var expSubsUnit: Int = -1,
    var expSubsUnitNum: Int = 0,
    var expSubsCycles: Int = 1,
    var orderId: String? = null,
    var orderToken: String? = null,
    var orderTime: Long = 0L,
    var orderExpireTime: Long = 0L
) {
    /**
     * Each call overwrites both prices and all four period fields; an empty introductory period
     * gives an intro count and unit of 0.
     */
    fun applySkuDetail(skuDetail: SkuDetails, price: Float, previousPrice: Float) {
        gpPrice = VipSkuManager.getInstance().toSkuPrice(skuDetail, price, 0f)
        expGPPrice = VipSkuManager.getInstance().toSkuPriceQuiet(skuDetail, previousPrice, 0f)
        expSubsCycles = skuDetail.introductoryPriceCycles

        //原价详情信息
        val subsPeriod = parsePeriod(skuDetail.subscriptionPeriod)
        subsUnitNum = subsPeriod.first
        subsUnit = parseSubsUnit(subsPeriod.second)

        //新价格详情信息
        val freeTrialPeriod = parsePeriod(skuDetail.introductoryPricePeriod)
        expSubsUnitNum = freeTrialPeriod.first
        expSubsUnit = parseSubsUnit(freeTrialPeriod.second)
    }

    /**
     * 解析周期单位和数量
     * P1W, P1M
     */
    private fun parsePeriod(period: String): Pair<Int, String> {
        if (TextUtils.isEmpty(period)) return Pair(0, "")
        // Digit runs, and runs of the pattern's CJK range, act as separators: for "P1W" split
        // gives [P, W] and the first match is 1, so the result is (1, W).
        val pattern = Pattern.compile("[\\u4e00-\\u9fa5]+|\\d+")
        val split = pattern.split(period)

        val matcher = pattern.matcher(period)
        var numeric = ""
        if (matcher.find()) {
            numeric = matcher.group()
        }

        var num = 0
        // A period with no digits leaves numeric empty, so toInt fails, the stack trace is printed
        // and the count stays 0.
        try { num = numeric.toInt() } catch (e: Exception) { e.printStackTrace() }
        var unit = ""
        if (split.size >= 2) unit = split[1]

        return Pair(num, unit)
    }

    // Unit letter to unit code: day and unknown units give 0
    private fun parseSubsUnit(subsUnit: String): Int {
        return when (subsUnit.uppercase(Locale.ENGLISH)) {
            "Y" -> 3
            "M" -> 2
            "W" -> 1
            "D" -> 0
            else -> 0
        }
    }

    fun parseExpiryTime(expiryPlan: String?): Long {
        if (expiryPlan == null) return 0L
        // Text that is not JSON throws from JSONObject here, outside the try, so the exception
        // reaches the caller; a missing key returns 0.
        val obj = if (TextUtils.isEmpty(expiryPlan)) null else JSONObject(expiryPlan)
        var expiryTimeMillis = 0L
        try {
            if (obj != null && obj.has("expiryTimeMillis")) {
                expiryTimeMillis = obj.getLong("expiryTimeMillis")
            }
        } catch (e: Exception) { e.printStackTrace() }
        return expiryTimeMillis
    }
}
