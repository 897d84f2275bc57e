package feature.taskcenter

import android.content.Context
import app.discover.adapter.DensityUtils
import app.discover.adapter.DeviceInfo

/** Screen sizes and the locale tag the server wants, for home. */
object DisplayUtil {
    fun getScreenWidth(context: Context): Int = DensityUtils.getScreenWidth(context)

    fun dp2px(context: Context, dp: Float): Int = DensityUtils.dp2px(context, dp)

    fun getLocaleTag(context: Context): String = DeviceInfo.instance.getLocaleTag(context)
}
