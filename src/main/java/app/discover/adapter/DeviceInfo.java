/*
 * Gathers device, network, SIM, locale, screen and view-visibility facts through a singleton
 * helper, and hashes identifiers into upper-case hex strings. Many queries read an Android system
 * service through the passed Context and turn failures into fallback values such as false, 0, 2,
 * -1 or an empty string, while several throw NullPointerException when the service is missing.
 * Costly or stable results are cached in static fields: the SIM-prefix check, the process name and
 * the user agent. fillDeviceInfo drives bulk collection by walking DeviceField entries, and
 * recordEventTimes keeps a rolling timestamp history in the preference store. Two shared executors
 * and a lazily built main-thread Handler serve callers that run work off or on the UI thread.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfo {
   /**
    * Single shared instance; static methods such as isWifiOrNotMobile and hasListedSimOperator
    * reach the instance methods through it.
    */
   public static final DeviceInfo instance = new DeviceInfo();
   /**
    * Runs submitted tasks one at a time in submission order; created once in the static
    * initializer and handed out by getSingleThreadExecutor.
    */
   private static ExecutorService singleExecutor;
   /**
    * Fixed pool of three worker threads shared by every caller of getThreadPool.
    */
   private static ExecutorService threadPool;
   /**
    * Three-character prefixes checked by hasListedSimOperator with Arrays.binarySearch, which only
    * gives correct answers while this array stays in ascending order.
    */
   private static final String[] operatorPrefixes;
   /**
    * Cache for getUserAgent; it starts empty, so the first call queries WebSettings, and it stays
    * empty if that query throws, so a later call retries.
    */
   private static String userAgent;
   /**
    * Builds the main-looper Handler on first use through MainHandlerFactory, so no Handler exists
    * until runOnMainThread needs to post.
    */
   private static final Lazy mainHandlerLazy;
   /**
    * Cached result of the process lookup; null means either not looked up yet or the lookup itself
    * returned null, and isMainProcess repeats the lookup in both cases.
    */
   private static String processName;
   /**
    * Tri-state cache: null until hasListedSimOperator first runs, then false or the binary-search
    * outcome for the rest of the process.
    */
   private static Boolean cachedSimCheck;

   private DeviceInfo() {
   }

   /**
    * Returns true only when the active network reports type 1, ConnectivityManager.TYPE_WIFI; a
    * missing service, no active network or any exception gives false.
    */
   public static final boolean isWifiConnected(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      boolean connected = false;
      ConnectivityManager manager;
      try {
         Object service = context.getSystemService(StringDecryptor.decrypt(""));
         if (service == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
         }

         manager = (ConnectivityManager) service;
      } catch (Exception e) {
         return false;
      }

      NetworkInfo activeNetworkInfo;
      try {
         activeNetworkInfo = manager.getActiveNetworkInfo();
      } catch (Exception e) {
         return connected;
      }

      if (activeNetworkInfo != null && activeNetworkInfo.getType() == 1) {
         connected = true;
      }

      return connected;
   }

   /**
    * A null context, a missing service or no active network gives false; Wi-Fi gives true, and any
    * other active network counts as long as getNetworkGeneration does not place the telephony type
    * in generation 1.
    */
   public static final boolean isWifiOrNotMobile(Context context) {
      if (context == null) {
         return false;
      }

      ConnectivityManager manager;
      try {
         Object service = context.getSystemService(StringDecryptor.decrypt(""));
         if (service == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
         }

         manager = (ConnectivityManager) service;
      } catch (Exception e) {
         return false;
      }

      NetworkInfo activeNetworkInfo;
      try {
         activeNetworkInfo = manager.getActiveNetworkInfo();
         if (activeNetworkInfo == null) {
            return false;
         }
      } catch (Exception e) {
         return false;
      }

      if (activeNetworkInfo.getType() == 1) {
         return true;
      }

      // Example: a non-Wi-Fi connection while the telephony type maps to generation 3 returns
      // true, whereas a telephony type in generation 1 returns false.
      return !instance.isMobileNetwork(context);
   }

   /**
    * The first call creates the Handler through mainHandlerLazy; later calls reuse the same one.
    */
   private final Handler getMainHandler() {
      return (Handler) mainHandlerLazy.getValue();
   }

   /**
    * Reads the cache first, so the SIM is examined at most once per process. Otherwise the first
    * three characters of the MCC+MNC operator code, the mobile country code, are looked up in
    * operatorPrefixes. Example: operator code 31026 yields prefix 310, which counts as listed only
    * if 310 appears in operatorPrefixes.
    */
   public static final boolean hasListedSimOperator(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      Boolean cached = cachedSimCheck;
      boolean result = false;
      if (cached != null) {
         return cached != null ? cached : result;
      }

      // Written before the lookup so that an empty or too short operator code leaves false cached
      // for every later call.
      cachedSimCheck = false;
      String simOperator = instance.getRawSimOperator(context);
      // Needs at least five characters, the shortest MCC+MNC form, before the three-digit prefix
      // is taken.
      if (!TextUtils.isEmpty(simOperator) && simOperator.length() >= 5) {
         if (simOperator == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
         }

         String prefix = simOperator.substring(0, 3);
         Intrinsics.checkNotNullExpressionValue(prefix, StringDecryptor.decrypt(""));
         // binarySearch returns a non-negative index only on an exact match, and its answer
         // depends on the array being sorted.
         Boolean listed = Arrays.binarySearch(operatorPrefixes, prefix) >= 0;
         cachedSimCheck = listed;
         return listed != null ? listed : result;
      }

      Boolean current = cachedSimCheck;
      return current != null ? current : result;
   }

   /**
    * Returns the SIM slot count on API 23 and up, or -1 on older releases or when the call throws;
    * a null telephony service throws NullPointerException instead of falling back.
    */
   public final int getPhoneCount(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      Object service = context.getSystemService(StringDecryptor.decrypt(""));
      if (service == null) {
         throw new NullPointerException(StringDecryptor.decrypt(""));
      } else {
         TelephonyManager manager = (TelephonyManager) service;
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
               return manager.getPhoneCount();
            } catch (Exception e) {
               return -1;
            }
         } else {
            return -1;
         }
      }
   }

   /**
    * Returns the SIM's MCC+MNC code when the SIM state is 5 (SIM_STATE_READY) and the code is
    * non-empty; otherwise it formats the numeric SIM state into a string so callers still see why
    * no code exists, and any exception yields a fixed fallback string.
    */
   public final String getSimOperatorCode(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      Object service = context.getSystemService(StringDecryptor.decrypt(""));
      if (service == null) {
         throw new NullPointerException(StringDecryptor.decrypt(""));
      } else {
         TelephonyManager manager = (TelephonyManager) service;

         try {
            int simState = manager.getSimState();
            String simOperator;
            if (simState == 5) {
               simOperator = manager.getSimOperator();
               Intrinsics.checkNotNullExpressionValue(simOperator, StringDecryptor.decrypt(""));
            } else {
               simOperator = "";
            }

            if (!TextUtils.isEmpty(simOperator)) {
               return simOperator;
            }

            // no operator available: report the SIM state instead
            String format = StringDecryptor.decrypt("");
            // The one-element array carries the state as the single varargs value; Locale.US keeps
            // the digits ASCII whatever the device locale is.
            simOperator = String.format(Locale.US, format, Arrays.copyOf(new Object[]{simState}, 1));
            Intrinsics.checkNotNullExpressionValue(simOperator, StringDecryptor.decrypt(""));
            return simOperator;
         } catch (Exception e) {
            return StringDecryptor.decrypt("");
         }
      }
   }

   /**
    * Returns the display height in pixels from the context's resources, or 0 when the context or
    * its resources are null.
    */
   public final int getScreenHeight(Context context) {
      Resources resources;
      DisplayMetrics displayMetrics;
      if (context != null && (resources = context.getResources()) != null) {
         displayMetrics = resources.getDisplayMetrics();
      } else {
         displayMetrics = null;
      }

      return displayMetrics != null ? displayMetrics.heightPixels : 0;
   }

   /**
    * Width counterpart of getScreenHeight, with the same 0 fallback for a null context or
    * resources.
    */
   public final int getScreenWidth(Context context) {
      Resources resources;
      DisplayMetrics displayMetrics;
      if (context != null && (resources = context.getResources()) != null) {
         displayMetrics = resources.getDisplayMetrics();
      } else {
         displayMetrics = null;
      }

      return displayMetrics != null ? displayMetrics.widthPixels : 0;
   }

   /**
    * Returns the same pool instance to every caller, so shutting it down affects all users.
    */
   public final ExecutorService getThreadPool() {
      return threadPool;
   }

   /**
    * Returns the same single-thread executor to every caller; tasks from different callers queue
    * behind each other.
    */
   public final ExecutorService getSingleThreadExecutor() {
      return singleExecutor;
   }

   /**
    * Looks up this process's name once and caches it in processName. Returns true when the name is
    * empty or unknown, or when it lacks the fixed marker substring, so only a process whose name
    * contains that marker counts as not main.
    */
   public final boolean isMainProcess(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      int pid = android.os.Process.myPid();
      String name = processName;
      if (name == null) {
         name = this.getProcessName(context, pid);
         processName = name;
      }

      // A null name from getProcessName is stored but reads as unset, so the lookup repeats on the
      // next call; the substring test is case-sensitive.
      return TextUtils.isEmpty(name) || !StringsKt.contains(name, (CharSequence) StringDecryptor.decrypt(""), false);
   }

   /**
    * Reads an integer setting from Settings.Global on API 17 and up and from Settings.Secure
    * before that; 2 comes back when the setting is absent.
    */
   public final int getGlobalFlag(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      int flag;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
         flag = Settings.Global.getInt(context.getContentResolver(), StringDecryptor.decrypt(""), 2);
      } else {
         flag = Settings.Secure.getInt(context.getContentResolver(), StringDecryptor.decrypt(""), 2);
      }

      return flag;
   }

   /**
    * Returns 1 or 0 for whether network type 17 (TYPE_VPN) is connected or connecting on API 21
    * and up; older releases, a missing service or a null NetworkInfo, whose NullPointerException
    * is caught, all give 2.
    */
   public final int getNetworkState(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));

      try {
         Object service = context.getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
         if (service == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
         }

         ConnectivityManager manager = (ConnectivityManager) service;
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return manager.getNetworkInfo(17).isConnectedOrConnecting() ? 1 : 0;
         }
      } catch (Exception e) {
      }

      return 2;
   }

   /**
    * Returns 1 when the package manager knows a fixed package name and 0 otherwise;
    * NameNotFoundException and any other exception are swallowed into 0.
    */
   public final int isPackageInstalled(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      int installed = 0;

      try {
         if (context.getApplicationContext().getPackageManager().getApplicationInfo(StringDecryptor.decrypt(""), 0) != null) {
            installed = 1;
         }
      } catch (Exception e) {
      }

      return installed;
   }

   /**
    * Starts from a fixed default and replaces it with the connected SSID only while network type 1
    * (Wi-Fi) is connected or connecting. getSSID returns the name inside double quotes when it
    * decodes as UTF-8, and that form is returned unchanged.
    */
   public final String getWifiSsid(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      String ssid = StringDecryptor.decrypt("");

      try {
         Object connectivityService = context.getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
         if (connectivityService == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
         }

         if (((ConnectivityManager) connectivityService).getNetworkInfo(1).isConnectedOrConnecting()) {
            Object wifiService = context.getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
            if (wifiService == null) {
               throw new NullPointerException(StringDecryptor.decrypt(""));
            }

            String connectedSsid = ((WifiManager) wifiService).getConnectionInfo().getSSID();
            Intrinsics.checkNotNullExpressionValue(connectedSsid, StringDecryptor.decrypt(""));
            ssid = connectedSsid;
         }
      } catch (Exception e) {
      }

      return ssid;
   }

   /**
    * True only for generation 1 from getNetworkGeneration, the 2G group; 3G, 4G, 5G and unknown
    * all give false.
    */
   public final boolean isMobileNetwork(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      return this.getNetworkGeneration(context) == 1;
   }

   /**
    * Returns 1 as soon as any fixed fingerprint, model, manufacturer or product test matches, and
    * 0 only when every test fails. Each test is a case-sensitive prefix or substring check on a
    * Build field.
    */
   public final int isEmulator() {
      String fingerprint = Build.FINGERPRINT;
      Intrinsics.checkNotNullExpressionValue(fingerprint, StringDecryptor.decrypt(""));
      String prefix = StringDecryptor.decrypt("");
      if (!StringsKt.startsWith(fingerprint, prefix, false)) {
         fingerprint = Build.FINGERPRINT;
         Intrinsics.checkNotNullExpressionValue(fingerprint, StringDecryptor.decrypt(""));
         if (!StringsKt.startsWith(fingerprint, StringDecryptor.decrypt(""), false)) {
            String model = Build.MODEL;
            Intrinsics.checkNotNullExpressionValue(model, StringDecryptor.decrypt(""));
            if (!StringsKt.contains(model, (CharSequence) StringDecryptor.decrypt(""), false)) {
               model = Build.MODEL;
               Intrinsics.checkNotNullExpressionValue(model, StringDecryptor.decrypt(""));
               if (!StringsKt.contains(model, (CharSequence) StringDecryptor.decrypt(""), false)) {
                  model = Build.MODEL;
                  Intrinsics.checkNotNullExpressionValue(model, StringDecryptor.decrypt(""));
                  if (!StringsKt.contains(model, (CharSequence) StringDecryptor.decrypt(""), false)) {
                     String manufacturer = Build.MANUFACTURER;
                     Intrinsics.checkNotNullExpressionValue(manufacturer, StringDecryptor.decrypt(""));
                     if (!StringsKt.contains(manufacturer, (CharSequence) StringDecryptor.decrypt(""), false)) {
                        String brand = Build.BRAND;
                        Intrinsics.checkNotNullExpressionValue(brand, StringDecryptor.decrypt(""));
                        // Brand and device must both start with their prefixes to return 1; if
                        // either fails, the product comparison decides.
                        if (StringsKt.startsWith(brand, StringDecryptor.decrypt(""), false)) {
                           String device = Build.DEVICE;
                           Intrinsics.checkNotNullExpressionValue(device, StringDecryptor.decrypt(""));
                           if (StringsKt.startsWith(device, StringDecryptor.decrypt(""), false)) {
                              return 1;
                           }
                        }

                        String product = Build.PRODUCT;
                        // Exact, case-sensitive equality with the product name; a mismatch here is
                        // the only path that returns 0.
                        if (!Intrinsics.areEqual(StringDecryptor.decrypt(""), product)) {
                           return 0;
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached whenever an earlier test matched, because each nested if only descends on a miss.
      return 1;
   }

   /**
    * Returns a fixed Wi-Fi label when isWifiConnected holds, otherwise a label chosen by
    * getNetworkGeneration; generation 0 returns the default label built before the switch.
    */
   public final String getNetworkTypeName(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      if (isWifiConnected(context)) {
         return StringDecryptor.decrypt("");
      } else {
         String typeName = StringDecryptor.decrypt("");
         String encoded;
         switch (this.getNetworkGeneration(context)) {
            case 1:
               encoded = "";
               break;
            case 2:
               encoded = "";
               break;
            case 3:
               encoded = "";
               break;
            case 4:
               encoded = "";
               break;
            default:
               return typeName;
         }

         // Only generations 1 to 4 reach here, each case supplying its own argument for
         // StringDecryptor.decrypt.
         typeName = StringDecryptor.decrypt(encoded);
         return typeName;
      }
   }

   /**
    * Returns an empty string for a null context, a fixed value while AppState.simDisabled is set,
    * and otherwise the operator code only when the SIM state is 5 (SIM_STATE_READY); exceptions
    * leave the empty string. Unlike getSimOperatorCode it never reports the SIM state.
    */
   public final String getRawSimOperator(Context context) {
      String simOperator = "";
      if (context == null) {
         return "";
      } else if (AppState.simDisabled) {
         return StringDecryptor.decrypt("");
      } else {
         // A null service throws rather than falling back, even though the other failure paths
         // here return strings.
         Object service = context.getSystemService(StringDecryptor.decrypt(""));
         if (service == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
         } else {
            TelephonyManager manager = (TelephonyManager) service;

            try {
               if (manager.getSimState() == 5) {
                  String operator = manager.getSimOperator();
                  Intrinsics.checkNotNullExpressionValue(operator, StringDecryptor.decrypt(""));
                  simOperator = operator;
               }
            } catch (Exception e) {
            }

            return simOperator;
         }
      }
   }

   /**
    * Maps the telephony network type to a generation: 1 = 2G, 2 = 3G, 3 = 4G, 4 = 5G, 0 = unknown.
    */
   public final int getNetworkGeneration(Context context) {
      // Any service that is not a TelephonyManager, including null, counts as network type 0, and
      // an exception from getNetworkType returns 0 directly.
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      Object service = context.getSystemService(StringDecryptor.decrypt(""));
      TelephonyManager manager;
      if (service instanceof TelephonyManager) {
         manager = (TelephonyManager) service;
      } else {
         manager = null;
      }

      int generation = 0;
      int networkType;
      if (manager == null) {
         networkType = 0;
      } else {
         try {
            networkType = manager.getNetworkType();
         } catch (Exception e) {
            return generation;
         }
      }

      // Example: type 13 (NETWORK_TYPE_LTE) maps to 3 and type 20 (NETWORK_TYPE_NR) maps to 4;
      // codes not listed, such as 0, keep the initial 0.
      switch (networkType) {
         case 1:
         case 2:
         case 4:
         case 7:
         case 11:
         case 16:
            generation = 1;
            break;
         case 3:
         case 5:
         case 6:
         case 8:
         case 9:
         case 10:
         case 12:
         case 14:
         case 15:
         case 17:
            generation = 2;
            break;
         case 13:
         case 18:
            generation = 3;
            break;
         case 20:
            generation = 4;
            break;
         default:
            break;
      }

      return generation;
   }

   /**
    * Lower-cases the configuration locale's language with Locale.US so locale-specific case rules
    * cannot change the letters; a null context or resources gives an empty string.
    */
   public final String getLanguageCode(Context context) {
      if (context == null) {
         return "";
      }

      Resources resources = context.getResources();
      if (resources == null) {
         return "";
      } else {
         String language = resources.getConfiguration().locale.getLanguage();
         Intrinsics.checkNotNullExpressionValue(language, StringDecryptor.decrypt(""));
         Locale locale = Locale.US;
         Intrinsics.checkNotNullExpressionValue(locale, StringDecryptor.decrypt(""));
         String lowerCase = language.toLowerCase(locale);
         Intrinsics.checkNotNullExpressionValue(lowerCase, StringDecryptor.decrypt(""));
         return lowerCase;
      }
   }

   /**
    * Returns the configuration locale's country code without any case change, or an empty string
    * for a null context or resources.
    */
   public final String getCountryCode(Context context) {
      if (context == null) {
         return "";
      }

      Resources resources = context.getResources();
      if (resources == null) {
         return "";
      } else {
         String country = resources.getConfiguration().locale.getCountry();
         Intrinsics.checkNotNullExpressionValue(country, StringDecryptor.decrypt(""));
         return country;
      }
   }

   /**
    * A null context returns an empty string without touching the cache. Otherwise the default
    * WebView user agent is fetched once and cached: API 17 and up use the static WebSettings call,
    * older releases construct a WebView. Any Throwable leaves the cache empty, so the next call
    * tries again.
    */
   public final String getUserAgent(Context context) {
      if (context == null) {
         return "";
      } else {
         if (TextUtils.isEmpty(userAgent)) {
            try {
               String defaultUserAgent;
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                  defaultUserAgent = WebSettings.getDefaultUserAgent(context);
                  Intrinsics.checkNotNullExpressionValue(defaultUserAgent, StringDecryptor.decrypt(""));
               } else {
                  defaultUserAgent = (new WebView(context)).getSettings().getUserAgentString();
                  Intrinsics.checkNotNullExpressionValue(defaultUserAgent, StringDecryptor.decrypt(""));
               }

               userAgent = defaultUserAgent;
            } catch (Throwable e) {
            }
         }

         return userAgent;
      }
   }

   /**
    * Registering a null receiver returns the current sticky Intent for the fixed action without
    * subscribing. Returns 1 when both fixed boolean extras are true, 0 when either is false or no
    * Intent exists, and 2 when the call throws.
    */
   public final int getChargeStatus(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      int status = 0;

      try {
         Intent intent = context.registerReceiver(null, new IntentFilter(StringDecryptor.decrypt("")));
         if (intent != null && intent.getBooleanExtra(StringDecryptor.decrypt(""), false)
               && intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
            status = 1;
         }
      } catch (Exception e) {
         status = 2;
      }

      return status;
   }

   /**
    * Returns the network operator code straight from TelephonyManager, with no SIM-state check and
    * no catch; a null service throws.
    */
   public final String getNetworkOperator2(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      Object service = context.getSystemService(StringDecryptor.decrypt(""));
      if (service == null) {
         throw new NullPointerException(StringDecryptor.decrypt(""));
      } else {
         String networkOperator = ((TelephonyManager) service).getNetworkOperator();
         Intrinsics.checkNotNullExpressionValue(networkOperator, StringDecryptor.decrypt(""));
         return networkOperator;
      }
   }

   /**
    * Static trampoline used by the posted lambda; it checks the action for null again before
    * invoking it.
    */
   private static final void invokeAction(Function0 action) {
      Intrinsics.checkNotNullParameter(action, StringDecryptor.decrypt(""));
      action.invoke();
   }

   /**
    * Runs the action synchronously when already on the main looper, otherwise posts it to the
    * shared main Handler, so it runs later, after this method has returned.
    */
   public final void runOnMainThread(Function0<Unit> action) {
      Intrinsics.checkNotNullParameter(action, StringDecryptor.decrypt(""));
      if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
         action.invoke();
      } else {
         this.getMainHandler().post(() -> invokeAction(action));
      }
   }

   /**
    * Reads a setting from Settings.Global on API 17 and up and from Settings.System before that,
    * with 2 when the setting is absent.
    */
   public final int getGlobalOrSystemFlag(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      int flag;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
         flag = Settings.Global.getInt(context.getContentResolver(), StringDecryptor.decrypt(""), 2);
      } else {
         flag = Settings.System.getInt(context.getContentResolver(), StringDecryptor.decrypt(""), 2);
      }

      return flag;
   }

   /**
    * Joins a random double, the current time, the AB id (the text null when AppState.abConfig is
    * absent) and the caller's id with underscores, then hashes the UTF-8 bytes through toHashHex.
    * Example seed: 0.42_123456_null_7. The random part makes repeated calls with one id differ.
    */
   public final String generateRequestId(int id) {
      long time = TimeProvider.getTimeMillis();
      StringBuilder builder = new StringBuilder().append(Math.random()).append('_').append(time).append('_');
      SdkConfig config = AppState.abConfig;
      String seed = builder.append(config == null ? (Object) null : (Object) config.getAbId()).append('_').append(id).toString();
      Charset charset = Charsets.UTF_8;
      if (seed == null) {
         throw new NullPointerException(StringDecryptor.decrypt(""));
      } else {
         byte[] bytes = seed.getBytes(charset);
         Intrinsics.checkNotNullExpressionValue(bytes, StringDecryptor.decrypt(""));
         return this.toHashHex(bytes);
      }
   }

   /**
    * Reads a fixed key of the outer JSON as a string that itself holds JSON, then returns a fixed
    * int field of that inner object. Missing keys give 0, and malformed JSON at either level is
    * logged and gives 0.
    */
   public final int readNestedInt(String json) {
      Intrinsics.checkNotNullParameter(json, StringDecryptor.decrypt(""));
      int value = 0;

      try {
         String inner = new JSONObject(json).optString(StringDecryptor.decrypt(""));
         if (!TextUtils.isEmpty(inner)) {
            value = new JSONObject(inner).optInt(StringDecryptor.decrypt(""), 0);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return value;
   }

   /**
    * Hashes the first signing certificate, fetched with flag 64 (GET_SIGNATURES), through
    * toHashHex; a missing package, an empty or null signature array or any other Throwable gives
    * an empty string.
    */
   public final String getAppSignatureHash(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));

      try {
         try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
            if (packageInfo != null) {
               Signature[] signatures = packageInfo.signatures;
               if (signatures.length > 0) {
                  byte[] signatureBytes = signatures[0].toByteArray();
                  Intrinsics.checkNotNullExpressionValue(signatureBytes, StringDecryptor.decrypt(""));
                  return this.toHashHex(signatureBytes);
               }
            }
         } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
         }
      } catch (Throwable e) {
      }

      return "";
   }

   /**
    * Joins the two strings with an underscore and hashes the UTF-8 bytes; a null argument becomes
    * the text null in the join instead of failing.
    */
   public final String hashPair(String first, String second) {
      String joined = first + "_" + second;
      Charset charset = Charsets.UTF_8;
      if (joined == null) {
         throw new NullPointerException(StringDecryptor.decrypt(""));
      } else {
         byte[] bytes = joined.getBytes(charset);
         Intrinsics.checkNotNullExpressionValue(bytes, StringDecryptor.decrypt(""));
         return this.toHashHex(bytes);
      }
   }

   /**
    * Hashes the bytes and returns the digest as upper-case hex.
    */
   public final String toHashHex(byte[] bytes) {
      // The MessageDigest is looked up by a fixed algorithm name; if that algorithm is unavailable
      // the exception is logged and an empty string is returned.
      Intrinsics.checkNotNullParameter(bytes, StringDecryptor.decrypt(""));
      char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

      String result;
      try {
         MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decrypt(""));
         digest.update(bytes);
         byte[] hash = digest.digest();
         int length = hash.length;
         // Two hex characters per digest byte, so a 16-byte digest yields 32 characters.
         char[] hexChars = new char[length * 2];
         if (length > 0) {
            int index = 0;
            int position = 0;

            while (true) {
               int next = index + 1;
               // Masking with 0xff turns a signed byte into 0 to 255 before it is split into high
               // and low nibbles; example: byte -1 becomes 255, giving F and F.
               int value = hash[index] & 0xff;
               hexChars[position++] = hexDigits[value >>> 4 & 0xf];
               hexChars[position++] = hexDigits[value & 0xf];
               if (next >= length) {
                  break;
               }

               index = next;
            }
         }

         result = new String(hexChars);
      } catch (Exception e) {
         e.printStackTrace();
         result = "";
      }

      return result;
   }

   /**
    * Returns the views drawn after the given view, gathered by collectVisibleViews, whose
    * rectangles overlap the target's by more than one pixel in both width and height.
    */
   public final ArrayList<ViewInfo> getOverlappingViews(View view) {
      Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
      ArrayList<ViewInfo> candidates = this.collectVisibleViews(view);
      ViewInfo target = ViewInfo.BUILDER.fromView(view);
      ArrayList<ViewInfo> overlapping = new ArrayList<>();

      for (ViewInfo info : candidates) {
         Rect rect = new Rect(info.getX(), info.getY(), info.getX() + info.getWidth(), info.getY() + info.getHeight());
         Rect targetRect = new Rect(target.getX(), target.getY(), target.getX() + target.getWidth(), target.getY() + target.getHeight());
         // Rect.intersect shrinks rect to the shared area, which is why height and width are read
         // afterwards. Example: a candidate sharing only a strip 1 pixel wide fails the width test
         // and is dropped.
         if (rect.intersect(targetRect) && rect.height() > 1 && rect.width() > 1) {
            overlapping.add(info);
         }
      }

      return overlapping;
   }

   /**
    * Reads Settings.Global on API 17 and up and Settings.Secure on API 16; below API 16 it returns
    * 2 without reading any setting.
    */
   public final int getSecureFlag(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      int sdkInt = Build.VERSION.SDK_INT;
      int flag = 2;
      if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
         flag = Settings.Global.getInt(context.getContentResolver(), StringDecryptor.decrypt(""), 2);
      } else if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
         flag = Settings.Secure.getInt(context.getContentResolver(), StringDecryptor.decrypt(""), 2);
      }

      return flag;
   }

   /**
    * Starts the sibling walk only when the view has a ViewGroup parent; a detached or root view
    * yields an empty list.
    */
   private final ArrayList<ViewInfo> collectVisibleViews(View view) {
      ArrayList<ViewInfo> list = new ArrayList<>();
      ViewParent parent = view.getParent();
      if (parent != null && parent instanceof ViewGroup) {
         this.collectSiblings(view, (ViewGroup) parent, list);
      }

      return list;
   }

   /**
    * Returns null when the running-process list is unavailable or the query throws, and an empty
    * string when no entry has this pid; a null ActivityManager service throws.
    */
   private final String getProcessName(Context context, int pid) {
      Object service = context.getSystemService(StringDecryptor.decrypt(""));
      if (service == null) {
         throw new NullPointerException(StringDecryptor.decrypt(""));
      } else {
         ActivityManager manager = (ActivityManager) service;

         List<ActivityManager.RunningAppProcessInfo> processes = null;
         try {
            processes = manager.getRunningAppProcesses();
         } catch (Exception e) {
         }

         if (processes == null) {
            return null;
         } else {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
               if (info.pid == pid) {
                  return info.processName;
               }
            }

            return "";
         }
      }
   }

   /**
    * Does nothing unless both arguments are non-null. Puts the current time under a fixed key,
    * adds a count from CountReader only when both the preference store and the AB config exist,
    * then copies every DeviceField value that is non-null, so null fields are left out of the map
    * rather than stored.
    */
   public final void fillDeviceInfo(Context context, Map<String, Object> map) {
      if (context != null && map != null) {
         Long now = System.currentTimeMillis();
         map.put(StringDecryptor.decrypt(""), now);
         if (AppState.preferenceStore != null && AppState.abConfig != null) {
            Integer count = new CountReader().readCount();
            map.put(StringDecryptor.decrypt(""), count);
         }

         for (DeviceField field : DeviceField.values()) {
            Object value = field.value(context);
            if (value != null) {
               map.put(field.key(), value);
            }
         }
      }
   }

   /**
    * Same version split as getGlobalOrSystemFlag, reading a different fixed key, with 2 when
    * absent.
    */
   public final int getSystemFlag(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      int flag;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
         flag = Settings.Global.getInt(context.getContentResolver(), StringDecryptor.decrypt(""), 2);
      } else {
         flag = Settings.System.getInt(context.getContentResolver(), StringDecryptor.decrypt(""), 2);
      }

      return flag;
   }

   /**
    * Collects visible views drawn after the given view, walking up through every ancestor group.
    */
   private final void collectSiblings(View view, ViewGroup group, ArrayList<ViewInfo> list) {
      // Only children after the view's own index are examined, since in default drawing order
      // later children draw over earlier ones; a view that is last or not found adds nothing at
      // this level, but the walk still moves up.
      int index = group.indexOfChild(view);
      if (index >= 0 && index < group.getChildCount() - 1) {
         int childIndex = index + 1;
         int childCount = group.getChildCount();
         if (childIndex < childCount) {
            do {
               int next = childIndex + 1;
               View child = group.getChildAt(childIndex);
               Intrinsics.checkNotNullExpressionValue(child, StringDecryptor.decrypt(""));
               if (this.isViewVisible(child)) {
                  list.add(ViewInfo.BUILDER.fromView(child));
               }

               childIndex = next;
            } while (childIndex < childCount);
         }
      }

      // Recurses with the group as the view, so each ancestor level adds the siblings that follow
      // the branch containing the original view, stopping at the first parent that is not a
      // ViewGroup.
      ViewParent parent = group.getParent();
      if (parent != null && parent instanceof ViewGroup) {
         this.collectSiblings(group, (ViewGroup) parent, list);
      }
   }

   /**
    * Maps RootDetector's result to 1 or 0 so it sits alongside the other integer flags.
    */
   public final int checkRootAccess(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      return RootDetector.INSTANCE.isRooted(context) ? 1 : 0;
   }

   /**
    * Same check as isPackageInstalled, against its own fixed package name.
    */
   public final int hasAppPackage(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      int installed = 0;

      try {
         if (context.getApplicationContext().getPackageManager().getApplicationInfo(StringDecryptor.decrypt(""), 0) != null) {
            installed = 1;
         }
      } catch (Exception e) {
      }

      return installed;
   }

   /**
    * Returns PowerManager.isScreenOn directly; a null service throws.
    */
   public final boolean isScreenOn2(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      Object service = context.getSystemService(StringDecryptor.decrypt(""));
      if (service == null) {
         throw new NullPointerException(StringDecryptor.decrypt(""));
      } else {
         return ((PowerManager) service).isScreenOn();
      }
   }

   /**
    * Reports whether the keyguard currently restricts input, using inKeyguardRestrictedInputMode
    * on every release.
    */
   public final boolean isKeyguardLocked(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      Object service = context.getSystemService(StringDecryptor.decrypt(""));
      if (service == null) {
         throw new NullPointerException(StringDecryptor.decrypt(""));
      } else {
         return ((KeyguardManager) service).inKeyguardRestrictedInputMode();
      }
   }

   /**
    * Returns false below API 16, where isKeyguardSecure is unavailable, and otherwise whether a
    * secure lock is set.
    */
   public final boolean isKeyguardSecure(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      Object service = context.getSystemService(StringDecryptor.decrypt(""));
      if (service == null) {
         throw new NullPointerException(StringDecryptor.decrypt(""));
      } else {
         KeyguardManager manager = (KeyguardManager) service;
         return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? manager.isKeyguardSecure() : false;
      }
   }

   /** The operating system's name, as the stats events report it. */
   public final String getOsName() {
      return "Android";
   }

   /** The operating system's release, as the stats events report it. */
   public final String getOsVersion() {
      return Build.VERSION.RELEASE;
   }

   /**
    * Joins language and country with a hyphen and lower-cases the result with Locale.US; example:
    * en and US give en-us, and a locale without a country gives en-. A null context or resources
    * gives an empty string.
    */
   public final String getLocaleTag(Context context) {
      if (context == null) {
         return "";
      } else {
         Resources resources = context.getResources();
         if (resources == null) {
            return "";
         } else {
            Locale locale = resources.getConfiguration().locale;
            String tag = locale.getLanguage() + "-" + locale.getCountry();
            Locale usLocale = Locale.US;
            Intrinsics.checkNotNullExpressionValue(usLocale, StringDecryptor.decrypt(""));
            if (tag == null) {
               throw new NullPointerException(StringDecryptor.decrypt(""));
            } else {
               String lowerCase = tag.toLowerCase(usLocale);
               Intrinsics.checkNotNullExpressionValue(lowerCase, StringDecryptor.decrypt(""));
               return lowerCase;
            }
         }
      }
   }

   /**
    * A view counts as visible when it is attached to a window (checked from API 19), isShown
    * confirms it and all its ancestors are visible, and its alpha is not exactly 0; an alpha such
    * as 0.01 still counts.
    */
   public final boolean isViewVisible(View view) {
      Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !view.isAttachedToWindow()) {
         return false;
      } else if (!view.isShown()) {
         return false;
      } else {
         boolean transparent;
         if (view.getAlpha() == 0.0F) {
            transparent = true;
         } else {
            transparent = false;
         }

         return !transparent;
      }
   }

   /**
    * Stores the event time under the key, keeping timestamps from the last 30 minutes.
    * Returns whether at least 25 recent events exist and whether the previous one was under 15 seconds ago.
    */
   public final Pair<Boolean, Boolean> recordEventTimes(String key) {
      // Without a preference store the history starts empty and nothing is saved, yet flags are
      // still returned for that empty history.
      Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
      long now = System.currentTimeMillis();
      AdPreferenceStore store = AppState.preferenceStore;
      String stored;
      if (store == null) {
         stored = null;
      } else {
         stored = store.getString(key);
      }

      ArrayList<Long> times = new ArrayList<>();
      if (stored != null) {
         try {
            JSONArray storedArray = new JSONArray(stored);
            // The cutoff lies 30 minutes (1,800,000 ms) before now, and older entries are dropped;
            // a parse error keeps whatever was collected before it.
            long cutoff = now - 1800000L;
            int length = storedArray.length();
            if (length > 0) {
               int index = 0;

               while (true) {
                  int next = index + 1;
                  long time = storedArray.getLong(index);
                  if (time >= cutoff) {
                     times.add(time);
                  }

                  if (next >= length) {
                     break;
                  }

                  index = next;
               }
            }

            if (!times.isEmpty()) {
               // Sorting makes the last element the newest, which the sinceLast calculation
               // depends on.
               CollectionsKt.sort(times);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      int size = times.size();
      long sinceLast;
      if (size > 0) {
         Long last = times.get(size - 1);
         Intrinsics.checkNotNullExpressionValue(last, StringDecryptor.decrypt(""));
         sinceLast = now - last;
      } else {
         sinceLast = -1L;
      }

      JSONArray updated = new JSONArray();
      // Keeps at most the 25 newest kept entries before adding now, so the stored array never
      // exceeds 26 items.
      if (size > 25) {
         for (Long time : times.subList(size - 25, size)) {
            Intrinsics.checkNotNullExpressionValue(time, StringDecryptor.decrypt(""));
            updated.put(time.longValue());
         }
      } else {
         for (Long time : times) {
            Intrinsics.checkNotNullExpressionValue(time, StringDecryptor.decrypt(""));
            updated.put(time.longValue());
         }
      }

      updated.put(now);
      store = AppState.preferenceStore;
      if (store != null) {
         String json = updated.toString();
         Intrinsics.checkNotNullExpressionValue(json, StringDecryptor.decrypt(""));
         store.putString(key, json);
      }

      // Example: 25 stored times within the window, the newest 10 s old, give (true, true); an
      // entry stamped in the future sorts last, makes sinceLast negative and the second flag
      // false.
      return new Pair<>(size >= 25, sinceLast > 0L && sinceLast < 15000L);
   }

   static {
      operatorPrefixes = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
      userAgent = "";
      // LazyKt.lazy without a mode is synchronized, so concurrent first calls still build only one
      // Handler, whereas both executors are created eagerly at class load.
      mainHandlerLazy = LazyKt.lazy(MainHandlerFactory.instance);
      singleExecutor = Executors.newSingleThreadExecutor();
      threadPool = Executors.newFixedThreadPool(3);
   }
}
