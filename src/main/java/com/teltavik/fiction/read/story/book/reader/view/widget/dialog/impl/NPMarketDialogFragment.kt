/*
 * Shows a rating dialog with a row of five star images: tapping a star fills it and every star
 * before it, then reports a rating to the Listener. onCreateDialog inflates the content view, runs
 * onViewCreated on it by hand and puts it inside a BaseDialog whose continue and quit handlers
 * forward to onSubmit and onCancel. The layout's close, cancel and submit views also call the
 * listener and then dismiss. A star tap locks out further taps, waits briefly on the lifecycle
 * scope, reports the choice, and only then unlocks.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.discover.adapter.BaseDialog
import app.discover.adapter.DensityUtils
import app.discover.adapter.WeakHandler
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.base.NPBaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NPMarketDialogFragment : NPBaseDialogFragment() {

    companion object

    interface Listener {
        fun onSubmit()
        fun onCancel()
        fun onStarSelected(star: Int)
        fun onClose()
    }

    override fun getLayoutId() = R.layout.layout_mark_dialog_2

    private var closeImage: ImageView? = null
    private var cancelText: TextView? = null
    private var submitText: TextView? = null
    private var starLayout: LinearLayout? = null

    /**
     * Delay in milliseconds between a star tap and the onStarSelected callback.
     */
    private val duration = 200L

    private var listener: Listener? = null

    // Blocks further star taps until the delayed callback has run
    private var clickEnabled = true

    private val helper = WeakHandler()


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = BaseDialog(requireContext())
        val view: View = inflateContentView()
        builder.setConfirmButton(getString(R.string.dialog_continue),
            DialogInterface.OnClickListener { di, i ->
                onContinueClicked(di,i)
            }
        )
            .setCancelButton(getString(R.string.dialog_quite), DialogInterface.OnClickListener { di,i->onQuitClicked(di,i)}).setContentView(view)
        // The view is built here rather than by the framework, so onViewCreated is called
        // explicitly to find the child views and attach the star row and click handlers.
        onViewCreated(view, savedInstanceState)
        val dialog: AlertDialog = builder.create()
        return dialog
    }

    private fun onContinueClicked(di: DialogInterface, i: Int) {
        listener?.onSubmit()
    }

    private fun onQuitClicked(di: DialogInterface, i: Int) {
        listener?.onCancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
        setupListeners()
    }

    private fun setupViews(view: View) {
        starLayout = view.findViewById(R.id.mark_star_layout)
        closeImage = view.findViewById(R.id.imgv_mark_close)
        cancelText = view.findViewById(R.id.tv_mark_cancel)
        submitText = view.findViewById(R.id.tv_mark_submit)

        // Creates stars 0 to 4 and stores each index in its tag, which the star click handler
        // reads to decide how many stars to fill. Only stars after the first get the 16dp left
        // margin, so the spacing falls between stars and not before the row.
        for (i in 0..4) {
            val image = ImageView(context)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            )
            if (i != 0) {
                params.leftMargin =
                    DensityUtils.dp2px(context, 16f)
            }
            image.tag = i
            image.setOnClickListener(starClickListener)
            image.setImageResource(R.drawable.ic_mark_unstar)
            image.layoutParams = params
            starLayout?.addView(image)
        }

        setCancelable(true)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    private fun setupListeners() {
        closeImage?.setOnClickListener(::onCloseClicked)
        cancelText?.setOnClickListener(::onCancelClicked)
        submitText?.setOnClickListener(::onSubmitClicked)
    }

    /**
     * Close, cancel and submit each notify the listener first and then dismiss; allowing state
     * loss lets the dismiss go ahead even after the fragment's state has been saved.
     */
    private fun onCloseClicked(view: View) {
        listener?.onClose()
        dismissAllowingStateLoss()
    }

    private fun onCancelClicked(view: View) {
        listener?.onCancel()
        dismissAllowingStateLoss()
    }

    private fun onSubmitClicked(view: View) {
        listener?.onSubmit()
        dismissAllowingStateLoss()
    }

    /**
     * A null listener makes every callback a no-op.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    private val starClickListener = View.OnClickListener {
        if (clickEnabled) {
            clickEnabled = false
            // The tag is zero-based: tapping the third star gives tag 2, which fills children 0 to
            // 2 and clears 3 and 4.
            val tag = (it as ImageView).tag as Int
            starLayout?.apply {
                for (i in 0 until this.childCount) {
                    val image = this.getChildAt(i) as ImageView?
                    if (i <= tag) {
                        image?.setImageResource(R.drawable.ic_mark_star)
                    } else {
                        image?.setImageResource(R.drawable.ic_mark_unstar)
                    }
                }
            }
            // The pause lets the filled stars show before the listener reacts, and it reports tag
            // + 1, so the third star gives a rating of 3. clickEnabled is restored only after the
            // callback, so taps during the pause are ignored.
            lifecycleScope.launch(Dispatchers.Main) {
                delay(duration)
                listener?.onStarSelected(tag + 1)
                clickEnabled = true
            }
        }
    }

}
