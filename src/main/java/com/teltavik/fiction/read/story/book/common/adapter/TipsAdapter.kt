package com.teltavik.fiction.read.story.book.common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.teltavik.fiction.read.story.book.R

/** The tips dialog's numbered list: each item is a tip's number and its text. */
class TipsAdapter : BaseQuickAdapter<Pair<Int, String>, NumRulesViewHolder>(R.layout.layout_tips_item) {

    override fun convert(holder: NumRulesViewHolder, item: Pair<Int, String>) {
        holder.getNumText().text = "${item.first}."
        holder.getRuleText().text = item.second
    }

    fun setItems(items: List<Pair<Int, String>>) {
        setList(items)
    }
}
