/*
 * Shows the end-of-chapter unlock panel and turns the reader's choice into a callback. bindData
 * stores the unlock config and reading context, hides every option through resetViews, and then
 * picks one path: free, ad only, game, ad or rcoin with a skip-ads check box, or rcoin only. The
 * choice depends on the config, the free-read state and the combined rcoin plus star balance.
 * Click and touch handlers, wired once in init, log each choice to ChapterTaskTracker and forward
 * the result to the ChapterAdCallback. The check state is kept in the checked field and in two
 * check boxes that are set together, and it is mirrored into RCoinManager and
 * PurchaseCouponManager.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.chapterend.widget

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPUnlockConf
import com.teltavik.fiction.read.story.book.nreader.R
import app.discover.adapter.AdLimitManager
import app.discover.adapter.AppContextHolder
import app.discover.adapter.BookFreeState
import app.discover.adapter.ChapterAdCallback
import app.discover.adapter.ChapterTaskTracker
import app.discover.adapter.ClickThrottle
import app.discover.adapter.EventBus
import app.discover.adapter.AppEvent
import app.discover.adapter.FeatureFlags
import app.discover.adapter.LifecycleBinder
import app.discover.adapter.MaxAdManager
import app.discover.adapter.NCountTime
import app.discover.adapter.PurchaseCouponManager
import app.discover.adapter.RCoinManager
import app.discover.adapter.ReadRewardManager
import app.discover.adapter.ReaderUnlockCache
import app.discover.adapter.findComponentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NPUnlockChapterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives every unlock outcome. Every call goes through ?., so with no listener set the
     * clicks are still tracked but nothing is unlocked.
     */
    private var listener: ChapterAdCallback? = null
    /**
     * Config from the latest bindData. When it is null, handlers fall back to an rcoin cost of 0
     * and an ad type of "reward", or "game" for the game button.
     */
    private var unlockConf: NPUnlockConf? = null
    /**
     * When true, bindData always takes the free-reading branch, whatever the chapter costs.
     * updateUnlockState does the same.
     */
    private var hasReadBefore = false
    /**
     * Coupon countdown started in updateCouponView. A running job is cancelled before a new one
     * starts, so two countdowns never write the same digits.
     */
    private var countDownJob: Job? = null
    /**
     * When false, bindData shows the free button. When true, the first show also calls
     * markChapterUnlockBtnShown.
     */
    private var canUnlock = false
    /**
     * Used only as the readInAdvance value in tracking calls.
     */
    private var autoUnlock = false
    /**
     * Starts at -1 but is nullable, and bindData may store null. Tracking gets the value as it is,
     * while ReaderUnlockCache calls map null to -1.
     */
    private var bookIndex: Int? = -1
    /**
     * Same handling as bookIndex. Outside the "source_split" source, the ad-limit check uses this
     * value plus one.
     */
    private var chapterIndex: Int? = -1
    /**
     * Chooses between the dark and light drawables and text colors in every refresh path.
     */
    private var darkMode = false
    /**
     * Makes the show events fire once per attach. bindData logs only while this is false and then
     * sets it. onDetachedFromWindow clears it, so the next bind after re-attaching logs again.
     */
    private var shown = false
    /**
     * Sent to the tracker in the subChapterId slot.
     */
    private var bookId: String? = null
    /**
     * In-memory skip-ads choice. onUnlockToggle flips it, syncCheckState restores it, resetViews
     * clears it and updateUnlockState sets it. Each of these also sets both check boxes to the
     * same value.
     */
    private var checked = false
    /**
     * Compared against "source_split" and "source_chapter_end" to vary behaviour. It is passed to
     * onChapterLocked as an empty string when null.
     */
    private var source: String? = null
    /**
     * Lazily built, so no NCountTime exists until something reads this property.
     */
    val countTime: NCountTime by lazy { NCountTime() }

    /**
     * inflate with this as root attaches the layout's children to this view. bindClicks has to run
     * after inflate, because every findViewById it makes searches that inflated tree.
     */
    init {
        inflate(context, R.layout.layout_unlock_chapter, this)
        initViews()
        bindClicks()
    }

    private fun initViews() {
    }

    /**
     * Wires the click and touch listeners of the unlock buttons.
     */
    private fun bindClicks() {
        // ad unlock button
        findViewById<LinearLayout>(R.id.ll_ad_unlock_chapter)?.setOnClickListener { v ->
            if (ClickThrottle.isDuplicateClick(allowedInterval, v)) return@setOnClickListener
            // The tracked ad type falls back to "reward" when the config or its ad type is null.
            // The callback below receives the same value.
            val adtype = unlockConf?.unlockAdType ?: "reward"
            // Every handler uses the same argument order: source, action, book and chapter index,
            // canUnlock, rcoin cost, isPaid, lockType, two nulls, desc, ad type, false, bookId,
            // autoUnlock, sectionId. Here tracking runs before the callback.
            ChapterTaskTracker.INSTANCE.trackInChapterChange(
                source, "click", bookIndex, chapterIndex, canUnlock, unlockConf?.unlockRcoinAmount,
                /* isPaid = */ false,
                /* lockType = */ "ad_only",
                null, null,
                /* desc = */ "watch_ads",
                adtype,
                false,
                /* subChapterId = */ bookId,
                /* readInAdvance = */ autoUnlock,
                /* plus = */ unlockConf?.sectionId
            )
            // The ad-only path costs no rcoins, so the amount passed is 0, not the config's cost.
            listener?.onChapterUnlocked(/*adType = */ adtype, /*rcoinAmount = */ 0)
        }

        // free unlock
        findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_free_unlock_chapter)?.setOnClickListener { v ->
            if (ClickThrottle.isDuplicateClick(allowedInterval, v)) return@setOnClickListener
            // This ad type only feeds the tracking call. The callback below always receives the
            // literal "free".
            val adtype = unlockConf?.unlockAdType ?: "reward"
            ChapterTaskTracker.INSTANCE.trackInChapterChange(
                source, "click", bookIndex, chapterIndex, canUnlock, unlockConf?.unlockRcoinAmount,
                /* isPaid = */ false,
                /* lockType = */ "free",
                null, null,
                /* desc = */ "continue_reading",
                adtype,
                false,
                /* subChapterId = */ bookId,
                /* readInAdvance = */ autoUnlock,
                /* plus = */ unlockConf?.sectionId
            )
            // The listener tells a free unlock apart by the "free" ad type and a zero amount.
            listener?.onChapterUnlocked(/*adType = */ "free", /*rcoinAmount = */ 0)
        }

        // ad rcoins unlock (checkbox)
        findViewById<LinearLayout>(R.id.ll_rcoins_ad_unlock_chapte)?.setOnClickListener { v ->
            if (ClickThrottle.isDuplicateClick(allowedInterval, v)) return@setOnClickListener
            // The check box is read at click time. When checked, the same button spends rcoins;
            // when unchecked, it watches an ad. A missing box counts as unchecked.
            val isCb = findViewById<AppCompatCheckBox>(R.id.cb_unlock)?.isChecked == true
            val adtype = unlockConf?.unlockAdType ?: "reward"
            if (isCb) {
                // In the checked branch the callback fires before tracking, the reverse of the
                // unchecked branch. Both pass the config's rcoin cost.
                listener?.onChapterUnlocked(/*adType = */ "rcoins", /*rcoinAmount = */ unlockConf?.unlockRcoinAmount)
                ChapterTaskTracker.INSTANCE.trackInChapterChange(
                    source, "click", bookIndex, chapterIndex, canUnlock, unlockConf?.unlockRcoinAmount,
                    /* isPaid = */ true,
                    /* lockType = */ "ad_rcoin",
                    null, null,
                    /* desc = */ "use_rcoin",
                    adtype,
                    false,
                    /* subChapterId = */ bookId,
                    /* readInAdvance = */ autoUnlock,
                    /* plus = */ unlockConf?.sectionId
                )
            } else {
                ChapterTaskTracker.INSTANCE.trackInChapterChange(
                    source, "click", bookIndex, chapterIndex, canUnlock, unlockConf?.unlockRcoinAmount,
                    /* isPaid = */ false,
                    /* lockType = */ "ad_rcoin",
                    null, null,
                    /* desc = */ "watch_ads",
                    adtype,
                    false,
                    /* subChapterId = */ bookId,
                    /* readInAdvance = */ autoUnlock,
                    /* plus = */ unlockConf?.sectionId
                )
                // The unchecked path passes the config's ad type but still includes the rcoin
                // cost.
                listener?.onChapterUnlocked(/*adType = */ adtype, /*rcoinAmount = */ unlockConf?.unlockRcoinAmount)
            }
        }

        // open app unlock
        findViewById<LinearLayout>(R.id.ll_rcoins_app_unlock_chapte)?.setOnClickListener { v ->
            if (ClickThrottle.isDuplicateClick(allowedInterval, v)) return@setOnClickListener
            // The app-install button shares cb_unlock with the ad button, so the same check box
            // decides rcoins or the app task.
            val isCb = findViewById<AppCompatCheckBox>(R.id.cb_unlock)?.isChecked == true
            if (isCb) {
                listener?.onChapterUnlocked(/*adType = */ "rcoins", /*rcoinAmount = */ unlockConf?.unlockRcoinAmount)

                val adtype = unlockConf?.unlockAdType ?: "reward"
                ChapterTaskTracker.INSTANCE.trackInChapterChange(
                    source, "click", bookIndex, chapterIndex, canUnlock, unlockConf?.unlockRcoinAmount,
                    /* isPaid = */ true,
                    /* lockType = */ "ad_rcoin",
                    null, null,
                    /* desc = */ "use_rcoin",
                    adtype,
                    false,
                    /* subChapterId = */ bookId,
                    /* readInAdvance = */ autoUnlock,
                    /* plus = */ unlockConf?.sectionId
                )
            } else {
                // Tracked with the fixed ad type "trd_open_app" instead of the config's ad type.
                // The callback below receives the same value.
                ChapterTaskTracker.INSTANCE.trackInChapterChange(
                    source, "click", bookIndex, chapterIndex, canUnlock, unlockConf?.unlockRcoinAmount,
                    /* isPaid = */ false,
                    /* lockType = */ "ad_rcoin",
                    null, null,
                    /* desc = */ "open_app",
                    "trd_open_app",
                    false,
                    /* subChapterId = */ bookId,
                    /* readInAdvance = */ autoUnlock,
                    /* plus = */ unlockConf?.sectionId
                )
                // The listener receives "trd_open_app" along with the config's rcoin cost.
                listener?.onChapterUnlocked(/*adType = */ "trd_open_app", /*rcoinAmount = */ unlockConf?.unlockRcoinAmount)
            }
        }

        // rcoins unlock (unlock or get more rcoins)
        findViewById<ConstraintLayout>(R.id.cl_rcoins_unlock_chapter)?.setOnClickListener { v ->
            if (ClickThrottle.isDuplicateClick(allowedInterval, v)) return@setOnClickListener

            // Stars count toward the cost. For example, 30 rcoins and 20 stars give 50: a cost of
            // 45 unlocks, and a cost of 60 calls onChapterLocked(source, 60).
            val diff =
                RCoinManager.get().loadRcoinBalance() + RCoinManager.get().getStarBalance()
            // With no config the cost is 0, so the check passes whenever the combined balance is
            // at least 0.
            val rCoins = unlockConf?.unlockRcoinAmount ?: 0
            if (rCoins <= diff) {
                listener?.onChapterUnlocked(/*adType = */ "rcoins", /*rcoinAmount = */ unlockConf?.unlockRcoinAmount)
            } else {
                // The source is sent as an empty string when null, with the full cost so the
                // listener can ask for more rcoins.
                listener?.onChapterLocked(source ?: "", rCoins)
            }

            // Tracked as a paid "use_rcoin" click after the callback, whether the chapter unlocked
            // or stayed locked.
            val adtype = unlockConf?.unlockAdType ?: "reward"
            ChapterTaskTracker.INSTANCE.trackInChapterChange(
                source, "click", bookIndex, chapterIndex, canUnlock, unlockConf?.unlockRcoinAmount,
                /* isPaid = */ true,
                /* lockType = */ "rcoin_only",
                null, null,
                /* desc = */ "use_rcoin",
                adtype,
                false,
                /* subChapterId = */ bookId,
                /* readInAdvance = */ autoUnlock,
                /* plus = */ unlockConf?.sectionId
            )
        }

        // only rcoin unlock button
        findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_only_rcoin_unlock_chapter)?.setOnClickListener { v ->
            handleTip(/* view = */ v)
        }

        // only rcoin free label click
        findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_only_rcoin_free_unlock_chapter)?.setOnClickListener { v ->
            handleTip(/* view = */ v)
        }

        // check box container
        findViewById<ConstraintLayout>(R.id.cl_check_box)?.setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_UP) {
                // Toggling happens only on ACTION_UP, so one tap flips the state once, however
                // many move events come before it.
                onUnlockToggle("check_box")
            }
            // Returning true consumes every touch, so the check box inside never toggles by
            // itself. Its state changes only through onUnlockToggle.
            true
        }

        // only rcoin check box
        findViewById<LinearLayoutCompat>(R.id.ll_only_rcoin_check_box)?.setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_UP) {
                // The toggle runs first, so the check box read just below already shows the new
                // state.
                onUnlockToggle("only_rcoin_check_box")
                // When the balance falls short, onUnlockToggle leaves the box alone and this logs
                // "off". That toggle has already logged "click_rcoin_insufficient", so two events
                // are sent.
                val isCb = findViewById<AppCompatCheckBox>(R.id.cb_only_rcoin_unlock)?.isChecked == true
                val adtype = unlockConf?.unlockAdType ?: "reward"
                ChapterTaskTracker.INSTANCE.trackInChapterChange(
                    source, "click", bookIndex, chapterIndex, canUnlock, unlockConf?.unlockRcoinAmount,
                    /* isPaid = */ false,
                    /* lockType = */ "rcoin_only",
                    null, null,
                    /* desc = */ if (isCb) "rcoin_check_box_on" else "rcoin_check_box_off",
                    adtype,
                    false,
                    /* subChapterId = */ bookId,
                    /* readInAdvance = */ autoUnlock,
                    /* plus = */ unlockConf?.sectionId
                )
            }
            // The touch is consumed here as well, so the inner check box cannot change state on
            // its own.
            true
        }

        // game unlock
        findViewById<FrameLayout>(R.id.ll_game_unlock_chapter)?.setOnClickListener { v ->
            if (ClickThrottle.isDuplicateClick(allowedInterval, v)) return@setOnClickListener
            // The game button is tracked with the config's ad type, or "reward" if there is none.
            val adtype = unlockConf?.unlockAdType ?: "reward"
            ChapterTaskTracker.INSTANCE.trackInChapterChange(
                source, "click", bookIndex, chapterIndex, canUnlock, unlockConf?.unlockRcoinAmount,
                /* isPaid = */ false,
                /* lockType = */ "play_game",
                null, null,
                /* desc = */ "play_game",
                adtype,
                false,
                /* subChapterId = */ bookId,
                /* readInAdvance = */ autoUnlock,
                /* plus = */ unlockConf?.sectionId
            )
            // The ad type defaults to "game" here, unlike the tracking above, and a missing h5Url
            // becomes an empty string.
            listener?.onAdLoaded(
                /*adType = */ unlockConf?.unlockAdType ?: "game",
                unlockConf?.h5Url ?: ""
            )
        }
    }

    /**
     * Toggles the rcoin check state and updates visuals.
     */
    private fun onUnlockToggle(type: String?) {
        // The check box can only be switched, on or off, when the combined rcoin and star balance
        // covers the cost. Otherwise the insufficient branch runs and nothing changes.
        val diff =
            RCoinManager.get().loadRcoinBalance() + RCoinManager.get().getStarBalance()
        val rCoins = unlockConf?.unlockRcoinAmount ?: 0
        if (rCoins <= diff) {
            // Both check boxes get the new value, so refreshUnlockViews sees the same state
            // whichever box it reads.
            checked = !checked
            findViewById<AppCompatCheckBox>(R.id.cb_unlock)?.setChecked(checked)
            findViewById<AppCompatCheckBox>(R.id.cb_only_rcoin_unlock)?.setChecked(checked)
            // Saves the choice in RCoinManager. PurchaseCouponManager gets it just after the
            // refresh, and syncCheckState later reads it back from there.
            RCoinManager.get().setCheckBoxChecked(checked)
            // refreshUnlockViews reads the check boxes, so it must run after both setChecked
            // calls.
            refreshUnlockViews()
            PurchaseCouponManager.getInstance().setSkipAdsChecked(checked)

            if (checked) {
                // The event is posted on every switch to checked while hasFixedEcpm() is false.
                if (!PurchaseCouponManager.getInstance().hasFixedEcpm()) {
                    EventBus.instance.post(AppEvent.FIRST_CLICK_USE_RCOINS_SKIP_ADS)
                }
                // A checked box gets a background based on the theme and always shows the rcoin
                // cost text.
                val bgRes = if (darkMode) {
                    R.drawable.shape_unlock_chapter_33f7f7f7_r30
                } else {
                    R.drawable.shape_unlock_chapter_99f7f7f7_r30
                }
                findViewById<ConstraintLayout>(R.id.cl_check_box_container)?.setBackgroundResource(bgRes)
                findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_tips_cost_num)?.text =
                    AppContextHolder.app().getString(R.string.continue_reading_cost_rcoins, rCoins)
            } else {
                // An unchecked box shows either the skip-ads coupon text with tv_tips_right, or
                // the cost text without it, depending on hasFixedEcpm().
                if (!PurchaseCouponManager.getInstance().hasFixedEcpm()) {
                    findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_tips_cost_num)?.text =
                        AppContextHolder.app().getString(R.string.purchase_coupon_skip_ads_1)
                    findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_tips_right)?.visibility = View.VISIBLE
                } else {
                    findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_tips_cost_num)?.text =
                        AppContextHolder.app().getString(R.string.continue_reading_cost_rcoins, rCoins)
                    findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_tips_right)?.visibility = View.GONE
                }
                // The unchecked background is the same in both themes.
                findViewById<ConstraintLayout>(R.id.cl_check_box_container)?.setBackgroundResource(R.drawable.shape_unlock_chapter_33f4ad3e_r30)
            }
        } else {
            // When the balance is short the event is still posted, but no state or view changes.
            if (!PurchaseCouponManager.getInstance().hasFixedEcpm()) {
                EventBus.instance.post(AppEvent.FIRST_CLICK_USE_RCOINS_SKIP_ADS)
            }
            // contentEquals handles a null type by returning false. Only the rcoin-only box logs
            // the insufficient click here; the main cl_check_box tap does not.
            if (type.contentEquals("only_rcoin_check_box")) {
                val adtype = unlockConf?.unlockAdType ?: "reward"
                ChapterTaskTracker.INSTANCE.trackInChapterChange(
                    source, "click", bookIndex, chapterIndex, canUnlock, unlockConf?.unlockRcoinAmount,
                    /* isPaid = */ false,
                    /* lockType = */ "rcoin_only",
                    null, null,
                    /* desc = */ "click_rcoin_insufficient",
                    adtype,
                    false,
                    /* subChapterId = */ bookId,
                    /* readInAdvance = */ autoUnlock,
                    /* plus = */ unlockConf?.sectionId
                )
            }
            // Any tap while the balance is short reports the chapter as locked with the full cost,
            // whichever box was tapped.
            listener?.onChapterLocked(source ?: "", rCoins)
        }
    }

    /**
     * Updates the unlock buttons, icons and colors to match the check box state.
     */
    private fun refreshUnlockViews() {
        // The checked look applies if either box is checked. Callers set both together, so in
        // practice they agree.
        val baseUnlocked = findViewById<AppCompatCheckBox>(R.id.cb_unlock)?.isChecked == true
        val rcoinOnlyUnlocked = findViewById<AppCompatCheckBox>(R.id.cb_only_rcoin_unlock)?.isChecked == true
        if (baseUnlocked || rcoinOnlyUnlocked) {
            // For game configs, a checked box swaps the game button for the rcoin button. The
            // unchecked branch swaps them back.
            if (unlockConf?.unlockAdType == "game") {
                findViewById<FrameLayout>(R.id.ll_game_unlock_chapter)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_rcoins_ad_unlock_chapte)?.visibility = View.VISIBLE
            }
            // A checked box means the button spends rcoins, so the ad icon is hidden and the label
            // drops the free wording.
            findViewById<AppCompatImageView>(R.id.iv_ad_rcoins)?.visibility = View.GONE
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_ad_rcoins)?.text =
                AppContextHolder.app().getString(R.string.continue_reading)
            // With the reward app installed, the checked state shows the rcoin button and the
            // unchecked state shows the app button.
            if (MaxAdManager.instance.rewardHelper.isRewardAppInstalled()) {
                findViewById<LinearLayout>(R.id.ll_rcoins_ad_unlock_chapte)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_rcoins_app_unlock_chapte)?.visibility = View.GONE
            }
            // Uses the same theme-based backgrounds as onUnlockToggle's checked branch, so both
            // paths look alike.
            val bgRes = if (darkMode) {
                R.drawable.shape_unlock_chapter_33f7f7f7_r30
            } else {
                R.drawable.shape_unlock_chapter_99f7f7f7_r30
            }
            findViewById<ConstraintLayout>(R.id.cl_check_box_container)?.setBackgroundResource(bgRes)
            // The rcoin button background and the grey texts and icons below show that the ad
            // alternative is off.
            findViewById<LinearLayout>(R.id.ll_rcoins_ad_unlock_chapte)?.setBackgroundResource(R.drawable.shape_guide_solid_round_f2b345_r30)
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_tips_cost_num)?.setTextColor(Color.parseColor("#D8D8D8"))
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_or)?.setTextColor(Color.parseColor("#D8D8D8"))
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_tips_right)?.setTextColor(
                Color.parseColor("#D8D8D8")
            )
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView>(R.id.tv_only_rcoin_amount_tips)?.setTextColor(Color.parseColor("#D8D8D8"))
            // The coin and star icons switch to grey while checked and back to colour while
            // unchecked.
            findViewById<AppCompatImageView>(R.id.iv_icon)?.setImageResource(R.drawable.ic_reward_rcoin_gray)
            findViewById<AppCompatImageView>(R.id.iv_star)?.setImageResource(R.drawable.ic_star_grey)

            // Only while a coupon is active, the countdown digit cells get theme-based backgrounds
            // and text color.
            if (PurchaseCouponManager.getInstance().isCouponActive()) {
                val hourMinSecTextColor =
                    Color.parseColor(if (darkMode) "#1AE94B70" else "#E94B70")
                val hourMinSecBgRes =
                    if (darkMode) R.drawable.shape_round_f04747_r2_a5_2 else R.drawable.shape_round_f04747_r2_a5
                findViewById<com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView>(R.id.tv_count_hour)?.setBackgroundResource(hourMinSecBgRes)
                findViewById<com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView>(R.id.tv_count_min)?.setBackgroundResource(hourMinSecBgRes)
                findViewById<com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView>(R.id.tv_count_sec)?.setBackgroundResource(hourMinSecBgRes)
                findViewById<com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView>(R.id.tv_count_hour)?.setTextColor(hourMinSecTextColor)
                findViewById<com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView>(R.id.tv_count_min)?.setTextColor(hourMinSecTextColor)
                findViewById<com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView>(R.id.tv_count_sec)?.setTextColor(hourMinSecTextColor)
            }
        } else {

            // -------------- unchecked state -------------- //

            if (unlockConf?.unlockAdType == "game") {
                findViewById<FrameLayout>(R.id.ll_game_unlock_chapter)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_rcoins_ad_unlock_chapte)?.visibility = View.GONE
            }
            // The ad icon and the free-reading label return because the button now plays an ad.
            findViewById<AppCompatImageView>(R.id.iv_ad_rcoins)?.visibility = View.VISIBLE
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_ad_rcoins)?.text =
                AppContextHolder.app().getString(R.string.continue_reading_for_free)
            // With the reward app installed, the unchecked state promotes the app task over the ad
            // button.
            if (MaxAdManager.instance.rewardHelper.isRewardAppInstalled()) {
                findViewById<LinearLayout>(R.id.ll_rcoins_ad_unlock_chapte)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_rcoins_app_unlock_chapte)?.visibility = View.VISIBLE
            }
            // The rcoin button gets its unchecked background.
            findViewById<LinearLayout>(R.id.ll_rcoins_ad_unlock_chapte)?.setBackgroundResource(R.drawable.shape_guide_solid_round_5680fa_r30)
            findViewById<AppCompatImageView>(R.id.iv_icon)?.setImageResource(R.drawable.ic_reward_rcoin)
            findViewById<AppCompatImageView>(R.id.iv_star)?.setImageResource(R.drawable.ic_amount_star)
            // Theme-based color for the tip texts. tv_only_rcoin_amount_tips always gets one fixed
            // color.
            val textColor = if (darkMode) "#82540A" else "#543604"
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView>(R.id.tv_only_rcoin_amount_tips)?.setTextColor(Color.parseColor("#F2B345"))
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_tips_cost_num)?.setTextColor(Color.parseColor(textColor))
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_or)?.setTextColor(Color.parseColor(textColor))
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_tips_right)?.setTextColor(
                Color.parseColor(textColor)
            )
        }
    }

    /**
     * Restores the saved check state when the balance covers the unlock cost.
     */
    private fun syncCheckState() {
        // Reads the saved skip-ads choice back from PurchaseCouponManager. onUnlockToggle wrote it
        // there.
        val skipAdsChecked = PurchaseCouponManager.getInstance().isSkipAdsChecked()
        val diff =
            RCoinManager.get().loadRcoinBalance() + RCoinManager.get().getStarBalance()
        val rCoins = unlockConf?.unlockRcoinAmount ?: 0
        // The saved choice is kept only while the balance still covers the cost. Otherwise both
        // boxes are forced off, but the saved value is not rewritten.
        if (rCoins <= diff) {
            checked = skipAdsChecked
            findViewById<AppCompatCheckBox>(R.id.cb_unlock)?.setChecked(checked)
            findViewById<AppCompatCheckBox>(R.id.cb_only_rcoin_unlock)?.setChecked(checked)
            refreshUnlockViews()
        } else {
            checked = false
            findViewById<AppCompatCheckBox>(R.id.cb_unlock)?.setChecked(checked)
            findViewById<AppCompatCheckBox>(R.id.cb_only_rcoin_unlock)?.setChecked(checked)
            refreshUnlockViews()
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns off all callbacks, though clicks are still
     * tracked.
     */
    fun setListener(l: ChapterAdCallback?) {
        listener = l
    }

    /**
     * Binds the unlock configuration and shows the matching unlock buttons.
     */
    fun bindData(
        source: String,
        unlockConf: NPUnlockConf?,
        canUnlock: Boolean,
        autoUnlock: Boolean,
        bookIndex: Int?,
        chapterIndex: Int?,
        hasReadBefore: Boolean,
        bookId: String?,
        darkMode: Boolean
    ) {
        // All fields are stored first, because helpers called below, such as updateCouponView and
        // showOnlyRcoinView, read them instead of parameters.
        this.darkMode = darkMode
        this.source = source
        this.unlockConf = unlockConf
        this.bookIndex = bookIndex
        this.chapterIndex = chapterIndex
        this.canUnlock = canUnlock
        this.autoUnlock = autoUnlock
        this.bookId = bookId
        this.hasReadBefore = hasReadBefore
        // The chapter index handed to AdLimitManager. Outside "source_split" it becomes the next
        // chapter, so 4 becomes 5 and null becomes 1.
        var tmpChapterIndex = chapterIndex
        // A local copy of the cost. The free, game and ad-only branches set it to 0, so show
        // tracking reports 0 for them.
        var unlockRcoinAmount = unlockConf?.unlockRcoinAmount ?: 0

        // Hides every panel and clears the check state before one branch shows its options, so
        // nothing stays visible from the previous bind.
        resetViews()

        // Default tracking labels. They stay at "rcoin_only" and an empty ad type when the
        // only-rcoin view is chosen.
        var unlockType = "rcoin_only"
        var unlockAd = ""
        // Any one of these conditions makes the chapter free, whatever it costs. For example,
        // hasReadBefore = true with a cost of 50 still shows only the free button.
        if (!canUnlock
            || ReadRewardManager.getInstance().isFreeAdActive
            || hasReadBefore
            || BookFreeState.Companion.getInstance().isBookFreeActive()
            || TextUtils.equals(unlockConf?.unlockAdType, "free")
        ) {

            // se necessário, mostra botão de leitura livre
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_free_unlock_chapter)?.visibility = View.VISIBLE
            // The free branch reports no cost in the show events.
            unlockType = "free"
            unlockRcoinAmount = 0

        } else if (unlockRcoinAmount > 0) {
            if (!TextUtils.isEmpty(unlockConf?.unlockAdType)) {
                unlockAd = unlockConf?.unlockAdType ?: "reward"
                findViewById<FrameLayout>(R.id.fl_rcoins_ad_unlock_chapter)?.visibility = View.VISIBLE
                if (source != "source_split") tmpChapterIndex = (chapterIndex ?: 0) + 1
                // A game config shows only the game button inside the mixed panel.
                if (unlockConf?.unlockAdType == "game") {
                    findViewById<FrameLayout>(R.id.ll_game_unlock_chapter)?.visibility =
                        View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_rcoins_ad_unlock_chapte)?.visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.ll_rcoins_app_unlock_chapte)?.visibility =
                        View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_only_rcoin_unlock_chapter)?.visibility =
                        View.GONE
                    unlockType = "play_game"
                } else if (TextUtils.equals(
                        unlockConf?.unlockAdType,
                        "only_rcoins"
                    ) || AdLimitManager.instance.shouldShowUnlockAd(bookIndex, tmpChapterIndex)
                ) {
                    showOnlyRcoinView(unlockRcoinAmount)
                } else if (MaxAdManager.instance.rewardHelper.isRewardAppInstalled()) {
                    findViewById<LinearLayout>(R.id.ll_rcoins_ad_unlock_chapte)?.visibility =
                        View.GONE
                    findViewById<FrameLayout>(R.id.ll_game_unlock_chapter)?.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_rcoins_app_unlock_chapte)?.visibility =
                        View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.cl_only_rcoin_unlock_chapter)?.visibility =
                        View.GONE
                    unlockType = "ad_rcoin"
                } else {
                    findViewById<LinearLayout>(R.id.ll_rcoins_ad_unlock_chapte)?.visibility =
                        View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_rcoins_app_unlock_chapte)?.visibility =
                        View.GONE
                    findViewById<FrameLayout>(R.id.ll_game_unlock_chapter)?.visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_only_rcoin_unlock_chapter)?.visibility =
                        View.GONE
                    unlockType = "ad_rcoin"
                }

                // The check box shows in every sub-branch with an ad type, including the game and
                // rcoin-only cases.
                findViewById<ConstraintLayout>(R.id.cl_check_box)?.visibility = View.VISIBLE

                // Atualiza valor de custo na UI
                findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_tips_cost_num)?.text =
                    context.getString(
                        R.string.continue_reading_cost_rcoins,
                        unlockRcoinAmount
                    )
                // updateCouponView ends with syncCheckState, which restores the saved check state
                // that resetViews cleared above.
                updateCouponView(darkMode)
            } else {
                // Without an ad type only the rcoin button shows. Its click checks the balance and
                // either unlocks or reports locked.
                findViewById<ConstraintLayout>(R.id.cl_rcoins_unlock_chapter)?.visibility =
                    View.VISIBLE
                findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView>(R.id.tv_rcoins_num)?.text =
                    String.format(
                        context.getString(R.string.reader_rcoins),
                        unlockRcoinAmount
                    )
                unlockType = "rcoin_only"
            }
        } else {
            // A cost of 0 or below offers either the game or a plain ad, and reports no rcoin
            // cost.
            if (TextUtils.equals(unlockConf?.unlockAdType, "game")) {
                unlockAd = unlockConf?.unlockAdType ?: "game"
                findViewById<FrameLayout>(R.id.fl_rcoins_ad_unlock_chapter)?.visibility =
                    View.VISIBLE
                findViewById<FrameLayout>(R.id.ll_game_unlock_chapter)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_rcoins_ad_unlock_chapte)?.visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_check_box)?.visibility = View.GONE
                unlockType = "play_game"
                unlockRcoinAmount = 0
            } else {
                unlockAd = unlockConf?.unlockAdType ?: "reward"
                findViewById<LinearLayout>(R.id.ll_ad_unlock_chapter)?.visibility = View.VISIBLE
                unlockType = "ad_only"
                unlockRcoinAmount = 0
            }
        }
        // Show events fire once per attach. For example, rebinding the same attached view for
        // another chapter logs nothing new until it is detached.
        if (!shown) {
            ChapterTaskTracker.INSTANCE.trackInChapterChange(
                source, "show", bookIndex, chapterIndex, canUnlock, unlockRcoinAmount,
                /* isPaid = */ false,
                /* lockType = */ unlockType,
                null, null,
                /* desc = */ null,
                unlockAd,
                false,
                /* subChapterId = */ bookId,
                /* readInAdvance = */ autoUnlock,
                /* plus = */ unlockConf?.sectionId
            )
            // The button is marked as shown in PurchaseCouponManager only when the chapter can be
            // unlocked.
            if (canUnlock) {
                PurchaseCouponManager.getInstance().markChapterUnlockBtnShown()
            }
            // Reads the check boxes after syncCheckState has run, so "show_on" reflects the
            // restored choice. Either box being checked gives "show_on".
            val unlock =
                if (findViewById<AppCompatCheckBox>(R.id.cb_unlock)?.isChecked == true) {
                    "show_on"
                } else {
                    if (findViewById<AppCompatCheckBox>(R.id.cb_only_rcoin_unlock)?.isChecked == true) "show_on" else "show_off"
                }
            // A second show event whose action carries the check-box state. The lock type and ad
            // type match the first event.
            ChapterTaskTracker.INSTANCE.trackInChapterChange(
                source, unlock, bookIndex, chapterIndex, canUnlock, unlockRcoinAmount,
                /* isPaid = */ false,
                /* lockType = */ unlockType,
                null, null,
                /* desc = */ null,
                unlockAd,
                false,
                /* subChapterId = */ bookId,
                /* readInAdvance = */ autoUnlock,
                /* plus = */ unlockConf?.sectionId
            )
        }

        // Set after every bind, whether or not events were sent.
        shown = true
    }

    /**
     * Clearing shown here means the panel's next bind after re-attaching logs the show events
     * again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        shown = false
    }

    /**
     * Atualiza visual do cupom (off/highlight) e verifica o check state.
     */
    private fun updateCouponView(darkMode: Boolean) {
        // The balance is taken once at the start. The coupon check below uses this snapshot, while
        // syncCheckState reads the balance again.
        val diff =
            RCoinManager.get().loadRcoinBalance() + RCoinManager.get().getStarBalance()
        val rCoins = unlockConf?.unlockRcoinAmount ?: 0
        findViewById<ConstraintLayout>(R.id.cl_check_box)?.visibility = View.VISIBLE
        // Context.getDrawable(int) exists from API 21, so older versions go through
        // Resources.getDrawable.
        val drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppContextHolder.app().getDrawable(R.drawable.selector_chapter_end_check_coupon)
        } else {
            AppContextHolder.app().resources.getDrawable(R.drawable.selector_chapter_end_check_coupon)
        }
        if (drawable != null) {
            // setCompoundDrawables uses the bounds exactly as given, so they are set to the
            // drawable's minimum size first. Otherwise the drawable could draw with empty bounds.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            findViewById<AppCompatCheckBox>(R.id.cb_unlock)?.setCompoundDrawables(drawable, null, null, null)
            findViewById<AppCompatCheckBox>(R.id.cb_only_rcoin_unlock)?.setCompoundDrawables(drawable, null, null, null)
        }
        // Sets the unchecked look first. syncCheckState below may override it when the saved
        // choice is checked.
        val textColor = if (darkMode) "#82540A" else "#543604"
        findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_tips_cost_num)?.setTextColor(
            Color.parseColor(textColor)
        )
        findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_or)?.setTextColor(Color.parseColor(textColor))
        findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_tips_right)?.setTextColor(Color.parseColor(textColor))
        // The unchecked background is applied before syncCheckState.
        findViewById<ConstraintLayout>(R.id.cl_check_box_container)?.setBackgroundResource(R.drawable.shape_unlock_chapter_33f4ad3e_r30)

        // The cost text follows the same rule as onUnlockToggle's unchecked branch: coupon wording
        // only while hasFixedEcpm() is false.
        if (!PurchaseCouponManager.getInstance().hasFixedEcpm()) {
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_tips_cost_num)?.text =
                AppContextHolder.app().getString(R.string.purchase_coupon_skip_ads_1)
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_tips_right)?.visibility = View.VISIBLE
        } else {
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_tips_cost_num)?.text =
                context.getString(R.string.continue_reading_cost_rcoins, rCoins)
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_tips_right)?.visibility = View.GONE
        }
        // Runs after the default look, so a restored checked state repaints the views through
        // refreshUnlockViews.
        syncCheckState()
        val purchaseCoupon = PurchaseCouponManager.getInstance().getActiveEntrance()

        val seconds = PurchaseCouponManager.getInstance().getCouponRemainingSeconds()
        // The coupon badge and countdown appear only when the balance is short, an entrance is
        // active, and time remains. For example, 30 of 50 rcoins with 120 seconds left shows them.
        if (diff < rCoins && purchaseCoupon != null && seconds > 0) {
            findViewById<FrameLayout>(R.id.imgv_coupon_off)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lv_coupon_count_down)?.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_off_discount_bg)?.visibility = View.GONE
            // The expire label comes from the old-coupon mode first, then the offer-expire flag,
            // then the default. The badge number keeps only the digits of the highlight text, so
            // it can end up empty. When that text is null, it uses
            // RCoinManager.getDefaultSkuId("60").
            val tips = AppContextHolder.app().getString(
                if (PurchaseCouponManager.getInstance().isOldCouponMode()) R.string.purchase_benefit_expire_time
                else if (FeatureFlags.isOfferExpireEnabled()) R.string.purchase_offer_expire_time
                else R.string.purchase_coupon_expire_time
            )

            // keep only the digits of the highlight text
            val exclude_ = purchaseCoupon.entranceHighlightTxt?.filter { it.isDigit() }
                ?: RCoinManager.get().getDefaultSkuId("60")
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView>(R.id.tv_purchase_expire_time)?.text = tips
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView>(R.id.tv_purchase_expire_time_v2)?.text = tips
            findViewById<FrameLayout>(R.id.imgv_coupon_off).setBackgroundResource(R.drawable.ic_reader_upto_light)
            findViewById<FrameLayout>(R.id.imgv_coupon_off_v2)?.setBackgroundResource(R.drawable.ic_reader_upto_light)
            // The same digits go into both badge variants, v1 and v2.
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView>(R.id.tv_coupon_off)?.text = exclude_
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView>(R.id.tv_coupon_off_v2)?.text = exclude_
            findViewById<FrameLayout>(R.id.imgv_coupon_off_v2)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lv_coupon_count_down_v2)?.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_off_discount_bg_v2)?.visibility = View.GONE

            // countdown until the coupon expires, bound to the activity lifecycle
            val activity = findComponentActivity()
            // With no ComponentActivity found, no countdown runs and the digit cells keep whatever
            // text they had.
            if (activity != null) {
                // Cancels a countdown that is still running from an earlier bind, so only one job
                // updates the digits.
                if (countDownJob?.isActive == true && countDownJob?.isCompleted == false) {
                    countDownJob?.cancel()
                }
                // The binder is what launchIn receives as its scope, so the countdown's lifetime
                // follows the activity through ON_DESTROY.
                val binder = LifecycleBinder(activity, Lifecycle.Event.ON_DESTROY)
                // Emits 1 to seconds, one value per second. The first flowOn keeps the delay loop
                // on Default, and the later flowOn(Main) runs onEach's view updates on the main
                // thread. An error is printed and ends the countdown.
                countDownJob = flow {
                    var i = 0
                    while (i < seconds) {
                        // The delay comes before each emit, so the first digit update appears one
                        // second after the start.
                        delay(1000L)
                        i++
                        emit(i)
                    }
                }.flowOn(Dispatchers.Default)
                    .catch { throwable ->
                        throwable.printStackTrace()
                    }
                    .onEach {
                        // The remaining time is split into hours, minutes and seconds. For
                        // example, 3725 gives 01, 02 and 05 (3725 / 3600 = 1; 3725 % 3600 = 125,
                        // and 125 / 60 = 2; 3725 % 60 = 5).
                        val second = seconds - it
                        findViewById<DDinBoldTextView>(R.id.tv_count_hour)?.text =
                            String.format("%02d", second / 3600)
                        findViewById<DDinBoldTextView>(R.id.tv_count_min)?.text =
                            String.format("%02d", second % 3600 / 60)
                        findViewById<DDinBoldTextView>(R.id.tv_count_sec)?.text =
                            String.format("%02d", second % 60)
                        // The last emission leaves 0 seconds, which hides every coupon view in
                        // both variants.
                        if (second <= 0) {
                            findViewById<FrameLayout>(R.id.imgv_coupon_off)?.visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.cl_off_discount_bg)?.visibility = View.GONE
                            findViewById<LinearLayout>(R.id.lv_coupon_count_down)?.visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.cl_off_discount_bg_v2)?.visibility = View.GONE
                            findViewById<FrameLayout>(R.id.imgv_coupon_off_v2)?.visibility = View.GONE
                            findViewById<LinearLayout>(R.id.lv_coupon_count_down_v2)?.visibility = View.GONE
                        }
                    }.flowOn(Dispatchers.Main)
                    .launchIn(binder)
            }
        } else {
            // With no coupon to show, all coupon views in both variants are hidden.
            findViewById<ConstraintLayout>(R.id.cl_off_discount_bg)?.visibility = View.GONE
            findViewById<FrameLayout>(R.id.imgv_coupon_off)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.lv_coupon_count_down)?.visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_off_discount_bg_v2)?.visibility = View.GONE
            findViewById<FrameLayout>(R.id.imgv_coupon_off_v2)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.lv_coupon_count_down_v2)?.visibility = View.GONE
        }
    }

    /**
     * 重置组件所有状态
     */
    private fun resetViews() {
        // Hides the top-level option panels and clears the check state. Inner buttons such as
        // game, ad, app and cl_check_box are left as they are for bindData's branches to set.
        findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_free_unlock_chapter)?.visibility = View.GONE
        findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_only_rcoin_free_unlock_chapter)?.visibility = View.GONE
        findViewById<FrameLayout>(R.id.fl_rcoins_ad_unlock_chapter)?.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_rcoins_unlock_chapter)?.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_only_rcoin_unlock_chapter)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_ad_unlock_chapter)?.visibility = View.GONE
        findViewById<AppCompatCheckBox>(R.id.cb_unlock)?.setChecked(false)
        findViewById<AppCompatCheckBox>(R.id.cb_only_rcoin_unlock)?.setChecked(false)
        // Only the local state is cleared. The choice saved in PurchaseCouponManager survives, so
        // syncCheckState can restore it.
        checked = false
        // Starts the ad button in its free-reading look, matching an unchecked box.
        findViewById<AppCompatImageView>(R.id.iv_ad_rcoins)?.visibility = View.VISIBLE
        findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_ad_rcoins)?.text =
            AppContextHolder.app().getString(R.string.continue_reading_for_free)
    }

    /**
     * Mostra o comportamento "rcoin only"
     */
    private fun showOnlyRcoinView(unlockRcoinAmount: Int) {
        // The rcoin-only view replaces the whole mixed ad panel and all of its buttons.
        findViewById<FrameLayout>(R.id.fl_rcoins_ad_unlock_chapter)?.visibility = View.GONE
        findViewById<FrameLayout>(R.id.ll_game_unlock_chapter)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_rcoins_ad_unlock_chapte)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_rcoins_app_unlock_chapte)?.visibility = View.GONE

        // chapter end source shows the free unlock label instead of the rcoin panel
        if (TextUtils.equals("source_chapter_end", source) && FeatureFlags.isChapterEndSourceEnabled()) {
            // For the chapter-end source, with its feature flag on, a free-unlock label replaces
            // the rcoin panel. Both of them call handleTip when clicked.
            findViewById<ConstraintLayout>(R.id.cl_only_rcoin_unlock_chapter)?.visibility = View.GONE
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_only_rcoin_free_unlock_chapter)?.visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_only_rcoin_unlock_chapter)?.visibility = View.VISIBLE
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_only_rcoin_free_unlock_chapter)?.visibility = View.GONE
        }
        // Fills in the cost text through the reader_only_rcoin_amount string.
        findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView>(R.id.tv_only_rcoin_amount_tips)?.text =
            String.format(
                AppContextHolder.app().getString(R.string.reader_only_rcoin_amount), unlockRcoinAmount
            )

        // The button text depends on the combined balance. For example, a cost of 50 with 40
        // available asks for more rcoins, while 50 available shows continue reading.
        if (unlockRcoinAmount > RCoinManager.get().loadRcoinBalance() + RCoinManager.get().getStarBalance()) {
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_only_rcoin_unlock_chapter)?.text =
                AppContextHolder.app().getString(R.string.reader_get_rcoins_to_continue)
        } else {
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_only_rcoin_unlock_chapter)?.text =
                AppContextHolder.app().getString(R.string.continue_reading)
        }
    }

    /**
     * Re-evaluates the panel, for example after the balance rises. It does nothing while the cost
     * is still out of reach, and it does not call resetViews, so it only shows views and never
     * hides the earlier ones.
     */
    fun updateUnlockState() {
        // 判断玩家红币余额是否大于解锁红币
        val diff =
            RCoinManager.get().loadRcoinBalance() + RCoinManager.get().getStarBalance()
        val unlockRcoinAmount = unlockConf?.unlockRcoinAmount ?: 0
        val unlockRcoins = unlockConf?.unlockRcoinAmount ?: 0
        // An early return while the combined balance is short. For example, a cost of 50 with 45
        // available leaves the panel unchanged.
        if (unlockRcoins > diff) {
            return
        }

        //  类型1：需要解锁，当符合以下条件时显示
        if (canUnlock &&
            !ReadRewardManager.getInstance().isFreeAdActive &&
            !hasReadBefore &&
            !BookFreeState.Companion.getInstance().isBookFreeActive()
        ) {
            //  解锁红币，存在广告
            if (unlockRcoinAmount > 0) {
                // Takes the same path as bindData's paid branch, though unlike bindData an ad type
                // of "free" is not tested in the condition above.
                if (!TextUtils.isEmpty(unlockConf?.unlockAdType)) {
                    findViewById<FrameLayout>(R.id.fl_rcoins_ad_unlock_chapter)?.visibility = View.VISIBLE
                    // Same next-chapter rule as bindData: the index as it is for "source_split",
                    // otherwise the index plus one, with null becoming 1.
                    val tmpChapterIndex =
                        if (source == "source_split") chapterIndex
                        else (chapterIndex ?: 0) + 1
                    // A game config shows the game button alone inside the mixed panel.
                    if (unlockConf?.unlockAdType == "game") {
                        findViewById<FrameLayout>(R.id.ll_game_unlock_chapter)?.visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_rcoins_ad_unlock_chapte)?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_rcoins_app_unlock_chapte)?.visibility = View.GONE
                    } else if (TextUtils.equals(unlockConf?.unlockAdType, "only_rcoins") ||
                        AdLimitManager.instance.shouldShowUnlockAd(bookIndex, tmpChapterIndex)
                    ) {
                        // Chosen by config or by AdLimitManager, as in bindData.
                        showOnlyRcoinView(unlockRcoinAmount)
                    } else if (MaxAdManager.instance.rewardHelper.isRewardAppInstalled()) {
                        // When the reward app is installed, the app task replaces the ad button.
                        findViewById<LinearLayout>(R.id.ll_rcoins_ad_unlock_chapte)?.visibility = View.GONE
                        findViewById<FrameLayout>(R.id.ll_game_unlock_chapter)?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_rcoins_app_unlock_chapte)?.visibility = View.VISIBLE
                    } else {
                        // Default case: the ad-or-rcoin button alone.
                        findViewById<LinearLayout>(R.id.ll_rcoins_ad_unlock_chapte)?.visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_rcoins_app_unlock_chapte)?.visibility = View.GONE
                        findViewById<FrameLayout>(R.id.ll_game_unlock_chapter)?.visibility = View.GONE
                    }

                    // The check box shows for every ad-type case here.
                    findViewById<ConstraintLayout>(R.id.cl_check_box)?.visibility = View.VISIBLE

                    // 更新解锁红币
                    findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_tips_cost_num)?.text =
                        context.getString(
                            R.string.continue_reading_cost_rcoins,
                            unlockRcoinAmount
                        )
                    // The early return already guarantees this comparison, so an affordable
                    // chapter here gets both boxes checked.
                    if (unlockRcoins <= diff) {

                        // 默认选中走红币
                        findViewById<AppCompatCheckBox>(R.id.cb_unlock)?.setChecked(true)
                        findViewById<AppCompatCheckBox>(R.id.cb_only_rcoin_unlock)?.setChecked(true)
                        // Marks rcoins as chosen and saves the choice in RCoinManager.
                        // PurchaseCouponManager is not updated here.
                        checked = true
                        RCoinManager.get().setCheckBoxChecked(checked)
                        findViewById<AppCompatImageView>(R.id.iv_ad_rcoins)?.visibility = View.GONE
                        findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_ad_rcoins)?.text =
                            AppContextHolder.app().getString(R.string.continue_reading)
                        if (MaxAdManager.instance.rewardHelper.isRewardAppInstalled()) {
                            findViewById<LinearLayout>(R.id.ll_rcoins_ad_unlock_chapte)?.visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_rcoins_app_unlock_chapte)?.visibility =
                                View.GONE
                        }
                    }
                    // Runs after the boxes are checked, but its syncCheckState resets them from
                    // PurchaseCouponManager's saved choice.
                    updateCouponView(darkMode)
                } else {
                    // When there is no ad type, the rcoin-only button is shown.
                    findViewById<ConstraintLayout>(R.id.cl_rcoins_unlock_chapter)?.visibility =
                        View.VISIBLE
                    findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView>(R.id.tv_rcoins_num)?.text =
                        String.format(
                            context.getString(R.string.reader_rcoins),
                            unlockRcoinAmount
                        )

                    // 默认解锁这章
                    if (unlockRcoins <= diff) {
                        // With enough balance, the chapter is unlocked straight away with no
                        // further tap.
                        listener?.onChapterUnlocked(
                            /*adType = */ "rcoins",
                            /*rcoinAmount = */ unlockConf?.unlockRcoinAmount
                        )
                    }
                }
            } else {
                // A cost of 0 or below shows the plain ad button.
                findViewById<LinearLayout>(R.id.ll_ad_unlock_chapter)?.visibility = View.VISIBLE
            }
        } else {
            // 类型2：解锁章节，显示继续阅读按钮
            findViewById<com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView>(R.id.tv_free_unlock_chapter)?.visibility = View.VISIBLE
        }
    }

    /**
     * Shared by the rcoin-only button and the free label. The throttle drops repeated taps that
     * come within allowedInterval.
     */
    private fun handleTip(view: View) {
        if (ClickThrottle.isDuplicateClick(allowedInterval, view)) return
        val diff =
            RCoinManager.get().loadRcoinBalance() + RCoinManager.get().getStarBalance()
        val rCoins = unlockConf?.unlockRcoinAmount ?: 0
        // Uses the same combined rcoin and star balance check as the other rcoin paths.
        if (rCoins <= diff) {
            val isChecked =
                findViewById<AppCompatCheckBox>(R.id.cb_only_rcoin_unlock)?.isChecked == true
            // A checked rcoin-only box unlocks at once. An unchecked box sends onAdShown with
            // "rcoins" for the listener to confirm.
            if (isChecked) {
                ChapterTaskTracker.INSTANCE.trackInChapterChange(
                    source, "click", bookIndex, chapterIndex, canUnlock, unlockConf?.unlockRcoinAmount,
                    /* isPaid = */ false,
                    /* lockType = */ "rcoin_only",
                    null, null,
                    /* desc = */ "use_rcoin_unlock",
                    unlockConf?.unlockAdType ?: "reward",
                    false,
                    /* subChapterId = */ bookId,
                    /* readInAdvance = */ autoUnlock,
                    /* plus = */ unlockConf?.sectionId
                )
                listener?.onChapterUnlocked(
                    /*adType = */ "rcoins",
                    /*rcoinAmount = */ unlockConf?.unlockRcoinAmount
                )
            } else {
                ChapterTaskTracker.INSTANCE.trackInChapterChange(
                    source, "click", bookIndex, chapterIndex, canUnlock, unlockConf?.unlockRcoinAmount,
                    /* isPaid = */ false,
                    /* lockType = */ "rcoin_only",
                    null, null,
                    /* desc = */ "use_rcoin_confirm",
                    unlockConf?.unlockAdType ?: "reward",
                    false,
                    /* subChapterId = */ bookId,
                    /* readInAdvance = */ autoUnlock,
                    /* plus = */ unlockConf?.sectionId
                )

                listener?.onAdShown(
                    /*source = */ source ?: "",
                    /*adType = */ "rcoins",
                    /*rcoinAmount = */ unlockConf?.unlockRcoinAmount,
                    null
                )
            }
        } else {
            // A short balance is always logged as an insufficient click before the unlock-funnel
            // events.
            ChapterTaskTracker.INSTANCE.trackInChapterChange(
                source, "click", bookIndex, chapterIndex, canUnlock, unlockConf?.unlockRcoinAmount,
                /* isPaid = */ false,
                /* lockType = */ "rcoin_only",
                null, null,
                /* desc = */ "click_rcoin_insufficient",
                unlockConf?.unlockAdType ?: "reward",
                false,
                /* subChapterId = */ bookId,
                /* readInAdvance = */ autoUnlock,
                /* plus = */ unlockConf?.sectionId
            )
            // For the chapter-end source with its flag on, only the funnel start is logged.
            // Otherwise the start, a middle step with "rcoin_insufficient" and a failed result
            // (success 0) are logged together.
            if (source == "source_chapter_end" && FeatureFlags.isChapterEndSourceEnabled()) {
                (ReaderUnlockCache.getInstance().value as ReaderUnlockCache)
                    .trackUnlockBegin(
                        /*pageSource = */ "reader_scroll",
                        /*unlockSource = */ "cpp_chapter_end",
                        /*bookIndex = */ bookIndex ?: -1,
                        /*chapterIndex = */ chapterIndex ?: -1,
                        /*amount = */ rCoins,
                        /*trueChapterId = */ null
                    )
            } else {
                (ReaderUnlockCache.getInstance().value as ReaderUnlockCache).trackUnlockBegin(
                    /*pageSource = */ "reader_scroll",
                    /*unlockSource = */ "only_rcoins",
                    /*bookIndex = */ bookIndex ?: -1,
                    /*chapterIndex = */ chapterIndex ?: -1,
                    /*amount = */ rCoins,
                    /*trueChapterId = */ null
                )
                (ReaderUnlockCache.getInstance().value as ReaderUnlockCache).trackUnlockMid(
                    /*pageSource = */ "reader_scroll",
                    /*unlockSource = */ "only_rcoins",
                    /*bookIndex = */ bookIndex ?: -1,
                    /*chapterIndex = */ chapterIndex ?: -1,
                    /*failReasons = */ "rcoin_insufficient",
                    /*planAmount = */ rCoins,
                    /*trueChapterId = */ null
                )
                (ReaderUnlockCache.getInstance().value as ReaderUnlockCache).trackUnlockResult(
                    /*pageSource = */ "reader_scroll",
                    /*unlockSource = */ "only_rcoins",
                    /*bookIndex = */ bookIndex ?: -1,
                    /*chapterIndex = */ chapterIndex ?: -1,
                    /*success = */ 0,
                    /*midSuccess = */ -1,
                    /*planAmount = */ rCoins,
                    /*adInterrupted = */ -1,
                    /*trueChapterId = */ null
                )
            }

            // Every short-balance tap ends by reporting the chapter as locked with the full cost.
            listener?.onChapterLocked(source ?: "", /*rcoinAmount = */ rCoins)
        }
    }

    /**
     * allowedInterval is the value 1000 handed to ClickThrottle by every click handler and by
     * handleTip. The touch listeners do not use it.
     */
    companion object {
        private const val allowedInterval = 1000L
    }
}
