/*
 * Shows the end-of-chapter panel inside the reader and chooses between two layouts: the click-end
 * panel, which reports taps, and the slide-end panel, which plays either a looping Lottie pull-up
 * animation or a rotating loading circle. Callers register a tap handler with
 * setChapterClickAction, then call setChapterEndByAnimType with the chapter index and mode flags.
 * The tap listener hands the stored index back to that handler. setOnChapterNotEnd hides the view,
 * stops both animations and drops the handler. Every child lookup goes through getCachedView,
 * which memoizes findViewById by id.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.animreader

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView

import java.util.HashMap

import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.ReadModeType
import app.discover.adapter.AppLogger
import app.discover.adapter.StringDecoder
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener

class NReaderAnimChapterEndView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) :
    FrameLayout(
        context,
        attrs,
        defStyleAttr
    ) {
        /**
         * Created lazily by getCachedView. It is declared above init on purpose: properties and
         * init blocks run in source order, so a null initializer placed after init would wipe out
         * the entries that initListeners caches.
         */
        private var viewCache: HashMap<Int, View>? = null


        /**
         * Inflation must come before initListeners, so the click-end panel exists when its
         * listener is attached.
         */
        init {
            LayoutInflater.from(context)
                .inflate(R.layout.layout_book_reader_anim_chapter_end_view, this)
            setupViews()
            initListeners()
        }

        /**
         * These two initializers run after init, which is safe only because the listener reads
         * them at click time. chapterIndex stays -1 until setChapterEndByAnimType stores an index,
         * so a tap before that reports -1.
         */
        private var chapterIndex: Int = -1
        private var chapterClickAction: ((Int) -> Unit)? = null

        /**
         * setOnChapterNotEnd clears the handler, so it has to be registered again afterwards.
         */
        fun setChapterClickAction(action: (Int) -> Unit) {
            chapterClickAction = action
        }

        private fun initListeners() {
            getCachedView<ConstraintLayout>(R.id.lv_reader_chapter_anim_click_end)
                ?.setOnClickListener {
                    // The handler runs only when ClickUtils.isClickAllowed returns true, and it
                    // receives the index stored by the latest setChapterEndByAnimType call.
                    if (ClickUtils.isClickAllowed()) {
                        chapterClickAction?.invoke(chapterIndex)
                    }
                }
        }

        /**
         * Only the text color of tv_reader_next_chapter depends on the mode. READ_MODE_NIGHT_BLACK
         * gets one color, and every other mode shares the second.
         */
        fun applyReadMode(mReadMode: ReadModeType) {
            if (mReadMode == ReadModeType.READ_MODE_NIGHT_BLACK) {
                getCachedView<AppCompatTextView>(R.id.tv_reader_next_chapter)?.setTextColor(Color.parseColor(
                    StringDecoder.decode("")))
            } else {
                getCachedView<AppCompatTextView>(R.id.tv_reader_next_chapter)?.setTextColor(Color.parseColor(
                    StringDecoder.decode("")))
            }
        }

        /**
         * Free-ad content appears only when showFreeAd is true and isPlus is false. Example:
         * isClickEnd=false, isSlideAnim=true, showFreeAd=true, isPlus=false shows the slide panel
         * with the loading circle. The same call with isPlus=true plays the pull-up animation
         * instead, shows the next-chapter text and hides the ad tips.
         */
        fun setChapterEndByAnimType(
            curChapterIndex: Int,
            isClickEnd: Boolean = true, showFreeAd: Boolean = false, isPlus: Boolean = false,
            isSlideAnim: Boolean = false
        ) {
            chapterIndex = curChapterIndex

            if (isClickEnd) {
                getCachedView<ConstraintLayout>(R.id.lv_reader_chapter_anim_click_end)?.visibility =
                    VISIBLE

                getCachedView<ConstraintLayout>(R.id.view_reader_chapter_anim_slide_end)?.visibility =
                    GONE

                // The pull-up animation repeats indefinitely once started, so it is cancelled when
                // switching to the click panel.
                getCachedView<LottieAnimationView>(R.id.lav_chapter_up_anim)?.let {
                    if (it.isAnimating()) {
                        getCachedView<LottieAnimationView>(R.id.lav_chapter_up_anim)?.cancelAnimation()
                    }
                }

                if (showFreeAd && ! isPlus) {
                    // 展示 free 广告
                    getCachedView<LatoRegularTextView>(R.id.tv_reader_next_chapter_tips)?.visibility =
                        VISIBLE
                    getCachedView<ImageView>(R.id.imgv_reader_next_chapter_free_ads)?.visibility =
                        VISIBLE
                } else {
                    getCachedView<LatoRegularTextView>(R.id.tv_reader_next_chapter_tips)?.visibility =
                        GONE
                    // The ad icon becomes INVISIBLE and keeps its layout space, while the tip text
                    // becomes GONE and collapses.
                    getCachedView<ImageView>(R.id.imgv_reader_next_chapter_free_ads)?.visibility =
                        INVISIBLE
                }
            } else {
                getCachedView<ConstraintLayout>(R.id.lv_reader_chapter_anim_click_end)?.visibility =
                    GONE

                getCachedView<ConstraintLayout>(R.id.view_reader_chapter_anim_slide_end)?.visibility =
                    VISIBLE

                if (isSlideAnim) {
                    if (showFreeAd && ! isPlus) {
                        // 展示加载中.
                        startLoadingAnim()
                    } else {
                        loadChapterUpAnim()

                        getCachedView<AppCompatTextView>(R.id.tv_reader_next_chapter)?.visibility =
                            VISIBLE
                        getCachedView<LinearLayout>(R.id.lv_reader_chapter_free_ad_tips)?.visibility =
                            INVISIBLE
                    }
                } else {
                    // 将动画文件更换成章节上拉动画
                    loadChapterUpAnim()

                    if (showFreeAd && ! isPlus) {
                        // 展示 free 广告文案
                        getCachedView<AppCompatTextView>(R.id.tv_reader_next_chapter)?.visibility =
                            GONE
                        getCachedView<LinearLayout>(R.id.lv_reader_chapter_free_ad_tips)?.visibility =
                            VISIBLE
                    } else {
                        getCachedView<AppCompatTextView>(R.id.tv_reader_next_chapter)?.visibility =
                            VISIBLE
                        getCachedView<LinearLayout>(R.id.lv_reader_chapter_free_ad_tips)?.visibility =
                            INVISIBLE
                    }
                }
            }
        }

        /**
         * This is the inverse of loadChapterUpAnim: the Lottie view is stopped and hidden, and the
         * circle image is shown instead.
         */
        private fun startLoadingAnim() {
            getCachedView<ImageView>(R.id.imgv_chapter_up_circle_anim)?.visibility =
                VISIBLE
            getCachedView<LottieAnimationView>(R.id.lav_chapter_up_anim)?.let {
                if (it.isAnimating()) {
                    getCachedView<LottieAnimationView>(R.id.lav_chapter_up_anim)?.cancelAnimation()
                }
            }
            getCachedView<LottieAnimationView>(R.id.lav_chapter_up_anim)?.visibility =
                INVISIBLE
            // Clearing first means a repeated call restarts the rotation rather than stacking on a
            // running one.
            getCachedView<ImageView>(R.id.imgv_chapter_up_circle_anim)?.clearAnimation()


            val animation =
                AnimationUtils.loadAnimation(context, R.anim.anim_loading_rotate_circle)
            animation?.let {
                getCachedView<ImageView>(R.id.imgv_chapter_up_circle_anim)?.startAnimation(it)
            }
        }

        /**
         * Shows the Lottie view and hides the circle after stopping its rotation. The composition
         * loads asynchronously, and onResult then applies it, sets the repeat count to -1 (loop
         * forever) and starts playback. A running animation is cancelled first, so the new
         * composition starts cleanly.
         */
        private fun loadChapterUpAnim() {
            getCachedView<LottieAnimationView>(R.id.lav_chapter_up_anim)?.visibility =
                VISIBLE
            getCachedView<ImageView>(R.id.imgv_chapter_up_circle_anim)?.clearAnimation()
            getCachedView<ImageView>(R.id.imgv_chapter_up_circle_anim)?.visibility =
                INVISIBLE

            getCachedView<LottieAnimationView>(R.id.lav_chapter_up_anim)?.takeIf {
                it.isAnimating()
            }?.cancelAnimation()

            LottieCompositionFactory.fromAsset(context, StringDecoder.decode("")).addListener(object : LottieListener<LottieComposition> {
                override fun onResult(result: LottieComposition) {
                    getCachedView<LottieAnimationView>(R.id.lav_chapter_up_anim)?.let {
                        it.setComposition(result)
                        it.setRepeatCount(-1)
                        it.playAnimation()
                    }
                }
            })
        }

        /**
         * Stops the endless Lottie loop and the circle rotation, so nothing keeps animating while
         * the view is GONE. The handler is released at the same time.
         */
        fun setOnChapterNotEnd() {
            visibility = GONE
            getCachedView<LottieAnimationView>(R.id.lav_chapter_up_anim)?.takeIf {
                it.isAnimating()
            }?.cancelAnimation()
            getCachedView<ImageView>(R.id.imgv_chapter_up_circle_anim)?.clearAnimation()
            AppLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
            chapterClickAction = null
        }

        private fun setupViews() {
        }

        // 缓存 findViewById 的结果
        fun <T : View> getCachedView(viewDd: Int): T? {
            // On the first request for an id, the view is found once and stored, and later
            // requests return the stored reference.
            if (viewCache == null) viewCache = HashMap()
            var view = viewCache!![viewDd]
            if (view == null) {
                view = findViewById(viewDd)
                viewCache!![viewDd] = view
            }

            // T is not reified, so this cast is unchecked at this point. A type mismatch shows up
            // as a ClassCastException where the caller uses the result, not as a null here.
            return view as? T
        }
    }
