package feature.taskcenter

import android.content.Context
import app.discover.adapter.UserInfoStore
import com.teltavik.fiction.read.story.book.app.NPApplication

/** What home asks about the installed app. */
object AppInfoUtil {
    /** The version code the app was installed with: stored on the first ask, that value after. */
    fun getFirstInstallVersion(context: Context): Int = UserInfoStore.INSTANCE.ensureInstallAppVersion()

    fun isAppForeground(context: Context): Boolean = NPApplication.isForeground()
}
