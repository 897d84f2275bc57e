package com.dorvitec.business.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * What the business package's callers ask of it that the app holds nowhere else. Connectivity is
 * app.discover.adapter.NetworkUtils, the version getters DeviceUtils, dp2px DensityUtils.
 */
object NetworkUtils {
    /** The device's Android id, "" where none is given. */
    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getIdentifier(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
