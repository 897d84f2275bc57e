package com.teltavik.fiction.read.story.book.taskcenter.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.teltavik.fiction.read.story.book.R

/** A numbered list of rules: each item is the rule's number and its text. */
class RulesAdapter : BaseQuickAdapter<Pair<Int, String?>, NumRulesViewHolder>(R.layout.layout_rule_item) {

    override fun convert(holder: NumRulesViewHolder, item: Pair<Int, String?>) {
        holder.label.text = "${item.first}."
        holder.value.text = item.second ?: ""
    }
}
