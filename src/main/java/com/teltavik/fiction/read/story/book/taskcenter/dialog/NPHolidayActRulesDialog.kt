/*
 * Shows a full-screen list of the holiday activity's rules with a close button. When the view is
 * created, it attaches a RulesAdapter with a vertical linear layout. It then turns each configured
 * rule into an index–text pair, in configuration order, and hands the list to the adapter. Unlike
 * the guide and purchase dialogs, it leaves cancellation settings at their defaults.
 */
package com.teltavik.fiction.read.story.book.taskcenter.dialog

import com.teltavik.fiction.read.story.book.R
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.NPFixDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltavik.fiction.read.story.book.nreader.service.HolidayActManager
import com.teltavik.fiction.read.story.book.taskcenter.adapter.RulesAdapter
import com.teltavik.fiction.read.story.book.databinding.RulesDialogBinding

class NPHolidayActRulesDialog : NPFixDialogFragment<RulesDialogBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialogTheme)
    }

    /**
     * The window setup matches the other holiday dialogs: themed background, bottom gravity, full
     * size, shared animation and 70 percent dim.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.apply {
            window?.apply {
                setBackgroundDrawableResource(R.color.dialogBackground)
                attributes = attributes.apply {
                    gravity = Gravity.BOTTOM
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                setWindowAnimations(R.style.dialogAnimation)
                setDimAmount(0.7f)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        f2(RulesDialogBinding.inflate(inflater, container, false))
        return W1()?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRules()
    }

    private fun setupRules() {
        val rulesAdapter = RulesAdapter()
        W1()?.rulesList?.adapter = rulesAdapter
        W1()?.rulesList?.layoutManager = LinearLayoutManager(context)
        // A missing activity, configuration or rules list leaves this list empty, so the adapter
        // receives an empty list rather than nothing.
        val rules = mutableListOf<Pair<Int, String?>>()
        HolidayActManager.getHolidayAct()?.resConf?.rules?.forEach {
            // The text may be null. The index comes from the rule itself, not from its position in
            // the list.
            rules.add(it.index to it.text)
        }
        rulesAdapter.setList(rules)
        W1()?.closeButton?.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    companion object RulesDialogLauncher {

        /**
         * Opens the rules without checking any activity state. The content is read from
         * HolidayActManager only when the view is created.
         */
        fun show(activity: FragmentActivity) {
            NPHolidayActRulesDialog().show(activity.supportFragmentManager, "NPHolidayActRulesDialog")
        }
    }
}
