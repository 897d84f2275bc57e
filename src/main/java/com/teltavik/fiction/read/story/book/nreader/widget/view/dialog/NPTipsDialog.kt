/*
 * Shows a bottom-anchored sheet with a colored title and a numbered list of tips, which the user
 * can close only with its close button. The companion showTips stores the title, color, tips and
 * dismiss callback in plain fields before showing the dialog. onViewCreated then reads them in
 * bindContent to fill the title and the RecyclerView adapter. Window styling is applied once the
 * dialog exists, and the dismiss callback runs from onDismiss.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.dialog

import com.teltavik.fiction.read.story.book.databinding.DialogNpTipsBinding
import com.teltavik.fiction.read.story.book.R

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.NPFixDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.teltavik.fiction.read.story.book.common.adapter.TipsAdapter

class NPTipsDialog : NPFixDialogFragment<DialogNpTipsBinding>() {

    /**
     * Set only by showTips, so an instance created any other way, such as by the framework
     * rebuilding the fragment, has no list and closes itself in bindContent.
     */
    private var tips: List<CharSequence>? = null
    private var dismissCallback: (() -> Unit)? = null

    /** Title text. */
    private var titleText: String = ""
    /** Hex color string của title. */
    private var titleColor: String = "#1A1A1A"

    private val adapter = TipsAdapter()

    // region lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the default dialog frame, so the BottomDialog theme and the window
        // settings below decide the look.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BottomDialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.let { window ->
            window.setBackgroundDrawableResource(R.drawable.dialog_window_background)
            window.attributes = window.attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            window.setWindowAnimations(R.style.DialogAnimation)
            window.setDimAmount(0.7f)   // dim 70%
        }
        // Together with setCancelable(false), this means touches outside the dialog and the back
        // key leave it open.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        f2(DialogNpTipsBinding.inflate(inflater, container, false))
        return W1()?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback is cleared after it runs, so it fires at most once even if onDismiss is
        // reached again.
        dismissCallback?.invoke()
        dismissCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
        W1()?.apply {
            btnClose.setOnClickListener { dismissAllowingStateLoss() }
        }
    }

    // endregion

    // region content binding

    private fun bindContent() {
        // Title & color
        W1()?.tvTitle?.text = titleText
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // titleColor must be a valid color such as #1A1A1A.
        W1()?.tvTitle?.setTextColor(Color.parseColor(titleColor))

        // Tips list
        val list = tips ?: run {
            // With no tips there is nothing to show, so the dialog dismisses itself and the return
            // skips binding the list.
            dismissAllowingStateLoss()
            return
        }
        W1()?.rvTips?.apply {
            adapter = this@NPTipsDialog.adapter
            layoutManager = LinearLayoutManager(this@NPTipsDialog.context)
        }
        val items = ArrayList<Pair<Int, String>>()
        // Tips are numbered from 1, so ["Tap", "Swipe"] becomes [(1, "Tap"), (2, "Swipe")], and an
        // empty list gives no rows.
        list.forEachIndexed { index, s -> items.add(Pair(index + 1, s.toString())) }
        adapter.setItems(items)
    }

    // endregion

    // region public API

    companion object {
        /**
         * Hiển thị dialog với phần title custom cho phép.
         *
         * @param title Tiêu đề.
         * @param titleColor Màu title dạng hex.
         * @return null nếu dialog đã được hiển thị.
         */
        fun showTips(
            fm: FragmentManager,
            title: String,
            tips: List<CharSequence>,
            titleColor: String,
            onDismiss: (() -> Unit)?
        ): NPTipsDialog? {
            // A fragment already registered under the same tag blocks a second copy, and the call
            // returns null.
            if (fm.findFragmentByTag("NPTipsDialog") != null) {
                return null
            }
            // The fields are set before show so they are already in place when onViewCreated binds
            // the content.
            return NPTipsDialog().apply {
                this.titleText = title
                this.tips = tips
                this.titleColor = titleColor
                this.dismissCallback = onDismiss
                show(fm, "NPTipsDialog")
            }
        }
    }

    // endregion
}
