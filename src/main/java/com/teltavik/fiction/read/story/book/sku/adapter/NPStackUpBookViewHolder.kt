/*
 * Holds a grid item's cover and title views, looked up once by id when the holder is built so
 * binding code can reuse them.
 */
package com.teltavik.fiction.read.story.book.sku.adapter

import com.teltavik.fiction.read.story.book.R
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView

class NPStackUpBookViewHolder(view:View):BaseViewHolder(view) {
    val cover = view.findViewById<NPRCornerImgView>(R.id.stackUpBookCover)
    val titleView = view.findViewById<TextView>(R.id.stackUpBookTitle)
}
