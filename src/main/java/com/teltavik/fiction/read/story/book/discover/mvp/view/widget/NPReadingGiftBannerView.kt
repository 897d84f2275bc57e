package com.teltavik.fiction.read.story.book.discover.mvp.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftInfo
import feature.taskcenter.ReadingGiftActivity

/**
 * The task center's entry to the reading gift: its daily and total coins and its dates. A tap
 * opens the reading gift page.
 */
class NPReadingGiftBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_reading_gift_banner, this, true)
        setOnClickListener { ReadingGiftActivity.launcher.start(context, "reward") }
    }

    fun bind(info: NPReadingGiftInfo) {
        findViewById<TextView>(R.id.tv_reading_gift_reward)?.text =
            context.getString(R.string.rewards_reading_gift_reward, info.dailyReward, info.totalReward)
        findViewById<TextView>(R.id.tv_reading_gift_dates)?.text = "${info.startDateText} - ${info.endDateText}"
    }
}
