/*
 * Shows a user profile screen with an avatar, nickname, registration time, three record counters
 * and a paged list of chapter comments, all fed by NPersonalInfoViewModel LiveData. onCreate
 * builds the views, wires the clicks, registers the observers and only then asks the view model
 * for comments. The observers hide the loading view and fill the header and the list as results
 * arrive. A privacy flag, shared by the header observer, the eye-icon click and updateRecordStats,
 * masks the counters and is stored in preferences. Scrolling the app bar fades a white title bar
 * in and out, and returning from the edit screen triggers a reload.
 */
package com.teltavik.fiction.read.story.book.naccount.view

import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.databinding.ActivityPersonalInfoBinding
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import appbar.AppBarStateChangeListener
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import com.teltavik.fiction.read.story.book.common.record.TuLinearLayoutManager
import app.discover.adapter.DensityUtils as DimenUtils
import com.teltavik.fiction.read.story.book.naccount.model.NPersonalInfoViewModel
import com.teltavik.fiction.read.story.book.naccount.model.bean.NUserRecordBean
import app.discover.adapter.ChapterCommentAdapter
import app.discover.adapter.ImageLoader
import app.discover.adapter.ScreenEventTracker as Analytics
import app.discover.adapter.PreferenceHelper

class NPersonalInfoActivity : BaseMvpActivity<ActivityPersonalInfoBinding>() {

    private lateinit var viewModel: NPersonalInfoViewModel
    /**
     * Stays null until initViews creates it, so onResume calls resume through a safe call.
     */
    private var layoutManager: TuLinearLayoutManager? = null
    /**
     * When true, the three record counters show "**"; it is re-read from preferences each time
     * profile data arrives.
     */
    private var privacyClosed = false
    
    // 是否需要在onResume时重新加载数据
    private var needsReload = false
    
    override fun createBinding(): ActivityPersonalInfoBinding {
        return ActivityPersonalInfoBinding.inflate(layoutInflater)
    }

    /**
     * 根据隐私模式更新 RecordInfo 数据显示：
     * - 关闭：可见，显示真实数字，切换为"睁眼"图标
     * - 开启：不可见，数字显示 **，切换为"闭眼"图标
     */
    private fun updateRecordStats(bean: NUserRecordBean) {
        // Every call writes the flag back to preferences, so the stored value always matches what
        // was last rendered.
        if (privacyClosed) {
            binding.tvDeepRead.text = "**"
            binding.tvCommentCount.text = "**"
            binding.tvLikeCount.text = "**"
            binding.ivRecordIcon.setImageResource(R.drawable.EYE_CLOSED)
        } else {
            binding.tvDeepRead.text = bean.deepRead.toString()
            binding.tvCommentCount.text = bean.totalComments.toString()
            binding.tvLikeCount.text = bean.likeSum.toString()
            binding.ivRecordIcon.setImageResource(R.drawable.EYE_OPEN)
        }
        // 持久化隐私模式状态
        val sp = PreferenceHelper.getPreferences("USER_ON_APP_NAME")
        sp.putBoolean("has_close_book_record", privacyClosed)
    }


