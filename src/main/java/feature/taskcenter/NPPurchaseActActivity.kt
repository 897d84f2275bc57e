/*
 * Runs a time-limited coin recharge offer: it loads the offer's SKUs from PurchaseActManager,
 * fetching the config again if the cached list is empty or the offer is inactive, and shows them
 * in a two-column grid under a live countdown. Tapping a SKU stores it in purchaseSku, reports the
 * click and then either starts a Google Play purchase through BillingManager or sends the user
 * through the login aspect. A successful billing result goes to PurchaseController, and the
 * listener overload shows a reward dialog or toast. purchaseSku is shared by the click, reporting,
 * login and billing paths, so it must be set before any of them run. When the countdown runs out
 * or the offer has expired, a dialog opens whose dismissal always exits the page.
 */
package feature.taskcenter

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins
import com.teltavik.fiction.read.story.book.taskcenter.fragments.NPPurchaseRewardDialog
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger
import app.discover.adapter.AccountCmd
import app.discover.adapter.BaseMvpActivity
import app.discover.adapter.BasePresenter
import app.discover.adapter.BillingError
import app.discover.adapter.BillingManager
import app.discover.adapter.CmdMarker
import app.discover.adapter.DeviceUtils
import app.discover.adapter.DimensionUtils
import app.discover.adapter.EventBus
import app.discover.adapter.AppEvent
import app.discover.adapter.HeaderGridSpacingDecoration
import app.discover.adapter.LifecycleBinder
import app.discover.adapter.LoginManager
import app.discover.adapter.LoginResult
import app.discover.adapter.MessageToaster
import app.discover.adapter.PageNavigator
import app.discover.adapter.NCountTime
import app.discover.adapter.PurchaseActManager
import app.discover.adapter.RCoinPurchaseCallbacks
import app.discover.adapter.PurchaseController
import app.discover.adapter.PurchaseCouponManager
import app.discover.adapter.PurchaseReporter
import app.discover.adapter.PurchaseSkuAdapter
import app.discover.adapter.SkuPurchaseListener
import app.discover.adapter.RCoinManager
import app.discover.adapter.ReadingSyncManager
import app.discover.adapter.UserBalance
import app.discover.adapter.VipSkuManager
import app.discover.adapter.AppContextHolder
import app.discover.adapter.LoginAspect
import app.discover.adapter.RunActionTask
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

class NPPurchaseActActivity : BaseMvpActivity<PurchaseController>(), SkuPurchaseListener, RCoinPurchaseCallbacks.PurchaseResultListener {
    companion object {
        /**
         * Built once for the class; purchaseCheckLogin wraps it in a fresh join point on every
         * call and hands it to the login aspect.
         */
        private val loginJoinPoint: JoinPoint.StaticPart = Factory("NPPurchaseActActivity.kt", NPPurchaseActActivity::class.java).run {
            makeSJP("method-execution", makeMethodSig("12", "purchaseCheckLogin", "feature.taskcenter.NPPurchaseActActivity", "", "", "", "void"), 0)
        }

        /**
         * Has no statements. The work that follows a login is done in onLoginResult, whose cmd
         * 1017 matches the level on purchaseCheckLogin's AccountCmd.
         */
        @JvmStatic
        fun onTraceEnd(activity: NPPurchaseActActivity, joinPoint: JoinPoint) {
        }

        /**
         * Nothing is launched when context is null. NEW_TASK lets a non-activity context start the
         * page. source is stored under key_source, which restoreState reads back and exitPage
         * compares with "push".
         */
        fun start(context: Context?, source: String) {
            val intent = Intent(context, NPPurchaseActActivity::class.java)
            intent.putExtra("key_source", source)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (context != null) {
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent)
            }
        }

        /**
         * Logs the call first, then returns silently on a null intent instead of starting
         * anything.
         */
        fun safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    /**
     * Created lazily by initPurchaseTracker on the first SKU selection and reused for every later
     * purchase on this page.
     */
    private var purchaseTracker: BillingManager? = null

