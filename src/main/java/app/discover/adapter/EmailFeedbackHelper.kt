/*
 * Sends a feedback email to a fixed address and lets the user choose which installed email app to
 * use. The constructor finds apps that handle a mailto: link, keeps one entry per package and
 * builds a bottom sheet with a four-column grid of them. show() picks a path by how many apps were
 * found: none uses a generic message/rfc822 send, one goes straight to that package, and several
 * open the sheet, where a tap sends through the chosen package. Every send first loads the version
 * name and may prefix the subject with the app label, then builds a SEND intent whose body ends
 * with user, device and version details.
 */
package app.discover.adapter

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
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
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger
import com.dorvitec.business.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class EmailFeedbackHelper(private val context: Context, private val email: String) {
    private var subject: String = "Feedback"
    /**
     * Filled once by buildChooser during init, so show() can always read its size.
     */
    private lateinit var applicationInfos: MutableList<ApplicationInfo>
    private var dialog: BottomSheetDialog? = null
    private var signature: String? = null
    /**
     * Cached by the first send and reused by later ones.
     */
    private var versionName: String? = null

    init {
        buildChooser()
    }

    private fun buildChooser() {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        val packageManager = context.packageManager
        val resolveActivityInfos =
            packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        applicationInfos = ArrayList<ApplicationInfo>()
        for (resolveInfo in resolveActivityInfos) {
            // An app exposing several mailto activities shows up as a single icon, because sending
            // only needs its package name.
            if (applicationInfos.none { it.packageName == resolveInfo.activityInfo.applicationInfo.packageName }) {
                applicationInfos.add(resolveInfo.activityInfo.applicationInfo)
            }
        }
        val linearLayout = LayoutInflater.from(context).inflate(R.layout.email_chooser_layout, null, false) as LinearLayout
        val recyclerView = linearLayout.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.adapter = EmailAppAdapter(context, applicationInfos)
        val modalBottomSheetDialog = BottomSheetDialog(context)
        modalBottomSheetDialog.setContentView(linearLayout)
        // Kept so show() can open it and a grid tap can dismiss it.
        this.dialog = modalBottomSheetDialog
    }

    fun setSubject(subject : String) {
        this.subject = subject
    }

    private fun loadAppInfo(context: Context) {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            if (packageInfo != null) {
                // Only the first non-empty version name is stored; later calls leave it alone.
                if (TextUtils.isEmpty(this.versionName) && !TextUtils.isEmpty(packageInfo.versionName)) {
                    this.versionName = packageInfo.versionName
                }
                // The subject is rewritten only while it is still the default, so a custom subject
                // set with setSubject is kept. With a label of "Reader" the subject becomes
                // "Reader Feedback", which no longer matches, so repeated sends do not add the
                // prefix twice.
                if ("Feedback" == this.subject) {
                    // When the label has no resource id this lookup can throw
                    // Resources.NotFoundException, which is caught below and leaves the subject
                    // unchanged.
                    val string = context.getString(packageInfo.applicationInfo.labelRes)
                    if (!TextUtils.isEmpty(string)) {
                        this.subject = String.format("%s %s", string, "Feedback")
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e2: Resources.NotFoundException) {
            e2.printStackTrace()
        }
    }

    private fun sendViaPackage(context: Context, packageName: String, sendTo: String) {
        loadAppInfo(context)
        val createEmailIntent = this.createEmailIntent(sendTo)
        createEmailIntent.setType("text/plain")
        // Restricts the intent to the chosen app; if that app cannot be started, the catch falls
        // back to the generic path.
        createEmailIntent.setPackage(packageName)
        try {
            startActivitySafely(context, createEmailIntent)
        } catch (e3: Exception) {
            e3.printStackTrace()
            sendViaMailClient(context, sendTo)
        }
    }

    private fun sendViaMailClient(context: Context, sendTo: String) {
        loadAppInfo(context)
        val createEmailIntent = this.createEmailIntent(sendTo)
        // With no package set, the system offers any app that accepts this type. If nothing can be
        // started, a toast shows an error text followed by the address so the user can write by
        // hand.
        createEmailIntent.setType("message/rfc822")
        try {
            startActivitySafely(context, createEmailIntent)
        } catch (e6: Exception) {
            MessageToaster.showPositionedToast(
                this.context,
                this.context.getString(com.teltavik.fiction.read.story.book.naccount.R.string.np_feedback_error) + " " + this.email,
                null
            )
        }
    }

    private fun createEmailIntent(sendTo: String): Intent {
        if (TextUtils.isEmpty(signature)) {
            signature =
                ""
        }
        val uid: String
        // If normalizing fails, the raw user id is used, or an empty string when there is none.
        uid = try {
            UrlUtils.normalizeId(AppContextHolder.userId)
        } catch (e: Exception) {
            e.printStackTrace()
            AppContextHolder.userId ?: ""
        }
        val appName =
            AppContextHolder.app().getString(R.string.app_name) + ": "
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val v = Build.VERSION.RELEASE
        // Callers call setType afterwards, which in Android clears this mailto data, so the
        // recipient actually travels in EXTRA_EMAIL.
        val emailIntent = Intent(
            Intent.ACTION_SEND,
            Uri.parse("mailto:$sendTo")
        )
        emailIntent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf(
                sendTo
            )
        )
        emailIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            this.subject
        )
        // The blank lines leave room for the user to type above a trailer made of the app name and
        // user id, the manufacturer, model and OS release, and the version name.
        emailIntent.putExtra(
            Intent.EXTRA_TEXT,
            "$signature\n\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n$appName" + uid + "\n" + manufacturer + " " + model + " " + v + "\n" + "Version: " + this.versionName
        )
        // Needed because the stored context may not be an Activity.
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return emailIntent
    }

    fun show() {
        // Empty list: no app answered the mailto query, so a broader type-based send is tried.
        if (this.applicationInfos.size == 0) {
            sendViaMailClient(this.context, this.email)
            return
        } else if (this.applicationInfos.size == 1) {
            this.sendViaPackage(
                this.context,
                this.applicationInfos[0].packageName,
                this.email
            )
            return
        } else {
            // If the sheet cannot be shown, the first app found is used directly.
            try {
                dialog?.show()
            } catch (e: Exception) {
                e.printStackTrace()
                sendViaPackage(
                    this.context,
                    this.applicationInfos[0].packageName,
                    this.email
                )
            }
        }
    }

    /**
     * Declared inner so a tap can call the outer sendViaPackage and dismiss the outer dialog.
     */
    private inner class EmailAppAdapter(
        private val context: Context,
        private val apps: List<ApplicationInfo>
    ) : RecyclerView.Adapter<AppViewHolder>() {
        private val packageManager: PackageManager = context.packageManager

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): AppViewHolder {
            return AppViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_email_layout, viewGroup, false))
        }

        override fun onBindViewHolder(appViewHolder: AppViewHolder, i: Int) {
            appViewHolder.iconView.setImageDrawable(this.apps[i].loadIcon(this.packageManager))
            appViewHolder.nameView.text = this.apps[i].loadLabel(this.packageManager)
            // The position is read when the tap happens rather than captured from i, so it matches
            // the holder's current item.
            appViewHolder.rootView.setOnClickListener {
                sendViaPackage(
                    this.context,
                    apps[appViewHolder.adapterPosition].packageName,
                    email
                )
                dialog?.dismiss()
            }
        }

        override fun getItemCount(): Int {
            return this.apps.size
        }
    }

    private class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: View = view
        val iconView: ImageView = view.findViewById<ImageView>(R.id.icon)
        val nameView: TextView = view.findViewById(R.id.appName)

    }

    companion object {
        @JvmStatic
        fun startActivitySafely(paramContext: Context, paramIntent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if(paramIntent==null){
                return
            }
            BrandSafetyUtils.detectAdClick(paramIntent, "com.airbnb.lottie")
            paramContext.startActivity(paramIntent)
        }
    }
}
