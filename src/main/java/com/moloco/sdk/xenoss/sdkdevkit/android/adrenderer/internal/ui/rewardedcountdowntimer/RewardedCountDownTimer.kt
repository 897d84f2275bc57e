package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** The rewarded countdown runs while this state is true. */
internal fun MutableState<Boolean>.setTimerActive(active: Boolean) {
    value = active
}

/**
 * Stops the countdown's animation where it stands: the time left stays in the animatable, so the countdown goes on
 * from there once the timer runs again (RewardedCountDownTimerObserver resumes it while time is left).
 */
internal fun resetAnimationBlock(animatable: Animatable<Float, *>): suspend CoroutineScope.() -> Unit = {
    animatable.stop()
}
