/*
 * Answers two connectivity questions: whether the active network is usable, and whether it is
 * Wi-Fi. The ConnectivityManager is fetched lazily from the application context and cached in the
 * object. On API 23 and above both checks read NetworkCapabilities of the active network, and
 * below that they use the older NetworkInfo.
 */
package app.discover.adapter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/**-------------------------------------------------
 *NetworkUtils
-------------------------------------------------*/
object NetworkUtils {

    /**
     * Stays null until the first check, then keeps the same system service for every later call.
     */
    private var connectivityManager: ConnectivityManager? = null


    /**-------------------------------------------------
     *判断网络的可用性
     * @return Boolean
    -------------------------------------------------*/
    fun isNetworkAvailable(): Boolean {

        // Any exception is swallowed and reported as no network.
        return try {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = getConnectivityManager()?.activeNetwork
                val nc: NetworkCapabilities? =
                    getConnectivityManager()?.getNetworkCapabilities(activeNetwork)
                // Requires a validated network, not just a connected one. A missing manager,
                // network or capabilities object all give false.
                nc?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
            } else {
                val ni = getConnectivityManager()?.activeNetworkInfo ?: return false
                ni.isAvailable
            }
        } catch (e: Exception) {
            //如果出现异常，不做任何异常处理
            false
        }

    }


    /**-------------------------------------------------
     * 获取ConnectivityManager
     * @return ConnectivityManager?
    -------------------------------------------------*/
    private fun getConnectivityManager(): ConnectivityManager? {
        // Reads the application context from the holder, so that must be set before the first
        // check.
        if (connectivityManager == null) {
            val context = AppContextHolder.appContext
            connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
        return connectivityManager
    }

    /**
     * 是否为wifi
     */
    fun isWifi(): Boolean {
        return isWifiConnected()
    }

    /**-------------------------------------------------
     *是否连接WIFI网络
     * @return Boolean
    -------------------------------------------------*/
    fun isWifiConnected(): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = getConnectivityManager()?.activeNetwork
                val networkCapabilities: NetworkCapabilities? =
                    getConnectivityManager()?.getNetworkCapabilities(activeNetwork)
                // Only INTERNET capability and Wi-Fi transport are needed here, not validation. So
                // this can be true while isNetworkAvailable is false.
                networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
                )

            } else {
                val ni = getConnectivityManager()?.activeNetworkInfo ?: return false
                val type = ni.type
                ConnectivityManager.TYPE_WIFI == type
            }

        } catch (e: Exception) {
            // Unlike isNetworkAvailable, failures here are reported to the crash reporter before
            // false is returned.
            CrashReporter.instance.report(e)
            false
        }
    }

}
