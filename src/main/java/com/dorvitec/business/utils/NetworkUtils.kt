package com.dorvitec.business.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import app.discover.adapter.DensityUtils

/**
 * Connectivity and app-info look-ups for a given Context.
 */
object NetworkUtils {
    /** True when the active network can reach the internet; false on any failure to tell. */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        if (context == null) return false
        return try {
            val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
            val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic fun isConnected(context: Context?): Boolean = isNetworkAvailable(context)
    @JvmStatic fun isNetworkConnected(context: Context?): Boolean = isNetworkAvailable(context)
    @JvmStatic fun isAvailable(context: Context?): Boolean = isNetworkAvailable(context)

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = DensityUtils.dpToPx(context, dp)

    /** The installed version code, 0 if the package can't be read. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: Exception) {
        0
    }

    /** The installed version name, "" if the package can't be read. */
    @JvmStatic
    fun getAppVersion(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    /** The device's Android id, "" where none is given. */
    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getIdentifier(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
