package com.teltavik.fiction.read.story.book.taskcenter.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import res.IdRes

/**
 * Construction throws if the layout lacks either rule view.
 */
class NumRulesViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val label: TextView = itemView.findViewById(IdRes.tv_rule_label)
    val value: TextView = itemView.findViewById(IdRes.tv_rule_value)
}
