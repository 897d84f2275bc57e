/*
 * Runs a discount offer screen for Rcoin packages: it loads the offer through
 * RewardCouponPresenter, fills a rules list and a SKU list, starts a countdown and sends the
 * chosen SKU to Google Play billing. Load results come back through showNetworkError and
 * onDiscountLoaded, which switch between the error view and the content view. onDiscountLoaded
 * stores the SKU list and picks a SKU from the read-book count. That choice, selectedSku, is
 * shared state read by the tracking calls, discountSourceName and the purchase path. The purchase
 * button leads, sometimes through a confirm dialog, to startGooglePurchase, which builds
 * PurchaseHelper on demand; its success callback hands the purchase to the PurchasePresenter from
 * createPresenter, and onPurchaseResult applies an outcome.
 */
package com.teltavik.fiction.read.story.book.reader.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.adapter.AppEvent
import app.discover.adapter.AppEventBus
import app.discover.adapter.BaseApplication
import app.discover.adapter.BaseMvpActivity
import app.discover.adapter.BasePresenter
import app.discover.adapter.BillingManager
import app.discover.adapter.CountDownFormatter
import app.discover.adapter.DiscountRuleAdapter
import app.discover.adapter.DiscountSkuAdapter
import app.discover.adapter.DiscountStateManager
import app.discover.adapter.HomeRouter
import app.discover.adapter.LifecycleEventScope
import app.discover.adapter.AppLogger
import app.discover.adapter.NetworkUtil
import app.discover.adapter.OrderResponse
import app.discover.adapter.PageTrack
import app.discover.adapter.PurchaseContract
import app.discover.adapter.PurchaseError
import app.discover.adapter.PurchaseHelper
import app.discover.adapter.PurchasePresenter
import app.discover.adapter.PurchaseSkuManager
import app.discover.adapter.PurchaseTracker
import app.discover.adapter.ReadRecordManager
import app.discover.adapter.RewardCouponContract
import app.discover.adapter.RewardCouponPresenter
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper as ToastHelper
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseDiscountResponse
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins
import com.teltavik.fiction.read.story.book.reader.view.widget.NPPurchaseCouponBDialog
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl.NPRePurchaseSuccessDialog
import app.discover.adapter.HomeTabPage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * Implements both view contracts: RewardCouponContract.View for loading the offer and
 * PurchaseContract.View for purchase results, with a separate presenter behind each.
 */
class NpRewardCouponActivity : BaseMvpActivity(), RewardCouponContract.View, PurchaseContract.View {

