package com.teltavik.fiction.read.story.book.common.base.views.extensions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.discover.adapter.findComponentActivity
import com.bumptech.glide.Glide

/** View helpers called in static form by the festival screens. */
object ViewExtensions {

    /** Loads the image at [url] into [view] with Glide; a blank url loads nothing. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        if (url.isNullOrEmpty()) return
        Glide.with(view).load(url).into(view)
    }

    /** The activity (a lifecycle owner) that hosts [view], or null when its context holds none. */
    @JvmStatic
    fun findActivity(view: View): ComponentActivity? = view.findComponentActivity()
}

/** Loads the image at [url] into this view with Glide; a blank url loads nothing. */
fun ImageView.loadImage(url: String?) = ViewExtensions.loadImage(this, url)

/** Shows [value] as this view's text (null as none). */
fun TextView.showText(value: String?) = setText(value.orEmpty())
