/*
 * Shows a floating overlay with two system windows: a vertical panel that stacks one view from
 * each log module, and a small square handle in the bottom-start corner. setModuleList must be
 * called before show() or any handle gesture, since those paths force-unwrap the list. Every
 * window change is posted to the main looper, so show() and hide() may be called from any thread
 * and run in call order. The handle drives the panel: a tap forwards notifyClick to every module,
 * and a long press hides or shows the panel and tells each module which. hide() removes both
 * windows and clears their fields, so a later show() builds a fresh container.
 */
package app.discover.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

class FloatingPanel(private val context: Context, private val config: OverlayConfig) {

    private var modules: List<BaseLogModule<*>>? = null

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * Bound to the main looper so every addView/removeView on windowManager runs on the UI thread.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Null until the first show() runs and again after hide(); reused by later show() calls while
     * it exists.
     */
    private var container: ViewGroup? = null
    /**
     * Doubles as the marker that both windows are attached: while it is non-null, show() only
     * refreshes module views and skips windowManager.addView.
     */
    private var toggleView: View? = null

    fun setModuleList(modules: List<BaseLogModule<*>>) {
        this.modules = modules
    }

    fun getModuleList(): List<BaseLogModule<*>>? = modules

    fun show() {
        handler.post {
            val target = container ?: buildContainer().also { container = it }
            // A view that already has a parent is not added again, so repeated show() calls do not
            // duplicate module views.
            modules!!.forEach { module ->
                val view = module.createView(target)
                if (view?.parent == null) {
                    target.addView(view)
                }
            }
            if (toggleView == null) {
                // Panel width comes from config.widthDp; height wraps the stacked module views.
                windowManager.addView(target, buildPanelLayoutParams(context.dipToPx(config.widthDp)))
                createHandle()
            }
        }
    }

    fun hide() {
        handler.post {
            container?.let { windowManager.removeView(it); container = null }
            toggleView?.let { windowManager.removeView(it); toggleView = null }
        }
    }

    private fun createHandle() {
        val handle = View(context).also {
            toggleView = it
            it.setBackgroundColor(config.backgroundColor)
        }
        // 18dp square; at density 2.0 this is 36px.
        val sizePx = context.dipToPx(18f)
        windowManager.addView(handle, buildHandleLayoutParams(sizePx, sizePx))
        // A tap forwards to the modules without changing the panel's visibility.
        handle.setOnClickListener(HandleClickListener(this))

        // Long press toggles the panel and tells every module about it
        handle.setOnLongClickListener {
            container?.let { panel ->
                if (panel.visibility == View.GONE) {
                    panel.visibility = View.VISIBLE
                    modules!!.forEach { it.show() }
                } else {
                    panel.visibility = View.GONE
                    modules!!.forEach { it.hide() }
                }
            }
            // Returning true consumes the long press, so the click listener does not also fire for
            // the same gesture.
            true
        }
    }

    private fun buildContainer(): ViewGroup = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        // A transparent config color leaves the layout with no background set.
        if (config.backgroundColor != Color.TRANSPARENT) {
            setBackgroundColor(config.backgroundColor)
        }
    }

    /**
     * API 26+ uses TYPE_APPLICATION_OVERLAY, API 25 uses TYPE_SYSTEM_ALERT, and older releases
     * fall back to TYPE_TOAST.
     */
    private val windowType: Int
        get() = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 -> WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            else -> WindowManager.LayoutParams.TYPE_TOAST
        }

    private fun buildPanelLayoutParams(widthPx: Int) = WindowManager.LayoutParams().apply {
        width = widthPx
        height = WindowManager.LayoutParams.WRAP_CONTENT
        type = windowType
        // FLAG_NOT_TOUCHABLE lets touches pass through the panel to the app underneath, so only
        // the handle receives gestures.
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        format = PixelFormat.TRANSLUCENT
        gravity = Gravity.TOP or Gravity.END
    }

    private fun buildHandleLayoutParams(widthPx: Int, heightPx: Int) = WindowManager.LayoutParams().apply {
        width = widthPx
        height = heightPx
        type = windowType
        format = PixelFormat.TRANSLUCENT
        // The handle is not focusable but stays touchable, unlike the panel, so it can receive tap
        // and long-press events.
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        gravity = Gravity.BOTTOM or Gravity.START
    }

    /**
     * Reads the panel's private module list through the outer instance it holds.
     */
    private class HandleClickListener(
        private val panel: FloatingPanel
    ) : View.OnClickListener {

        override fun onClick(view: View?) {
            panel.modules!!.forEach { it.notifyClick() }
        }
    }

    fun Context.dipToPx(dp: Float): Int {
        val scale = resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to nearest: 18dp at density 2.75 gives 49.5 + 0.5 =
        // 50px.
        return (dp * scale + 0.5f).toInt()
    }
}
