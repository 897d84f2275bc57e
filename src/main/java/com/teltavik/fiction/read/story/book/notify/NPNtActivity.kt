/*
 * Screen that prompts the user to turn on system notifications and, when a logged-in user has no
 * email subscription, to subscribe to emails. updateVisibility shows or hides each prompt block
 * from the current notification permission and account state. The screen closes itself once
 * neither prompt is still needed. A tap on settings sets a flag that onResume checks on return.
 * The email request runs through RxJava, and its subscription is held in a composite that
 * onDestroy disposes.
 */
package com.teltavik.fiction.read.story.book.notify

import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.MvpView
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.notify.helper.NotifyHelper
import com.teltavik.fiction.read.story.book.pnetwork.AppConfig
import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import api.ApiConfig
import presenter.MvpPresenter
import app.discover.adapter.RxSchedulers
import request.SubscribeEmailRequest
import repository.LibraryRepository
import com.teltavik.fiction.read.story.book.databinding.ActivityNtBinding

class NPNtActivity : BaseMvpActivity<MvpPresenter>(), MvpView, View.OnClickListener {
    /**
     * Read from the "nt_source" extra; when it is null, no tracking calls are made.
     */
    private var ntSource: String? = null
    /**
     * Set just before leaving for system settings, so only the resume that follows re-checks the
     * permission; onResume clears it.
     */
    private var waitingForSettings = false
    /**
     * Created lazily by addDisposable and disposed in onDestroy.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Adds only while the composite is not yet disposed, so a request started after onDestroy is
     * not tracked here.
     */
    private fun addDisposable(disposable: Disposable?) {
        if (disposable == null) {
            return
        }
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        if (disposables?.isDisposed == false) disposables?.add(disposable)
    }

    /**
     * CompositeDisposable.remove also disposes the removed item; this is called from the request's
     * own callbacks once it has finished.
     */
    private fun removeDisposable(disposable: Disposable?) {
        if (disposable == null) {
            return
        }
        if (disposables != null && disposables?.isDisposed == false) {
            disposables?.remove(disposable)
        }
    }

    override fun getToolbarTitle(): String {
        return AppContext.getContext().getString(R.string.enable_notification_st3)
    }

    override fun initFromIntent(bundle: Bundle?) {
        // Stored in a static on BookGridAdapter so later tracking can read the source; a missing
        // extra leaves the existing value unchanged.
        ntSource = intent.getStringExtra("nt_source")
        ntSource?.let {
            BookGridAdapter.notifyTrackSource = it
        }
    }

    override fun bindClickListeners() {
        viewBinding.ivClose.setOnClickListener(this)
        viewBinding.btnSettings.setOnClickListener(this)
        viewBinding.btnSubscribeEmail.setOnClickListener(this)
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()
        // Also sets the initial visibility of the prompt blocks.
        updateVisibility()
    }

    override fun createPresenter(): MvpPresenter {
        return MvpPresenter()
    }

    override fun createViewBinding(): ActivityNtBinding {
        return ActivityNtBinding.inflate(layoutInflater)
    }

    override fun isSlideBackEnabled(): Boolean {
        return true
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_close -> finish()
            R.id.btn_settings -> {
                // Must be set before openSettings so that onResume runs the re-check when the user
                // comes back.
                waitingForSettings = true
                ntSource?.let {
                    BookGridAdapter.trackNtClick(it, "click_button")
                }
                NotifyHelper.openSettings(this)
            }

            R.id.btn_subscribe_email -> {
                ntSource?.let {
                    BookGridAdapter.trackNtClick(it, "click_email")
                }
                showLoading("")
                // True means only that the request succeeded, not that the account is now
                // subscribed; the subscribed flag is re-read through isEmailSubscribePending. On
                // failure only the loading indicator is hidden.
                requestSubscribeEmail { isSubscribeSuccess ->
                    hideLoading()
                    if (isSubscribeSuccess) {
                        // Closes only when both prompts are resolved; otherwise updateVisibility
                        // hides the email block if the server reported the account as subscribed.
                        if (NotifyHelper.isNotificationEnabled(this@NPNtActivity) && !isEmailSubscribePending()) {
                            finish()
                        } else {
                            updateVisibility()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Example: the user enables notifications in settings while logged in and already
        // subscribed, so on return the screen finishes; if notifications are still off, the blocks
        // are refreshed instead.
        if (waitingForSettings) {
            waitingForSettings = false
            ntSource?.let {
                BookGridAdapter.trackNtOpen(this, it)
            }
            if (NotifyHelper.isNotificationEnabled(this) && !isEmailSubscribePending()) {
                finish()
            } else {
                updateVisibility()
            }
            // Publishes the current permission state to observers of the shared LiveData whether
            // or not the screen finished; setting value is done on the main thread, where onResume
            // runs.
            NotifyHelper.statusLiveData().value = NotifyHelper.isNotificationEnabled(this)
        }
    }

    override fun onDestroy() {
        // Cancels an in-flight email request so its callback does not reach the views after
        // destruction.
        disposables?.dispose()
        super.onDestroy()
    }

    private fun updateVisibility() {
        // Example: logged in, not subscribed and notifications off gives both blocks VISIBLE and
        // the tips too; turning notifications on hides the notification block, and with it the
        // tips.
        if (isEmailSubscribePending()) {
            viewBinding.clSubscribeSettings.visibility = View.VISIBLE
        } else {
            viewBinding.clSubscribeSettings.visibility = View.GONE
        }

        if (NotifyHelper.isNotificationEnabled(this)) {
            viewBinding.clNtSettings.visibility = View.GONE
        } else {
            viewBinding.clNtSettings.visibility = View.VISIBLE
        }

        // The tips section is only shown when both setting blocks are visible
        if (viewBinding.clNtSettings.visibility == View.VISIBLE
            && viewBinding.clSubscribeSettings.visibility == View.VISIBLE) {
            viewBinding.clTips.visibility = View.VISIBLE
        } else {
            viewBinding.clTips.visibility = View.GONE
        }
    }

    // Logged-in user who has not subscribed to emails yet
    private fun isEmailSubscribePending(): Boolean {
        // Read fresh on each call, so a subscribe result written to AppConfig changes the answer
        // at once.
        return AccountManager.getInstance().isLogin() && !AppConfig.getInstance().isEmailSubscribed
    }

    private fun requestSubscribeEmail(callback: ((Boolean) -> Unit)?) {
        var disposable: Disposable? = null
        // Declared before assignment so the result callbacks can capture it and remove it from the
        // composite.
        disposable = LibraryRepository.subscribeEmail(SubscribeEmailRequest(ApiConfig.commonParams()))
            .compose(RxSchedulers.ioToMain())
            .subscribe({ result ->
                removeDisposable(disposable)
                // AppConfig is updated only when the response carries data; a null result or null
                // data leaves the stored flag as it was but still reports success.
                result?.data?.let {
                    AppConfig.getInstance().isEmailSubscribed = it.emailSubscribeStatus
                }
                callback?.invoke(true)
            }, {
                removeDisposable(disposable)
                callback?.invoke(false)
            })
        // Registered after subscribe so that onDestroy can cancel it.
        addDisposable(disposable)
    }
}
