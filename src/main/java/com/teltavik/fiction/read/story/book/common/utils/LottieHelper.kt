package com.teltavik.fiction.read.story.book.common.utils

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

/**
 * Plays the Lottie animations the app keeps under assets/.
 */
object LottieHelper {
    /**
     * Plays [asset] (a path under assets/; ".json" is added when the name has no extension) on
     * [view], over and over when [loop] is set, once otherwise.
     */
    @JvmStatic
    fun playAsset(view: LottieAnimationView, asset: String, loop: Boolean) {
        view.setAnimation(if (asset.endsWith(".json")) asset else "$asset.json")
        view.repeatCount = if (loop) LottieDrawable.INFINITE else 0
        view.playAnimation()
    }
}
