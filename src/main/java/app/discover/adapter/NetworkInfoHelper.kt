/*
 * Reports the connection type as a short label and finds the device's IP address for it.
 * getLocalIp picks a source by that label: WifiManager for wifi, an interface scan for cellular,
 * and null when offline or unknown. getCachedCdnIp reads the CDN address that IpAddressHelper
 * places first in CDN lookups.
 */
package app.discover.adapter

import android.content.Context
import android.net.wifi.WifiManager
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException

object NetworkInfoHelper {
    private var ipCache = HashMap<String, List<InetAddress>>()
    private var cachedCdnIp = ""

    fun getNetworkType(): String {
        // Any value matching none of the NetworkTypeResolver constants maps to "unknown".
        when (NetworkTypeResolver.INSTANCE.getNetworkType(AppContextHolder.getContext())) {
            NetworkTypeResolver.INSTANCE.getNetwork2G() -> return "2G"

            NetworkTypeResolver.INSTANCE.getNetwork3G() -> return "3G"

            NetworkTypeResolver.INSTANCE.getNetwork4G() -> return "4G"

            NetworkTypeResolver.INSTANCE.getNetworkOther() -> return "wwan"

            NetworkTypeResolver.INSTANCE.getNetworkWifi() -> return "wifi"

            NetworkTypeResolver.INSTANCE.getNetworkNone() -> return "none"

            else -> return "unknown"

        }
    }

    fun isConnectedCheck(): Boolean {
        return DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.getContext())
    }

    fun getCachedCdnIp() :String {
        // A missing or null config value comes back as an empty string, which IpAddressHelper
        // treats as no cached address.
        return ConfigStore2.getInstance().getString("CDN_WITH_IPV_FOUR_CACHE", "")?:""
    }


    fun getLocalIp(): String? {
        try {
            val networkType = getNetworkType()
            when (networkType) {
                "2G" -> return getFirstNonLoopbackIp()

                "3G" -> return getFirstNonLoopbackIp()

                "4G" -> return getFirstNonLoopbackIp()

                "wwan" -> return getFirstNonLoopbackIp()

                "wifi" -> return getWifiIp(AppContextHolder.getContext())

                "none" -> return null

                "unknown" -> return null

            }
            return getFirstNonLoopbackIp()
        } catch (e: Exception) {
            // Any exception, including one from the type lookup, gives null.
            return null
        }
    }

    fun getWifiIp(context: Context): String? {
        try {
            val wm = context.applicationContext.getSystemService(
                    Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wm.getConnectionInfo();
            // A missing WifiInfo becomes -1, which formats as 255.255.255.255.
            val ipAddress = if (wifiInfo != null) wifiInfo!!.getIpAddress() else -1

            // The int holds the address low byte first, so 0x0101A8C0 becomes 192.168.1.1.
            return (ipAddress and 0xFF).toString() + "." +
                    (ipAddress shr 8 and 0xFF) + "." +
                    (ipAddress shr 16 and 0xFF) + "." +
                    (ipAddress shr 24 and 0xFF)

        } catch (e: Exception) {
            return null
        }
    }


    /**
     * Only loopback is excluded, so the result may be an IPv6 or link-local address, depending on
     * enumeration order. A SocketException or no match gives null.
     */
    private fun getFirstNonLoopbackIp(): String? {
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val nif = en.nextElement()
                val inetAddresses = nif.getInetAddresses()
                while (inetAddresses.hasMoreElements()) {
                    val inetAddress = inetAddresses.nextElement()
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString()
                    }
                }
            }
        } catch (e: SocketException) {
        }

        return null
    }
}
