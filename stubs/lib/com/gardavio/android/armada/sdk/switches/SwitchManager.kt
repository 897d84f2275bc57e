// Stand-in for the ad mediation SDK's switch settings (com.gardavio.android.armada, not rebuilt): the switches come
// from the SDK's ad service, which is not in the project, so an update changes nothing and is only logged.
package com.gardavio.android.armada.sdk.switches

import android.util.Log

object SwitchManager {
    @JvmStatic
    fun update() {
        Log.d("SwitchManager", "switch update: no ad service")
    }
}
