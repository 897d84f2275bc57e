/*
 * Draws a white rounded panel with a circular notch cut into its bottom edge, with a white circle
 * sitting in that notch, and tints an inner dot and the panel outline when a selected colour is
 * set. onSizeChanged works out the circle centre and builds both panel paths, and onDraw only
 * reads that cached geometry, so nothing is drawn until a size is known. setModeSelected stores
 * the colour and invalidates, so the next onDraw picks it up. A null colour shows the plain white
 * state.
 */
package com.teltavik.fiction.read.story.book.taskcenter.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import app.discover.adapter.DensityUtils as DimenUtils

class NPReadChallengeModeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var viewWidth = 0f
    private var viewHeight = 0f
    private var centerX = 0f
    private var centerY = 0f

    /**
     * Null means not selected: onDraw then draws only the white shapes.
     */
    private var selectedColor: Int? = null
    private val outerRadius = DimenUtils.dp(12).toFloat()
    private val innerRadius = DimenUtils.dp(7).toFloat()

    private var outerPath = Path()
    private var strokePath = Path()

    private val strokeWidth = DimenUtils.dp(2).toFloat()
    private val cornerRadius = DimenUtils.dp(16).toFloat()

    private val bottomInset = DimenUtils.dp(15).toFloat()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = this@NPReadChallengeModeView.strokeWidth
    }

    /**
     * Passing null clears the highlight. Either way, invalidate schedules a redraw with the new
     * colour.
     */
    fun setModeSelected(color: Int?) {
        selectedColor = color
        invalidate()
    }

    /**
     * Rounded rectangle with a circular hole of [innerRadius] cut out at (centerX, centerY).
     */
    private fun buildRoundedRingPath(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        innerRadius: Float
    ): Path {
        // Each corner is a quadratic curve with its control point at the sharp corner. The shape
        // stays simple only if the rectangle is at least 2 * cornerRadius wide and tall.
        val outer = Path().apply {
            moveTo(left + cornerRadius, top)
            lineTo(right - cornerRadius, top)
            quadTo(right, top, right, top + cornerRadius)
            lineTo(right, bottom - cornerRadius)
            quadTo(right, bottom, right - cornerRadius, bottom)
            lineTo(left + cornerRadius, bottom)
            quadTo(left, bottom, left, bottom - cornerRadius)
            lineTo(left, top + cornerRadius)
            quadTo(left, top, left + cornerRadius, top)
            close()
        }

        val circle = Path().apply {
            addCircle(centerX, centerY, innerRadius, android.graphics.Path.Direction.CW)
        }

        // op changes outer in place, so the notched outline is the same object that gets returned.
        outer.op(circle, Path.Op.DIFFERENCE)
        return outer
    }

    override fun onDraw(canvas: Canvas) {
        // Before the first onSizeChanged, both paths are empty and the centre is zero, so drawing
        // is skipped.
        if (viewWidth <= 0f || viewHeight <= 0f) return

        // The paint is shared and the selected branch leaves it as a coloured stroke, so colour
        // and style are reset on every draw.
        paint.apply {
            color = 0xFFFFFFFF.toInt()
            style = Paint.Style.FILL
        }

        canvas.drawCircle(centerX, centerY, outerRadius, paint)
        canvas.drawPath(outerPath, paint)

        selectedColor?.let {
            paint.color = it
            canvas.drawCircle(centerX, centerY, innerRadius, paint)
            // The dot is filled first, then the same paint switches to stroke for the outline.
            paint.style = Paint.Style.STROKE
            canvas.drawPath(strokePath, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
        centerX = viewWidth / 2f
        // centerY is chosen so the white circle touches the bottom edge of the view.
        centerY = viewHeight - outerRadius

        // If each dp value equalled its number in pixels, a height of 80 gives centerY 68, a panel
        // bottom of 65 and a hole radius of 14. The hole then spans y 54 to 82, notching the
        // panel's bottom edge.
        val mainBottom = viewHeight - bottomInset
        val mainRadius = outerRadius + strokeWidth

        outerPath = buildRoundedRingPath(
            left = 0f,
            top = 0f,
            right = viewWidth,
            bottom = mainBottom,
            innerRadius = mainRadius
        )

        // A stroke is centred on its path, so the path is inset by half the stroke width on every
        // side. The hole is widened by half a stroke too, so the stroke runs from mainRadius to
        // mainRadius + strokeWidth and stays inside the filled panel.
        strokePath = buildRoundedRingPath(
            left = strokeWidth / 2f,
            top = strokeWidth / 2f,
            right = viewWidth - strokeWidth / 2f,
            bottom = mainBottom - strokeWidth / 2f,
            innerRadius = mainRadius + strokeWidth / 2f
        )
    }
}
