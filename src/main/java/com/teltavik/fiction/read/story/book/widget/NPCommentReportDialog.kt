/*
 * Shows a bottom-sheet menu for a comment with a report row and a cancel row. Choosing report
 * opens NPReportDialog on the activity's fragment manager with a selection listener and closes
 * this sheet at once. A later submit turns the chosen reports into their titles and forwards them,
 * with the free text and feedback flag, to the ReportListener. Cancel just closes the sheet.
 */
package com.teltavik.fiction.read.story.book.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.NPFixDialogFragment
import app.discover.adapter.AppLogger
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.widget.report.NPReport
import com.teltavik.fiction.read.story.book.widget.report.NPReportDialog

class NPCommentReportDialog : NPFixDialogFragment<Any>() {

    companion object CommentReportDialogFactory {
        val TAG = NPCommentReportDialog::class.java.simpleName
    }

    /**
     * While null, a submitted report is only logged, because the call goes through ?.
     */
    private var listener: ReportListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_dialog_comments_report, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.custom_dialog2)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.let {
            it.window?.apply {
                setBackgroundDrawable(resources.getDrawable(R.drawable.shape_left_right_8dp))
                val params = attributes
                params.gravity = Gravity.BOTTOM
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes = params

                setWindowAnimations(R.style.picker_view_slide_anim)
                setDimAmount(0.7f)
            }
            // Cancelable is not set here, so back-press dismissal follows the dialog default.
            it.setCanceledOnTouchOutside(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.ll_report)?.setOnClickListener {
            onReportClicked(it)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_report_cancel)?.setOnClickListener {
            onCancelClicked(it)
        }

    }

    private fun onReportClicked(view: View) {

            val context = this.context
          // The report dialog needs a support fragment manager, so it opens only when the context
          // is an AppCompatActivity; otherwise the sheet just closes.
          if(context is AppCompatActivity )
          {
              NPReportDialog.INSTANCE.show(
                  context.supportFragmentManager,
                  NPReportDialog.ReportDialogBuilder(),
                  object : NPReportDialog.ReportSelectionListener {
                      override fun onSubmit(
                          list: List<NPReport>,
                          reportContent: String,
                          mCanFeedBack: Boolean
                      ) {
                          // Titles keep the selection order, and reportList.toString() gives the
                          // bracketed comma-separated form, e.g. titles Spam and Abuse become
                          // "[Spam, Abuse]", passed as reportedReason.
                          val reportList=ArrayList<String>()
                          for (report in list)
                          {
                              reportList.add(report.title)
                          }
                          listener?.onReportSubmitted(reportList,reportList.toString(), reportContent, mCanFeedBack)
                          AppLogger.log(TAG,"reportList is "+ reportList.toString())
                      }

                      override fun onCancel() {
                         // Do nothing
                      }
                  })

          }
        // The sheet closes right after the report dialog is requested, so onSubmit can run after
        // this fragment is gone; it touches only the listener field and the log.
        dismissAllowingStateLoss()
    }

    private fun onCancelClicked(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * reportList carries the selected titles, and reportedReason carries the same titles as one
     * string.
     */
    interface ReportListener {
        fun onReportSubmitted(reportList: List<String>,reportedReason:String, openText: String, mCanFeedBack: Boolean)
    }
}
