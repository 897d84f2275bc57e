package app.discover.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/** A main-thread coroutine scope that ends when its owner's lifecycle reaches the given event. */
class LifecycleBinder(owner: LifecycleOwner, private val endOn: Lifecycle.Event) : CoroutineScope, LifecycleEventObserver {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    init {
        owner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == endOn) {
            source.lifecycle.removeObserver(this)
            cancel()
        }
    }
}
