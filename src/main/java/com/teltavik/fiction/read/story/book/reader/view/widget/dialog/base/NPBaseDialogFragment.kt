package com.teltavik.fiction.read.story.book.reader.view.widget.dialog.base

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment

/** The reader's dialog base: a dialog fragment whose content is the subclass's layout. */
abstract class NPBaseDialogFragment : DialogFragment() {

    abstract fun getLayoutId(): Int

    /** Inflates the subclass's layout, unattached, for the dialog to take as its content. */
    protected fun inflateContentView(): View =
        LayoutInflater.from(requireContext()).inflate(getLayoutId(), null)
}
