/*
 * Plays a one-shot matching animation over a blurred snapshot of a parent view: three pulse rings,
 * twelve avatars that fade in and converge on a central avatar, and that avatar flying along a
 * curve to a target view. prepareAnimation fills the backdrop and the avatar images. show records
 * the target and the callback, then posts the pulses and the avatar fade to the view's message
 * queue. Each avatar stage starts the next from its end listener: fade-in, then the flight to the
 * center, then the curved flight, whose end clears the target and calls the callback. During that
 * last flight the whole view fades out and is set to GONE.
 */
package com.teltavik.fiction.read.story.book.taskcenter.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.discover.adapter.DensityUtils as DimenUtils
import com.teltavik.fiction.read.story.book.nreader.service.AvatarRepository
import app.discover.adapter.ImageLoader
import jp.wasabeef.glide.transformations.BlurTransformation
import com.teltavik.fiction.read.story.book.databinding.ChallengeMatchBinding

class NPReadChallengeMatchView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * The layout is inflated straight into this view as its children; every animation below reads
     * and writes the views this binding holds.
     */
    private val binding: ChallengeMatchBinding =
        ChallengeMatchBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Set by show and read by animateTargetPath with !!, so it must be set before the
     * curved-flight stage runs; the end of that flight sets it back to null.
     */
    private var targetView: View? = null
    /**
     * Invoked when the curved flight ends and then set to null, so it runs at most once for each
     * show.
     */
    private var onAction: (() -> Unit)? = null
    /**
     * Milliseconds per step; every duration and delay below is a multiple of it, so the 20-step
     * avatar fade lasts 680 ms.
     */
    private val timeUnit = 34L

    /**
     * Each flag lets its pulse replay once: the end listener clears the flag before rescheduling,
     * and nothing here sets it back to true, so later runs on the same instance play each pulse a
     * single time.
     */
    private var repeatPulseR = true
    private var repeatPulseS = true
    private var repeatPulseT = true

    /**
     * Both lists run parallel to avatars by index, with twelve entries each: avatar i fades from 0
     * to alphas[i] after delays[i] steps. The last avatar starts at 37 * 34 = 1258 ms, so the
     * whole fade ends at (37 + 20) * 34 = 1938 ms.
     */
    private val alphas = listOf(1f, 0.4f, 0.6f, 1f, 1f, 0.2f, 1f, 1f, 0.4f, 1f, 0.4f, 1f)
    private val delays = listOf(0, 0, 5, 10, 15, 20, 25, 25, 27, 33, 35, 37)

    /**
     * Lazy, so the list is built from the binding after inflation; this order is the index that
     * alphas, delays and loadAvatarBitmaps use.
     */
    private val avatars by lazy {
        listOf(
            binding.mAvatar1, binding.mAvatar2, binding.mAvatar3, binding.mAvatar4,
            binding.mAvatar5, binding.mAvatar6, binding.mAvatar7, binding.mAvatar8,
            binding.mAvatar9, binding.mAvatar10, binding.mAvatar11, binding.mAvatar12
        )
    }

    /**
     * Nothing starts at once. With 34 ms steps the outer pulse starts at 340 ms, the halo at 544
     * ms, the middle ring at 1088 ms and the avatar fade one step later, at 1122 ms.
     */
    fun show(target: View, onAction: () -> Unit) {
        targetView = target
        this.onAction = onAction

        ///最外层是总体的旋涡扩展， timeUnit * 10
        postDelayed({ triggerPulseR() }, timeUnit * 5 * 2)
        ///光晕扩散， timeUnit * 16
        postDelayed({ triggerPulseS() }, timeUnit * 16)
        ///中间层是loading ， timeUnit * 16 *2
        postDelayed({ triggerPulseT() }, timeUnit * 8 * 4)
        ///头像进入  timeUnit * 16 *2 +timeUnit
        postDelayed({ triggerAvatarFade() }, timeUnit * 8 * 4 + timeUnit)
    }

    private fun triggerPulseR() {
        playPulseR()
    }

    private fun triggerPulseS() {
        playPulseS()
    }

    private fun triggerPulseT() {
        playPulseT()
    }

    private fun triggerAvatarFade() {
        playAvatarFadeIn()
    }

    // ========== R：呼吸区动画（R1组） ==========
    private fun playPulseR() {
        //标准方案
        //缩放比例 1～2.7
        //透明度 0.1～0
        //动画曲线 渐入-匀速入;渐出-匀速出；
        //最外围的爆炸效果
        val fadeInR = ObjectAnimator.ofFloat(binding.mPulseR, "alpha", 0f, 0.1f).apply {
            ///6帧渐入
            duration = timeUnit * 6
            interpolator = LinearInterpolator()
        }

        //标准方案
        //缩放比例 1～2.7
        //透明度 0.1～0
        //动画曲线 渐入-匀速入;渐出-匀速出；
        //最外围的爆炸效果
        val scaleXR = ObjectAnimator.ofFloat(binding.mPulseR, "scaleX", 1f, 2.7f).apply {
            ///26帧爆炸
            duration = timeUnit * 26
            // The 26-step growth from 1 to 2.7 begins as the 6-step fade-in ends, so the ring
            // reaches full size at step 32 (1088 ms).
            startDelay = timeUnit * 6  // 渐入结束后开始放大
            interpolator = LinearInterpolator()
        }

        //标准方案
        //缩放比例 1～2.7
        //透明度 0.1～0
        //动画曲线 渐入-匀速入;渐出-匀速出；
        //最外围的爆炸效果
        val scaleYR = ObjectAnimator.ofFloat(binding.mPulseR, "scaleY", 1f, 2.7f).apply {
            ///26帧爆炸
            duration = timeUnit * 26
            startDelay = timeUnit * 6  // 渐入结束后开始放大
            interpolator = LinearInterpolator()
        }

        //标准方案
        //缩放比例 1～2.7
        //透明度 0.1～0
        //动画曲线 渐入-匀速入;渐出-匀速出；
        //最外围的爆炸效果
        val fadeOutR = ObjectAnimator.ofFloat(binding.mPulseR, "alpha", 0.1f, 0f).apply {
            ///8帧消失
            duration = timeUnit * 8
            // Covers steps 24 to 32, the last 8 of the growth, so the ring fades while it is still
            // expanding; this fade-out and the fade-in (steps 0 to 6) never act on alpha at the
            // same time.
            startDelay = timeUnit * 24  // 第24帧开始渐出
            interpolator = LinearInterpolator()
        }

        // The set lasts as long as its longest member, 32 steps; the start listener resets alpha
        // and scale so the replay begins from the same state as the first run.
        val setR = AnimatorSet().apply {
            playTogether(fadeInR, scaleXR, scaleYR, fadeOutR)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.mPulseR.alpha = 0f
                    binding.mPulseR.scaleX = 1f
                    binding.mPulseR.scaleY = 1f
                    binding.mPulseR.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    ///动画结束隐藏
                    binding.mPulseR.visibility = View.GONE
                    // The first end replays the set 5 steps (170 ms) later and clears the flag, so
                    // the second end only hides the ring; both runs span 32 + 5 + 32 = 69 steps.
                    if (repeatPulseR) {
                        repeatPulseR = false
                        /// 5帧后，重复一次此放射动画
                        postDelayed({
                            // Restarts the same set instance, so this listener fires again when
                            // the replay ends.
                            animation.start()
                        }, timeUnit * 5)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        setR.start()
    }

    // ========== S：主界面动画（动画1组） ==========
    private fun playPulseS() {
        //标准方案
        //缩放比例 1～1.48
        //透明度 0.2～0
        //动画曲线 线性动画
        //扩散光晕效果
        val scaleXS = ObjectAnimator.ofFloat(binding.mPulseS, "scaleX", 1.0f, 1.48f).apply {
            ///12帧放大
            duration = timeUnit * 12
            interpolator = LinearInterpolator()
        }

        //标准方案
        //缩放比例 1～1.48
        //透明度 0.2～0
        //动画曲线 线性动画
        //扩散光晕效果
        val scaleYS = ObjectAnimator.ofFloat(binding.mPulseS, "scaleY", 1.0f, 1.48f).apply {
            ///12帧放大
            duration = timeUnit * 12
            interpolator = LinearInterpolator()
        }

        //标准方案
        //缩放比例 1～1.48
        //透明度 0.2～0
        //动画曲线 线性动画
        //扩散光晕效果
        val fadeOutS = ObjectAnimator.ofFloat(binding.mPulseS, "alpha", 0.2f, 0f).apply {
            //8帧消失

            duration = timeUnit * 8
            // The fade from 0.2 to 0 covers steps 8 to 16, so the halo holds 0.2 for the first 8
            // of its 12 growth steps and becomes fully clear 4 steps after it reaches 1.48.
            startDelay = timeUnit * 8// 延迟8帧
            interpolator = LinearInterpolator()
        }

        val setS = AnimatorSet().apply {
            playTogether(scaleXS, scaleYS, fadeOutS)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Alpha starts at 0.2, not 0, because this set has no fade-in, so the halo
                    // appears at full strength at once.
                    binding.mPulseS.alpha = 0.2f
                    binding.mPulseS.scaleX = 1.0f
                    binding.mPulseS.scaleY = 1.0f
                    binding.mPulseS.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.mPulseS.visibility = View.GONE
                    // Replays once, 20 steps (680 ms) after the 16-step set ends, so the second
                    // run starts 36 steps after the first.
                    if (repeatPulseS) {
                        repeatPulseS = false
                        /// 20帧后重复一次
                        postDelayed({
                            animation.start()
                        }, timeUnit * 20)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        setS.start()
    }

    // ========== T：边界与终点动画（T1组） ==========
    private fun playPulseT() {

        //标准方案
        //缩放比例 1～1.6
        //透明度 0.05～0
        //动画曲线 线性动画
        //扫描Loading效果
        val fadeInT = ObjectAnimator.ofFloat(binding.mPulseT, "alpha", 0f, 0.05f).apply {
            ///8帧进场
            duration = timeUnit * 8
            interpolator = LinearInterpolator()
        }

        //标准方案
        //缩放比例 1～1.6
        //透明度 0.05～0
        //动画曲线 线性动画
        //扫描Loading效果
        val scaleXT = ObjectAnimator.ofFloat(binding.mPulseT, "scaleX", 1f, 1.6f).apply {
            /// 28帧放大
            duration = timeUnit * 28
            // Scaling from 1 to 1.6 runs over steps 4 to 32, so it begins halfway through the
            // 8-step fade-in to 0.05.
            startDelay = timeUnit * 4//延迟4帧
            interpolator = LinearInterpolator()
        }

        //标准方案
        //缩放比例 1～1.6
        //透明度 0.05～0
        //动画曲线 线性动画
        //扫描Loading效果
        val scaleYT = ObjectAnimator.ofFloat(binding.mPulseT, "scaleY", 1f, 1.6f).apply {
            /// 28帧放大
            duration = timeUnit * 28
            startDelay = timeUnit * 4//延迟4帧
            interpolator = LinearInterpolator()
        }

        //标准方案
        //缩放比例 1～1.6
        //透明度 0.05～0
        //动画曲线 线性动画
        //扫描Loading效果
        val fadeOutT = ObjectAnimator.ofFloat(binding.mPulseT, "alpha", 0.05f, 0f).apply {
            /// 缩放第24帧 透明渐出 8帧
            duration = timeUnit * 8
            // The fade-out covers steps 24 to 32 and ends together with the scaling, so this set
            // also lasts 32 steps.
            startDelay = timeUnit * 24
            interpolator = LinearInterpolator()
        }

        val setT = AnimatorSet().apply {
            playTogether(fadeInT, scaleXT, scaleYT, fadeOutT)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.mPulseT.alpha = 0f
                    binding.mPulseT.scaleX = 1f
                    binding.mPulseT.scaleY = 1f
                    binding.mPulseT.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.mPulseT.visibility = View.GONE
                    // Replays once after only 4 steps, so the two runs of this ring nearly follow
                    // each other.
                    if (repeatPulseT) {
                        repeatPulseT = false
                        /// 4帧后重复一次
                        postDelayed({
                            animation.start()
                        }, timeUnit * 4)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        setT.start()
    }

    // ========== 头像动画预置 ==========
    fun prepareAnimation(parent: View) {
        ///捕获屏幕
        captureBlurredBackground(parent)
        ///加载头像
        loadAvatarBitmaps()
    }

    /**
     * The center avatar is set from a callback. The twelve slots are filled from the list that
     * loadAvatars returns, and result i goes to slot i, so the count asked for matches the twelve
     * slots.
     */
    private fun loadAvatarBitmaps() {
        AvatarRepository.loadUserAvatar { bitmap ->
            ///本地头像
            binding.mAvatar0.setAvatar(bitmap)
        }
        //拉取头像广场
        AvatarRepository.loadAvatars(12).forEachIndexed { i, bitmap ->
            avatars[i].setAvatar(bitmap)
        }
    }

    private fun captureBlurredBackground(view: View) {
        // Returns early if the view has not been laid out, because a bitmap cannot be made with
        // zero size; the background then keeps what it already showed.
        if (view.width <= 0 || view.height <= 0) return
        // RGB_565 takes two bytes per pixel and keeps no alpha, so a 1080 x 2400 snapshot takes
        // about 5.2 MB; view.draw renders the parent's current content into it.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        // BlurTransformation(50, 4) blurs with radius 50 after downsampling by 4, and the result
        // is shown in mBackground.
        ImageLoader.with(context).load(bitmap)
            .transform(BlurTransformation(50, 4))
            .into(binding.mBackground)
    }

    // ========== 头像动画集合入场 ==========
    private fun playAvatarFadeIn() {
        // There is one animator for each avatar, all in a single set; the set ends when the latest
        // one finishes, at step 57, and only then does the fly stage begin.
        val fadeInAnimators = avatars.mapIndexed { index, v ->
            /**
             * a、透明度从 0 渐变到给定的透明度
             * b、时长均为20帧，按头像顺序延迟出现
             */
            ObjectAnimator.ofFloat(v, "alpha", 0f, alphas[index]).apply {
                duration = timeUnit * 20
                startDelay = timeUnit * delays[index]
                interpolator = LinearInterpolator()
            }
        }
        AnimatorSet().apply {
            playTogether(fadeInAnimators)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    ///飞向中心
                    flyAvatarsToTarget()
                }

                override fun onAnimationCancel(animation: Animator) {}
            })
            start()
        }
    }

    // ========== 头像飞行到目标点位 ==========
    private fun flyAvatarsToTarget() {
        // The center avatar's screen center is the shared destination; each avatar's offset is
        // measured once here, from where it sits before it moves.
        val targetCenter = getCenterOnScreen(binding.mAvatar0)
        val animators = mutableListOf<Animator>()

        avatars.forEach { avatar ->
            val avatarCenter = getCenterOnScreen(avatar)

            val deltaX = (targetCenter[0] - avatarCenter[0]).toFloat()
            val deltaY = (targetCenter[1] - avatarCenter[1]).toFloat()

            // Translation starts from 0, so each avatar moves from its laid-out spot. An avatar
            // centered at (200, 900) with the target at (540, 1200) animates translationX from 0
            // to 340 and translationY from 0 to 300.
            val moveX = ObjectAnimator.ofFloat(avatar, "translationX", 0f, deltaX)
            val moveY = ObjectAnimator.ofFloat(avatar, "translationY", 0f, deltaY)

            animators.add(moveX)
            animators.add(moveY)
        }

        val flySet = AnimatorSet().apply {
            ///总共18帧飞行轨迹
            playTogether(animators)
            // A duration and interpolator set on an AnimatorSet apply to every child, so all 24
            // translations run together for 18 steps (612 ms).
            duration = timeUnit * 18
            interpolator = LinearInterpolator()

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // The avatars are hidden once they arrive, which leaves only the center avatar
                    // for the next stage.
                    avatars.forEach { it.visibility = View.GONE }
                    animateTargetPath()  // 下一阶段动画
                }

                override fun onAnimationCancel(animation: Animator) {}
            })
        }
        flySet.start()
    }

    /**
     * Adds half the size to the top-left screen position, using integer division; a view at (100,
     * 200) sized 51 x 40 gives (125, 220).
     */
    private fun getCenterOnScreen(view: View): IntArray {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return intArrayOf(
            location[0] + view.width / 2,
            location[1] + view.height / 2
        )
    }

    // ========== 最终动画：飞向目标 ==========
    private fun animateTargetPath() {
        // Both points are in screen coordinates, so dx and dy are the offset the center avatar
        // must travel as translation.
        val start = getCenterOnScreen(binding.mAvatar0)
        val end = getCenterOnScreen(targetView!!)
        val dx = (end[0] - start[0]).toFloat()
        val dy = (end[1] - start[1]).toFloat()

        // 控制点偏上，形成抛物线上扬
        val controlX = dx / 3
        // The control point lies one third of the way along x and 80 dp above the start, where
        // negative y is up on screen, so the curve rises before it bends toward the target; dx =
        // 300 gives a control point x of 100.
        val controlY = -DimenUtils.dp2px(80f).toFloat()  // 上弧度
        val path = Path().apply {
            // The path starts at the origin because its coordinates are used directly as
            // translation, so at progress 0 the avatar stays where it is.
            moveTo(0f, 0f)
            quadTo(controlX, controlY, dx, dy)  // 上扬曲线
        }

        // Measured once rather than on every frame; with forceClosed false, the length covers only
        // the open curve.
        val pathMeasure = PathMeasure(path, false)

        ///主视图动画
        val pathAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            ///21帧飞行曲线
            duration = timeUnit * 21
            interpolator = LinearInterpolator()
            addUpdateListener { updatePathFrame(pathMeasure, this) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                // The target is cleared before the callback runs, and the callback is then set to
                // null, so it fires at most once per run.
                override fun onAnimationEnd(animation: Animator) {
                    targetView = null
                    //动画结束
                    onAction?.invoke()
                    onAction = null
                }

                override fun onAnimationCancel(animation: Animator) {}
            })
        }

        // The whole view fades over steps 7 to 35, so it is still partly visible when the 21-step
        // flight ends and onAction runs; it becomes GONE 14 steps (476 ms) after that.
        val fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
            ///整体淡出
            duration = timeUnit * 28
            startDelay = 7 * timeUnit
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    this@NPReadChallengeMatchView.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}
            })
        }
        // Both animations start in the same frame; only fadeOut's start delay separates them.
        pathAnimator.start()
        fadeOut.start()
    }

    private fun updatePathFrame(pathMeasure: PathMeasure, anim: ValueAnimator) {
        // With a linear interpolator the fraction grows evenly in time, so the avatar moves at a
        // steady speed along the arc length, not along x.
        val progress = anim.animatedFraction
        val dist = pathMeasure.length * progress
        val pos = FloatArray(2)
        pathMeasure.getPosTan(dist, pos, null)
        // progress: 0->1（路径进度） => scale: 1->0
        val scale = 1 - progress

        // At progress 0.25 the avatar sits a quarter of the arc length along and is drawn at scale
        // 0.75; at the end it reaches the target offset at scale 0, so it vanishes as it arrives.
        binding.mAvatar0.apply {
            scaleX = scale
            scaleY = scale
            translationX = pos[0]
            translationY = pos[1]
        }
    }
}
