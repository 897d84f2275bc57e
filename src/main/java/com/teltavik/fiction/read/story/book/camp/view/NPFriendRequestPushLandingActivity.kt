/*
 * Shows a landing screen for one book, reached through `start` with a source tag and a book id,
 * and lets the user read it, add it to the library or leave. `initData` reads the extras, logs a
 * "show" event and asks the presenter for the read record. After 100 ms it requests the landing
 * data. The overridden `CategoryPresenter` callbacks `onReadRecord`, `showLandingData` and
 * `onLibraryResult` fill the shared fields `fromFriend` and `bookInfo`, which the click handlers
 * later read. Every path except "Yes" ends in `goHome`, which opens the main screen's home tab and
 * finishes this one.
 */
package com.teltavik.fiction.read.story.book.camp.view

import P8.AppContext
import com.teltavik.fiction.read.story.book.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.app.AppNavigator
import com.teltavik.fiction.read.story.book.camp.presenter.CategoryPresenter
import com.teltavik.fiction.read.story.book.camp.presenter.FriendLandingPresenter
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.common.base.views.extensions.postDelayNotAttached
import com.teltavik.fiction.read.story.book.main.view.NpMainActivity
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFriendLandingResponse
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord
import com.teltavik.fiction.read.story.book.nbooks.online.model.AudioBookReporter
import com.teltavik.fiction.read.story.book.service.ServiceLauncher
import com.dorvitec.business.utils.NetworkUtils
import app.discover.adapter.ImageLoader
import u5.Analytics
import com.teltavik.fiction.read.story.book.databinding.ActivityFriendRequestPushLandingBinding

