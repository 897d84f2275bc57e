/*
 * Shows a native ad, or a placeholder when there is none, on a reader page, with a countdown that
 * hides the swipe hint until it reaches zero. showNativeAd moves the ad view into the container.
 * On a page's first impression outside "view_bind", it picks a length from FeatureFlags by whether
 * the page is a freeze ad, then runs a per-second flow tied to the activity or posts one delayed
 * callback. stayTime is shared with analytics through showNativeAd and trackClick. clearAd cancels
 * the countdown and empties the container.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.ad.nativead

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.nreader.R
import app.discover.adapter.Analytics
import app.discover.adapter.FeatureFlags
import app.discover.adapter.LifecycleBinder
import app.discover.adapter.ReaderPageItem
import app.discover.adapter.findFragmentActivity
import app.discover.adapter.postDelayedOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NReaderPageNativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Together with countdownItem, this identifies the running countdown and its page;
     * showNativeAd compares the item by reference.
     */
    private var countdownJob: Job? = null
    private var countdownItem: ReaderPageItem? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_reader_page_native_ads, this)
    }

    /**
     * Countdown length in milliseconds, reported by both tracking calls; it is set only on a
     * page's first impression.
     */
    private var stayTime = 0L

    /**
     * Only the placeholder background and countdown text are recoloured; the ad view itself is
     * left as it is.
     */
    fun setNightMode(isNight: Boolean) {
        if (isNight) {
            this.findViewById<FrameLayout?>(R.id.view_native_ad_place_holder)
                ?.setBackgroundColor(Color.parseColor("#333333"))
            this.findViewById<LatoRegularTextView?>(R.id.tv_countdown)
                ?.setTextColor(Color.parseColor("#F4BC5D"))
        } else {
            this.findViewById<FrameLayout?>(R.id.view_native_ad_place_holder)
                ?.setBackgroundColor(Color.parseColor("#E5E5E5"))
            this.findViewById<LatoRegularTextView?>(R.id.tv_countdown)
                ?.setTextColor(Color.parseColor("#F2B345"))
        }
    }

    fun showNativeAd(
        adBean: Pair<out MaxAd, out MaxNativeAdView>?,
        pageItem: ReaderPageItem,
        source: String,
        countdownCallBack: ((Long) -> Unit)?
    ) {
        // A call for another page cancels the previous countdown so an older one cannot keep
        // updating this view; a running countdown for the same page is kept.
        // Otherwise it also zeroes stayTime, so a rebind or repeat show reports a stay of 0.
        if (countdownJob?.isActive != true || countdownItem !== pageItem) {
            countdownJob?.cancel()
            countdownJob = null
            stayTime = 0L
        }
        if (adBean == null) {
            //没有广告显示place holder
            findViewById<FrameLayout?>(R.id.view_native_ad_place_holder)?.visibility = View.VISIBLE
            findViewById<FrameLayout?>(R.id.view_native_ad_container)?.visibility = View.GONE
            showCountdown(0)
        } else {
            //有广告显示广告view
            findViewById<FrameLayout?>(R.id.view_native_ad_place_holder)?.visibility = View.GONE
            findViewById<FrameLayout?>(R.id.view_native_ad_container)?.visibility = View.VISIBLE
            findViewById<FrameLayout?>(R.id.view_native_ad_container)?.removeAllViews()
            (adBean.second.parent as? ViewGroup)?.removeView(adBean.second)
            findViewById<FrameLayout?>(R.id.view_native_ad_container)?.addView(adBean.second)
            // Because hasImp is set here, the countdown starts at most once per page, and
            // "view_bind" calls only reattach the view.
            if (!pageItem.hasImp() && source != "view_bind") {
                //首次显示曝光
                pageItem.setHasImp(true)
                stayTime = if (pageItem.isFreezeAd) {
                    FeatureFlags.freezeAdCountdown
                } else {
                    FeatureFlags.normalAdCountdown
                }
                // Whole seconds use integer division: 5000 gives 5 and the flow emits 5,4,3,2,1,0
                // a second apart, while 2500 gives 2.
                if (stayTime >= 1000L) {
                    // With no fragment activity found, no countdown starts and neither the view
                    // nor the callback is updated.
                    findFragmentActivity()?.let {
                        val second = (stayTime / 1000).toInt()
                        countdownItem = pageItem
                        countdownJob = flow {
                            for (i in second downTo 0) {
                                emit(i)
                                delay(1000L)
                            }
                        }.flowOn(Dispatchers.Default)
                            .catch {
                                showCountdown(0)
                                countdownCallBack?.invoke(0)
                            }
                            .onEach {
                                showCountdown(it)
                                countdownCallBack?.invoke(it.toLong())
                            }
                            .flowOn(Dispatchers.Main)
                            .launchIn(LifecycleBinder(it, Lifecycle.Event.ON_DESTROY))
                    }
                } else {
                    // Under one second, the callback first gets stayTime in milliseconds (for
                    // example 500), unlike the seconds the flow passes, and then gets 0 after that
                    // delay.
                    showCountdown(0)
                    countdownCallBack?.invoke(stayTime)
                    postDelayedOnLifecycle(stayTime) {
                        countdownCallBack?.invoke(0)
                    }
                }
            }
        }
        // This fires on every non-bind call, including repeat shows of a page, where stay is 0
        // unless that page's countdown is still running.
        if (source != "view_bind") {
            //滑动流程曝光
            Analytics.track(
                "reader_swipe_ad_page_show",
                mapOf(
                    "status" to if (adBean == null) {
                        "no_ad"
                    } else {
                        "with_ad"
                    },
                    "stay" to stayTime
                )
            )
        }
    }

    /**
     * Reports whatever stayTime was last set by showNativeAd.
     */
    fun trackClick() {
        //滑动流程点击
        Analytics.track(
            "reader_swipe_ad_page_click",
            mapOf(
                "status" to "with_ad",
                "stay" to stayTime
            )
        )
    }

    /**
     * Any value of zero or below shows the swipe hint instead of the number.
     */
    private fun showCountdown(second: Int) {
        if (second <= 0) {
            findViewById<View?>(R.id.ll_swipe_left_read)?.visibility = View.VISIBLE
            findViewById<LinearLayout?>(R.id.ll_countdown)?.visibility = View.GONE
        } else {
            findViewById<View?>(R.id.ll_swipe_left_read)?.visibility = View.GONE
            findViewById<LinearLayout?>(R.id.ll_countdown)?.visibility = View.VISIBLE
            findViewById<LatoRegularTextView?>(R.id.tv_countdown)?.text = "$second"
        }
    }

    /**
     * countdownItem, stayTime and visibilities are left as they are; because countdownJob is null,
     * the next showNativeAd call resets stayTime.
     */
    fun clearAd() {
        countdownJob?.cancel()
        countdownJob = null
        findViewById<FrameLayout?>(R.id.view_native_ad_container)?.removeAllViews()
    }
}