    /**
     * Filled from PurchaseActManager in restoreState or after a successful fetch, and pushed to
     * the adapter by refreshActView.
     */
    private var skuList: ArrayList<NPPurchaseSkuRCoins>? = null
    /**
     * Last SKU the user tapped. It is read later by the click and login reports, by onLoginResult
     * and by the billing success callback to match the returned product id.
     */
    private var purchaseSku: NPPurchaseSkuRCoins? = null

    /**
     * pageName tags every report, the adapter and the billing manager. source comes from the
     * launching intent and stays empty if the extra is missing.
     */
    private var pageName = "purchase_act"
    private var source = ""

    /**
     * Splits a remaining-seconds value into the hour, minute and second texts shown in the
     * countdown.
     */
    private val uiState by lazy { NCountTime() }

    /**
     * Holds at most one running countdown. It is cancelled before a new one starts and in finish,
     * so the expire dialog is not raised twice.
     */
    private var countDownJob: Job? = null

    /**
     * The click handler stores the SKU before anything else because reportSkuClick and the login
     * follow-up both read purchaseSku rather than the argument.
     */
    private val skuAdapter: PurchaseSkuAdapter by lazy {
        PurchaseSkuAdapter(pageName) { purchaseSku: NPPurchaseSkuRCoins? ->
            this@NPPurchaseActActivity.purchaseSku = purchaseSku

            reportSkuClick()
            if (LoginManager.getInstance().isLoggedIn()) {
                onSkuSelected(purchaseSku)
            } else {
                purchaseCheckLogin()
            }

            PurchaseActManager.INSTANCE.trackRechargePage(source, "click_sku")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_purchase_act
    }

    /**
     * initViews creates no views; it only returns a new PurchaseController that serves as this
     * page's presenter.
     */
    override fun createPresenter(): PurchaseController {
        return initViews()
    }

    protected fun initViews(): PurchaseController {
        val purchaseController = PurchaseController()

        return purchaseController
    }

    /**
     * Makes the status bar transparent with light icons, drawing under it, then wires the SKU grid
     * with two columns.
     */
    override fun setupViews() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .init()

        val context: Context = this
        val layoutManager = GridLayoutManager(context, 2)
        val rv_skus = findViewById<RecyclerView?>(R.id.rv_skus)
        // The decoration is added only while none exists, so running this setup again does not
        // stack extra spacing between cells.
        if (rv_skus != null && rv_skus.getItemDecorationCount() == 0) {
            val spacingDecoration = HeaderGridSpacingDecoration(
                2,
                DimensionUtils.dpToPx(context, -8),
                DimensionUtils.dpToPx(context, -8),
                false
            )
            findViewById<RecyclerView>(R.id.rv_skus).addItemDecoration(spacingDecoration)
        }
        findViewById<RecyclerView?>(R.id.rv_skus)?.setLayoutManager(layoutManager)
        findViewById<RecyclerView?>(R.id.rv_skus)?.setNestedScrollingEnabled(false)
        findViewById<RecyclerView?>(R.id.rv_skus)?.setAdapter(skuAdapter)
    }

    /**
     * source must be read before the first trackRechargePage call. A non-empty cached list of an
     * active offer is shown at once. For example, an empty list or an inactive offer goes to
     * fetchPurchaseSkus instead.
     */
    override fun restoreState(bundle: Bundle?) {
        source = intent.getStringExtra("key_source") ?: ""

        PurchaseActManager.INSTANCE.trackRechargePage(source, null)

        skuList = PurchaseActManager.INSTANCE.getSkuList()
        if (!skuList.isNullOrEmpty() && PurchaseActManager.INSTANCE.isActive()) {
            refreshActView()
            findViewById<View?>(R.id.view_network_error)?.visibility = View.GONE
        } else {
            fetchPurchaseSkus()
        }
    }

