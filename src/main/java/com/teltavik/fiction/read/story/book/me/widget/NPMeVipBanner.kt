/*
 * Shows the VIP banner on the me screen and opens the VIP purchase screen when it is tapped. The
 * binding is inflated straight into this FrameLayout, and the click handler is set once at
 * construction. The host must call refreshBanner whenever login or VIP state may have changed,
 * because nothing in this class redraws the banner on its own.
 */
package com.teltavik.fiction.read.story.book.me.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import app.discover.adapter.LoginManager
import com.teltavik.fiction.read.story.book.nreader.service.PurchaseCoinService
import com.teltavik.fiction.read.story.book.vip.NPVipPurchaseActivity
import com.teltavik.fiction.read.story.book.databinding.NPMeVipBannerBinding
import com.teltavik.fiction.read.story.book.R

class NPMeVipBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = NPMeVipBannerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setClickListener()
    }
    fun setClickListener() {
        setOnClickListener {
            // Taps that come within 1000 ms of the previous one on this view are ignored, so a
            // double tap opens only one purchase screen and sends one tracking event.
            if(ClickUtils.isFastClick(1000,this)) return@setOnClickListener
            NPVipPurchaseActivity.launch(context,"me")
            PurchaseCoinService.trackVipClick("me")
        }
    }

    fun refreshBanner(){
        // A missing user and a user who is not a logged-in VIP both go to the non-VIP branch,
        // because the safe call then gives null or false, not true.
        if(LoginManager.getInstance().getUserInfo()?.isLoggedInVip() == true){
            binding.nonVipLayout.visibility = View.GONE
            binding.vipLayout.visibility = View.VISIBLE
            binding.vipText.text = LoginManager.getInstance().getVipInfo(false)?.getVipTitle()
            // For VIPs, the monthly check picks the background and which label shows. Exactly one
            // of the coin and monthly labels is visible in every branch.
            if(PurchaseCoinService.isMonthlyVip()){
                binding.bannerBg.setBackgroundResource(R.drawable.available_monthly_vip_banner)
                binding.coinLabel.visibility = View.GONE
                binding.monthlyLabel.visibility = View.VISIBLE
            }else{
                binding.bannerBg.setBackgroundResource(R.drawable.available_coin_vip_banner)
                binding.coinLabel.visibility = View.VISIBLE
                binding.monthlyLabel.visibility = View.GONE
            }
        }else{
            binding.nonVipLayout.visibility = View.VISIBLE
            binding.vipLayout.visibility = View.GONE
            binding.bannerBg.setBackgroundResource(R.drawable.available_coin_vip_banner)
            binding.coinLabel.visibility = View.VISIBLE
            binding.monthlyLabel.visibility = View.GONE
        }
    }
}
