package app.discover.adapter

import android.content.Context
import android.view.View
import android.widget.Toast

/**
 * The toast MessageToaster shows: a platform Toast whose show never throws (a failure to show,
 * such as a window token already gone, is logged and the toast is dropped).
 */
class AppToast private constructor(private val toast: Toast) {
    var duration: Int
        get() = toast.duration
        set(value) {
            toast.duration = value
        }

    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) {
        toast.setGravity(gravity, xOffset, yOffset)
    }

    @Suppress("DEPRECATION")
    fun setView(view: View) {
        toast.view = view
    }

    fun setText(text: CharSequence) {
        toast.setText(text)
    }

    fun show() {
        try {
            toast.show()
        } catch (e: Exception) {
            AppLogger.e("AppToast", "show failed: $e")
        }
    }

    companion object {
        @JvmStatic
        fun makeText(context: Context, text: CharSequence, duration: Int): AppToast =
            AppToast(Toast.makeText(context, text, duration))
    }
}
