/*
 * Shows book recommendations after the reader reaches the end of the loaded chapters, using the
 * book id and chapter id from the intent extras. initData reads cached book info and the cached
 * recommend list. When the list is cached, it goes straight to the recommend view. Otherwise a
 * loading view appears, the presenter loads the list, and showRecommendList shows either the empty
 * layout or the list, read again from the cache. For ongoing books a separate ongoing view appears
 * only while notifications are disabled, and actions in the recommend view open the reader or the
 * store, or post an unlock event.
 */
package com.teltavik.fiction.read.story.book.reader.view

import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import callback.ReaderActionListener
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.app.AppNavigator
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.utils.DisposableUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.common.base.utils.NotificationUtils
import com.teltavik.fiction.read.story.book.main.view.NpMainActivity
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.model.AudioBookReporter
import com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.utils.RecommendUtils
import app.discover.adapter.RecommendPresenter
import com.teltavik.fiction.read.story.book.reader.presenter.RecommendView
import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.databinding.ActivityRecommendBinding
import app.discover.adapter.RecommendResponse

class NRecommendActivity :
    BaseMvpActivity<ActivityRecommendBinding, RecommendPresenter>(), RecommendView {

    /**
     * Stays -1 only when the intent has no extras, because Bundle.getInt returns 0 for a missing
     * key.
     */
    private var bookId = -1
    private var chapterId = -1
    private var bookInfo: RBookInfo? = null
    private var chapterName: String? = ""
    /**
     * Set in initData to "reader_ongoing" or "reader_end" and passed to both setData calls; it is
     * empty until then.
     */
    private var bookStatusSource = ""

    /**
     * Acts only for books whose serial or update status is 1; for other books, or null info,
     * neither show nor hide is called. Example: serialStatus 1 with notifications disabled shows
     * the ongoing view, and with notifications enabled hides it.
     */
    private fun showRecommendOrEmpty(bookInfo: RBookInfo?, chapterId: Int) {
        if (bookInfo != null && (bookInfo.serialStatus() == 1 || bookInfo.updateStatus() == 1)) {
            if (!NotificationUtils.isEnabled(AppContext.get())){
                mViewBinding.ongoingView.show(bookInfo, chapterId)
            }else{
                mViewBinding.ongoingView.hide()
            }
        }

    }

    override fun initData(savedInstanceState: Bundle?) {
        intent?.extras?.run {
            bookId = getInt("BOOK_ID")
            chapterId = getInt("CHAPTER_ID")
            // May be null when the cache has no entry; the status then falls through to "book_end"
            // and chapterName becomes null.
            bookInfo = RecommendUtils.cache.getInstance().getBookInfo(bookId)
            // The presenter gets the raw status, the recommend view the mapped source
            val bookStatus = if (bookInfo?.updateStatus() == 1){
                "ongoing"
            }else if (bookInfo?.serialStatus() == 1){
                "ongoing"
            }else{
                "book_end"
            }
            // Example: updateStatus 0 and serialStatus 1 give "ongoing", so the source is
            // "reader_ongoing".
            bookStatusSource = if (bookStatus=="ongoing") "reader_ongoing" else "reader_end"

            chapterName = bookInfo?.chapters()?.firstOrNull()?.chapterName()
            // A null or empty cached list triggers a load, and the presenter gets updateStatus 0
            // when bookInfo is null.
            if (RecommendUtils.cache.getInstance().getRecommendList(bookId).isNullOrEmpty()) {
                mViewBinding.loadingView.showLoading()
                (presenter as? RecommendPresenter)?.loadRecommend(
                    bookId, bookStatus, bookInfo?.updateStatus() ?: 0
                )
            } else {
                mViewBinding.recommendView.setData(
                    bookId,
                    chapterId,
                    bookStatusSource,
                    RecommendUtils.cache.getInstance().getRecommendList(bookId),
                    null,
                    "",
                    chapterName,
                    true
                )
            }
        }
        // Runs even without extras; with a null bookInfo it does nothing.
        showRecommendOrEmpty(bookInfo, chapterId)

    }

    override fun bindListeners() {
        // The subscription is registered with DisposableUtils against this activity, and only
        // ONGOING_NOTI_HIDE has an effect.
        EventBus.Bus.toObservable().ofType(AppEvent::class.java).subscribe {
            when (it) {
                AppEvent.ONGOING_NOTI_HIDE -> {
                    showEmptyRecommend()
                }
                else -> {

                }
            }
        }.also {
            DisposableUtils.add(it, this)
        }
        mViewBinding.recommendView.setActionListener(object : ReaderActionListener {

            // Opens the reader with autoOpen false, then reports a "reader" click with the chapter
            // name as the source.
            override fun onBookClick(bookInfo: RBookInfo, chapterName: String?, ttsBookPlayReport: String?) {
                NPReaderActivity.startReader(
                    this@NRecommendActivity,
                    bookInfo,
                    "reader_recommend",
                    ttsBookPlayReport = ttsBookPlayReport,
                    autoOpen = false,
                    bookIdLink = bookInfo.bookIdLink() ?: "",
                    chapterName = chapterName,
                    imageLink = bookInfo.chapterTask()?.imageLink() ?: "",
                    chapterNumber = bookInfo.chapterTask()?.chapterNumber() ?: 0
                )
                AudioBookReporter.getInstance().report(
                    bookInfo.bookIdLink(),
                    bookInfo.bookId()?.toString(),
                    "reader",
                    "click",
                    source = chapterName,
                    reportTag = bookInfo.reportTag(),
                    serialStatus = bookInfo.serialStatus()
                )

            }

            // Opens the main screen on the store tab, adding "source" only when it is non-null,
            // then finishes this activity after its transition.
            override fun onGoStore(source: String?) {
                val bundle = Bundle().apply {
                    putInt("HOME_TAB_INDEX", NpMainActivity.storeTabIndex())
                    source?.let {
                        putString("source", source)
                    }
                }
                AppNavigator.openMain(this@NRecommendActivity, bundle)
                ActivityCompat.finishAfterTransition(this@NRecommendActivity)
            }

            override fun onUnlockNextChapter() {
                // The unlock event is posted before the page finishes, so listeners get it while
                // this activity is still closing.
                EventBus.Bus.post(AppEvent.UNLOCK_NEXT_CHAPTER)
                finishPage()
            }

        })

    }

    override fun initStatusBar() {
        ImmersionBar.with(this).run {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(true)
            init()
        }
    }

    override fun createPresenter(): RecommendPresenter {
        return RecommendPresenter()
    }

    override fun createViewBinding(): ActivityRecommendBinding {
        return ActivityRecommendBinding.inflate(layoutInflater)
    }

    companion object

    private fun showEmptyRecommend() {
        mViewBinding.ongoingView.hide()
    }

    /**
     * Called by the presenter after a load; the shown list comes from the cache, not from the
     * response, so only the response decides between the empty layout and the list.
     */
    override fun showRecommendList(response: RecommendResponse?) {
        mViewBinding.loadingView.hideLoading()
        if (response?.list().isNullOrEmpty()) {
            mViewBinding.layoutEmpty.root.visibility = View.VISIBLE
        } else {
            mViewBinding.layoutEmpty.root.visibility = View.GONE
            mViewBinding.recommendView.setData(
                bookId,
                chapterId,
                bookStatusSource,
                RecommendUtils.cache.getInstance().getRecommendList(bookId),
                null,
                "",
                chapterName,
                true
            )
        }
    }

    override fun exitPage() {
        // Both exitPage and onBackPressed post ACTIVITY_RECOMMEND_BACK before the base class
        // closes the page.
        EventBus.Bus.post(AppEvent.ACTIVITY_RECOMMEND_BACK)
        super.exitPage()
    }

    override fun canSwipeBack(): Boolean {
        return true
    }

    override fun onBackPressed() {
        EventBus.Bus.post(AppEvent.ACTIVITY_RECOMMEND_BACK)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.Bus.unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Playback in the recommend view is paused and resumed in step with the activity
        // lifecycle.
        mViewBinding.recommendView.pause("")
    }

    override fun onResume() {
        super.onResume()
        mViewBinding.recommendView.resume("")
    }
}
