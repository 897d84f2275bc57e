// Stand-in for the ad mediation SDK's entry object (com.gardavio.android.armada, not rebuilt): the SDK would keep the
// context it was started with; it runs in the app's own process, so its context is the app's (null before the app
// has set up AppContextHolder). Nothing in the project starts the SDK, so it is never initialized.
package com.gardavio.android.armada.sdk

import android.content.Context
import app.discover.adapter.AppContextHolder

object ArmadaSdk {
    val context: Context?
        get() = if (AppContextHolder.hasContext()) AppContextHolder.app() else null

    val isInitialized: Boolean
        get() = false
}
