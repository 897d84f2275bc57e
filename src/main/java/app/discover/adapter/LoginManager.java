/*
 * Holds the signed-in user in memory and keeps login state in the "login" key-value store: the
 * token, the last user ID, VIP data and the login-popup counters. One lazily created instance is
 * shared through Companion and getInstance(). Login flows call onLogin or onTokenLogin. These
 * store the token, publish it through AppContextHolder and start NPAccountSyncService jobs. Call
 * setUserInfo first, because the user-dependent steps return early while userInfo is null.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPremiumVipInfo;
import com.teltavik.fiction.read.story.book.naccount.service.NPAccountSyncService;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LoginManager {

    /**
     * Kept only in memory and not restored from storage here, so it stays null until setUserInfo
     * is called.
     */
    private NPLoginUserInfo userInfo;

    private final KeyValueStore storage;

    public LoginManager() {
        this.storage = KeyValueStore.get("login");
    }

    public static final Companion Companion = new Companion();

    /** The one manager, for Kotlin callers (they cannot reach Companion.getInstance()). */
    public static LoginManager getInstance() {
        return Companion.getInstance();
    }

    public static final class Companion {
        private Companion() {
        }

        public final LoginManager getInstance() {
            return (LoginManager) getInstanceLazy().getValue();
        }
    }

    /**
     * The Kotlin lazy delegate synchronizes first creation by default, so concurrent getInstance
     * calls share the one LoginManager that LoginManagerInitializer builds.
     */
    private static final Lazy<LoginManager> getInstanceLazy$delegate = LazyKt.lazy((Function0) LoginManagerInitializer.INSTANCE);

    public static final Lazy getInstanceLazy() {
        return getInstanceLazy$delegate;
    }

    private final void saveToken(String token) {
        this.storage.put("login_token", token);
    }


    public final NPLoginUserInfo getUserInfo() {
        return userInfo;
    }


    public final void setUserInfo(NPLoginUserInfo npLoginUserInfo) {
        this.userInfo = npLoginUserInfo;
    }

    /**
     * True only when a user is set and its login status flag is on, so a user set before onLogin
     * counts as logged out.
     */
    public final boolean isLoggedIn() {
        NPLoginUserInfo userInfo = this.userInfo;
        return userInfo != null && userInfo.getLoginStatus();
    }


    /**
     * Save the last login user ID
     */
    public final void saveLastUserId() {
        NPLoginUserInfo userInfo = this.userInfo;
        if (userInfo == null) return;
        KeyValueStore storeService = this.storage;
        storeService.put("last_user_id", userInfo == null ? null : userInfo.getUserId());
    }


    public final void saveVipInfo(NPremiumVipInfo vipInfo) {
        String json = new Gson().toJson(vipInfo);
        storage.put("login_vip_premium", json);
    }

    /**
     * Default-argument bridge: if bit 0 of rem is set, the caller omitted fromServer and it
     * becomes false. For example, rem 1 gives getVipInfo(false).
     */
    public static NPremiumVipInfo getVipInfo$default(LoginManager loginManager, boolean z, int rem, Object obj) {
        if ((rem & 1) != 0) {
            z = false;
        }

        return loginManager.getVipInfo(z);
    }

    /**
     * If a user is in memory and fromServer is false, returns that user's VIP info. Otherwise it
     * decodes the JSON last written by saveVipInfo, or returns null when nothing is stored.
     */
    public final NPremiumVipInfo getVipInfo(boolean fromServer) {
        NPLoginUserInfo userInfo = this.userInfo;
        if (userInfo != null && !fromServer) {
            return userInfo == null ? null : userInfo.getMVipInfo();
        }

        KeyValueStore storeService = this.storage;
        String  json2 = storeService.getString("login_vip_premium", "");

        return !TextUtils.isEmpty(json2) ? (NPremiumVipInfo) JsonUtils.INSTANCE.fromJson(json2 == null ? "" : json2, NPremiumVipInfo.class) : null;
    }

    /**
     * Allows the popup at most once per calendar day and at most three times in total. Within this
     * class the stored count is only incremented, by recordLoginPopupShown. After counts 0, 1 and
     * 2, the third showing stores 3, and from then on this returns false.
     */
    public final boolean shouldShowLoginPopup() {
        NPLoginUserInfo userInfo = this.userInfo;
        boolean isLoggedIn = userInfo != null && userInfo.getLoginStatus();
        if (isLoggedIn) return false;

        String today = DateUtils2.getTodayCompact();
        KeyValueStore store = this.storage;
        String isDifferentDay =  store.getString("login_trigger_pop_date", "");

        if (TextUtils.equals(isDifferentDay, today)) {
            return false;
        }

        int maxCount = store.getInt("login_trigger_pop_max", 0);
        if (maxCount >= 3) {
            return false;
        }
        return true;
    }

    /**
     * Call this after each showing, or shouldShowLoginPopup would offer the popup again the same
     * day.
     */
    public final void recordLoginPopupShown() {
        String today = DateUtils2.getTodayCompact();
        KeyValueStore store = this.storage;
        store.put("login_trigger_pop_date", today);

        int maxCount = store.getInt("login_trigger_pop_max", 0);
        store.put("login_trigger_pop_max", maxCount + 1);

    }

    /**
     * reportLoginStatus runs last so the event it sends sees the login status just set to true.
     * syncReadRecords does nothing if no user has been set.
     */
    public final void onLogin(String token) {
        NPLoginUserInfo userInfo = this.userInfo;
        if (userInfo != null) userInfo.setLoginStatus(true);
        saveToken(token);

        AppContextHolder.AppContextHolder.setLoginToken(token);

        syncReadRecords();
        reportLoginStatus();
    }

    /**
     * Unlike onLogin, this neither changes login status nor reports an event. It asks the sync
     * service to clear records unless the current user's upload has already succeeded.
     */
    public final void onTokenLogin(String token) {
        saveToken(token);
        AppContextHolder.AppContextHolder.setLoginToken(token);
        clearRecordsOnLogout();

    }

    public final void reportLoginStatus() {
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        Map<String, Object> params = new HashMap<>();
        params.put("login_status", isLoggedIn());
        NPLoginUserInfo userInfo = getUserInfo();
        String platform = userInfo == null ? null : userInfo.getPlatform();
        params.put("login_platform", platform == null ? "" : platform);
        analytics.trackEvent("enter_home_login_status", params);
    }

    /**
     * Starts the upload at most while the user's success flag is unset. It skips when there is no
     * context or no user, when the user is logged out, or when the upload has already succeeded.
     */
    public final void uploadUserInfo() {
        Context context = (Context) AppContextHolder.AppContextHolder.getContext();
        if (context == null) return;
        if (this.userInfo == null) return;

        boolean notLoggedIn = this.userInfo == null ? false : !this.userInfo.getLoginStatus();
        if (notLoggedIn) return;

        boolean uploaded = this.userInfo == null ? false : this.userInfo.getUploadSuccess();
        if (uploaded) return;

        Intent novelExpandIntent = new Intent(context, NPAccountSyncService.class);

        novelExpandIntent.putExtra("account_sync_action_key", "user_info_upload");

        novelExpandIntent.putExtra("account_sync_user_data_key", (Parcelable) getUserInfo());
        context.startService(novelExpandIntent);
    }

    public final void syncReadRecords() {
        Context context = (Context) AppContextHolder.AppContextHolder.getContext();
        if (context == null) return;
        if (this.userInfo == null) return;
        Intent novelExpandIntent = new Intent(context, NPAccountSyncService.class);
        novelExpandIntent.putExtra("account_sync_action_key", "read_record_sync");

        novelExpandIntent.putExtra("account_sync_read_record_data_key", 1);
        context.startService(novelExpandIntent);
    }


    /**
     * Reads a separate store rather than the login store, and returns an empty string when no ID
     * is saved.
     */
    public final String getOfferWallUserId() {
        KeyValueStore store = KeyValueStore.get("SERVER_OFFER_WALL_KEY");
        return store.getString("USER_ID", "");
    }

    private final void clearRecordsOnLogout() {
        Context context = (Context) AppContextHolder.AppContextHolder.getContext();
        if (context == null) return;
        boolean haveLogin = userInfo == null ? false : userInfo.getUploadSuccess();
        if (haveLogin) return;

        Intent novelExpandIntent = new Intent(context, NPAccountSyncService.class);
        novelExpandIntent.putExtra("account_sync_action_key", "logout_clear_record");

        context.startService(novelExpandIntent);
    }
}