    /**
     * Calls onError("") before the request and onSuccess when the callback arrives. The callback
     * is moved to the UI thread because it touches views. On success the list is reloaded and
     * shown, or the expire dialog opens if the offer is no longer active. On failure the network
     * error view stays visible, and its try-again button calls this method again.
     */
    private fun fetchPurchaseSkus() {
        onError("")
        ReadingSyncManager.getInstance()
            .fetchRcoinsSkuConfig { success: Boolean ->
                runOnUiThread(Runnable {
                    onSuccess()
                    if (success) {
                        findViewById<View?>(R.id.view_network_error)?.visibility = View.GONE
                        skuList = PurchaseActManager.INSTANCE.getSkuList()
                        if (PurchaseActManager.INSTANCE.isActive()) {
                            refreshActView()
                        } else {
                            showExpireDialog()
                        }
                    } else {
                        findViewById<View?>(R.id.view_network_error)?.visibility = View.VISIBLE
                    }
                })
            }
    }

    /**
     * Restarts the countdown from the manager's remaining seconds. If that value is 0 or below,
     * the expire dialog opens at once.
     */
    private fun refreshActView() {
        skuAdapter.setList(skuList)

        val iconResId = PurchaseActManager.INSTANCE.getActivityType().getTitleRes()
        findViewById<AppCompatImageView?>(R.id.iv_title)?.setImageResource(iconResId)

        val remainingSeconds = PurchaseActManager.INSTANCE.getRemainingSeconds()
        countDownJob?.cancel()
        countDownJob = null
        if (remainingSeconds > 0) {
            val fromSeconds = remainingSeconds.toInt()
            // Counts down to 0 inclusive with a one-second delay after each value. For example, 3
            // remaining emits 3, 2, 1 and 0 and finishes about four seconds later. The ticks run
            // on Default and the view updates on Main. The launch scope is tied to ON_DESTROY.
            countDownJob = flow {
                var current = fromSeconds
                while (current >= 0) {
                    emit(current)
                    current--
                    delay(1000L)
                }
            }
                .flowOn(Dispatchers.Default)
                .onCompletion {
                    // The countdown ran out (was not cancelled), so the activity has expired
                    if (it !is CancellationException) {
                        // Runs only on natural completion. A cancel from refreshActView, finish or
                        // destroy arrives as a CancellationException and skips the dialog.
                        showExpireDialog()
                    }
                }
                .onEach {
                    uiState.setFromSeconds(it)
                    findViewById<DDinBoldTextView?>(R.id.tv_hours)?.setText(uiState.getCountHour())
                    findViewById<DDinBoldTextView?>(R.id.tv_mins)?.setText(uiState.getCountMin())
                    findViewById<DDinBoldTextView?>(R.id.tv_secs)?.setText(uiState.getCountSec())
                }
                .flowOn(Dispatchers.Main)
                .launchIn(LifecycleBinder(this, Lifecycle.Event.ON_DESTROY))
        } else {
            showExpireDialog()
        }
    }

    /**
     * Cancelling here keeps a countdown that is still running from finishing later and opening the
     * expire dialog on a closing page.
     */
    override fun finish() {
        super.finish()
        countDownJob?.cancel()
        countDownJob = null
    }

    /**
     * Any dismissal, whether from the OK button or another way, goes through the dismiss listener
     * to exitPage, so this dialog always ends the page.
     */
    private fun showExpireDialog() {
        MaterialAlertDialogBuilder(this)
            .setMessage(R.string.purchase_act_expire)
            .setPositiveButton(R.string.common_ok) { dialog: DialogInterface?, which: Int ->
                dialog?.dismiss()
            }
            .create().apply {
                setOnDismissListener {
                    exitPage()
                }
                show()
            }
    }

    /**
     * The back icon exits like the system back button. The discover button opens the home screen
     * and closes this page without exitPage's push check. Try again re-runs the SKU fetch.
     */
    override fun initData() {
        findViewById<AppCompatImageView?>(R.id.iv_back)?.setOnClickListener() {
            exitPage()

            PurchaseActManager.INSTANCE.trackRechargePage(source, "back")
        }
        findViewById<LatoBoldTextView?>(R.id.tv_btn)?.setOnClickListener() {
            openHomeTab(this)
            closeActivity()

            PurchaseActManager.INSTANCE.trackRechargePage(source, "click_discover")
        }

        findViewById<LatoRegularTextView?>(R.id.tv_try_again)?.setOnClickListener() {
            fetchPurchaseSkus()
        }
    }

