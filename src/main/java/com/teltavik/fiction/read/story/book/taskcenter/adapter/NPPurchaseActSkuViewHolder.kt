package com.teltavik.fiction.read.story.book.taskcenter.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView
import com.teltavik.fiction.read.story.book.reader.view.widget.NPRCoinsPurchaseView

/**
 * A coin package row of the purchase activity (item_offline_purchase): the package view and its
 * discount badge. Every view is nullable; callers null-check before binding.
 */
class NPPurchaseActSkuViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val purchaseView: NPRCoinsPurchaseView? = itemView.findViewById(R.id.view_offline_purchase_sku)
    val discountIcon: AppCompatImageView? = itemView.findViewById(R.id.iv_sale)
    val container: ConstraintLayout? = itemView.findViewById(R.id.lv_off_discount_bg)
    val priceView: DDinBoldTextView? = itemView.findViewById(R.id.tv_sku_discount_off)
}
