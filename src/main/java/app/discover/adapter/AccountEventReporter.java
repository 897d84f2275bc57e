/*
 * Turns login-flow and account-page actions into named analytics events and forwards each one to
 * ScreenEventTracker.INSTANCE.track as a string-keyed parameter map. Optional string arguments
 * that arrive as null are sent as empty strings, so most events always carry the same keys. The
 * profile and bind-mail events also read the stored PLATFORM value from the default KeyValueStore
 * and send it as the account. The methods share no state and need no particular call order.
 */
package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Singleton that turns login and account screen actions into analytics events. Each method builds
 * one parameter map and sends it through ScreenEventTracker.INSTANCE.track.
 */
public final class AccountEventReporter {
   /**
    * The only instance, since the constructor is private; it holds no fields, so calls from
    * different screens do not affect each other.
    */
   public static final AccountEventReporter INSTANCE = new AccountEventReporter();

   // Applies the default click record chosen by the mask bits.
   public static void trackAccountClose$default(AccountEventReporter reporter, String action, String account, String clickRecord, int mask, Object marker) {
      // Bit 4 marks the third argument as omitted, and its default of null makes trackAccountClose
      // leave out the click_record key. The other bits are not checked, so action and account
      // always pass through as given.
      if ((mask & 4) != 0) {
         clickRecord = null;
      }

      reporter.trackAccountClose(action, account, clickRecord);
   }

   private AccountEventReporter() {
   }

   /**
    * Sends login_page with both action and source; either may be null and is then sent as an empty
    * string, so the event always has both keys.
    */
   public final void trackLoginPage(String source, String action) {
      ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
      HashMap params = new HashMap();
      String value;
      if (action == null) {
         value = "";
      } else {
         value = action;
      }

      params.put("action", value);
      if (source == null) {
         value = "";
      } else {
         value = source;
      }

      params.put("source", value);
      Unit unit = Unit.INSTANCE;
      analytics.track("login_page", (Map)params);
   }

   public final void trackLoginSuccess(String platform, String source) {
      // Throws on a null platform; a null source only becomes an empty string.
      Intrinsics.checkNotNullParameter(platform, "platform");
      ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
      HashMap params = new HashMap();
      params.put("result", "success");
      params.put("platform", platform);
      String value;
      if (source == null) {
         value = "";
      } else {
         value = source;
      }

      params.put("source", value);
      Unit unit = Unit.INSTANCE;
      analytics.track("login_result", (Map)params);
   }

   /**
    * Same shape as trackLoginSuccess under the same login_result event; only the result value
    * cancel tells the two apart.
    */
   public final void trackLoginCancel(String platform, String source) {
      Intrinsics.checkNotNullParameter(platform, "platform");
      ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
      HashMap params = new HashMap();
      params.put("result", "cancel");
      params.put("platform", platform);
      String value;
      if (source == null) {
         value = "";
      } else {
         value = source;
      }

      params.put("source", value);
      Unit unit = Unit.INSTANCE;
      analytics.track("login_result", (Map)params);
   }

   /**
    * Sends login_result with result fail plus three fields read from the LoginError. With a null
    * error they fall back to error_in_progress "", error_code -1 and error_msg "". The same
    * per-field fallbacks apply when the error exists but its stage or message is null.
    */
   public final void trackLoginFailure(String platform, LoginError error, String source) {
      Intrinsics.checkNotNullParameter(platform, "platform");
      ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
      HashMap params = new HashMap();
      params.put("result", "fail");
      params.put("platform", platform);
      String value;
      if (source == null) {
         value = "";
      } else {
         value = source;
      }

      params.put("source", value);
      // From here on, platform is reused as a scratch variable; the value already stored under
      // platform is unchanged because the map holds the earlier string.
      if (error != null) {
         platform = error.getErrorInProgress();
      } else {
         platform = null;
      }

      if (platform == null) {
         platform = "";
      }

      params.put("error_in_progress", platform);
      int errorCode;
      if (error != null) {
         errorCode = error.getErrorCode();
      } else {
         errorCode = -1;
      }

      // The code is boxed to an Integer, so this map mixes String and Integer values.
      params.put("error_code", errorCode);
      if (error != null) {
         platform = error.getErrorMsg();
      } else {
         platform = null;
      }

      // source is reused in the same way; its earlier value is already stored under source.
      if (platform != null) {
         source = platform;
      } else {
         source = "";
      }

      params.put("error_msg", source);
      Unit unit = Unit.INSTANCE;
      analytics.track("login_result", (Map)params);
   }

