package com.teltavik.fiction.read.story.book.taskcenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.NPFixDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.discover.adapter.ReadTimeTaskHandler
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.taskcenter.adapter.RulesAdapter
import com.teltavik.fiction.read.story.book.databinding.RulesDialogBinding

/**
 * The reading gift's rules, read from the gift last loaded: the daily and total rewards, the
 * upgrade and the dates it runs. With no gift loaded the list is empty.
 */
class NPReadingGiftRulesDialog : NPFixDialogFragment<RulesDialogBinding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        f2(RulesDialogBinding.inflate(inflater, container, false))
        return W1()?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rules = ArrayList<Pair<Int, String?>>()
        (ReadTimeTaskHandler.getInstanceLazy().value as ReadTimeTaskHandler).readingGiftInfo?.let {
            rules.add(1 to getString(R.string.reading_gift_daily_reward_sp, it.dailyReward.toString()))
            rules.add(2 to getString(R.string.reading_gift_reward_in_total, it.totalReward.toString()))
            rules.add(3 to getString(R.string.reading_gift_upgrade_tips, it.upgradeMultiple ?: ""))
            rules.add(4 to "${it.startDateText} - ${it.endDateText}")
        }
        val adapter = RulesAdapter()
        W1()?.rulesList?.layoutManager = LinearLayoutManager(context)
        W1()?.rulesList?.adapter = adapter
        adapter.setList(rules)
        W1()?.closeButton?.setOnClickListener { dismissAllowingStateLoss() }
    }

    class Launcher {
        fun show(activity: AppCompatActivity) {
            NPReadingGiftRulesDialog().show(activity.supportFragmentManager, "NPReadingGiftRulesDialog")
        }
    }

    companion object {
        @JvmField
        val LAUNCHER = Launcher()
    }
}