    companion object {
        /**
         * Adds FLAG_ACTIVITY_NEW_TASK so the caller may pass any Context, including an application
         * context, which Android requires when starting an activity outside an existing task.
         */
        fun launch(context: Context) {
            val intent = Intent(context, NpRewardCouponActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * The highlighted SKU; it is set only by selectSku and stays as it was when applySkuCounts
     * matches no branch.
     */
    private var selectedSku: NPPurchaseSkuRCoins? = null
    /**
     * Loads the discount offer; it is kept apart from the presenter returned by createPresenter,
     * which handles purchase verification.
     */
    private val presenter = RewardCouponPresenter(this)
    /**
     * Created on the first purchase attempt by setupPurchaseHelper, then reused for the life of
     * the activity.
     */
    private var purchaseHelper: PurchaseHelper? = null

    private val hintAdapter by lazy { DiscountRuleAdapter(this) }
    private val skuAdapter by lazy { DiscountSkuAdapter(this) }
    private val discountModel by lazy { CountDownFormatter() }
    /**
     * Sent as the scene of every tracking event and handed to PurchaseHelper when it is built.
     */
    private var pageSource: String = "read_rcoin_discount_new"

    /**
     * Last SKU list from onDiscountLoaded; it is null until the first successful load, which makes
     * isLastSkuUnlocked return false.
     */
    private var skuList: List<NPPurchaseSkuRCoins>? = null

    /**
     * The base class's MVP presenter is a PurchasePresenter; reportPurchase casts
     * getMvpPresenter() back to that type, so this must keep returning one.
     */
    override fun createPresenter(): BasePresenter {
        return newPresenter()
    }

    protected fun newPresenter(): PurchasePresenter {
        return PurchasePresenter()
    }

    override fun showToolbar(): Boolean = true

    override fun useDefaultStatusBar(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_reward_coupon

    @PageTrack(pageName = "np_reward_coupon")
    override fun initView() {
        // Makes the status bar transparent with dark icons and lets content draw beneath it, which
        // goes with useDefaultStatusBar returning false.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(true).init()

        initSkuList()
        initHintList()
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_material_back_white)
    }

    /**
     * Job of the running countdown flow, assigned by startCountDown.
     */
    private var countDownJob : Job? = null

    private fun initSkuList() {
        val rcySku = findViewById<RecyclerView>(R.id.rcy_sku)
        setupRecycler(rcySku)
        findViewById<RecyclerView>(R.id.rcy_sku)?.adapter = skuAdapter
    }

    private fun initHintList() {
        val rcyHint = findViewById<RecyclerView>(R.id.rcy_hint)
        setupRecycler(rcyHint)
        findViewById<RecyclerView>(R.id.rcy_hint)?.adapter = hintAdapter
    }

    /**
     * Every step is null-safe, so a layout without the list does not crash; each list gets a
     * vertical LinearLayoutManager and no nested scrolling.
     */
    private fun setupRecycler(view: RecyclerView?) {
        view?.setHasFixedSize(false)
        view?.isNestedScrollingEnabled = false
        view?.layoutManager = LinearLayoutManager(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        loadData(true)
    }

    override fun bindViews() {
        findViewById<LatoBoldTextView>(R.id.btn_cancel)?.setOnClickListener {
            openReadMore()
        }

        findViewById<LatoBoldTextView>(R.id.btn_purchase)?.setOnClickListener {
            onPurchaseClick()
        }

        findViewById<LatoRegularTextView>(R.id.tv_try_again)?.setOnClickListener {
            loadData(true)
        }
    }

    /**
     * Both the first load and the try-again button pass true. Without a network it only reveals
     * the error view and returns, so no request is made and no loading view appears; otherwise the
     * result arrives later through showNetworkError or onDiscountLoaded.
     */
    private fun loadData(showLoading: Boolean) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            findViewById<View>(R.id.view_network_error)?.visibility = View.VISIBLE
            return
        }

        if (showLoading) {
            findViewById<NFullLoadingView>(R.id.view_reviews_loading)?.showLoading()
        }

        presenter.loadDiscountInfo()
    }

    override fun showNetworkError() {
        findViewById<NFullLoadingView>(R.id.view_reviews_loading)?.hideLoading()
        findViewById<View>(R.id.view_network_error)?.visibility = View.VISIBLE
    }

    /**
     * Hides the loading and error views before showing content, so after a retry the error view is
     * cleared here rather than in loadData.
     */
    override fun onDiscountLoaded(result: NPPurchaseDiscountResponse) {
        findViewById<NFullLoadingView>(R.id.view_reviews_loading)?.hideLoading()
        findViewById<View>(R.id.view_network_error)?.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.view_content)?.visibility = View.VISIBLE

        findViewById<DDinBoldTextView>(R.id.txt_reward_rcoins)?.text =
            "${result.discountAmount} Rcoins"

        val pageRules = result.pageRuleList
        hintAdapter.setData(pageRules)
        hintAdapter.notifyDataSetChanged()

        // Stored in the field before applySkuCounts, which reads the field rather than taking a
        // parameter.
        skuList = result.skuList
        applySkuCounts()

        // The countdown starts only when the response carries a countdown config; otherwise the
        // timer text stays as the layout sets it.
        val countDownConf = result.purchaseCountDownTime
        if (countDownConf != null) {
            startCountDown(countDownConf.purchaseDiscountTime)
        }
    }

    // Selects the SKU matching the number of books read; the ones before it stay unlocked but unselected.
    private fun applySkuCounts() {
        // Indexes are written first so discountSourceName can turn the selected SKU's position
        // into a label.
        val skuList = skuList ?: return
        for ((i, sku) in skuList.withIndex()) {
            sku.index = i
        }
        // The read-book count alone decides which branch below runs; the log records it.
        val bookCount = ReadRecordManager.getInstance().getReadBookCount()
        AppLogger.d("can_trigger_discount_solution", "bookCount=$bookCount")
        // Worked cases: bookCount 2 with three SKUs resets index 0 and selects index 1; bookCount
        // 5 with four or more SKUs resets indexes 0 to 2 and selects index 3; bookCount 0, or
        // bookCount 4 with only three SKUs, matches nothing, so no SKU is selected. SKUs after the
        // chosen one keep the flags the response gave them.
        if (skuList.isNotEmpty() && bookCount == 1) {
            selectSku(skuList[0])
        } else if (skuList.size >= 2 && bookCount == 2) {
            resetSku(skuList[0])
            selectSku(skuList[1])
        } else if (skuList.size >= 3 && bookCount == 3) {
            resetSku(skuList[0])
            resetSku(skuList[1])
            selectSku(skuList[2])
        } else if (skuList.size > 3 && bookCount > 3) {
            resetSku(skuList[0])
            resetSku(skuList[1])
            resetSku(skuList[2])
            selectSku(skuList[3])
        }
        // The adapter is refreshed after the flags change so it draws the new selection.
        skuAdapter.setData(skuList)
        skuAdapter.notifyDataSetChanged()
    }

    // Counts down once per second until the activity is destroyed.
    private fun startCountDown(totalSecond: Int) {
        // The scope is tied to ON_DESTROY, so an activity destroyed before the end cancels the
        // flow and the stored countdown is kept; only a countdown that reaches 0 clears it.
        val lifecycleScope = LifecycleEventScope(this, Lifecycle.Event.ON_DESTROY)
        countDownJob = flow {
            // Emits totalSecond down to 0 inclusive with a one-second delay after each value, so 3
            // gives 3, 2, 1, 0 over about four seconds; a negative total gives an empty range, so
            // the flow completes at once and clears the stored countdown.
            for (second in totalSecond downTo 0) {
                emit(second)
                delay(1000L)
            }
        }
            .flowOn(Dispatchers.Default)
            .onCompletion { cause ->
                // Clears the stored countdown unless the flow was cancelled.
                if (cause !is CancellationException) {
                    DiscountStateManager.getInstance().setCountDownTime(null)
                }
            }
            .onEach { second ->
                val timeFormat = discountModel.format(second)
                findViewById<DDinBoldTextView>(R.id.txt_coupon_timer)?.text = timeFormat
            }
            .flowOn(Dispatchers.Main)
            .launchIn(lifecycleScope)
    }

    /**
     * Leaves a SKU unlocked but unselected; used for the SKUs before the chosen one.
     */
    private fun resetSku(sku: NPPurchaseSkuRCoins) {
        sku.isSelected = false
        sku.isUnlocked = true
    }

    /**
     * Each call records a show event for the new selection, so a reload that selects again logs
     * another one.
     */
    private fun selectSku(sku: NPPurchaseSkuRCoins) {
        sku.isSelected = true
        sku.isUnlocked = true
        selectedSku = sku

        PurchaseTracker.track(
            type = "show",
            scene = pageSource,
            skuId = selectedSku?.skuId,
            purchaseSource = "",
            position = 0,
            subPosition = 0,
            pageSource = discountSourceName(),
            discountBooksCount = selectedSku?.discountBookCount ?: 0,
            discountId = selectedSku?.discountId ?: 0,
        )
    }

    /**
     * Logs the read-more event, opens the home screen on the tab from HomeTabPage, then finishes
     * so Back does not return to this offer.
     */
    private fun openReadMore() {
        PurchaseTracker.track(
            type = "read_more",
            scene = pageSource,
            skuId = selectedSku?.skuId,
            purchaseSource = "",
            position = 0,
            subPosition = 0,
            pageSource = discountSourceName(),
            discountBooksCount = selectedSku?.discountBookCount ?: 0,
            discountId = selectedSku?.discountId ?: 0,
        )

        val bundle = Bundle().apply {
            putInt("HOME_TAB_INDEX", HomeTabPage.tabIndex())
        }
        HomeRouter.openHome(this, bundle)
        finish()
    }

    /**
     * If the last SKU is already unlocked the purchase starts at once; otherwise a confirmation
     * dialog comes first, and choosing cancel there is only tracked. For example, three SKUs and
     * three books read select and unlock index 2, the last one, so no dialog appears.
     */
    private fun onPurchaseClick() {
        val isLockLast = isLastSkuUnlocked()
        if (isLockLast) {
            confirmPurchase()
        } else {
            PurchaseTracker.track(
                type = "click_purchase_topopup",
                scene = pageSource,
                skuId = selectedSku?.skuId,
                purchaseSource = "",
                position = 0,
                subPosition = 0,
                pageSource = discountSourceName(),
                discountBooksCount = selectedSku?.discountBookCount ?: 0,
                discountId = selectedSku?.discountId ?: 0,
            )

            val dialog = NPPurchaseCouponBDialog.newInstance { confirmed ->
                if (confirmed) {
                    confirmPurchase()
                } else {
                    PurchaseTracker.track(
                        type = "click_purchase_popup_cancel",
                        scene = pageSource,
                        skuId = selectedSku?.skuId,
                        purchaseSource = "",
                        position = 0,
                        subPosition = 0,
                        pageSource = discountSourceName(),
                        discountBooksCount = selectedSku?.discountBookCount ?: 0,
                        discountId = selectedSku?.discountId ?: 0,
                    )
                }
            }
            dialog.show(supportFragmentManager, "NPPurchaseCouponBDialog")
        }
    }

    /**
     * Logs the click, then starts billing for selectedSku with position and subPosition both 0.
     */
    private fun confirmPurchase() {
        PurchaseTracker.track(
            type = "click",
            scene = pageSource,
            skuId = selectedSku?.skuId,
            purchaseSource = "",
            position = 0,
            subPosition = 0,
            pageSource = discountSourceName(),
            discountBooksCount = selectedSku?.discountBookCount ?: 0,
            discountId = selectedSku?.discountId ?: 0,
        )
        startGooglePurchase(selectedSku, 0, 0)
    }

    /**
     * Returns false for a missing or empty list, which sends onPurchaseClick down the dialog path.
     */
    private fun isLastSkuUnlocked(): Boolean {
        val skuList = skuList ?: return false
        if (skuList.isEmpty()) return false
        val index = skuList.size - 1
        return skuList[index].isUnlocked
    }

    override fun onPurchaseResult(isSuccess: Boolean, sku: NPPurchaseSkuRCoins, transactionId: String?, purchaseData: String?, orderResponse: OrderResponse?, purchaseSource: String?) {
        if (isSuccess) {
            // The success dialog appears only when rewardCoins is above zero; a null giftCoins is
            // passed as 0.
            if (sku.rewardCoins != null && sku.rewardCoins!! > 0) {
                val dialog = NPRePurchaseSuccessDialog.newInstance(sku.rewardCoins ?: 0, sku.giftCoins ?: 0)
                dialog.show(supportFragmentManager, "NPRePurchaseSuccessDialog")
            }

            // On success the discount is marked purchased and its stored countdown cleared, the
            // button is disabled, and two events tell other screens that the discount ended and
            // that their SKU lists must refresh.
            DiscountStateManager.getInstance().setPurchased(true)

            DiscountStateManager.getInstance().setCountDownTime(null)

            findViewById<LatoBoldTextView>(R.id.btn_purchase)?.isEnabled = false
            findViewById<LatoBoldTextView>(R.id.btn_purchase)?.setBackgroundResource(R.drawable.shape_rec_round_red_r30_40)

            AppEventBus.post(AppEvent.PURCHASE_DISCOUNT_END)

            AppEventBus.post(AppEvent.PURCHASE_SKU_FORCE_REFRESH)
        }

        // Runs for success and failure alike, so the purchasing flag is released either way.
        PurchaseSkuManager.getInstance().setPurchasing(false)
    }

    /**
     * Checks the network first, then the SKU details and billing service, and launches the
     * purchase whenever details exist.
     */
    private fun startGooglePurchase(sku: NPPurchaseSkuRCoins?, position: Int, subPosition: Int) {
        // Passing false builds the helper if needed but skips the restore and connect steps.
        setupPurchaseHelper(false)
        val orderResponse = BillingManager.getInstance().getSkuDetails(sku?.skuId ?: "")
        val purchaseSource = BillingManager.getInstance().getPurchaseSource(orderResponse?.uvm())
        val isNetworkAvailable = NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())
        if (isNetworkAvailable) {
            val isServiceNotOk = purchaseHelper?.isServiceUnavailable() ?: false
            // A missing SKU detail or an unavailable service shows a toast and logs one event;
            // when both hold, the service type is logged. The launch block below checks only
            // orderResponse.
            if (orderResponse == null || isServiceNotOk) {
                ToastHelper.show(
                    this,
                    resources.getString(R.string.rcoins_purchase_service_not_available),
                    null
                )

                val type = if (isServiceNotOk) "gp_purchase_service_not_ok" else "gp_purchase_click_gp_sku_empty"
                PurchaseTracker.track(
                    type = type,
                    scene = pageSource,
                    skuId = sku?.skuId,
                    purchaseSource = purchaseSource,
                    position = position,
                    subPosition = subPosition,
                    pageSource = discountSourceName(),
                    discountBooksCount = sku?.discountBookCount ?: 0,
                    discountId = sku?.discountId ?: 0,
                )
            }

            if (orderResponse != null) {
                PurchaseTracker.track(
                    type = "gp_purchase_click",
                    scene = pageSource,
                    skuId = sku?.skuId,
                    purchaseSource = purchaseSource,
                    position = position,
                    subPosition = subPosition,
                    pageSource = discountSourceName(),
                    discountBooksCount = sku?.discountBookCount ?: 0,
                    discountId = sku?.discountId ?: 0,
                )

                purchaseHelper?.launchPurchase(
                    activity = this,
                    skuDetails = orderResponse,
                    skuType = orderResponse.mvv(),
                    purchaseSource = purchaseSource,
                    position = position,
                    subPosition = subPosition,
                    pageSource = discountSourceName(),
                    discountBooksCount = sku?.discountBookCount,
                    discountId = sku?.discountId ?: 0,
                )
            }
        } else {
            ToastHelper.show(
                this,
                resources.getString(R.string.reader_network_error),
                null
            )

            PurchaseTracker.track(
                type = "gp_purchase_click_net_error",
                scene = pageSource,
                skuId = sku?.skuId,
                purchaseSource = purchaseSource,
                position = position,
                subPosition = subPosition,
                pageSource = discountSourceName(),
                discountBooksCount = sku?.discountBookCount ?: 0,
                discountId = sku?.discountId ?: 0,
            )
        }
    }

