package com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.NPFixDialogFragment
import com.teltavik.fiction.read.story.book.R

/**
 * Tells the user how many free coins the gift task just paid. The close callback runs once when
 * the dialog goes, whichever way it is closed.
 */
class NPFreeRCoinsRewardDialog : NPFixDialogFragment<Any>() {

    private var source: String? = null
    private var amount = 0
    private var onClose: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_free_rcoins_reward, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_free_rcoins_amount)?.text = "+$amount"
        view.findViewById<TextView>(R.id.tv_free_rcoins_ok)?.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onDestroy() {
        super.onDestroy()
        val callback = onClose
        onClose = null
        callback?.invoke()
    }

    fun show(manager: FragmentManager) = show(manager, "NPFreeRCoinsRewardDialog")

    companion object {
        fun newInstance(source: String?, amount: Int, onClose: (() -> Unit)?): NPFreeRCoinsRewardDialog =
            NPFreeRCoinsRewardDialog().apply {
                this.source = source
                this.amount = amount
                this.onClose = onClose
            }
    }
}
