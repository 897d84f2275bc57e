/*
 * Confirmation listener that shows a snackbar on the given view with success or failure text from
 * the activity's resources; cancelling shows nothing.
 */
package com.teltavik.fiction.read.story.book.reader.view

import com.teltavik.fiction.read.story.book.R
import android.view.View
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import app.discover.adapter.ConfirmListener

class ToastCallback constructor(
    private val view: View,
    private val activity: NPBookDetailOptActivity
) : ConfirmListener {

    override fun onCancel() {
    }

    override fun onResult(succeed: Boolean) {
        // Failure text is the default; only succeed == true replaces it.
        var resId = R.string.failure_tip
        if (succeed) {
            resId = R.string.success_tip
        }

        SnackbarHelper.show(view, activity.getString(resId), DensityUtils.dp2px(activity, 70f), false, false, "", null)
    }
}
