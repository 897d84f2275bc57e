/*
 * Holds the views of one holiday-activity SKU list item. Each view is looked up once by id when
 * the holder is built, so binding code can reuse them.
 */
package com.teltavik.fiction.read.story.book.taskcenter.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teltavik.fiction.read.story.book.R

class NPHolidayActSkuViewHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * Every field is nullable, so a layout that lacks one of these ids gives null here. Binding
     * code must use safe calls.
     */
    val title: TextView? = itemView.findViewById(R.id.tv_title)
    val description: TextView? = itemView.findViewById(R.id.tv_desc)
    val icon: ImageView? = itemView.findViewById(R.id.iv_coin)
    val price: TextView? = itemView.findViewById(R.id.tv_price)
    val subtitle: TextView? = itemView.findViewById(R.id.tv_subtitle)
    val badge: TextView? = itemView.findViewById(R.id.tv_badge)
    val container: LinearLayout? = itemView.findViewById(R.id.ll_sku)

}
