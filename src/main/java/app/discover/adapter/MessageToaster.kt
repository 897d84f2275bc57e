/*
 * Shows short messages as toasts or as custom card snackbars. The toast entry points drop calls
 * with a null context, an empty message or a non-positive amount, then post the real work to a
 * main-looper handler, so they may be called from any thread. The matching *Now methods build the
 * toast under lock and swallow exceptions. One currentToast field holds the latest toast: the
 * plain, icon and positioned variants replace it, and the reward variants reuse it when one
 * exists. The snackbar methods run directly on the caller's thread, hide the stock text, insert an
 * inflated card, and pass dismiss events and action taps to an ActionListener.
 */
package app.discover.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.snackbar.Snackbar
import com.teltavik.fiction.read.story.book.common.R

object MessageToaster {
    @JvmField val instance: MessageToaster = this
    @JvmField val Companion: MessageToaster = this

    /**
     * Posting through this handler moves toast building onto the UI thread, whichever thread the
     * public method was called from.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Serializes the *Now methods around their reads and writes of currentToast.
     */
    private val lock = Any()

    /**
     * Used by the snackbars: onDismissed receives the Snackbar dismiss event code, and
     * onActionClick fires when the card's action button is tapped.
     */
    interface ActionListener {
        fun onDismissed(event: Int)

        fun onActionClick()
    }

    /**
     * Holds the last toast created or reused, and is touched only inside synchronized(lock).
     */
    private var currentToast: AppToast? = null

    /**
     * Switches to the application context and always uses LENGTH_SHORT.
     */
    fun showToast(context: Context?, msg: String) {
        if (context == null || TextUtils.isEmpty(msg)) return
        val appContext = context.applicationContext
        showToastWithDuration(appContext, msg, Toast.LENGTH_SHORT)
    }

    /**
     * The checks run on the caller's thread, but the toast is built later on the main thread, so
     * this returns before anything appears.
     */
    fun showToastWithDuration(context: Context?, msg: String, duration: Int) {
        if (context == null || TextUtils.isEmpty(msg)) return
        mainHandler.post { showToastNow(context, msg, duration) }
    }

