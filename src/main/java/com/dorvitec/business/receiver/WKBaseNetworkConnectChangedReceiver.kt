/*
 * Listens for connectivity broadcasts and, when the active network is available, logs the
 * broadcast action and the result of ActivateHelper.getActivateInfo. register builds the receiver
 * and subscribes it, and onReceive only logs and changes no state.
 */
package com.dorvitec.business.receiver

import app.discover.adapter.AppContextHolder as AppContext
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.dorvitec.business.func.record.activate.ActivateHelper

class WKBaseNetworkConnectChangedReceiver: BroadcastReceiver() {

    companion object{
        /**
         * Each call builds and registers a separate instance and keeps no reference to it; an
         * exception from registration is printed and swallowed, so that instance is left
         * unregistered.
         */
        fun register(context: Context){
           val instance = WKBaseNetworkConnectChangedReceiver()
           val filter =  IntentFilter().apply {
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }
            try {
                context.registerReceiver(instance,filter)
                AppContext.logVerbose("WKBaseNetworkConnectChangedReceiver->register")
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val con = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = con.activeNetworkInfo
            // With no active network the info is null, and a network that is present but not
            // available is skipped as well, so nothing is logged in either case.
            networkInfo?.let {
                if (it.isAvailable) {
                    AppContext.logVerbose("WKBaseNetworkConnectChangedReceiver->wifi receive->${intent.action}")
                    AppContext.logVerbose("WKBaseNetworkConnectChangedReceiver->${ActivateHelper.getActivateInfo(context)}")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
