/*
 * Holds the numbered-rule list row's two text views, looked up by id once when the holder is
 * created, and returns them to whatever code binds the row's data.
 */
package com.teltavik.fiction.read.story.book.common.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teltavik.fiction.read.story.book.R

class NumRulesViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val numText: TextView = itemView.findViewById(R.id.tag)
    fun getRuleText(): TextView {
        return ruleText
    }
    fun getNumText(): TextView {
        return numText
    }
    private val ruleText: TextView = itemView.findViewById(R.id.item_text)
}
