/*
 * Shows a floating mini player with a round cover, a play/pause button, a progress bar and a close
 * button. It copies playback state from AudioBookManager once at construction. After that, callers
 * must push changes through updateBook, updateChapter, setProgress and setPlayState. refreshState
 * ties the button icon and the endless cover spin to whether playback is STARTED, and attach and
 * detach stop or restart that spin. Clicks toggle playback, close the float and stop playback, or
 * open NPAudioBookActivity. Each click logs a "playing_floating" event tagged with the page that
 * AudioFloatManager reports.
 */
package com.teltavik.fiction.read.story.book.audiobook.widget

import app.discover.adapter.ScreenEventTracker as Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import com.teltavik.fiction.read.story.book.audiobook.AudioBookManager
import com.teltavik.fiction.read.story.book.audiobook.AudioFloatManager
import com.teltavik.fiction.read.story.book.audiobook.NPAudioBookActivity
import app.discover.adapter.PlayerModels.PlayState
import com.teltavik.fiction.read.story.book.common.base.views.extensions.postOnUi
import com.teltavik.fiction.read.story.book.nbooks.online.model.AudioBookReporter
import com.teltavik.fiction.read.story.book.databinding.AudioFloatViewBinding
import app.discover.adapter.ImageLoader
import com.teltavik.fiction.read.story.book.R

@SuppressLint("ViewConstructor")
class NPAudioFloatView(context: Context) : BaseFloatView(context) {

    /**
     * These are snapshots taken at construction; they only change through the public setters
     * below.
     */
    private var playState = AudioBookManager.getPlayState()
    private var bookId = AudioBookManager.getCurrentBook()?.id ?: 0
    private var progress = AudioBookManager.getProgress()
    private var chapterId = AudioBookManager.getChapterId()
    private var duration = AudioBookManager.getDuration()
    /**
     * Together with spinEnabled, this ends the self-rescheduling spin loop in startSpin.
     */
    private var detached = false
    private var spinEnabled = true

    /**
     * Property initializers run in declaration order before init, so binding exists when init uses
     * it.
     */
    private val binding: AudioFloatViewBinding =
        AudioFloatViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        bindListeners()

