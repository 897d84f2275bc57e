/*
 * Works out local and VPN network facts and reorders DNS results. prependCdnAddress is the entry
 * point. When the host is a CDN name or null and a VPN is up, it builds a new list: the cached CDN
 * IPv4 from NetworkInfoHelper comes first, then the first address that isIpv6Literal rejects, then
 * the rest in their original order. isNetworkConnected gates that path. getLocalIp separately
 * scans the interfaces for a routable address, which lazyLocalIp caches once.
 */
package app.discover.adapter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.text.TextUtils
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException

object IpAddressHelper {
    /**
     * Computed on first read and kept for the life of the process, so later interface changes are
     * not seen.
     */
    private val lazyLocalIp by lazy { getLocalIp() }
    /**
     * Returns the first address, in interface enumeration order, that is neither loopback nor
     * link-local. IPv4 and IPv6 are accepted alike, so whichever comes first wins. Yields an empty
     * string when nothing matches or enumeration throws SocketException.
     */
    private fun getLocalIp(): String {
        var networkInterface: NetworkInterface
        var localIs: String
        try {
            val enNetworkInterface = NetworkInterface.getNetworkInterfaces()
            while (enNetworkInterface.hasMoreElements()) {
                networkInterface = enNetworkInterface.nextElement()
                val enInetAddress = networkInterface.inetAddresses
                while (enInetAddress.hasMoreElements()) {
                    val inetAddress = enInetAddress
                        .nextElement()
                    if (inetAddress is Inet4Address
                        && inetAddress.isLoopbackAddress == false && inetAddress.isLinkLocalAddress == false
                    ) {
                        localIs = inetAddress.hostAddress
                        return localIs
                    } else if (inetAddress is Inet6Address
                        && inetAddress.isLoopbackAddress == false && inetAddress.isLinkLocalAddress == false
                    ) {
                        localIs = inetAddress.getHostAddress()
                        return localIs
                    }
                }
            }
        } catch (ex: SocketException) {
            ex.printStackTrace()
        }

        return ""
    }

    // Whether a VPN network is connected or connecting.
    fun isNetworkConnected(): Boolean {
        var result = false
        try {
            val connectivityManager = AppContextHolder.getContext().applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // Below Lollipop the result stays false, and any exception from the service lookup
            // also leaves it false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val networkInfo: NetworkInfo? =
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN)
                if (networkInfo != null) {
                    result = networkInfo.isConnectedOrConnecting
                }
            }
        } catch (e: Exception) {

        }

        return result
    }

    fun prependCdnAddress(
        hostname: String?,
        addressList: List<InetAddress>?
    ): List<InetAddress>? {
        // Any other host, or no VPN, returns the caller's list untouched, and a null list stays
        // null.
        if ((hostname == null || hostname.startsWith("cdn.")) && isNetworkConnected()) {
            if (addressList == null) {
                return null
            } else {
                val newList = ArrayList<InetAddress>()
                var hasHost = false
                val cachedIp = NetworkInfoHelper.getCachedCdnIp()
                // An unparseable cached value is logged and skipped, so the list then starts with
                // the promoted address instead.
                if(!TextUtils.isEmpty(cachedIp)){
                    try {
                        val inetAddress = InetAddress.getByName(cachedIp)
                        if (inetAddress != null) {
                            newList.add(inetAddress)
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }

                // This fixes the slot for the promoted address: 1 when the cached CDN IP sits at
                // index 0, otherwise 0. Example: cached C with [v6a, v4b, v4c] gives [C, v4b, v6a,
                // v4c]. A copy of C already in the input is kept as a duplicate.
                val cachedCount = newList.size
                val iterator: Iterator<Any?> = addressList.iterator()
                while (iterator.hasNext()) {
                    val address = iterator.next() as InetAddress
                    // Only the first address that does not look like a full IPv6 literal is
                    // promoted; later ones and all IPv6 literals are appended in order.
                    if (!isIpv6Literal(address.hostAddress) && hasHost == false) {
                        if (cachedCount > 0) {
                            newList.add(1, address)
                        } else {
                            newList.add(0, address)
                        }

                        hasHost = true
                    } else {
                        newList.add(address)
                    }
                }

                return newList
            }
        } else {
            return addressList
        }
    }

    /**
     * True only for exactly eight colon-separated groups of at most four hex digits each. A
     * compressed form such as "fe80::1" splits into three groups and gives false, as does any
     * string without a colon.
     */
    private fun isIpv6Literal(hostname: String?): Boolean {
        if (android.text.TextUtils.isEmpty(hostname)) {
            return false
        } else if (hostname == null || hostname.contains(":")) {
            try {
                if (hostname != null) {
                    val groups = hostname.split(":").size
                    if (groups != 8) {
                        return false
                    } else {
                        val parts = hostname.split(":")

                        for (index in parts.indices) {
                            val hexGroup = parts[index]
                            if (hexGroup.length > 4) {
                                return false
                            }

                            for (ch in hexGroup) {
                                if (!(('0'..'9').contains(ch)) && !(('A'..'F').contains(ch)) && !(('a'..'f').contains(ch))) {
                                    return false
                                }
                            }
                        }

                        return true
                    }
                } else {
                    return false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        } else {
            return false
        }
    }
}
