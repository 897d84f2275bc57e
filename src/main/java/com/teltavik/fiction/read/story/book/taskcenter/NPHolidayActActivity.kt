/*
 * Runs a holiday event page that loads the event state from HolidayActManager and, once it
 * arrives, themes the screen and binds the gift-slot progress, the SKU list and two reading-task
 * cards. Every load goes through fetchActData, whose stateListener either binds the page on the
 * main thread, shows an exit dialog when the event is no longer active, or shows the error layout
 * whose retry button loads again. A SKU tap runs through applySku, an optional login,
 * startPurchase and the PurchaseFlow callback, then verifyPurchase hands the purchase to the
 * presenter, and onPurchaseResult shows the pay dialog and reloads. The giftPending flag links
 * these paths: the pay dialog's close sets it, the next checkGiftOrTask passes it to the gift
 * dialog, and every branch of checkGiftOrTask clears it.
 */
package com.teltavik.fiction.read.story.book.taskcenter

import app.discover.adapter.PurchaseTracker
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.discover.adapter.BaseView
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.PageNavigator
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.common.base.views.extensions.ViewExtensions
import com.teltavik.fiction.read.story.book.common.utils.DrawableUtils
import com.teltavik.fiction.read.story.book.main.view.NpMainActivity
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.naccount.service.aop.LoginInterceptor
import app.discover.adapter.BillingError
import app.discover.adapter.VipSkuManager
import com.teltavik.fiction.read.story.book.npurchase.billing.PurchaseFlow
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins
import com.teltavik.fiction.read.story.book.nreader.service.HolidayActManager
import app.discover.adapter.RCoinManager
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler
import com.teltavik.fiction.read.story.book.taskcenter.adapter.FlameSlotAdapter
import com.teltavik.fiction.read.story.book.taskcenter.adapter.ReadTaskAdapter
import com.teltavik.fiction.read.story.book.taskcenter.adapter.SkuAdapter
import com.teltavik.fiction.read.story.book.taskcenter.dialog.NPHolidayActGiftDialog
import com.teltavik.fiction.read.story.book.taskcenter.dialog.NPHolidayActPayDialog
import com.teltavik.fiction.read.story.book.taskcenter.dialog.NPHolidayActRulesDialog
import com.dorvitec.business.utils.NetworkUtils
import com.teltavik.fiction.read.story.book.databinding.ActivityTopChartsBinding
import app.discover.adapter.CommonDialogBuilder
import app.discover.adapter.AppContextHolder as AppGlobals
import app.discover.adapter.LoginResult
import app.discover.adapter.PurchasePresenter
import app.discover.adapter.PurchaseView
import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.PurchaseCallbackInfo
import app.discover.adapter.EventTracker
import kotlin.math.ceil

/**
 * Acts as the PurchaseView for PurchasePresenter through startPurchase, verifyPurchase,
 * onPurchaseResult and onPurchaseStarted, and uses one onClick for every clickable view on the
 * page.
 */
class NPHolidayActActivity : BaseMvpActivity(), PurchaseView, BaseView, View.OnClickListener {

    /**
     * Casts on every access to the binding type that createViewBinding inflates.
     */
    private val binding get() = getViewBinding() as ActivityTopChartsBinding

    /**
     * Holds the SKU last passed to applySku. It is read again after login in onLoginResult, and in
     * onPurchaseSuccess when the purchased product id matches it.
     */
    private var currentSku: NPPurchaseSkuRCoins? = null
    /**
     * Created on first use in setupBilling and never reset here, so one flow serves every purchase
     * made on this page.
     */
    private var billingManager: PurchaseFlow? = null

    /**
     * Serves as the PurchaseFlow name, as the pageName of every purchase tracking event, and as
     * the event name passed to verifyPurchase. The parameters named eventName in verifyPurchase
     * and onPurchaseResult shadow it.
     */
    private var eventName = "newyear"

    /**
     * Filled from the "source" and "source_2" extras in initViews, with null turned into "". The
     * value "noti" makes exitPage open the main tab first.
     */
    private var source: String = ""
    private var secondarySource: String = ""
    /**
     * Set to true only in the pay dialog's close callback, just before a reload. checkGiftOrTask
     * passes the value to the gift dialog and then clears it.
     */
    private var giftPending = false

