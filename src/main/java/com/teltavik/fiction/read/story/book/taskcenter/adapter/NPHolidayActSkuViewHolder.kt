package com.teltavik.fiction.read.story.book.taskcenter.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import res.IdRes

/**
 * Every view is nullable, so this holder also fits layouts lacking some of these ids; callers must
 * null-check each view before binding.
 */
class NPHolidayActSkuViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val title: TextView? = itemView.findViewById(IdRes.tv_title)
    val description: TextView? = itemView.findViewById(IdRes.tv_desc)
    val icon: ImageView? = itemView.findViewById(IdRes.iv_coin)
    val price: TextView? = itemView.findViewById(IdRes.tv_price)
    val subtitle: TextView? = itemView.findViewById(IdRes.tv_subtitle)
    val badge: TextView? = itemView.findViewById(IdRes.tv_badge)
    val container: LinearLayout? = itemView.findViewById(IdRes.ll_sku)

}