    /**
     * Builds the helper once, with pageSource and a listener bound at that moment; later calls
     * reuse it. With isPageActive true it also restores purchases when BillingManager asks for
     * that, then connects.
     */
    private fun setupPurchaseHelper(isPageActive: Boolean) {
        if (purchaseHelper == null) {
            purchaseHelper = PurchaseHelper(
                pageSource,
                object : PurchaseHelper.Listener {
                    override fun onServiceUnavailable() {
                        // Toasts are posted through runOnUiThread so the callback can arrive on
                        // any thread.
                        runOnUiThread {
                            ToastHelper.show(
                                this@NpRewardCouponActivity,
                                this@NpRewardCouponActivity.resources.getString(R.string.rcoins_purchase_service_not_available),
                                null
                            )
                        }
                    }

                    // Verifies with selectedSku when the ids match; otherwise it looks the SKU up
                    // in PurchaseSkuManager, so a purchase finishing for a different SKU is still
                    // reported.
                    override fun onPurchaseSuccess(skuId: String?, purchaseData: String?, transactionId: String?) {
                        if (TextUtils.equals(skuId, selectedSku?.skuId)) {
                            reportPurchase(
                                selectedSku,
                                transactionId,
                                purchaseData,
                                pageSource
                            )
                        } else {
                            val model = PurchaseSkuManager.getInstance().findSku(skuId ?: "")
                            reportPurchase(
                                model,
                                transactionId,
                                purchaseData,
                                pageSource
                            )
                        }
                    }

                    override fun onPurchaseFailed(skuId: String?, error: PurchaseError) {
                        runOnUiThread {
                            ToastHelper.show(
                                this@NpRewardCouponActivity,
                                this@NpRewardCouponActivity.resources.getString(R.string.rcoins_purchase_failed),
                                null
                            )
                        }
                    }

                    override fun onPurchaseCancelled(skuId: String?) {
                        runOnUiThread {
                            ToastHelper.show(
                                this@NpRewardCouponActivity,
                                this@NpRewardCouponActivity.resources.getString(R.string.rcoins_purchase_cancelled),
                                null
                            )
                        }
                    }
                }
            )
        }

        if (isPageActive) {
            if (BillingManager.getInstance().needsRestore()) {
                purchaseHelper?.restorePurchases()
            }

            purchaseHelper?.connect()
        }
    }

    /**
     * Drops the report when no SKU was found; otherwise hands the purchase to
     * PurchasePresenter.verifyPurchase with -1 for both integer arguments. The purchaseSource
     * received here is pageSource, not the billing purchase source.
     */
    private fun reportPurchase(sku: NPPurchaseSkuRCoins?, transactionId: String?, purchaseData: String?, purchaseSource: String?) {
        if (sku == null) {
            return
        }

        (getMvpPresenter() as PurchasePresenter?)
            ?.verifyPurchase(-1, sku, -1, transactionId, purchaseData, purchaseSource)
    }

    /**
     * Builds a label from the selected SKU's one-based position: index 0 gives
     * read_discount_1_books and index 3 gives read_discount_4_books; it is empty when nothing is
     * selected.
     */
    private fun discountSourceName(): String {
        if (selectedSku == null) return ""
        val day = selectedSku!!.index + 1
        return "read_discount_%s_books".format(day)
    }


}
