// Stand-in for the AppLovin SDK's terms and privacy policy flow settings: the SDK version Maven Central serves
// (11.5.3; the versions that have the flow are not served) has no such flow, so the values set here go nowhere.
package app.discover.adapter

import android.net.Uri
import com.applovin.sdk.AppLovinSdkSettings

class AppLovinTermsFlowSettings {
    var isEnabled: Boolean = false

    fun setPrivacyPolicyUri(uri: Uri?) {
    }

    fun setTermsOfServiceUri(uri: Uri?) {
    }
}

private val termsFlowSettings = java.util.WeakHashMap<AppLovinSdkSettings, AppLovinTermsFlowSettings>()

/** The settings' terms and privacy policy flow, one per settings object. */
val AppLovinSdkSettings.termsAndPrivacyPolicyFlowSettings: AppLovinTermsFlowSettings
    get() = synchronized(termsFlowSettings) { termsFlowSettings.getOrPut(this) { AppLovinTermsFlowSettings() } }
