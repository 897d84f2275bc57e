/*
 * Shows a bottom-anchored recommendation dialog for one audiobook and reports the user's choice.
 * The companion show() sets the target book, the source index and the result callback on a new
 * fragment before showing it. The fragment lifecycle then runs in order: onCreate sets the style,
 * onCreateView inflates the layout into rootView, onViewCreated binds views and click listeners,
 * and onActivityCreated configures the window. Tapping the cover, title or confirm area dismisses
 * with onResult(true) and reports a "click". The cancel button dismisses with onResult(false),
 * while back press or an outside tap only notifies ReaderUnlockCache.
 */
package com.teltavik.fiction.read.story.book.audiobook.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.base.NPBaseDialogFragment
import app.discover.adapter.AppContextHolder as AppContext
import app.discover.adapter.ImageLoader
import app.discover.adapter.ReaderChapterManager
import app.discover.adapter.ReaderUnlockCache
import com.teltavik.fiction.read.story.book.R

/**
 * 有声推荐
 */
class NPAudioRecDialog : NPBaseDialogFragment() {
    companion object {
        fun show(
            fm: FragmentManager,
            activity: AppCompatActivity,
            recId: String?,
            sourceIndex: Int,
            audioBook: NPAudioBook,
            onResult: ((Boolean) -> Unit)?,
        ) {
            // Nothing is shown for an activity that is finishing or destroyed, and onResult is
            // never called in that case.
            if (activity.isFinishing || activity.isDestroyed) return
            val dialog = NPAudioRecDialog()
            dialog.recId = recId
            dialog.sourceIndex = sourceIndex
            dialog.audioBook = audioBook
            dialog.onResult = onResult// false: cancel, true: confirm
            dialog.show(fm, "NPAudioRecDialog")
        }
    }

    /**
     * Set in onCreateView and read by bindViews, so it must hold the inflated layout before
     * onViewCreated runs.
     */
    private var rootView: View? = null
    private var recId: String? = null
    private var coverImage: AppCompatImageView? = null
    private var titleText: LatoRegularTextView? = null
    private var confirmLayout: LinearLayoutCompat? = null
    private var cancelButton: LatoBoldTextView? = null
    /**
     * Only passed on to ReaderUnlockCache when the dialog is cancelled by back press or an outside
     * tap.
     */
    private var sourceIndex: Int = 0
    private var audioBook: NPAudioBook? = null
    /**
     * May be null; each button path checks it with a safe call before invoking it.
     */
    private var onResult: ((Boolean) -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.audio_rec_dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment takes setStyle into account only before its dialog is created, which is
        // why this is done in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.audio_rec_dialog)
    }

    override fun onActivityCreated(b: Bundle?) {
        super.onActivityCreated(b)
        dialog?.apply {
            // The window sits at the bottom, spans the full width and wraps its height, with a
            // slide animation and 0.8 dimming of the content behind it.
            window?.let { w ->
                val attrs = w.attributes
                attrs.gravity = Gravity.BOTTOM
                attrs.width = WindowManager.LayoutParams.MATCH_PARENT
                attrs.height = WindowManager.LayoutParams.WRAP_CONTENT
                w.attributes = attrs
                w.setBackgroundDrawableResource(R.drawable.audio_dialog_rec_bg)
                w.setWindowAnimations(R.style.dialog_from_bottom_animation)
                w.setDimAmount(0.8f)
            }
            setCanceledOnTouchOutside(true)
            setCancelable(true)
            // Back press or an outside tap ends here: the cancel is reported to ReaderUnlockCache,
            // but onResult is not invoked.
            setOnCancelListener { onDialogCancel(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflateContentView()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        setupListeners()
    }

    private fun bindViews() {
        coverImage = rootView?.findViewById(R.id.id_audio_rec_cover)
        titleText = rootView?.findViewById(R.id.id_audio_rec_title)
        confirmLayout = rootView?.findViewById(R.id.id_audio_rec_confirm)
        cancelButton = rootView?.findViewById(R.id.id_audio_rec_cancel)

        // The title stays empty when audioBook is null.
        titleText?.text = audioBook?.bookName

        // The placeholder is shown until the cover loads; DiskCacheStrategy.DATA keeps the fetched
        // source data on disk.
        coverImage?.let { iv ->
            val book = audioBook
            ImageLoader.withContext(AppContext.getContext())
                .load(book?.bookCoverUrl)
                .placeholder(R.drawable.book_shelf_book_default_img)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(iv)
        }

        // A "show" is reported each time the view is created; if audioBook is null, the book id is
        // sent as the text "null".
        ReaderChapterManager.getInstance().reportRecAction(
            audioBook?.recTuId,
            audioBook?.bookId.toString(),
            "reader",
            "show",
            false, 0L, 0L, 0L, null, null, null, null, null, null, null, -1, -1, false, -1, null
        )
    }

    /**
     * Three of the four targets lead to confirm(), so only the cancel button reports false.
     */
    private fun setupListeners() {
        cancelButton?.setOnClickListener { onCancelClick(it) }
        confirmLayout?.setOnClickListener { onConfirmLayoutClick(it) }
        coverImage?.setOnClickListener { onCoverClick(it) }
        titleText?.setOnClickListener { onTitleClick(it) }
    }

    /**
     * The dialog is dismissed before the callback runs, so the callback sees it already closing.
     */
    private fun onCancelClick(v: View) {
        dismissAllowingStateLoss()
        onResult?.invoke(false)
    }

    private fun onConfirmLayoutClick(v: View) {
        confirm()
    }

    private fun onCoverClick(v: View) {
        confirm()
    }

    private fun onTitleClick(v: View) {
        confirm()
    }

    /**
     * This is the only place sourceIndex is used.
     */
    private fun onDialogCancel(it: DialogInterface) {
        (ReaderUnlockCache.getInstance().value as ReaderUnlockCache).onAudioRecCancel(sourceIndex)
    }

    /**
     * The click is reported after onResult returns, so it depends on the callback completing.
     */
    private fun confirm() {
        dismissAllowingStateLoss()
        onResult?.invoke(true)
        ReaderChapterManager.getInstance().reportRecAction(
            audioBook?.recTuId,
            audioBook?.bookId.toString(),
            "reader",
            "click",
            false, 0L, 0L, 0L, null, null, null, null, null, null, null, -1, -1, false, -1, null
        )
    }
}
