/*
 * Extension helpers for views and contexts. The posting helpers launch a block in the
 * lifecycleScope of the view's tree lifecycle owner, so the block is cancelled with that
 * lifecycle. When no owner is found they return null and the block never runs. The find helpers
 * walk the ContextWrapper chain to locate the enclosing Activity of the requested type, returning
 * null when none exists.
 */
@file:JvmName("ViewExtensionsKt")

package app.discover.adapter

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**-------------------------------------------------
 *延迟执行任务
 * @param duration Long
 * @param dispatcher CoroutineDispatcher
 * @param block Function0<Unit>
 * @return Job?
-------------------------------------------------*/
@JvmOverloads
fun View.postDelayedOnLifecycle(
    duration: Long,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: () -> Unit
): Job? {
    // The delay happens inside the coroutine, so destroying the lifecycle during the wait cancels
    // the block. JvmOverloads lets Java callers leave out the dispatcher.
    return this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(dispatcher) {
        delay(duration)
        block()
    }
}


/**-------------------------------------------------
 * post任务
 * @param dispatcher CoroutineDispatcher
 * @param block Function0<Unit>
 * @return Job?
-------------------------------------------------*/
fun View.postOnLifecycle(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: () -> Unit
): Job? {
    // There is no JvmOverloads here, so Java callers must pass a dispatcher. With the default Main
    // dispatcher, the block is queued rather than run inline.
    return this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(dispatcher) {
        delay(0)
        block()
    }
}

/**-------------------------------------------------
 *查找Activity
 * @receiver View
 * @return Activity?
-------------------------------------------------*/
fun View.findActivity(): Activity? {
    var context = this.context ?: return null
    // An Activity is itself a ContextWrapper, so the type is checked before unwrapping. The loop
    // ends with null once a context that is not a wrapper is reached.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

fun View.findFragmentActivity(): FragmentActivity? {
    var context = this.context ?: return null
    while (context is ContextWrapper) {
        if (context is FragmentActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

fun View.findComponentActivity(): ComponentActivity? {
    var context = this.context ?: return null
    while (context is ContextWrapper) {
        if (context is ComponentActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

fun Context.findActivity(): Activity? {
    // The recursive form of the same walk, starting from any Context instead of a view's context.
    return when (this) {
        is Activity -> this
        is ContextWrapper -> this.baseContext.findActivity()
        else -> null
    }
}

fun Context.findFragmentActivity(): FragmentActivity? {
    return when (this) {
        is FragmentActivity -> this
        is ContextWrapper -> this.baseContext.findFragmentActivity()
        else -> null
    }
}
