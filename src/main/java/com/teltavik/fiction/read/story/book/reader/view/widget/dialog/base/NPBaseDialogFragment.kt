package com.teltavik.fiction.read.story.book.reader.view.widget.dialog.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment

/**
 * The reader's dialog base: a dialog fragment whose content is the subclass's layout. A full-screen
 * one ([isFullScreen]) shows its layout as the fragment's own view, in a window with no title or
 * background; the others make their content themselves. [configureWindow] shapes the window each
 * time the dialog starts.
 */
abstract class NPBaseDialogFragment : DialogFragment() {

    abstract fun getLayoutId(): Int

    open fun isFullScreen(): Boolean = false

    open fun configureWindow(window: Window) {
        if (isFullScreen()) window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFullScreen()) setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (isFullScreen()) inflateContentView() else super.onCreateView(inflater, container, savedInstanceState)

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { configureWindow(it) }
    }

    /** Inflates the subclass's layout, unattached, for the dialog to take as its content. */
    protected fun inflateContentView(): View =
        LayoutInflater.from(requireContext()).inflate(getLayoutId(), null)
}
