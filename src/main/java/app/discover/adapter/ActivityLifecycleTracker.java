/*
 * Watches the lifecycle events of every activity in the app. It uses them to tell when the whole
 * app moves between foreground and background, to keep a set of live activities, and to pass page
 * state to the feed, ad and session trackers. A started-count rises in onActivityStarted and falls
 * in onActivityStopped. When the count reaches zero the app counts as backgrounded, and a flag is
 * armed so that the next start runs the foreground handler once. Creation and destruction maintain
 * the live-activity set, whose emptiness sets the shared reset-launch flag.
 */
package app.discover.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.app.NPApplication;
import com.teltavik.fiction.read.story.book.bookcollection.view.NPBookCollectionViewAllActivity;

import app.discover.adapter.BookCollectionActivity;
import feature.taskcenter.AudioBookDetailActivity;
import app.discover.adapter.SplashActivity;
import feature.taskcenter.BookReaderLauncher;
import app.discover.adapter.ShelfActivity;
import feature.taskcenter.MainActivity;
import feature.taskcenter.BookListDetailActivity;
import feature.taskcenter.BookDetailLauncher;
import feature.taskcenter.ReaderRecommendActivity;
import feature.taskcenter.TaskCenterRewardActivity;
import com.teltavik.fiction.read.story.book.web.NPWebActivity;
import feature.taskcenter.VideoFlowActivity;
import feature.taskcenter.SearchEntryActivity;
import feature.taskcenter.ExpireRecommendActivity;
import feature.taskcenter.TopRankActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private final String logTag = "NP_LIFECYCLE_ACTION";
    /**
     * Number of activities between onStart and onStop; a value of zero or below means no activity
     * is visible.
     */
    private int startedActivityCount;
    /**
     * Set when the app goes to background, so that only the next onActivityStarted runs
     * handleAppForeground. It starts false, so the first start after process creation does not run
     * the foreground path.
     */
    private boolean pendingForegroundCheck;
    /**
     * Canonical name of the most recently paused activity; it is read only by the resume log and
     * cleared on background.
     */
    private String lastPausedActivity;
    /**
     * Compared against canonical class names in pause, stop, destroy and resume to drive the
     * main-activity flag in FeedsUpdateHelper.
     */
    private String mainActivityClassName = MainActivity.class.getCanonicalName();
    /**
     * Every created and not yet destroyed activity, in creation order. Its size decides the
     * reset-launch flag in onActivityDestroyed.
     */
    private final Set<Activity> activeActivities = new LinkedHashSet<>();
    /**
     * Collects BookReaderLauncher instances on creation; the whole set is cleared when any
     * BookReaderLauncher is destroyed.
     */
    private final Set<Activity> homeActivities = new LinkedHashSet<>();
    /**
     * Pages whose return to the foreground sends neither the launch events nor the
     * back-from-background event.
     */
    private ArrayList<String> skipForegroundClassNames = CollectionsKt.arrayListOf(new String[]{
            SplashActivity.class.getCanonicalName()
    });
    /**
     * Activity classes that survive when a BookReaderLauncher is created; any other live activity
     * is finished at that point.
     */
    private ArrayList<String> allowedActivityNames = CollectionsKt.arrayListOf(new String[]{
            SplashActivity.class.getCanonicalName(),
            MainActivity.class.getCanonicalName(),
            BookReaderLauncher.class.getCanonicalName(),
            NPWebActivity.class.getCanonicalName(),
            TaskCenterRewardActivity.class.getCanonicalName(),
            BookDetailLauncher.class.getCanonicalName(),
            BookListDetailActivity.class.getCanonicalName(),
            BookCollectionActivity.class.getCanonicalName(),
            NPBookCollectionViewAllActivity.class.getCanonicalName(),
            ReaderRecommendActivity.class.getCanonicalName(),
            TopRankActivity.class.getCanonicalName(),
            SearchEntryActivity.class.getCanonicalName(),
            ExpireRecommendActivity.class.getCanonicalName(),
            VideoFlowActivity.class.getCanonicalName(),
            ShelfActivity.class.getCanonicalName()
    });
    /**
     * Pages reported to AdEntryTracker on resume and on stop; each one gets a page-type code in
     * onActivityResumed.
     */
    private ArrayList<String> adActivityNames = CollectionsKt.arrayListOf(new String[]{
            MainActivity.class.getCanonicalName(),
            BookReaderLauncher.class.getCanonicalName(),
            AudioBookDetailActivity.class.getCanonicalName(),
            BookDetailLauncher.class.getCanonicalName()
    });

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AppLogger.log(logTag, Intrinsics.stringPlus("activity paused: ", activity.getClass().getSimpleName()));
        // Recorded on every pause, so the next resume log can show which page was left.
        lastPausedActivity = activity.getClass().getCanonicalName();
        if (TextUtils.equals(activity.getClass().getCanonicalName(), mainActivityClassName)) {
            FeedsUpdateHelper.INSTANCE.setCurrentResumeMainActivity(false);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AppLogger.log(logTag, Intrinsics.stringPlus("activity started: ", activity.getClass().getSimpleName()));
        startedActivityCount++;
        // Example: moving to a new activity starts it before the old one stops, so the count goes
        // 1, 2, 1 and this flag stays false. After Home the count went 1 to 0, so the next start
        // finds the flag set and runs the foreground path.
        if (pendingForegroundCheck) {
            pendingForegroundCheck = false;
            handleAppForeground(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AppLogger.log(logTag, Intrinsics.stringPlus("activity destroyed: ", activity.getClass().getSimpleName()));
        LaunchTracker tracker = LaunchTracker.INSTANCE;
        String name = activity.getClass().getName();
        Intrinsics.checkNotNullExpressionValue(name, "activity.javaClass.name");
        tracker.setPageName(name);
        // Destroying any reader launcher drops every tracked launcher instance, not only the one
        // being destroyed.
        if (activity instanceof BookReaderLauncher) {
            homeActivities.clear();
        }
        activeActivities.remove(activity);
        if (TextUtils.equals(activity.getClass().getCanonicalName(), mainActivityClassName)) {
            FeedsUpdateHelper.INSTANCE.setCurrentResumeMainActivity(false);
        }
        // Recomputed on every destroy. With two live activities, destroying one leaves the flag
        // false; destroying the last one sets it true.
        NPApplication.appState.setResetLaunch(activeActivities.size() <= 0);
        // When no activity remains, the session is also ended, so the next foreground reports no
        // reopen.
        if (NPApplication.appState.isResetLaunch()) {
            NPApplication.appState.setSessionActive(false);
        }
        AppLogger.log(logTag, "activity destroyed, NPApplication.IS_APP_RESET_LAUNCH: " + NPApplication.appState.isResetLaunch() + ",maintain activity size: " + activeActivities.size());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
        AppLogger.log(logTag, Intrinsics.stringPlus("activity saved: ", activity.getClass().getSimpleName()));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AppLogger.log(logTag, Intrinsics.stringPlus("activity stopped: ", activity.getClass().getSimpleName()));
        if (TextUtils.equals(activity.getClass().getCanonicalName(), mainActivityClassName)) {
            FeedsUpdateHelper.INSTANCE.setCurrentResumeMainActivity(false);
        }
        // Stops pair with starts. The check below uses less than or equal, so a count that drops
        // below zero still counts as background.
        startedActivityCount--;
        if (startedActivityCount <= 0) {
            pendingForegroundCheck = true;
            handleAppBackground(activity);
        }
        // Ad pages are reported after the background check, so the last page stopped is reported
        // even when the app has just gone to background.
        if (adActivityNames.contains(activity.getClass().getCanonicalName())) {
            AdEntryTracker.INSTANCE.trackStopped(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AppLogger.log(logTag, Intrinsics.stringPlus("activity created: ", activity.getClass().getSimpleName()));

        // A new splash finishes any earlier splash still alive. This runs before the new one is
        // added, so the new splash is never finished here.
        if (activity instanceof SplashActivity) {
            for (Activity a : activeActivities) {
                if (Intrinsics.areEqual(a.getClass().getCanonicalName(), SplashActivity.class.getCanonicalName())) {
                    a.finish();
                }
            }
        }
        activeActivities.add(activity);
        // Creating a reader launcher finishes every live activity whose class is not in
        // allowedActivityNames. The launcher's own class is in that list, so it survives.
        if (activity instanceof BookReaderLauncher) {
            homeActivities.add(activity);
            for (Activity a : activeActivities) {
                if (!allowedActivityNames.contains(a.getClass().getCanonicalName())) {
                    a.finish();
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AppLogger.log(logTag, "activity resumed: " + activity.getClass().getSimpleName() + ", last pauesd: " + lastPausedActivity);
        // The flag is true only while the resumed activity is NPWebActivity and false for every
        // other page.
        RCoinManager.Companion.get().setPageNameShown(Intrinsics.areEqual(activity.getClass().getName(), NPWebActivity.class.getCanonicalName()));
        // Resume is the only place that sets the main flag true; pause, stop and destroy set it
        // false.
        if (TextUtils.equals(activity.getClass().getCanonicalName(), mainActivityClassName)) {
            FeedsUpdateHelper.INSTANCE.setCurrentResumeMainActivity(true);
        }
        if (adActivityNames.contains(activity.getClass().getCanonicalName())) {
            // Codes passed to AdEntryTracker are 0 reader launcher, 1 main, 2 audio-book detail
            // and 3 book detail. -1 covers any listed class that none of the checks match.
            int pageType;
            if (activity instanceof BookReaderLauncher) {
                pageType = 0;
            } else if (activity instanceof MainActivity) {
                pageType = 1;
            } else if (activity instanceof AudioBookDetailActivity) {
                pageType = 2;
            } else if (activity instanceof BookDetailLauncher) {
                pageType = 3;
            } else {
                pageType = -1;
            }
            AdEntryTracker.INSTANCE.trackResumed(activity, true, pageType);
        }
    }

    /**
     * Runs on the first activity started after the app went to background. It clears reset-launch,
     * sends the launch events or the back-from-background event unless the page is the splash, and
     * reports a reopen if a session is active. It then ends the session and refreshes pay-user and
     * playback state.
     */
    private void handleAppForeground(Activity activity) {
        AppLogger.log(logTag, Intrinsics.stringPlus("on app foreground: ", activity.getClass().getSimpleName()));
        NPApplication.appState.setResetLaunch(false);
        if (!skipForegroundClassNames.contains(activity.getClass().getCanonicalName())) {
            // Pages the launch tracker asks to skip get the in-app back event instead of the two
            // launch events.
            if (!LaunchTracker.INSTANCE.shouldSkipPage(activity.getClass().getCanonicalName().toString())) {
                // the bit mask selects which arguments fall back to their default values
                LaunchTracker.trackLaunchLinkWithDefaults(LaunchTracker.INSTANCE, "become_activate", null, null, true, 0L, 22, null);
                // Unlike the call above, this mask also sets the bit for the boolean argument, so
                // that argument takes its default value.
                LaunchTracker.trackLaunchLinkWithDefaults(LaunchTracker.INSTANCE, "launch_over", null, null, false, 0L, 30, null);
            } else {
                EventBus.instance.post(AppEvent.MAIN_BACK_FROM_BACKGROUND);
            }
        }
        // A session stays active only if the last-activity-destroyed path did not end it; the
        // reopen then reports how long the app was away.
        if (NPApplication.appState.isSessionActive()) {
            BackgroundSessionTracker.Companion.getInstance().onAppReopen();
        }
        // Cleared after each return to foreground, whether or not a reopen was reported.
        NPApplication.appState.setSessionActive(false);
        HomeDialogManager.INSTANCE.refreshPurchasePayUserData();
        PlaybackState.INSTANCE.onForeground();
    }

    /**
     * Runs when the started-count reaches zero. It forgets the last paused page and, if a session
     * is active, opens a background record named after the activity that stopped. It then persists
     * request data and tells the playback state.
     */
    private void handleAppBackground(Activity activity) {
        AppLogger.log(logTag, Intrinsics.stringPlus("on app background: ", activity.getClass().getSimpleName()));
        lastPausedActivity = null;
        if (NPApplication.appState.isSessionActive()) {
            BackgroundSessionTracker session = BackgroundSessionTracker.Companion.getInstance();
            String simpleName = activity.getClass().getSimpleName();
            Intrinsics.checkNotNullExpressionValue(simpleName, "activity.javaClass.simpleName");
            session.onEnterBackground(simpleName);
        }
        SpeedIpManager.Companion.getInstance().persistRequestData();
        PlaybackState.INSTANCE.onBackground();
    }
}