    /**
     * Created on first use in initViews on the main thread, which is why the lock-free lazy mode
     * is enough; the load-more listener reads viewModel only when it fires, after onCreate has
     * assigned it.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        ChapterCommentAdapter().apply {
            animationEnable = true
            loadMoreModule.loadMoreView = CommentLoadMoreView()
            loadMoreModule.isEnableLoadMoreEndClick = true
            loadMoreModule.isAutoLoadMore = true
            loadMoreModule.preLoadNumber = 2
            loadMoreModule.setOnLoadMoreListener {
                // While a request is in flight, load more is switched off instead of starting a
                // second request; the comments observer switches it back on with each emission.
                if (viewModel.isLoading) {
                    loadMoreModule.isEnableLoadMore = false
                } else {
                    viewModel.loadComments(isLoadMore = true)
                }
            }
        }
    }

    private fun initViews() {
        layoutManager = TuLinearLayoutManager(this, binding.rvComments)
        binding.rvComments.layoutManager = layoutManager
        binding.rvComments.adapter = adapter
        binding.rvComments.itemAnimator = null

        // 初始化空视图
        adapter.setEmptyView(R.layout.COMMENTS)

        // titleBar的高度增加状态栏高度（使用DimenUtils转换dp）
        val toolbarHeightDp = 44
        // The bar covers both the toolbar and the status bar; for example, if dpToPx(44) gives 132
        // and the status bar is 72 px, the bar is 204 px tall.
        binding.titleBar.layoutParams?.height =
            DimenUtils.dpToPx(toolbarHeightDp) + ImmersionBar.getStatusBarHeight(this)
        // 占位View高度为状态栏高度
        binding.statusBarView.layoutParams?.height = ImmersionBar.getStatusBarHeight(this)

        // 设置 contentLayout 的 topMargin 为状态栏高度
        (binding.contentLayout.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin =
            ImmersionBar.getStatusBarHeight(this)

        // 下拉头背景渐变
        binding.appBar.addStateListener(object : AppBarStateChangeListener() {
            override fun onOffsetChanged(state: State, verticalOffset: Float) {
                // Gradual fading happens only in the IDLE state; the COLLAPSED and EXPANDED end
                // states are set to fixed values in onStateChanged.
                if (state == State.IDLE) {
                    // 滚动背景透明度变化
                    binding.titleBar.setBackgroundColor(
                        ColorUtils.setAlphaComponent(
                            Color.parseColor("#FFFFFF"),
                            (verticalOffset * 255).toInt()
                        )
                    )
                    binding.statusBarView.alpha = verticalOffset
                    
                    // TitleBar 元素渐变
                    binding.ivAvatarCollapsed.alpha = verticalOffset
                    binding.tvNicknameCollapsed.alpha = verticalOffset
                    
                    // 根据 alpha 值控制显示/隐藏
                    if (verticalOffset > 0.25f) {
                        binding.ivAvatarCollapsed.visibility = View.VISIBLE
                        binding.tvNicknameCollapsed.visibility = View.VISIBLE
                    } else {
                        binding.ivAvatarCollapsed.visibility = View.GONE
                        binding.tvNicknameCollapsed.visibility = View.GONE
                    }
                }
            }

            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.COLLAPSED -> {
                        binding.titleBar.setBackgroundColor(ColorUtils.setAlphaComponent(Color.parseColor("#FFFFFF"), 255))
                        binding.statusBarView.alpha = 1f
                        // 折叠时显示 TitleBar 元素
                        binding.ivAvatarCollapsed.visibility = View.VISIBLE
                        binding.tvNicknameCollapsed.visibility = View.VISIBLE
                    }
                    State.EXPANDED -> {
                        binding.titleBar.setBackgroundColor(ColorUtils.setAlphaComponent(Color.parseColor("#FFFFFF"), 0))
                        binding.statusBarView.alpha = 0f
                        // 展开时隐藏 TitleBar 元素
                        binding.ivAvatarCollapsed.visibility = View.GONE
                        binding.tvNicknameCollapsed.visibility = View.GONE
                    }
                    else -> {}
                }
            }
        })
    }

    private fun observeViewModel() {
        // 观察个人信息数据
        viewModel.personalInfo.observe(this) { result ->
            result?.let {
                // Any non-null profile result hides the loader, even when its userInfo is null, in
                // which case the text fields fall back to empty strings.
                binding.loadingView.visibility = View.GONE

                // 加载头像（同时更新 ExpandLayout 大头像和 TitleBar 小头像）
                val avatarUrl = it.userInfo?.userAvatar
                // A null or blank URL skips both loads, so the image views keep whatever they
                // showed before.
                if (!avatarUrl.isNullOrBlank()) {
                    // ExpandLayout 大头像
                    ImageLoader.with(this)
                        .load(avatarUrl)
                        .circleCrop()
                        .placeholder(R.drawable.AVATAR_PLACEHOLDER)
                        .error(R.drawable.AVATAR_PLACEHOLDER)
                        .into(binding.ivAvatar)

                    // TitleBar 小头像（折叠后可见）
                    ImageLoader.with(this)
                        .load(avatarUrl)
                        .circleCrop()
                        .placeholder(R.drawable.AVATAR_PLACEHOLDER)
                        .error(R.drawable.AVATAR_PLACEHOLDER)
                        .into(binding.ivAvatarCollapsed)
                }

                binding.tvNickname.text = it.userInfo?.userName ?: ""
                binding.tvNicknameCollapsed.text = it.userInfo?.userName ?: ""
                binding.tvRegisterTime.text = it.userInfo?.registerTime ?: ""

                // 更新记录数据 & 同步隐私模式状态
                it.userRecord?.let { record ->
                    val sp = PreferenceHelper.getPreferences("USER_ON_APP_NAME")
                    // The saved choice is read before rendering, so the counters open masked if
                    // the user masked them earlier.
                    privacyClosed = sp.getBoolean("has_close_book_record", false)
                    updateRecordStats(record)
                }
                
                reportAction("show", "user_profile")
            }
        }

        // 观察评论数据
        viewModel.chapterComments.observe(this) { comments ->
            adapter.loadMoreModule.isEnableLoadMore = true
            // A null value means the request failed; on page 1 the list is left untouched and the
            // errors observer decides whether the error view appears.
            if (comments == null) {
                // 加载失败
                if (viewModel.page != 1) {
                    adapter.loadMoreModule.loadMoreFail()
                }
            } else {
                binding.loadingView.visibility = View.GONE

                if (viewModel.page == 1) {
                    // 首次加载
                    if (comments.isEmpty()) {
                        // Set empty view (already initialized in initViews, just ensure data is cleared)
                        adapter.setList(null)
                        adapter.loadMoreModule.loadMoreComplete()
                    } else {
                        // 有数据时上报
                        reportAction("show", "chapter_comments")
                        adapter.setList(comments.toMutableList())
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                } else {
                    // 加载更多
                    if (comments.isEmpty()) {
                        // An empty later page marks the end, so the footer stops requesting more.
                        adapter.loadMoreModule.loadMoreEnd()
                    } else {
                        adapter.addData(comments)
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                }
            }
        }

        // 观察加载状态
        viewModel.loadingState.observe(this) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        
        // 观察错误状态
        viewModel.errors.observe(this) { error ->
            if (binding.loadingView.visibility == View.VISIBLE) {
                binding.errorView.visibility = View.VISIBLE
            }
        }
    }

    private fun onBackClick(view: View) {
        if (ClickUtils.isFastClick(200, view)) return
        finish()
    }

    private fun onEditClick(view: View) {
        if (ClickUtils.isFastClick(200, view)) return
        // The flag is set before launching the edit screen so that onResume reloads the profile
        // once the user comes back.
        needsReload = true
        NPAccountInfoActivity.launcher.start(view.context, "source")
        reportAction("edit", "user_profile")
    }

    private fun onPrivacyClick(view: View) {
        if (ClickUtils.isFastClick(200, view)) return
        // The field is flipped first so that updateRecordStats renders and persists the new state.
        privacyClosed = !privacyClosed
        
        // 统计：记录用户点击隐私按钮
        if (privacyClosed) {
            // 关闭阅读类的数据追踪
            reportAction("privacy_close", "user_profile")
            val sp = PreferenceHelper.getPreferences("USER_ON_APP_NAME")
            // A second preference flag limits the snackbar to the first time tracking is switched
            // off.
            var hasShowToast = sp.getBoolean("has_show_privacy_toast", false)
            if (!hasShowToast) {
                SnackbarHelper.showSnackbar(
                    this,
                    "Reading data tracking has been disabled."
                )
                sp.putBoolean("has_show_privacy_toast", true)
            }
        } else {
            reportAction("privacy_open", "user_profile")
        }
        
        // 通过 ViewModel 缓存的记录数据直接更新 UI
        viewModel.personalInfo.value?.let { result ->
            result.userRecord?.let { record ->
                updateRecordStats(record)
            }
        }
    }
    
    /**
     * 统计上报辅助函数
     */
    private fun reportAction(action: String, source: String) {
        // Every event is reported under the single name "user_profile"; the action and source
        // values tell the events apart.
        val params: Map<String?, Any?> = mapOf<String?, Any?>(
            "action" to action,
            "source" to source
        )
        Analytics.report("user_profile", params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider keeps the same view model across configuration changes, so cached
        // personalInfo survives a rotation.
        viewModel = ViewModelProvider(this)[NPersonalInfoViewModel::class.java]

        initViews()

        // 绑定点击事件
        binding.btnBack.setOnClickListener { onBackClick(it) }
        binding.btnEdit.setOnClickListener { onEditClick(it) }
        binding.ivRecordIcon.setOnClickListener { onPrivacyClick(it) }

        // Retry hides the error view and requests comments again; the loading observers show
        // progress for the new attempt.
        binding.errorView.setOnRetryListener {
            binding.errorView.visibility = View.GONE
            viewModel.loadComments()
        }

        // The observers are registered before the first load so that its results and loading state
        // reach the UI.
        observeViewModel()
        viewModel.loadComments()
    }

    override fun onResume() {
        super.onResume()
        // 从编辑页面返回时重新加载数据
        if (needsReload) {
            // The flag is cleared before reloading so that later resumes, without another edit, do
            // not fetch the data again.
            needsReload = false
            viewModel.reload()
        }
        layoutManager?.resume()
    }
}
