package com.teltavik.fiction.read.story.book.taskcenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.NPFixDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.discover.adapter.JoyLandingState
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.taskcenter.adapter.RulesAdapter
import com.teltavik.fiction.read.story.book.databinding.RulesDialogBinding

/**
 * The joy landing's rules, read from the landing detail last loaded: the install reward, the
 * daily reading time, the reward per unlocked chapter and its limit. With no detail loaded the
 * list is empty.
 */
class NPJoyLandingRulesDialog : NPFixDialogFragment<RulesDialogBinding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        f2(RulesDialogBinding.inflate(inflater, container, false))
        return W1()?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rules = ArrayList<Pair<Int, String?>>()
        JoyLandingState.INSTANCE.landingDetail?.let {
            rules.add(1 to getString(R.string.joy_landing_task_download_reward, it.installReward.toString()))
            rules.add(2 to getString(R.string.joy_landing_task_check_in_subtitle, it.daysReadDuration.toString()))
            rules.add(3 to getString(R.string.joy_landing_task_unlock_reward, it.unlockRewardPerChapter.toString()))
            rules.add(4 to getString(R.string.joy_landing_unlock_limit_tips, it.unlockRewardLimit.toString()))
        }
        val adapter = RulesAdapter()
        W1()?.rulesList?.layoutManager = LinearLayoutManager(context)
        W1()?.rulesList?.adapter = adapter
        adapter.setList(rules)
        W1()?.closeButton?.setOnClickListener { dismissAllowingStateLoss() }
    }

    class Launcher {
        fun show(activity: FragmentActivity) {
            NPJoyLandingRulesDialog().show(activity.supportFragmentManager, "NPJoyLandingRulesDialog")
        }
    }

    companion object {
        @JvmField
        val launcher = Launcher()
    }
}
