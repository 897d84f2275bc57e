/*
 * Exposes methods to JavaScript running in a WebView; each carries JavascriptInterface so page
 * scripts can call it on the injected object. Most getters read from the held Context, from
 * android.os.Build or from the app.discover.adapter helpers, and return plain strings, ints or
 * booleans. The device and display getters instead fill a JSONObject and return its text. Other
 * methods act for the page: they read and write a string store, start other apps, copy to the
 * clipboard, show toasts, record analytics events, open URLs and call the experiment object from
 * AppContextHolder.
 */
package com.dorvitec.business.webview

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.webkit.JavascriptInterface
import android.widget.Toast

import com.safedk.android.utils.Logger

import app.discover.adapter.Analytics
import app.discover.adapter.AppContextHolder
import app.discover.adapter.BrowserLauncher
import app.discover.adapter.ConfigStore2
import app.discover.adapter.DeviceUtils
import app.discover.adapter.RegionResolver
import app.discover.adapter.StringDecryptor.decrypt

import org.json.JSONException
import org.json.JSONObject

class WKBaseJsInterface(private val mContext: Context) {

    @JavascriptInterface
    fun getAppName(): String {
        // The label is read through its resource id, so the text follows the current locale's
        // resources.
        val stringId = mContext.applicationInfo.labelRes
        return mContext.getString(stringId)
    }

