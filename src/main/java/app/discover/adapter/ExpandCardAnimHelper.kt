/*
 * Plays a full-screen gift-picking overlay. Three gifts pop in, a countdown waits for a tap or
 * picks on its own when it runs out, and the picked gift is revealed and flies to a guide point.
 * The overlay then fades out and a completion callback runs. bind must run before show, because
 * show reads the views that bind looks up. Each animation stage starts the next from its listener,
 * while a main-looper Handler schedules countdown ticks and wobbles in between. The active* fields
 * set at the pick tell every later stage which views to move, fade or hide.
 */
package app.discover.adapter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.teltavik.fiction.read.story.book.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Holds the views and animators of one overlay and acts as the click listener for the three gifts.
 */
class NPExpandCardAnimHelper : View.OnClickListener {
    /**
     * Unit of time in milliseconds; every delay and duration below is a multiple of it, for
     * example 12 * 34 = 408 ms for the title pop.
     */
    private val baseDuration = 34L

    private var maskView: View? = null
    private var container: View? = null
    private var guidePoint: View? = null
    private var giftTitle: View? = null
    private var giftTip: View? = null
    private var countDownText: TextView? = null
    private var giftCongrats: View? = null
    private var giftTag: View? = null
    private var giftImageA: ImageView? = null
    private var giftLightA: View? = null
    private var giftImageB: ImageView? = null
    private var giftLightB: View? = null
    private var giftImageC: ImageView? = null
    private var giftLightC: View? = null
    private var bottomView: View? = null

    /**
     * Set only by onClickBody: the picked gift and its light, then the other two gifts and lights
     * in a fixed order. Every stage after the pick reads these instead of the A/B/C fields.
     */
    private var activeImage: ImageView? = null
    private var activeLightPrimary: View? = null
    private var activeImageSecondary: ImageView? = null
    private var activeLightSecondary: View? = null
    private var activeImageTertiary: ImageView? = null
    private var activeLightTertiary: View? = null

    /**
     * Holds the latest wobble so collapseCard can cancel it; the cancel listener then sets the
     * gifts upright again.
     */
    private var wobbleAnimator: ValueAnimator? = null
    /**
     * Endless rotation of the lights, started when the gifts pop in and cancelled and cleared only
     * in hideAndReport.
     */
    private var spinAnimator: ValueAnimator? = null

    /**
     * Used only as values in the logged events.
     */
    private var bookId: Int = 0
    private var chapterId: Int = 0

    /**
     * Number shown in the countdown text; tickCountdown lowers it once per tick and picks
     * automatically at 0.
     */
    private var countdown = 5
    /**
     * Handler message codes: countdownMessage runs tickCountdown and finishMessage runs
     * wobbleIcons.
     */
    private val countdownMessage = 1
    private val finishMessage = 2

    /**
     * Held from show until hideAndReport invokes and clears it.
     */
    private var completeCallback: (() -> Unit)? = null

