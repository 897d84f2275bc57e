/*
 * Keeps a small pool of AppLovin MAX native ads for reader pages and hands them out on demand,
 * reporting each request, fill, failure, show, click and paid revenue to the app's trackers,
 * Adjust and Firebase. bind creates the loader once an activity is known, and scheduleRequest then
 * starts loads, with a growing delay after failures. The loader's listener appends filled ads to
 * readyAds, and loadAd takes the oldest of them or reuses the last shown one from oldAds. Listener
 * callbacks are always posted to the main thread, and releaseOldAds and destroy free the ad
 * objects and their views.
 */
package app.discover.adapter

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.google.firebase.analytics.FirebaseAnalytics
import com.teltavik.fiction.read.story.book.nmerization.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PageNativeAdProcessor : MaxAdRevenueListener {
    /**
     * Stays -1 until bind is called and is used as the key in every log and report.
     */
    private var pageIndex: Int = -1
    private var bookId = -1
    private var chapterId = -1
    private var placement: String? = null
    /**
     * Set when a request goes out and cleared by a load result, by a 10-second timer, or by
     * releaseOldAds, so at most one request is normally in flight.
     */
    private var loading: Boolean = false
    private var adLoader: MaxNativeAdLoader? = null

    private var activity: FragmentActivity? = null
    private var listener: AdDisplayCallback? = null

    /**
     * Counts consecutive load failures and drives both the backoff delay and the cap of five
     * attempts.
     */
    private var retryCount = 0
    /**
     * Read from resources when the object is built, so AppContextHolder.appContext must already be
     * set before construction.
     */
    private var adUnitId: String = AppContextHolder.appContext.getString(
        R.string.applovin_max_reader_native_template_ad_unit
    )

    private var sourceType = -1
    private var layoutId = R.layout.np_custom_page_native_template
    private var nightLayoutId = R.layout.np_custom_page_native_template_night
    private val trackerLazy = lazy { NativeAdTracker() }

    /**
     * Filled ads not yet shown, in FIFO order; isPoolFull stops new requests once three are
     * waiting.
     */
    private val readyAds = ArrayList<Pair<MaxAd, MaxNativeAdView>>()
    /**
     * Ads already shown, kept so one can be shown again when readyAds is empty; showAd keeps at
     * most three.
     */
    private val oldAds = ArrayList<Pair<MaxAd, MaxNativeAdView>>()

    fun bind(
        pageIndex: Int,
        activity: FragmentActivity?,
        listener: AdDisplayCallback?
    ) {
        this.pageIndex = pageIndex
        // A null activity keeps the one from an earlier bind instead of clearing it.
        this.activity = activity ?: this.activity
        this.placement = "reader_insert_native"
        this.listener = listener
        if (activity != null) {
            this.activity = activity
            // The loader is built only once, so it stays tied to the first non-null activity
            // passed in.
            if (adLoader == null) {
                initLoader(activity)
            }
        }
    }

    fun setBookAndChapter(bookId: Int, chapterId: Int) {
        this.bookId = bookId
        this.chapterId = chapterId
    }

    fun scheduleRequest(isNightMode: Boolean) {
        if (isPoolFull()) return

        if (adLoader == null) return
        if (loading) return
        // After five failures in a row no more requests are made until a success, loadAd or
        // releaseOldAds resets the count.
        if (retryCount >= 5) return
        if (retryCount > 0) {
            // back off one second per failed attempt
            val delayMillis = retryCount * 1000L
            // The delayed request skips the checks above, so it fires even if the pool filled
            // during the wait; without an activity the request is sent at once, with no delay.
            activity?.let {
                it.lifecycleScope.launch(Dispatchers.Main) {
                    delay(delayMillis)
                    requestNativeAd(isNightMode)
                }
                return
            }
        }

        requestNativeAd(isNightMode)
    }

    private fun requestNativeAd(isNightMode: Boolean) {
        AppLogger.log(
            "N_READER_NATIVE_ADS_HANDLER",
            "try to request native ad $pageIndex, ad unit: $adUnitId, is night: $isNightMode"
        )
        AdReportTracker.INSTANCE.reportSspAdRequest(
            pageIndex, AdReportTracker.INSTANCE.buildRevenueParams(bookId, chapterId, -1.0, null, null, null, null), adUnitId
        )
        AdReportTracker.INSTANCE.reportRequestStart(pageIndex)
        trackerLazy.value.reportRequestStart(pageIndex, buildExtras())

        // Each request gets a freshly inflated view whose layout matches the night-mode flag.
        adLoader?.loadAd(createAdView(isNightMode))
        loading = true
        // This timer is not cancelled when a result arrives, so a lost callback cannot block
        // requests for good, but it can also clear the flag while a later request is in flight.
        activity?.let {
            it.lifecycleScope.launch(Dispatchers.Main) {
                delay(10 * 1000L)
                loading = false
            }
        }
    }

    private fun initLoader(activity: Activity) {
        adLoader = MaxNativeAdLoader(adUnitId, activity)
        // Paid-impression events from this loader go to onAdRevenuePaid below.
        adLoader?.setRevenueListener(this)
        adLoader?.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(
                maxNativeAdView: MaxNativeAdView?,
                maxAd: MaxAd
            ) {
                //加载成功
                retryCount = 0
                AppLogger.log(
                    "N_READER_NATIVE_ADS_HANDLER",
                    "max native ad $pageIndex, ad unit: $adUnitId,  load success, plat: ${maxAd.networkName}, m: ${
                        formatRevenue(
                            maxAd
                        )
                    }"
                )
                trackerLazy.value.reportRequestEnd(pageIndex, true, buildExtras())
                trackerLazy.value.reportAdLoad(
                    true, "", pageIndex, adUnitId, maxAd.networkName,
                    maxAd.networkPlacement
                )
                AdReportTracker.INSTANCE.reportSspAdFill(
                    pageIndex,
                    AdReportTracker.INSTANCE.buildRevenueParams(
                        bookId, chapterId, maxAd.revenue,
                        maxAd.networkName, maxAd.networkPlacement,
                        null, maxAd.waterfall?.name
                    ),
                    adUnitId
                )
                // An ad that arrives without a view is not pooled, but the listener is still told
                // to show.
                maxNativeAdView?.let {
                    readyAds.add(Pair(maxAd, it))
                }
                loading = false
                // The SDK may call back off the main thread, so the listener call is posted to the
                // main looper in that case and made directly otherwise.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Handler(Looper.getMainLooper()).post {
                        listener?.show(pageIndex.toString(), null)
                    }
                } else {
                    listener?.show(pageIndex.toString(), null)
                }
            }

            override fun onNativeAdLoadFailed(
                unitId: String,
                maxError: MaxError
            ) {
                AppLogger.log(
                    "N_READER_NATIVE_ADS_HANDLER",
                    "max native ad $pageIndex, ad unit: $adUnitId, load failed, error code: ${maxError.code}"
                )
                trackerLazy.value.reportRequestEnd(pageIndex, false, buildExtras())
                trackerLazy.value.reportAdLoad(
                    false,
                    maxError.message,
                    pageIndex,
                    adUnitId,
                    null,
                    null
                )
                AdReportTracker.INSTANCE.reportAdLoadFailed(
                    pageIndex,
                    AdReportTracker.INSTANCE.generateTag(pageIndex.toString()), maxError.code,
                    maxError.message
                )
                AdReportTracker.INSTANCE.reportRequestEnd(pageIndex, false)
                // The next scheduleRequest waits retryCount seconds, for example 3000 ms after the
                // third failure in a row.
                retryCount++
                loading = false
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Handler(Looper.getMainLooper()).post {
                        listener?.load(pageIndex.toString())
                    }
                } else {
                    listener?.load(pageIndex.toString())
                }
            }

            override fun onNativeAdClicked(maxAd: MaxAd) {
                AppLogger.log(
                    "N_READER_NATIVE_ADS_HANDLER",
                    "max native ad $pageIndex clicked, plat: ${maxAd.networkName}, m: ${formatRevenue(maxAd)}"
                )
                // The click is reported to both trackers, then the listener's onFailed is called
                // on the main thread.
                trackerLazy.value.reportAdClick(pageIndex, buildExtras())
                AdReportTracker.INSTANCE.reportSspAdClick(
                    pageIndex,
                    AdReportTracker.INSTANCE.buildRevenueParams(
                        bookId,
                        chapterId,
                        maxAd.revenue,
                        maxAd.networkName,
                        maxAd.networkPlacement,
                        placement,
                        maxAd.waterfall?.name
                    ),
                    adUnitId
                )
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Handler(Looper.getMainLooper()).post {
                        listener?.onFailed(pageIndex.toString())
                    }
                } else {
                    listener?.onFailed(pageIndex.toString())
                }
            }
        })
    }

    fun loadAd(
        bookId: Int,
        chapterId: Int,
        sourceType: Int,
        callback: ((Pair<MaxAd, MaxNativeAdView>?) -> Unit)?
    ) {
        trackerLazy.value.setPosition(bookId, chapterId, sourceType)
        this.bookId = bookId
        this.chapterId = chapterId
        this.sourceType = sourceType
        // A new book or chapter position restarts the backoff and the five-attempt budget.
        this.retryCount = 0
        AdReportTracker.INSTANCE.reportAdFeaturePv(this.pageIndex, null, null)
        // When offline the callback gets null and the listener is not called.
        if (!DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.appContext)) {
            callback?.invoke(null)
        } else {
            AppLogger.log("N_READER_NATIVE_ADS_HANDLER", "try to load native ad $pageIndex, ad unit: $adUnitId")
            showAd(sourceType, callback)
        }
    }

    private fun showAd(index: Int, callback: ((Pair<MaxAd, MaxNativeAdView>?) -> Unit)?) {
        val result = pollAd()
        // Fails only when pollAd found no ad in either list.
        if (result.second != null && result.second?.second != null) {
            val adView = result.second
            callback?.invoke(adView)
            // Before an ad is kept, the oldest kept one is destroyed and its view recycled, so
            // oldAds never grows past three; this runs even when the shown ad was reused.
            if (oldAds.size >= 3) {
                val last = oldAds.removeAt(0)
                adLoader?.destroy(last.first)
                last.second.recycle()
            }
            // Reused ads are already in oldAds, so only freshly taken ones are appended, which
            // avoids duplicates.
            if (result.first) {
                oldAds.add(adView!!)
            }
            val ad = adView?.first
            AppLogger.log(
                "N_READER_NATIVE_ADS_HANDLER",
                "max native ad $pageIndex, ad unit: $adUnitId,  show, plat: ${ad?.networkName}"
            )
            AdReportTracker.INSTANCE.reportSspAdShow(
                this.pageIndex,
                AdReportTracker.INSTANCE.buildRevenueParams(
                    this.bookId,
                    this.chapterId,
                    ad?.revenue ?: 0.0,
                    ad?.networkName,
                    ad?.networkPlacement,
                    placement,
                    ad?.waterfall?.name
                ),
                adUnitId
            )
            trackerLazy.value.reportAdImpression(pageIndex, true, buildExtras())
            // A successful show is forwarded to the listener's onRewarded, on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler(Looper.getMainLooper()).post {
                    listener?.onRewarded(pageIndex.toString(), null)
                }
            } else {
                listener?.onRewarded(pageIndex.toString(), null)
            }
        } else {
            callback?.invoke(null)
            AppLogger.log("NP_NATIVE_AD_TAG", "native ad: $pageIndex show failed")
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler(Looper.getMainLooper()).post {
                    listener?.load(pageIndex.toString())
                }
            } else {
                // The empty-pool path asks the listener to load, the same call used after a failed
                // load.
                listener?.load(pageIndex.toString())
            }
        }
    }

    /**
     * Returns whether the ad was newly taken, plus the ad: readyAds [A, B] gives (true, A) and
     * leaves [B]; an empty readyAds with oldAds [C, D] gives (false, D) and leaves oldAds as it
     * was; both empty gives (true, null).
     */
    private fun pollAd(): Pair<Boolean, Pair<MaxAd, MaxNativeAdView>?> {
        var ad: Pair<MaxAd, MaxNativeAdView>? = null
        var isNew = true
        if (readyAds.isNotEmpty()) {
            ad = readyAds[0]
            readyAds.removeAt(0)
        } else if (oldAds.isNotEmpty()) {
            ad = oldAds.last()
            isNew = false
        }
        return Pair(isNew, ad)
    }

    private fun isPoolFull(): Boolean {
        return readyAds.size >= 3
    }

    /**
     * A null ad formats as zero revenue.
     */
    private fun formatRevenue(ad: MaxAd?): String {
        return UrlUtils.formatNumber(ad?.revenue ?: 0.0)
    }

    /**
     * A new map on every call, tagging tracker events with the mediation source.
     */
    private fun buildExtras(): Map<String, Any> {
        val extras = HashMap<String, Any>()
        extras["merization"] = "applovin_max"
        return extras
    }

    private fun createAdView(isNightMode: Boolean): MaxNativeAdView {
        val resId = if (isNightMode) nightLayoutId else layoutId
        // Binds the ids of the chosen layout to the ad's title, body, icon, media, options and
        // call-to-action slots.
        val binder = MaxNativeAdViewBinder.Builder(resId)
            .setTitleTextViewId(R.id.title_text)
            .setBodyTextViewId(R.id.body_text)
            .setIconImageViewId(R.id.icon_image)
            .setMediaContentViewGroupId(R.id.media_container)
            .setOptionsContentViewGroupId(R.id.ad_options)
            .setCallToActionButtonId(R.id.cta_button)
            .build()

        return MaxNativeAdView(binder, activity)
    }

    /**
     * Runs once per paid impression from the loader, forwards the ad's revenue as USD, and leaves
     * the pool untouched.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        //Trigger an impression event on Adjust
        val adRevenue = AdjustAdRevenue("applovin_max_sdk")
        adRevenue.setRevenue(ad.revenue, "USD")
        adRevenue.setAdRevenueNetwork(ad.networkName)
        adRevenue.setAdRevenueUnit(ad.adUnitId)
        adRevenue.setAdRevenuePlacement(ad.placement)
        Adjust.trackAdRevenue(adRevenue)

        //Trigger an impression event on Firebase Analytics
        val firebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.appContext)
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.AD_PLATFORM, "applovin")
        params.putString(FirebaseAnalytics.Param.AD_SOURCE, ad.networkName)
        params.putString(FirebaseAnalytics.Param.AD_FORMAT, ad.format.label)
        params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, ad.adUnitId)
        params.putDouble(FirebaseAnalytics.Param.VALUE, ad.revenue)
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, params)
    }

    fun releaseOldAds() {
        if (oldAds.isNotEmpty()) {
            // Keeps only the most recently shown ad, so pollAd still has one to reuse; with three
            // kept, the first two are destroyed and one remains.
            val size = oldAds.size - 1
            if (size > 0) {
                for (i in 0..<size) {
                    val last = oldAds.removeAt(0)
                    adLoader?.destroy(last.first)
                    last.second.recycle()
                }
            }
        }
        // Also clears the request flag and backoff so the next scheduleRequest is sent at once.
        loading = false
        retryCount = 0
    }

    fun destroy() {
        // The listener is cleared first so no callback reaches the page while ads are being freed.
        listener = null
        // A failure while freeing one ad is caught, so the lists are still cleared and the loader
        // still destroyed.
        try {
            if (readyAds.isNotEmpty()) {
                for (it in readyAds) {

                    it.second.recycle()
                    adLoader?.destroy(it.first)

                }
            }
            if (oldAds.isNotEmpty()) {
                for (it in oldAds) {
                    it.second.recycle()
                    adLoader?.destroy(it.first)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        readyAds.clear()
        oldAds.clear()

        // With the loader gone, scheduleRequest does nothing until bind with an activity creates a
        // new loader.
        adLoader?.setNativeAdListener(null)
        adLoader?.destroy()
        adLoader = null
        activity = null
    }
}
