/*
 * Keeps a capped, in-memory list of log lines and shows it in a ListView of small text rows.
 * Callers go through the single shared instance's log method, which drops messages unless the
 * tracer is enabled and recording has been started. LogData owns the list and posts each append,
 * with a refresh, to the main looper. LogListView builds the ListView and wraps whatever list the
 * base hands to setData in a new LogAdapter, which shows one TextView per line.
 */
package app.discover.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView

class LogModule private constructor() : BaseLogModule<List<String>>(LogData(maxLogSize), LogListView()) {

    /**
     * Casts the data store held by the base back to LogData so that log can reach appendLog.
     */
    private val logData: LogData = getLogDataBase() as LogData
    /**
     * Returned unchanged by getModuleName; nothing in this class reassigns it.
     */
    private var moduleName: String? = "LOG_MODULE"

    override fun getModuleName(): String? {
        return moduleName
    }

    /**
     * Messages are filtered twice: here by the tracer switch, then in appendLog by empty text and
     * the recording flag, so both must be on for a line to be kept.
     */
    fun log(message: String) {
        if (!Tracer.getInstance().isEnabled()) {
            return
        }
        logData.appendLog(message)
    }

    companion object {

        /**
         * Passed to LogData as its trimming limit when the single instance is built.
         */
        private var maxLogSize: Int = 10

        fun getInstance(): LogModule {
            return Holder.instance
        }

        /**
         * The instance is built on the first getInstance call, and JVM class initialisation builds
         * it only once.
         */
        private object Holder {
            val instance = LogModule()
        }
    }

    /**
     * Appends are posted to the main looper with their view refresh, so the list view never reads
     * the list while another thread changes it.
     */
    private class LogData(private var maxSize: Int) : LogDataBase() {
        private val logs: MutableList<String> = mutableListOf()
        private val handler = Handler(Looper.getMainLooper())
        /**
         * Starts false, so appendLog discards everything until startRecording runs.
         */
        private var recording: Boolean = false

        override fun getData(): Any? {
            return getLogs()
        }

        protected fun getLogs(): List<String> {
            return logs
        }

        override fun startRecording() {
            recording = true
        }

        /**
         * Stopping also discards the lines already kept, so a later startRecording begins with an
         * empty list.
         */
        override fun stopRecording() {
            logs.clear()
            recording = false
        }

        override fun clearLogs() {
            logs.clear()
            handler.post {
                updateVisibility(ListView.VISIBLE)
                refresh()
            }
        }

        /**
         * The empty and recording checks run on the caller's thread; trimming the oldest lines
         * from the front and adding the new one run later on the main thread.
         */
        fun appendLog(content: String) {
            if (content.isEmpty()) return
            if (!recording) return
            handler.post {
                while (logs.size > maxSize) {
                    logs.removeAt(0)
                }
                logs.add(content)
                refresh()
            }
        }
    }

    private class LogListView : LogViewRenderer<List<String>> {
        private var listView: ListView? = null
        private var adapter: LogAdapter? = null

        /**
         * Data that arrives before createView has built the ListView is dropped; each later call
         * replaces the adapter.
         */
        override fun setData(data: List<String>) {
            if (listView != null) {
                adapter = LogAdapter(data, listView!!.context)
                listView?.adapter = adapter
            }
        }

        override fun createView(parent: ViewGroup?): View? {
            listView = ListView(parent?.context)
            listView?.visibility = View.VISIBLE
            // No divider and zero divider height, so rows sit directly against each other.
            listView?.divider = null as Drawable?
            listView?.dividerHeight = 0
            return listView
        }

        override fun setVisibility(visibility: Int) {
            listView?.visibility = visibility
        }
    }

    private class LogAdapter(private val items: List<String>, private val context: Context) : BaseAdapter() {
        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Any {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Recycled rows are reused through the cast on the next lines, which relies on every row
         * having been built here as a TextView.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: TextView(context)
            val text = items[position]

            view.let {
                view as TextView
                view.textSize = 9f
                view.maxLines = 3
                view.text = text
            }

            return view
        }
    }
}