    private fun openHomeTab(context: Context) {
        val bundle = Bundle()
        // The home screen reopens on the discover tab index that MainActivity currently reports.
        bundle.putInt("HOME_TAB_INDEX", MainActivity.getDiscoverTabIndex())
        PageNavigator.startHomeActivity(context, bundle)
    }

    /**
     * Returns without reporting when no SKU or SKU id is stored. The price comes from the cached
     * Play product details. A second "go_to_login" event, tagged with source rather than pageName,
     * is sent only for logged-out users.
     */
    private fun reportSkuClick() {
        val sku = purchaseSku ?: return
        val skuId = sku.getSkuId() ?: return
        val productInfo = VipSkuManager.getInstance().getSkuDetail(skuId, "inapp")
        val realPrice = VipSkuManager.getInstance().parseSkuDetailsToken(productInfo?.getOriginalJson())

        PurchaseReporter.instance.reportPurchase(
            "click", pageName, skuId, sku.getSkuType(), realPrice, null, null, -1, -1, null, null,
            if (LoginManager.getInstance().isLoggedIn()) 1 else 0, -1, -1, sku.getDiscount(), -1, -1, -1
        )
        if (!LoginManager.getInstance().isLoggedIn()) {
            PurchaseReporter.instance.reportPurchase(
                "go_to_login", source, skuId, sku.getSkuType(), realPrice, null, null, -1, -1, null, null,
                -1, -1, -1, sku.getDiscount(), -1, -1, -1
            )
        }
    }

    // The login check runs through the login aspect; onTraceEnd is the body its closure runs
    @AccountCmd(level = 1017, key = "base_rcoins_purchase", silent = true)
    private fun purchaseCheckLogin() {
        // The AccountCmd annotation is read by reflection on the method name "purchaseCheckLogin".
        // Renaming the method makes getDeclaredMethod throw NoSuchMethodException.
        LoginAspect.getInstance().checkLogin(
            RunActionTask(arrayOf(this, Factory.makeJP(loginJoinPoint, this, this))).linkClosureAndJoinPoint(69648),
            NPPurchaseActActivity::class.java.getDeclaredMethod("purchaseCheckLogin").getAnnotation(AccountCmd::class.java)
        )
    }

    /**
     * Only command 1017 is handled and other commands are ignored. Any result other than
     * ON_LOGIN_SUCCESS continues to onSkuSelected with the stored SKU.
     */
    @CmdMarker
    fun onLoginResult(npLoginResult: LoginResult, cmd: Int) {
        if (cmd == 1017) {
            reportLoginResult(npLoginResult)
            if (npLoginResult != LoginResult.ON_LOGIN_SUCCESS) {
                onSkuSelected(purchaseSku)
            }
        }
    }

    /**
     * Any result that is neither success nor failure is reported as "login_cancel". It returns
     * early without reporting when no SKU or id is stored.
     */
    private fun reportLoginResult(result: LoginResult) {
        val sku = purchaseSku ?: return
        val skuId = sku.getSkuId() ?: return
        val productInfo = VipSkuManager.getInstance().getSkuDetail(skuId, "inapp")
        val realPrice = VipSkuManager.getInstance().parseSkuDetailsToken(productInfo?.getOriginalJson())

        val status = when (result) {
            LoginResult.ON_LOGIN_SUCCESS -> "login_success"
            LoginResult.ON_LOGIN_FAILED -> "login_fail"
            else -> "login_cancel"
        }

        PurchaseReporter.instance.reportPurchase(
            status, source, skuId, sku.getSkuType(), realPrice, null, null, -1, -1, null, null,
            if (LoginManager.getInstance().isLoggedIn()) 1 else 0, -1, -1, sku.getDiscount(), -1, -1, -1
        )
    }

