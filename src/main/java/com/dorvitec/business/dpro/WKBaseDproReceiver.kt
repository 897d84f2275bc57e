package com.dorvitec.business.dpro

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class WKBaseDproReceiver : BroadcastReceiver() {

    /**
     * Delivery is the only effect; onReceive does no work.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Receiving the broadcast is enough; nothing else is done here.
    }
}
