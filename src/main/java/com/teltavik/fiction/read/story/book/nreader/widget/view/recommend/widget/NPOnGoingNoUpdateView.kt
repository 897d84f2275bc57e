/*
 * Renders a card that tells the reader how long a book has gone without an update, with a discover
 * button and a button that opens notification settings. bindData is the only input: it stores the
 * ids and the listener that the click handlers, set up once in init, read later. It also builds
 * the duration text, hides the notify button when notifications are already on, applies night or
 * day colors from the current read mode and logs a show event. Both clicks log the same event name
 * with a different action value.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.widget

import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.databinding.ViewNpOngoingNoUpdateBinding
import app.discover.adapter.ReadModeType
import app.discover.adapter.ReadSettings
import app.discover.adapter.AppContextHolder as AppContext
import app.discover.adapter.ReaderActionListener

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import app.discover.adapter.NotificationHelper

import app.discover.adapter.ScreenEventTracker as Analytics

class NPOnGoingNoUpdateView
    @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    // Inflated with attachToParent set to true, so the card's views become children of this
    // ConstraintLayout.
    private val binding: ViewNpOngoingNoUpdateBinding = ViewNpOngoingNoUpdateBinding.inflate(LayoutInflater.from(context), this, true)

    // Both ids stay -1 until bindData runs, so a click before that logs -1 for each of them.
    private var bookId = -1
    private var listener: ReaderActionListener? = null
    private var chapterId: Int = -1

    init {
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.btnDiscover.setOnClickListener { v: View ->
            if (ClickUtils.isFastClick(1000L, v)) return@setOnClickListener
            Analytics.logEvent(
                    "noupdate_book_end_click",
                    mapOf(
                            "bookid" to bookId,
                            "chapterid" to chapterId,
                            "action" to "discover"
                    )
            )
            // With no listener bound, the click is still logged but nothing else happens.
            listener?.onDiscover("reader_ongoing")
        }

        binding.btnNotify.setOnClickListener { v: View ->
            if (ClickUtils.isFastClick(1000L, v)) return@setOnClickListener
            // This cast needs the view to be created with an Activity context; any other context
            // throws ClassCastException here.
            NotificationHelper.INSTANCE.openNotificationSettings(context as Activity)
            Analytics.logEvent(
                    "noupdate_book_end_click",
                    mapOf(
                            "bookid" to bookId,
                            "chapterid" to chapterId,
                            "action" to "notify"
                    )
            )
        }
    }

    fun bindData(bookId: Int, chapterId: Int, days: Int, listener: ReaderActionListener?) {
        this.bookId = bookId
        this.chapterId = chapterId
        this.listener = listener
        // Up to 31 days, including zero or negative values, the text shows days. From 32 to 364 it
        // divides by 30, so 45 gives "1 month" and 364 gives "12 months". From 365 it divides by
        // 365, so 400 gives "1 year" and 800 gives "2 years".
        val d = when {
            days <= 31 -> "$days days"
            days in 32..364 -> {
                val m = days / 30
                "$m " + if (m > 1) "months" else "month"
            }
            else -> {
                val y = days / 365
                "$y " + if (y > 1) "years" else "year"
            }
        }
        binding.tvNoUpdateTip.text = AppContext.getContext().getString(R.string.no_update_for_duration, d)
        // The notify button only matters while notifications are off, so it is hidden otherwise
        // and made visible again on any rebind where they are off.
        if (NotificationHelper.INSTANCE.areNotificationsEnabled(context)) binding.btnNotify.visibility = View.GONE
        else binding.btnNotify.visibility = View.VISIBLE
        // Only READ_MODE_NIGHT_BLACK gets the dimmed night styling; every other mode uses the day
        // colors and full illustration opacity.
        when (ReadSettings.INSTANCE.readMode) {
            ReadModeType.READ_MODE_NIGHT_BLACK -> {
                binding.ivIllustration.alpha = 0.7F
                binding.tvNoUpdateTip.setTextColor(Color.parseColor("#666666"))
                binding.btnNotify.setBackgroundResource(R.drawable.bg_notify_btn_night)
                binding.ivDiscoverIcon.imageTintList = ColorStateList.valueOf(Color.parseColor("#7f9fff"))
                binding.btnDiscover.setBackgroundResource(R.drawable.bg_discover_btn_night)
                binding.layoutCard.setBackgroundResource(R.drawable.bg_no_update_night)
            }
            else -> {
                binding.ivIllustration.alpha = 1f
                binding.tvNoUpdateTip.setTextColor(Color.parseColor("#999999"))
                binding.btnNotify.setBackgroundResource(R.drawable.bg_notify_btn_day)
                binding.ivDiscoverIcon.imageTintList = ColorStateList.valueOf(Color.parseColor("#5680fa"))
                binding.btnDiscover.setBackgroundResource(R.drawable.bg_discover_btn_day)
                binding.layoutCard.setBackgroundResource(R.drawable.bg_no_update_day)
            }
        }

        // The show event is logged on every bindData call, so rebinding the same view counts as
        // another show.
        Analytics.logEvent(
                "noupdate_book_end_show",
                mapOf(
                        "bookid" to this.bookId,
                        "chapterid" to this.chapterId
                )
        )
    }
}
