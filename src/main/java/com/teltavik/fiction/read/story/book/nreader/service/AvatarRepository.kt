package com.teltavik.fiction.read.story.book.nreader.service

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.discover.adapter.AccountInfoModel
import app.discover.adapter.AppContextHolder
import app.discover.adapter.PreferenceHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.common.base.utils.DateUtils
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadChallengeInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The read challenge's state: the challenge info, the avatars its match and anchor views show, its
 * page flags and countdown. No program path loads the challenge info, its reward or its page
 * backgrounds (no request names them), so they stay empty: the challenge stays closed, a join or
 * reward request fails. The avatar square comes from the account's avatar configuration.
 */
object AvatarRepository {

    private const val KEY_NEW = "read_challenge_new"
    private const val KEY_GUIDE_SHOWN = "read_challenge_guide_shown"
    private const val MINUTE_MS = 60_000L

    /** The reward of a finished challenge: the coins and the share of readers it beat. */
    class ChallengeReward(val amount: Int, val percent: Int)

    private var challengeInfo: NPReadChallengeInfo? = null
    private val avatars = mutableListOf<Bitmap>()
    private var avatarsRequested = false

    @JvmStatic
    fun getChallengeInfo(): NPReadChallengeInfo? = challengeInfo

    /** The challenge is offered while it runs (status 200, time left) and its guide was not shown. */
    @JvmStatic
    fun isChallengeOpen(): Boolean {
        val info = challengeInfo ?: return false
        return info.status == 200 && getRemainingTime(info) > 0 &&
            !PreferenceHelper.instance.getBoolean(KEY_GUIDE_SHOWN, false)
    }

    /** Minutes left: the info's remaining seconds, a started minute counted whole. */
    @JvmStatic
    fun getRemainingTime(info: NPReadChallengeInfo): Long {
        if (info.duration <= 0) return 0
        return (info.duration + 59) / 60
    }

    /**
     * Counts down [minutes] on the owner's lifecycle: [onTick] gets the time left as the screens
     * write durations, once a minute; [onFinish] runs when it reaches zero.
     */
    @JvmStatic
    fun startCountdown(owner: LifecycleOwner, minutes: Int, onTick: (String) -> Unit, onFinish: () -> Unit): Job {
        return owner.lifecycleScope.launch {
            var left = minutes
            while (left > 0) {
                onTick(DateUtils.formatDuration(left))
                delay(MINUTE_MS)
                left--
            }
            onFinish()
        }
    }

    @JvmStatic
    fun setNewFlag(isNew: Boolean) {
        PreferenceHelper.instance.putBoolean(KEY_NEW, isNew)
    }

    @JvmStatic
    fun setGuidePopupShown(shown: Boolean) {
        PreferenceHelper.instance.putBoolean(KEY_GUIDE_SHOWN, shown)
    }

    /** Nothing loads the challenge's page images. */
    @JvmStatic
    fun getPageBackground(rounded: Boolean): Drawable? = null

    @JvmStatic
    fun getBackgroundDrawable(rounded: Boolean): Drawable? = getPageBackground(rounded)

    /** Joining needs a request that the program does not have: it fails. */
    @JvmStatic
    fun joinChallenge(mode: Int, callback: (Boolean) -> Unit) {
        callback(false)
    }

    /** The finished challenge's reward needs a request that the program does not have: none comes. */
    @JvmStatic
    fun loadChallengeReward(callback: (ChallengeReward?) -> Unit) {
        callback(null)
    }

    @JvmStatic
    fun showRuleDialog(activity: Activity, onClose: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.challenge_rule_title)
            .setMessage(R.string.challenge_rule_desc)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { onClose() }
            .show()
    }

    @JvmStatic
    fun openRules(activity: FragmentActivity) {
        showRuleDialog(activity) {}
    }

    /** The signed-in reader's head image; null without one or when it fails to load. */
    @JvmStatic
    fun loadUserAvatar(callback: (Bitmap?) -> Unit) {
        val url = AccountManager.getUserInfo()?.userHeadImg
        if (url.isNullOrEmpty()) {
            callback(null)
            return
        }
        loadBitmap(url, callback)
    }

    /**
     * Up to [count] avatars of the avatar square held now; the first call fetches the account's
     * avatar configuration and loads its images for the next calls.
     */
    @JvmStatic
    fun loadAvatars(count: Int): List<Bitmap> {
        if (!avatarsRequested) {
            avatarsRequested = true
            AccountInfoModel(null).queryUserAvatarConf { res ->
                if (res == null) {
                    avatarsRequested = false
                } else {
                    res.avatarConfList.orEmpty().flatMap { it.avatarList.orEmpty().toList() }
                        .forEach { url -> loadBitmap(url) { bitmap -> bitmap?.let { avatars.add(it) } } }
                }
            }
        }
        return getAvatars(count)
    }

    @JvmStatic
    fun getAvatars(count: Int): List<Bitmap> = avatars.take(count)

    private fun loadBitmap(url: String, callback: (Bitmap?) -> Unit) {
        Glide.with(AppContextHolder.getContext()).asBitmap().load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callback(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback(null)
                }

                override fun onLoadCleared(placeholder: Drawable?) = Unit
            })
    }
}