    private fun showToastNow(context: Context, msg: String, duration: Int) {
        synchronized(lock) {
            try {
                // The toast is created with LENGTH_SHORT and then given the requested duration, so
                // duration decides how long it shows, positioned 180 above the bottom.
                currentToast = AppToast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT)
                currentToast?.duration = duration
                currentToast?.setText(msg)
                currentToast?.setGravity(Gravity.BOTTOM, 0, 180)
                currentToast?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * s is the main text and must be non-empty, s1 is an optional tip line, and i is a drawable
     * resource id for the icon.
     */
    fun showIconToast(context: Context?, s: String, s1: String?, i: Int) {
        if (context == null || TextUtils.isEmpty(s)) return
        mainHandler.post { showIconToastNow(context, s, i, s1) }
    }

    @SuppressLint("SetTextI18n")
    private fun showIconToastNow(context: Context, s: String, i: Int, s1: String?) {
        synchronized(lock) {
            try {
                currentToast?.duration = Toast.LENGTH_LONG
                currentToast =
                    AppToast.makeText(context.applicationContext, s, Toast.LENGTH_LONG)
                currentToast?.setGravity(Gravity.CENTER, 0, 0)

                val inflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val layout: View = inflater.inflate(R.layout.layout_cus_np_toast, null)
                val tvCustomMsg = layout.findViewById<TextView>(R.id.tv_toast_custom_msg)
                val tvCustomMsgTip = layout.findViewById<TextView>(R.id.tv_toast_custom_msg_tip)
                val iconView = layout.findViewById<ImageView>(R.id.icon)
                iconView.setImageResource(i)
                tvCustomMsg.setText(s)
                // The tip row keeps its layout-default visibility when s1 is null or empty; only a
                // non-empty tip sets it visible.
                if (!TextUtils.isEmpty(s1)) {
                    tvCustomMsgTip.setText(s1)
                    tvCustomMsgTip.visibility = View.VISIBLE
                }
                currentToast?.setView(layout)
                currentToast?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * i is the reward amount and must be above zero; s is an optional award caption.
     */
    fun showRewardToast(context: Context?, i: Int, s: String?) {
        if (context == null || i <= 0) return
        mainHandler.post { showRewardToastNow(context, s, i) }
    }

    private fun showRewardToastNow(context: Context, s: String?, i: Int) {
        synchronized(lock) {
            try {
                currentToast?.duration = Toast.LENGTH_LONG
                // Reuses the existing toast when there is one, so the reward card replaces
                // whatever view the last toast carried.
                if (currentToast == null) {
                    currentToast = AppToast.makeText(context.applicationContext, "", Toast.LENGTH_LONG)
                }
                currentToast?.setGravity(Gravity.CENTER, 0, 0)

                val inflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val layout: View = inflater.inflate(R.layout.layout_reward_np_toast, null)
                val tvRewardCoins = layout.findViewById<TextView>(R.id.tv_reward_rcoins_num)
                val tvToastAward = layout.findViewById<TextView?>(R.id.tv_toast_award)
                // The caption is hidden first and shown only when s is non-null, so an empty
                // string still makes it visible.
                tvToastAward?.visibility = View.GONE
                if (s != null) {
                    tvToastAward?.text = s
                    tvToastAward?.visibility = View.VISIBLE
                }
                // Shows the amount with a leading plus sign, e.g. 5 becomes "+5".
                tvRewardCoins?.text = "+$i"
                currentToast?.setView(layout)
                currentToast?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Works like showRewardToast, but with no caption, a fixed coin icon and a recoloured amount.
     */
    fun showRewardIconToast(context: Context?, i: Int) {
        if (context == null || i <= 0) return
        mainHandler.post { showRewardIconToastNow(context, i) }
    }

    private fun showRewardIconToastNow(context: Context, i: Int) {
        synchronized(lock) {
            try {
                currentToast?.duration = Toast.LENGTH_LONG
                if (currentToast == null) {
                    currentToast = AppToast.makeText(context.applicationContext, "", Toast.LENGTH_LONG)
                }
                currentToast?.setGravity(Gravity.CENTER, 0, 0)

                val inflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val layout: View = inflater.inflate(R.layout.layout_reward_np_toast, null)
                val iconView = layout.findViewById<ImageView?>(R.id.iv_icon)
                iconView?.setImageResource(R.drawable.ic_rcoin_small)
                val tvRewardCoins = layout.findViewById<TextView?>(R.id.tv_reward_rcoins_num)
                tvRewardCoins?.setTextColor(Color.parseColor("#F2B345"))
                tvRewardCoins?.text = "+$i"
                currentToast?.setView(layout)
                currentToast?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * By default the card is centred with no offset and the tip is optional.
     */
    @SuppressLint("SetTextI18n")
    fun showPositionedToast(
        context: Context?,
        message: String,
        tip: String? = null,
        gravity: Int = Gravity.CENTER,
        yOffset: Int = 0,
    ) {
        if (context == null || TextUtils.isEmpty(message)) return
        mainHandler.post { showPositionedToastNow(context, message, gravity, yOffset, tip) }
    }

    @SuppressLint("SetTextI18n")
    private fun showPositionedToastNow(
        context: Context,
        message: String,
        gravity: Int,
        yOffset: Int,
        tip: String?,
    ) {
        synchronized(lock) {
            try {
                currentToast?.duration = Toast.LENGTH_LONG
                currentToast =
                    AppToast.makeText(context.applicationContext, message, Toast.LENGTH_LONG)
                // Only the vertical offset can be set; the horizontal offset stays 0.
                currentToast?.setGravity(gravity, 0, yOffset)

                val inflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val layout: View = inflater.inflate(R.layout.layout_cus_np_toast, null)
                val tvCustomMsg = layout.findViewById<TextView>(R.id.tv_toast_custom_msg)
                val tvCustomMsgTip = layout.findViewById<TextView>(R.id.tv_toast_custom_msg_tip)
                val iconView = layout.findViewById<ImageView>(R.id.icon)
                // Hides the icon, so only the message and the tip remain.
                iconView?.visibility = View.GONE
                tvCustomMsg.text = message
                // Unlike the icon toast, a whitespace-only tip also counts as absent here.
                if (!tip.isNullOrBlank()) {
                    tvCustomMsgTip.text = tip
                    tvCustomMsgTip.visibility = View.VISIBLE
                }
                currentToast?.setView(layout)
                currentToast?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * i is added to the card's bottom margin, z anchors the snackbar to the given view, and z1
     * shows the action button labelled actionText. Any exception is swallowed, so on failure
     * nothing shows and the listener is never called.
     */
    @SuppressLint("InflateParams", "RestrictedApi")
    fun showSnackbar(
        view: View,
        message: String,
        i: Int,
        z: Boolean,
        z1: Boolean,
        actionText: String,
        listener: ActionListener?,
    ) {
        try {
            val snackbar =
                Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
                    .addCallback(ActionCallback(listener))
            // The cast assumes Material's snackbar view is a SnackbarLayout; if it is not, the
            // catch below exits silently.
            val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
            if (z) {
                snackbar.anchorView = view
            }
            // With a transparent background and invisible stock text, only the inserted card can
            // be seen.
            snackbarLayout.setBackgroundColor(Color.TRANSPARENT)
            val textView = snackbarLayout.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            textView.visibility = View.INVISIBLE

            // Inflate card
            val customView =
                LayoutInflater.from(view.context)
                    .inflate(R.layout.layout_snack_toast, LinearLayout(view.context), false)
            val card = customView as ViewGroup

            // Adjust bottom margin
            val cardChild = card.getChildAt(0)
            val lp = cardChild.layoutParams as ViewGroup.MarginLayoutParams
            lp.setMargins(
                lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin + i
            )
            cardChild.layoutParams = lp

            // Action button
            val actionButton = card.findViewById<AppCompatTextView>(R.id.tv_action)
            if (z1) {
                actionButton.text = actionText
                actionButton.visibility = View.VISIBLE
                // A tap calls the listener but does not itself dismiss the snackbar.
                actionButton.setOnClickListener { invokeAction(listener, it) }
            } else {
                actionButton.visibility = View.GONE
            }
            val bind = card.findViewById<AppCompatTextView>(R.id.tv_snackbar)
            bind.text = message

            // Add card to snackbar layout
            snackbarLayout.addView(card, 0)
            snackbar.show()
        } catch (_: Exception) {
        }
    }

    /**
     * With a null listener the tap does nothing; the clicked view is not used.
     */
    private fun invokeAction(listener: ActionListener?, it: View) {
        if (listener != null) listener.onActionClick()
    }

    /**
     * Same flow as showSnackbar, but the card text keeps the spans of the SpannableString.
     */
    @SuppressLint("InflateParams", "RestrictedApi")
    fun showSpannableSnackbar(
        view: View,
        message: SpannableString,
        i: Int,
        z: Boolean,
        z1: Boolean,
        actionText: String,
        listener: ActionListener?,
    ) {
        try {
            val snackbar =
                Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
                    .addCallback(SpannableActionCallback(listener))
            val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
            if (z) {
                snackbar.anchorView = view
            }
            snackbarLayout.setBackgroundColor(Color.TRANSPARENT)
            val textView = snackbarLayout.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            textView.visibility = View.INVISIBLE

            // Inflate card
            val customView =
                LayoutInflater.from(view.context)
                    .inflate(R.layout.layout_snack_toast, LinearLayout(view.context), false)
            val card = customView as ViewGroup

            // Adjust bottom margin
            val cardChild = card.getChildAt(0)
            val lp = cardChild.layoutParams as ViewGroup.MarginLayoutParams
            lp.setMargins(
                lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin + i
            )
            cardChild.layoutParams = lp

            // Action button
            val actionButton = card.findViewById<AppCompatTextView>(R.id.tv_action)
            if (z1) {
                actionButton.text = actionText
                actionButton.visibility = View.VISIBLE
                actionButton.setOnClickListener { invokeSpannableAction(listener, it) }
            } else {
                actionButton.visibility = View.GONE
            }
            val bind = card.findViewById<AppCompatTextView>(R.id.tv_snackbar)
            bind.text = message

            // Add card to snackbar layout
            snackbarLayout.addView(card, 0)
            snackbar.show()
        } catch (_: Exception) {
        }
    }

    private fun invokeSpannableAction(listener: ActionListener?, it: View) {
        if (listener != null) listener.onActionClick()
    }

    /**
     * Passes the dismiss event code to the listener and does nothing when the listener is null.
     */
    private class ActionCallback(private val listener: ActionListener?) : Snackbar.Callback() {
        override fun onDismissed(snackbar: Snackbar?, event: Int) {
            listener?.onDismissed(event)
        }
    }

    /**
     * Same dismiss forwarding as ActionCallback, attached by showSpannableSnackbar.
     */
    private class SpannableActionCallback(private val listener: ActionListener?) :
        Snackbar.Callback() {
        override fun onDismissed(snackbar: Snackbar?, event: Int) {
            listener?.onDismissed(event)
        }
    }
}
