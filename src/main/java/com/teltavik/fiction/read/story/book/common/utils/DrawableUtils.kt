package com.teltavik.fiction.read.story.book.common.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import app.discover.adapter.DensityUtils

/** Backgrounds built in code: round rects of one colour and gradients from the server's colours. */
object DrawableUtils {

    /** A rect of [color] with corners of [radiusDp] dp. */
    @JvmStatic
    fun createRoundDrawable(color: Int, radiusDp: Int): GradientDrawable =
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = DensityUtils.dpToPx(radiusDp).toFloat()
            setColor(color)
        }

    /**
     * A gradient along [orientation] through [colors] ("#RRGGBB" strings) with corners of
     * [radiusDp] dp; one colour gives a plain fill, none a clear one.
     */
    @JvmStatic
    fun createGradient(colors: List<String>?, orientation: GradientDrawable.Orientation, radiusDp: Int): GradientDrawable {
        val parsed = colors.orEmpty().map { Color.parseColor(it) }
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = DensityUtils.dpToPx(radiusDp).toFloat()
            this.orientation = orientation
            when (parsed.size) {
                0 -> setColor(Color.TRANSPARENT)
                1 -> setColor(parsed[0])
                else -> this.colors = parsed.toIntArray()
            }
        }
    }
}
