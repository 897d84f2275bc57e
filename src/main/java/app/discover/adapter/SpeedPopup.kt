/*
 * Shows a popup list of seven playback speeds at the bottom-end of the anchor's window and dims
 * the activity behind it with an overlay view while it is open. Row index i in the layout stands
 * for speeds[i], and the selected row is marked by isSelected and by its second child being
 * visible. A click moves that mark, invokes the callback with the row's speed and dismisses. The
 * dismiss listener removes the overlay however the popup closes.
 */
package app.discover.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.DensityUtils as DimenUtil

class SpeedPopup(
    private val anchor: View,
    defSpeed: PlayerModels.PlaySpeed,
    private var onSpeedSelected: (PlayerModels.PlaySpeed) -> Unit
) {

    private val view: View = View.inflate(anchor.context, R.layout.view_audio_speed_list, null)
    /**
     * Filled in the same order as speeds, so the two lists must keep equal length and order.
     */
    private val items: MutableList<LinearLayout> = mutableListOf()
    private val popup: PopupWindow = PopupWindow(view, DimenUtil.dp(220), WRAP_CONTENT)
    /**
     * Stays -1 when defSpeed is not in speeds, so no row starts selected.
     */
    private var selectedIndex = -1
    private val dimView by lazy {
        View(anchor.context).apply {
            alpha = .4f
            setBackgroundColor(Color.parseColor("#000000"))
        }
    }
    private val speeds: List<PlayerModels.PlaySpeed> = listOf(
        PlayerModels.PlaySpeed.SLOW2,
        PlayerModels.PlaySpeed.SLOW1,
        PlayerModels.PlaySpeed.NORMAL,
        PlayerModels.PlaySpeed.FAST1,
        PlayerModels.PlaySpeed.FAST2,
        PlayerModels.PlaySpeed.FAST3,
        PlayerModels.PlaySpeed.FAST4
    )

    init {
        // Measuring with unspecified specs gives the content a size before it is first shown.
        popup.contentView.measure(0, 0)
        items.add(view.findViewById(R.id.llOne))
        items.add(view.findViewById(R.id.llTwo))
        items.add(view.findViewById(R.id.llThree))
        items.add(view.findViewById(R.id.llFour))
        items.add(view.findViewById(R.id.llFive))
        items.add(view.findViewById(R.id.llSix))
        items.add(view.findViewById(R.id.llSeven))
        selectedIndex = speeds.indexOf(defSpeed)
        items.forEachIndexed { index, llItem ->
            if (index == selectedIndex) {
                items[index].isSelected = true
                items[index].getChildAt(1).visibility = View.VISIBLE
            }
            llItem.setOnClickListener { view ->
                items.getOrNull(selectedIndex)?.isSelected = false
                items.getOrNull(selectedIndex)?.getChildAt(1)?.visibility = View.GONE
                view.isSelected = true
                (view as LinearLayout).getChildAt(1).visibility = View.VISIBLE
                selectedIndex = index
                onSpeedSelected.invoke(speeds[index])
                dismiss()
            }
        }
        // A background drawable lets outside touches dismiss the popup; ColorDrawable(0) is fully
        // transparent.
        popup.setBackgroundDrawable(ColorDrawable(0))
        popup.isTouchable = true
        popup.isOutsideTouchable = true
        popup.contentView.isFocusableInTouchMode = true
        popup.isFocusable = true
        // Runs on every dismissal, including outside touches and back, so the overlay added in
        // show is always removed.
        popup.setOnDismissListener {
            val activity = anchor.context.findActivity()
            if (activity != null) {
                (activity.window.decorView as FrameLayout).removeView(dimView)
            }
        }
    }

    fun show() {
        if (!popup.isShowing) {
            val activityContext = anchor.context.findActivity()
            if (activityContext != null) {
                // Dim the screen behind the popup
                val params = FrameLayout.LayoutParams(
                    MATCH_PARENT, MATCH_PARENT
                )
                (activityContext.window.decorView as FrameLayout).apply {
                    // Removing first avoids addView throwing when the overlay still has a parent.
                    removeView(dimView)
                    addView(dimView, params)
                }
            }
            // Placed 15dp from the end edge and 64dp from the bottom of the window.
            popup.showAtLocation(anchor, Gravity.END or Gravity.BOTTOM, DimenUtil.dp(15), DimenUtil.dp(64))
        }
    }

    fun dismiss() {
        if (popup.isShowing) {
            popup.dismiss()
        }
    }
}