    /**
     * Makes sure the billing manager exists without querying old orders, then looks up Play
     * product details. An empty id is used when the SKU is null. Offline, it shows a snackbar and
     * reports net_error. Online, missing details or a purchase already in progress show a
     * snackbar, and the in-progress case wins when choosing the event name. Whenever details
     * exist, the click is reported and the purchase is launched.
     */
    override fun onSkuSelected(purchaseSku: NPPurchaseSkuRCoins?) {
        initPurchaseTracker(false)
        val productInfo = VipSkuManager.getInstance().getSkuDetail(purchaseSku?.getSkuId() ?: "", "inapp")
        val realPrice = VipSkuManager.getInstance().parseSkuDetailsToken(productInfo?.getOriginalJson())

        if (DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.getContext())) {
            val isPurchasing: Boolean = purchaseTracker?.isPurchasing() ?: false
            if (productInfo == null || isPurchasing) {
                MessageToaster.showSnackbar(
                    findViewById<ConstraintLayout>(R.id.root),
                    resources.getString(R.string.rcoins_purchase_service_not_available),
                    0, false, false, "", null
                )

                val pointName = if (isPurchasing) {
                    "gp_purchase_service_not_ok"
                } else {
                    "gp_purchase_click_gp_sku_empty"
                }
                PurchaseReporter.instance.reportPurchase(pointName, pageName, purchaseSku?.getSkuId(), purchaseSku?.getSkuType(),
                    realPrice, null, null, -1, -1, null, null, -1, -1, -1, purchaseSku?.getDiscount(), -1, -1, -1)
            }
            if (productInfo != null) {
                PurchaseReporter.instance.reportPurchase(
                    "gp_purchase_click", pageName, purchaseSku?.getSkuId(), purchaseSku?.getSkuType(),
                    realPrice, null, null, -1, -1, null, null, -1, -1, -1, purchaseSku?.getDiscount(), -1, -1, -1
                )
                // The SKU position defaults to 0 when purchaseSku is null.
                purchaseTracker?.launchPurchase(this, productInfo, productInfo.getType(), realPrice,
                    purchaseSku?.getPosition() ?: 0, -1, pageName, purchaseSku?.getDiscount(), null, 0)
            }
        } else {
            MessageToaster.showSnackbar(
                findViewById<ConstraintLayout>(R.id.root),
                resources.getString(R.string.reader_network_error),
                0, false, false, "", null
            )
            PurchaseReporter.instance.reportPurchase(
                "gp_purchase_click_net_error", pageName, purchaseSku?.getSkuId(), purchaseSku?.getSkuType(),
                realPrice, null, null, -1, -1, null, null, -1, -1, -1, purchaseSku?.getDiscount(), -1, -1, -1
            )
        }
    }

    /**
     * Drops results with no matching SKU. Otherwise the presenter is handed the order data to
     * complete the coin purchase.
     */
    override fun onPurchaseResult(
        purchaseSku: NPPurchaseSkuRCoins?,
        orderId: String?,
        purchaseToken: String?,
        purchaseTime: String?
    ) {
        if (purchaseSku != null) {
            val presenter = getPresenter() as PurchaseController?
            presenter?.startRCoinPurchase(-1, purchaseSku, -1, orderId, purchaseToken, purchaseTime)
        }
    }

    /**
     * The manager is built only once and its callbacks are bound to this activity. With
     * isQueryPurchase true it also refreshes orders when in-app details are loaded, and always
     * queries owned purchases. This page passes false, so only the creation step runs.
     */
    private fun initPurchaseTracker(isQueryPurchase: Boolean) {
        if (purchaseTracker == null) {
            purchaseTracker = BillingManager(pageName, object : BillingManager.PurchaseCallback {
                override fun onServiceUnavailable() {
                    runOnUiThread(Runnable {
                        MessageToaster.showSnackbar(
                            this@NPPurchaseActActivity.findViewById<ConstraintLayout>(R.id.root),
                            getResources().getString(R.string.rcoins_purchase_service_not_available),
                            0, false, false, "", null
                        )
                    })
                }

                // Unlike the other callbacks, this one does not switch to the UI thread. The
                // stored SKU is used when its id equals the returned product id; otherwise the SKU
                // is looked up by id in the manager's list, which may give null and end in a
                // dropped result.
                override fun onSuccess(googleSkuId: String?, orderId: String?, purchaseToken: String?) {
                    RCoinManager.get().setSkuStatus(1)

                    val isSubs = TextUtils.equals(googleSkuId, purchaseSku?.getSkuId())
                    val purchaseSku = if (isSubs) {
                        this@NPPurchaseActActivity.purchaseSku
                    } else {
                        PurchaseActManager.INSTANCE.findSkuById(googleSkuId)
                    }
                    onPurchaseResult(purchaseSku, purchaseToken, orderId, pageName)
                }

                override fun onFailure(googleSkuId: String?, error: BillingError) {
                    runOnUiThread(Runnable {
                        MessageToaster.showSnackbar(
                            this@NPPurchaseActActivity.findViewById<ConstraintLayout>(R.id.root),
                            getResources().getString(R.string.rcoins_purchase_failed),
                            0, false, false, "", null
                        )
                    })
                }

                override fun onCancel(googleSkuId: String?) {
                    runOnUiThread(Runnable {
                        MessageToaster.showSnackbar(
                            this@NPPurchaseActActivity.findViewById<ConstraintLayout>(R.id.root),
                            getResources().getString(R.string.rcoins_purchase_cancelled),
                            0, false, false, "", null
                        )
                    })
                }
            })
        }
        if (isQueryPurchase) {
            if (VipSkuManager.getInstance().hasInAppSkuDetails()) {
                purchaseTracker?.refreshOrders()
            }
            purchaseTracker?.queryItemOwnedPurchases()
        }
    }

    /**
     * exitPage runs after the default back handling, so a page opened from a push still reopens
     * the home screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        exitPage()
    }

    /**
     * When source is "push", the home screen opens before the page finishes, so the user does not
     * leave the app with nothing behind this page.
     */
    private fun exitPage() {
        if (source == "push") {
            openHomeTab(this)
        }
        finish()
    }

    /**
     * Only success is handled, and failures do nothing here. A forced SKU refresh is posted first.
     * A positive star amount shows the reward dialog, with coins and tip defaulting to 0 and an
     * empty string. Otherwise the SKU's toast text is shown.
     */
    override fun onPurchaseResult(
        success: Boolean,
        purchaseSku: NPPurchaseSkuRCoins,
        orderId: String?,
        purchaseTime: String?,
        userBalance: UserBalance?,
        errorMsg: String?
    ) {
        if (success) {
            EventBus.getInstance().post(AppEvent.PURCHASE_SKU_FORCE_REFRESH)
            val earnStar = userBalance?.getStarAmount() ?: 0
            if (earnStar > 0) {
                val earnRcoins = purchaseSku.getRcoinsAmount() ?: 0
                val starAmountTip = userBalance?.getStarAmountTip() ?: ""
                NPPurchaseRewardDialog.factory.show(this.getSupportFragmentManager(), earnRcoins, earnStar, starAmountTip)
            } else {
                MessageToaster.showToast(this@NPPurchaseActActivity, purchaseSku.getToastText())
            }
            // Coupons are cleared only when the SKU reports itself purchased.
            if (purchaseSku.isPurchased()) {
                PurchaseCouponManager.getInstance().clearCoupons()
            }
        }
    }

    /**
     * Cancellation from the coin purchase needs no handling on this page.
     */
    override fun onPurchaseCancelled() {
    }

    /**
     * Every touch is passed to DetectTouchUtils before normal dispatch, and the result of super is
     * returned unchanged.
     */
    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", me)
        return super.dispatchTouchEvent(me)
    }
}
