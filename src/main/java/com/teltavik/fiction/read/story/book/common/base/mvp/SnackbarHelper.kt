package com.teltavik.fiction.read.story.book.common.base.mvp

import android.content.Context
import android.view.View
import android.widget.Toast
import app.discover.adapter.MessageToaster

/**
 * The screens' short messages: a snackbar card under a view, or a toast for a context. Shows
 * them through [MessageToaster]; a missing view or context, or an empty message, shows nothing.
 */
object SnackbarHelper {
    /** A snackbar card on [view]: [offset] px above the bottom, anchored to [view] if [anchor], with an action button if [action]. */
    @JvmStatic
    fun show(
        view: View?,
        message: String?,
        offset: Int,
        anchor: Boolean,
        action: Boolean,
        actionText: String?,
        listener: MessageToaster.ActionListener?,
    ) {
        if (view == null || message.isNullOrEmpty()) return
        MessageToaster.showSnackbar(view, message, offset, anchor, action, actionText ?: "", listener)
    }

    @JvmStatic
    fun showSnackbar(
        view: View?,
        message: String?,
        offset: Int,
        anchor: Boolean,
        action: Boolean,
        actionText: String?,
        listener: MessageToaster.ActionListener?,
    ) = show(view, message, offset, anchor, action, actionText, listener)

    @JvmStatic
    fun showTip(
        view: View?,
        message: String?,
        offset: Int,
        anchor: Boolean,
        action: Boolean,
        actionText: String?,
        listener: MessageToaster.ActionListener?,
    ) = show(view, message, offset, anchor, action, actionText, listener)

    @JvmStatic
    fun showMessage(
        view: View?,
        message: String?,
        offset: Int,
        anchor: Boolean,
        action: Boolean,
        actionText: String?,
        listener: MessageToaster.ActionListener?,
    ) = show(view, message, offset, anchor, action, actionText, listener)

    @JvmStatic
    fun showAnchored(
        view: View?,
        message: String?,
        offset: Int,
        anchor: Boolean,
        action: Boolean,
        actionText: String?,
        listener: MessageToaster.ActionListener?,
    ) = show(view, message, offset, anchor, action, actionText, listener)

    /** A short toast. */
    @JvmStatic
    fun show(context: Context?, message: String?) {
        if (message.isNullOrEmpty()) return
        MessageToaster.showToast(context, message)
    }

    /** A toast for [duration] (Toast.LENGTH_SHORT or LENGTH_LONG). */
    @JvmStatic
    fun show(context: Context?, message: String?, duration: Int) {
        if (message.isNullOrEmpty()) return
        MessageToaster.showToastWithDuration(context, message, duration)
    }

    /** A centred toast card with an optional second line. */
    @JvmStatic
    fun show(context: Context?, message: String?, tip: String?) {
        if (message.isNullOrEmpty()) return
        MessageToaster.showPositionedToast(context, message, tip)
    }

    @JvmStatic fun showToast(context: Context?, message: String?) = show(context, message)

    @JvmStatic fun showToast(context: Context?, message: String?, tip: String?) = show(context, message, tip)

    @JvmStatic fun showMessage(context: Context?, message: String?) = show(context, message)

    @JvmStatic fun showPurchaseToast(context: Context?, message: String?) = show(context, message, Toast.LENGTH_LONG)

    @JvmStatic fun showPurchaseTip(context: Context?, message: String?) = show(context, message, Toast.LENGTH_LONG)

    /** The reward toast: "+[amount]" with an optional line under it; nothing for an amount of 0 or less. */
    @JvmStatic
    fun showReward(context: Context?, amount: Int, message: String?) {
        MessageToaster.showRewardToast(context, amount, message)
    }

    @JvmStatic fun showRewardToast(context: Context?, amount: Int, message: String?) = showReward(context, amount, message)

    /** The reward toast for [coins] plus [bonus] coins. */
    @JvmStatic
    fun showToast(context: Context?, coins: Int, bonus: Int?) = showReward(context, coins + (bonus ?: 0), null)
}
