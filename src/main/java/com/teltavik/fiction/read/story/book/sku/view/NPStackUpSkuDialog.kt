/*
 * Shows a full-screen, non-cancelable dialog that offers up to three coin packages in a fixed
 * order. Only the card at the current step can be bought, and the dialog closes itself when a
 * countdown runs out; the countdown's remaining time is read from SkuCatalog's pending stack-up
 * info. The companion show copies the step info, bonus amounts and book and chapter ids into a new
 * instance before attaching it. initView then lays out the cards, starts the countdown and wires
 * the clicks. A click on the current card checks login, then buys through PurchaseFlow and
 * VipSkuManager and hands the result to the presenter for verification. onPurchaseResult then
 * shows a toast, a new instance of this dialog, or the books dialog.
 */
package com.teltavik.fiction.read.story.book.sku.view

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.discover.adapter.AppContextHolder
import com.teltavik.fiction.read.story.book.common.base.mvp.NPDialogMvpFragment
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import com.teltavik.fiction.read.story.book.common.base.utils.EventNotifier
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.common.base.views.extensions.KJFlowScope
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.naccount.service.aop.LoginInterceptor
import app.discover.adapter.BillingError
import app.discover.adapter.VipSkuManager
import com.teltavik.fiction.read.story.book.npurchase.billing.PurchaseFlow
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins
import com.teltavik.fiction.read.story.book.npurchase.model.NPStackUpInfo
import com.teltavik.fiction.read.story.book.nreader.service.SkuCatalog
import com.dorvitec.business.utils.NetworkUtils
import com.teltavik.fiction.read.story.book.databinding.NPStackUpSkuBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.discover.adapter.ProgressView
import app.discover.adapter.LoginResult
import app.discover.adapter.PurchasePresenter
import app.discover.adapter.PurchaseView
import app.discover.adapter.PurchaseCallbackInfo
import app.discover.adapter.TaskCenterHelper
import app.discover.adapter.Analytics
import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.EventTracker

/**
 * Acts as the PurchaseView and ProgressView the presenter reports to, and as the single click
 * listener for every card and buy button.
 */
