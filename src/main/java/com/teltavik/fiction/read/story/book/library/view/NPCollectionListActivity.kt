/*
 * Shows the reading records of one collection, chosen by the id and name passed in through the
 * launch intent. Loading is driven through the presenter: initData, a retry tap and each onResume
 * with items present call onCountChanged, and the results come back through onRecordsLoaded. The
 * first non-empty result builds the adapter and attaches the scroll and item listeners. After each
 * load, a one-shot global layout listener reports the visible records once the list has been laid
 * out. A tap on a record records it through the presenter and then opens the reader.
 */
package com.teltavik.fiction.read.story.book.library.view

import app.discover.adapter.RecordListenerContract
import app.discover.adapter.RecordListHost as CollectionPresenter
import app.discover.adapter.MyListAdapter as CollectionAdapter
import app.discover.adapter.ReadCallback as CollectionItemListener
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
import feature.taskcenter.BookReaderLauncher
import feature.taskcenter.ExpireRecommendActivity
import app.discover.adapter.NetworkUtils
import com.teltavik.fiction.read.story.book.databinding.CollectionBinding

class NPCollectionListActivity : BaseMvpActivity<CollectionPresenter, CollectionBinding>(), RecordListenerContract.Listener,
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun createViewBinding(): CollectionBinding {
        return CollectionBinding.inflate(layoutInflater)
    }

    /**
     * Stays -1 when the extra is missing or was passed as null, and is sent to the presenter as it
     * is.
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
        // The intent extras are read here, so the id and name are only valid after initView has
        // run.
        collectionName = intent?.getStringExtra(SOURCE_COLLECTION_NAME) ?: ""
        collectionId = intent?.getIntExtra(SOURCE_COLLECTION_ID, -1) ?: -1
        supportActionBar?.title = getTitleText()
    }

    override fun onBackClick() {
        closePage()
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.loadingView.showLoading()
        presenter?.onCountChanged(collectionId)
    }

    override fun initListener() {
        binding.emptyView.retry.setOnClickListener {
            // Without a network, the retry tap only shows a snackbar and leaves the empty view in
            // place.
            if (!NetworkUtils.isNetworkAvailable()) {
                SnackbarHelper.showSnackbar(
                    binding.emptyView.retry, getString(R.string.networkErrorTip),
                    DensityUtils.dp2px(this, 60f), false, false, "", null
                )
            } else {
                binding.loadingView.showLoading()
                presenter?.onCountChanged(collectionId)
            }

        }
    }


    /**
     * Listeners are attached only once, while the adapter reports it has none, so repeated loads
     * do not stack scroll listeners. If the adapter is still null because every load so far was
     * empty, nothing is attached yet.
     */
    private fun setupListeners() {
        if (adapter?.hasNoListener() == true) {
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Exposure is reported only when scrolling stops, not on every scroll step.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        adapter?.reportVisibleRecords(binding.recyclerView)
                    }
                }
            })
            adapter?.setListener(object : CollectionItemListener {
                override fun onChapterSelected(bookId: Int, bookName: String?) {
                    ExpireRecommendActivity.LAUNCHER.start(this@NPCollectionListActivity, bookId, bookName)
                }

                // The position, ad and popup flags are ignored. Only the record and its
                // recommendation id reach the reader.
                override fun onRecordSaved(
                    clickBook: RBookReadRecord,
                    position: Int,
                    isAd: Boolean,
                    hasPop: Boolean,
                    recTu: String
                ) {

                    openReader(clickBook, recTu)
                }

                override fun onSourceChanged(operationUrl: String, isAd: Boolean) {

                }

                override fun onToggled(isLoadMore: Boolean) {

                }

                override fun onProgress(position: Int, type: String?) {

                }

            })
        }

    }

    override fun onRecordsLoaded(list: ArrayList<RBookReadRecord>?) {
        binding.loadingView.hideLoading()
        // A null list is treated the same as an empty one.
        if (list == null || list.isEmpty()) {
            binding.emptyView.root.visibility = View.VISIBLE
            SnackbarHelper.showToast(
                AppContext.context(),
                AppContext.context().getString(R.string.emptyListTip),
                null
            )
        } else {
            binding.emptyView.root.visibility = View.GONE
            // The adapter and layout manager are created only on the first non-empty result. Later
            // results just replace the records in the same adapter.
            if (adapter == null) {
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                adapter = CollectionAdapter(this)

                adapter!!.setRecords(list)
                binding.recyclerView.adapter = adapter
            } else {
                adapter!!.setRecords(list)
            }

        }
        // This runs after the adapter may have just been created, so the first non-empty load is
        // the one that attaches the listeners.
        setupListeners()
        adapter?.notifyDataSetChanged()
        // This is registered again on every load. onGlobalLayout removes it, so each load triggers
        // only one exposure report.
        binding.recyclerView.viewTreeObserver?.apply {
            addOnGlobalLayoutListener(this@NPCollectionListActivity)
        }
    }

    override fun onGlobalLayout() {
        // The listener removes itself first, because global layout fires on every layout pass.
        binding.recyclerView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        adapter?.reportVisibleRecords(binding.recyclerView, true)
    }

    /**
     * The presenter is told about the opened book before the reader starts.
     */
    private fun openReader(record: RBookReadRecord, recTu: String) {
        presenter?.apply {
            onIndexChanged(collectionId, record.bookId)
            setStatus(record.bookId)
        }
        BookReaderLauncher.start(
            this,
            record.toBookInfo(),
            "library",
            subSource = "library_my_list",
            recTuId = recTu
        )
    }

    override fun onResume() {
        super.onResume()
        adapter?.reportVisibleRecords(binding.recyclerView, true)
        // The list is reloaded only if it already has items. An initially empty page is not
        // refetched here; that needs the retry button.
        if(adapter?.itemCount?:0 > 0){
            presenter?.onCountChanged(collectionId)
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
