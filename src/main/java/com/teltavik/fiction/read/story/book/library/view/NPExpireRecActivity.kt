/*
 * Shows a recommendation list for a book id taken from the launch intent. initData sets up the
 * status bar, title and adapter. loadInitialData and the retry button ask the presenter to load
 * records, and onDataLoaded fills the adapter or shows the empty view. Exposure is reported three
 * ways: once after layout following each load, when the scroll view stops, and on every resume.
 * Taps on an item report a click event and open the reader, and the home button leaves for the
 * main screen.
 */
package com.teltavik.fiction.read.story.book.library.view

import presenter.ExpireRecListView
import presenter.ExpireRecPresenter
import adapter.ExpireRecAdapter
import listener.CategoryPresenter
import com.teltavik.fiction.read.story.book.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ktx.immersionBar
import com.teltavik.fiction.read.story.book.app.navigateToHome
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.main.view.NpMainActivity
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.model.AudioBookReporter
import com.teltavik.fiction.read.story.book.reader.view.NPReaderActivity
import com.teltavik.fiction.read.story.book.taskcenter.widget.NPObservableScrollView
import com.dorvitec.business.utils.NetworkUtils
import model.ExpireRecResponse
import com.teltavik.fiction.read.story.book.databinding.ExpireRecBinding

class NPExpireRecActivity : BaseMvpActivity<ExpireRecPresenter, ExpireRecBinding>(), ExpireRecListView,
    ViewTreeObserver.OnGlobalLayoutListener {
    private var bookName: String = ""
    /**
     * Stays -1 when the extra is missing, and is passed to loadRecords as it is.
     */
    private var bookId: Int = -1

    private var adapter: ExpireRecAdapter? = null
    override val isTranslucentEnabled: Boolean
        get() = true

    override fun inflateBinding(): ExpireRecBinding {
        return ExpireRecBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): ExpireRecPresenter {
        return ExpireRecPresenter()
    }

    override fun initData() {
        immersionBar {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(true)
        }
        bookName = intent?.getStringExtra(SOURCE_BOOK_NAME) ?: ""
        bookId = intent?.getIntExtra(SOURCE_BOOK_ID, -1) ?: -1
        supportActionBar?.title = getPageTitle()
        // The adapter is created here. bindListeners uses a safe call, so it only attaches the
        // item listener if this has already run.
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        adapter = ExpireRecAdapter(this)

        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // A fixed size with nested scrolling turned off leaves the scrolling to the surrounding
        // scroll view, whose scroll-end callback drives the exposure reports.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.isNestedScrollingEnabled= false
        binding.recyclerView.adapter = adapter
    }

    override fun loadInitialData(savedInstanceState: Bundle?) {
        binding.loadingView.showLoading()
        presenter?.loadRecords(bookId)
    }

    override fun bindListeners() {
        binding.emptyView.retry.setOnClickListener {
            // Without a network, the retry tap only shows a snackbar offset by 60dp and does not
            // reload.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                SnackbarHelper.showSnackbar(
                    binding.emptyView.retry, getString(R.string.networkErrorTip),
                    DensityUtils.dp2px(this, 60f), false, false, "", null
                )
            } else {
                binding.loadingView.showLoading()
                presenter?.loadRecords(bookId)
            }
        }
        adapter?.setListener(object : CategoryPresenter<RBookInfo> {
            override fun onItemClick(rBookInfo: RBookInfo, noteCache: String?) {
                // The click is reported before the reader opens, using the item's bookId and its
                // id as a string.
                AudioBookReporter.instance.report(
                    rBookInfo.bookId,
                    rBookInfo.id.toString(), from = "np_library", eventName = "click", cache = noteCache
                )
                NPReaderActivity.startReader(this@NPExpireRecActivity, rBookInfo, "np_library", login_from = "library_expire_recommend",
                    strategy = rBookInfo.bookId ?: ""
                )
            }
        })
        binding.openHomeButton.setOnClickListener {
            // The bundle tells the home screen which tab to open and that the visit came from this
            // page.
            val b = Bundle().apply {
                putInt("HOME_TAB_INDEX", NpMainActivity.homeTabIndex)
                putString("source", "expire_recommend")
            }
            navigateToHome(
                b
            )
            // This page is closed after the navigation so it does not stay on the back stack.
            navigateBack()
        }
        binding.scrollView.apply {
            setOnScrollStatusListener(object : NPObservableScrollView.OnScrollStatusListener{
                override fun onScrollStart() {

                }

                override fun onScrollEnd() {
                    // When scrolling ends, exposure is reported with the first-report flag off.
                    adapter?.reportExposure(binding.recyclerView,false)
                }

            })
        }
    }

    override fun onDataLoaded(data: ExpireRecResponse?) {
        binding.loadingView.hideLoading()
        // A null response, a null list and an empty list all show the empty view. Unlike the
        // collection page, no toast is shown here.
        if (data?.list == null || data.list?.isEmpty() == true) {
            binding.emptyView.root.visibility = View.VISIBLE
        } else {
            binding.emptyView.root.visibility = View.GONE
            adapter?.setData(data.list)
            adapter?.notifyDataSetChanged()
            // This is registered again after every successful load and removes itself in
            // onGlobalLayout, so each load gets a single report after layout.
            binding.recyclerView.viewTreeObserver?.apply {
                addOnGlobalLayoutListener(this@NPExpireRecActivity)
            }
        }

    }

    override fun onNavigateBack() {
        navigateBack()
    }

    override fun onGlobalLayout() {
        binding.recyclerView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        // The first report waits for layout so the recycler view has real children to measure.
        adapter?.reportExposure(binding.recyclerView,isFirst = true)
    }

    override fun getPageTitle(): String {
        return bookName
    }

    companion object ExpireRecStarter {
        private const val SOURCE_BOOK_ID = "source_book_id"
        private const val SOURCE_BOOK_NAME = "source_book_name"
        fun start(context: Context, bookId: Int?, bookName: String?) {
            context.startActivity(Intent(context, NPExpireRecActivity::class.java).apply {
                // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra(SOURCE_BOOK_ID, bookId)
                putExtra(SOURCE_BOOK_NAME, bookName)
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Exposure is reported again on every return to the page, using the same flag as the
        // post-layout report.
        adapter?.reportExposure(binding.recyclerView,true)
    }
}
