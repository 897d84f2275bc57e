/*
 * Static helpers for package lookup, base-URL choice, identifier rewriting, an HTTP reachability
 * probe and number formatting. Only buildBaseUrl combines state: the region code, an "NP_DEBUG"
 * flag and the remote-config trust entry. The other helpers stand alone.
 */
package app.discover.adapter

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import com.safedk.android.internal.partials.LottieNetworkBridge
import java.net.HttpURLConnection
import java.net.URL
import java.text.NumberFormat

object UrlUtils {

    @JvmStatic
    fun isPackageInstalled(context: Context?, packageName: String?): Boolean {
        if (context == null) return false
        if (packageName == null || packageName.isEmpty()) return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun buildBaseUrl(isHeight: Boolean = false): String {
        val builder = Uri.Builder().scheme("https").authority(RegionResolver.getRegionCode()).path("/")
        val baseUrl = builder.build().toString()
        val sp = KeyValueStore.get("NP_DEBUG")
        val isUsingHttpForDebug = sp.getBoolean("https_debug_s", false)
        val isSessionValid = isSessionValid()
        // The default host wins when isHeight is true or unless both checks pass; a region code
        // without a dot also falls through to it.
        if (!(isSessionValid && isUsingHttpForDebug) || isHeight) {
            return baseUrl
        }
        val regionCode = RegionResolver.getRegionCode()
        if (regionCode.contains(".")) {
            try {
                // Swap the first host label for "pre" to target the pre-release host
                val regionCodeArr = regionCode.split(".")
                val preUrl = java.lang.StringBuilder("pre").append(".")
                // Index 0 is skipped and later labels are joined with dots, so "a.b.c" becomes
                // "pre.b.c".
                for (index in regionCodeArr.indices) {
                    if (index > 0) {
                        if (index == regionCodeArr.size - 1) {
                            preUrl.append(regionCodeArr[index])
                        } else {
                            preUrl.append(regionCodeArr[index]).append(".")
                        }
                    }
                }
                val modeBuilder = Uri.Builder().scheme("https")
                    .authority(preUrl.toString())
                    .path("/")
                return modeBuilder.build().toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return baseUrl
    }

    /**
     * True only when a trust entry exists and its isDisableForDebug is set.
     */
    private fun isSessionValid(): Boolean {
        val result = AppContextHolder.getRemoteConfig().trust
        return result != null && result.isDisableForDebug
    }

    @JvmStatic
    fun normalizeId(xpub: String?): String {
        if (xpub == null) return ""

        if (!TextUtils.isEmpty(xpub)) {
            if (xpub.contains(":")) {
                val strs = xpub.split(":")
                if (strs.size >= 3) {
                    val index = strs[1]
                    val cc = strs[2].replace("-", "") + ":" + index
                    return "${cc.substring(0, 2)}11${cc.substring(2)}"
                }
            }
            return xpub
        }
        return ""
    }

    @JvmStatic
    fun isUrlReachable(urlString: String?): Boolean {
        var connection: HttpURLConnection? = null
        if (TextUtils.isEmpty(urlString)) return false

        return try {
            // Redirects are disabled on this connection only, so a 3xx reply
            // counts as unreachable here rather than being followed.
            val url = URL(urlString)
            connection = url.openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = false
            connection.requestMethod = "GET"
            // Only an exact 200 counts as reachable; other codes or exceptions give false, and
            // finally closes the connection either way.
            LottieNetworkBridge.httpUrlConnectionGetResponseCode(connection) == 200
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            connection?.disconnect()
        }

    }

    @JvmStatic
    @JvmOverloads
    fun formatNumber(num: Double, maxFraction: Int = 8): String {
        val formatter = NumberFormat.getInstance()
        formatter.isGroupingUsed = false
        formatter.maximumFractionDigits = if (maxFraction < 1) 1 else maxFraction
        return formatter.format(num)
    }
}
