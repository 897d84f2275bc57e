/*
 * Runs an onboarding page where the user picks a gender, an age index and up to three genre tags,
 * then hands those choices to NPLoadingV2Activity and closes. initStatusBarAndData prepares the
 * status bar, the header alphas, the clickable privacy text and the GDPR helper. onInitData then
 * wires the selector callbacks, builds the tag grid and asks the presenter for tags, and the
 * presenter answers through onGenresLoaded. The selection callbacks write selectedIndex,
 * selectedGender, selectedGenres and selectedCount, and submitGenreParams reads them. gdprAccepted
 * decides whether onPause reports "click_home".
 */
package com.teltavik.fiction.read.story.book.guide.genres.mvp.view.landingv2

import contract.GenresTagView
import app.discover.adapter.AppContextHolder as AppContext
import app.discover.adapter.GenresAdapter
import listener.OnGenreCheckedListener
import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.PageTracker
import gdpr.GdprHelper
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.feeds.view.GridSpaceDecoration
import com.teltavik.fiction.read.story.book.guide.genres.bean.NPResultParam
import com.teltavik.fiction.read.story.book.guide.genres.bean.NpGenres
import com.teltavik.fiction.read.story.book.guide.genres.mvp.presenter.GenresTagPresenter
import app.discover.adapter.StatsTracker
import com.teltavik.fiction.read.story.book.guide.genres.utils.PageLifecycle
import com.teltavik.fiction.read.story.book.launch.LaunchManager
import com.teltavik.fiction.read.story.book.launch.widget.LaunchWidget
import com.teltavik.fiction.read.story.book.nrecord.record.NTTrackParasMap
import com.teltavik.fiction.read.story.book.nrecord.record.TrackParamsBuilder
import com.dorvitec.business.utils.NetworkUtils
import app.discover.adapter.AppLogger
import com.teltavik.fiction.read.story.book.databinding.ActivityNpGenresTagBinding

/**
 * NovelPlus 引导页 V2 — 性别、年龄、标签选择页。
 *
 * 标签网格为 [GridLayoutManager]（2 列）。
 *
 * ── 交互说明 ────────────────────────────────────────────────
 * ● 选择 gender 或 age 后页面自动滚动到下一区域
 * ● 选择 tag：最多选择 3 个标签
 * ● 跳过按钮：跳过选择，直接继续
 */
