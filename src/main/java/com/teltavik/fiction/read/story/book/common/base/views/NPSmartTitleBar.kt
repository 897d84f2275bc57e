/*
 * A title bar view whose background fades in as a NestedScrollView scrolls, and which switches the
 * status bar font, back icon and title visibility at a scroll threshold. The init block inflates
 * the layout and only stores the styled attributes. setupBar then sizes the bar, clears the
 * background alpha and applies the stored title styling, so it has to run once the view has layout
 * params. Scroll offsets reach updateAlpha through onScrollChange after setScrollChange, and
 * updateAlpha relies on the halfHeight that setupBar computes. Each switch between the two states
 * is reported to the optional callback.
 */
package com.teltavik.fiction.read.story.book.common.base.views

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.common.utils.dp
import com.teltavik.fiction.read.story.book.databinding.TitleBarBinding
import com.teltavik.fiction.read.story.book.R

class NPSmartTitleBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) :
    ConstraintLayout(context, attributeSet), NestedScrollView.OnScrollChangeListener {
    private val defaultHeight = 44.dp
    /**
     * This is half the final bar height in pixels, set by setupBar. Scroll distance is divided by
     * it, so the background becomes fully opaque once the scroll reaches this value.
     */
    private var halfHeight = 0f
    private var titleDarkFont = false
    private var lightStatusIcon = true
    private var statusBarPadding = true
    private var barHeight = 0
    private var titleTextSize = 16.dp.toFloat()
    private var titleLabel: String? = null
    private var titleTextColor = Color.parseColor("#333333")
    private val backgroundColor = Color.WHITE
    private var titleBarCallback: ((Boolean) -> Unit)? = null
    /**
     * Records the state setTitleBar last applied, so updateAlpha switches and fires the callback
     * only when the threshold is crossed, not on every scroll event.
     */
    private var titleBarShown = true
    private var binding: TitleBarBinding? = null
    fun getBarHeight(): Int {
        return barHeight
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.NPSmartTitleBar)
        titleDarkFont = array.getBoolean(R.styleable.NPSmartTitleBar_npTitleBarDarkFont, titleDarkFont)
        lightStatusIcon = array.getBoolean(R.styleable.NPSmartTitleBar_npLightStatusIcon, lightStatusIcon)
        statusBarPadding = array.getBoolean(R.styleable.NPSmartTitleBar_npStatusBarPadding, statusBarPadding)
        titleLabel = array.getString(R.styleable.NPSmartTitleBar_npTitleLabel)
        titleTextSize = array.getDimension(R.styleable.NPSmartTitleBar_npTitleTextSize, titleTextSize)
        titleTextColor = array.getColor(R.styleable.NPSmartTitleBar_npTitleTextColor, titleTextColor)
        array.recycle()
    }

    /**
     * true is the transparent state: the status bar font and back icon follow titleDarkFont, and
     * the title is hidden. false is the opaque state: the title is shown and the status bar font
     * is dark, unless lightStatusIcon is false.
     */
    private fun setTitleBar(shown: Boolean) {
        if (shown) {
            getContext().let {
                if(it is Activity) {
                    if (titleDarkFont) {
                        ImmersionBar.with(it).statusBarDarkFont(true)
                    } else {
                        ImmersionBar.with(it).statusBarDarkFont(false)
                    }
                }
            }
            if (titleDarkFont) {
                // 更新返回按钮图标
                binding?.ivBack?.setImageResource(R.drawable.title_back)
            } else {
                binding?.ivBack?.setImageResource(R.drawable.title_back_white)
            }
            binding?.tvTitle?.visibility = GONE
        } else {
            getContext().let {
                if(it is Activity) {
                    ImmersionBar.with(it).statusBarDarkFont(true)
                }
            }
            if (lightStatusIcon) {
                binding?.ivBack?.setImageResource(R.drawable.title_back)
            } else {
                // 更新返回按钮图标
                binding?.ivBack?.setImageResource(R.drawable.title_back_white)
                // This overrides the dark font set just above, so with lightStatusIcon false the
                // white back icon is paired with a light status bar font.
                getContext().let {
                    if(it is Activity) {
                        ImmersionBar.with(it).statusBarDarkFont(false)
                    }
                }
            }
            binding?.tvTitle?.visibility = VISIBLE
        }
        titleBarShown = shown
    }

    /**
     * Attributes are only stored here; none of them reaches the views until setupBar runs.
     */
    init {
        binding = TitleBarBinding.inflate(LayoutInflater.from(context), this)
        readAttributes(attributeSet)
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        updateAlpha(scrollY)
    }

    fun setupBar(onBackAction: View.OnClickListener) {
        // 读取系统状态栏高度
        val statusHeight = if (statusBarPadding)
            DensityUtils.getStatusBarHeight(context)
        else
            0
        // Negative heights are clamped. Padding is set only when positive, and setPadding also
        // zeroes the side and bottom padding.
        val topPadding = statusHeight.coerceAtLeast(0)
        if (topPadding > 0) {
            setPadding(0, topPadding, 0, 0)
        }

        // 设置背景色
        if (background == null) {
            setBackgroundColor(backgroundColor)
        }

        // 增加状态栏高度
        val endHeight = topPadding + (if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT)
            defaultHeight
        else
            height)
        // With wrap_content the 44dp default is used; otherwise the laid-out height is used, which
        // is 0 before layout. For example, a 24px status bar plus 44dp at 3x density (132px) gives
        // 156px, and halfHeight becomes 78.
        layoutParams.height = endHeight
        setLayoutParams(layoutParams)
        this.barHeight = endHeight
        halfHeight = endHeight.toFloat() / 2

        // 重置背景透明度
        background.mutate().alpha = 0

        // 更新状态栏UI
        setTitleBar(true)

        // 更新文字样式
        binding?.tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        binding?.tvTitle?.setTextColor(titleTextColor)
        setTitleText(titleLabel)
        binding?.ivBack?.setOnClickListener(onBackAction)
    }

    fun updateAlpha(scrollY: Int) {
        // Maps scroll to the range 0..1. With halfHeight 78, scrollY 39 gives 0.5 (alpha 127), and
        // the 0.8 threshold below is crossed at about scrollY 62.
        val alpha = (scrollY / halfHeight).coerceAtLeast(0f).coerceAtMost(1f)
        background.mutate().alpha = (alpha * 255).toInt()
        if (alpha < 0.8f) {
            if (!titleBarShown) {
                setTitleBar(true)
                titleBarCallback?.invoke(true)
            }
        } else {
            if (titleBarShown) {
                setTitleBar(false)
                titleBarCallback?.invoke(false)
            }
        }
    }

    fun setScrollChange(scroll: NestedScrollView) {
        // This replaces any listener previously set on that scroll view.
        scroll.setOnScrollChangeListener(this)
    }

    fun setTitleBarCallback(block: (Boolean) -> Unit) {
        // The block runs immediately with the current state, so the caller can sync its UI before
        // any scroll happens.
        block.invoke(titleBarShown)
        titleBarCallback = block
    }

    fun setTitleText(charSequence: CharSequence?) {
        binding?.tvTitle?.text = charSequence
    }
}
