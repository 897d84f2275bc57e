/*
 * Shows a full-screen, non-cancelable dialog with a retention tip for a given number of days. On
 * dismissal it reports whether the user confirmed. Callers go through show, which sets the day
 * count and callback before the fragment is added. onViewCreated then fills in the HTML text and
 * wires the two buttons. Both buttons close the dialog through dismissAllowingStateLoss, and
 * onDismiss passes the confirmed flag to the callback.
 */
package com.teltavik.fiction.read.story.book.taskcenter.dialog

import com.teltavik.fiction.read.story.book.R
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.NPFixDialogFragment
import com.teltavik.fiction.read.story.book.databinding.RetentionDialogBinding
import app.discover.adapter.AppContextHolder as AppContext

class NPDiscoverBookRetentionDialog : NPFixDialogFragment<RetentionDialogBinding>() {

    /**
     * show replaces this value. A value of zero or less makes onViewCreated close the dialog at
     * once.
     */
    private var retentionDays = 30
    private var dismissCallback: ((Boolean) -> Unit)? = null
    private var confirmed = false

    companion object {
        fun show(
            manager: FragmentManager?,
            retentionDays: Int,
            onDismiss: (Boolean) -> Unit,
        ) {
            // With a null manager nothing is shown, and onDismiss is never called.
            manager ?: return
            NPDiscoverBookRetentionDialog().apply {
                this.retentionDays = retentionDays
                this.dismissCallback = onDismiss
            }.show(manager, "NPDiscoverBookRetentionDialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_theme)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.let {
            it.window?.apply {
                setBackgroundDrawableResource(R.color.dialog_bg)
                val params = attributes
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                attributes = params
                setWindowAnimations(R.style.dialog_animation)
                setDimAmount(0.8f)
            }
            // Outside taps and back are both disabled. In the shown code only the two buttons, or
            // a non-positive day count, close the dialog.
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        f2(RetentionDialogBinding.inflate(layoutInflater))
        return W1()?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // confirmed is true only after the confirm button is tapped. Cancel, or the early close
        // when retentionDays is 0, reports false. The callback is then cleared, so it runs at most
        // once.
        dismissCallback?.invoke(confirmed)
        dismissCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (retentionDays <= 0) {
            dismissAllowingStateLoss()
            return
        }

        // The day count fills the string resource's placeholder, for example 30, and the result is
        // parsed as HTML.
        W1()?.tvContent?.text = Html.fromHtml(
            AppContext.getContext().getString(R.string.discover_book_retention_tip, retentionDays)
        )
        // OR keeps the existing paint flags and adds the underline.
        W1()?.tvConfirm?.let { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG }
        W1()?.tvConfirm?.setOnClickListener { onConfirmClick(it) }
        W1()?.btnCancel?.setOnClickListener { onCancelClick(it) }
    }

    private fun onConfirmClick(view: View) {
        // Set before dismissing, so onDismiss passes true.
        confirmed = true
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }
}
