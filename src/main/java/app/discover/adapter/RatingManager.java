/*
 * Decides when to offer the rating prompt, shows it, and handles what follows: logging, the
 * low-rating feedback dialog and the store page. The chosen star count lives in a static field
 * that the dialog listener writes on selection and reads when a button is pressed. Showing the
 * prompt stores today's date in the mark_dlg store. shouldShowRatingDialog combines that date, the
 * five-star flag, total reading time and VIP state to gate the next prompt.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class RatingManager {

    public static final RatingManager instance = new RatingManager();
    /**
     * Process-wide; starts at zero and keeps the last selection across dialogs.
     */
    private static int ratingLevel;

    private RatingManager() {
    }

    public final static int getRatingLevel() {
        return ratingLevel;
    }

    public final static void setRatingLevel(int level) {
        ratingLevel = level;
    }

    /**
     * The action argument becomes the click record and clickRecord becomes the submit record in
     * the logged event.
     */
    public final static void trackRating(RatingManager manager, String action, String clickRecord) {
        manager.logRatingClick(action, clickRecord);
    }

    public final void showMarketDialog(@NonNull Context context, @Nullable ReaderStateListener listener) {
        // Only an activity context can host the dialog; any other context does nothing, and it
        // records neither the date nor the show event.
        if (context instanceof AppCompatActivity) {
            ReaderDialogConfig.Builder builder = new ReaderDialogConfig.Builder();
            builder.setType("MARKET_DIALOG");
            builder.setMarketConfig(new RatingDialogListener(context, listener));
            ReaderDialogConfig config = builder.build();
            FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
            config.show(fragmentManager);

            KeyValueStore markDialogStore = KeyValueStore.Companion.get("mark_dlg");
            if (markDialogStore.contains("LAST_MARK_DLG_SHOW_DATE")) {
                markDialogStore.remove("LAST_MARK_DLG_SHOW_DATE");
            }
            // The stored show date is what the seven-day gate compares against.
            markDialogStore.put("LAST_MARK_DLG_SHOW_DATE", DateUtils2.getTodayCompact());
            ScreenEventTracker.trackEvent("rate_popup", "action", "show");
        }
    }

    public final void showFeedbackDialog(@NonNull Context context, @Nullable ReaderStateListener listener) {
        new MarkFeedbackDialog(context, listener).showDialog();
    }

    public final boolean shouldShowRatingDialog() {
        KeyValueStore markDialogStore = KeyValueStore.Companion.get("mark_dlg");
        // A stored five-star flag ends the check at once, whatever the reading time or date.
        boolean hasRatedFiveStars = markDialogStore.getBoolean("IS_HAVE_GIVE_FIVE_STAR", false);
        boolean shouldNotShow = hasRatedFiveStars;
        if (shouldNotShow) {
            return false;
        }

        String lastShownDate = markDialogStore.getString("LAST_MARK_DLG_SHOW_DATE", "");
        long readTimeMinutes = DateUtils2.toMinutes(ReadTimeDao.sumReadTime());
        // Under five minutes of total reading, for example four, blocks the prompt.
        if (readTimeMinutes < 5) {
            return false;
        }

        boolean isLastShownDateEmpty = TextUtils.isEmpty(lastShownDate);
        // Never shown before and enough reading: the prompt is allowed without checking VIP state.
        if (isLastShownDateEmpty) {
            return true;
        }

        boolean isDialogAlreadyShownToday = TextUtils.isEmpty(lastShownDate);
        if (isDialogAlreadyShownToday) {
            return false;
        }

        String sevenDaysAgo = DateUtils2.getDateDaysAgo(7);
        // Dates compare as text, which relies on the compact format sorting in date order; a
        // last-shown date on or before seven days ago passes, for non-VIP users only.
        boolean isLastShownDateInPast = sevenDaysAgo.compareTo(lastShownDate) >= 0;
        return isLastShownDateInPast && !UserInfoStore.INSTANCE.isVipEnabled();
    }

    private final void logRatingClick(String clickRecord, String submitRecord) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "click");
        params.put("click_record", clickRecord);
        params.put("submit_record", submitRecord);
        ScreenEventTracker.instance.track("rate_popup", params);
    }

    public final void openStoreListing(@NonNull Context context, @NonNull String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.VIEW");
        // The store app scheme is tried first.
        intent.setData(Uri.parse("market://details?id=" + packageName));
        // Prefer a market handler; otherwise fall back to the web listing
        if (intent.resolveActivity(pm) != null) {
            List<ResolveInfo> resList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            boolean hasOwnPackage = false;
            for (ResolveInfo info : resList) {
                if (Objects.equals(info.activityInfo.packageName, "com.teltavik.fiction.read.story.book")) {
                    hasOwnPackage = true;
                    break;
                }
            }
            // The intent is narrowed to the app's own package only when that package is among the
            // resolved handlers.
            if (hasOwnPackage) {
                intent.setPackage("com.teltavik.fiction.read.story.book");
            }
            startActivityWithSafeDk(context, intent);
            return;
        }
        // With no store-scheme handler, the same intent is reused with the web listing and started
        // only if something can open it; otherwise nothing happens.
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        if (intent.resolveActivity(pm) != null) {
            startActivityWithSafeDk(context, intent);
        }
    }

    public final void launchApp(Context context, String packName) {
        // A package with no launch intent yields null, which the start helper ignores; any thrown
        // exception is swallowed.
        try {
            if (UrlUtils.isPackageInstalled(context, packName)) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packName);
                startActivityWithSafeDk(context, intent);
            }
        } catch (Exception e) {
            // launch failures are ignored
        }
    }

    /**
     * Logs the call, returns on a null intent, and passes the intent to the brand-safety click
     * check before starting the activity.
     */
    public static void startActivityWithSafeDk(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.airbnb.lottie");
        context.startActivity(intent);
    }
}
