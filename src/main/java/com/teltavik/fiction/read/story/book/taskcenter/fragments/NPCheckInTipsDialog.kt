/*
 * Shows a once-a-day full-screen prompt that previews the check-in calendar and lets the user
 * check in. showIfNeeded compares the stored show date with today's date, raises MainState's
 * showing flag and shows the dialog; onViewCreated records today's date, builds a five-column grid
 * from the cached check-in data and shows the coin reward for the current day. Check-in runs an Rx
 * request whose success updates balances, reports the check-in, refreshes the cache and replaces
 * this dialog with NPSignInDialogFragment. The pending request is kept in checkInDisposable and
 * disposed in onDestroyView, and onDismiss clears the showing flag.
 */
package com.teltavik.fiction.read.story.book.taskcenter.fragments

import io.reactivex.disposables.Disposable

import com.teltavik.fiction.read.story.book.R

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.NPFixDialogFragment
import androidx.recyclerview.widget.GridLayoutManager

import app.discover.adapter.BookListAdapter
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import com.teltavik.fiction.read.story.book.common.base.utils.DateUtils
import app.discover.adapter.DensityUtils as DimenUtils
import com.teltavik.fiction.read.story.book.feeds.view.GridSpaceDecoration
import com.teltavik.fiction.read.story.book.main.model.MainState
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NTaskCenterCheckItem
import com.teltavik.fiction.read.story.book.nreader.service.ReadRecordService
import com.teltavik.fiction.read.story.book.nreader.service.ReaderService2
import com.teltavik.fiction.read.story.book.taskcenter.GameAppHelper
import com.teltavik.fiction.read.story.book.taskcenter.adapter.CheckInItemBinder
import com.teltavik.fiction.read.story.book.taskcenter.utils.CheckInCache

import app.discover.adapter.CheckInRequest

import app.discover.adapter.LibraryRepository

import app.discover.adapter.ScreenEventTracker

import app.discover.adapter.ApiConfig

import com.teltavik.fiction.read.story.book.databinding.CheckInTipsBinding

import app.discover.adapter.PreferenceHelper

class NPCheckInTipsDialog : NPFixDialogFragment<CheckInTipsBinding>() {

    companion object {

        /**
         * In-memory copy of the last show date, loaded from preferences once when the companion is
         * initialised; it is empty if the dialog has never been shown.
         */
        private var showDate = PreferenceHelper.prefs()
            .getString("CHECK_IN_TIPS_DLG_SHOW_DATE", "") ?: ""

        fun getShowDate() = showDate

        @Suppress("SameParameterValue")
        fun saveShowDate(strDate: String) {
            PreferenceHelper.prefs()
                .putString("CHECK_IN_TIPS_DLG_SHOW_DATE", strDate)
            showDate = strDate
        }

        fun showIfNeeded(manager: FragmentManager?) {
            manager ?: return

            // Show at most once a day.
            if (getShowDate() == DateUtils.getCurrentDate()) return

            // The showing flag goes up before show() and comes down in onDismiss; the date itself
            // is saved only once the view is created.
            MainState.setCheckInTipsShowing(true)

            NPCheckInTipsDialog().show(
                manager, "NPCheckInTipsDialog"
            )
        }

    }

    /**
     * Created on first use, when onViewCreated registers the binder and sets the items.
     */
    private val adapter: BookListAdapter by lazy { BookListAdapter() }

