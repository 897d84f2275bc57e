/*
 * Draws an image view's bitmap clipped to a circle with a white ring around it. onSizeChanged
 * works out the centre, the radius and the stroke, and then builds the shader. setAvatar stores
 * the bitmap and rebuilds the shader only once the view has a size, so a bitmap set before layout
 * gets its shader in onSizeChanged. onDraw fills the circle with the shader and strokes the ring,
 * and falls back to normal ImageView drawing when there is no bitmap.
 */
package com.teltavik.fiction.read.story.book.taskcenter.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.teltavik.fiction.read.story.book.common.utils.dpToPx
import com.teltavik.fiction.read.story.book.R

/**
 * Draws the avatar bitmap as a circle with a white border.
 */
class NPReadChallengeAvatarView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet?,
    defStyle: Int = 0,
) : AppCompatImageView(context, attr, defStyle) {
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var radius: Float = 0f
    /**
     * The default ring width is 1.9 dp, and the borderWidth attribute can override it in init.
     */
    private var strokeWidth: Float = dpToPx(1.9f)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
    }

    private var avatar: Bitmap? = null

    init {
        val a = context.obtainStyledAttributes(attr, R.styleable.NPReadChallengeAvatarView)
        strokeWidth = a.getDimension(R.styleable.NPReadChallengeAvatarView_borderWidth, strokeWidth)
        a.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        centerX = w / 2f
        centerY = h / 2f
        // The radius is inset by half the stroke so that the centred ring stays inside the view.
        // For example, a 100×80 px view with a 4 px stroke gives 40 − 2 = 38.
        radius = centerX.coerceAtMost(centerY) - strokeWidth / 2
        borderPaint.strokeWidth = strokeWidth
        // A zero-sized view has no circle to map the bitmap onto.
        if (centerX <= 0 || centerY <= 0) {
            return
        }
        updateShader()
    }

    override fun onDraw(canvas: Canvas) {
        // With no bitmap set, the plain ImageView drawing is used, so any drawable from the layout
        // still appears.
        if (avatar == null) {
            super.onDraw(canvas)
        } else {
            canvas.drawCircle(centerX, centerY, radius, fillPaint)
            canvas.drawCircle(centerX, centerY, radius, borderPaint)
        }
    }

    fun setAvatar(avatar: Bitmap?) {
        this.avatar = avatar
        // Before the first layout, only the bitmap is stored, and onSizeChanged builds the shader
        // later.
        if (centerX <= 0 || centerY <= 0) {
            return
        }
        updateShader()
        invalidate()
    }

    private fun updateShader() {
        val bitmap = avatar ?: return
        // A bitmap with no width or height would make the scale divide by zero.
        if (bitmap.width <= 0 || bitmap.height <= 0) {
            return
        }
        val matrix = Matrix()
        // Each axis is scaled on its own, so the bitmap is stretched to fill the 2r square and its
        // aspect ratio is not kept. For example, a 200×100 bitmap with radius 38 gets scales of
        // 0.38 and 0.76.
        val scaleX = 2 * radius / bitmap.width
        val scaleY = 2 * radius / bitmap.height
        matrix.setScale(scaleX, scaleY)
        // The translation moves the scaled bitmap to the top-left of the circle's bounding square.
        // CLAMP repeats the edge pixels of the bitmap outside it.
        matrix.postTranslate(centerX - radius, centerY - radius)
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(matrix)
        fillPaint.shader = shader
    }
}
