/*
 * Turns a clean broadcast into a CLEAN notification: the intent's JSON extra, under the key from
 * OpaHelper.getRecordExtraKey, is parsed into an OpaRecord and passed to the app notifier.
 */
package com.dorvitec.business.func.opa

import app.discover.adapter.AppContextHolder as AppContext
import app.discover.adapter.OpaRecord
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fenreto.event.NotificationAction
import com.dorvitec.business.utils.JsonHelper

class WKBaseOpaRecordReceiver: BroadcastReceiver() {
    companion object{
        private val actionClean = "ACTION_WWKK_OPA_NOTIFICATION_CLEAN"
        fun getCleanAction(): String {
            return actionClean
        }
    }
    override fun onReceive(context: Context, intent: Intent?) {
        intent?.let {
            AppContext.logInfo("WKBaseOpaRecord","onReceive: ${it.action}")
            // Broadcasts with any other action are only logged.
            if (it.action == actionClean) {
                // If reading or parsing throws, the record is null and the CLEAN notification is
                // still sent with it.
                val record = try {
                    val json = it.getStringExtra(OpaHelper.getRecordExtraKey())
                    JsonHelper.fromJson(json, OpaRecord::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                AppContext.getNotifier().send(NotificationAction.CLEAN, null, record)
            }
        }
    }
}