    // Drives the countdown ticks and the gift wobble while waiting for a pick
    private val handler = object : Handler(Looper.getMainLooper()) {
        // The handler is created on the main looper, so both message kinds are handled on the UI
        // thread, where the views are changed.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                countdownMessage -> tickCountdown()
                finishMessage -> wobbleIcons()
            }
        }
    }

    /**
     * Looks up every view once. Card views are searched under container, while maskView and
     * bottomView come from root. A null root returns early and keeps whatever was bound before,
     * and an id that is not found leaves its field null.
     */
    fun bind(root: View?, bookId: Int, chapterId: Int) {
        if (root == null) return

        maskView = root.findViewById(R.id.aMask)
        container = root.findViewById(R.id.aContainer)
        guidePoint = container?.findViewById(R.id.aGuidePoint)
        giftTitle = container?.findViewById(R.id.aGiftTitle)
        giftTip = container?.findViewById(R.id.aGiftTip)
        countDownText = container?.findViewById(R.id.aGiftCountDown)
        giftCongrats = container?.findViewById(R.id.aGiftCongrats)
        giftTag = container?.findViewById(R.id.aGiftTag)
        giftImageA = container?.findViewById(R.id.aGiftA)
        giftLightA = container?.findViewById(R.id.aGiftLightA)
        giftImageB = container?.findViewById(R.id.aGiftB)
        giftLightB = container?.findViewById(R.id.aGiftLightB)
        giftImageC = container?.findViewById(R.id.aGiftC)
        giftLightC = container?.findViewById(R.id.aGiftLightC)
        // Looked up under root, like maskView; it stays visible after hideAndReport sets container
        // to GONE.
        bottomView = root.findViewById(R.id.bottomView)

        this.bookId = bookId
        this.chapterId = chapterId
    }

    /**
     * Starts the sequence. If any of the four views used for layout, positioning or the final
     * slide is missing, it skips all animation and calls onComplete at once without logging
     * anything.
     */
    fun show(onComplete: () -> Unit) {
        if (maskView == null || container == null || guidePoint == null || bottomView == null) {
            onComplete()
            return
        }

        completeCallback = onComplete
        maskView?.visibility = View.VISIBLE
        container?.visibility = View.VISIBLE
        // Only the three gifts get click listeners, and only after they finish popping in.
        container?.setOnClickListener(null)
        // Slid back in by hideAndReport; INVISIBLE keeps the view in layout, so its height can
        // still be read for that slide.
        bottomView?.visibility = View.INVISIBLE

        animateTitleIn()

        // num falls back to 0 when there is no expand card info; the later events use the same
        // rule.
        ScreenEventTracker.logEvent(
            "expansion_start_pop_show", mapOf(
                "bookid" to bookId,
                "chapter" to chapterId,
                "num" to (RCoinManager.get().getExpandCardInfo()?.num ?: 0)
            )
        )
    }

    /**
     * Pops the title over 408 ms, then the gifts. The gift pop starts 340 ms in (10 * 34),
     * overlapping the last 68 ms of the title pop.
     */
    private fun animateTitleIn() {
        // Overshoots to 1.4, swings back to 0.9 and settles at 1.0; congrats and tag later use the
        // same keyframes.
        val titleScaleX = ObjectAnimator.ofFloat(giftTitle!!, "scaleX", 0f, 1.4f, 0.9f, 1.0f)
        val titleScaleY = ObjectAnimator.ofFloat(giftTitle!!, "scaleY", 0f, 1.4f, 0.9f, 1.0f)
        AnimatorSet().apply {
            playTogether(titleScaleX, titleScaleY)
            duration = 12 * baseDuration
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    giftTitle?.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()

        ValueAnimator.ofFloat(0f, 1.3f, 0.9f, 1.0f).apply {
            startDelay = 10 * baseDuration
            duration = 14 * baseDuration
            interpolator = LinearInterpolator()
            // One animator scales all six gift and light views with the keyframes 0, 1.3, 0.9 and
            // 1.0, so they pop in step over 476 ms.
            addUpdateListener {
                val scale = it.animatedValue as Float
                giftImageA?.scaleX = scale
                giftImageA?.scaleY = scale
                giftLightA?.scaleX = scale
                giftLightA?.scaleY = scale
                giftImageB?.scaleX = scale
                giftImageB?.scaleY = scale
                giftLightB?.scaleX = scale
                giftLightB?.scaleY = scale
                giftImageC?.scaleX = scale
                giftImageC?.scaleY = scale
                giftLightC?.scaleX = scale
                giftLightC?.scaleY = scale
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    showCountdown()
                    giftImageA?.visibility = View.VISIBLE
                    giftLightA?.visibility = View.VISIBLE
                    giftImageB?.visibility = View.VISIBLE
                    giftLightB?.visibility = View.VISIBLE
                    giftImageC?.visibility = View.VISIBLE
                    giftLightC?.visibility = View.VISIBLE
                    startSpin()
                }

                // Gifts accept taps only once they have fully appeared. From then on, the first
                // tick comes after 1020 ms and the first wobble after 408 ms.
                override fun onAnimationEnd(animation: Animator) {
                    giftImageA?.setOnClickListener(this@NPExpandCardAnimHelper)
                    giftImageB?.setOnClickListener(this@NPExpandCardAnimHelper)
                    giftImageC?.setOnClickListener(this@NPExpandCardAnimHelper)
                    handler.sendEmptyMessageDelayed(countdownMessage, 30 * baseDuration)
                    handler.sendEmptyMessageDelayed(finishMessage, 12 * baseDuration)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }

    /**
     * Rotates all three lights together, one full turn every 3468 ms (102 * 34), repeating until
     * hideAndReport cancels it.
     */
    private fun startSpin() {
        spinAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 102 * baseDuration
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                val angle = it.animatedValue as Float
                giftLightA?.rotation = angle
                giftLightB?.rotation = angle
                giftLightC?.rotation = angle
            }
            start()
        }
    }

    /**
     * Shows the tip and passes the current count as the format argument of the
     * expand_card_anim_countdown string.
     */
    private fun showCountdown() {
        giftTip?.visibility = View.VISIBLE
        countDownText?.visibility = View.VISIBLE
        countDownText?.text =
            AppContextHolder.getContext().getString(R.string.expand_card_anim_countdown, countdown)
    }

    /**
     * Each tick lowers the count. It then either shows the new value and schedules the next tick,
     * or at 0 picks by calling onClick(null). Starting from 5, the text reads 5, 4, 3, 2, 1, and
     * the fifth tick makes the auto pick about 5.1 s (5 * 1020 ms) after the gifts appear.
     */
    private fun tickCountdown() {
        countdown--
        if (countdown > 0) {
            countDownText?.text =
                AppContextHolder.getContext().getString(R.string.expand_card_anim_countdown, countdown)
            // Both messages are scheduled again, so a wobble plays 408 ms into every 1020 ms tick.
            handler.sendEmptyMessageDelayed(countdownMessage, 30 * baseDuration)
            handler.sendEmptyMessageDelayed(finishMessage, 12 * baseDuration)
        } else {
            // Countdown ran out: pick automatically
            onClick(null)
        }
    }

    /**
     * Tilts the three gifts to -45 degrees and back twice in 612 ms (18 * 34). Each new animator
     * replaces wobbleAnimator, so only the latest one can be cancelled.
     */
    private fun wobbleIcons() {
        ValueAnimator.ofFloat(0f, -45f, 0f, -45f, 0f).apply {
            duration = 18 * baseDuration
            interpolator = LinearInterpolator()
            addUpdateListener {
                val angle = it.animatedValue as Float
                giftImageA?.rotation = angle
                giftImageB?.rotation = angle
                giftImageC?.rotation = angle
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                // A cancel mid-wobble would leave the gifts tilted, so they are set upright before
                // the reveal.
                override fun onAnimationCancel(animation: Animator) {
                    giftImageA?.rotation = 0f
                    giftImageB?.rotation = 0f
                    giftImageC?.rotation = 0f
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.apply {
            wobbleAnimator = this
            start()
        }
    }

    /**
     * A null view means the countdown ran out. Null, like any view other than A or C, selects gift
     * B.
     */
    // The click goes through the click aspect, which runs handleClick (the body below)
    override fun onClick(v: View?) {
        // Builds the join point from the companion's static part, with this as both the executing
        // and the target object and v as the argument.
        val joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v)
        // The closure's array holds the helper, the view and the join point, in the same order as
        // handleClick's parameters.
        ClickAspect.getInstance().onClick(ExpandCardClickClosure(arrayOf(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    /**
     * Stores the pick in the active fields, logs it, stops further taps and starts the reveal. The
     * mapping works like this: A gives A, then B and C as secondary and tertiary; C gives C, then
     * A and B; B or null gives B, then A and C.
     */
    private fun onClickBody(v: View?) {
        // The picked gift becomes the active one; the other two follow in fixed order
        activeImage = when (v) {
            giftImageA -> giftImageA
            giftImageC -> giftImageC
            else -> giftImageB
        }

        activeLightPrimary = when (v) {
            giftImageA -> giftLightA
            giftImageC -> giftLightC
            else -> giftLightB
        }

        activeImageSecondary = when (v) {
            giftImageA -> giftImageB
            giftImageC -> giftImageA
            else -> giftImageA
        }

        activeLightSecondary = when (v) {
            giftImageA -> giftLightB
            giftImageC -> giftLightA
            else -> giftLightA
        }

        activeImageTertiary = when (v) {
            giftImageA -> giftImageC
            giftImageC -> giftImageB
            else -> giftImageC
        }

        activeLightTertiary = when (v) {
            giftImageA -> giftLightC
            giftImageC -> giftLightB
            else -> giftLightC
        }

        // action is auto when the countdown made the pick and click when a gift was tapped.
        ScreenEventTracker.logEvent(
            "expansion_start_pop_click", mapOf(
                "bookid" to bookId,
                "chapter" to chapterId,
                "num" to (RCoinManager.get().getExpandCardInfo()?.num ?: 0),
                "action" to (if (v == null) "auto" else "click")
            )
        )

        // With the listeners gone, a later tap cannot run the pick and reveal a second time.
        giftImageA?.setOnClickListener(null)
        giftImageB?.setOnClickListener(null)
        giftImageC?.setOnClickListener(null)

        collapseCard()
    }

    /**
     * Removes pending ticks and wobbles first, so no auto pick can follow a tap. It then hides the
     * countdown and grows the picked gift from 1 to 1.3 over 102 ms.
     */
    private fun collapseCard() {
        handler.removeMessages(countdownMessage)
        handler.removeMessages(finishMessage)
        wobbleAnimator?.cancel()
        wobbleAnimator = null

        giftTip?.visibility = View.GONE
        countDownText?.visibility = View.GONE

        val animX = ObjectAnimator.ofFloat(activeImage!!, "scaleX", 1f, 1.3f)
        val animY = ObjectAnimator.ofFloat(activeImage!!, "scaleY", 1f, 1.3f)
        AnimatorSet().apply {
            playTogether(animX, animY)
            duration = 3 * baseDuration
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Hidden for the handoff; pulseActiveImage swaps the drawable and shows the
                    // gift again from scale 0.
                    activeImage?.visibility = View.INVISIBLE
                    pulseActiveImage()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }

    /**
     * Pops the picked gift again with its new drawable, using 0, 1.5, 0.8 and 1.0 over 408 ms,
     * then moves on to the other two gifts.
     */
    private fun pulseActiveImage() {
        val animX = ObjectAnimator.ofFloat(activeImage!!, "scaleX", 0f, 1.5f, 0.8f, 1.0f)
        val animY = ObjectAnimator.ofFloat(activeImage!!, "scaleY", 0f, 1.5f, 0.8f, 1.0f)
        AnimatorSet().apply {
            playTogether(animX, animY)
            duration = 12 * baseDuration
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    activeImage?.setImageResource(R.drawable.np_expand_a_up10)
                    activeImage?.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    animateCongrats()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }

    /**
     * Grows the two unpicked gifts from 1 to 1.25 over 102 ms. It then hides them and their lights
     * so swapImages can bring the gifts back with new drawables.
     */
    private fun animateCongrats() {
        ValueAnimator.ofFloat(1.0f, 1.25f).apply {
            interpolator = LinearInterpolator()
            duration = 3 * baseDuration
            addUpdateListener {
                val scale = it.animatedValue as Float
                activeImageSecondary?.scaleX = scale
                activeImageSecondary?.scaleY = scale
                activeImageTertiary?.scaleX = scale
                activeImageTertiary?.scaleY = scale
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    activeLightSecondary?.visibility = View.GONE
                    activeLightTertiary?.visibility = View.GONE
                    activeImageSecondary?.visibility = View.INVISIBLE
                    activeImageTertiary?.visibility = View.INVISIBLE
                    swapImages()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }

    /**
     * Shows the unpicked gifts with their new drawables, popping 0, 1.2, 1.0 over 272 ms, and
     * starts the flight when this ends. Their lights stay hidden.
     */
    private fun swapImages() {
        ValueAnimator.ofFloat(0.0f, 1.2f, 1.0f).apply {
            interpolator = LinearInterpolator()
            duration = 8 * baseDuration
            addUpdateListener {
                val scale = it.animatedValue as Float
                activeImageSecondary?.scaleX = scale
                activeImageSecondary?.scaleY = scale
                activeImageTertiary?.scaleX = scale
                activeImageTertiary?.scaleY = scale
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    activeImageSecondary?.setImageResource(R.drawable.np_expand_a_up2)
                    activeImageTertiary?.setImageResource(R.drawable.np_expand_a_up5)
                    activeImageSecondary?.visibility = View.VISIBLE
                    activeImageTertiary?.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    flyToTarget()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    /**
     * Moves the picked gift and its light together in a straight line from the gift's on-screen
     * center to guidePoint's center. The path starts at (0, 0) because its points are applied as
     * translation, an offset from where the views are laid out.
     */
    private fun flyToTarget() {
        val from = getCenterOnScreen(activeImage!!)
        val to = getCenterOnScreen(guidePoint!!)

        val path = Path().apply {
            moveTo(0f, 0f)
            lineTo((to[0] - from[0]).toFloat(), (to[1] - from[1]).toFloat())
        }

        // Turns a distance along the line into a point. For a gift centered at (100, 500) and a
        // guide at (300, 200), the line ends at (200, -300) with a length of about 360.6, and half
        // progress gives (100, -150).
        val measure = PathMeasure(path, false)

        // Runs for 476 ms after a 374 ms delay; the light gets the same offset, so it moves with
        // the gift.
        ValueAnimator.ofFloat(0f, 1f).apply {
            startDelay = 11 * baseDuration
            duration = 14 * baseDuration
            interpolator = LinearInterpolator()
            addUpdateListener {
                val progress = it.animatedFraction
                val pos = measure.length * progress
                val coords = floatArrayOf(0f, 0f)
                measure.getPosTan(pos, coords, null)
                activeImage?.translationX = coords[0]
                activeImage?.translationY = coords[1]
                activeLightPrimary?.translationX = coords[0]
                activeLightPrimary?.translationY = coords[1]
                // Both scales grow linearly with progress: the gift ends at 1.077 and the light at
                // 1.263.
                val scaleImage = 1f + progress * 0.077f
                val scaleLight = 1f + progress * 0.263f
                activeImage?.scaleX = scaleImage
                activeImage?.scaleY = scaleImage
                activeLightPrimary?.scaleX = scaleLight
                activeLightPrimary?.scaleY = scaleLight
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Started from the flight's start listener, so the fade, congrats and tag
                    // overlap the flight.
                    giftTitle?.visibility = View.GONE
                    startFinalAnimation()
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }

    /**
     * Fades the two unpicked gifts from alpha 1 to 0 over 238 ms after a 136 ms delay. Meanwhile
     * congrats pops in after 340 ms and the tag after 544 ms, each over 408 ms. The tag ends at
     * about 952 ms and hands off to hideAndReport.
     */
    private fun startFinalAnimation() {
        ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            startDelay = 4 * baseDuration
            duration = 7 * baseDuration
            interpolator = LinearInterpolator()
            addUpdateListener {
                val alpha = it.animatedValue as Float
                activeImageSecondary?.alpha = alpha
                activeImageTertiary?.alpha = alpha
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    activeImageSecondary?.visibility = View.GONE
                    activeImageTertiary?.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }

        val congratsScaleX = ObjectAnimator.ofFloat(giftCongrats!!, "scaleX", 0f, 1.4f, 0.9f, 1.0f)
        val congratsScaleY = ObjectAnimator.ofFloat(giftCongrats!!, "scaleY", 0f, 1.4f, 0.9f, 1.0f)
        val congratsAnimator = AnimatorSet().apply {
            playTogether(congratsScaleX, congratsScaleY)
            startDelay = 10 * baseDuration
            duration = 12 * baseDuration
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Scale is set to 0 before the view becomes visible, so it cannot show at an
                    // earlier scale before the keyframes take over.
                    giftCongrats?.scaleX = 0f
                    giftCongrats?.scaleY = 0f
                    giftCongrats?.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        val tagScaleX = ObjectAnimator.ofFloat(giftTag!!, "scaleX", 0f, 1.4f, 0.9f, 1.0f)
        val tagScaleY = ObjectAnimator.ofFloat(giftTag!!, "scaleY", 0f, 1.4f, 0.9f, 1.0f)
        val tagAnimator = AnimatorSet().apply {
            playTogether(tagScaleX, tagScaleY)
            startDelay = 16 * baseDuration
            duration = 12 * baseDuration
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    giftTag?.scaleX = 0f
                    giftTag?.scaleY = 0f
                    giftTag?.visibility = View.VISIBLE
                }

                // The tag is the last of the three to finish, so its end drives the next stage.
                override fun onAnimationEnd(animation: Animator) {
                    hideAndReport()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        congratsAnimator.start()
        tagAnimator.start()
    }

    /**
     * Uses a 1088 ms delay and a 204 ms run. When it starts, it hides congrats, tag, the picked
     * light and the card, shows bottomView and stops the spin. It then fades the mask from 1 to 0
     * and slides bottomView up into place, and finally logs the result and hands control back.
     */
    private fun hideAndReport() {
        // Read once before animating. For a 120 px bar, translationY is 120 at value 1.0, 60 at
        // 0.5 and 0 at the end.
        val bottomHeight = bottomView?.height ?: 0
        ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            startDelay = 32 * baseDuration
            duration = 6 * baseDuration
            interpolator = LinearInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                maskView?.alpha = value
                bottomView?.translationY = bottomHeight * value
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    giftCongrats?.visibility = View.GONE
                    giftTag?.visibility = View.GONE
                    bottomView?.visibility = View.VISIBLE
                    activeLightPrimary?.visibility = View.GONE
                    container?.visibility = View.GONE
                    // The spin repeats forever, so it has to be cancelled here or it keeps running
                    // after the card is gone.
                    spinAnimator?.cancel()
                    spinAnimator = null
                }

                override fun onAnimationEnd(animation: Animator) {
                    maskView?.visibility = View.GONE
                    ScreenEventTracker.logEvent(
                        "expansion_result_pop_show", mapOf(
                            "bookid" to bookId,
                            "chapter" to chapterId,
                            "num" to (RCoinManager.get().getExpandCardInfo()?.num ?: 0),
                            "status" to "animation"
                        )
                    )
                    // Cleared right after being invoked, so one show leads to at most one call.
                    completeCallback?.invoke()
                    completeCallback = null
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }

    /**
     * Returns the view's center in screen pixels: the top-left from getLocationOnScreen plus half
     * the size, using integer division. A 101 x 80 view at (40, 600) gives (90, 640).
     */
    private fun getCenterOnScreen(view: View): IntArray {
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        loc[0] += view.width / 2
        loc[1] += view.height / 2
        return loc
    }

    companion object {
        /**
         * Built once for the class: a method-execution static part for onClick, which onClick
         * joins with each call's view to form the join point.
         */
        private val onClickJoinPoint: JoinPoint.StaticPart =
            Factory("ExpandCardAnimHelper.kt", NPExpandCardAnimHelper::class.java).run {
                makeSJP("method-execution", makeMethodSig("1", "onClick", "app.discover.adapter.NPExpandCardAnimHelper", "android.view.View", "v", "", "void"), 0)
            }

        /** Body of onClick, run by its closure (ExpandCardClickClosure). */
        @JvmStatic
        fun handleClick(helper: NPExpandCardAnimHelper, v: View?, joinPoint: JoinPoint) = helper.onClickBody(v)
    }
}
