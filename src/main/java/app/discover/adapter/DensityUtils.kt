package app.discover.adapter

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue

/**
 * Converts between dp/sp and pixels and reads the screen size, all from the display metrics of
 * the given Context (the application's when none is given). Reached as INSTANCE, instance,
 * Companion, DimensionUtilsInstance or dimensionUtils: all are this one object.
 *
 * The `...$default` members are the default-argument forms that Java callers name directly: a
 * null Context, or bit 1 of the mask, means the application's.
 */
object DensityUtils {
    @JvmField val instance: DensityUtils = this
    @JvmField val Companion: DensityUtils = this
    @JvmField val DimensionUtilsInstance: DensityUtils = this
    @JvmField val dimensionUtils: DensityUtils = this
    @JvmField val dimensionUtilsInstance: DensityUtils = this

    private fun ctx(context: Context?): Context = context ?: AppContextHolder.getContext()

    private fun ctx(context: Context?, mask: Int): Context = if (mask and 1 != 0) ctx(null) else ctx(context)

    @JvmStatic
    fun dpToPxF(context: Context?, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx(context).resources.displayMetrics)

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int = (dpToPxF(context, dp) + 0.5f).toInt()

    @JvmStatic fun dpToPx(dp: Float): Int = dpToPx(null, dp)
    @JvmStatic fun dpToPx(dp: Int): Int = dpToPx(null, dp.toFloat())
    @JvmStatic fun dpToPxF(dp: Float): Float = dpToPxF(null, dp)
    @JvmStatic fun dp2px(dp: Float): Int = dpToPx(null, dp)
    @JvmStatic fun dp2px(dp: Int): Int = dpToPx(null, dp.toFloat())
    @JvmStatic fun dp(dp: Int): Int = dpToPx(null, dp.toFloat())
    @JvmStatic fun toPx(dp: Float): Int = dpToPx(null, dp)
    @JvmStatic fun dp2px(context: Context?, dp: Float): Int = dpToPx(context, dp)
    @JvmStatic fun dp(context: Context?, dp: Float): Int = dpToPx(context, dp)
    @JvmStatic fun dp(dpValue: Float): Int = dpToPx(null, dpValue)
    @JvmStatic fun toPx(context: Context?, dp: Float): Int = dpToPx(context, dp)
    @JvmStatic fun toPixels(context: Context?, dp: Float): Int = dpToPx(context, dp)
    @JvmStatic fun getPixels(context: Context?, dp: Float): Int = dpToPx(context, dp)
    @JvmStatic fun dipToPx(context: Context?, dp: Float): Int = dpToPx(context, dp)

    @JvmStatic
    fun spToPx(context: Context?, sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, ctx(context).resources.displayMetrics)

    @JvmStatic fun spToPx(sp: Float): Float = spToPx(null, sp)

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = ctx(context).resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = ctx(context).resources.displayMetrics.heightPixels

    @JvmStatic fun getScreenWidth(): Int = getScreenWidth(null)
    @JvmStatic fun getScreenHeight(): Int = getScreenHeight(null)
    @JvmStatic fun screenWidth(): Int = getScreenWidth(null)
    @JvmStatic fun screenHeight(): Int = getScreenHeight(null)
    @JvmStatic fun screenWidth(context: Context?): Int = getScreenWidth(context)
    @JvmStatic fun screenHeight(context: Context?): Int = getScreenHeight(context)

    /** The status bar height from the system dimension, 0 where the system names none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int = systemDimension(ctx(context), "status_bar_height")

    @JvmStatic fun statusBarHeight(context: Context?): Int = getStatusBarHeight(context)

    /** The height of the app's part of the display (the bars the system keeps for itself left out). */
    @JvmStatic
    fun getContentTop(context: Context?): Int = getScreenHeight(context)

    /** The display's whole height, system bars included. */
    @JvmStatic
    fun getContentBottom(context: Context?): Int {
        val metrics = android.util.DisplayMetrics()
        val wm = ctx(context).getSystemService(Context.WINDOW_SERVICE) as android.view.WindowManager
        wm.defaultDisplay.getRealMetrics(metrics)
        return metrics.heightPixels
    }

    @JvmStatic
    fun getNavBarHeight(context: Context?): Int = systemDimension(ctx(context), "navigation_bar_height")