   /**
    * Sends login_status with the flag boxed under is_login; platform must be non-null.
    */
   public final void trackLoginStatus(String platform, boolean loggedIn) {
      Intrinsics.checkNotNullParameter(platform, "platform");
      ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
      HashMap params = new HashMap();
      params.put("is_login", loggedIn);
      params.put("platform", platform);
      Unit unit = Unit.INSTANCE;
      analytics.track("login_status", (Map)params);
   }

   /**
    * Sends close_account_page. A null account is sent as an empty string, but a null clickRecord
    * drops the click_record key entirely, so receivers must treat that key as optional.
    */
   public final void trackAccountClose(String action, String account, String clickRecord) {
      Intrinsics.checkNotNullParameter(action, "action");
      ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
      HashMap params = new HashMap();
      params.put("action", action);
      String value;
      if (account == null) {
         value = "";
      } else {
         value = account;
      }

      params.put("account", value);
      if (clickRecord != null) {
         params.put("click_record", clickRecord);
      }

      Unit unit = Unit.INSTANCE;
      analytics.track("close_account_page", (Map)params);
   }

   /**
    * Sends profile_page_y with action show. The account is not taken from the caller: each call
    * reads it from the default KeyValueStore under PLATFORM, using "" both as the store default
    * and as the replacement for null.
    */
   public final void trackProfileShow(String source) {
      Intrinsics.checkNotNullParameter(source, "source");
      ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
      Pair[] pairs = new Pair[3];
      pairs[0] = TuplesKt.to("action", "show");
      pairs[1] = TuplesKt.to("source", source);
      // source is overwritten only after it has been paired, so the pair built above keeps the
      // caller's source.
      source = KeyValueStore.Companion.getDefault().getString("PLATFORM", "");
      String account = source;
      if (source == null) {
         account = "";
      }

      pairs[2] = TuplesKt.to("account", account);
      analytics.track("profile_page_y", MapsKt.mapOf(pairs));
   }

   /**
    * Sends profile_page_y with action click, the caller's clickRecord and source, and the stored
    * PLATFORM value as account; both arguments throw on null.
    */
   public final void trackProfileYesClick(String clickRecord, String source) {
      Intrinsics.checkNotNullParameter(clickRecord, "clickRecord");
      Intrinsics.checkNotNullParameter(source, "source");
      ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
      Pair[] pairs = new Pair[4];
      pairs[0] = TuplesKt.to("action", "click");
      pairs[1] = TuplesKt.to("click_record", clickRecord);
      pairs[2] = TuplesKt.to("source", source);
      // Both parameters are overwritten only after being paired, so the click_record and source
      // pairs keep the caller's values.
      clickRecord = KeyValueStore.Companion.getDefault().getString("PLATFORM", "");
      source = clickRecord;
      if (clickRecord == null) {
         source = "";
      }

      pairs[3] = TuplesKt.to("account", source);
      analytics.track("profile_page_y", MapsKt.mapOf(pairs));
   }

   /**
    * Builds the same event name and parameters as trackProfileYesClick, so the two calls cannot be
    * told apart downstream.
    */
   public final void trackProfileYesClickAgain(String clickRecord, String source) {
      Intrinsics.checkNotNullParameter(clickRecord, "clickRecord");
      Intrinsics.checkNotNullParameter(source, "source");
      ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
      Pair[] pairs = new Pair[4];
      pairs[0] = TuplesKt.to("action", "click");
      pairs[1] = TuplesKt.to("click_record", clickRecord);
      pairs[2] = TuplesKt.to("source", source);
      clickRecord = KeyValueStore.Companion.getDefault().getString("PLATFORM", "");
      source = clickRecord;
      if (clickRecord == null) {
         source = "";
      }

      pairs[3] = TuplesKt.to("account", source);
      analytics.track("profile_page_y", MapsKt.mapOf(pairs));
   }

   /**
    * Counterpart of trackProfileShow under profile_page_n, with the same account lookup and
    * fallback.
    */
   public final void trackProfileNoShow(String source) {
      Intrinsics.checkNotNullParameter(source, "source");
      ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
      Pair[] pairs = new Pair[3];
      pairs[0] = TuplesKt.to("action", "show");
      pairs[1] = TuplesKt.to("source", source);
      String platform = KeyValueStore.Companion.getDefault().getString("PLATFORM", "");
      String account = platform;
      if (platform == null) {
         account = "";
      }

      pairs[2] = TuplesKt.to("account", account);
      analytics.track("profile_page_n", MapsKt.mapOf(pairs));
   }

