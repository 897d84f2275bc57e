package com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl

import app.discover.adapter.SkuPurchaseListener

/** The reader's offline-download offer that ReaderDialogConfig builds for "OFFLINE_DIALOG"; shown as the sale dialog is. */
class NPOfflineDialog(
    title: String?,
    subtitle: String?,
    progress: Int,
    position: Int,
    maxCount: Int,
    listener: SkuPurchaseListener?,
) : NPReaderSaleDialog(title, subtitle, progress, position, maxCount, listener)
