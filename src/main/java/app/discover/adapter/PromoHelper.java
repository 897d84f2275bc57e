/*
 * Helpers for the task center. They open the system notification settings, keep check-in and
 * task-done flags in the TASK_CENTER_KV_NAME key-value store, and open another app or its Play
 * Store page. When the target app has no launch intent, openAppPage reports a third-party click
 * before opening the store. The report URL is built from account, device and screen values and
 * sent through BookApiRepository. Every activity launch in this class goes through
 * startActivityTracked. The static disposable holds the latest report subscription and is disposed
 * when that report succeeds or fails.
 */
package app.discover.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import io.reactivex.disposables.Disposable;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class PromoHelper {

    /**
     * Shared singleton. Instance methods are reached through it, and markStartBookTaskIfDone and
     * buildTrackingUrl call through instance rather than this.
     */
    public static final PromoHelper instance = new PromoHelper();

    /**
     * Latest report subscription. A new report overwrites it, and each callback disposes whichever
     * subscription is stored at that moment.
     */
    private static Disposable disposable;

    private PromoHelper() {
    }

    /**
     * Returns without opening anything when the context is null or has no application info. Any
     * exception while building or launching the intent falls back to the general settings screen.
     */
    public static final void openNotificationSettings(@Nullable Context context) {
        if (context == null) {
            return;
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo == null) {
            return;
        }
        String packageName = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        try {
            // Covers Lollipop and later. The notification-settings action and the standard package
            // and channel extras are set only on O and later. The app_package and app_uid extras
            // are added for every version in this branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", packageName);
                    intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
                }
                intent.putExtra("app_package", packageName);
                intent.putExtra("app_uid", uid);
                startActivityTracked(context, intent);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + AppContextHolder.instance.getContext().getPackageName()));
                startActivityTracked(context, intent);
            } else {
                // Any older version opens the general settings screen.
                startActivityTracked(context, new Intent("android.settings.SETTINGS"));
            }
        } catch (Exception e) {
            // Fall back to the general settings screen
            startActivityTracked(context, new Intent("android.settings.SETTINGS"));
        }
    }

    /**
     * Reads an int from the task center store; the result is 0 when nothing has been stored.
     */
    public static final int getFreeAdStartTime() {
        final int freeAdStartTime = KeyValueStore.Companion
                .get("TASK_CENTER_KV_NAME")
                .getInt("AD_READER_FREE_AD_START_TIME", 0);
        return freeAdStartTime;
    }

    /**
     * markCheckedInToday stores today's compact date string. This returns true only when the
     * stored value is non-empty and equals today's value, so it turns false once the date changes.
     */
    public final boolean isCheckedInToday() {
        String today = DateUtils2.getTodayCompact();
        String cached = KeyValueStore.Companion.get("TASK_CENTER_KV_NAME").getString("KEY_CHECK_IN_TODAY", "");

        if (TextUtils.isEmpty(cached)) return false;

        return TextUtils.equals(today, cached);
    }

    public final void markCheckedInToday() {
        KeyValueStore.Companion.get("TASK_CENTER_KV_NAME").put("KEY_CHECK_IN_TODAY", DateUtils2.getTodayCompact());
    }

    /**
     * Stores true under the given key; markStartBookTaskIfDone passes KEY_START_BOOK_TASK_COMPLETE
     * here.
     */
    public final void markTaskDone(@NonNull String key) {
        KeyValueStore.Companion.get("TASK_CENTER_KV_NAME").put(key, true);
    }

    /**
     * A null list is ignored. Every claimed task named start_book_v2 sets the flag, so a duplicate
     * match only writes true again.
     */
    public final void markStartBookTaskIfDone(@Nullable List<RTaskInfoItem> tasks) {
        if (tasks == null) return;
        for (RTaskInfoItem task : tasks) {
            if (TextUtils.equals(task.getTaskName(), "start_book_v2") && task.isClaimed()) {
                instance.markTaskDone("KEY_START_BOOK_TASK_COMPLETE");
            }
        }
    }

    /**
     * The test is whether a launch intent exists, so an installed package with no launcher
     * activity counts as not installed.
     */
    public final boolean isPackageInstalled(@NonNull String packageName) {
        final PackageManager pm = AppContextHolder.instance.getContext().getPackageManager();
        return pm.getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * A null context falls back to the application context. If the package has a launch intent,
     * the app is started directly; otherwise the click is reported and the store page opened.
     * Exceptions are swallowed, so a failed launch leaves the user where they were.
     */
    public final void openAppPage(@Nullable Context ctx, @NonNull String pkgName) {
        final Context c = ctx != null ? ctx : AppContextHolder.instance.getContext();
        PackageManager packageManager = c.getPackageManager();
        try {
            Intent returnIntent = packageManager.getLaunchIntentForPackage(pkgName);
            if (returnIntent != null) {
                startActivityTracked(c, returnIntent);
            } else {
                reportThirdPartyClick(pkgName);
                openPlayStore(c, pkgName);
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Blank ids are ignored. The intent is first pinned to the Play Store package; if no activity
     * handles it, the same URL is opened by any app that handles ACTION_VIEW, such as a browser.
     */
    private void openPlayStore(@NonNull Context ctx, @NonNull String packageId) {
        if (StringsKt.isBlank(packageId)) {
            return;
        }
        final String urlStr = "https://play.google.com/store/apps/details?id=" + packageId;
        final Uri uri = Uri.parse(urlStr);
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(uri);
            marketIntent.setPackage("com.android.vending");
            startActivityTracked(ctx, marketIntent);
        } catch (ActivityNotFoundException e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            webIntent.setData(uri);
            startActivityTracked(ctx, webIntent);
        }
    }

    /**
     * A missing login token becomes an empty string. resolution is written as height*width, and
     * redirect points at the store page for pkgName. The request goes through RxSchedulers'
     * transformer, and both outcomes only dispose the subscription.
     */
    private void reportThirdPartyClick(@NonNull String pkgName) {
        final String token = AppContextHolder.instance.getLoginToken();
        Map<String, String> params = MapsKt.mapOf(
                TuplesKt.to("_token", token == null ? "" : token),
                TuplesKt.to("app_name", pkgName),
                TuplesKt.to("media_source", "Sample_source"),
                TuplesKt.to("idf", DeviceUtils.INSTANCE.getDeviceId(AppContextHolder.instance.getContext())),
                TuplesKt.to("order_num", String.valueOf(RCoinManager.Companion.get().getRcoinBalance())),
                TuplesKt.to("book_id", String.valueOf(AppPrefs.Companion.getInstance().getCampaignBookIdFromInfo())),
                TuplesKt.to("appstore_media_source", AppPrefs.Companion.getInstance().getMediaSource()),
                TuplesKt.to("click_id", DeviceIdProvider.generateUuid(AppContextHolder.instance.getContext())),
                TuplesKt.to("screen_width", String.valueOf(DensityUtils.INSTANCE.getScreenWidth(DensityUtils.INSTANCE, null, 1, null))),
                TuplesKt.to("screen_height", String.valueOf(DensityUtils.INSTANCE.getScreenHeight(DensityUtils.INSTANCE, null, 1, null))),
                TuplesKt.to("resolution", DensityUtils.INSTANCE.getScreenHeight(DensityUtils.INSTANCE, null, 1, null) + "*" + DensityUtils.INSTANCE.getScreenWidth(DensityUtils.INSTANCE, null, 1, null)),
                TuplesKt.to("redirect", "https://play.google.com/store/apps/details?id=" + pkgName)
        );

        String BASE_URL = "https://ad.tracker.example/i/thirdparty_clicks";
        final String urlTrack = buildTrackingUrl(BASE_URL, params);

        disposable = BookApiRepository.INSTANCE.reportThirdPartyClicks(urlTrack)
                .compose(RxSchedulers.INSTANCE.transformer())
                .subscribe(PromoHelper::onReportSuccess, PromoHelper::onReportError);
    }

    private static void onReportSuccess(Unit unit) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private static void onReportError(Throwable error) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private String buildTrackingUrl(@NonNull String baseUrl,
                                    @NonNull Map<String, String> params) {

        // query 参数
        final Collection<String> pairs = new ArrayList<>(params.size());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            pairs.add(entry.getKey() + "=" + instance.urlEncode(entry.getValue()));
        }
        final String query = CollectionsKt.joinToString(pairs, "&", "", "", -1, "...", null);

        return StringsKt.contains(baseUrl, "?", false) ? baseUrl + "&" + query : baseUrl + "?" + query;
    }

    /**
     * Java guarantees UTF-8, so the catch is not expected to run; rethrow passes the checked
     * exception up unchecked.
     */
    private String urlEncode(@Nullable String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
    }

    /**
     * Logs the call and returns early on a null intent. Otherwise it hands the intent to
     * BrandSafetyUtils.detectAdClick and then starts the activity.
     */
    public static void startActivityTracked(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.airbnb.lottie");
        context.startActivity(intent);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the inferred T hides the checked type. Callers write throw rethrow(e) so
        // that path is seen to end there.
        throw (T) thrown;
    }
}
