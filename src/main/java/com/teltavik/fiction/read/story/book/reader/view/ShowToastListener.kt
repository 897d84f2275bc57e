/*
 * A confirmation listener that shows a success or failure snackbar on the given view, depending on
 * the result flag. Cancel does nothing.
 */
package com.teltavik.fiction.read.story.book.reader.view

import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import app.discover.adapter.ConfirmListener

import android.view.View

class ShowToastListener(
    private val view: View,
    private val activity: NPReaderActivity
) : ConfirmListener {
    override fun onCancel() {
    }

    override fun onResult(z: Boolean) {
        // True picks the success text and false the failure text. The offset is given in dp and
        // converted to pixels.
        SnackbarHelper.show(view, if (z) activity.getString(R.string.operationSuccess) else activity.getString(R.string.operationFailed), DensityUtils.dp2px(activity, 60.0f), false, false, "", null)
    }
}
