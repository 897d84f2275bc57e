package com.teltavik.fiction.read.story.book.common.base.views.extensions

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/** Loads the image at [url] with Glide and sets it as the view's background; a blank url loads nothing. */
fun View.loadBackground(url: String?) {
    if (url.isNullOrEmpty()) return
    Glide.with(this).load(url).into(object : CustomViewTarget<View, Drawable>(this) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            view.background = resource
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {}

        override fun onResourceCleared(placeholder: Drawable?) {
            view.background = placeholder
        }
    })
}
