package com.teltavik.fiction.read.story.book.library.view

import app.discover.adapter.CollectionListView
import app.discover.adapter.CollectionPresenter
import app.discover.adapter.CollectionAdapter
import app.discover.adapter.CollectionItemListener
import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.AppContextHolder as AppContext
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ktx.immersionBar
import com.teltavik.fiction.read.story.book.common.base.mvp.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord
import com.teltavik.fiction.read.story.book.reader.view.NPReaderActivity
import com.dorvitec.business.utils.NetworkUtils
import databinding.CollectionBinding

class NPCollectionListActivity : BaseMvpActivity<CollectionPresenter, CollectionBinding>(), CollectionListView,
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Adapter, listeners and exposure reporting depend on this layout exposing loadingView,
     * emptyView and recyclerView.
     */
    override fun createViewBinding(): CollectionBinding {
        return CollectionBinding.inflate(layoutInflater)
    }

    override val isTranslucentEnabled: Boolean
        get() {
            return true
        }

    /**
     * Stays -1 when the launching intent carries no id, and -1 is then passed unchanged to the
     * presenter.
     */
    private var collectionId: Int = -1
    private var collectionName: String = ""

    override fun getTitleText(): String {
        return collectionName
    }

    override fun createPresenter(): CollectionPresenter {
        return CollectionPresenter()
    }

    private var adapter: CollectionAdapter? = null
    override fun initView() {
        immersionBar {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(true)
        }
        // A missing intent or extra leaves an empty title rather than failing.
        collectionName = intent?.getStringExtra(SOURCE_COLLECTION_NAME) ?: ""
        collectionId = intent?.getIntExtra(SOURCE_COLLECTION_ID, -1) ?: -1
        supportActionBar?.title = getTitleText()
    }

    override fun onBackClick() {
        closePage()
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.loadingView.showLoading()
        presenter?.loadCollection(collectionId)
    }

    override fun initListener() {
        binding.emptyView.retry.setOnClickListener {
            // When offline, only a snackbar is shown and the loading view is not turned on, so no
            // spinner is left without a request behind it.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                SnackbarHelper.showSnackbar(
                    binding.emptyView.retry, getString(R.string.networkErrorTip),
                    DensityUtils.dp2px(this, 60f), false, false, "", null
                )
            } else {
                binding.loadingView.showLoading()
                presenter?.loadCollection(collectionId)
            }

        }
    }


    private fun setupListeners() {
        // Scroll and item listeners are attached only when the adapter reports load-more enabled.
        if (adapter?.isLoadMoreEnabled() == true) {
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Load-more is checked once scrolling stops, not on every scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        adapter?.checkLoadMore(binding.recyclerView)
                    }
                }
            })
            adapter?.setListener(object : CollectionItemListener {
                override fun onExpire(bookId: Int, bookName: String?) {
                    NPExpireRecActivity.start(this@NPCollectionListActivity, bookId, bookName)
                }

                override fun onBookClicked(
                    clickBook: RBookReadRecord,
                    position: Int,
                    isAd: Boolean,
                    hasPop: Boolean,
                    recTu: String
                ) {

                    openReader(clickBook, recTu)
                }

                override fun onOperationUrl(operationUrl: String, isAd: Boolean) {

                }

                override fun onLoadState(isLoadMore: Boolean) {

                }

                override fun onAdState(position: Int, type: String?) {

                }

            })
        }

    }

    override fun onDataLoaded(list: ArrayList<RBookReadRecord>?) {
        binding.loadingView.hideLoading()
        // Null and empty results are handled the same way: the empty view with its retry button
        // plus a toast.
        if (list == null || list.isEmpty()) {
            binding.emptyView.root.visibility = View.VISIBLE
            SnackbarHelper.showToast(
                AppContext.context(),
                AppContext.context().getString(R.string.emptyListTip),
                null
            )
        } else {
            binding.emptyView.root.visibility = View.GONE
            // The adapter and layout manager are created on the first non-empty result. Later
            // results reuse the adapter and only replace its data.
            if (adapter == null) {
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                adapter = CollectionAdapter(this)

                adapter!!.setData(list)
                binding.recyclerView.adapter = adapter
            } else {
                adapter!!.setData(list)
            }

        }
        setupListeners()
        adapter?.notifyDataSetChanged()
        // Exposure needs laid-out item views, so it is reported from the next global layout pass
        // rather than right after notifying the adapter.
        binding.recyclerView.viewTreeObserver?.apply {
            addOnGlobalLayoutListener(this@NPCollectionListActivity)
        }
    }

    override fun onGlobalLayout() {
        // The listener removes itself, so one data load gives one exposure report. It is
        // registered again on every load.
        binding.recyclerView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        adapter?.reportExposure(binding.recyclerView,true)
    }

    private fun openReader(record: RBookReadRecord, recTu: String) {
        presenter?.apply {
            // The read is reported before the reader opens, using this page's collection id and
            // the record id.
            reportRead(collectionId, record.id)
            onBookClicked(record.id)
        }
        NPReaderActivity.startReader(
            this,
            record.toBookInfo(),
            "library",
            login_from = "library_my_list",
            autoAddShelf = false,
            strategy = recTu,
            source = "library_my_list"
        )
    }

    override fun onResume() {
        super.onResume()
        adapter?.reportExposure(binding.recyclerView, true)
        // On the first resume no adapter exists yet, so itemCount counts as 0 and loadInitialData
        // is the only request. Later resumes with a shown list refresh it.
        if(adapter?.itemCount?:0 > 0){
            presenter?.loadCollection(collectionId)
        }

    }

    companion object CollectionStarter {
        private const val SOURCE_COLLECTION_ID = "source_collection_id"
        private const val SOURCE_COLLECTION_NAME = "source_collection_name"
        fun start(context: Context, collectionId: Int?, collectionName: String?) {
            context.startActivity(Intent(context, NPCollectionListActivity::class.java).apply {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra(SOURCE_COLLECTION_ID, collectionId)
                putExtra(SOURCE_COLLECTION_NAME, collectionName)
            })
        }
    }

}
