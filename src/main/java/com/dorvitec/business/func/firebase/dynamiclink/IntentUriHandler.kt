/*
 * Acts as a short-lived Activity that records a dynamic-link open event and asks Firebase Dynamic
 * Links to resolve the launching intent. On success it hands the resolved link to UriDispatcher,
 * then finishes. If CategoryPresenter has no instance yet, it records an error event with reason
 * "dl_uninitialized" and finishes without dispatching. On failure it logs a warning in debug
 * builds only, then finishes.
 */
package com.dorvitec.business.func.firebase.dynamiclink

import app.discover.adapter.AppContextHolder as AppContext
import params.ParamBuilder
import stats.StatKeys

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.util.Log

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

/**
 * 做 DynamicLink 结果处理用户跳转页面的中转。 DynamicLink 结果
 */
class IntentUriHandler : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The open event is recorded before resolution, so it counts launches that later fail or
        // are dropped.
        AppContext.logger().recordEvent(StatKeys.dynamicLinkOpenKey())
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(
                this
            ) { pendingDynamicLinkData ->
                if (CategoryPresenter.instance() == null) {
                    // Without a CategoryPresenter instance the link is dropped rather than
                    // deferred; only this error event records it.
                    AppContext.logger()
                        .recordEventWithParams(
                            StatKeys.dynamicLinkErrorKey(),
                            mapOf(
                                ParamBuilder.pair(
                                    ParamBuilder.reasonKey(),
                                    "dl_uninitialized"
                                )
                            )
                        )
                    finish()
                    return@addOnSuccessListener
                }

                // The resolved data can be null when the intent carries no link, so a null link
                // skips dispatch but still finishes.
                val uri: Uri? = pendingDynamicLinkData?.link
                uri?.let {
                    UriDispatcher().dispatch(this, uri)
                }
                finish()
            }
            .addOnFailureListener(this) { e ->
                if (AppContext.isDebug()) {
                    Log.w(UriDispatcher.TAG, "getDynamicLink:onFailure", e)
                }
                // Every outcome ends in finish(), so this Activity never stays on screen.
                finish()
            }
    }
}
