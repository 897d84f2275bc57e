/*
 * Confirmation listener that reports the outcome in a snackbar on the given view, using success or
 * failure text, while cancelling does nothing.
 */
package com.teltavik.fiction.read.story.book.reader.view

import com.teltavik.fiction.read.story.book.R
import android.view.View
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import app.discover.adapter.ConfirmListener

class ShowToastCallback constructor(
    private val view: View,
    private val activity: NPBookDetailOptActivity
) : ConfirmListener {

    override fun onResult(succeed: Boolean) {
        var resId = R.string.failure_tip
        if (succeed) {
            resId = R.string.success_tip
        }

        // The snackbar gets 70dp converted to pixels for the activity's density; the other
        // arguments are fixed.
        SnackbarHelper.show(view, activity.getString(resId), DensityUtils.dp2px(activity, 70f), false, false, "", null)
    }

    override fun onCancel() {
    }
}
