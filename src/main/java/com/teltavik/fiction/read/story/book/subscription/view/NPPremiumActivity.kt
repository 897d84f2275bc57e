/*
 * Shows a premium subscription screen that lists purchasable SKUs, starts a purchase or a restore,
 * and reacts to the presenter's results through the PremiumView callbacks. SKUs come from
 * BillingManager's cache when present, otherwise from presenter.loadSkus, whose answer arrives in
 * onSkusLoaded. A restore sets isRestoring before querying purchases, and onPurchaseResult or
 * onRestoreFinished reads that flag to choose messages and analytics names before clearing it.
 * Login is delegated to LoginInterceptor, whose outcome is parked as flags on BillingManager and
 * consumed in onResume. Scrolling the NestedScrollView fades the toolbar background and title
 * between a black top state and a white scrolled state.
 */
package com.teltavik.fiction.read.story.book.subscription.view

import app.discover.adapter.ScreenEventTracker as Analytics
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import app.discover.adapter.DensityUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.common.base.views.extensions.runDelayed
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPremiumVipInfo
import com.teltavik.fiction.read.story.book.naccount.service.aop.LoginInterceptor
import app.discover.adapter.BillingError
import com.teltavik.fiction.read.story.book.npurchase.billing.BillingManager
import com.teltavik.fiction.read.story.book.npurchase.model.NPremiumVipSku
import com.teltavik.fiction.read.story.book.nreader.utils.ReaderAnalytics
import com.teltavik.fiction.read.story.book.subscription.view.widget.NPPremiumSuccessDlg
import com.teltavik.fiction.read.story.book.databinding.NPPremiumBinding
import app.discover.adapter.LoginResult
import premium.CategoryPresenter
import premium.PremiumView
import com.teltavik.fiction.read.story.book.R
import share.ShareHelper
import kotlin.math.abs