    private val giftSlotAdapter by lazy { FlameSlotAdapter() }

    /**
     * Runs on every page bind, so the layout manager and adapter are set again and the list is
     * replaced with the current HolidayActManager SKU list.
     */
    private fun bindSkuList() {
        binding.rvSkus.layoutManager = LinearLayoutManager(this)
        binding.rvSkus.adapter = skuAdapter
        skuAdapter.setList(HolidayActManager.getSkuList())
    }

    private val skuAdapter: SkuAdapter by lazy {
        // Logs a "sku" click with the tapped SKU id before the purchase path starts.
        SkuAdapter { _, sku ->
            trackClickEvent("sku", sku.skuId)
            applySku(sku)
        }
    }

    private val readTaskAdapter by lazy { ReadTaskAdapter() }

    /**
     * Receives the result of HolidayActManager.loadHolidayAct and ends the loading state that
     * fetchActData began. A successful load binds the page only while the event is active and
     * otherwise shows the exit dialog. A failed load shows the error layout.
     */
    private val stateListener: (Boolean) -> Unit = { success ->
        dismissLoading()
        if (success) {
            // Clears an error layout left over from an earlier failed load, for example after a
            // retry succeeds.
            binding.layoutError.root.visibility = View.GONE
            if (HolidayActManager.isActive()) {
                initPageDeferred()
            } else {
                triggerExitDialog()
            }
        } else {
            binding.layoutError.root.visibility = View.VISIBLE
        }
    }

    /**
     * runOnUiThread runs the block at once on the main thread and otherwise posts it there, so the
     * binding work always happens on the main thread whatever thread the listener fires on.
     */
    private fun initPageDeferred() {
        runOnUiThread { initPageViews() }
    }

    /**
     * Re-runs in full after each successful reload. bindHeader themes the views first, and
     * checkGiftOrTask can start its own reload, which later calls this method again.
     */
    private fun initPageViews() {
        bindHeader()
        trackPageShow()
        checkGiftOrTask()
        bindGiftSlots()
        bindSkuList()
        bindFlameTasks()
        bindReadTaskCard()
    }

    /**
     * Creates the PurchaseFlow once and keeps it for the life of the activity. With needConnect
     * false, only the flow is created. Product queries also require VipSkuManager to hold sku details,
     * while purchase queries run regardless.
     */
    private fun setupBilling(needConnect: Boolean) {
        if (billingManager == null) {
            billingManager = PurchaseFlow(eventName, object : PurchaseFlow.Callback {
                override fun onPurchaseSuccess(productId: String?, orderId: String?, purchaseToken: String?) {
                    RCoinManager.get().setSkuStatus(1)
                    // TextUtils.equals treats two nulls as equal. If currentSku is null and a
                    // purchase arrives with a real productId, the ids differ and the SKU is looked
                    // up with HolidayActManager.findSku. If both ids are null, verifyPurchase gets
                    // a null SKU and does nothing.
                    if (TextUtils.equals(productId, currentSku?.skuId)) {
                        verifyPurchase(currentSku, purchaseToken, orderId, eventName)
                    } else {
                        verifyPurchase(HolidayActManager.findSku(productId), purchaseToken, orderId, eventName)
                    }
                }

                // The three failure callbacks only show a snackbar. They may be called off the
                // main thread, so each one switches to it before touching the views.
                override fun onServiceUnavailable() {
                    runOnUiThread {
                        SnackbarHelper.showSnackbar(
                            binding.clRoot,
                            getString(R.string.billing_unavailable), 0, false, false, "", null
                        )
                    }
                }

                override fun onPurchaseCancelled(msg: String?) {
                    runOnUiThread {
                        SnackbarHelper.showSnackbar(
                            binding.clRoot,
                            getString(R.string.purchase_cancelled), 0, false, false, "", null
                        )
                    }
                }

                override fun onPurchaseFailed(sku: String?, ex: BillingError) {
                    runOnUiThread {
                        SnackbarHelper.showSnackbar(
                            binding.clRoot,
                            getString(R.string.purchase_failed), 0, false, false, "", null
                        )
                    }
                }
            })
        }
        if (needConnect) {
            if (VipSkuManager.getInstance().hasInAppSkuDetails()) {
                // Products are queried only when VipSkuManager already reports in-app SKU details.
                billingManager?.queryProducts()
            }
            billingManager?.queryPurchases()
        }
    }

