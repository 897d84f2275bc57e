/*
 * Holds the label and value text views of one rules row, looked up once when the holder is
 * created.
 */
package com.teltavik.fiction.read.story.book.taskcenter.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teltavik.fiction.read.story.book.R

class NumRulesViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val label: TextView = itemView.findViewById(R.id.tv_rule_label)
    val value: TextView = itemView.findViewById(R.id.tv_rule_value)
}
