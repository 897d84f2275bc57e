package com.teltavik.fiction.read.story.book.common.base.views.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine scope bound to [owner]'s lifecycle: what is launched in it runs on the main thread
 * and is cancelled when the owner reaches [cancelEvent] (or is already destroyed).
 */
class KJFlowScope(owner: LifecycleOwner, private val cancelEvent: Lifecycle.Event) : CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    init {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            cancel()
        } else {
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == cancelEvent || event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        cancel()
                    }
                }
            })
        }
    }
}
