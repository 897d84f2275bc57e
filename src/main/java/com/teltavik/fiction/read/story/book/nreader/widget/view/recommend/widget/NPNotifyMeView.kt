package com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.discover.adapter.NotificationHelper
import app.discover.adapter.RecommendCache
import app.discover.adapter.findActivity
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo

/**
 * "Notify me" panel of an ongoing book's recommendation page, shown while the app's notifications
 * are off. A tap turns the book's update reminder on for today (RecommendCache's reminder status)
 * and opens the app's notification settings.
 */
class NPNotifyMeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val label = TextView(context)
    private var bookId: Int? = null

    init {
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener { onNotifyMeClicked() }
    }

    /** Shows the panel for [book] (a book without an id shows nothing). */
    fun bind(book: RBookInfo?, chapterId: Int?) {
        val id = book?.bookId ?: return
        bookId = id
        visibility = View.VISIBLE
        showReminderState(id)
    }

    fun hide() {
        visibility = View.GONE
    }

    private fun onNotifyMeClicked() {
        val id = bookId ?: return
        RecommendCache.getInstanceDelegate().value.setReminderStatus(true, id)
        showReminderState(id)
        findActivity()?.let { NotificationHelper.instance.openNotificationSettings(it) }
    }

    private fun showReminderState(id: Int) {
        label.setText(
            if (RecommendCache.getInstanceDelegate().value.isReminderOn(id)) R.string.task_notify_me_on
            else R.string.task_notify_me
        )
    }
}