   /**
    * Click event for profile_page_n, built the same way as trackProfileYesClick.
    */
   public final void trackProfileNoClick(String clickRecord, String source) {
      Intrinsics.checkNotNullParameter(clickRecord, "clickRecord");
      Intrinsics.checkNotNullParameter(source, "source");
      ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
      Pair[] pairs = new Pair[4];
      pairs[0] = TuplesKt.to("action", "click");
      pairs[1] = TuplesKt.to("click_record", clickRecord);
      pairs[2] = TuplesKt.to("source", source);
      String platform = KeyValueStore.Companion.getDefault().getString("PLATFORM", "");
      clickRecord = platform;
      if (platform == null) {
         clickRecord = "";
      }

      pairs[3] = TuplesKt.to("account", clickRecord);
      analytics.track("profile_page_n", MapsKt.mapOf(pairs));
   }

   /**
    * Produces the same event and parameters as trackProfileNoClick.
    */
   public final void trackProfileNoClickAgain(String clickRecord, String source) {
      Intrinsics.checkNotNullParameter(clickRecord, "clickRecord");
      Intrinsics.checkNotNullParameter(source, "source");
      ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
      Pair[] pairs = new Pair[4];
      pairs[0] = TuplesKt.to("action", "click");
      pairs[1] = TuplesKt.to("click_record", clickRecord);
      pairs[2] = TuplesKt.to("source", source);
      String platform = KeyValueStore.Companion.getDefault().getString("PLATFORM", "");
      clickRecord = platform;
      if (platform == null) {
         clickRecord = "";
      }

      pairs[3] = TuplesKt.to("account", clickRecord);
      analytics.track("profile_page_n", MapsKt.mapOf(pairs));
   }

   /**
    * Show event under bind_mail, with the account read from the stored PLATFORM value as in the
    * profile events.
    */
   public final void trackBindMailShow(String source) {
      Intrinsics.checkNotNullParameter(source, "source");
      ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
      Pair[] pairs = new Pair[3];
      pairs[0] = TuplesKt.to("action", "show");
      pairs[1] = TuplesKt.to("source", source);
      String platform = KeyValueStore.Companion.getDefault().getString("PLATFORM", "");
      String account = platform;
      if (platform == null) {
         account = "";
      }

      pairs[2] = TuplesKt.to("account", account);
      analytics.track("bind_mail", MapsKt.mapOf(pairs));
   }

   /**
    * Click event under bind_mail; clickRecord is overwritten only after it has been paired.
    */
   public final void trackBindMailClick(String clickRecord, String source) {
      Intrinsics.checkNotNullParameter(clickRecord, "clickRecord");
      Intrinsics.checkNotNullParameter(source, "source");
      ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
      Pair[] pairs = new Pair[4];
      pairs[0] = TuplesKt.to("action", "click");
      pairs[1] = TuplesKt.to("click_record", clickRecord);
      pairs[2] = TuplesKt.to("source", source);
      String platform = KeyValueStore.Companion.getDefault().getString("PLATFORM", "");
      clickRecord = platform;
      if (platform == null) {
         clickRecord = "";
      }

      pairs[3] = TuplesKt.to("account", clickRecord);
      analytics.track("bind_mail", MapsKt.mapOf(pairs));
   }

   /**
    * Gives the same result as trackToast("show"): a one-entry map under toast_out.
    */
   public final void trackToastShow() {
      ScreenEventTracker.INSTANCE.track("toast_out", MapsKt.mapOf(TuplesKt.to("action", "show")));
   }

   /**
    * The action passes through unchanged, with no empty-string fallback; a null action throws at
    * the parameter check.
    */
   public final void trackToast(String action) {
      Intrinsics.checkNotNullParameter(action, "action");
      ScreenEventTracker.INSTANCE.track("toast_out", MapsKt.mapOf(TuplesKt.to("action", action)));
   }

   /**
    * Gives the same result as trackLogoutPopup("show").
    */
   public final void trackLogoutPopupShow() {
      ScreenEventTracker.INSTANCE.track("logout_popup", MapsKt.mapOf(TuplesKt.to("action", "show")));
   }

   /**
    * Sends the caller's action under logout_popup; a null action throws.
    */
   public final void trackLogoutPopup(String action) {
      Intrinsics.checkNotNullParameter(action, "action");
      ScreenEventTracker.INSTANCE.track("logout_popup", MapsKt.mapOf(TuplesKt.to("action", action)));
   }
}