    private fun systemDimension(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Width of [text] drawn at [textSize] px in [typeface], divided by its length: one character's width. */
    @JvmStatic
    fun getCharWidth(text: String, textSize: Float, typeface: Typeface?): Float {
        if (text.isEmpty()) return 0f
        return measureTextWidth(text, textSize, typeface) / text.length
    }

    @JvmStatic
    fun measureTextWidth(text: String, textSize: Float, typeface: Typeface?): Float {
        val paint = Paint()
        paint.textSize = textSize
        if (typeface != null) paint.typeface = typeface
        return paint.measureText(text)
    }

    @JvmStatic
    fun measureText(text: String, textSize: Float, typeface: Typeface?): Float = measureTextWidth(text, textSize, typeface)

    // Default-argument forms named by Java callers.
    @JvmStatic
    fun `getDpToPx$default`(self: DensityUtils?, context: Context?, dp: Float, mask: Int, marker: Any?): Int =
        dpToPx(ctx(context, mask), dp)

    @JvmStatic
    fun `getDpToPxF$default`(self: DensityUtils?, context: Context?, dp: Float, mask: Int, marker: Any?): Float =
        dpToPxF(ctx(context, mask), dp)

    @JvmStatic
    fun `getPx$default`(self: DensityUtils?, context: Context?, dp: Float, mask: Int, marker: Any?): Int =
        dpToPx(ctx(context, mask), dp)

    @JvmStatic
    fun `sp$default`(self: DensityUtils?, context: Context?, sp: Float, mask: Int, marker: Any?): Float =
        spToPx(ctx(context, mask), sp)

    @JvmStatic
    fun `spToPx$default`(self: DensityUtils?, context: Context?, sp: Float, mask: Int, marker: Any?): Float =
        spToPx(ctx(context, mask), sp)

    @JvmStatic
    fun `getNavBarHeight$default`(self: DensityUtils?, context: Context?, mask: Int, marker: Any?): Int =
        getNavBarHeight(ctx(context, mask))

    @JvmStatic
    fun `screenWidth$default`(self: DensityUtils?, context: Context?, mask: Int, marker: Any?): Int =
        getScreenWidth(ctx(context, mask))

    @JvmStatic
    fun `screenHeight$default`(self: DensityUtils?, context: Context?, mask: Int, marker: Any?): Int =
        getScreenHeight(ctx(context, mask))

    @JvmStatic
    fun `getScreenDimension$default`(self: DensityUtils?, context: Context?, mask: Int, marker: Any?): Int =
        getScreenHeight(ctx(context, mask))

    @JvmStatic
    fun getScreenWidth(self: DensityUtils?, context: Context?, mask: Int, marker: Any?): Int =
        getScreenWidth(ctx(context, mask))

    @JvmStatic
    fun getScreenHeight(self: DensityUtils?, context: Context?, mask: Int, marker: Any?): Int =
        getScreenHeight(ctx(context, mask))

    @JvmStatic
    fun `dp2px$default`(self: DensityUtils?, context: Context?, dp: Float, mask: Int, marker: Any?): Int =
        dpToPx(ctx(context, mask), dp)

    @JvmStatic
    fun `dpToPx$default`(self: DensityUtils?, context: Context?, dp: Float, mask: Int, marker: Any?): Int =
        dpToPx(ctx(context, mask), dp)

    @JvmStatic
    fun `dp$default`(self: DensityUtils?, context: Context?, dp: Float, mask: Int, marker: Any?): Int =
        dpToPx(ctx(context, mask), dp)

    @JvmStatic
    fun dp(self: DensityUtils?, context: Context?, dp: Float, mask: Int, marker: Any?): Int =
        dpToPx(ctx(context, mask), dp)

    @JvmStatic
    fun `getScreenWidth$default`(self: DensityUtils?, context: Context?, mask: Int, marker: Any?): Int =
        getScreenWidth(ctx(context, mask))

    @JvmStatic
    fun `getScreenHeight$default`(self: DensityUtils?, context: Context?, mask: Int, marker: Any?): Int =
        getScreenHeight(ctx(context, mask))

    @JvmStatic
    fun `getContentTop$default`(self: DensityUtils?, context: Context?, mask: Int, marker: Any?): Int =
        getContentTop(ctx(context, mask))

    @JvmStatic
    fun `getContentBottom$default`(self: DensityUtils?, context: Context?, mask: Int, marker: Any?): Int =
        getContentBottom(ctx(context, mask))

    @JvmStatic
    fun `getStatusBarHeight$default`(self: DensityUtils?, context: Context?, mask: Int, marker: Any?): Int =
        getStatusBarHeight(ctx(context, mask))
}
