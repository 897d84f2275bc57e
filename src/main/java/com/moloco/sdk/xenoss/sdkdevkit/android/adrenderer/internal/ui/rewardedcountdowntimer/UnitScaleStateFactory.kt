/*
 * Each call returns a new, separate Compose mutable float state whose value starts at 1.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object UnitScaleStateFactory : () -> MutableState<Float> {
    override fun invoke(): MutableState<Float> = mutableStateOf(value = 1F)
}
