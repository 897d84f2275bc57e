/*
 * Shows a horizontal row of reward redeem cards and hides itself when there are none. On its first
 * non-null call, setCards creates the RewardRedeemAdapter and configures the RecyclerView. On
 * every call it replaces the adapter's list and redraws it. Item clicks are passed on to whatever
 * handler setRedeemClickAction stored most recently.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.adapter.DensityUtils
import app.discover.adapter.ItemSpacingDecoration
import app.discover.adapter.RewardRedeemAdapter
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem

class NPRewardCardRedeemContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var redeemClickAction: ((NRCoinsFreeAdRedeem) -> Unit)? = null
    private var adapter: RewardRedeemAdapter? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.item_reward_card_redeem_container, this)
        this.setupRecyclerView()
        this.onCreated()
    }

    fun onCreated() {
    }

    fun setRedeemClickAction(handler: ((redeem: NRCoinsFreeAdRedeem) -> Unit)?) {
        this.redeemClickAction = handler
    }

    /**
     * Casts the list's layout params to LinearLayout.LayoutParams, which works only while the
     * RecyclerView's parent in the inflated layout is a LinearLayout, then clears the end margin.
     */
    fun setupRecyclerView() {
        val layoutPar =
            this.findViewById<RecyclerView?>(R.id.rcy_reward_cards)?.getLayoutParams() as LinearLayout.LayoutParams
        layoutPar.setMarginEnd((0).toInt())
        this.findViewById<RecyclerView?>(R.id.rcy_reward_cards)
            ?.setLayoutParams(layoutPar)
    }

    fun setCards(cards: MutableList<NRCoinsFreeAdRedeem>?) {
        // A null or empty list hides the container. A null list then returns without touching the
        // adapter, while an empty list is still passed on so that earlier cards are cleared.
        if (!cards.isNullOrEmpty()) {
            this.visibility = VISIBLE
        } else {
            this.visibility = GONE
        }
        if (cards == null) {
            return
        }
        if (this.adapter == null) {
            val context = getContext()
            this.adapter = RewardRedeemAdapter(context).also {
                // The forwarder reads redeemClickAction when a click happens, so a handler set
                // after the adapter exists still receives clicks, and a null handler drops them.
                class RedeemActionForwarder : (NRCoinsFreeAdRedeem) -> Unit {
                    override fun invoke(redeem: NRCoinsFreeAdRedeem) {
                        redeemClickAction?.invoke(redeem)
                    }
                }
                it.setOnItemClick(RedeemActionForwarder())
            }
            this.findViewById<RecyclerView?>(R.id.rcy_reward_cards)?.apply {
                val spaceStart = DensityUtils.dpToPx(context, 0.0f)
                val spaceEnd = DensityUtils.dpToPx(context, 8.0f)
                val spacingDecoration = ItemSpacingDecoration(spaceStart, spaceEnd)
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                // The guard keeps the 0dp start and 8dp end spacing from being added again when a
                // decoration is already present.
                if (itemDecorationCount == 0) {
                    addItemDecoration(spacingDecoration)
                }
                adapter = this@NPRewardCardRedeemContainer.adapter
            }
        }
        this.adapter?.setRedeemList(cards)
        this.adapter?.notifyDataSetChanged()
    }
}
