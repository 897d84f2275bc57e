package com.teltavik.fiction.read.story.book.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.NPFixDialogFragment
import app.discover.adapter.ReadModeType
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookRecommendInfo
import com.teltavik.fiction.read.story.book.nreader.widget.view.animreader.NReaderRecommendInfoView

/**
 * Bottom sheet with one book recommendation in full: the same view the detail pages show folded,
 * bound expanded with its like button.
 */
class NPRecommendDetailDialog : NPFixDialogFragment<Any>() {

    companion object {
        private const val KEY_INFO = "recommend_info"
        private const val KEY_BOOK_ID = "book_id"
        private const val KEY_SOURCE = "source"

        fun newInstance(info: RBookRecommendInfo, bookId: Int, source: String): NPRecommendDetailDialog {
            val dialog = NPRecommendDetailDialog()
            dialog.arguments = Bundle().apply {
                putParcelable(KEY_INFO, info)
                putInt(KEY_BOOK_ID, bookId)
                putString(KEY_SOURCE, source)
            }
            return dialog
        }
    }

    fun show(manager: FragmentManager) {
        show(manager, "NPRecommendDetailDialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return NReaderRecommendInfoView(inflater.context, null, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        val info = args?.getParcelable<RBookRecommendInfo>(KEY_INFO)
        // Without a recommendation there is nothing to show.
        if (info == null) {
            dismissAllowingStateLoss()
            return
        }
        (view as NReaderRecommendInfoView).bind(
            info, true, false, args.getString(KEY_SOURCE), ReadModeType.READ_MODE_DAY_WHITE,
            args.getInt(KEY_BOOK_ID, -1), null, null, true, false
        )
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }
}
