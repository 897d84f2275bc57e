package com.teltavik.fiction.read.story.book.audiobook

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.discover.adapter.DensityUtils
import app.discover.adapter.PlayerModels.PlaySpeed

/**
 * The player's speed picker: one row per [PlaySpeed] above [anchor], the chosen one marked. A tap
 * on a row hands its speed to [onSelect] and closes the popup; the popup keeps it as the chosen
 * one for the next show.
 */
class SpeedPopupWindow(
    private val anchor: View?,
    private var speed: PlaySpeed,
    private val onSelect: (PlaySpeed) -> Unit
) : PopupWindow(anchor?.context) {
    private val rows = LinearLayout(anchor?.context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
    }

    init {
        PlaySpeed.values().forEach { item ->
            rows.addView(TextView(anchor?.context).apply {
                text = item.text
                tag = item
                gravity = Gravity.CENTER
                textSize = 14f
                val padding = DensityUtils.dp2px(10f)
                setPadding(padding * 2, padding, padding * 2, padding)
                setOnClickListener {
                    speed = item
                    markChosen()
                    dismiss()
                    onSelect(item)
                }
            })
        }
        contentView = rows
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun markChosen() {
        for (i in 0 until rows.childCount) {
            val row = rows.getChildAt(i) as TextView
            val chosen = row.tag == speed
            row.setTextColor(if (chosen) Color.parseColor("#FF6800") else Color.parseColor("#333333"))
            row.isSelected = chosen
        }
    }

    fun show() {
        val view = anchor ?: return
        markChosen()
        rows.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        showAsDropDown(view, 0, -(view.height + rows.measuredHeight))
    }
}