    /**
     * Either claims the event gift or refreshes reading-task progress, depending on the cached
     * event status. In the claim branch giftPending is cleared inside the callback, after the
     * dialog has already read it. In the other branch it is cleared right after the request is
     * sent, before its callback runs.
     */
    private fun checkGiftOrTask() {
        val act = HolidayActManager.getHolidayAct()
        // status 200: the gift can be claimed
        if (act != null && act.status == 200) {
            HolidayActManager.claimGift { reward ->
                if (reward != null) {
                    // The gift dialog gets the giftPending value as it stands at this call.
                    // Closing the dialog reloads the event, which binds the page again.
                    NPHolidayActGiftDialog.show(
                        supportFragmentManager, source, secondarySource, giftPending
                    ) {
                        fetchActData()
                    }
                    giftPending = false
                } else {
                    giftPending = false
                }
            }
        } else {
            // Only the third callback argument is used. Any flames data it returns triggers a full
            // reload so the counts and cards show the new values.
            HolidayActManager.checkReadTask { _, _, flamesData ->
                if (flamesData != null) {
                    fetchActData()
                }
            }
            giftPending = false
        }
    }

    /**
     * currentSku is set first because trackPurchaseClick reads it and returns early when it has no
     * skuId. Logged-out users go through loginForPurchase, and onLoginResult picks up from there.
     */
    private fun applySku(t: NPPurchaseSkuRCoins) {
        currentSku = t
        trackPurchaseClick()
        if (AccountManager.getInstance().isLoggedIn()) {
            startPurchase(t)
        } else {
            loginForPurchase()
        }
    }