    @JavascriptInterface
    fun getAppVersion(): Int {
        return try {
            // The lookup uses this app's own package name; if NameNotFoundException is thrown
            // anyway, the page receives -1.
            mContext.packageManager.getPackageInfo(getPackageName(), 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            -1
        }
    }

    @JavascriptInterface
    fun getChannelCode(): String {
        return AppContextHolder.channelCode()
    }

    @JavascriptInterface
    fun getWwkkToken(): String {
        return AppContextHolder.wwkkToken()
    }

    @JavascriptInterface
    fun getCountryCode(): String {
        // country is the region part of the primary locale, for example "US" for en_US; null
        // resources yield an empty string.
        return mContext.resources?.run {
            configuration.locale.country
        } ?: ""
    }

    @JavascriptInterface
    fun getDeviceInfo(): String {
        // Builds a flat object of Build fields plus one nested object of Build.VERSION fields, all
        // keyed by decrypt results. If a put throws JSONException, the remaining puts are skipped
        // and the partly filled object is still returned.
        val ret = JSONObject()

        try {
            ret.put(decrypt(""), Build.ID)
            ret.put(decrypt(""), Build.DISPLAY)
            ret.put(decrypt(""), Build.PRODUCT)
            ret.put(decrypt(""), Build.DEVICE)
            ret.put(decrypt(""), Build.BOARD)
            ret.put(decrypt(""), Build.CPU_ABI)

            ret.put(decrypt(""), Build.MANUFACTURER)
            ret.put(decrypt(""), Build.BRAND)
            ret.put(decrypt(""), Build.MODEL)
            ret.put(decrypt(""), Build.TYPE)
            ret.put(decrypt(""), Build.USER)
            ret.put(decrypt(""), Build.HOST)
            // Build.TIME is a long of milliseconds, so it is stored as a JSON number rather than a
            // string.
            ret.put(decrypt(""), Build.TIME)

            val buildVersion = JSONObject()
            buildVersion.put(decrypt(""), Build.VERSION.SDK_INT)
            buildVersion.put(decrypt(""), Build.VERSION.INCREMENTAL)
            buildVersion.put(decrypt(""), Build.VERSION.RELEASE)
            buildVersion.put(decrypt(""), Build.VERSION.CODENAME)


            // The nested version object is added last, so a failure in any earlier put leaves it
            // out entirely.
            ret.put(decrypt(""), buildVersion)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ret.toString()
    }

    @JavascriptInterface
    fun getDisplayMetrics(): String {

        val ret = JSONObject()

        try {
            // These five entries are fixed values and are the same on every device;
            // DENSITY_DEFAULT is 160. Only the entries after them read the current screen.
            ret.put(decrypt(""), 120)
            ret.put(decrypt(""), 160)
            ret.put(decrypt(""), 240)
            ret.put(decrypt(""), 320)
            ret.put(decrypt(""), DisplayMetrics.DENSITY_DEFAULT)

            val displayMetrics = mContext.resources.displayMetrics
            ret.put(decrypt(""), displayMetrics.widthPixels)
            ret.put(decrypt(""), displayMetrics.heightPixels)
            ret.put(decrypt(""), displayMetrics.density)
            ret.put(decrypt(""), displayMetrics.densityDpi)
            ret.put(decrypt(""), displayMetrics.scaledDensity)
            ret.put(decrypt(""), displayMetrics.xdpi)
            ret.put(decrypt(""), displayMetrics.ydpi)

            ret.put(decrypt(""), displayMetrics.scaledDensity)
            ret.put(decrypt(""), displayMetrics.scaledDensity)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ret.toString()
    }

    @JavascriptInterface
    fun getIdentifier(): String {
        return DeviceUtils.INSTANCE.getDeviceId(mContext)
    }

    @JavascriptInterface
    fun getLocaleString(): String {
        // toString joins language and country with an underscore, for example "en_US"; a null
        // anywhere along the chain gives an empty string.
        return mContext.resources?.configuration?.locale?.toString() ?: ""
    }

    @JavascriptInterface
    fun getMncNetwork(): String {
        return DeviceUtils.INSTANCE.getNetworkOperator5(mContext)
    }

    @JavascriptInterface
    fun getNetworkType(): String {
        return DeviceUtils.INSTANCE.getNetworkTypeName() ?: ""
    }

    @JavascriptInterface
    fun getPackageName(): String {
        return mContext.packageName
    }

    @JavascriptInterface
    fun getPlatform(): String {
        return decrypt("")
    }

    @JavascriptInterface
    fun isWifi(): Boolean {
        return DeviceUtils.INSTANCE.isWifiConnected()
    }

    @JavascriptInterface
    fun getRegion(): String {
        val region = RegionResolver.resolveRegion(true)
        // Only the name of the resolved region reaches the page.
        return region.name
    }

    @JavascriptInterface
    fun getServerAddress(): String {
        return RegionResolver.getRegionCode()
    }

    @JavascriptInterface
    fun getCDNServerAddress(): String {
        return RegionResolver.getRegionName()
    }

    @JavascriptInterface
    fun getExperimentMark(): String {
        return AppContextHolder.experiment().mark()
    }

    @JavascriptInterface
    fun getKey(key: String): String {
        // A missing key reads as the empty default, and the extra elvis also covers a null return.
        // Values written by setKey under the same key are returned here.
        return ConfigStore2.FACTORY.instance.getString(key, "") ?: ""
    }

    @JavascriptInterface
    fun setKey(key: String, value: String) {
        ConfigStore2.FACTORY.instance.putString(key, value)
    }

    /**
     * JvmOverloads also generates a Java overload taking only key, which uses this app's package
     * name.
     */
    @JvmOverloads
    @JavascriptInterface
    fun getNativeString(key: String, packageName: String? = getPackageName()): String {
        val strId: Int
        try {
            // getIdentifier returns 0 when nothing matches; getString(0) then throws
            // Resources.NotFoundException, which is caught here, so an unknown key yields an empty
            // string.
            strId = mContext.resources.getIdentifier(key, decrypt(""), packageName)
            return mContext.resources.getString(strId)
        } catch (e: Resources.NotFoundException) {
        }
        return ""
    }

    @JavascriptInterface
    fun launchApp(packageName: String): Boolean {
        mContext ?: return false

        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity. In that case safeStartActivity does nothing, launchOk stays false,
        // and the call returns false without an exception.
        val intent = mContext.packageManager.getLaunchIntentForPackage(packageName)
        var launchOk = false
        try {
            safeStartActivity(mContext, intent)
            // launchOk is set only after startActivity returns, so any exception it throws leaves
            // the result false.
            launchOk = intent != null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return launchOk
    }

    @JavascriptInterface
    fun pasteBoard(text: String) {
        // The as? cast turns a missing or differently typed service into null, and the clipboard
        // write is then skipped without an error.
        val cm = mContext.getSystemService(decrypt("")) as? ClipboardManager
        val mClipData = ClipData.newPlainText(decrypt(""), text)
        cm?.setPrimaryClip(mClipData)
    }

    @JavascriptInterface
    fun showToast(message: String) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
    }

    @JavascriptInterface
    fun record(eventName: String, json: String) {
        // The JSON text goes through parseToMap, so malformed input is still recorded under one
        // fallback key rather than failing.
        Analytics.record(eventName, parseToMap(json))
    }

    @JavascriptInterface
    fun record(eventName: String, key: String, value: String) {
        // This builds a map with a single pair whose value stays a String; the JSON overload keeps
        // numbers and booleans as their parsed types.
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap[key] = value
        Analytics.record(eventName, paramMap)
    }

    @JavascriptInterface
    fun openInNewTab(url: String) {
        BrowserLauncher.INSTANCE.openUrl(mContext, url)
    }

    @JavascriptInterface
    fun starToGooglePlay(packageName: String) {
        try {
            // This call uses the application context from AppContextHolder instead of mContext.
            // Any exception from openUrl is printed and dropped.
            BrowserLauncher.INSTANCE.openUrl(AppContextHolder.context(), packageName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun triggerDiversion(url: String) {
        // The experiment object is fetched from AppContextHolder again on each call here and in
        // the two methods below.
        AppContextHolder.experiment().divert(url)
    }

    @JavascriptInterface
    fun getParamStringValue(key: String, defaultValue: String): String {
        return AppContextHolder.experiment().param(key, defaultValue)
    }

    @JavascriptInterface
    fun belongsToExperiment(key: String): Boolean {
        return AppContextHolder.experiment().belongs(key)
    }

    companion object {
        // Non-JSON input is kept whole under a single key.
        fun parseToMap(json: String): MutableMap<String, Any> {
            val map: MutableMap<String, Any> = HashMap()
            // Empty input returns an empty map without parsing.
            if (TextUtils.isEmpty(json)) return map
            try {
                // Only a top-level object parses; an array such as "[1]" also throws JSONException
                // and ends up in the fallback.
                val jsonObject = JSONObject(json)
                val it = jsonObject.keys()
                while (it.hasNext()) {
                    val key = it.next()
                    // Values keep their org.json types: nested objects stay JSONObject, and JSON
                    // null becomes JSONObject.NULL.
                    val value = jsonObject.get(key)
                    map[key] = value
                }
            } catch (e: JSONException) {
                // Only the constructor can throw here, so the map is still empty at this point and
                // ends with exactly one entry. For example, the input "abc" produces a one-entry
                // map holding "abc".
                map[decrypt("")] = json
                e.printStackTrace()
            }
            return map
        }

        // Starts the activity only when an intent was resolved.
        @JvmStatic
        fun safeStartActivity(context: Context, intent: Intent?) {
            // A fixed debug line is logged on every call, before the null check, so even a null
            // intent is logged.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            // Exceptions are not caught here; launchApp catches them itself.
            context.startActivity(intent)
        }
    }
}
