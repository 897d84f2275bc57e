package feature.taskcenter

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.adapter.BannerItem
import app.discover.adapter.BaseMvpActivity
import app.discover.adapter.BasePresenter
import app.discover.adapter.BaseView
import app.discover.adapter.BookApiRepository
import app.discover.adapter.BookListAdapter
import app.discover.adapter.LinearBookAdapter
import app.discover.adapter.BookLockRequest
import app.discover.adapter.CampaignStore
import app.discover.adapter.DefaultPresenter
import app.discover.adapter.ItemActionListener
import app.discover.adapter.PageNavigator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The reading history: the books this user has read, newest first, 21 to a page as the server
 * keeps them. A tap opens the book's detail page.
 */
class UserRecordActivity : BaseMvpActivity<BasePresenter<BaseView>>() {

    private val adapter = BookListAdapter()
    private val books = ArrayList<RBookInfo>()
    private val disposables = CompositeDisposable()
    private var source: String? = null

    override fun createPresenter(): BasePresenter<BaseView> = DefaultPresenter()

    override fun getLayoutId(): Int = R.layout.activity_user_record

    override fun hasToolbar(): Boolean = true

    override fun getTitleText(): String = getString(R.string.store_reading_history)

    override fun setupViews() {
        adapter.register(RBookInfo::class.java, LinearBookAdapter(this, object : ItemActionListener<RBookInfo> {
            override fun onCancel() {}

            override fun onDismiss() {}

            override fun onItemAction(item: BannerItem?) {}

            override fun onItemClick(item: RBookInfo?, token: String?) {
                if (item != null) {
                    PageNavigator.openBookDetail(this@UserRecordActivity, item, "user_record", source, recTuId = "")
                }
            }
        }))
        val list = findViewById<RecyclerView>(R.id.rcy_user_record)
        list?.layoutManager = LinearLayoutManager(this)
        list?.adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.srl_user_record)?.run {
            setEnableRefresh(false)
            setOnLoadMoreListener { loadPage(books.size) }
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        source = intent.getStringExtra("SOURCE")
    }

    override fun initData() {
        findViewById<NFullLoadingView>(R.id.view_user_record_loading)?.showLoading()
        loadPage(0)
    }

    /**
     * Asks for the page from offset; an empty or failed first page shows the empty view, an empty
     * later page ends paging.
     */
    private fun loadPage(offset: Int) {
        val request = BookLockRequest(offset, PAGE_SIZE, CampaignStore.campaignInfo, null, 8, null)
        disposables.add(
            BookApiRepository.INSTANCE.loadReadHistory(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> showPage(offset, response?.data?.books) }, { showPage(offset, null) })
        )
    }

    private fun showPage(offset: Int, page: ArrayList<RBookInfo>?) {
        findViewById<NFullLoadingView>(R.id.view_user_record_loading)?.hideLoading()
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.srl_user_record)
        if (offset == 0) {
            books.clear()
        }
        if (!page.isNullOrEmpty()) {
            books.addAll(page)
            adapter.setItems(ArrayList<Any>(books))
            adapter.notifyDataSetChanged()
        }
        if (page == null || page.size < PAGE_SIZE) {
            refreshLayout?.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout?.finishLoadMore()
        }
        findViewById<View>(R.id.view_user_record_empty)?.visibility = if (books.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private const val PAGE_SIZE = 21
    }
}
