/*
 * Central entry points for starting screens, notification services and the feedback email, exposed
 * to Java as static methods. Most methods return silently when the context or a required payload
 * is null, so callers get no error for missing input. Screen launches build an explicit Intent,
 * copy the optional extras Bundle, and add FLAG_ACTIVITY_NEW_TASK when the context cannot start an
 * activity in its own task. The three ReadResi methods also return early unless
 * FeatureFlags.isEnabled() is true. They then hand an Intent for NPReadResiNotifyService to
 * CompatServiceManager, with each action marked by its extra key. Book detail and audio book
 * launches only check for null and then delegate to their detail launchers.
 */
package app.discover.adapter

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFastEntryModuleInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.service.NPReadResiBook
import com.teltavik.fiction.read.story.book.service.NPReadResiNotifyService

import feature.taskcenter.AudioBookDetailActivity
import feature.taskcenter.BookDetailLauncher
import feature.taskcenter.MainActivity
import feature.taskcenter.NewArrivalActivity
import feature.taskcenter.NewArrivalsActivity
import novel.launch.NPLaunchActivity
import feature.taskcenter.UserRecordActivity

/**
 * 页面跳转
 */
object PageNavigator {
    @JvmStatic
    fun startHomeActivity(context: Context?, extras: Bundle?) {
        if (context != null) {
            trackFreeReadDiv()

            val intent = Intent(context, MainActivity::class.java)
            if (extras != null) {
                intent.putExtras(extras)
            }
            // NEW_TASK is added even when the context is an Activity, unlike startActivityOfClass.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private fun trackFreeReadDiv() {
        // Reports the experiment only when the stored install version is above 337. Installs at or
        // below it never report.
        if (UserInfoStore.INSTANCE.installAppVersion > 337) {
            FeatureFlags.report(ConfigKey.DIV_FREE_READ_0210.div)
        }
    }

    @JvmStatic
    fun startDeepLinkActivity(context: Context?, extras: Bundle?, uri: Uri?) {
        if (context != null) {
            val intent = Intent(context, NPLaunchActivity::class.java)
                .also {
                    if (extras != null) {
                        it.putExtras(extras)
                    }
                    if (uri != null) {
                        it.data = uri
                    }
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            context.startActivity(intent)
        }
    }

    /**
     * 打开小说详情页
     */
    @JvmStatic
    fun openBookDetail(
            context: Context?,
            bookInfo: RBookInfo?,
            pushId: String?,
            pushAlarmInfo: String? = "",
            fromRecommend: Boolean = false,
            recTuId: String,
            pushAlarmTitle: String? = null,
            pushAlarmContentTitle: String? = null,
            column: Int? = -1,
            recAlgId: String? = null,
            tuId: String? = null,
            tabName: String? = null,
            bookPosition: Int = 0,
            isFromSearch: Boolean = false
    ) {
        // Both guards return without feedback, so a null book opens nothing.
        if (context == null) {
            return
        }
        if (bookInfo == null) {
            return
        }
        BookDetailLauncher.start(
                context, bookInfo, pushId, pushAlarmInfo, fromRecommend,
                recTuId = recTuId,
                pushAlarmTitle = pushAlarmTitle ?: "",
                pushAlarmContentTitle = pushAlarmContentTitle,
                column = column,
                recAlgId = recAlgId,
                tuId = tuId,
                tabName = tabName,
                bookPosition = bookPosition,
                isFromSearch = isFromSearch,
        )
    }

    @JvmStatic
    fun openAudioBook(
            context: Context?, audioBook: NPAudioBook?, pushId: String?,
            recTuId: String,
            recAlgId: String? = null
    ) {
        if (context == null) {
            return
        }
        if (audioBook == null) {
            return
        }
        // A null recAlgId is passed on as an empty string.
        AudioBookDetailActivity.start(context, audioBook, pushId, recTuId, recAlgId ?: "")
    }


    /**
     * 显示 ReadResi 通知
     */
    @JvmStatic
    fun showReadResiBook(context: Context?, readResiBook: NPReadResiBook?) {
        if (context == null) {
            return
        }
        if (readResiBook == null) {
            return
        }
        if (!FeatureFlags.isEnabled()) {
            return
        }
        // A book with a null or empty name is not sent to the service.
        if (TextUtils.isEmpty(readResiBook.bookName)) {
            return
        }

        var intent = Intent(context, NPReadResiNotifyService::class.java).apply {
            // The cast throws ClassCastException if the NPReadResiBook instance is not Parcelable.
            putExtra("READ_RESI_SERVICE_UPDATE_BOOK", readResiBook as Parcelable)
        }
        CompatServiceManager.getInstance().sendIntent(context, NPReadResiNotifyService::class.java, intent)
    }

    /**
     * 启动 ReadResi 通知服务
     */
    @JvmStatic
    fun startReadResiService(context: Context?) {
        if (context == null) {
            return
        }
        if (!FeatureFlags.isEnabled()) {
            return
        }
        val intent = Intent(context, NPReadResiNotifyService::class.java)
        // Sent without extras, so the service receives neither the update key nor the refresh
        // keys.
        CompatServiceManager.getInstance().sendIntent(context, NPReadResiNotifyService::class.java, intent)
    }

    /**
     * 刷新 ReadResi 通知内容
     */
    @JvmStatic
    fun refreshReadResiBook(context: Context?, bookId: Int, bookInfo: RBookInfo?) {
        if (context == null) {
            return
        }
        if (bookInfo == null) {
            return
        }
        if (!FeatureFlags.isEnabled()) {
            return
        }
        // Only positive ids are sent; 0 and negative ids return before the service is contacted.
        if (bookId <= 0) {
            return
        }
        val intent = Intent(context, NPReadResiNotifyService::class.java).apply {
            putExtra("READ_RESI_SERVICE_REFRESH_BOOK_INFO", bookInfo as Parcelable)
            putExtra("READ_RESI_SERVICE_REFRESH_BOOK_ID", bookId)
        }
        CompatServiceManager.getInstance().sendIntent(context, NPReadResiNotifyService::class.java, intent)
    }

    /**
     * 发送反馈邮件
     */
    @JvmStatic
    fun sendFeedbackEmail(context: Context?, title: String?, content: String?) {
        if (context == null) {
            return
        }
        // The recipient address comes from the feedback_email string resource.
        val chooser = EmailChooser(context, context.resources.getString(R.string.feedback_email))
        chooser.setSubject(
                title
                        ?: context.resources.getString(
                                R.string.feed_back_r_user,
                                context.resources.getString(com.teltavik.fiction.read.story.book.R.string.app_name)
                        )
        )
        chooser.setAdditionalInfo(content ?: "")
        chooser.send()
    }

    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        if (context == null) {
            return null
        }
        var ctx = context
        // Unwraps ContextWrapper layers through baseContext until one is an Activity. For example,
        // a ContextThemeWrapper around an Activity returns that Activity. A chain that ends in a
        // non-wrapper context returns null.
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        return null
    }

    /**
     * 跳转到指定类 Activity
     */
    @JvmStatic
    fun startActivityOfClass(context: Context?, extras: Bundle?, cls: Class<*>) {
        if (context != null) {
            val intent = Intent(context, cls)
            if (extras != null) {
                intent.putExtras(extras)
            }
            // Non-Activity contexts, such as the application context, need NEW_TASK to start an
            // activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun startActivityIf(
            context: Context?,
            cls: Class<*>,
            extras: Bundle? = null,
            predicate: (() -> Boolean)? = null,
            needTransition: Boolean = false
    ) {
        // The predicate runs before the null-context check, so it is evaluated even when nothing
        // can be launched.
        if (predicate != null && !predicate()) {
            return
        }
        if (context != null) {
            val intent = Intent(context, cls)
            if (extras != null) {
                intent.putExtras(extras)
            }
            // Any context that is not an AppCompatActivity gets NEW_TASK, including a plain
            // Activity.
            if (context !is AppCompatActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            // The slide animation applies only when requested and only for an AppCompatActivity,
            // after startActivity has been called.
            if (needTransition && context is AppCompatActivity) {
                context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
            }
        }
    }

    @JvmStatic
    fun openFastEntry(context: Context?, title: String?, moduleList: ArrayList<NPFastEntryModuleInfo>?) {
        // The flag exposure is reported before the flag is read, on every call. The null-capable
        // context goes straight to either screen.
        FeatureFlags.report(ConfigKey.DIV_ENABLE_NEW_ARRIVAL_V2.div)
        if (FeatureFlags.isNewArrivalV2Enabled) {
            NewArrivalActivity.start(context)
        } else {
            NewArrivalsActivity.start(context, title, moduleList)
        }
    }

    @JvmStatic
    fun startSourceActivity(context: Context?, source: String? = null) {
        if (context != null) {
            val intent = Intent(context, UserRecordActivity::class.java).also {
                if (source != null) {
                    // SOURCE is added only when source is non-null, so the screen sees no extra at
                    // all for the default.
                    it.putExtra("SOURCE", source)
                }
            }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