    /**
     * Passes the main activity's default tab index under "HOME_TAB_INDEX" and then closes this
     * page.
     */
    private fun openMainTab(context: Context) {
        val bundle = Bundle().apply { putInt("HOME_TAB_INDEX", NpMainActivity.getDefaultTabIndex()) }
        PageNavigator.startHomeActivity(context, bundle)
        closePage()
    }


    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the page. A null context starts
         * nothing. A null secondarySource is stored as a null extra and later read back as "".
         */
        fun start(context: Context?, source: String, secondarySource: String? = null) {
            val intent = Intent(context, NPHolidayActActivity::class.java)
            intent.putExtra("source", source)
            intent.putExtra("source_2", secondarySource)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        }
    }

    /**
     * Only starts the first load. Page content is bound later, when stateListener runs.
     */
    override fun initData(bundle: Bundle?) {
        fetchActData()
    }

    /**
     * Only retry and rules are wired here. The gift pack and task buttons get this listener in
     * their bind methods, once event data exists.
     */
    override fun initListeners() {
        binding.layoutError.tvRetry.setOnClickListener(this)
        binding.tvRules.setOnClickListener(this)
    }

    override fun createViewBinding(): ActivityTopChartsBinding {
        return ActivityTopChartsBinding.inflate(layoutInflater)
    }

    /**
     * Sets up a transparent, dark-font status bar and applies the same setup again from the
     * title-bar callback. bindHeader returns early here if no event is cached yet.
     */
    override fun initViews() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()

        bindHeader()
        binding.titleBar.bindActivity(this)
        binding.titleBar.setScrollChange(binding.scrollView)
        binding.titleBar.setTitleBarCallback {
            ImmersionBar.with(this)
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init()
        }
        source = intent.getStringExtra("source") ?: ""
        secondarySource = intent.getStringExtra("source_2") ?: ""
    }

    /**
     * Works through the cases in turn. With no network, it shows network_error and logs
     * "gp_purchase_click_net_error". With a network, a missing product or an unavailable service
     * shows billing_unavailable and logs "gp_purchase_service_not_ok", which takes precedence, or
     * "gp_purchase_click_gp_sku_empty". The product check below is a separate step: whenever the
     * product exists, the click is logged and the purchase is launched.
     */
    override fun startPurchase(skuData: NPPurchaseSkuRCoins?) {
        setupBilling(false)
        // A null SKU id is looked up as "" in the "inapp" product type. gpPrice is parsed from the
        // product's original JSON, or from null when no product is found.
        val productInfo = VipSkuManager.getInstance().getSkuDetail(skuData?.skuId ?: "", "inapp")
        val gpPrice = VipSkuManager.getInstance().parseSkuDetailsToken(productInfo?.originalJson)
        if (NetworkUtils.isNetworkAvailable(AppGlobals.getContext())) {
            // A missing billing flow counts as service available.
            val serviceNotOk = billingManager?.isServiceUnavailable() ?: false
            if (productInfo == null || serviceNotOk) {
                SnackbarHelper.showSnackbar(
                    binding.clRoot,
                    getString(R.string.billing_unavailable), 0, false, false, "", null
                )
                val serviceStatus = if (serviceNotOk) {
                    "gp_purchase_service_not_ok"
                } else {
                    "gp_purchase_click_gp_sku_empty"
                }
                PurchaseTracker.trackPurchase(
                    eventName = serviceStatus,
                    pageName = this.eventName,
                    skuId = skuData?.skuId,
                    gpPrice = gpPrice,
                    bookId = -1,
                    chapterId = -1,
                    saleType = skuData?.saleType,
                    price = skuData?.price ?: 0,
                    gPrice = skuData?.rCoins ?: 0
                )
            }
            if (productInfo != null) {
                PurchaseTracker.trackPurchase(
                    eventName = "gp_purchase_click",
                    pageName = this.eventName,
                    gpPrice = gpPrice,
                    skuId = skuData?.skuId,
                    bookId = -1,
                    chapterId = -1,
                    saleType = skuData?.saleType,
                    price = skuData?.price ?: 0,
                    gPrice = skuData?.rCoins ?: 0
                )
                // Launches with this activity, the product's own type and the SKU's sale type,
                // price and coin amount. rCoins falls back to 0.
                billingManager?.launchPurchase(
                    this,
                    productInfo,
                    productInfo.productType,
                    gpPrice,
                    bookId = -1,
                    chapterId = -1,
                    saleType = skuData?.saleType,
                    price = skuData?.price,
                    rCoins = skuData?.rCoins ?: 0
                )
            }
        } else {
            SnackbarHelper.showSnackbar(
                binding.clRoot,
                getString(R.string.network_error), 0, false, false, "", null
            )
            PurchaseTracker.trackPurchase(
                eventName = "gp_purchase_click_net_error",
                pageName = this.eventName,
                skuId = skuData?.skuId,
                gpPrice = gpPrice,
                bookId = -1,
                chapterId = -1,
                saleType = skuData?.saleType,
                price = skuData?.price ?: 0,
                gPrice = skuData?.rCoins ?: 0
            )
        }
    }

    override fun createPresenter(): PurchasePresenter = PurchasePresenter()

    /**
     * A null SKU is dropped without reporting. Otherwise the presenter gets the SKU, token, order
     * id, event name and HolidayActManager's event id, with -1 in the two other numeric slots,
     * matching the -1 values used in the tracking calls.
     */
    override fun verifyPurchase(paySku: NPPurchaseSkuRCoins?, purchaseToken: String?, orderId: String?, eventName: String?) {
        if (paySku != null) {
            val presenter = getPresenter() as PurchasePresenter?
            presenter?.reportPurchase(
                -1,
                paySku,
                -1,
                purchaseToken,
                orderId,
                eventName,
                HolidayActManager.getEventId()
            )
        }
    }

    /**
     * The default back handling runs first, then exitPage runs the source-specific navigation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        exitPage()
    }

    /**
     * For the "noti" source the main tab is opened, and openMainTab already closes the page,
     * before finish runs.
     */
    private fun exitPage() {
        if (source == "noti") {
            openMainTab(this)
        }
        finish()
    }

    override fun onClick(v: View?) {
        // Taps for which ClickUtils.isFastClick reports true, given the 800 ms window, are ignored
        // before any branch runs.
        if (ClickUtils.isFastClick(800L, v)) return
        val viewId = v?.id
        when (viewId) {
            R.id.tv_retry -> fetchActData()

            R.id.iv_back -> {
                trackClickEvent("back")
                exitPage()
            }

            R.id.tv_rules -> {
                trackClickEvent("rules")
                NPHolidayActRulesDialog.show(this)
            }

            // Tapping the gift pack only logs a click and takes no other action.
            R.id.cl_gift_pack -> trackClickEvent("pack")

            R.id.tv_read_task_go -> {
                trackClickEvent("reading")
                openMainTab(this)
            }

            R.id.tv_new_read_task_go -> {
                trackClickEvent("new")
                // Shows a hint toast and then leaves for the main tab, the same as the other task
                // button.
                SnackbarHelper.showToast(
                    this@NPHolidayActActivity,
                    getString(R.string.new_read_task_tip)
                )
                openMainTab(this)
            }
        }
    }

    /**
     * Every reload goes through here, including retry, dialog closes, login success and task
     * updates. stateListener dismisses the loading state.
     */
    private fun fetchActData() {
        showLoading("")
        HolidayActManager.loadHolidayAct(stateListener)
    }

    /**
     * The dismiss listener, not the button, calls exitPage, so closing the dialog any way leaves
     * the page.
     */
    private fun triggerExitDialog() {
        val dialog = CommonDialogBuilder(this)
            .setMessageText(R.string.event_ended)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
        dialog.setOnDismissListener {
            exitPage()
        }
        dialog.show()
    }

    /**
     * Request code 1017 is the value onLoginResult checks, and the callback forwards both values
     * to it.
     */
    private fun loginForPurchase() {
        LoginInterceptor.requireLogin(
            this,
            "base_rcoins_purchase",
            1017,
            needLogin = true,
            observe = true
        ) { result, requestCode ->
            this@NPHolidayActActivity.onLoginResult(result, requestCode)
        }
    }

    /**
     * Results for other request codes are ignored. A successful login reloads the event and does
     * not start the purchase. Any other result calls startPurchase with the stored SKU.
     */
    fun onLoginResult(result: LoginResult, requestCode: Int) {
        if (requestCode == 1017) {
            trackLoginResult(result)
            if (result == LoginResult.ON_LOGIN_SUCCESS) {
                fetchActData()
            } else {
                startPurchase(currentSku)
            }
        }
    }

    /**
     * Returns early if the event or its resources are not cached, so calling it from initViews
     * before the first load changes nothing. Color.parseColor throws IllegalArgumentException for
     * a malformed color string, so every color field must be valid.
     */
    private fun bindHeader() {
        val act = HolidayActManager.getHolidayAct() ?: return
        val actRes = act.res ?: return
        val bgColor = actRes.bgColor
        binding.scrollView.setBackgroundColor(Color.parseColor(bgColor))
        ViewExtensions.loadImage(binding.ivHeadBg, actRes.headBgUrl)
        ViewExtensions.loadImage(binding.ivHeadTitle, actRes.headTitleUrl)
        binding.titleBar.setTitleText(actRes.title)

        val orientation = GradientDrawable.Orientation.TOP_BOTTOM
        val cardHeaderDrawable = DrawableUtils.createGradient(actRes.giftPackColors, orientation, 16)
        val giftHeaderDrawable = DrawableUtils.createGradient(actRes.giftPackHeaderColors, orientation, 12)
        binding.clGiftPack.setBackground(cardHeaderDrawable)
        binding.vGiftPackHeader.setBackground(giftHeaderDrawable)

        ViewExtensions.setTextSafely(binding.tvGiftPackTitle, actRes.giftPackTitle)
        ViewExtensions.setTextSafely(binding.tvGiftPackSubTitle, actRes.giftPackSubTitle)
        ViewExtensions.setTextSafely(binding.tvMyFlames, actRes.myFlamesText)
        binding.tvFlamesCount.setTextColor(Color.parseColor(HolidayActManager.getThemeColor()))

        val subTitleDrawable = DrawableUtils.createGradient(actRes.skusBgColors, orientation, 16)
        binding.clSkus.setBackground(subTitleDrawable)
        ViewExtensions.setTextSafely(binding.tvSkusTitle, actRes.skusTitle)
        ViewExtensions.setTextSafely(binding.tvSkusSubTitle, actRes.skusSubTitle)

        val flameTitleDrawable = DrawableUtils.createGradient(actRes.readTaskBgColors, orientation, 16)
        // The same two button drawables are set on both the reading-task card and the
        // new-reading-task card.
        val commonBtn1 = DrawableUtils.createRoundDrawable(Color.parseColor(HolidayActManager.getThemeLightColor()), 14)
        val commonBtn2 = DrawableUtils.createRoundDrawable(Color.parseColor(HolidayActManager.getThemeColor()), 30)
        binding.clReadTask.setBackground(flameTitleDrawable)
        ViewExtensions.loadImage(binding.ivReadTaskFlame, actRes.flameIconUrl)
        binding.tvReadTaskFlames.setTextColor(Color.parseColor(HolidayActManager.getThemeColor()))
        binding.vReadTaskFlameBg.setBackground(commonBtn1)
        binding.tvReadTaskGo.setBackground(commonBtn2)
        ViewExtensions.setTextSafely(binding.tvReadTaskTitle, actRes.readTaskTitle)

        // mutate keeps these color changes from reaching other users of the same drawable state.
        // The casts require a layer list whose background is a GradientDrawable and whose progress
        // is a ScaleDrawable wrapping a GradientDrawable; any other shape throws
        // ClassCastException.
        val pbBg = binding.pbReadTask.progressDrawable.mutate() as LayerDrawable
        (pbBg.findDrawableByLayerId(android.R.id.background) as GradientDrawable)
            .setColor(Color.parseColor(HolidayActManager.getThemeLightColor()))
        ((pbBg.findDrawableByLayerId(android.R.id.progress) as ScaleDrawable).drawable as GradientDrawable)
            .setColor(Color.parseColor(HolidayActManager.getThemeColor()))
        binding.pbReadTask.progressDrawable = pbBg

        // The new-reading-task card uses the same readTaskBgColors gradient as the reading-task
        // card.
        val readTaskTitleDrawable = DrawableUtils.createGradient(actRes.readTaskBgColors, orientation, 16)
        binding.clNewReadTask.setBackground(readTaskTitleDrawable)
        binding.vNewReadTaskFlameBg.setBackground(commonBtn1)
        ViewExtensions.loadImage(binding.ivNewReadTaskFlames, actRes.flameIconUrl)
        binding.tvNewReadTaskFlames.setTextColor(Color.parseColor(HolidayActManager.getThemeColor()))

        binding.tvNewReadTaskGo.setBackground(commonBtn2)

        ViewExtensions.setTextSafely(binding.tvNewReadTaskTitle, actRes.newReadTaskTitle)
        ViewExtensions.setTextSafely(binding.tvNewReadTaskTips, actRes.newReadTaskTips)
    }

    /**
     * status is reported as 2 once the event is completed and as 1 otherwise. level and flames
     * default to 0 when no event is cached.
     */
    private fun trackPageShow() {
        val currentAct = HolidayActManager.getHolidayAct()
        EventTracker.track("newyear_event_page_show", mutableMapOf<String, Any>(
            "source" to source,
            "level" to (currentAct?.level ?: 0),
            "flames" to (currentAct?.flames ?: 0),
            "status" to if (HolidayActManager.isCompleted()) 2 else 1
        ))
    }

    /**
     * Sends the same fields as the page-show event plus action. The skuid key is added only when a
     * SKU id is given.
     */
    private fun trackClickEvent(action: String, sku: String? = null) {
        val currentAct = HolidayActManager.getHolidayAct()
        EventTracker.track("newyear_event_page_click", mutableMapOf<String, Any>(
            "source" to source,
            "level" to (currentAct?.level ?: 0),
            "flames" to (currentAct?.flames ?: 0),
            "status" to if (HolidayActManager.isCompleted()) 2 else 1,
            "action" to action
        ).also { map -> if (sku != null) map["skuid"] = sku })
    }

    /**
     * Does nothing without a stored SKU id. It logs "click" with the current login state and, for
     * a logged-out user, also logs "go_to_login" before applySku starts the login.
     */
    private fun trackPurchaseClick() {
        val skuId = currentSku?.skuId ?: return
        val productInfo = VipSkuManager.getInstance().getSkuDetail(skuId, "inapp")
        val gpPrice = VipSkuManager.getInstance().parseSkuDetailsToken(productInfo?.originalJson)
        PurchaseTracker.trackPurchase(
            eventName = "click",
            pageName = eventName,
            skuId = skuId,
            skuName = currentSku?.skuName,
            gpPrice = gpPrice,
            bookId = -1,
            chapterId = -1,
            isLogin = if (AccountManager.getInstance().isLoggedIn()) 1 else 0,
            saleType = currentSku?.saleType,
            price = currentSku?.price ?: 0,
            gPrice = currentSku?.rCoins ?: 0
        )
        if (!AccountManager.getInstance().isLoggedIn()) {
            PurchaseTracker.trackPurchase(
                eventName = "go_to_login",
                pageName = eventName,
                skuId = skuId,
                skuName = currentSku?.skuName,
                gpPrice = gpPrice,
                bookId = -1,
                chapterId = -1,
                saleType = currentSku?.saleType,
                price = currentSku?.price ?: 0,
                gPrice = currentSku?.rCoins ?: 0
            )
        }
    }

    /**
     * Any result other than success or failure is logged as "login_cancel". isLogin reflects the
     * account state at the moment the result arrives.
     */
    private fun trackLoginResult(result: LoginResult) {
        val skuId = currentSku?.skuId ?: return
        val productInfo = VipSkuManager.getInstance().getSkuDetail(skuId, "inapp")
        val gpPrice = VipSkuManager.getInstance().parseSkuDetailsToken(productInfo?.originalJson)
        val key = when (result) {
            LoginResult.ON_LOGIN_SUCCESS -> "login_success"
            LoginResult.ON_LOGIN_FAILED -> "login_fail"
            else -> "login_cancel"
        }
        PurchaseTracker.trackPurchase(
            eventName = key,
            pageName = eventName,
            skuId = skuId,
            skuName = currentSku?.skuName,
            gpPrice = gpPrice,
            bookId = -1,
            chapterId = -1,
            saleType = currentSku?.saleType,
            price = currentSku?.price ?: 0,
            gPrice = currentSku?.rCoins ?: 0,
            isLogin = if (AccountManager.getInstance().isLoggedIn()) 1 else 0
        )
    }

    /**
     * Uses one grid column per slot and fills the adapter with maxFlames placeholder zeros, then
     * tells it how many are lit. For example, flames 3 and maxFlames 5 give "3/5" and five columns
     * with three lit. GridLayoutManager rejects a span count below 1, so maxFlames must be at
     * least 1.
     */
    private fun bindGiftSlots() {
        val act = HolidayActManager.getHolidayAct() ?: return
        binding.tvFlamesCount.text = "${act.flames}/${act.maxFlames}"
        binding.rvFlames.layoutManager = GridLayoutManager(this, act.maxFlames)
        binding.rvFlames.adapter = giftSlotAdapter
        giftSlotAdapter.setList(List(act.maxFlames) { 0 })
        giftSlotAdapter.setCurrentFlames(act.flames)

        // With no reward, the coin and bonus texts keep their earlier values.
        act.reward?.let {
            binding.tvRewardCoins.text = "${it.coins}"
            binding.tvRewardBonus.text = "${it.bonus}"
        }

        // A completed event shows the done icon, switches to the done image and dims the gift
        // content to 0.4.
        if (HolidayActManager.isCompleted()) {
            ViewExtensions.loadImage(binding.ivGiftDone, act.res?.giftDoneIconUrl)
            binding.ivGiftDone.visibility = View.VISIBLE
            ViewExtensions.loadImage(binding.ivTurkeyStatus, act.res?.turkeyDoneUrl)
            binding.clGiftPackContent.alpha = 0.4f
        } else {
            binding.ivGiftDone.visibility = View.GONE
            ViewExtensions.loadImage(binding.ivTurkeyStatus, act.res?.turkeyUrl)
            binding.clGiftPackContent.alpha = 1.0f
        }
        binding.clGiftPack.setOnClickListener(this)
    }

    /**
     * Hidden once the event is completed. Otherwise the card is made visible before the task
     * lookup, so a missing newReadTask leaves it visible with its earlier texts and no new
     * listener.
     */
    private fun bindReadTaskCard() {
        if (HolidayActManager.isCompleted()) {
            binding.clNewReadTask.visibility = View.GONE
            return
        }
        binding.clNewReadTask.visibility = View.VISIBLE
        val task = HolidayActManager.getHolidayAct()?.newReadTask ?: return
        binding.tvNewReadTaskFlames.text = "+${task.flames}"
        // A finished task leaves the button disabled, dimmed to 0.6 and labeled as completed.
        if (task.isFinished) {
            binding.tvNewReadTaskGo.text = getString(R.string.completed)
            binding.tvNewReadTaskGo.alpha = 0.6f
            binding.tvNewReadTaskGo.isEnabled = false
        } else {
            binding.tvNewReadTaskGo.text = getString(R.string.go)
            binding.tvNewReadTaskGo.alpha = 1.0f
            binding.tvNewReadTaskGo.isEnabled = true
        }
        binding.tvNewReadTaskGo.setOnClickListener(this)
    }

    /**
     * Hidden once the event is completed. Otherwise the progress bar takes the current value from
     * the first element and the maximum from the second, both truncated to Int, and the badge
     * shows the sum of task flames. For example, tasks worth 1, 2 and 3 flames show "+6".
     */
    private fun bindFlameTasks() {
        if (HolidayActManager.isCompleted()) {
            binding.clReadTask.visibility = View.GONE
            return
        }
        binding.clReadTask.visibility = View.VISIBLE
        HolidayActManager.getHolidayAct()?.readTasks?.let { tasks ->
            val progress = HolidayActManager.getReadProgress()
            binding.pbReadTask.max = progress.second.toInt()
            binding.pbReadTask.progress = progress.first.toInt()

            var totalFlames = 0
            for (task in tasks) {
                totalFlames += task.flames
            }
            binding.tvReadTaskFlames.text = "+$totalFlames"

            // One column per task. An empty task list would give a span count of 0, which
            // GridLayoutManager rejects.
            binding.rvReadTasks.layoutManager = GridLayoutManager(this, tasks.size)
            binding.rvReadTasks.adapter = readTaskAdapter
            readTaskAdapter.setList(tasks)

            val readTask = HolidayActManager.getCurrentReadTask()
            // No current read task means every task is done, so the button is disabled and the tip
            // is hidden.
            if (readTask == null) {
                binding.tvReadTaskGo.text = getString(R.string.completed)
                binding.tvReadTaskGo.alpha = 0.6f
                binding.tvReadTaskGo.isEnabled = false
                binding.tvReadTaskTips.visibility = View.GONE
            } else {
                // remaining reading time, rounded up to whole minutes
                val remainMin =
                    ceil((readTask.targetSeconds - HolidayActManager.getReadSeconds()).toFloat() / 60).toInt()
                // A missing format string gives an empty tip, since String.format ignores
                // arguments that the format does not use.
                val tip = String.format(
                    HolidayActManager.getHolidayAct()?.res?.readTaskTipsFormat ?: "",
                    remainMin
                )
                binding.tvReadTaskTips.visibility = View.VISIBLE
                ViewExtensions.setTextSafely(binding.tvReadTaskTips, tip)
                binding.tvReadTaskGo.text = getString(R.string.go)
                binding.tvReadTaskGo.alpha = 1.0f
                binding.tvReadTaskGo.isEnabled = true
            }
        }
        // The listener is attached even when the event has no readTasks.
        binding.tvReadTaskGo.setOnClickListener(this)
    }

    /**
     * Only a successful result is handled. The cached event's flames and level are overwritten in
     * place with the returned values, so the counts are current before the pay dialog's close
     * triggers a reload with giftPending set to true.
     */
    override fun onPurchaseResult(
        result: Boolean,
        paySku: NPPurchaseSkuRCoins,
        orderId: String?,
        productId: String?,
        resultInfo: PurchaseCallbackInfo?,
        eventName: String?
    ) {
        if (result) {
            // Tells other subscribers of the shared event bus to refresh their SKU data after the
            // purchase.
            EventBus.post(AppEvent.PURCHASE_SKU_FORCE_REFRESH)
            resultInfo?.flamesData?.let { flamesData ->
                HolidayActManager.getHolidayAct()?.flames = flamesData.flames
                HolidayActManager.getHolidayAct()?.level = flamesData.level
            }
            NPHolidayActPayDialog.show(
                supportFragmentManager,
                source,
                paySku.skuId ?: "",
                paySku.coins ?: 0,
                paySku.bonusCoins ?: 0,
                resultInfo?.flamesData?.addedFlames ?: 0
            ) {
                giftPending = true
                fetchActData()
            }
            // Account sync starts only when the paid SKU matches the product id that was reported
            // back.
            if (paySku.matches(productId)) {
                NPAccountServiceHandler.initAccountSyncCheck()
            }
        }
    }

    /**
     * Nothing is done when a purchase starts.
     */
    override fun onPurchaseStarted() {}
}
