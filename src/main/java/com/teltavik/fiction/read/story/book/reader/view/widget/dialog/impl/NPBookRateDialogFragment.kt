package com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * The book-rating dialog that ReaderDialogConfig builds for "BOOK_RATE_DIALOG": it shows its title.
 */
class NPBookRateDialogFragment : DialogFragment() {
    var progress: Int? = null
    var position: String? = null
    var count: Int? = null
    var title: String? = null
    var onResult: ((String) -> Unit)? = null
    var onAction: ((Int, String, Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
}
