/*
 * Sets up the AppLovin MAX SDK with a terms and privacy-policy flow and Amazon ad registration. It
 * also keeps per-unit show counts and a reward ad unit id in the "NP_MAX_AD_KV" key-value store,
 * and matches mediated network names. One lazily created manager is shared through instance.
 * initialize sets sdkInitialized only when the SDK reports back through notifyInitialized.
 */
package app.discover.adapter

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkSettings
import com.teltavik.fiction.read.story.book.nmerization.R
import java.util.Locale

class MaxAdManager {
    companion object {
        private const val KEY_MAX_REWARD_AD_UNIT_ID = "MAX_REWARD_AD_UNIT_KEY"
        /**
         * Kotlin's default lazy mode is synchronized, so concurrent first reads of instance still
         * create only one manager.
         */
        private val managerLazy = lazy { MaxAdManager() }
        val instance : MaxAdManager
            get() = managerLazy.value

        /**
         * Called from the SDK's init callback; the listener receives the configuration before
         * sdkInitialized is set to true.
         */
        private fun notifyInitialized(listener: AppLovinSdk.SdkInitializationListener?, maxAdManager: MaxAdManager, config: AppLovinSdkConfiguration) {
            listener?.onSdkInitialized(config)
            AppLogger.log("N_APPLOVIN_MAX", "init max sdk status: $config")
            maxAdManager.sdkInitialized = true
        }

    }

    /**
     * Checked alongside the SDK's own flag, so if either is false, initialize runs the full setup
     * again.
     */
    private var sdkInitialized: Boolean = false

    private val rewardHelperLazy = lazy { RewardAppStore() }
    val rewardHelper : RewardAppStore
        get() = rewardHelperLazy.value

    fun isInitialized2(context: Context): Boolean {
        return AppLovinSdk.getInstance(context).isInitialized
    }

    fun initialize(context: Context, listener: AppLovinSdk.SdkInitializationListener?) {
        // For example, a second call made before the first init callback arrives still sees
        // sdkInitialized false and repeats every step below.
        if (!sdkInitialized || !AppLovinSdk.getInstance(context).isInitialized) {
            AppLogger.log("N_APPLOVIN_MAX", "start init max sdk")
            val sdkSettings = AppLovinSdkSettings(context)
            val privacySettings = sdkSettings.termsAndPrivacyPolicyFlowSettings
            privacySettings.isEnabled = true
            privacySettings.setPrivacyPolicyUri(Uri.parse(
                AppContextHolder.app().getString(R.string.user_privacy_policy)))
            privacySettings.setTermsOfServiceUri(Uri.parse(
                AppContextHolder.app().getString(R.string.user_privacy_policy_licence)))

            // The settings-taking getInstance is used so the privacy flow settings apply, and the
            // mediation provider is set before initializeSdk starts.
            AppLovinSdk.getInstance(sdkSettings, context).apply {
                mediationProvider = "max" // set mediation provider "max"
                initializeSdk { c ->
                    notifyInitialized(listener, this@MaxAdManager,c)
                }
            }
            // amazon mediator
            AdRegistration.getInstance(
                context.getString(R.string.applovin_amazon_app_id),
                context)
            AdRegistration.setAdNetworkInfo(
                DTBAdNetworkInfo(
                    DTBAdNetwork.MAX))
            // Declares MRAID versions 1.0 through 3.0 to Amazon, which applies them under the
            // custom MRAID policy.
            arrayOf("1.0", "2.0", "3.0").also { mraidArray ->
                AdRegistration.setMRAIDSupportedVersions(mraidArray)
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
            }
        }
    }

    /**
     * A tu of zero or less is ignored, and each positive tu keeps its own counter key.
     */
    fun incrementShowCount(tu: Int, maxTu: Int) {
        if(tu <= 0)
            return

        val theKey = "MAX_AD_TU_SHOW_COUNT_$tu"
        val sc = KeyValueStore.get("NP_MAX_AD_KV").getInt(theKey, 0) + 1
        if(sc >= maxTu)
        {
            KeyValueStore.get("NP_MAX_AD_KV").put(theKey, sc)
        } else {
            KeyValueStore.get("NP_MAX_AD_KV").put(theKey, maxTu)
        }
    }

    /**
     * Returns 0 for a non-positive tu or for a tu that was never counted.
     */
    fun getShowCount(tu: Int): Int {
        if(tu <= 0)
            return 0

        val theKey = "MAX_AD_TU_SHOW_COUNT_$tu"
        return KeyValueStore.get("NP_MAX_AD_KV").getInt(theKey, 0)
    }


    /**
     * Lowercasing with Locale.ENGLISH keeps the match independent of the device locale, so
     * "Facebook" and "FACEBOOK" both return true.
     */
    fun isFacebookNetwork(networkName: String?): Boolean {
        return if(networkName == null)
            false
        else
            TextUtils.equals(networkName.lowercase(Locale.ENGLISH), "facebook")
    }

    /**
     * Both "Google AdMob" and "AdMob" match in any letter case.
     */
    fun isAdMobNetwork(networkName: String?): Boolean {
        return if(networkName == null)
            false
        else
            (TextUtils.equals(networkName.lowercase(Locale.ENGLISH), "google admob")) ||
                    (TextUtils.equals(networkName.lowercase(Locale.ENGLISH), "admob"))
    }

    fun setRewardAdUnitId(adUnitId: String?) {
        // A null id is stored as an empty string, which getRewardAdUnitId treats as unset.
        KeyValueStore.get("NP_MAX_AD_KV").put(KEY_MAX_REWARD_AD_UNIT_ID, adUnitId ?: "")
    }

    fun getRewardAdUnitId(): String {
        // get reward ad unit id from config (remote config), if not exist
        // then get from resource
        var adUnit = KeyValueStore.get("NP_MAX_AD_KV").getString(KEY_MAX_REWARD_AD_UNIT_ID, "")
        // For example, after setRewardAdUnitId(null) the stored value is empty, so the id comes
        // from the applovin_max_reward_ad_unit string resource.
        if(TextUtils.isEmpty(adUnit))
            adUnit = AppContextHolder.app().getString(R.string.applovin_max_reward_ad_unit)
        else {
            adUnit = adUnit ?: AppContextHolder.app().getString(R.string.applovin_max_reward_ad_unit)
        }
        return adUnit
    }


    /**
     * This is a fixed value of 5000 milliseconds, or five seconds.
     */
    fun getLoadTimeoutMillis(): Long {
        return 5000L
    }

}