class NPFriendRequestPushLandingActivity :
    BaseMvpActivity<FriendLandingPresenter, ActivityFriendRequestPushLandingBinding>(),
    CategoryPresenter {
    companion object {
        private val bookIds =
            arrayOf(
                "91698",
                "91977",
                "92675",
                "82331"
            )

        fun friendBookIds(): Array<String> = bookIds

        /**
         * A null context returns without doing anything. A null `bookId` still writes the extra,
         * so `getIntExtra` in `initData` falls back to -1.
         */
        fun start(
            context: Context?,
            sourceFrom: String?,
            bookId: Int?
        ) {
            if (context == null) {
                return
            }

            val intent = Intent(context, NPFriendRequestPushLandingActivity::class.java)
            intent.putExtra("SOURCE_FROM", sourceFrom)
            intent.putExtra("BOOK_ID", bookId)
            context.startActivity(intent)
        }
    }

    private var sourceFrom: String? = ""
    /**
     * Stays -1 when no id arrives, and -1 is still passed to the presenter and to analytics.
     */
    private var bookId: Int = -1
    /**
     * True only when the read record reports the book as already in the library, so "Later" skips
     * adding it.
     */
    private var fromFriend: Boolean = false
    private var readRecord: RBookReadRecord? = null
    private var bookInfo: RBookInfo? = null

    override fun initData(savedInstanceState: Bundle?) {

        // The `hasExtra` check keeps the "" default when the extra is absent, while a present but
        // null extra sets null.
        if (intent.hasExtra("SOURCE_FROM")) {
            sourceFrom = intent.getStringExtra("SOURCE_FROM")
        }

        if (intent.hasExtra("BOOK_ID")) {
            bookId = intent.getIntExtra("BOOK_ID", -1)
        }

        reportPageEvent("show", bookId)
        presenter?.loadReadRecord(bookId)

        // Passing true makes the first load use the inline `loadingView` instead of the loading
        // dialog.
        binding.viewScrollFriendLand.postDelayNotAttached(100) {
            loadLandingData(true)
        }

    }

    override fun bindClickListeners() {
        binding.btnExit.setOnClickListener { onExitClick(it) }
        binding.btnLater.setOnClickListener { onLaterClick(it) }
        binding.btnYes.setOnClickListener { onYesClick(it) }
        binding.layoutNetworkError.btnRetry.setOnClickListener { onNetworkErrorClick(it) }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .run {
                transparentStatusBar()
                fitsSystemWindows(false)
                statusBarDarkFont(true)
                init()
            }
    }

    /**
     * A null record leaves `fromFriend` false, so "Later" will try to add the book.
     */
    override fun onReadRecord(record: RBookReadRecord?) {
        if (record != null) {
            readRecord = record
            fromFriend = record.isInLibrary
        }
    }

    override fun onLibraryResult(isSuccess: Boolean) {
        // Closes the dialog that `onLaterClick` opened.
        hideLoading()
        if (isSuccess) {
            SnackbarHelper.showSnackbar(
                binding.clContainer,
                resources.getString(R.string.added_to_library_tip),
                DensityUtils.dp2px(this, 60f),
                false,
                false,
                "",
                null,
            )
            // Uses the `bookInfo` saved by `showLandingData`, which is null if landing data never
            // arrived.
            presenter?.updateLibraryBook(bookInfo, true, 0)
        }
        // Goes home 300 ms later whether or not the add succeeded.
        binding.viewScrollFriendLand.postDelayNotAttached(300) {
            goHome()
        }
    }

    override fun createPresenter(): FriendLandingPresenter {
        return FriendLandingPresenter()
    }

    override fun inflateBinding(): ActivityFriendRequestPushLandingBinding {
        return ActivityFriendRequestPushLandingBinding.inflate(layoutInflater)
    }

    override fun showLandingData(bean: NPFriendLandingResponse?) {
        // Stops both indicators because `loadLandingData` may have started either one.
        binding.loadingView.stopLoading()
        hideLoading()
        // The error layout is shown first and hidden only for a non-null response, so a null
        // response leaves the retry screen visible.
        binding.layoutNetworkError.root.isVisible = true
        if (bean != null) {
            binding.layoutNetworkError.root.isVisible = false
            ImageLoader.with(AppContext.getContext())
                .load(bean.imageUrl)
                .dontAnimate()
                .placeholder(R.drawable.ic_placeholder)
                .centerCrop()
                .into(binding.ivImage)
            binding.tvName.text = bean.name
            // For example, tags ["a","b","c"] become "a,b,c". Null or empty arrays give empty
            // text.
            binding.tvTags.text = joinWithComma(bean.tags)
            binding.tvCategories.text = joinWithComma(bean.categories)
            binding.tvDescription.text = getString(R.string.friend_request_desc, bean.name, bean.title)
            binding.tvIntro.text = bean.intro
            bookInfo = bean.bookInfo
        }
    }

    /**
     * The "back" event is logged after `super.onBackPressed()`, and `goHome` then opens the main
     * screen again.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        reportPageEvent("back", bookId)
        goHome()
    }

    private fun onExitClick(view: View) {
        reportPageEvent("click_exit", bookId)
        goHome()
    }

    private fun onLaterClick(view: View) {
        reportPageEvent("click_later", bookId)
        // A book already in the library just leads home. Otherwise the dialog stays up until
        // `onLibraryResult`, which then navigates home.
        if (fromFriend) {
            goHome()
        } else {
            showLoading("")
            val ids = arrayListOf<Int>()
            ids.add(bookId)
            Analytics.logEvent("add_to_library", hashMapOf<String, Any>(
                "source" to "friend_landing_later",
                "book_id" to bookId,
                "add_chapter_id" to "",
            ))
            // `source_page_id` falls back to 0 when landing data has not loaded.
            AudioBookReporter.getInstance().reportBookAction(
                AudioBookReporter.getInstance().createPageId("008", "0059", 2, 1),
                bookId.toString(),
                "friend_landing",
                "add_to_library",
                source_page_id = bookInfo?.sourcePageId ?: 0,
            )
            presenter?.addToLibrary(ids)
        }
    }

    private fun onYesClick(view: View) {
        reportPageEvent("click_yes", bookId)
        // "Yes" opens the reader and only finishes, without returning to the home tab.
        ServiceLauncher.launchReader(
            this,
            bookId,
            "",
            sourceFrom,
            AudioBookReporter.getInstance().currentSource(),
            true
        )
        finish()
    }

    private fun onNetworkErrorClick(view: View) {
        reportPageEvent("net_work_error", bookId)
        loadLandingData()
    }

    /**
     * A null action or a null current source is logged as an empty string. `source` is never read.
     */
    private fun reportPageEvent(action: String?, bookId: Int, source: String? = "") {
        val fromId =
            AudioBookReporter.getInstance().currentSource()
        Analytics.logEvent("friend_request_page", hashMapOf<String, Any>(
            "source" to (fromId ?: ""),
            "book_id" to bookId,
            "action" to (action ?: "")
        ))
    }

    private fun loadLandingData(withoutLoading: Boolean = false) {
        // When offline, only a snackbar is shown. Neither indicator starts and the error layout is
        // left as it was, so retry can be tapped again.
        if (!NetworkUtils.isNetworkConnected(this)) {
            SnackbarHelper.showSnackbar(
                binding.clContainer,
                getString(R.string.network_error_tip),
                DensityUtils.dp2px(this, 60f),
                false,
                false,
                "",
                null,
            )
            return
        }
        // True, from `initData`, starts the inline spinner. False, from the retry button, shows
        // the dialog. Both are stopped in `showLandingData`.
        if (withoutLoading) {
            binding.loadingView.startLoading()
        } else {
            showLoading("")
        }
        presenter?.requestLandingData(bookId)
    }

    /**
     * A comma is appended after every element except the last, with no space. A null array returns
     * an empty builder.
     */
    private fun joinWithComma(array: Array<String>?): StringBuilder {
        val sb = StringBuilder()
        array?.forEachIndexed { index, s ->
            sb.append(s)
            if (index != array.size - 1) {
                sb.append(",")
            }
        }
        return sb
    }

    private fun goHome() {
        // Passes the home tab index in the bundle so the main screen opens on that tab.
        AppNavigator.startMain(this, Bundle().apply {
            putInt("HOME_TAB_INDEX", NpMainActivity.homeTabIndex())
        })
        finish()
    }
}
