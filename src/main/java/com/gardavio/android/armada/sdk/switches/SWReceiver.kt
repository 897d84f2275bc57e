/*
 * Calls SwitchManager.update when a broadcast with the ACTION_SW_UPDATE action arrives, but only
 * once ArmadaSdk reports it is initialized; other actions are ignored.
 */
package com.gardavio.android.armada.sdk.switches

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.gardavio.android.armada.sdk.ArmadaSdk

class SWReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != null && intent.action == "com.gardavio.android.armada.ACTION_SW_UPDATE") {
            if (ArmadaSdk.isInitialized) {
                SwitchManager.update()
            }
        }
    }
}