    /**
     * Holds the in-flight check-in request so onDestroyView can cancel it.
     */
    private var checkInDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_FRAME, R.style.NovelMod_Theme_Frame_DialogFragment
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val window = dialog?.window
        window?.run {
            setBackgroundDrawableResource(R.color.novel_mod_common_transparent)
            val lp = this.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.attributes = lp
            setWindowAnimations(R.style.NovelMod_Window_Animation_CenterRB)
            this.setDimAmount(0.8F)
        }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        f2(CheckInTipsBinding.inflate(layoutInflater))
        return W1()?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Pairs with the flag raised in showIfNeeded, whichever way the dialog is dismissed.
        MainState.setCheckInTipsShowing(false)
    }

    override fun onDestroyView() {
        // Disposing before the view goes away stops the success or error callbacks from touching a
        // binding that no longer has a view.
        disposeQuietly(checkInDisposable)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Saving here means the once-a-day check in showIfNeeded blocks further shows today even
        // if the user closes without checking in.
        saveShowDate(DateUtils.getCurrentDate())

        val checkInData = CheckInCache.getInstance().getCheckIn()
        // With no cached check-in data, curDay is 0 and no item is highlighted as the current day.
        val curDay = checkInData?.getCurrentDay()?.toLong() ?: 0L
        adapter.register(
            NTaskCenterCheckItem::class.java, CheckInItemBinder(curDay)
        )
        val checkInItems = CheckInCache.getInstance().getCheckIn()?.getItems()
        // indexOfFirst returns -1 when no item matches curDay; the ?: 0 applies only when the item
        // list itself is null.
        val index = checkInItems?.indexOfFirst { it.getDay() == curDay } ?: 0
        // Early days show the first five items and later ones drop the first two. For example,
        // with seven items and the current day at index 5, items 2 to 6 are shown; at index 2,
        // items 0 to 4 are shown. An index of -1 also takes the first branch.
        val items = if (index <= 3) checkInItems?.subList(0, 5)
        else checkInItems?.subList(2, checkInItems.size)
        val headerItem = checkInItems?.getOrNull(index)
        // The header reward is base coins plus extra coins, with null extra counted as 0: 10 coins
        // with 5 extra shows " 15 ", and no matching item shows " 0 ".
        val coinCount = headerItem?.let { it.getCoins() + (it.getExtraCoins() ?: 0) } ?: 0

        W1()?.coinText?.text = " $coinCount "
        adapter.setItems(items ?: emptyList())

        W1()?.checkInList?.also {
            val gridSpace = GridSpaceDecoration(5, 0, DimenUtils.dp2px(13))
            it.layoutManager = GridLayoutManager(it.context, 5)
            it.adapter = adapter
            // Adding the decoration only when none exists keeps repeat setups from stacking the
            // spacing.
            if (it.itemDecorationCount == 0) it.addItemDecoration(gridSpace)
        }

        W1()?.closeButton?.apply {
            this.setOnClickListener(::onCloseClick)
        }
        W1()?.checkInButton?.apply {
            this.setOnClickListener(::onCheckInClick)
        }

        ScreenEventTracker.logPlainEvent("wait_check_in_show")
    }

    private fun onCheckInClick(view: View) {
        // Repeated taps that ClickUtils flags as fast are ignored, so only one check-in request
        // starts per burst.
        if (ClickUtils.isFastClick(1000L, view)) return

        ScreenEventTracker.logEvent(
            "wait_check_in_click", mapOf(
                "action" to "check"
            )
        )

        requestCheckIn()
    }

    private fun onCloseClick(view: View) {
        ScreenEventTracker.logEvent(
            "wait_check_in_click", mapOf(
                "action" to "close"
            )
        )
        dismissAllowingStateLoss()
    }

    private fun requestCheckIn() {
        // Both the success and error callbacks hide this loading view again.
        W1()?.loadingView?.showLoading()

        // The variable is declared before the assignment so both lambdas can refer to it; if a
        // callback ran before subscribe returned, it would still be null and disposeQuietly would
        // do nothing.
        var disposable: Disposable? = null
        disposable = LibraryRepository.checkIn(
            CheckInRequest(
                scene = ApiConfig.getScene(),
                checkInType = 1
            )
        ).subscribeOn(R9.a_2.b())
            .observeOn(I9.a_2.a())
            .subscribe({
                W1()?.loadingView?.hideLoading()

                // Only a non-null response with code 0 counts as success; any other result just
                // hides the loading view and leaves the dialog open.
                if (it != null && it.getCode() == 0) {
                    CheckInCache.getInstance().getCheckIn()?.setCheckedIn(true)
                    it.getData()?.getCoinBalance()?.let { coins ->
                        ReaderService2.getInstance().setCoinBalance(coins)
                    }
                    it.getData()?.getBonusBalance()?.let { bonus ->
                        ReaderService2.getInstance().setBonusBalance(bonus)
                    }
                    // setBonusInfo is called even when the response data is null, passing that
                    // null on, while the coin and bonus balances are set only when present.
                    ReaderService2.getInstance().setBonusInfo(it.getData()?.getBonusInfo())

                    // The report, the task notification, the cache update and the switch to the
                    // sign-in dialog all need response data; without data, nothing beyond the
                    // balances happens.
                    it.getData()?.let { data ->
                        ReadRecordService.reportCheckIn(
                            true,
                            data.getReadTime()?.toInt(),
                            data.getChapterCount(),
                            data.getCoinCount(),
                            data.getReceiveUserBonuses() == true,
                            "afterread"
                        )

                        GameAppHelper.notifyTaskChanged()
                        CheckInCache.getInstance().updateCheckIn(data)
                        openSignInDialog()
                    }
                }

                disposeQuietly(disposable)
            }, {
                // A failed request hides the loading view and prints the error, leaving the dialog
                // open so the user can tap check-in again.
                W1()?.loadingView?.hideLoading()

                it.printStackTrace()
                disposeQuietly(disposable)
            })
        // This runs after subscribe returns, so onDestroyView can cancel a request that is still
        // pending.
        checkInDisposable = disposable
    }

    private fun openSignInDialog() {
        // The sign-in dialog is shown in the same parent manager before this dialog is dismissed,
        // so one dialog replaces the other.
        NPSignInDialogFragment.show(parentFragmentManager, "afterread")
        dismissAllowingStateLoss()
    }

    private fun disposeQuietly(disposable: Disposable?) {
        // A null or already-disposed handle is ignored, so it is safe to call this from both
        // callbacks and from onDestroyView.
        disposable ?: return
        if (!disposable.isDisposed) disposable.dispose()
    }

}
