/*
 * Records app-launch analytics in static state shared across the process. Each trackLaunchLink
 * call emits a "launch_link" event stamped with the current session id, page name and
 * first-install and first-launch flags; a call with resetSession opens a session and "launch_over"
 * closes it. Persistent flags such as GDPR acceptance, first entry and install versions live in
 * KeyValueStore. A PeriodicTimer driving LaunchAnimCallback adds 200 per tick to the
 * first-animation or GDPR-animation counter. Launch intents, push extras and deep-link beans are
 * mapped to launch-source strings and reported through LibraryAnalytics or ReaderChapterManager.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.fenreto.proto.PushProto;
import com.teltavik.fiction.read.story.book.app.NPDeepLinkBean;

import feature.taskcenter.BookReaderLauncher;
import feature.taskcenter.MainActivity;
import feature.taskcenter.BookListDetailActivity;
import feature.taskcenter.BookDetailLauncher;
import feature.taskcenter.TaskCenterRewardActivity;

import java.util.HashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LaunchTracker {
    /**
     * Campaign fetch start in ms. Any value at or below 0 means unset, and reportCampFetchTime
     * then sends nothing.
     */
    private static long fetchStartTime;
    /**
     * Counted up by tickFirstAnim in steps of 200 from -1, so -1 reads as "not started". After
     * three ticks it holds 599.
     */
    private static long firstAnimTime;
    /**
     * Set when a session opens and GDPR is not yet accepted. While true, each launch_link event
     * also carries first_install_open and camp; launch_over clears it.
     */
    private static boolean firstInstallOpen;
    /**
     * Copied from isRealLaunchIn by updateFirstLaunchFlag and reported inverted as first_launch.
     * launch_over sets it to true, so later sessions in the same process report first_launch
     * false.
     */
    private static boolean firstLaunch;
    /**
     * Set by beginGdprAnim and cleared only by cancelAnim. LaunchAnimCallback checks it only when
     * animRunning is false.
     */
    private static boolean gdprFlowActive;
    /**
     * While true, timer ticks go to the first-animation counter instead of the GDPR counter.
     */
    private static boolean animRunning;
    /**
     * GDPR-animation counter, advanced by tickSecGdprAnim in the same 200 steps from -1.
     */
    private static long secGdprAnimTime;
    private static boolean trdStarted;
    /**
     * Groups launch_link events into one session. It holds the current time in ms, taken at class
     * load and again on every session reset.
     */
    private static String launchSessionId;
    private static String pageName;
    /**
     * Page name used by launch_link when the caller passes none. shouldSkipPage and onTabSelected
     * fill it, a reset session may replace it, and launch_over empties it.
     */
    private static String pendingPageName;
    /**
     * Created on first start and reused afterwards. A restart stops it and attaches a fresh
     * callback.
     */
    private static PeriodicTimer animTimer;
    /** A launch is open from the launcher's new session until launch_over. */
    private static boolean launching;

    // Singleton instance
    public static final LaunchTracker INSTANCE = new LaunchTracker();
    
    /**
     * Only INSTANCE exists. Every field is static, so the instance mostly serves as a receiver for
     * calls.
     */
    private LaunchTracker() {
    }

    static {
        // Each time counter starts at -1, the "not started" marker that the later methods test or
        // restore.
        pageName = "";
        fetchStartTime = -1L;
        launchSessionId = String.valueOf(System.currentTimeMillis());
        pendingPageName = "";
        firstAnimTime = -1L;
        secGdprAnimTime = -1L;
    }

    /**
     * Static bridges that let LaunchAnimCallback run the private tick methods on the given
     * instance.
     */
    public static final void logSecGdprAnim(LaunchTracker tracker) {
        tracker.tickSecGdprAnim();
    }

    public static final void logFirstAnim(LaunchTracker tracker) {
        tracker.tickFirstAnim();
    }

    public static final boolean isAnimRunning() {
        return animRunning;
    }

    public static final boolean isGdprFlowActive() {
        return gdprFlowActive;
    }

    public final long getFetchStartTime() {
        return fetchStartTime;
    }

    /**
     * Sends the time since fetchStartTime together with the campaign info. Both guards drop the
     * event: an unset start, or an elapsed time at or below zero. For example, a start of 1000 and
     * a current time of 1450 give fetch_time 450.
     */
    public final void reportCampFetchTime() {
        if (fetchStartTime <= 0L) {
            return;
        }
        long duration = System.currentTimeMillis() - fetchStartTime;
        if (duration <= 0L) {
            return;
        }
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> meta = new HashMap<>();
        meta.put("fetch_time", duration);
        meta.put("camp", CampaignStore.INSTANCE.getCampaignInfo());
        meta.put("bid", CampaignStore.INSTANCE.getCampaignBookInfo());
        Unit unit = Unit.INSTANCE;
        analytics.track("camp_launch_fetch_time", (Map)meta);
    }

    public final void setTrdStarted(boolean value) {
        trdStarted = value;
    }

    public final boolean getTrdStarted() {
        return trdStarted;
    }

    /**
     * Defaults to false, so a store without the key counts as not accepted. beginAnim and session
     * resets read this value.
     */
    public static final boolean isGdprAccepted() {
        return KeyValueStore.Companion.getDefault().getBoolean("IS_GDPR_ACCEPTED", false);
    }

    public static final void setGdprAccepted() {
        KeyValueStore.Companion.getDefault().put("IS_GDPR_ACCEPTED", true);
    }

    /**
     * Defaults to true until clearFirstEnterApp stores false. The taste-builder pair below follows
     * the same pattern with its own key.
     */
    public static final boolean isFirstEnterApp() {
        return KeyValueStore.Companion.getDefault().getBoolean("IS_FIRST_ENTER_APP", true);
    }

    public static final void clearFirstEnterApp() {
        KeyValueStore.Companion.getDefault().put("IS_FIRST_ENTER_APP", false);
    }

    public static final boolean isFirstTasteBuilderEnterApp() {
        return KeyValueStore.Companion.getDefault().getBoolean("IS_FIRST_TASTE_BUILDER_ENTER_APP", true);
    }

    public static final void clearFirstTasteBuilderEnterApp() {
        KeyValueStore.Companion.getDefault().put("IS_FIRST_TASTE_BUILDER_ENTER_APP", false);
    }

    /**
     * Returns 0 when recordInstallVersion has never stored a value.
     */
    public static final int getPreInstallVersion() {
        return KeyValueStore.Companion.getDefault().getInt("PRE_INSTALL_VERSION", 0);
    }

    /**
     * Reads a separate store named "NP_LAUNCH" rather than the default one, and defaults to false.
     */
    public static final boolean isRealLaunchIn() {
        return KeyValueStore.Companion.get("NP_LAUNCH").getBoolean("IS_REAL_LAUNCH_IN", false);
    }

    public static final void setRealLaunchIn() {
        KeyValueStore.Companion.get("NP_LAUNCH").put("IS_REAL_LAUNCH_IN", true);
    }

    /**
     * Keeps LATEST_INSTALL_VERSION equal to the running version code on every call.
     * PRE_INSTALL_VERSION is written in two cases: when the version equals 127, or when it is
     * above 127 and newer than the last stored one. Example: last 130 and current 131 store
     * PRE=130 and LATEST=131; a relaunch at 131 leaves PRE alone. A first run above 127 stores
     * PRE=0, because the last version defaults to 0.
     */
    public static final void recordInstallVersion() {
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        int currentVersion = deviceUtils.getVersionCode(AppContextHolder.Companion.getContext());
        int lastVersion = KeyValueStore.Companion.getDefault().getInt("LATEST_INSTALL_VERSION", 0);
        
        if (currentVersion == 127) {
            KeyValueStore.Companion.getDefault().put("PRE_INSTALL_VERSION", currentVersion);
        } else if (currentVersion > 127) {
            if (currentVersion > lastVersion) {
                KeyValueStore.Companion.getDefault().put("PRE_INSTALL_VERSION", lastVersion);
            }
        }
        KeyValueStore.Companion.getDefault().put("LATEST_INSTALL_VERSION", currentVersion);
    }

    /**
     * Tests pageName as a case-sensitive substring of each screen's Companion class canonical
     * name. A main-page match returns true. A match on the reader, detail, task-center or view-all
     * screen records pendingPageName and returns false; the checks run in that order, and the
     * first match wins. A null name returns false. An empty name is contained in any string, so it
     * returns true whenever the main class name is non-null.
     */
    public final boolean shouldSkipPage(String pageName) {
        if (pageName == null) {
            return false;
        }
        // main page
        String mainClassName = MainActivity.Companion.getClass().getCanonicalName();
        boolean flag = false;
        if (mainClassName != null && StringsKt.contains((CharSequence) mainClassName, (CharSequence) pageName, false)) {
            flag = true;
        }
        if (flag) {
            return true;
        }

        // reader
        String readerClassName = BookReaderLauncher.Companion.getClass().getCanonicalName();
        if (readerClassName != null && StringsKt.contains((CharSequence) readerClassName, (CharSequence) pageName, false)) {
            flag = true;
        }
        if (flag) {
            pendingPageName = "reader";
            return false;
        }

        // book detail page
        String detailClassName = BookDetailLauncher.Companion.getClass().getCanonicalName();
        if (detailClassName != null && StringsKt.contains((CharSequence) detailClassName, (CharSequence) pageName, false)) {
            flag = true;
        }
        if (flag) {
            pendingPageName = "book_detail_page";
            return false;
        }

        // task center
        String taskCenterClassName = TaskCenterRewardActivity.Companion.getClass().getCanonicalName();
        if (taskCenterClassName != null && StringsKt.contains((CharSequence) taskCenterClassName, (CharSequence) pageName, false)) {
            flag = true;
        }
        if (flag) {
            pendingPageName = "task_center";
            return false;
        }

        // view all page
        String viewAllClassName = BookListDetailActivity.Companion.getClass().getCanonicalName();
        if (viewAllClassName != null && StringsKt.contains((CharSequence) viewAllClassName, (CharSequence) pageName, false)) {
            flag = true;
        }
        if (flag) {
            pendingPageName = "viewall";
            return false;
        }

        return false;
    }

    /**
     * Maps the tab to pendingPageName, testing the discover index before the literal 0 and 1, so
     * "discover" wins if those indices coincide. It then emits become_activate, which opens a
     * fresh session, and launch_over, which closes it. Both events carry the same page name; for
     * example, tab 0 puts "library" in both, and the second event then empties it.
     */
    public final void onTabSelected(int tabId) {
        if (tabId == MainActivity.Companion.getDiscoverTabIndex()) {
            pendingPageName = "discover";
        } else if (tabId == 0) {
            pendingPageName = "library";
        } else if (tabId == 1) {
            pendingPageName = "search_feeds";
        } else if (tabId == MainActivity.Companion.getGenresTabIndex()) {
            pendingPageName = "genres";
        } else if (tabId == MainActivity.Companion.getMeTabIndex()) {
            pendingPageName = "me";
        } else {
            pendingPageName = "";
        }

        // Mask 22 (2+4+16) defaults only the page name, push scene and campaign id; resetSession
        // true is passed through. Mask 30 below also defaults resetSession to false.
        trackLaunchLink$default(this, "become_activate", null, null, true, 0L, 22, null);
        trackLaunchLink$default(this, "launch_over", null, null, false, 0L, 30, null);
    }

    /**
     * Must run before launch events for first_launch to reflect the stored real-launch flag.
     * Otherwise the field keeps its last value.
     */
    public final void updateFirstLaunchFlag() {
        firstLaunch = isRealLaunchIn();
    }

    public static final boolean isLaunching() {
        return launching;
    }

    public static final void setLaunching(boolean value) {
        launching = value;
    }

    /**
     * Mask 30 defaults every argument except action. The overloads below default fewer arguments:
     * mask 24 keeps page and push, and mask 16 also keeps resetSession.
     */
    public final void trackLaunchLink(String action) {
        trackLaunchLink$default(this, action, null, null, false, 0L, 30, null);
    }

    public final void trackLaunchLink(String action, String incomingPageName, String pushScene) {
        trackLaunchLink$default(this, action, incomingPageName, pushScene, false, 0L, 24, null);
    }

    public final void trackLaunchLink(String action, String incomingPageName, String pushScene, boolean resetSession) {
        trackLaunchLink$default(this, action, incomingPageName, pushScene, resetSession, 0L, 16, null);
    }

    /**
     * Each bit set in i replaces one argument with its default: bit 2 sets the page name to null,
     * bit 4 sets the push scene to null, bit 8 sets resetSession to false, and bit 16 sets the id
     * to -1. No bit defaults action, and obj is ignored.
     */
    public static void trackLaunchLink$default(LaunchTracker tracker, String action, String incomingPageName, String pushScene, boolean resetSession, long campaignBookIdLong, int i, Object obj) {
        if ((i & 2) != 0) {
            incomingPageName = null;
        }
        if ((i & 4) != 0) {
            pushScene = null;
        }
        if ((i & 8) != 0) {
            resetSession = false;
        }
        if ((i & 16) != 0) {
            campaignBookIdLong = -1L;
        }
        tracker.trackLaunchLink(action, incomingPageName, pushScene, resetSession, campaignBookIdLong);
    }

    public final void trackLaunchLink(String action, String incomingPageName, String pushScene, boolean resetSession, long campaignBookIdLong) {
        // Opening a session marks launching, recomputes firstInstallOpen from GDPR acceptance,
        // restarts the first-animation counter and issues a new session id. pendingPageName is
        // replaced only by a non-empty incoming name, so a name set earlier by shouldSkipPage
        // survives a reset without one.
        if (resetSession) {
            launching = true;
            boolean z = !isGdprAccepted();
            firstInstallOpen = z;
            firstAnimTime = -1L;
            resetLaunchSessionId();
            if (!TextUtils.isEmpty(incomingPageName)) {
                pendingPageName = incomingPageName;
            }
        }

        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> meta = new HashMap<>();
        meta.put("action", action != null ? action : "");
        meta.put("launch_session_id", launchSessionId);
        meta.put("trd_start", trdStarted);

        // The page_name key comes from the incoming name first, then from pendingPageName. When
        // both are empty, the key is left out entirely.
        if (!TextUtils.isEmpty(incomingPageName)) {
            String str = incomingPageName;
            if (str == null) {
                str = "";
            }
            meta.put("page_name", str);
        } else if (!TextUtils.isEmpty(pendingPageName)) {
            String str = pendingPageName;
            if (str == null) {
                str = "";
            }
            meta.put("page_name", str);
        }

        if (!TextUtils.isEmpty(pushScene)) {
            String str = pushScene;
            if (str == null) {
                str = "";
            }
            meta.put("push_type", str);
        }

        // This value is reported as anim_duration only when it lies between 1 and 14999. The
        // default -1 and anything from 15000 up are dropped; for example, 1200 is sent as 1200.
        if (campaignBookIdLong > 0 && campaignBookIdLong < 15000) {
            meta.put("anim_duration", campaignBookIdLong);
        }

        if (firstInstallOpen) {
            meta.put("first_install_open", firstInstallOpen);
            meta.put("camp", CampaignStore.INSTANCE.getCampaignInfo());
        }

        // first_launch is sent as the inverse of the field. With no real launch recorded the field
        // is false, so the event says true.
        meta.put("first_launch", true ^ firstLaunch);

        Unit unit = Unit.INSTANCE;
        analytics.track("launch_link", (java.util.Map)meta);

        // The close-down happens after the event is tracked. launch_over itself therefore still
        // carries the page name and the first-install fields it is clearing.
        if (TextUtils.equals(action, "launch_over")) {
            pendingPageName = "";
            firstInstallOpen = false;
            firstLaunch = true;
            launching = false;
        }
    }

    /**
     * The delegate is replaced on every start, so only one callback drives the counters. The 200
     * passed to start matches the 200 each tick adds.
     */
    private final void startAnimTimer() {
        PeriodicTimer timer = animTimer;
        if (timer == null) {
            animTimer = new PeriodicTimer();
        } else if (timer != null) {
            timer.stop();
        }
        PeriodicTimer localTimer = animTimer;
        if (localTimer != null) {
            localTimer.setDelegate(new LaunchAnimCallback());
        }
        PeriodicTimer targetTimer = animTimer;
        if (targetTimer != null) {
            targetTimer.start(0, 200);
        }
    }

    /**
     * Detaches the callback and stops the timer but leaves the flags and counters untouched.
     * resumeAnim can therefore restart, and the counters continue from where they stopped.
     */
    public final void stopAnimTimer() {
        PeriodicTimer localTimer = animTimer;
        if (localTimer != null) {
            localTimer.clearDelegate();
        }
        PeriodicTimer targetTimer = animTimer;
        if (targetTimer != null) {
            targetTimer.stop();
        }
    }

    /**
     * Clears only animRunning and leaves gdprFlowActive untouched. A later resumeAnim still
     * restarts the timer while the GDPR flow is on.
     */
    public final void resetAnim() {
        stopAnimTimer();
        animRunning = false;
        firstAnimTime = 0L;
    }

    public final void pauseAnim() {
        stopAnimTimer();
    }

    /**
     * Restarts ticking only if one of the two animations was running when paused. Otherwise the
     * call does nothing.
     */
    public final void resumeAnim() {
        if (animRunning || gdprFlowActive) {
            startAnimTimer();
        }
    }

    /**
     * Does nothing once GDPR is accepted, so the first animation is timed only before acceptance.
     */
    public final void beginAnim() {
        if (isGdprAccepted()) {
            return;
        }
        firstAnimTime = -1L;
        animRunning = true;
        startAnimTimer();
    }

    /**
     * Clearing animRunning makes LaunchAnimCallback take the GDPR branch. Both counters restart
     * from -1.
     */
    public final void beginGdprAnim() {
        animRunning = false;
        gdprFlowActive = true;
        firstAnimTime = -1L;
        secGdprAnimTime = -1L;
        startAnimTimer();
    }

    /**
     * Returns the animation state to the one set at class load: no timer ticking, both flags off
     * and both counters at -1.
     */
    public final void cancelAnim() {
        stopAnimTimer();
        animRunning = false;
        gdprFlowActive = false;
        firstAnimTime = -1L;
        secGdprAnimTime = -1L;
    }

    /**
     * The increment happens inside the log call, so the counter advances even though its only
     * visible use is this log line. The first tick from -1 logs 199.
     */
    private final void tickFirstAnim() {
        AppLogger.log("NP_LAUNCH_COUNTER", Intrinsics.stringPlus("first anim time: ", Long.valueOf(firstAnimTime += 200L)));
    }

    private final void tickSecGdprAnim() {
        AppLogger.log("NP_LAUNCH_COUNTER", Intrinsics.stringPlus("sec gdpr click anim time: ", Long.valueOf(secGdprAnimTime += 200L)));
    }

    /**
     * Two resets within the same millisecond produce the same session id.
     */
    private final void resetLaunchSessionId() {
        launchSessionId = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Applies the same tab precedence as onTabSelected but returns the name instead of storing it.
     * screenId is consulted only when no tab index matches, and an unknown screenId gives "".
     */
    public final String resolvePageName(int tabId, String screenId) {
        if (tabId == MainActivity.Companion.getDiscoverTabIndex()) {
            return "discover";
        }
        if (tabId == 0) {
            return "library";
        }
        if (tabId == 1) {
            return "search_feeds";
        }
        if (tabId == MainActivity.Companion.getGenresTabIndex()) {
            return "genres";
        }
        if (tabId == MainActivity.Companion.getMeTabIndex()) {
            return "me";
        }
        if (Intrinsics.areEqual(screenId, "books_detail")) {
            return "book_detail_page";
        }
        return Intrinsics.areEqual(screenId, "books_reader") ? "reader" : "";
    }

    /**
     * Returns true only for a WEBVIEW action that has a non-empty URL; every other path, including
     * success, returns false. The intent needs either parsed push meta or a URL. Failures in the
     * inner block are only printed. Failures while reading or parsing the extras instead log the
     * extras and emit except_launch_intent_get_data.
     */
    public final boolean handleLaunchIntent(Context context, Intent intent) {
        if (context == null) {
            return false;
        }
        if (intent == null) {
            return false;
        }
        try {
            String pushMetaStr = intent.getStringExtra(PushExtras.INSTANCE.getMetaKey());
            int pushActionType = intent.getIntExtra(PushExtras.INSTANCE.getActionTypeKey(), -1);
            String pushMetaUrl = intent.getStringExtra(PushExtras.INSTANCE.getUrlKey());
            PushRecord pushMeta = GsonJsonHelper.INSTANCE.fromJson(pushMetaStr, PushRecord.class);
            if ((pushMeta == null) && TextUtils.isEmpty(pushMetaUrl)) {
                return false;
            }
            Map<String, Object> pushMetaMap = pushMeta != null ? pushMeta.toDPMap() : null;
            AppLogger.log("NPPush", "launch -> pushMetaStr:" + pushMetaStr + ", pushMetaUrl:" + pushMetaUrl + ", pushMeta:" + pushMetaMap);
            try {
                if (pushActionType == PushProto.AndroidCustomData.Action.ActionType.WEBVIEW.getNumber() && !TextUtils.isEmpty(pushMetaUrl)) {
                    return true;
                }
                String batchId = pushMeta != null ? pushMeta.getBatchId() : null;
                // Called even when batchId is null, that is, when there is no push meta.
                ReaderChapterManager.Companion.getInstance().setBatchId(batchId);
                // The bid and page query parameters default to "-1" and "" when the URL is absent
                // or lacks them.
                Uri pushMetaUri = !TextUtils.isEmpty(pushMetaUrl) ? Uri.parse(pushMetaUrl) : null;
                String bookId = pushMetaUri != null ? pushMetaUri.getQueryParameter("bid") : null;
                if (bookId == null) {
                    bookId = "-1";
                }
                String pageName = pushMetaUri != null ? pushMetaUri.getQueryParameter("page") : null;
                if (pageName == null) {
                    pageName = "";
                }
                // A recommendation click is reported only when a batch id is present. The second
                // link-code argument is chosen from the page parameter, and an unmatched page
                // takes the last value.
                if (!TextUtils.isEmpty(batchId)) {
                    String slotId = ReaderChapterManager.Companion.getInstance().buildPageLinkCode("008", 
                        pageName.equals("books_reader") ? "0057" :
                        pageName.equals("books_detail") ? "0058" :
                        pageName.equals("h5_page") ? "0059" :
                        pageName.equals("friend_landing") ? "0059" :
                        pageName.equals("task_center") ? "0140" : "0021", 2, 1);
                    ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), slotId, bookId, "push", "click", false, 0L, 0L, 0L,
                        "push_cos", null, batchId != null ? batchId : "", null, null, null, null, 0, 0, false, 0, null, 1047280, null);
                }
                // When the intent carries a source extra and the counter reports itself showable,
                // the notification count is updated to 0.
                String stringExtra = intent.getStringExtra(PushExtras.INSTANCE.getSourceKey());
                if (!TextUtils.isEmpty(stringExtra)) {
                    boolean showable = NotificationCounter.INSTANCE.isShowable(context);
                    if (showable) {
                        NotificationCounter.INSTANCE.update(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } catch (Exception e3) {
            e3.printStackTrace();
            String str = "";
            // Reading or printing the extras can fail too. In that case a fixed message replaces
            // the extras text in the log and the event.
            try {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    str = extras.toString();
                    if (str == null) {
                        str = "";
                    }
                }
            } catch (Exception e4) {
                e4.printStackTrace();
                str = "error in get launch intent data";
            }
            AppLogger.log("NPPush", "launch -> exception -> " + str);
            ScreenEventTracker analytics2 = ScreenEventTracker.INSTANCE;
            Map<String, Object> analyticsMap = new HashMap<>();
            analyticsMap.put("error", str);
            String str2 = e3.getMessage();
            if (str2 == null) {
                str2 = "";
            }
            analyticsMap.put("msg", str2);
            Unit unit = Unit.INSTANCE;
            analytics2.track("except_launch_intent_get_data", (java.util.Map)analyticsMap);
            return false;
        }
    }

    public final void setPageName(String pageName) {
        LaunchTracker.pageName = pageName;
    }

    public final String getPageName() {
        return pageName;
    }

    public final void logLaunchPv(String source) {
        ScreenEventTracker.INSTANCE.trackEvent("launch_pv", "source", source);
    }

    public final void logLaunchStartClick() {
        ScreenEventTracker.INSTANCE.track("launch_start_click");
    }

    /**
     * Null source or type values are sent as empty strings, so both keys are always present in the
     * event.
     */
    public final void logUserPolicyClick(String source, String type) {
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> meta = new HashMap<>();
        meta.put("source", source != null ? source : "");
        meta.put("type", type != null ? type : "");
        Unit unit = Unit.INSTANCE;
        analytics.track("user_policy_click", (java.util.Map)meta);
    }

    /**
     * Sends the current system-level notification permission state as a boolean.
     */
    public final void logNotificationEnabled() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(AppContextHolder.Companion.getContext());
        Intrinsics.checkNotNullExpressionValue(notificationManager, "from(wwkk.app())");
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> meta = new HashMap<>();
        meta.put("enable_status", notificationManager.areNotificationsEnabled());
        Unit unit = Unit.INSTANCE;
        analytics.track("noti_enable", (java.util.Map)meta);
    }

    /**
     * Maps the bean's page source in two stages: "cos" becomes "cos", "local_push" becomes
     * "local_push", and any other value passes through unchanged. A null or empty page source
     * becomes "", and no event is sent.
     */
    public final void handleDeepLink(NPDeepLinkBean deepLinkBean) {
        Intrinsics.checkNotNullParameter(deepLinkBean, "deepLinkBean");

        String sourceType;
        String pushChannel;
        if (TextUtils.equals(deepLinkBean.getPageSource(), "cos")) {
            sourceType = "push";
            pushChannel = "cos";
        } else if (TextUtils.equals(deepLinkBean.getPageSource(), "local_push")) {
            sourceType = "push";
            pushChannel = "local";
        } else {
            sourceType = "deeplink";
            pushChannel = "";
        }

        String launchSource;
        if (TextUtils.equals((CharSequence)sourceType, (CharSequence)"deeplink")) {
            String pageSource = deepLinkBean.getPageSource();
            launchSource = pageSource != null ? pageSource : "";
        } else if (TextUtils.equals((CharSequence)sourceType, (CharSequence)"push") && TextUtils.equals((CharSequence)"cos", (CharSequence)pushChannel)) {
            launchSource = "cos";
        } else {
            launchSource = TextUtils.equals((CharSequence)sourceType, (CharSequence)"push") ? "local_push" : "";
        }

        if (TextUtils.isEmpty((CharSequence)launchSource)) {
            return;
        }
        LibraryAnalytics.trackAppActiveLaunchSource$default(LibraryAnalytics.INSTANCE, launchSource,
            deepLinkBean.getPageName(), deepLinkBean.getBid(), deepLinkBean.getCampaignName(), 
            deepLinkBean.getCampaignId(), deepLinkBean.getLinkQuery(), deepLinkBean.getStatus(), 
            deepLinkBean.getUtmSource(), deepLinkBean.getEventName(), false, 
            null, "deep_link", 1536, null);
    }

    /**
     * The bundle is merged into the intent before reading "source", so a bundle value overrides an
     * intent extra of the same key. A missing source counts as "hand_trigger", and unknown sources
     * pass through unchanged; for example, "local_push" becomes "noti_normal". Any exception is
     * only printed.
     */
    public final void handlePushIntent(boolean fromColdStart, Intent intent, Bundle bundle) {
        if (intent == null) {
            return;
        }
        try {
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            String stringExtra = intent.getStringExtra("source");
            
            if (stringExtra == null) {
                stringExtra = "hand_trigger";
            }
            
            String launchSource;
            switch (stringExtra) {
                case "hand_trigger":
                    launchSource = "hand_trigger";
                    break;
                case "local_push":
                    launchSource = "noti_normal";
                    break;
                case "local_push_ongoing":
                    launchSource = "noti_ongoing";
                    break;
                case "cos":
                    launchSource = "noti_cos";
                    break;
                case "desk_widget":
                    launchSource = "desk_widget";
                    break;
                case "online_event":
                    launchSource = "online_event";
                    break;
                case "resi_notify_push":
                    launchSource = "resi_notify_push";
                    break;
                case "onelink":
                    launchSource = "onelink";
                    break;
                default:
                    launchSource = stringExtra;
                    break;
            }

            trackLaunchIntent(fromColdStart, intent, launchSource);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On a cold start with campaign info present, a pending deep-link bean is reported through
     * trackDeepLinkLaunch and cleared. Otherwise a non-empty bean page source wins. Failing that,
     * "noti_normal" maps to "local_push", "noti_cos" and "cos" stay "cos", and any other push type
     * is used as is; for example, "noti_ongoing" stays "noti_ongoing".
     */
    private final void trackLaunchIntent(boolean fromColdStart, Intent intent, String push_type) {
        if (intent == null) {
            return;
        }
        if (fromColdStart && !TextUtils.isEmpty((CharSequence)CampaignStore.INSTANCE.getCampaignInfo())) {
            CampaignParser parser = CampaignParser.INSTANCE;
            if (parser.getDeepLinkBean() != null) {
                trackDeepLinkLaunch(true, parser.getDeepLinkBean(), push_type);
                parser.clearDeepLinkBean();
                return;
            }
        }

        String launchSource = "cos";
        NPDeepLinkBean bean = CampaignParser.INSTANCE.getDeepLinkBean();
        if (!TextUtils.isEmpty((CharSequence)(bean != null ? bean.getPageSource() : null))) {
            NPDeepLinkBean pageSourceBean = CampaignParser.INSTANCE.getDeepLinkBean();
            launchSource = pageSourceBean != null ? pageSourceBean.getPageSource() : null;
        } else if (TextUtils.equals((CharSequence)push_type, (CharSequence)"noti_normal")) {
            launchSource = "local_push";
        } else if (!TextUtils.equals((CharSequence)push_type, (CharSequence)"noti_cos") && !TextUtils.equals((CharSequence)push_type, (CharSequence)"cos")) {
            launchSource = push_type;
        }

        // A missing or non-numeric bid leaves -1 in place, after a stack trace for the non-numeric
        // case. status becomes "0" only when the unlock cache has a record for that id.
        int bookId = -1;
        try {
            String vBid = intent.getStringExtra("bid");
            if (vBid != null) {
                bookId = Integer.parseInt(vBid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The bean's utm source and event name take precedence over the intent extras of the same
        // meaning.
        String utmSource;
        NPDeepLinkBean bean2 = CampaignParser.INSTANCE.getDeepLinkBean();
        if (!TextUtils.isEmpty((CharSequence)(bean2 != null ? bean2.getUtmSource() : null))) {
            NPDeepLinkBean value = CampaignParser.INSTANCE.getDeepLinkBean();
            utmSource = value != null ? value.getUtmSource() : null;
        } else {
            utmSource = intent.getStringExtra("utm_source");
        }

        String eventName;
        NPDeepLinkBean mBean3 = CampaignParser.INSTANCE.getDeepLinkBean();
        if (!TextUtils.isEmpty((CharSequence)(mBean3 != null ? mBean3.getEventName() : null))) {
            NPDeepLinkBean value = CampaignParser.INSTANCE.getDeepLinkBean();
            eventName = value != null ? value.getEventName() : null;
        } else {
            eventName = intent.getStringExtra("event_name");
        }

        String status = ReaderUnlockCache.Companion.getInstance().hasBookRecord(bookId) ? "0" : "";

        LibraryAnalytics mAnalytics = LibraryAnalytics.INSTANCE;
        String pageSource = launchSource != null ? launchSource : "";
        String navigationTarget = intent.getStringExtra("EXTRA_NAVIGATION_TARGET");
        String pageName = navigationTarget != null ? navigationTarget : "";

        LibraryAnalytics.trackAppActiveLaunchSource$default(mAnalytics, pageSource,
            pageName, intent.getStringExtra("bid"), intent.getStringExtra("camp"), 
            intent.getStringExtra("camp_id"), intent.getStringExtra("link_query"), 
            status, utmSource, eventName, fromColdStart, null, "launch", 1024, null);

        // The bean is cleared after every report, so each one is used at most once.
        CampaignParser.INSTANCE.clearDeepLinkBean();
    }

    /**
     * Falls back to the push-derived source when the bean has no page source. A missing page name
     * is sent as "".
     */
    private final void trackDeepLinkLaunch(boolean fromColdStart, NPDeepLinkBean meta, String sourcePage) {
        if (meta == null) {
            return;
        }
        LibraryAnalytics mAnalytics = LibraryAnalytics.INSTANCE;
        String pageSource = meta.getPageSource() != null ? meta.getPageSource() : sourcePage;
        String pageName = meta.getPageName() != null ? meta.getPageName() : "";

        LibraryAnalytics.trackAppActiveLaunchSource$default(mAnalytics, pageSource,
            pageName, meta.getBid(), meta.getCampaignName(), meta.getCampaignId(), 
            meta.getLinkQuery(), meta.getStatus(), meta.getUtmSource(), meta.getEventName(), 
            fromColdStart, null, "launch", 1024, null);
    }

    public final boolean hasNotiMeta() {
        return Intrinsics.areEqual("ntarget", "nmeta");
    }
}
