package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Pauses the rewarded countdown while the lifecycle owner is stopped and resumes it on start,
 * using the shared Animatable value to decide.
 */
private class RewardedCountDownTimerObserver(
    private val scope: CoroutineScope,
    private val animatable: Animatable<Float, *>,
    private val timerState: MutableState<Boolean>,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // Resume the timer only while there is time left
                if (animatable.value > 0f) {
                    timerState.setTimerActive(true)
                }
            }
            Lifecycle.Event.ON_STOP -> {
                // Pause the timer and run the animation reset in the given scope
                timerState.setTimerActive(false)
                // The block suspends, so it needs a coroutine; it starts only after the timer is
                // marked inactive.
                scope.launch(block = resetAnimationBlock(animatable))
            }
            else -> {
                // Other events are not used
            }
        }
    }
}