class NPPremiumActivity :
    BaseMvpActivity<NPPremiumBinding, PremiumView, CategoryPresenter>(),
    PremiumView {

    /**
     * Read from the PREMIUM_SOURCE extra and passed to the presenter and to every analytics
     * report, with an empty string sent when it is null.
     */
    private var source: String? = null
    private var titleView: TextView? = null
    /**
     * Set only by the SKU list's selection callbacks; while it is null, onSubscribeClick shows a
     * prompt instead of purchasing, and reports send null price and product fields.
     */
    private var selectedSku: NPremiumVipSku? = null
    /**
     * True only between a logged-in restore request and the next onPurchaseResult or
     * onRestoreFinished; it picks restore_result over subscribe_result and adds the premium check.
     */
    private var isRestoring: Boolean = false
    /**
     * Set on every restore menu click, before the login check, so that a failed login seen in
     * onResume is reported as a restore rather than a subscribe.
     */
    private var isRestorePending: Boolean = false
    /**
     * Stays -1 only when the intent has no extras; Bundle.getInt returns 0 for a missing key, so
     * extras without chapter_id or book_id give 0.
     */
    private var chapterId: Int = -1
    private var bookId: Int = -1

    override fun createBinding(): NPPremiumBinding {
        return NPPremiumBinding.inflate(layoutInflater)
    }

    override fun onInitData(bundle: Bundle?) {
        // A cached, non-empty list is shown at once; otherwise the loader stays up until
        // onSkusLoaded hides it.
        val skus = BillingManager.getInstance().getCachedSkus()
        if (skus.isNullOrEmpty()) {
            binding.loadingView.show()
            presenter?.loadSkus(source)
        } else {
            // Unlike the list set in onSkusLoaded, this callback also reports a sku click with the
            // new selection's price and trial price.
            binding.skuListView.setSkus(skus) { sku ->
                selectedSku = sku
                ReaderAnalytics.report(
                    "click",
                    source ?: "",
                    "sku",
                    selectedSku?.getPriceText(),
                    if (selectedSku?.getFreeTrialPeriod() != null) selectedSku?.getPriceText(true) else "none",
                    productId = selectedSku?.getProductId()
                )
            }
        }
        // Purchases are queried on every start with true as the second argument, whereas the
        // restore menu passes false.
        presenter?.queryPurchases(source, true)
    }

    override fun bindListeners() {
        binding.btnSubscribe.setOnClickListener { onSubscribeClick() }
        // The popup callback does not look at which menu item was chosen, so any item starts the
        // restore flow.
        binding.ivMenu.setOnClickListener { v ->
            ShareHelper.showPopupMenu(this@NPPremiumActivity, v, R.menu.premium_more) {
                ReaderAnalytics.report(
                    "click",
                    source ?: "",
                    "restore",
                    selectedSku?.getPriceText(),
                    if (selectedSku?.getFreeTrialPeriod() != null) selectedSku?.getPriceText(true) else "none",
                    productId = selectedSku?.getProductId()
                )
                isRestorePending = true
                // When logged in, the result arrives through onPurchaseResult or
                // onRestoreFinished; otherwise the login screen is shown and onResume handles the
                // outcome.
                if (AccountManager.getInstance().isLoggedIn()) {
                    isRestoring = true
                    binding.loadingView.show()
                    presenter?.queryPurchases(source, false)
                } else {
                    showLoginForRestore()
                }
            }
        }
        binding.nsView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val toolbarHeight = DensityUtils.dp2px(this@NPPremiumActivity, 100f)
            // At the top: opaque black background, white icons and a hidden title.
            if (scrollY <= 0) {
                setToolbarColor(Color.argb(255, 0, 0, 0))
                binding.ivMenu.setImageResource(R.drawable.ic_share_white)
                supportActionBar?.u(R.drawable.icon_toolbar_back_white)
                titleView?.alpha = 0f
            } else if (scrollY in 1..toolbarHeight) {
                // Alpha falls linearly across the band; with toolbarHeight 300 and scrollY 150, 1
                // - 0.5 gives 127.5, drawn as 127, and the title alpha becomes 0.5.
                val alpha = abs(1 - scrollY.toFloat() / toolbarHeight) * 255
                setToolbarColor(Color.argb(alpha.toInt(), 0, 0, 0))
                titleView?.alpha = 1 - alpha / 255f
            } else {
                titleView?.alpha = 1f
                setToolbarColor(Color.argb(255, 255, 255, 255))
                supportActionBar?.u(R.drawable.icon_toolbar_back_black)
                binding.ivMenu.setImageResource(R.drawable.ic_share_black)
            }
        })
        // The retry button hides nothing itself; onSkusLoaded hides the loader and decides whether
        // the error layout stays visible.
        binding.errorLayout.btnRetry.setOnClickListener { v ->
            if (ClickUtils.canClick()) {
                binding.loadingView.show()
                presenter?.loadSkus(source)
            }
        }
    }

    override fun initView() {
        ImmersionBar.with(this).transparentStatusBar().fitsSystemWindows(false).statusBarDarkFont(true).init()
        // Without extras, source stays null and both ids keep -1.
        intent.extras?.let {
            source = it.getString("PREMIUM_SOURCE")
            bookId = it.getInt("book_id")
            chapterId = it.getInt("chapter_id")
        }
        binding.toolbar.setTitleTextAppearance(this, R.style.ToolbarTitle)
        binding.toolbar.setTitle(getString(R.string.title_premium))
        setSupportActionBar(binding.toolbar)
        supportActionBar?.s(true)
        supportActionBar?.u(R.drawable.icon_toolbar_back_white)
        binding.toolbarBg.setBackgroundColor(resources.getColor(R.color.bg_color))
        // Finds the toolbar's title TextView by scanning children, keeping the last one found; it
        // starts hidden and the scroll listener fades it in.
        for (i in 0 until binding.toolbar.childCount) {
            if (binding.toolbar.getChildAt(i) is TextView) {
                titleView = binding.toolbar.getChildAt(i) as TextView
                titleView?.alpha = 0f
            }
        }
    }

    private fun setToolbarColor(color: Int) {
        binding.toolbarBg.setBackgroundColor(color)
    }

    override fun onSkusLoaded(skuList: ArrayList<NPremiumVipSku>?) {
        binding.loadingView.hide()
        // A null or empty list leaves the error layout with its retry button showing.
        if (skuList.isNullOrEmpty()) {
            binding.errorLayout.root.setVisibility(View.VISIBLE)
        } else {
            binding.skuListView.setSkus(skuList) { sku -> selectedSku = sku }
            binding.errorLayout.root.setVisibility(View.GONE)
        }
    }

    override fun onVipInfoLoaded(vipInfo: NPremiumVipInfo) {
        binding.loadingView.hide()
    }

    override fun onLoadFailed() {
        binding.loadingView.hide()
        SnackbarHelper.show(binding.clRoot, getString(R.string.text_not_verified), DensityUtils.dp2px(this, 70f), false, false, "", null)
    }

    override fun onPurchaseResult(isVip: Boolean) {
        binding.loadingView.hide()
        // Stays fail unless a success dialog is shown; both dialog paths call finishPage when it
        // is dismissed.
        var fl: String? = "fail"
        if (isVip) {
            // For a restore, a true isVip is not enough: the account's user info must also report
            // premium.
            if (isRestoring) {
                val userInfo = AccountManager.getInstance().getUserInfo()
                if (userInfo == null || !userInfo.isPremium()) {
                    SnackbarHelper.show(binding.clRoot, getString(R.string.restore_none_subscribe), DensityUtils.dp2px(this, 70f), false, false, "", null)
                } else {
                    NPPremiumSuccessDlg.newInstance(isRestoring) { finishPage() }.show(supportFragmentManager, "NPPremiumSuccessDlg")
                    fl = "success"
                }
            } else {
                NPPremiumSuccessDlg.newInstance(isRestoring) { finishPage() }.show(supportFragmentManager, "NPPremiumSuccessDlg")
                fl = "success"
            }
            // REFRESH_PREMIUM is posted only when the account now reports premium, whether or not
            // the dialog was shown.
            val userInfo2 = AccountManager.getInstance().getUserInfo()
            if (userInfo2 != null && userInfo2.isPremium()) {
                EventBus.post(AppEvent.REFRESH_PREMIUM)
            }
        } else {
            SnackbarHelper.show(binding.clRoot, getString(R.string.premium_unsubscribe_tip), DensityUtils.dp2px(this, 70f), false, false, "", null)
        }
        // Reported before isRestoring is reset, because the flag chooses the event name.
        ReaderAnalytics.report(
            if (isRestoring) "restore_result" else "subscribe_result",
            source ?: "",
            price = selectedSku?.getPriceText(),
            trialPrice = if (selectedSku?.getFreeTrialPeriod() != null) selectedSku?.getPriceText(true) else "none",
            result = fl,
            productId = selectedSku?.getProductId()
        )
        isRestoring = false
    }

    /**
     * The message text is ignored; a fixed network-error snackbar is shown.
     */
    override fun onMessage(msg: String?) {
        SnackbarHelper.show(binding.clRoot, getString(R.string.text_net_error), DensityUtils.dp2px(this, 70f), false, false, "", null)
    }

    override fun onPremiumRefreshed(success: Boolean) {
        // The snackbar is shown whether or not the refresh succeeded, and REFRESH_PREMIUM is
        // posted in both cases.
        SnackbarHelper.show(binding.nsView, getString(R.string.text_refresh_permium), DensityUtils.dp2px(this, 70f), false, false, "", null)
        if (success) {
            // On success the page closes after one second, giving the snackbar time to show.
            binding.nsView.runDelayed(1000L) { finishPage() }
        }
        EventBus.post(AppEvent.REFRESH_PREMIUM)
    }

    override fun showLoading() {
        binding.loadingView.show()
    }

    override fun onPurchaseError(sku: String?, error: BillingError) {
        binding.loadingView.hide()
        SnackbarHelper.show(binding.clRoot, getString(R.string.text_failed), DensityUtils.dp2px(this, 70f), false, false, "", null)
    }

    /**
     * Acts only while a restore started from the menu is in progress; otherwise it just hides the
     * loader.
     */
    override fun onRestoreFinished() {
        binding.loadingView.hide()
        if (isRestoring) {
            val userInfo = AccountManager.getInstance().getUserInfo()
            // A premium account gives an empty result string; any other case shows the
            // no-subscription snackbar and reports fail.
            val fl = if (userInfo != null && userInfo.isPremium()) "" else {
                SnackbarHelper.show(binding.clRoot, getString(R.string.restore_none_subscribe), DensityUtils.dp2px(this, 70f), false, false, "", null)
                "fail"
            }
            ReaderAnalytics.report(
                "restore_result",
                source ?: "",
                price = selectedSku?.getPriceText(),
                trialPrice = if (selectedSku?.getFreeTrialPeriod() != null) selectedSku?.getPriceText(true) else "none",
                result = fl
            )
            isRestoring = false
        }
    }

    override fun createPresenter(): CategoryPresenter {
        return CategoryPresenter()
    }

    private fun onSubscribeClick() {
        // ClickUtils.canClick rejects repeated taps before any analytics or purchase work happens.
        if (!ClickUtils.canClick()) return
        ReaderAnalytics.report(
            "click",
            source ?: "",
            "subscribe",
            selectedSku?.getPriceText(),
            if (selectedSku?.getFreeTrialPeriod() != null) selectedSku?.getPriceText(true) else "none",
            productId = selectedSku?.getProductId()
        )
        // A logged-out user goes through the same login helper as restore; the purchase is not
        // retried automatically after login.
        if (!AccountManager.getInstance().isLoggedIn()) {
            showLoginForRestore()
        } else {
            val sku = selectedSku
            if (sku != null) {
                // The click is logged with the book and chapter ids before the presenter starts
                // the purchase flow.
                Analytics.logEvent("gp_purchase_click", source, sku.getProductId(), "subs", sku.getProductId(), bookId = bookId, chapterId = chapterId)
                presenter?.purchase(this, sku, source, bookId, chapterId)
            } else {
                SnackbarHelper.show(binding.clRoot, getString(R.string.premium_select_sku), DensityUtils.dp2px(this, 70f), false, false, "", null)
            }
        }
    }

    private fun showLoginForRestore() {
        // Request code 1016 is the only one onLoginResult acts on.
        LoginInterceptor.requireLogin(this, "premium_page", 1016) { result, code ->
            onLoginResult(result, code)
        }
    }

    override fun onResume() {
        super.onResume()
        ReaderAnalytics.report(
            "show",
            source ?: "",
            price = selectedSku?.getPriceText(),
            trialPrice = if (selectedSku?.getFreeTrialPeriod() != null) selectedSku?.getPriceText(true) else "none",
            productId = selectedSku?.getProductId()
        )
        // A successful login asks the presenter to refresh premium state, answered in
        // onPremiumRefreshed; clearing the flag keeps later resumes from refreshing again.
        if (BillingManager.getInstance().isLoginSucceeded()) {
            presenter?.refreshPremium()
            BillingManager.getInstance().setLoginSucceeded(false)
        }
        // A failed login is reported as restore_result or subscribe_result depending on
        // isRestorePending, then the flag is cleared and a retry snackbar shown.
        if (BillingManager.getInstance().isLoginFailed()) {
            if (isRestorePending) {
                isRestorePending = false
                ReaderAnalytics.report(
                    "restore_result",
                    source ?: "",
                    price = selectedSku?.getPriceText(),
                    trialPrice = if (selectedSku?.getFreeTrialPeriod() != null) selectedSku?.getPriceText(true) else "none",
                    result = "not_login_in",
                    productId = selectedSku?.getProductId()
                )
            } else {
                ReaderAnalytics.report(
                    "subscribe_result",
                    source ?: "",
                    price = selectedSku?.getPriceText(),
                    trialPrice = if (selectedSku?.getFreeTrialPeriod() != null) selectedSku?.getPriceText(true) else "none",
                    result = "not_login_in",
                    productId = selectedSku?.getProductId()
                )
            }
            BillingManager.getInstance().setLoginFailed(false)
            SnackbarHelper.show(binding.clRoot, getString(R.string.sub_retry_btn), DensityUtils.dp2px(this, 70f), false, false, "", null)
        }
    }

    /**
     * Only records the outcome on BillingManager; onResume performs the follow-up work when the
     * activity returns to the foreground.
     */
    fun onLoginResult(result: LoginResult, requestCode: Int) {
        if (requestCode != 1016) return
        if (result == LoginResult.ON_LOGIN_SUCCESS) {
            BillingManager.getInstance().setLoginSucceeded(true)
        } else {
            BillingManager.getInstance().setLoginFailed(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter after the base class's own teardown.
        presenter?.release()
    }

    companion object
}
