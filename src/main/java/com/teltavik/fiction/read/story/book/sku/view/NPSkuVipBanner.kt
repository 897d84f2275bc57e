/*
 * Banner that inflates its own binding and, at creation and on each refreshCoins call, writes the
 * coin amount of the first entry from RCoinManager.get().refreshSkuDiscounts() into tvCoins
 * through the skuVipBannerCoins string.
 */
package com.teltavik.fiction.read.story.book.sku.view

import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.discover.adapter.RCoinManager
import com.teltavik.fiction.read.story.book.databinding.SkuVipBannerBinding

class NPSkuVipBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = SkuVipBannerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        refreshCoins()
    }

    fun refreshCoins() {
        // When the list is null or empty, the text keeps whatever the layout set, and the whole
        // update is skipped.
        val coin = RCoinManager.get().refreshSkuDiscounts()?.firstOrNull()
        if (coin != null) {
            coin.getSkuId()
            binding.tvCoins.text = AppContext.getContext().getString(R.string.skuVipBannerCoins, coin.getRcoinsAmount())
        }
    }
}
