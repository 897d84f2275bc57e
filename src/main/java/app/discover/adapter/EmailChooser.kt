/*
 * Opens a feedback email to one fixed address, choosing how to send it from the installed apps
 * that can handle mailto links. The constructor collects those apps and prepares a dialog that
 * shows them in a four-column grid. send then takes one of three paths: with no such app it sends
 * a generic intent, with one app it targets that app directly, and with several it shows the
 * dialog, where tapping an item calls sendToPackage. Both sending paths run loadAppInfo before
 * buildIntent, so the subject and version are filled in first. Call setSubject and
 * setAdditionalInfo before send, because buildIntent reads them when the mail is built.
 */
package app.discover.adapter

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teltavik.fiction.read.story.book.R

class EmailChooser(
    private val mContext: Context,
    private val mEmail: String
) {
    /**
     * loadAppInfo replaces this with the app label plus " Feedback" only while it is still exactly
     * "Feedback". Any other value set through setSubject is kept.
     */
    private var subject = "Feedback"
    private var additionalInfo: String? = null
    /**
     * Filled by loadAppInfo from this package's own PackageInfo and written into the mail body as
     * the version line. It stays null if that lookup fails.
     */
    private var versionName: String? = null
    private val dialog: EmailChooserDialog?
    private val applicationInfos = mutableListOf<ApplicationInfo>()

    /**
     * The list is filled before the adapter is built from it, so the grid shows the mailto apps
     * found at construction time. Apps installed later are not added.
     */
    init {
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        // Each resolved activity adds its application once, so an app with several mailto
        // activities appears a single time.
        context@ mContext.packageManager.queryIntentActivities(emailIntent, 65536).forEach {
            if (applicationInfos.none { info -> info.packageName == it.activityInfo.applicationInfo.packageName }) {
                applicationInfos.add(it.activityInfo.applicationInfo)
            }
        }

        val layout = LayoutInflater.from(mContext).inflate(R.layout.email_chooser_layout, null, false) as LinearLayout
        val rv = layout.findViewById<RecyclerView>(R.id.recycler_view)
        rv.layoutManager = GridLayoutManager(mContext, 4)
        rv.adapter = AppAdapter(mContext, applicationInfos)
        dialog = EmailChooserDialog(mContext)
        dialog.setContentView(layout)
    }

    fun setSubject(subject: String) {
        this.subject = subject
    }

    fun setAdditionalInfo(additionalInfo: String) {
        this.additionalInfo = additionalInfo
    }

    /**
     * Example: with no mailto handler the generic fallback runs. With exactly one handler, its
     * package is targeted without asking. With three, the chooser dialog opens and nothing is sent
     * until an item is tapped.
     */
    fun send() {
        if (applicationInfos.isEmpty()) {
            sendFallback(mContext, mEmail)
        } else if (applicationInfos.size == 1) {
            val packageName = applicationInfos[0].packageName
            sendToPackage(mContext, packageName, mEmail)
        } else {
            // Any exception while showing the dialog falls back to the first app found, so the
            // user still reaches a mail app.
            try {
                dialog?.show()
            } catch (e: Exception) {
                e.printStackTrace()
                val packageName = applicationInfos[0].packageName
                sendToPackage(mContext, packageName, mEmail)
            }
        }
    }

    /**
     * Used when no mailto app was found or a targeted send failed. The message/rfc822 type lets
     * any app that accepts email content answer, instead of a single package.
     */
    private fun sendFallback(context: Context, emailAddress: String) {
        loadAppInfo(context)
        val emailIntent = this.buildIntent(emailAddress)
        emailIntent.type = "message/rfc822"
        try {
            context.startActivity(emailIntent)
        } catch (ex: Exception) {
            MessageToaster.showPositionedToast(
                mContext,
                (mContext.getString(R.string.np_feedback_error) + " " + mEmail),
                null
            )
        }

    }

    /**
     * Both lookups are best effort. A missing package or label resource is logged, and the current
     * subject and version are left as they are.
     */
    private fun loadAppInfo(context: Context) {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.packageName, 0)
            if (packageInfo != null) {
                // versionName is filled once and kept; both sendToPackage and sendFallback fill it
                // here.
                if (TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(packageInfo.versionName)) {
                    versionName = packageInfo.versionName
                }

                // Example: with an app label of "Reader" the subject becomes "Reader Feedback". An
                // empty label leaves it as "Feedback".
                if (subject == "Feedback") {
                    val subject =
                        context.getString(packageInfo.applicationInfo.labelRes)
                    if (!TextUtils.isEmpty(subject)) {
                        this.subject = String.format("%s %s", subject, "Feedback")
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Restricts the send to one package with a text/plain body. If that app cannot be started,
     * sendFallback is tried with the same address.
     */
    private fun sendToPackage(
        context: Context,
        packageName: String,
        emailAddress: String
    ) {

        loadAppInfo(context)

        val emailIntent = this.buildIntent(emailAddress)
        emailIntent.type = "text/plain"
        emailIntent.setPackage(packageName)

        try {
            context.startActivity(emailIntent)
        } catch (ex: Exception) {
            ex.printStackTrace()
            sendFallback(context, emailAddress)
        }

    }

    /**
     * Body layout: the additional info, then twelve newlines as room for the user's text, then
     * "app name: id", then the device maker, model and OS release, then "Version: " with
     * versionName.
     */
    private fun buildIntent(emailAddress: String): Intent {
        if (TextUtils.isEmpty(this.additionalInfo)) {
            // Writing back the empty string keeps a null from appearing as "null" in the body.
            this.additionalInfo = ""
        }
        var id: String
        try {
            // If normalizing the id throws, the raw id from the same holder is used instead.
            id = UrlUtils.normalizeId(AppContextHolder.getInstance().getAppId())
        } catch (e: Exception) {
            e.printStackTrace()
            id = AppContextHolder.getInstance().getAppId()
        }
        val title = AppContextHolder.getInstance().app().getString(R.string.app_name)
        val message = this.additionalInfo + "\n\n\n\n\n\n\n\n\n\n\n\n"
        val info = title + ": " + id
        val vendor = Build.MANUFACTURER
        val model = Build.MODEL
        val version = Build.VERSION.RELEASE
        val app = versionName

        val emailIntent = Intent(Intent.ACTION_SEND, Uri.parse("mailto:$emailAddress"))
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, this.subject)
        emailIntent.putExtra(
            Intent.EXTRA_TEXT,
            "$message$info\n$vendor $model $version\nVersion: $app"
        )
        // Starting an activity from a context that is not an Activity requires a new task, and the
        // passed context need not be an Activity.
        emailIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        return emailIntent
    }

    /**
     * Declared inner so that item clicks can call sendToPackage and dismiss the owning dialog.
     */
    private inner class AppAdapter(private val context: Context, private val appInfos: List<ApplicationInfo>) :
        RecyclerView.Adapter<AppViewHolder>() {

        private val packageManager: PackageManager = context.packageManager

        override fun getItemCount() = appInfos.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            createItemView(parent, viewType)

        override fun onBindViewHolder(holder: AppViewHolder, position: Int) =
            bindItem(holder, position)

        fun createItemView(parent: ViewGroup, viewType: Int) =
            AppViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_email_layout,
                    parent,
                    false
                )
            )

        fun bindItem(holder: AppViewHolder, position: Int) {
            holder.iconView.setImageDrawable(appInfos[position].loadIcon(packageManager))
            holder.nameView.text = appInfos[position].loadLabel(packageManager)
            holder.rootView.setOnClickListener {
                // Reads the holder's position at click time rather than the position captured when
                // the item was bound.
                val packageName = appInfos[holder.adapterPosition].packageName
                sendToPackage(context, packageName, mEmail)
                dialog?.dismiss()
            }
        }
    }

    private class AppViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val rootView: View = view
        val iconView: ImageView = view.findViewById(R.id.icon)
        val nameView: TextView = view.findViewById(R.id.appName)
    }
}
