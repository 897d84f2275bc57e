/*
 * Singleton that turns screen-level user actions into named analytics events. Each method builds a
 * map of field names to values and passes it to the shared event tracker. Each method targets one
 * event name and fills a fixed set of fields, sending null optional strings as empty strings so
 * the fields are still present. The me-page event looks up the current login to attach a premium
 * flag, and the settings event labels missing accounts as guest.
 */
package app.discover.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;

import java.util.HashMap;

public final class PageEventTracker {
    /**
     * The private constructor leaves this field as the only instance.
     */
    public static final PageEventTracker instance = new PageEventTracker();

    private PageEventTracker() {
    }

    public final void trackPrivacyPageView() {
        ScreenEventTracker.instance.track("settings_privacy_pv");
    }

    public final void trackMeAction(@NonNull String action, @Nullable String clickRecord) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("click_record", clickRecord == null ? "" : clickRecord);
        NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
        // No logged-in user info counts as not premium, so the field is false rather than missing.
        params.put("premium_type", userInfo == null ? false : userInfo.isLoggedInVip());
        ScreenEventTracker.instance.track("me_page", params);
    }

    public final void trackSettingAction(@NonNull String action, boolean isLogin, @Nullable String account, @Nullable String clickRecord) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("click_record", clickRecord == null ? "" : clickRecord);
        // A null account is sent as the literal guest.
        params.put("account", account == null ? "guest" : account);
        // Only logged-out calls carry the notification status field; logged-in calls omit it.
        if (!isLogin) {
            params.put("noti_status", "noti_show");
        }
        ScreenEventTracker.instance.track("setting_page", params);
    }

    public final void trackReadingSetting(@NonNull String action, boolean status) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", action);
        // Sent as a boolean value, not as text.
        params.put("status", status);
        ScreenEventTracker.instance.track("reading_setting", params);
    }

    public final void trackTabBar(
        @NonNull String action,
        @NonNull String selectedMenu,
        @Nullable String searchStatus,
        @NonNull String showPosition
    ) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("tab", selectedMenu);
        params.put("search_tab_status", searchStatus == null ? "" : searchStatus);
        params.put("tab_show_position", showPosition);
        ScreenEventTracker.instance.track("tab_bar", params);
    }

    /**
     * Fixed show event for all tabs, without the search status and show position fields that
     * trackTabBar adds.
     */
    public final void trackTabBarShown() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "show");
        params.put("tab", "all");
        ScreenEventTracker.instance.track("tab_bar", params);
    }

    public final void trackHomeTips(
        @NonNull String action,
        @Nullable String clickRecord,
        @Nullable String showRecord,
        @Nullable String dialogId
    ) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("click_record", clickRecord == null ? "" : clickRecord);
        params.put("show_record", showRecord == null ? "" : showRecord);
        // All three optional fields fall back to empty strings, so the event always has the same
        // keys.
        params.put("dialog_id", dialogId == null ? "" : dialogId);
        ScreenEventTracker.instance.track("home_page_tips", params);
    }
}
