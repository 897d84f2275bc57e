package com.teltavik.fiction.read.story.book.taskcenter.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.NPFixDialogFragment
import app.discover.adapter.CheckInManager
import com.teltavik.fiction.read.story.book.R

/**
 * Shows the check-in just made (the result CheckInManager keeps as its last dialog): the day of
 * the streak, the coins and the server's tips. The dismiss callback runs once when it goes.
 */
class NPSignInDialogFragment : NPFixDialogFragment<Any>() {

    private var source: String = ""
    private var onDismiss: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_sign_in, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val result = CheckInManager.getInstance().lastDialog
        val amount = result?.amount ?: 0
        view.findViewById<TextView>(R.id.tv_sign_in_days)?.text =
            getString(R.string.rewards_sign_in_days, result?.consecutiveDays ?: 1)
        view.findViewById<TextView>(R.id.tv_sign_in_amount)?.text = "+$amount"
        view.findViewById<TextView>(R.id.tv_sign_in_tips)?.apply {
            text = result?.checkinTips ?: ""
            visibility = if (result?.checkinTips.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tv_sign_in_ok)?.setOnClickListener {
            CheckInManager.getInstance().trackCheckIn("click", source, amount)
            dismissAllowingStateLoss()
        }
        CheckInManager.getInstance().trackCheckIn("show", source, amount)
    }

    override fun onDestroy() {
        super.onDestroy()
        val callback = onDismiss
        onDismiss = null
        callback?.invoke()
    }

    companion object {
        fun show(manager: FragmentManager, source: String = "reward", onDismiss: (() -> Unit)? = null): NPSignInDialogFragment {
            val dialog = NPSignInDialogFragment()
            dialog.source = source
            dialog.onDismiss = onDismiss
            dialog.show(manager, "NPSignInDialogFragment")
            return dialog
        }
    }
}
