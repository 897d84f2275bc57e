/*
 * Holds the views of one wheel-activity task card. Each view is looked up once by id when the
 * holder is built.
 */
package com.teltavik.fiction.read.story.book.taskcenter.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teltavik.fiction.read.story.book.R

class NPWheelActTaskViewHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * The fields are non-null, so every id must exist in the inflated layout. Otherwise Kotlin's
     * null check throws NullPointerException while the holder is being constructed.
     */
    val container: LinearLayout = itemView.findViewById(R.id.lv_card)
    val title: TextView = itemView.findViewById(R.id.tv_title)
    val desc: TextView = itemView.findViewById(R.id.tv_task_desc)
    val reward: TextView = itemView.findViewById(R.id.tv_reward)
    val hint: TextView = itemView.findViewById(R.id.tv_subtitle)
    val progress: TextView = itemView.findViewById(R.id.tv_progress)
    val status: TextView = itemView.findViewById(R.id.tv_status)
    val tag: TextView = itemView.findViewById(R.id.tv_tag)
    val footer: TextView = itemView.findViewById(R.id.tv_footer)
}