class NPGenresTagActivity :
    BaseMvpActivity<GenresTagPresenter, ActivityNpGenresTagBinding>(),
    GenresTagView {


    // ── 状态字段 ───────────────────────────────────────────────────

    /** 当前已选标签数量，上限 3。 */
    private var selectedCount = 0

    /** 为 true 时 onPause 不上报 "click_home"（点击协议链接或提交选择后置位，onResume 时复位）。 */
    private var gdprAccepted = false

    /** 由 [onGenresLoaded] 传入的来源参数。 */
    private var sourceParam: String? = null

    /** GDPR 弹层，由 [AppContext.gdprFactory] 创建。 */
    private val gdprHelper: GdprHelper by lazy { AppContext.gdprFactory().create("novel_plus_gdpr_page") }

    /**
     * 已选标签名称列表。
     */
    private var selectedGenres: MutableList<String> = ArrayList()
    /**
     * Stays -1 until the age selector reports an index, and goes back to -1 when it reports -1; it
     * is sent both to tracking and in NPResultParam.
     */
    private var selectedIndex: Int = -1
    /**
     * Stays empty until the gender selector reports a value, so skipping the page submits an empty
     * gender.
     */
    private var selectedGender: String = ""
    // ── 标签适配器 ────────────────────────────────────────────────

    /** 标签列表 RecyclerView 适配器；由 [setupGenreGrid] 初始化。 */
    private var genresAdapter: GenresAdapter? = null

    // ── 生命周期 ─────────────────────────────────────────────────
    override fun inflateBinding(): ActivityNpGenresTagBinding =
        ActivityNpGenresTagBinding.inflate(layoutInflater)

    override fun createPresenter(): GenresTagPresenter = GenresTagPresenter()

    override fun initStatusBarAndData() {
        PageTracker.TrackingHelper.start(
            this@NPGenresTagActivity,
            "np_user_guide"
        )
        // 沉浸式状态栏，透明 + 状态栏 icon 为深色
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()

        // Header 初始态：折叠态标题全透明，展开态标题全不透明
        binding.collapsedHeader.alpha = 0f
        // These starting values equal what onNestedScrollChanged gives at scrollY 0: the collapsed
        // header is at 0 and the expanded header is at 1.
        binding.expandedHeader.alpha = 1f

        setupPrivacyText()
        // Calling init here first reads the lazy gdprHelper, so the helper is built during setup
        // rather than on the first link click.
        gdprHelper.init()
        LaunchManager.initPrivacy()
        LaunchManager.initAds()
        PageLifecycle.attach(this)
    }

    /**
     * 依次初始化：选择回调 → 标签 Grid → showLoading + loadGenres。
     */
    override fun onInitData(bundle: Bundle?) {
        // The selector callbacks are attached before any data loads, so a choice made while tags
        // are still loading is still recorded.
        setupScrollCallbacks()

        setupGenreGrid()

        // The loading view stays up until onGenresLoaded hides it, whether or not that call brings
        // back any tags.
        binding.loadingView.showLoading()
        presenter?.loadGenres()
    }

    override fun bindListeners() {
        // ── 页面滚动 ──────────────────────────────────────────────
        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
                onNestedScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        )

        // ── 底部按钮 ──────────────────────────────────────────────
        binding.skipButton.setOnClickListener { onSkipClicked(it) }

        binding.startButton.setOnClickListener { onStartClicked(it) }
        // The retry button in the empty layout goes through onContinueClicked, which checks the
        // network before it reloads.
        binding.emptyLayout.retryButton.setOnClickListener { onContinueClicked(it) }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared on every resume, so a later pause is reported as "click_home" unless
        // a link click or a submit sets the flag again first.
        gdprAccepted = false

        StatsTracker.track("show", page = "gender_age_tags")

    }


    override fun onPause() {
        super.onPause()
        // A pause that follows a privacy or agreements link click, or a submit, is not counted as
        // leaving to home.
        if (!gdprAccepted) {
            StatsTracker.track("click", "click_home", "gender_age_tags")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        gdprHelper.release()
        PageLifecycle.detach(this)
    }

    /**
     * 物理返回键处理：通知 LaunchWidget 管理器并上报返回埋点，不调用父类实现（不退出页面）。
     */
    override fun onBackPressed() {
        LaunchWidget.manager.dismiss()
        StatsTracker.track("click", "click_back", "gender_age_tags")

    }

    // ── View 接口回调 ─────────────────────────────────────────────

    /**
     * 标签数据加载完成回调。
     * 关闭 loading，处理空态，补齐底部占位项后更新适配器并上报页面埋点。
     *
     * @param list 标签列表；null 或 empty 时显示空态页。
     * @param source 来源标识，提交时放入 [NPResultParam]。
     */
    override fun onGenresLoaded(list: MutableList<NpGenres>?, source: String?) {
        binding.loadingView.hideLoading()
        // A null list and an empty list both lead to the empty layout, and the page is tracked
        // with false instead of true.
        val isEmpty = list.isNullOrEmpty()
        sourceParam=source
        if (isEmpty) {
            binding.emptyLayout.root.visibility = View.VISIBLE
            trackPage(TrackParamsBuilder.build(NTTrackParasMap(), false))
        } else {
            binding.emptyLayout.root.visibility = View.GONE
            // The list passed in is padded in place with placeholder items that have an empty
            // name: an even count gets one, an odd count gets two. For example, 6 tags become 7
            // items and 5 tags also become 7, so the padded list always has an odd length.
            if (list!!.size % 2 == 0) {
                list.add(NpGenres("", "STYLE_BOTTOM"))
            } else {
                list.add(NpGenres("", "STYLE_BOTTOM"))
                list.add(NpGenres("", "STYLE_BOTTOM"))
            }
            // The adapter exists only after setupGenreGrid, which onInitData calls before
            // loadGenres.
            genresAdapter?.let { tagAdapter ->
                tagAdapter.updateData(list)
                tagAdapter.notifyDataSetChanged()
            }
            trackPage(TrackParamsBuilder.build(NTTrackParasMap(), true))
        }
    }

    /**
     * Sets gdprAccepted before opening the agreements, so the onPause that follows this click
     * skips "click_home"; it keeps a reference to the activity to reach both the flag and
     * gdprHelper.
     */
    private class AgreementsSpan(
        color: Int,
        private val activity: NPGenresTagActivity,
    ) : ColorClickableSpan(color) {
        override fun onClick(widget: View) {
            // The base onClick is empty, so this call adds no behaviour.
            super.onClick(widget)
            this.activity.gdprAccepted = true
            this.activity.gdprHelper.showAgreements()
            StatsTracker.track("click", "click_agreements", "gender_age_tags")
            LaunchManager.trackGdpr("gdpr", "agreements")
        }
    }

    /**
     * Works the same way as AgreementsSpan, but opens the privacy text and tracks "click_privacy".
     */
    private class PrivacySpan(
        color: Int,
        private val activity: NPGenresTagActivity,
    ) : ColorClickableSpan(color) {
        override fun onClick(widget: View) {
            super.onClick(widget)
            this.activity.gdprAccepted = true
            this.activity.gdprHelper.showPrivacy()
            StatsTracker.track("click", "click_privacy", "gender_age_tags")
            LaunchManager.trackGdpr("gdpr", "privacy")
        }
    }
    /**
     * 初始化标签网格（2 列固定）+ 列表项间距，并绑定勾选变化处理。
     *
     * 勾选逻辑：
     * - 已选满 3 个时拦截新的勾选，弹出最大数量提示。
     * - 同步两个勾选按钮、数据项与选中指示的状态。
     * - 更新 [selectedGenres] 与 [selectedCount]。
     */
    private fun setupGenreGrid() {
        // The 2 here matches the span count of the GridLayoutManager, with 10dp gaps in both
        // directions.
        val decoration = GridSpaceDecoration(
            2,
            DensityUtils.toPx(this@NPGenresTagActivity, 10f),
            DensityUtils.toPx(this@NPGenresTagActivity, 10f)
        )
        genresAdapter = GenresAdapter(this@NPGenresTagActivity, true).apply {
            setOnCheckedChangeListener(object : OnGenreCheckedListener {
                override fun onGenreChecked(
                    genre: NpGenres?,
                    holder: GenresAdapter.TagViewHolder,
                    isChecked: Boolean
                ) {
                    // With 3 tags already selected, any new check is rejected before the buttons,
                    // genre.isSelected or the counters are touched. Unchecking always passes this
                    // test.
                    if (isChecked && selectedCount >= 3) {
                        SnackbarHelper.show(
                            binding.rootLayout,
                            resources.getString(R.string.genresLimitTip),
                            DensityUtils.toPx(
                                this@NPGenresTagActivity,
                                60f
                            ),
                            false,
                            false,
                            "",
                            null
                        )
                        return
                    }
                    // Both buttons get the same state, so they stay in step for every tag.
                    holder.button?.isChecked = isChecked
                    holder.button1?.isChecked = isChecked
                    genre?.isSelected = isChecked
                    // A null genre yields an empty tag, which changes selectedCount but is never
                    // added to selectedGenres. Duplicate names are stored only once, so
                    // selectedCount can be larger than selectedGenres.size.
                    val tag = genre?.name ?: ""
                    if (isChecked) {
                        // For example, checking two tags raises the count from 0 to 2, and a third
                        // check brings it to 3, after which the limit above blocks further checks.
                        selectedCount++
                        if (!selectedGenres.contains(tag) && !TextUtils.isEmpty(tag)) {
                            selectedGenres.add(tag)
                        }
                        holder.indicator?.visibility = View.VISIBLE
                    } else {
                        selectedCount--
                        if (selectedGenres.contains(tag)) {
                            selectedGenres.remove(tag)
                        }
                        holder.indicator?.visibility = View.GONE
                    }
                    AppLogger.log("NPOrganicHelper", "genres is $selectedGenres")
                }
            })
        }
        binding.genresRecycler.run {
            layoutManager = GridLayoutManager(
                this@NPGenresTagActivity,
                2
            )
            adapter = genresAdapter
            // This guard stops a second decoration from being added if the grid is set up again.
            if (itemDecorationCount == 0) addItemDecoration(decoration)
        }
    }

    /**
     * NestedScrollView 滚动回调：在 0~90dp 的滚动区间内按比例插值两个 Header 的 alpha。
     */
    private fun onNestedScrollChanged(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Header 交叉渐变：0~90dp 区间内 alpha 由 0→1
        val f1 = Math.abs(scrollY).toFloat() / DensityUtils.toPx(this, 90f)
        // For example, if 90dp is 270px and scrollY is 135, f1 is 0.5, so both headers are drawn
        // at half opacity.
        binding.collapsedHeader.alpha = f1                // 随滚动淡入
        binding.expandedHeader.alpha = 1 - f1         // 随滚动淡出
    }

    // ── 底部按钮动作 ─────────────────────────────────────────────

    /**
     * 跳过按钮点击回调：上报埋点后提交当前选择。
     */
    private fun onSkipClicked(view: View) {
        // Skip does not clear any choices: whatever has been selected so far is tracked and
        // submitted, just as with the start button.
        StatsTracker.track("click", "click_skip", "gender_age_tags", selectedIndex = selectedIndex, gender = selectedGender, genres = selectedGenres)
        submitGenreParams()
    }

    private fun onStartClicked(view: View) {
        // The same as onSkipClicked except for the event name "click_start".
        StatsTracker.track("click", "click_start", "gender_age_tags", selectedIndex = selectedIndex, gender = selectedGender, genres = selectedGenres)
        submitGenreParams()
    }

    /**
     * 重试按钮点击回调。无网络时提示；否则显示加载提示，重新从 presenter 拉取标签列表。
     */
    private fun onContinueClicked(view: View) {
        // When there is no network, only a snackbar appears, and both the empty layout and the
        // loading state stay as they are.
        if (!NetworkUtils.isNetworkConnected(this)) {
            SnackbarHelper.show(
                binding.rootLayout, resources.getString(R.string.networkUnavailable), DensityUtils.toPx(
                    this@NPGenresTagActivity, 60f
                ), false, false, "",
                null
            )
            return
        }
        binding.loadingView.showLoading()
        presenter?.loadGenres()
    }
    private fun trackPage(map: NTTrackParasMap) {
        // Uses the same "np_user_guide" key that initStatusBarAndData passes to
        // TrackingHelper.start.
        PageTracker.TrackingHelper.track(this@NPGenresTagActivity, "np_user_guide", map)
    }

    abstract class ColorClickableSpan(private val color: Int) : ClickableSpan() {
        /**
         * Super is not called, so ClickableSpan's default link colour and underline are not
         * applied; only the given colour is set.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = this.color
        }
        /**
         * 点击回调基类；子类覆写以打开 privacy/agreements，并设置 GDPR 标记，防止 onPause 埋点误触发。
         */
        override fun onClick(widget: View) {}
    }

    private fun setupPrivacyText() {
        val agreements = getString(R.string.userAgreement)
        val text1 = getString(R.string.privacyPolicy)
        // The notice string is formatted with the privacy policy and user agreement names, and
        // those same names are then looked up inside it to place the spans.
        val preAgreement = getString(R.string.agreementNotice, text1, agreements)
        val spannable = SpannableString(preAgreement)
        val clickableColor = ContextCompat.getColor(this@NPGenresTagActivity, R.color.privacyLink)
        applyClickableSpan(
            spannable,
            preAgreement,
            agreements,
            AgreementsSpan(color = clickableColor, activity = this@NPGenresTagActivity)
        )
        applyClickableSpan(
            spannable,
            preAgreement,
            text1,
            PrivacySpan(color = clickableColor, activity = this@NPGenresTagActivity)
        )
        binding.privacyText.text = spannable
        // Without LinkMovementMethod the TextView would not send touches to the ClickableSpan
        // onClick methods.
        binding.privacyText.movementMethod = LinkMovementMethod.getInstance()
    }
    private fun applyClickableSpan(
        spannable: SpannableString,
        text: String,
        subText: String,
        clickable: ClickableSpan
    ) {
        // Only the first match is used, and case must match exactly. If the substring is not in
        // the text, startIndex is -1, which setSpan rejects with an exception.
        val startIndex = text.indexOf(subText, 0, false)
        spannable.setSpan(
            clickable,
            startIndex,
            subText.length + startIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
    
    /**
     * The lambda parameter hides the selectedIndex field, which is why the field is written
     * through this@NPGenresTagActivity.
     */
    private fun setupScrollCallbacks() {
        // ── 年龄选择 → 滚动到标签区域 ───────────────────────────────────
        binding.ageSelector.setOnIndexSelectedListener { selectedIndex ->
            this@NPGenresTagActivity.selectedIndex=selectedIndex
            // 目标区域在 ScrollView 内容中的 Y 坐标
            val footerBottom = binding.genresSection.y

            // An index of -1 stores a cleared age choice without scrolling.
            if (selectedIndex != -1) {
                // 有选中项时平滑滚动到目标区域
                binding.scrollView.smoothScrollTo(0, footerBottom.toInt())
            }
        }

        // ── 性别选择 → 滚动到年龄区域 ───────────────────────────────────
        binding.genderSelector.setOnGenderSelectedListener { gender ->
            selectedGender = gender
            val name = binding.ageSection.y
            // An empty gender is stored but does not scroll the page.
            if (!TextUtils.isEmpty(gender)) {
                binding.scrollView.smoothScrollTo(0, name.toInt())
            }
        }
    }

    private fun submitGenreParams() {
        // Set before the next activity is launched, so the pause caused by leaving is not reported
        // as "click_home".
        gdprAccepted = true
        val param = NPResultParam(
            selectedIndex = selectedIndex,
            genres = selectedGenres,
            gender = selectedGender,
            source = sourceParam ?: "",
        )
        // sourceParam falls back to an empty string when onGenresLoaded never ran, and the
        // incoming intent extras are passed on to NPLoadingV2Activity.
        NPLoadingV2Activity.launcher.start(this@NPGenresTagActivity, param, intent?.extras)
        AppLogger.log("NPOrganicHelper", "param:$param")
        finishActivity()
    }
}