        loadCover(AudioBookManager.getCurrentBook()?.cover)
        updateBackground()
        refreshState()
        updateProgressView()
    }

    private fun bindListeners() {
        binding.playButton.setOnClickListener { onPlayClick(it) }
        binding.closeButton.setOnClickListener { onCloseClick(it) }
        this.setOnClickListener { onFloatClick(it) }
    }

    private fun onPlayClick(v: View) {
        // The choice rests on the local playState, which is only current if setPlayState is called
        // on every change.
        if (playState == PlayState.STARTED) {
            AudioBookManager.pause("float", getRecTuId())
        } else {
            AudioBookManager.play("playing")
        }
        trackEvent("click", "playing")
    }

    private fun onCloseClick(v: View) {
        dismiss()
        trackEvent("click", "close")
    }

    private fun onFloatClick(v: View) {
        val recId = getRecTuId()
        NPAudioBookActivity.start(
            context,
            bookId, "float", recId
        )
        trackEvent("click", "enter")
        AudioBookReporter.instance.reportRecEvent(
            recId,
            bookId.toString(),
            "audio_float",
            "click"
        )
    }

    /**
     * The view is hidden (GONE) after float is disabled and playback stopped; its local state is
     * reset to IDLE so refreshState logic sees it paused.
     */
    private fun dismiss() {
        AudioFloatManager.setFloatEnabled(false)
        AudioBookManager.stop(
            "float", true, getRecTuId()
        )
        playState = PlayState.IDLE
        this.isVisible = false
    }

    private var recTuId: String? = null
    /**
     * Created once per view and reused for the pause, stop, enter and show reports.
     */
    private fun getRecTuId(): String {
        if (recTuId == null) {
            recTuId = AudioBookReporter.instance.createTuId(
                "054",
                "0170",
                isMax = 1
            )
        }
        return recTuId!!
    }

    private fun getShowPage(): String {
        // For example, page code 2 is logged as "audio_detail"; unknown codes become "other".
        return when (AudioFloatManager.getCurrentPage()) {
            0 -> "reader"
            1 -> "home"
            2 -> "audio_detail"
            3 -> "book_detail"
            else -> "other"
        }
    }

    /**
     * A blank cover URL leaves the previous cover in place because loadCover skips it.
     */
    fun updateBook(bookId: Int, bookCover: String) {
        this.bookId = bookId
        loadCover(bookCover)
    }

    private fun loadCover(cover: String?) {
        if (!cover.isNullOrBlank()) {
            ImageLoader.withView(this).asBitmap()
                .load(cover)
                .error(R.drawable.audio_float_default_cover)
                .placeholder(R.drawable.audio_float_default_cover)
                .circleCrop()
                .into(binding.coverImage)
        }
    }

    fun updateChapter(chapterId: Int, chapterTitle: String, loaded: Boolean, fail: Boolean) {
        // The stored chapter id feeds analytics events only.
        this.chapterId = chapterId
    }

    fun setProgress(progress: Long, duration: Long) {
        this.progress = progress
        this.duration = duration
        updateProgressView()
    }

    private fun updateProgressView() {
        // This guard skips a zero duration so the bar never gets max 0. Out-of-range values are
        // also ignored: progress 70000 with duration 60000 changes nothing.
        if (duration == 0L) return
        if (progress !in 0..duration) return

        binding.progressBar?.let {
            it.setMax(duration.toInt())
        }

        binding.progressBar?.let {
            it.setProgress(progress.toInt())
        }
    }

    fun setPlayState(state: PlayState) {
        this.playState = state
        refreshState()
    }

    /**
     * Each 10-second turn schedules the next from its end action. Cancelling the animator stops
     * the chain, because ViewPropertyAnimator runs withEndAction only when an animation ends
     * normally.
     */
    private fun startSpin(view: View?) {
        if (view == null) return
        if (detached) return
        if (spinEnabled) {
            // one full turn every 10 s, restarted when it ends
            postOnUi {
                view.animate()
                    .rotationBy(360f)
                    .setDuration(10_000)
                    .setInterpolator(LinearInterpolator())
                    .withEndAction { startSpin(view) }
                    .start()
            }
        } else {
            view.animate().cancel()
        }
    }

    private fun resumeSpin() {
        spinEnabled = true
        startSpin(binding.coverImage)
    }

    private fun stopSpin() {
        binding.coverImage.animate().cancel()
    }

    /**
     * Any state other than STARTED counts as paused: the spin is disabled and the paused icon is
     * shown.
     */
    private fun refreshState() {
        if (playState == PlayState.STARTED) {
            binding.playButton.setImageResource(R.drawable.ic_float_playing)
            resumeSpin()
        } else {
            spinEnabled = false
            stopSpin()
            binding.playButton.setImageResource(R.drawable.ic_float_pausing)
        }

    }

    /**
     * A "click" adds click_record, and a "show" also sends a recommendation report; other actions
     * only log the base fields.
     */
    fun trackEvent(action: String, value: String = "") {
        val params = mutableMapOf<String, Any?>(
            "action" to action,
            "page" to getShowPage(),
            "audio_book_id" to bookId,
            "audio_chapter_id" to chapterId
        )
        if (action == "click") {
            params["click_record"] = value
        } else if (action == "show") {
            AudioBookReporter.instance.reportRecEvent(
                getRecTuId(),
                bookId.toString(),
                "audio_float",
                "show"
            )
        }
        Analytics.logEvent("playing_floating", params)
    }

    /**
     * The spin restarts here only if spinEnabled is still true, meaning playback was STARTED.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        detached = false
        startSpin(binding.coverImage)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detached = true
        stopSpin()
    }

    fun updateBackground() {
        // The "with add" background is used only on the reader page (code 0) when adding is
        // enabled.
        if (AudioFloatManager.getCurrentPage() == 0 && AudioFloatManager.isAddEnabled()) {
            binding.container.setBackgroundResource(R.drawable.audio_float_bg_with_add)
        } else {
            binding.container.setBackgroundResource(R.drawable.audio_float_bg)
        }
    }

}
