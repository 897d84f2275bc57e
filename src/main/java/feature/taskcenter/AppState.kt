package feature.taskcenter

import app.discover.adapter.AppContextHolder
import app.discover.adapter.DeviceUtils
import app.discover.adapter.KeyValueStore
import app.discover.adapter.UserInfoStore

/**
 * Home's view of the app's state: the installed version, whether the enter ad is on screen, and
 * the user's subscription and account type as the last login or logout left them.
 */
object AppState {
    private const val KEY_SUBSCRIPTION_STATE = "HOME_SUBSCRIPTION_STATE"
    private const val KEY_ACCOUNT_TYPE = "HOME_ACCOUNT_TYPE"
    private const val KEY_MAIN_ENTER_COUNT = "HOME_MAIN_ENTER_COUNT"

    @Volatile
    private var enterAdShowing = false

    @Volatile
    private var openedBookFromHome = false

    fun getVersionCode(): Int = DeviceUtils.INSTANCE.getVersionCode(AppContextHolder.getContext())

    fun isEnterAdShowing(): Boolean = enterAdShowing

    fun setEnterAdShowing(showing: Boolean) {
        enterAdShowing = showing
    }

    fun setOpenedBookFromHome(opened: Boolean) {
        openedBookFromHome = opened
    }

    /** How many times home has been created since install (MainActivity counts each onCreate). */
    fun getMainEnterCount(): Int = KeyValueStore.getDefault().getInt(KEY_MAIN_ENTER_COUNT, 0)

    fun countMainEnter() = KeyValueStore.getDefault().put(KEY_MAIN_ENTER_COUNT, getMainEnterCount() + 1)

    fun setSubscriptionState(state: Int) = KeyValueStore.getDefault().put(KEY_SUBSCRIPTION_STATE, state)

    fun setAccountType(type: Int) = KeyValueStore.getDefault().put(KEY_ACCOUNT_TYPE, type)

    /** Ads are off for a subscriber (any state above 0) and for a VIP. */
    fun isAdRemoved(): Boolean =
        KeyValueStore.getDefault().getInt(KEY_SUBSCRIPTION_STATE, 0) > 0 || UserInfoStore.INSTANCE.isVipEnabled()
}
