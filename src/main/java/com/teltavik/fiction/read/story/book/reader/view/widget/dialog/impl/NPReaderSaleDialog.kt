package com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.discover.adapter.SkuPurchaseListener

/**
 * The reader's sale dialog that ReaderDialogConfig builds for "SALE_DIALOG": its title and subtitle;
 * closing it tells the listener the purchase was cancelled.
 */
open class NPReaderSaleDialog(
    val title: String?,
    val subtitle: String?,
    val progress: Int,
    val position: Int,
    val maxCount: Int,
    val listener: SkuPurchaseListener?,
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(subtitle)
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onPurchaseCancelled() }
            .create()
}
