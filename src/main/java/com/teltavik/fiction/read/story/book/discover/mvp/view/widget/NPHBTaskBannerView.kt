package com.teltavik.fiction.read.story.book.discover.mvp.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPHBTaskInfo
import feature.taskcenter.HbTaskActivity

/**
 * The task center's entry to the game task: today's and tomorrow's reward. A tap opens the game
 * task page.
 */
class NPHBTaskBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_hb_task_banner, this, true)
        setOnClickListener { HbTaskActivity.start(context, "reward") }
    }

    fun bind(info: NPHBTaskInfo) {
        findViewById<TextView>(R.id.tv_hb_task_today)?.text = context.getString(R.string.rewards_hb_task_today, info.todayReward)
        findViewById<TextView>(R.id.tv_hb_task_tomorrow)?.text = context.getString(R.string.rewards_hb_task_tomorrow, info.tomorrowReward)
    }
}
