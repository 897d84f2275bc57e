/*
 * Shows a check-in snackbar on the reader's root layout and logs a matching analytics event, but
 * only when invoked with true. A false argument does nothing.
 */
package com.teltavik.fiction.read.story.book.reader.view

import app.discover.adapter.ScreenEventTracker as Analytics
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.R

class CheckinToastCallback(
    private val activity: NPReaderActivity
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) {
            Analytics.trackEvent("joylit_checkin_toast", "show", 1)
            // The vertical offset is given in dp and converted to pixels for the screen density
            // before the snackbar helper receives it.
            SnackbarHelper.show(NPReaderActivity.getBinding(activity).rootLayout, activity.getString(R.string.checkinToast), DensityUtils.dp2px(activity, 60.0f), false, false, "", null)
        }
    }
}