class NPStackUpSkuDialog : NPDialogMvpFragment<PurchasePresenter, NPStackUpSkuBinding>(),PurchaseView,
    ProgressView,View.OnClickListener {

    /**
     * This presenter instance is the one onRechargeRequested calls verifyPurchase on.
     */
    override fun createPresenter(): PurchasePresenter {
        return PurchasePresenter()
    }

    /**
     * Set by selectSku, then read again after login, by both analytics reporters, and in the
     * purchase-success callback to match the returned sku id.
     */
    private var selectedSku: NPPurchaseSkuRCoins? = null
    /**
     * Invoked once from onDismiss with callbackFlag, then cleared so a second dismiss does not
     * call it again.
     */
    private var onDismissCallback: ((Boolean) -> Unit)? = null
    /**
     * Set only through show. It launches billing, runs the billing callbacks' snackbars on the UI
     * thread and hosts the follow-up dialogs.
     */
    private var hostActivity: FragmentActivity? = null
    /**
     * Created at most once, lazily, by initBilling.
     */
    private var billingManager: PurchaseFlow? = null
    /**
     * Passed to PurchaseFlow and used as the page argument of every Analytics event and of
     * verification.
     */
    private val pageTag: String = "stack_up_dialog"

    /**
     * Becomes 0 when show receives a null book id.
     */
    private var bookId: Int = 0
    private var chapterId: Int = 0
    /**
     * initView closes the dialog at once when this is null.
     */
    private var stackUpInfo: NPStackUpInfo? = null
    /**
     * The sku at selectedIndex in the step's list. It is null when the list is shorter, e.g. step
     * 3 with three skus.
     */
    private var currentSku: NPPurchaseSkuRCoins? = null
    /**
     * A positive value switches the layout to the bonus header. The value is the coins from the
     * previous purchase when this dialog is reopened after a buy.
     */
    private var bonusCoins: Int = 0
    private var extraBonus: Int = 0

    /**
     * Copied from the step info. Cards before this index show as purchased, the card at it is
     * highlighted and buyable, and later cards show a lock.
     */
    private var selectedIndex = 0
    /**
     * Together with purchaseInProgress, this gates dismissWhenCountdownDone.
     */
    private var countdownFinished = false
    private var countdownJob : Job? = null
    /**
     * True from startPurchase until a billing failure, an unavailable-service path or
     * onPurchaseResult clears it. While it is true, the end of the countdown does not close the
     * dialog.
     */
    private var purchaseInProgress: Boolean = false

    /**
     * Snapshot of the remaining seconds taken in initView and reported in analytics. The countdown
     * does not update it.
     */
    private var leftTime: Long = 0
    /**
     * Passed unchanged to onDismissCallback.
     */
    private var callbackFlag = false

    /**
     * Reported in analytics and handed on when a follow-up instance of this dialog is shown.
     */
    private var source: String = ""

    companion object {
        /**
         * Given to LoginInterceptor and checked in onLoginResult, so login results for other
         * requests are ignored.
         */
        private const val REQUEST_CODE_LOGIN = 1017

        /**
         * Returns without showing anything when the activity or the info is null. The step index
         * comes from info.step: step 1 with three skus makes the second sku current.
         */
        fun show(
            activity: FragmentActivity?,
            info: NPStackUpInfo?,
            bonusCoins: Int,
            source: String,
            bookId: Int?,
            chapterId: Int,
            extraBonus: Int = 0,
            onDismiss: ((Boolean) -> Unit)? = null
        ) {
            if(activity == null){
                return
            }

            if(info == null){
                return
            }
            // Fields are set on the instance before show attaches it, so they are in place when
            // initView runs.
            val dialog = NPStackUpSkuDialog().apply {
                this.hostActivity = activity
                this.stackUpInfo = info
                this.bonusCoins = bonusCoins
                this.extraBonus = extraBonus
                this.selectedIndex = info.step
                this.source = source
                this.bookId = bookId ?: 0
                this.chapterId = chapterId
                currentSku = info.skuList?.getOrNull(selectedIndex)
                onDismissCallback = onDismiss
            }
            dialog.show(activity.supportFragmentManager, "NPStackUpSkuDialog")
        }
    }

    override fun hideLoading() {
    }

    /**
     * No enter animation from the base class; onActivityCreated sets the window animation itself.
     */
    override fun animationStyle(): Int = 0

    override fun gravity(): Int = Gravity.CENTER

    override fun dimAmount(): Float = 0.8f

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun createBinding(): NPStackUpSkuBinding {
        return NPStackUpSkuBinding.inflate(layoutInflater)
    }

    /**
     * Reads the remaining time from SkuCatalog's pending info, not from the stackUpInfo passed to
     * show. onPurchaseResult therefore stores the new info there before showing a follow-up
     * dialog.
     */
    override fun initView(view: View) {
        val info = SkuCatalog.pendingStackUpInfo()
        leftTime = info?.remainSeconds ?: 0L
        // Without step info no card can be drawn, so the dialog closes before any view setup.
        if(stackUpInfo == null){
            dismissAllowingStateLoss()
            return
        }

        // startCountdown may dismiss when no time remains. The rest of the setup still runs on the
        // closing dialog.
        startCountdown()
        // With a bonus, the header shows the bought coins and ivCloseBonus replaces ivClose. Both
        // ids are handled the same way in onClick.
        if(bonusCoins > 0){
            getBinding()?.tvBonus?.text = "+$bonusCoins"
            getBinding()?.groupBonus?.visibility = View.VISIBLE
            getBinding()?.ivCloseBonus?.visibility = View.VISIBLE
            getBinding()?.ivClose?.visibility = View.GONE
            // The extra bonus is shown only inside the bonus header.
            if(extraBonus > 0){
                getBinding()?.ivExtraBonus?.visibility = View.VISIBLE
                getBinding()?.tvExtraBonus?.visibility = View.VISIBLE
                getBinding()?.tvExtraBonus?.text = "+$extraBonus"
            }else{
                getBinding()?.ivExtraBonus?.visibility = View.GONE
                getBinding()?.tvExtraBonus?.visibility = View.GONE
            }
        }else{
            getBinding()?.groupBonus?.visibility = View.GONE
            getBinding()?.ivCloseBonus?.visibility = View.GONE
            getBinding()?.ivClose?.visibility = View.VISIBLE
        }

        getBinding()?.layoutContent?.apply {
            val lp = layoutParams as ConstraintLayout.LayoutParams
            // The value depends only on the bonus header: 0.64 when bonusCoins is positive, 0.44
            // otherwise.
            lp.A = if(bonusCoins>0) 0.64f else 0.44f
            layoutParams = lp
        }

        // Anchor the selection marker to the card of the current step
        getBinding()?.vSelected?.apply {
            val lp = layoutParams as ConstraintLayout.LayoutParams
            // Maps the step to the id of its card; step 1 gives cl_card_2. Steps outside 0..2 give
            // 0, the check below skips them and the marker's params stay unchanged.
            val size = when(selectedIndex)
            {
                0-> R.id.cl_card_1
                1-> R.id.cl_card_2
                2-> R.id.cl_card_3
                else -> 0
            }
            if (size>0) {
                lp.q = size
                lp.s = size
                lp.j = size
            }
            layoutParams = lp
        }
        // All eight clickable views go to onClick, which turns them into a card index.
        getBinding()?.ivCloseBonus?.setOnClickListener(this)
        getBinding()?.ivClose?.setOnClickListener(this)
        getBinding()?.tvBuy1?.setOnClickListener(this)
        getBinding()?.tvBuy2?.setOnClickListener(this)
        getBinding()?.tvBuy3?.setOnClickListener(this)
        getBinding()?.clCard1?.setOnClickListener(this)
        getBinding()?.clCard2?.setOnClickListener(this)
        getBinding()?.clCard3?.setOnClickListener(this)
        // Each binder returns early for a missing sku, so a shorter list leaves that card with its
        // layout defaults.
        bindFirstCoinCard(stackUpInfo?.skuList?.getOrNull(0))
        bindSecondCoinCard(stackUpInfo?.skuList?.getOrNull(1))
        bindThirdCoinCard(stackUpInfo?.skuList?.getOrNull(2))

        val sku = currentSku

        // The "times" value is the step index, and the sku id falls back to an empty string when
        // the step has no sku.
        EventTracker.track(
            "stack_up_pop_show", mapOf(
                "source" to source, "bookid" to bookId, "chapterid" to chapterId,"times" to selectedIndex,
                "skuid" to (sku?.skuId?:""), "lefttime" to leftTime
            )
        )

    }

    /**
     * Every use of the binding goes through a null-safe call, so UI updates after the view is gone
     * are skipped rather than thrown.
     */
    private fun getBinding() = getViewBinding()

    /**
     * The style is set here, before the dialog itself is created, so the frameless theme applies
     * to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.StackUpDialogTheme)
    }

    /**
     * Makes the window full-screen with a transparent background, so the layout alone draws the
     * backdrop and the dim comes from the window.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        super.getDialog()?.apply {
            window?.apply {
                setBackgroundDrawableResource(R.color.transparent)
                attributes.let {
                    val layoutParams = it.apply {
                        gravity = Gravity.CENTER
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    attributes = layoutParams
                }
                setWindowAnimations(R.style.StackUpDialogAnimation)
                setDimAmount(0.8f)
            }
            // Back presses and outside taps do nothing. The dialog closes only through the close
            // buttons, the countdown, a successful purchase, or a missing info or time.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    override fun onClick(p0: View?) {
        // Repeated taps on the same view within one second are ignored.
        if (ClickUtils.isFastClick(1000L, p0)) return
        when (p0?.id) {
            // The dialog is dismissed first, and the close event is reported afterwards.
            R.id.iv_close,R.id.iv_close_bonus -> {
                dismissAllowingStateLoss()
                EventTracker.track(
                    "stack_up_pop_click", mapOf(
                        "source" to source, "bookid" to bookId, "chapterid" to chapterId,"times" to selectedIndex,
                        "skuid" to (currentSku?.skuId ?: ""), "lefttime" to leftTime,"action" to "close"
                    )
                )
            }
            R.id.tv_buy_1,R.id.cl_card_1,R.id.tv_buy_2,R.id.cl_card_2,R.id.tv_buy_3,R.id.cl_card_3 -> {
                // Each card and its buy button map to the same index. The else branch cannot be
                // reached from the ids matched above.
                val index = when (p0?.id) {
                    R.id.tv_buy_1, R.id.cl_card_1 -> 0
                    R.id.tv_buy_2, R.id.cl_card_2 -> 1
                    R.id.tv_buy_3, R.id.cl_card_3 -> 2
                    else -> {
                        0
                    }
                }

                // onSkuCardClick acts only when the index equals the current step.
                onSkuCardClick(index)
            }
        }
    }

    /**
     * Reads the remaining seconds from SkuCatalog again rather than reusing leftTime.
     */
    private fun startCountdown() {
        val left = SkuCatalog.pendingStackUpInfo()?.remainSeconds ?: 0L
        // No time left means the offer is over, so the dialog closes without starting a timer.
        if (left <= 0) {
            dismissAllowingStateLoss()
            return
        }

        // Collection is tied to the fragment's ON_DESTROY, so the timer stops with the fragment
        // even if onDismiss did not cancel it.
        val lifecycleFlowScope = KJFlowScope(this,Lifecycle.Event.ON_DESTROY)

        // Emits the remaining seconds down to 0, one value per second. With left = 3 it emits 3,
        // 2, 1 and 0 about three seconds apart.
        countdownJob = flow {
            var step = left.toInt()
            while (step >= 0) {
                emit(step)
                step--
                delay(1000)
            }
        }.flowOn(Dispatchers.Default).catch {
            // errors only stop the countdown
        }.onEach {
            (TaskCenterHelper().format(it)).also {
                getBinding()?.tvCountdown?.text = it
            }
            // Reaching 0 marks the countdown as finished and closes the dialog, unless a purchase
            // is in progress.
            if (it <= 0) {
                countdownJob?.cancel()
                countdownJob = null
                countdownFinished = true
                dismissWhenCountdownDone()
            }
        } .flowOn(Dispatchers.Main).launchIn(lifecycleFlowScope)
    }
    /**
     * Both conditions must hold. A purchase that is running keeps the dialog open after the timer
     * ends.
     */
    private fun dismissWhenCountdownDone() {
        if (countdownFinished && !purchaseInProgress) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Cancels the timer and delivers the dismiss callback once before the base class tears down
     * the dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        countdownJob?.cancel()
        countdownJob = null
        onDismissCallback?.invoke(callbackFlag)
        onDismissCallback = null
        super.onDismiss(dialog)
    }

    /**
     * The first call creates the PurchaseFlow with its callbacks. Only when autoInit is true does
     * it also query existing purchases (when sku details are loaded) and start the connection.
     * startPurchase passes false.
     */
    private fun initBilling(autoInit: Boolean) {
        if (billingManager == null) {
            billingManager = PurchaseFlow(pageTag, object : PurchaseFlow.Callback {
                // Clears the in-progress flag and shows the unavailable tip on the UI thread.
                override fun onBillingUnavailable() {
                    purchaseInProgress = false
                    hostActivity?.runOnUiThread { showLoadFailedTip() }
                }

                override fun onPurchaseSuccess(
                    skuId: String?,
                    orderId: String?,
                    purchaseToken: String?
                ) {
                    // Uses the remembered sku when its id matches. Otherwise the sku is looked up
                    // in SkuCatalog. purchaseInProgress stays set until onPurchaseResult.
                    if (TextUtils.equals(skuId, selectedSku?.skuId)) {
                        onRechargeRequested(
                            selectedSku,
                            purchaseToken,
                            orderId,
                            pageTag
                        )
                    } else {
                        // If SkuCatalog has no match, onRechargeRequested receives null and
                        // returns without verifying.
                        onRechargeRequested(SkuCatalog.findSku(skuId), purchaseToken, orderId, pageTag)
                    }
                }

                // A failed or errored purchase clears the flag and shows its own snackbar; neither
                // reports to analytics here.
                override fun onPurchaseFailed(skuId: String?) {
                    purchaseInProgress = false
                    hostActivity?.runOnUiThread {
                        showPurchaseFailedTip()
                    }
                }

                override fun onPurchaseError(
                    skuId: String?,
                    error: BillingError
                ) {
                    purchaseInProgress = false
                    hostActivity?.runOnUiThread {
                        showPurchaseErrorTip()
                    }
                }

                // These tips belong to the callback object. This one uses the purchase_unavailable
                // text, unlike the fragment's own showLoadFailedTip.
                private fun showLoadFailedTip() {
                    SnackbarHelper.showSnackbar(
                        getBinding()?.clRoot,
                        resources.getString(R.string.purchase_unavailable), 0, false, false, "", null
                    )
                }

                private fun showPurchaseFailedTip() {
                    SnackbarHelper.showSnackbar(
                        getBinding()?.clRoot,
                        resources.getString(R.string.purchase_failed), 0, false, false, "", null
                    )
                }

                private fun showPurchaseErrorTip() {
                    SnackbarHelper.showSnackbar(
                        getBinding()?.clRoot,
                        resources.getString(R.string.purchase_error), 0, false, false, "", null
                    )
                }
            })
        }
        if (autoInit) {
            if (VipSkuManager.getInstance().hasInAppSkuDetails()) {
                billingManager?.queryPurchases()
            }
            billingManager?.startConnection()
        }
    }

    /**
     * The flag is set first so the countdown cannot close the dialog while billing runs. A null
     * sku id is looked up as an empty string.
     */
    override fun startPurchase(coins: NPPurchaseSkuRCoins?) {
        purchaseInProgress = true
        initBilling(false)
        val product = VipSkuManager.getInstance().getSkuDetail(coins?.skuId ?: "", "inapp")
        val productType = VipSkuManager.getInstance().parseSkuDetailsToken(product?.originalJson)
        // With no network, only a snackbar and the net_error event follow, and billing is not
        // launched.
        if (NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            val serviceNotReady = billingManager?.isServiceNotReady() ?: false
            // A missing product or a billing service that is not ready shows the unavailable tip.
            // The not-ready case decides the event name when both hold.
            if (product == null || serviceNotReady) {
                purchaseInProgress = false
                SnackbarHelper.showSnackbar(
                    getBinding()?.clRoot,
                    resources.getString(R.string.purchase_unavailable), 0, false, false, "", null
                )
                val eventName =
                    if (serviceNotReady) "gp_purchase_service_not_ok" else "gp_purchase_click_gp_sku_empty"
                Analytics.logEvent(eventName, pageTag, coins?.skuId, null, productType, null, null, bookId, chapterId,
                    null, null, 0, 0, 0, coins?.promotionId, 0, coins?.promotionType ?: 0, coins?.promotionLevel ?: 0)
            }
            // The product's own type and the type parsed from its JSON are both passed to the
            // billing launch, along with the promotion fields.
            if (product != null) {
                Analytics.logEvent("gp_purchase_click", pageTag, coins?.skuId, null, productType, null, null, bookId,
                    chapterId, null, null, 0, 0, 0, coins?.promotionId, 0, coins?.promotionType ?: 0,
                    coins?.promotionLevel ?: 0)
                billingManager?.launchPurchase(
                    hostActivity, product, product.productType, productType, bookId, chapterId, null,
                    coins?.promotionId, coins?.promotionType, coins?.promotionLevel ?: 0
                )
            }
        } else {
            SnackbarHelper.showSnackbar(
                getBinding()?.clRoot,
                resources.getString(R.string.network_error), 0, false, false, "", null
            )
            Analytics.logEvent("gp_purchase_click_net_error", pageTag, coins?.skuId, null, productType, null, null,
                bookId, chapterId, null, null, 0, 0, 0, coins?.promotionId, 0, coins?.promotionType ?: 0,
                coins?.promotionLevel ?: 0)
        }
    }

    /**
     * Clears the in-progress flag and posts a refresh event on success. With no stack-up info from
     * the server, a coin toast follows. Empty books show a new instance of this dialog with the
     * next step. Otherwise the books dialog opens. This dialog is then dismissed.
     */
    override fun onPurchaseResult(
        isSuccess: Boolean,
        sku: NPPurchaseSkuRCoins,
        skuId: String?,
        orderId: String?,
        data: PurchaseCallbackInfo?,
        productType: String?
    ) {
        purchaseInProgress = false
        if (isSuccess) {
            EventNotifier.Bus.post(AppEvent.PURCHASE_SKU_FORCE_REFRESH)
            val serverInfo = data?.stackUpInfo
            if (serverInfo == null) {
                SnackbarHelper.showToast(
                    activity,
                    sku.coins ?: 0,
                    sku.extraBonusCoins
                )
            } else {
                if (serverInfo.books.isNullOrEmpty()) {
                    // Must come before show, because the new dialog's initView and startCountdown
                    // read the remaining time from the pending info.
                    SkuCatalog.setPendingStackUp(serverInfo)
                    // The bought coins become the new dialog's bonus header: a 500-coin sku with
                    // 50 extra shows +500 and +50.
                    NPStackUpSkuDialog.show(
                        hostActivity,
                        serverInfo,
                        sku.coins ?: 0,
                        source,
                        bookId,
                        chapterId,
                        sku.extraBonusCoins
                    )
                } else {
                    // Clearing the pending info ends the stack-up offer once books are shown.
                    SkuCatalog.setPendingStackUp(null)
                    NPStackUpBooksDialog.show(
                        hostActivity,
                        bookId,
                        chapterId,
                        serverInfo.books ?: emptyList(),
                        sku.coins ?: 0,
                        sku.extraBonusCoins,
                        sku.skuId?:""
                    )
                }
            }
            // Dismisses this instance after the follow-up dialog has been shown; the follow-up is
            // a separate fragment.
            dismissAllowingStateLoss()
        } else {
            // A failed verification leaves the dialog open so another card tap can retry.
            hostActivity?.runOnUiThread {
                showLoadFailedTip()
            }
        }
    }

    /**
     * The fragment's own failure tip, used when verification does not succeed.
     */
    private fun showLoadFailedTip() {
        SnackbarHelper.showSnackbar(
            getBinding()?.clRoot,
            resources.getString(R.string.purchase_error), 0, false, false, "", null)
    }

    /**
     * The sku is stored before reporting because both reporters read selectedSku. Logged-in users
     * go straight to purchase, and others go through login first.
     */
    private fun selectSku(coins: NPPurchaseSkuRCoins) {
        selectedSku = coins
        reportPurchaseClick()
        if (AccountManager.get().isLoggedIn()) {
            startPurchase(coins)
        } else {
            requestLogin()
        }
    }

    /**
     * Fills the first card and styles it by step. Step 0 highlights it, and any later step shows
     * it as purchased at 40% opacity. The first card has no lock.
     */
    private fun bindFirstCoinCard(item: NPPurchaseSkuRCoins?) {
        item?: return
        getBinding()?.tvCoins1?.text = item.coins.toString()
        getBinding()?.tvBonusCoins1?.text = item.bonusCoins.toString()
        if((item.bonusCoins ?: 0) > 0){
            getBinding()?.tvBonusCoins1?.visibility = View.VISIBLE
            getBinding()?.vBonusDivider1?.visibility = View.VISIBLE
        }else{
            getBinding()?.tvBonusCoins1?.visibility = View.GONE
            getBinding()?.vBonusDivider1?.visibility = View.GONE
        }
        if(item.extraText.isNullOrBlank()){
            getBinding()?.tvExtra1?.visibility = View.GONE
        }else{
            getBinding()?.tvExtra1?.visibility = View.VISIBLE
            // Extra text is shown with a leading "+", and a blank value hides the label.
            getBinding()?.tvExtra1?.text = "+"+item.extraText
        }
        if(selectedIndex == 0){
            getBinding()?.tvLabel1?.setTextColor(Color.parseColor("#FFFDFB"))
            getBinding()?.tvExtra1?.setTextColor(Color.parseColor("#FF6800"))
            getBinding()?.vCardFrame1?.setBackgroundResource(R.drawable.bg_stack_up_frame_selected)
            getBinding()?.clCard1?.setBackgroundResource(R.drawable.bg_stack_up_card_selected)
        }else{
            getBinding()?.tvLabel1?.setTextColor(Color.parseColor("#FF6800"))
            getBinding()?.tvExtra1?.setTextColor(Color.parseColor("#F5F5F5"))
            getBinding()?.vCardFrame1?.setBackgroundResource(R.drawable.bg_stack_up_frame_normal)
            getBinding()?.clCard1?.setBackgroundResource(R.drawable.bg_stack_up_card_normal)
        }
        if(selectedIndex > 0){
            getBinding()?.tvBuy1?.text = getString(R.string.purchased)
            getBinding()?.tvBuy1?.alpha = .4f
        }else{
            getBinding()?.tvBuy1?.text = item.priceText
            getBinding()?.tvBuy1?.alpha=1f
        }
    }

    /**
     * Like the first card, plus gift coins and a lock. At step 0 this card is locked, at step 1 it
     * is active, and at step 2 it reads purchased.
     */
    private fun bindSecondCoinCard(item: NPPurchaseSkuRCoins?) {
        item?: return
        getBinding()?.tvCoins2?.text = item.coins.toString()
        getBinding()?.tvBonusCoins2?.text = item.bonusCoins.toString()
        getBinding()?.tvGiftCoins2?.text = item.giftCoins.toString()
        if((item.bonusCoins ?: 0) > 0){
            getBinding()?.tvBonusCoins2?.visibility = View.VISIBLE
            getBinding()?.vBonusDivider2?.visibility = View.VISIBLE
        }else{
            getBinding()?.tvBonusCoins2?.visibility = View.GONE
            getBinding()?.vBonusDivider2?.visibility = View.GONE
        }
        if(item.extraText.isNullOrBlank()){
            getBinding()?.tvExtra2?.visibility = View.GONE
        }else{
            getBinding()?.tvExtra2?.visibility = View.VISIBLE
            getBinding()?.tvExtra2?.text = "+"+item.extraText
        }

        if(selectedIndex == 1){
            getBinding()?.tvLabel2?.setTextColor(Color.parseColor("#FFFFFF"))
            getBinding()?.tvExtra2?.setTextColor(Color.parseColor("#FE433E"))
            getBinding()?.tvCoins2?.setTextColor(Color.parseColor("#FFFFFF"))
            getBinding()?.tvBonusCoins2?.setTextColor(Color.parseColor("#FFFFFF"))
            getBinding()?.vCardFrame2?.setBackgroundResource(R.drawable.bg_stack_up_frame_selected)
            getBinding()?.tvLabel2?.setBackgroundResource(R.drawable.bg_stack_up_label_selected)
            getBinding()?.clCard2?.setBackgroundResource(R.drawable.bg_stack_up_card_selected)
            getBinding()?.vCardHeader2?.setBackgroundResource(R.drawable.bg_stack_up_header_selected)
        }else{
            getBinding()?.tvLabel2?.setTextColor(Color.parseColor("#FE433E"))
            getBinding()?.tvExtra2?.setTextColor(Color.parseColor("#FFFFFF"))
            getBinding()?.tvCoins2?.setTextColor(Color.parseColor("#543604"))
            getBinding()?.tvBonusCoins2?.setTextColor(Color.parseColor("#543604"))
            getBinding()?.vCardFrame2?.setBackgroundResource(R.drawable.bg_stack_up_frame_normal)
            getBinding()?.tvLabel2?.setBackgroundResource(R.drawable.bg_stack_up_label_normal)
            getBinding()?.clCard2?.setBackgroundResource(R.drawable.bg_stack_up_card_normal)
            getBinding()?.vCardHeader2?.setBackgroundResource(R.drawable.bg_stack_up_header_normal)
        }
        if(selectedIndex > 1){
            getBinding()?.tvBuy2?.text = getString(R.string.purchased)
            getBinding()?.tvBuy2?.alpha = .4f
        }else{
            getBinding()?.tvBuy2?.text = item.priceText
            getBinding()?.tvBuy2?.alpha=1f
        }
        // The lock appears only while the step has not reached this card.
        if(selectedIndex<1){
            getBinding()?.ivLock2?.visibility = View.VISIBLE
        }else{
            getBinding()?.ivLock2?.visibility = View.GONE
        }
    }
    /**
     * Third card, same rules: locked for steps 0 and 1, active at step 2, purchased only for a
     * step beyond 2.
     */
    private fun bindThirdCoinCard(item: NPPurchaseSkuRCoins?) {
        item?: return
        getBinding()?.tvCoins3?.text = item.coins.toString()
        getBinding()?.tvBonusCoins3?.text = item.bonusCoins.toString()
        getBinding()?.tvGiftCoins3?.text = item.giftCoins.toString()
        if((item.bonusCoins ?: 0) > 0){
            getBinding()?.tvBonusCoins3?.visibility = View.VISIBLE
            getBinding()?.vBonusDivider3?.visibility = View.VISIBLE
        }else{
            getBinding()?.tvBonusCoins3?.visibility = View.GONE
            getBinding()?.vBonusDivider3?.visibility = View.GONE
        }
        if(item.extraText.isNullOrBlank()){
            getBinding()?.tvExtra3?.visibility = View.GONE
        }else{
            getBinding()?.tvExtra3?.visibility = View.VISIBLE
            getBinding()?.tvExtra3?.text = "+"+item.extraText
        }
        if(selectedIndex == 2){
            getBinding()?.tvLabel3?.setTextColor(Color.parseColor("#FFFFFF"))
            getBinding()?.tvExtra3?.setTextColor(Color.parseColor("#FE433E"))
            getBinding()?.tvCoins3?.setTextColor(Color.parseColor("#FFFFFF"))
            getBinding()?.tvBonusCoins3?.setTextColor(Color.parseColor("#FFFFFF"))
            getBinding()?.vCardFrame3?.setBackgroundResource(R.drawable.bg_stack_up_frame_selected)
            getBinding()?.clCard3?.setBackgroundResource(R.drawable.bg_stack_up_card_selected)
            getBinding()?.vCardHeader3?.setBackgroundResource(R.drawable.bg_stack_up_header_selected)
            getBinding()?.tvLabel3?.setBackgroundResource(R.drawable.bg_stack_up_label_selected)
        }else{
            getBinding()?.tvLabel3?.setTextColor(Color.parseColor("#FE433E"))
            getBinding()?.tvExtra3?.setTextColor(Color.parseColor("#FFFFFF"))
            getBinding()?.tvCoins3?.setTextColor(Color.parseColor("#543604"))
            getBinding()?.tvBonusCoins3?.setTextColor(Color.parseColor("#543604"))
            getBinding()?.vCardFrame3?.setBackgroundResource(R.drawable.bg_stack_up_frame_normal)
            getBinding()?.clCard3?.setBackgroundResource(R.drawable.bg_stack_up_card_normal)
            getBinding()?.vCardHeader3?.setBackgroundResource(R.drawable.bg_stack_up_header_normal)
            getBinding()?.tvLabel3?.setBackgroundResource(R.drawable.bg_stack_up_label_normal)
        }
        if(selectedIndex > 2){
            getBinding()?.tvBuy3?.text = getString(R.string.purchased)
            getBinding()?.tvBuy3?.alpha = .4f
        }else{
            getBinding()?.tvBuy3?.text = item.priceText
            getBinding()?.tvBuy3?.alpha=1f
        }
        if(selectedIndex<2){
            getBinding()?.ivLock3?.visibility = View.VISIBLE
        }else{
            getBinding()?.ivLock3?.visibility = View.GONE
        }
    }

    /**
     * Taps on cards other than the current step do nothing and report nothing. On the current
     * card, the button event is reported even when no sku exists for the step.
     */
    private fun onSkuCardClick(index: Int) {
        if(selectedIndex == index){
            currentSku?.let {
                selectSku(it)
            }
            EventTracker.track(
                "stack_up_pop_click", mapOf(
                    "source" to source, "bookid" to bookId, "chapterid" to chapterId,"times" to selectedIndex,
                    "skuid" to (currentSku?.skuId ?: ""), "lefttime" to leftTime,"action" to "button"
                )
            )
        }
    }

    /**
     * A purchase without a known sku is dropped. Otherwise the presenter verifies it under the
     * "accumulate_recharge" type with the book and chapter ids.
     */
    override fun onRechargeRequested(
        sku: NPPurchaseSkuRCoins?,
        data: String?,
        signature: String?,
        orderId: String?
    ) {
        if(sku == null){
            return
        }
        presenter?.verifyPurchase("accumulate_recharge", bookId,sku, chapterId,data, signature, orderId)
    }

    /**
     * The login result comes back to onLoginResult with REQUEST_CODE_LOGIN.
     */
    private fun requestLogin() {
        LoginInterceptor.checkLogin(
            context,
            "base_rcoins_purchase",
            REQUEST_CODE_LOGIN,
            true,
            true,
            callback = this::onLoginResult
        )
    }

    fun onLoginResult(loginResult: LoginResult, requestCode: Int) {
        if (requestCode != REQUEST_CODE_LOGIN) return
        // The login outcome is reported before any purchase attempt.
        reportLoginResult(loginResult)
        if (loginResult != LoginResult.ON_LOGIN_SUCCESS) {
            startPurchase(selectedSku)
        }
    }

    /**
     * Reports nothing without a remembered sku and sku id. Any result other than success or
     * failure counts as a cancel.
     */
    private fun reportLoginResult(loginResult: LoginResult) {
        val sku = selectedSku?: return
        val skuId = sku.skuId ?: return
        val product = VipSkuManager.getInstance().getSkuDetail(skuId, "inapp")
        val productType = VipSkuManager.getInstance().parseSkuDetailsToken(product?.originalJson)
        val eventName =
            if(loginResult == LoginResult.ON_LOGIN_SUCCESS) {
                "login_success"
            }
            else if(loginResult == LoginResult.ON_LOGIN_FAILED) {
                "login_fail"
            }else{
                "login_cancel"
            }
        // The logged-in flag is read at report time, after the login flow has returned.
        Analytics.logEvent(
            eventName, pageTag, skuId, selectedSku?.skuName, productType, null,null, bookId, chapterId,null, null,
            if (AccountManager.get().isLoggedIn()) 1 else 0,0,
            0,selectedSku?.promotionId,0,selectedSku?.promotionType?:0,selectedSku?.promotionLevel?:0
        )
    }

    /**
     * Always reports the click, and also reports go_to_login when the user is logged out. It runs
     * before selectSku's own login check, so both see the same login state.
     */
    private fun reportPurchaseClick() {
        val sku = selectedSku?: return
        val skuId = sku.skuId ?: return
        val product = VipSkuManager.getInstance().getSkuDetail(skuId, "inapp")
        val productType = VipSkuManager.getInstance().parseSkuDetailsToken(product?.originalJson)
        Analytics.logEvent("click", pageTag, skuId, sku.skuName, productType,null,null, bookId, chapterId,null, null,
            if (AccountManager.get().isLoggedIn()) 1 else 0,0,
            0,sku.promotionId,0,sku.promotionType?:0,sku.promotionLevel)
        if(!AccountManager.get().isLoggedIn()){
            Analytics.logEvent("go_to_login", pageTag, skuId, sku.skuName, productType, null,null, bookId, chapterId,null,null,0,0,
                0,sku.promotionId,0,sku.promotionType?:0,sku.promotionLevel)
        }
    }

}
