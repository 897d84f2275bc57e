/*
 * Routes an incoming deep link or push payload, carried by an NPDeepLinkBean, to the screen it
 * names. gotoDeepLinkPage turns the bean's page source into a SourceType (an entry type plus a
 * source reference) and switches on the page name to pick one handler. It then always records a
 * "novel_plus_deep_link" event. Nearly every handler branches on
 * NPApplication.instance.isLoggedIn(): when true it builds a Bundle and hands it to
 * launchWithBundle (or startLaunchAppWithPageTag, which does the same). When false it reports a
 * launch to LaunchTracker first and then opens the target screen directly, or the home screen
 * through startMainActivity.
 */
package app.discover.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.app.NPApplication;
import com.teltavik.fiction.read.story.book.app.NPDeepLinkBean;

import feature.taskcenter.FriendLandingActivity;
import novel.launch.NPLaunchActivity;
import feature.taskcenter.MainActivity;
import feature.taskcenter.NPPurchaseActActivity;
import feature.taskcenter.TaskCenterRewardActivity;
import com.teltavik.fiction.read.story.book.web.NPWebActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds only constants and the single Actions instance; all routing logic lives in the nested
 * Actions class.
 */
public final class NPDeepLinkHelper {

    /**
     * Page-name values compared against NPDeepLinkBean.getPageName() in the dispatch switch; a
     * name outside this set falls through to defaultAction.
     */
    private static final String PAGE_BOOKS_LIB = "books_lib";
    private static final String PAGE_BOOKS_DETAIL = "books_detail";
    private static final String PAGE_BOOKS_READER = "books_reader";
    private static final String PAGE_BOOKS_STORE = "books_store";
    /**
     * The value "discover" shares handleDiscoverAction with books_store and joy_landing.
     */
    private static final String PAGE_NP_STORE_PRIME = "discover";
    private static final String PAGE_H5 = "h5_page";
    /**
     * Never a dispatch case; it is only passed as the page name to LaunchTracker when a detail,
     * reader or friend-landing link has no usable book id.
     */
    private static final String PAGE_WITH_NO_BID = "books_with_no_bid";
    private static final String PAGE_SEARCH_FEEDS = "search_feeds";
    private static final String PAGE_TASK_CENTER = "task_center";
    /**
     * Entry types: SourceType carries one of these, and handlers pass it on as sourceParamValue;
     * trackDeepLink and reportSourceEvent compare against them to choose a refer value.
     */
    private static final String ENTRY_TYPE_PUSH = "push";
    private static final String ENTRY_TYPE_DEEP_LINK = "deeplink";
    private static final String PAGE_FRIEND_LANDING = "friend_landing";
    private static final String PAGE_PURCHASE_ACTIVITY = "purchase_act";
    /**
     * Routed with the store pages; handleDiscoverAction and startMainActivity also add a
     * navigation target and idf_source for this page only.
     */
    private static final String PAGE_JOY_LANDING_PAGE = "joy_landing";

    // Entry type and source reference derived from the deep link's page source.
    private enum SourceType {
        /**
         * The description is the sourceRef passed to the handlers, and it differs from the raw
         * page source: "local_push" maps to LOCAL_PUSH, whose description is "local". A DEEP_LINK
         * entry has an empty reference.
         */
        COS(ENTRY_TYPE_PUSH,"cos"),
        LOCAL_PUSH(ENTRY_TYPE_PUSH,"local"),
        DEEP_LINK(ENTRY_TYPE_DEEP_LINK,"");

        /**
         * Forwarded as sourceRef to the handlers and to LaunchTracker; trackDeepLink checks it for
         * "cos".
         */
        private final String description;
        private final String entryType;

        SourceType(String entryType, String description) {
            this.entryType = entryType;
            this.description = description;
        }
    }

    /**
     * Every dispatch in gotoDeepLinkPage goes through this one instance; the private constructor
     * of Actions keeps it the only one.
     */
    public static final Actions INSTANCE = new Actions();


    public static final class Actions {

        private Actions() {}

        /**
         * Hands the router a one-entry list that maps the "launcher" key to NPLaunchActivity.
         */
        public final void registerLaunchers() {
            ArrayList<RouteEntry> launchers = new ArrayList<>();
            launchers.add(new RouteEntry("launcher", NPLaunchActivity.class));
            AppContextHolder.instance.getRouter().setRoutes(launchers);
        }


        /**
         * Entry point for a resolved link. A null context returns before anything is routed or
         * tracked. The bean is dereferenced with no null check, so it must be non-null.
         */
        public final void gotoDeepLinkPage(Context context, NPDeepLinkBean npDeepLinkBean) {
            AppLogger.log("NP_LAUNCH_ACTION", "NPDeepLinkHelper -> gotoDeepLinkPage");

            if (context == null) {
                return;
            }
            {

                // Classifies the source once for all handlers. For example, pageSource
                // "local_push" gives entry type "push" and reference "local". A null or
                // unrecognised source stays DEEP_LINK, with entry type "deeplink" and an empty
                // reference.
                SourceType sourceType = SourceType.DEEP_LINK;
                if (TextUtils.equals(npDeepLinkBean.getPageSource(), "cos")) {
                    sourceType = SourceType.COS;
                } else if (TextUtils.equals(npDeepLinkBean.getPageSource(), "local_push")) {
                    sourceType = SourceType.LOCAL_PUSH;
                }

                String pageName = npDeepLinkBean.getPageName();
                // A null page name is handled the same way as an unknown one: both reach
                // defaultAction.
                if (pageName != null) {
                    switch (pageName) {
                        case PAGE_BOOKS_LIB:

                            NPDeepLinkHelper.INSTANCE.handleLibAction(context, sourceType.entryType, sourceType.description, npDeepLinkBean);
                            break;
                        case PAGE_BOOKS_DETAIL:
                        case PAGE_BOOKS_READER:

                            NPDeepLinkHelper.INSTANCE.handleDetailAndReaderAction(npDeepLinkBean, sourceType.entryType, context, sourceType.description);
                            break;
                        case PAGE_BOOKS_STORE:
                        case PAGE_JOY_LANDING_PAGE:
                        case PAGE_NP_STORE_PRIME:

                            NPDeepLinkHelper.INSTANCE.handleDiscoverAction(context, sourceType.entryType, sourceType.description, npDeepLinkBean);
                            break;
                        case PAGE_SEARCH_FEEDS:

                            NPDeepLinkHelper.INSTANCE.gotoSearchFeedsTab(context, npDeepLinkBean);
                            break;
                        case PAGE_TASK_CENTER:

                            NPDeepLinkHelper.INSTANCE.handleTaskCenterAction(context, npDeepLinkBean, sourceType.entryType, sourceType.description);
                            break;
                        case PAGE_H5:

                            NPDeepLinkHelper.INSTANCE.handleH5Action(context, npDeepLinkBean, sourceType.entryType, sourceType.description);
                            break;
                        // startFriendLandingPage and handlePurchaseAction take the description
                        // before the entry type. Their parameters are named sourceRef then
                        // sourceParamValue to match, so the values still line up.
                        case PAGE_FRIEND_LANDING:
                            NPDeepLinkHelper.INSTANCE.startFriendLandingPage(context, sourceType.description, sourceType.entryType, npDeepLinkBean);
                            break;
                        case PAGE_PURCHASE_ACTIVITY:
                            NPDeepLinkHelper.INSTANCE.handlePurchaseAction(context, sourceType.description, sourceType.entryType, npDeepLinkBean);
                            break;
                        default:

                            // The bean's data Uri is passed separately here, because defaultAction
                            // forwards it to launchWithBundle instead of reading it again.
                            NPDeepLinkHelper.INSTANCE.defaultAction(context, npDeepLinkBean, npDeepLinkBean.getData(), sourceType.entryType, sourceType.description);
                            break;
                    }
                } else {

                    NPDeepLinkHelper.INSTANCE.defaultAction(context, npDeepLinkBean, npDeepLinkBean.getData(), sourceType.entryType, sourceType.description);
                }
                // Runs after every branch of the switch, whichever handler ran. Null bean fields
                // are replaced by "" so each key always has a string value.
                HashMap<String, Object> params = new HashMap<>();
                params.put("page", npDeepLinkBean.getPageName() == null ? "" : npDeepLinkBean.getPageName());
                params.put("source", npDeepLinkBean.getPageSource() == null ? "" : npDeepLinkBean.getPageSource());
                params.put("linkquery", npDeepLinkBean.getLinkQuery() == null ? "" : npDeepLinkBean.getLinkQuery());
                ScreenEventTracker.INSTANCE.track("novel_plus_deep_link", params);
            }
        }


        /**
         * Fallback for null or unknown page names. When isLoggedIn() is true it launches through
         * launchWithBundle on tab 0 with the campaign fields. Otherwise it reports a launch under
         * the bean's own page name and opens the home screen on tab 0.
         */
        private final void defaultAction(Context context, NPDeepLinkBean npDeepLinkBean, Uri data,
                                         String sourceParamValue, String sourceRef) {

            if (NPApplication.instance.isLoggedIn()) {
                Bundle bundle = new Bundle();
                bundle.putInt("HOME_TAB_INDEX", 0);
                bundle.putString("source", npDeepLinkBean.getPageSource());
                bundle.putString("link_query", npDeepLinkBean.getLinkQuery());
                bundle.putString("camp", npDeepLinkBean.getCampaignName());
                bundle.putString("camp_id", npDeepLinkBean.getCampaignId());
                // utm_source and event_name are added only when non-empty, so a receiver sees a
                // missing key rather than an empty value; the same pattern repeats in every bundle
                // builder below.
                if (!TextUtils.isEmpty(npDeepLinkBean.getUtmSource())) {
                    bundle.putString("utm_source", npDeepLinkBean.getUtmSource());
                }
                if (!TextUtils.isEmpty(npDeepLinkBean.getEventName())) {
                    bundle.putString("event_name", npDeepLinkBean.getEventName());
                }
                launchWithBundle(context, bundle, npDeepLinkBean.isNeedLaunch(), data);
                AppLogger.log("NP_LAUNCH_ACTION", "NPDeepLinkHelper -> defaultAction : startLaunchApp");
            } else {

                LaunchTracker.trackLaunchLink$default(LaunchTracker.INSTANCE, sourceParamValue, npDeepLinkBean.getPageName(), sourceRef, false, 0L, 24, null);
                startMainActivity(context, 0, npDeepLinkBean);
                AppLogger.log("NP_LAUNCH_ACTION", "NPDeepLinkHelper -> defaultAction : startMainActivity");
            }
        }


        /**
         * When isLoggedIn() is true the whole bean goes through startLaunchAppWithPageTag.
         * Otherwise the launch is reported under "h5_page" and the web page is opened directly.
         * The web activity is always given the "cos" source, whatever the actual source was.
         */
        private final void handleH5Action(Context context, NPDeepLinkBean npDeepLinkBean,
                                          String sourceParamValue, String sourceRef) {
            if (NPApplication.instance.isLoggedIn()) {
                startLaunchAppWithPageTag(context, npDeepLinkBean);
                AppLogger.log("NP_LAUNCH_ACTION", "NPDeepLinkHelper -> handleH5Action : startLaunchAppWithPageTag");
            } else {

                LaunchTracker.trackLaunchLink$default(LaunchTracker.INSTANCE, sourceParamValue, PAGE_H5, sourceRef, false, 0L, 24, null);
                // With an empty H5 URL nothing is opened, but the launch has already been reported
                // above.
                if (!TextUtils.isEmpty(npDeepLinkBean.getH5Url())) {
                    String h5Url = npDeepLinkBean.getH5Url();
                    ReaderChapterManager instance = ReaderChapterManager.Companion.getInstance();
                    String currentSource = instance.getCurrentSource();
                    // The web activity receives "" rather than null when the reader has no current
                    // source; handleTaskCenterAction does the same.
                    if (currentSource == null) {
                        currentSource = "";
                    }
                    NPWebActivity.Companion.start(context, h5Url, "cos", 0, npDeepLinkBean, currentSource, false, false, "", null);
                    AppLogger.log("NP_LAUNCH_ACTION", "NPDeepLinkHelper -> handleH5Action : NPWebActivity.startActivity");
                }
            }
        }


        /**
         * Mirrors handleH5Action. The direct branch opens TaskCenterRewardActivity with the fixed
         * "cos" source, the reader's current source (or ""), and true as its last argument.
         */
        private final void handleTaskCenterAction(Context context, NPDeepLinkBean npDeepLinkBean,
                                                  String sourceParamValue, String sourceRef) {
            if (NPApplication.instance.isLoggedIn()) {
                startLaunchAppWithPageTag(context, npDeepLinkBean);
                AppLogger.log("NP_LAUNCH_ACTION", "NPDeepLinkHelper -> handleTaskCenterAction : startLaunchAppWithPageTag");
            } else {

                LaunchTracker.trackLaunchLink$default(LaunchTracker.INSTANCE, sourceParamValue, PAGE_TASK_CENTER, sourceRef, false, 0L, 24, null);
                TaskCenterRewardActivity.Companion companion = TaskCenterRewardActivity.Companion;
                String currentSource = ReaderChapterManager.Companion.getInstance().getCurrentSource();
                if (currentSource == null) {
                    currentSource = "";
                }
                companion.start(context, "cos", currentSource, true);
                AppLogger.log("NP_LAUNCH_ACTION", "NPDeepLinkHelper -> handleTaskCenterAction : NPTaskCenterActivity.startActivity");
            }
        }


        /**
         * Handles both detail and reader links. A book id is usable only when the bid string
         * parses to a positive int. With a usable id, either the tagged launch runs or the reader
         * or detail screen opens directly; without one, the home screen opens on the tab from
         * MainActivity.Companion.getHomeTabIndex().
         */
        private final void handleDetailAndReaderAction(NPDeepLinkBean npDeepLinkBean, String sourceParamValue,
                                                       Context context, String sourceRef) {
            // Stays -1 when the bid is null or not numeric. For example, "abc" throws inside the
            // try and is caught, leaving -1; "0" parses but fails the later > 0 checks.
            int bookId = -1;
            try {
                String bid = npDeepLinkBean.getBid();
                if (bid != null) {
                    bookId = Integer.parseInt(bid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs before the login check, so a status "0" link with a valid id is recorded in
            // ReaderUnlockCache on every path.
            if (TextUtils.equals(npDeepLinkBean.getStatus(), "0") && !TextUtils.isEmpty(npDeepLinkBean.getBid()) && bookId > 0) {
                ReaderUnlockCache.Companion.getInstance().addBookRecord(Integer.valueOf(bookId), sourceParamValue, npDeepLinkBean.getPageName());
            }
            if (!TextUtils.isEmpty(npDeepLinkBean.getBid()) && bookId > 0) {
                if (NPApplication.instance.isLoggedIn()) {
                    startLaunchAppWithPageTag(context, npDeepLinkBean);
                    AppLogger.log("NP_LAUNCH_ACTION", "NPDeepLinkHelper -> handleDetailAndReaderAction : startLaunchAppWithPageTag");
                } else {

                    // At this point the page name is books_reader or books_detail, so the else
                    // branch handles only detail links.
                    if (TextUtils.equals(npDeepLinkBean.getPageName(), PAGE_BOOKS_READER)) {
                        LaunchTracker.trackLaunchLink$default(LaunchTracker.INSTANCE, sourceParamValue, "reader", sourceRef, false, 0L, 24, null);
                        String refer = npDeepLinkBean.getPageSource();
                        // For a deeplink entry, refer keeps "onelink" or "online_event" and
                        // otherwise collapses to "deeplink". For push entries it stays the raw
                        // page source, for example "local_push".
                        if (TextUtils.equals(sourceParamValue, ENTRY_TYPE_DEEP_LINK)) {
                            if (TextUtils.equals(npDeepLinkBean.getPageSource(), "onelink")) {
                                refer = "onelink";
                            } else if (TextUtils.equals(npDeepLinkBean.getPageSource(), "online_event")) {
                                refer = "online_event";
                            } else {
                                refer = ENTRY_TYPE_DEEP_LINK;
                            }
                        }

                        // The second Integer.parseInt cannot throw here, because reaching this
                        // branch requires the same bid to have parsed to a positive value.
                        LocalPushNotifier.instance.showNotification(context,
                                npDeepLinkBean.getBid() == null ? null : Integer.valueOf(Integer.parseInt(npDeepLinkBean.getBid())),
                                "", null,
                                refer,
                                ReaderChapterManager.Companion.getInstance().getCurrentSource(), true,
                                npDeepLinkBean.getGroup(),
                                npDeepLinkBean.getActivityEventName(),
                                0, npDeepLinkBean.getStatus());
                        AppLogger.log("NP_LAUNCH_ACTION", "NPDeepLinkHelper -> handleDetailAndReaderAction : startReaderActivity");

                    } else {
                        LaunchTracker.trackLaunchLink$default(LaunchTracker.INSTANCE, sourceParamValue, "book_detail_page", sourceRef, false, 0L, 24, null);
                        // The refer passed here is "deeplink" for deep-link entries and the raw
                        // page source for push entries; unlike the reader branch, onelink and
                        // online_event are not kept apart.
                        LocalPushNotifier.instance.showBookNotification(context, npDeepLinkBean.getBid() == null ? null : Integer.valueOf(Integer.parseInt(npDeepLinkBean.getBid())), "",
                                TextUtils.equals(sourceParamValue, ENTRY_TYPE_DEEP_LINK) ? ENTRY_TYPE_DEEP_LINK : npDeepLinkBean.getPageSource(),
                                ReaderChapterManager.Companion.getInstance().getCurrentSource(), false);
                        AppLogger.log("NP_LAUNCH_ACTION", "NPDeepLinkHelper -> handleDetailAndReaderAction : startBookDetailOptActivity");
                    }

                    // Reached only on the direct-open path with a usable book id; the
                    // tagged-launch branch above does not call it.
                    trackDeepLink(sourceRef, sourceParamValue, npDeepLinkBean);
                }
            } else {
                // No usable id. Unlike the other builders, this bundle also carries "status" when
                // it is non-empty, which matches what startMainActivity adds on the other branch.
                if (NPApplication.instance.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("HOME_TAB_INDEX", MainActivity.Companion.getHomeTabIndex());
                    bundle.putString("source", npDeepLinkBean.getPageSource());
                    bundle.putString("link_query", npDeepLinkBean.getLinkQuery());
                    bundle.putString("camp", npDeepLinkBean.getCampaignName());
                    bundle.putString("ab_group", npDeepLinkBean.getGroup());
                    bundle.putString("camp_id", npDeepLinkBean.getCampaignId());
                    if (!TextUtils.isEmpty(npDeepLinkBean.getUtmSource())) {
                        bundle.putString("utm_source", npDeepLinkBean.getUtmSource());
                    }
                    if (!TextUtils.isEmpty(npDeepLinkBean.getEventName())) {
                        bundle.putString("event_name", npDeepLinkBean.getEventName());
                    }
                    if (!TextUtils.isEmpty(npDeepLinkBean.getStatus())) {
                        bundle.putString("status", npDeepLinkBean.getStatus());
                    }
                    launchWithBundle(context, bundle, npDeepLinkBean.isNeedLaunch(), npDeepLinkBean.getData());
                    AppLogger.log("NP_LAUNCH_ACTION", "NPDeepLinkHelper -> handleDetailAndReaderAction : startLaunchApp");
                } else {

                    LaunchTracker.trackLaunchLink$default(LaunchTracker.INSTANCE, sourceParamValue, PAGE_WITH_NO_BID, sourceRef, false, 0L, 24, null);
                    startMainActivity(context, MainActivity.Companion.getHomeTabIndex(), npDeepLinkBean);
                    AppLogger.log("NP_LAUNCH_ACTION", "NPDeepLinkHelper -> handleDetailAndReaderAction : startMainActivity");
                }
            }
        }


        /**
         * Library links open tab 0. When isLoggedIn() is true the bundle also carries the
         * campaign, link query and A/B group; otherwise the launch is reported under "library"
         * before the home screen opens.
         */
        private final void handleLibAction(Context context, String sourceParamValue,
                                           String sourceRef, NPDeepLinkBean npDeepLinkBean) {
            if (NPApplication.instance.isLoggedIn()) {
                Bundle bundle = new Bundle();
                bundle.putInt("HOME_TAB_INDEX", 0);
                bundle.putString("source", npDeepLinkBean.getPageSource());
                bundle.putString("link_query", npDeepLinkBean.getLinkQuery());
                bundle.putString("camp", npDeepLinkBean.getCampaignName());
                bundle.putString("camp_id", npDeepLinkBean.getCampaignId());
                bundle.putString("ab_group", npDeepLinkBean.getGroup());
                if (!TextUtils.isEmpty(npDeepLinkBean.getUtmSource())) {
                    bundle.putString("utm_source", npDeepLinkBean.getUtmSource());
                }
                if (!TextUtils.isEmpty(npDeepLinkBean.getEventName())) {
                    bundle.putString("event_name", npDeepLinkBean.getEventName());
                }
                launchWithBundle(context, bundle, npDeepLinkBean.isNeedLaunch(), npDeepLinkBean.getData());
                AppLogger.log("NP_LAUNCH_ACTION", "NPDeepLinkHelper -> handleLibAction : startLaunchApp");
            } else {

                LaunchTracker.trackLaunchLink$default(LaunchTracker.INSTANCE, sourceParamValue, "library", sourceRef, false, 0L, 24, null);
                startMainActivity(context, 0, npDeepLinkBean);
                AppLogger.log("NP_LAUNCH_ACTION", "NPDeepLinkHelper -> handleLibAction : startMainActivity");
            }
        }


        /**
         * Serves books_store, discover and joy_landing. The tab comes from
         * MainActivity.Companion.getHomeTabIndex(), not a fixed number, and the launch is reported
         * under "discover" on the direct path.
         */
        private final void handleDiscoverAction(Context context, String sourceParamValue,
                                                String sourceRef, NPDeepLinkBean npDeepLinkBean) {
            if (NPApplication.instance.isLoggedIn()) {
                Bundle bundle = new Bundle();
                bundle.putInt("HOME_TAB_INDEX", MainActivity.Companion.getHomeTabIndex());
                bundle.putString("source", npDeepLinkBean.getPageSource());
                bundle.putString("camp", npDeepLinkBean.getCampaignName());
                bundle.putString("camp_id", npDeepLinkBean.getCampaignId());
                bundle.putString("link_query", npDeepLinkBean.getLinkQuery());
                bundle.putString("ab_group", npDeepLinkBean.getGroup());
                if (!TextUtils.isEmpty(npDeepLinkBean.getUtmSource())) {
                    bundle.putString("utm_source", npDeepLinkBean.getUtmSource());
                }
                if (!TextUtils.isEmpty(npDeepLinkBean.getEventName())) {
                    bundle.putString("event_name", npDeepLinkBean.getEventName());
                }
                // Only joy_landing sets a navigation target, so reportSourceEvent resolves its
                // page name from this value rather than from the tab alone.
                if (TextUtils.equals(npDeepLinkBean.getPageName(), PAGE_JOY_LANDING_PAGE)) {
                    bundle.putString("EXTRA_NAVIGATION_TARGET", npDeepLinkBean.getPageName());
                    bundle.putString("idf_source", npDeepLinkBean.getIdfSource());
                }
                launchWithBundle(context, bundle, npDeepLinkBean.isNeedLaunch(), npDeepLinkBean.getData());
                AppLogger.log("NP_LAUNCH_ACTION", "NPDeepLinkHelper -> handleDiscoverAction : startLaunchApp");
            } else {

                LaunchTracker.trackLaunchLink$default(LaunchTracker.INSTANCE, sourceParamValue, "discover", sourceRef, false, 0L, 24, null);
                startMainActivity(context, MainActivity.Companion.getHomeTabIndex(), npDeepLinkBean);
                AppLogger.log("NP_LAUNCH_ACTION", "NPDeepLinkHelper -> handleDiscoverAction : startMainActivity");
            }
        }


        /**
         * Direct path to the home screen. It does not go through launchWithBundle, so
         * reportSourceEvent never sees this bundle; every caller reports its launch to
         * LaunchTracker before calling. The bundle carries no campaign, link query or A/B group
         * fields.
         */
        private final void startMainActivity(Context context, int tabIndex, NPDeepLinkBean npDeepLinkBean) {
            Bundle bundle = new Bundle();
            bundle.putInt("HOME_TAB_INDEX", tabIndex);
            bundle.putString("source", npDeepLinkBean.getPageSource());
            if (!TextUtils.isEmpty(npDeepLinkBean.getUtmSource())) {
                bundle.putString("utm_source", npDeepLinkBean.getUtmSource());
            }
            if (!TextUtils.isEmpty(npDeepLinkBean.getEventName())) {
                bundle.putString("event_name", npDeepLinkBean.getEventName());
            }
            if (!TextUtils.isEmpty(npDeepLinkBean.getStatus())) {
                bundle.putString("status", npDeepLinkBean.getStatus());
            }
            if (TextUtils.equals(npDeepLinkBean.getPageName(), PAGE_JOY_LANDING_PAGE)) {
                bundle.putString("EXTRA_NAVIGATION_TARGET", npDeepLinkBean.getPageName());
                bundle.putString("idf_source", npDeepLinkBean.getIdfSource());
            }
            PageNavigator.startHomeActivity(context, bundle);
        }


        /**
         * Picks a refer value from the entry type. "deeplink" uses the page source; "push" with
         * reference "cos" gives "cos"; any other push gives "local_push". For example, a deeplink
         * with a null page source leaves refer "" and nothing is sent.
         */
        private final void trackDeepLink(String sourceRef, String sourceParamValue, NPDeepLinkBean npDeepLinkBean) {
            String refer = "";
            if (TextUtils.equals(sourceParamValue, ENTRY_TYPE_DEEP_LINK)) {
                if (npDeepLinkBean.getPageSource() != null) {
                    refer = String.valueOf(npDeepLinkBean.getPageSource());
                }
            } else if (TextUtils.equals(sourceParamValue, ENTRY_TYPE_PUSH) && TextUtils.equals("cos", sourceRef)) {
                refer = "cos";
            } else if (TextUtils.equals(sourceParamValue, ENTRY_TYPE_PUSH)) {
                refer = "local_push";
            }

            if (TextUtils.isEmpty(refer)) {
                return;
            }

            LibraryAnalytics.trackAppActiveLaunchSource$default(LibraryAnalytics.INSTANCE, refer,
                    npDeepLinkBean.getPageName(), npDeepLinkBean.getBid(),
                    npDeepLinkBean.getCampaignName(), npDeepLinkBean.getCampaignId(),
                    npDeepLinkBean.getLinkQuery(), npDeepLinkBean.getStatus(),
                    npDeepLinkBean.getUtmSource(), npDeepLinkBean.getEventName(),
                    false, null, "deep_link", 1536, null);
        }


        /**
         * Repeats the SourceType mapping locally: cos gives push/"cos", local_push gives
         * push/"local", anything else gives deeplink/"". Both branches use home tab 1.
         */
        private final void gotoSearchFeedsTab(Context context, NPDeepLinkBean npDeepLinkBean) {
            if (context == null) return;
            String sourceParamValue = ENTRY_TYPE_PUSH;
            String sourceRef = "cos";
            if (!TextUtils.equals(npDeepLinkBean.getPageSource(), "cos")) {
                if (TextUtils.equals(npDeepLinkBean.getPageSource(), "local_push")) {
                    sourceRef = "local";
                } else {
                    sourceParamValue = ENTRY_TYPE_DEEP_LINK;
                    sourceRef = "";
                }
            }

            if (NPApplication.instance.isLoggedIn()) {
                Bundle bundle = new Bundle();
                bundle.putInt("HOME_TAB_INDEX", 1);
                bundle.putString("source", npDeepLinkBean.getPageSource());
                bundle.putString("link_query", npDeepLinkBean.getLinkQuery());
                bundle.putString("camp", npDeepLinkBean.getCampaignName());
                bundle.putString("camp_id", npDeepLinkBean.getCampaignId());
                bundle.putString("ab_group", npDeepLinkBean.getGroup());
                if (!TextUtils.isEmpty(npDeepLinkBean.getUtmSource())) {
                    bundle.putString("utm_source", npDeepLinkBean.getUtmSource());
                }
                if (!TextUtils.isEmpty(npDeepLinkBean.getEventName())) {
                    bundle.putString("event_name", npDeepLinkBean.getEventName());
                }
                launchWithBundle(context, bundle, npDeepLinkBean.isNeedLaunch(), npDeepLinkBean.getData());
                AppLogger.log("NP_LAUNCH_ACTION", "NPDeepLinkHelper -> gotoSearchFeedsTab : startLaunchApp");
            } else {

                LaunchTracker.trackLaunchLink$default(LaunchTracker.INSTANCE, sourceParamValue, PAGE_SEARCH_FEEDS, sourceRef, false, 0L, 24, null);
                startMainActivity(context, 1, npDeepLinkBean);
                AppLogger.log("NP_LAUNCH_ACTION", "NPDeepLinkHelper -> gotoSearchFeedsTab : startMainActivity");
            }
        }


        /**
         * Forwards the bean to the launch target with the page name as navigation target.
         * HOME_TAB_INDEX is never set here, so reportSourceEvent reads its -1 default for these
         * bundles.
         */
        private final void startLaunchAppWithPageTag(Context context, NPDeepLinkBean npDeepLinkBean) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_NAVIGATION_TARGET", npDeepLinkBean.getPageName());
            bundle.putString("source", npDeepLinkBean.getPageSource());
            bundle.putString("bid", npDeepLinkBean.getBid());
            bundle.putString("extra", npDeepLinkBean.getExtraInfo());
            bundle.putString("camp", npDeepLinkBean.getCampaignName());
            bundle.putString("camp_id", npDeepLinkBean.getCampaignId());
            bundle.putString("link_query", npDeepLinkBean.getLinkQuery());
            bundle.putString("ab_group", npDeepLinkBean.getGroup());
            if (!TextUtils.isEmpty(npDeepLinkBean.getUtmSource())) {
                bundle.putString("utm_source", npDeepLinkBean.getUtmSource());
            }
            if (!TextUtils.isEmpty(npDeepLinkBean.getEventName())) {
                bundle.putString("event_name", npDeepLinkBean.getEventName());
            }
            // The whole bean is added as a Parcelable next to the separate fields, so the receiver
            // can rebuild it.
            bundle.putParcelable("deep_link_bean", npDeepLinkBean);
            launchWithBundle(context, bundle, npDeepLinkBean.isNeedLaunch(), npDeepLinkBean.getData());
        }


        /**
         * needLaunch picks the target: true sends the bundle and data Uri to the deep-link
         * activity with no report from here. False reports the source and then opens the home
         * screen, and the data Uri is not passed on.
         */
        private final void launchWithBundle(Context context, Bundle bundle, boolean needLaunch, Uri data) {
            if (needLaunch) {
                PageNavigator.startDeepLinkActivity(context, bundle, data);
            } else {
                reportSourceEvent(bundle);
                PageNavigator.startHomeActivity(context, bundle);
            }
        }


        /**
         * Every bundle built in this class stores "source", even when the value is null, because
         * putString records the key either way. So the containsKey check only skips bundles built
         * elsewhere.
         */
        private final void reportSourceEvent(Bundle bundle) {
            if (bundle == null) {
                return;
            }
            if (bundle.containsKey("source")) {

                String pageName = "";
                if (bundle.containsKey("EXTRA_NAVIGATION_TARGET")) {
                    pageName = bundle.getString("EXTRA_NAVIGATION_TARGET");
                }
                // The tab index falls back to -1 and the page name to "" when their keys are
                // absent; LaunchTracker.resolvePageName gets both and returns the reported page
                // name.
                String targetPage = LaunchTracker.INSTANCE.resolvePageName(bundle.getInt("HOME_TAB_INDEX", -1), pageName);
                String sourceParamValue = ENTRY_TYPE_DEEP_LINK;
                String sourceRef = "";
                // Same mapping as SourceType: "cos" gives push/"cos", "local_push" gives
                // push/"local", and anything else, including null, gives deeplink/"".
                if (TextUtils.equals(bundle.getString("source"), "cos")) {
                    sourceParamValue = ENTRY_TYPE_PUSH;
                    sourceRef = "cos";
                } else if (TextUtils.equals(bundle.getString("source"), "local_push")) {
                    sourceParamValue = ENTRY_TYPE_PUSH;
                    sourceRef = "local";
                }

                LaunchTracker.trackLaunchLink$default(LaunchTracker.INSTANCE, sourceParamValue, targetPage, sourceRef, false, 0L, 24, null);
            }
        }


        /**
         * Any non-empty bid counts here; it is not parsed first. When isLoggedIn() is false,
         * openBook decides between the friend landing screen and a book notification. With no bid,
         * the home screen opens on the tab from getHomeTabIndex().
         */
        private final void startFriendLandingPage(Context context, String sourceRef,
                                                  String sourceParamValue, NPDeepLinkBean npDeepLinkBean) {
            if (!TextUtils.isEmpty(npDeepLinkBean.getBid())) {
                if (NPApplication.instance.isLoggedIn()) {

                    startLaunchAppWithPageTag(context, npDeepLinkBean);
                    AppLogger.log("NP_LAUNCH_ACTION", "NPDeepLinkHelper -> startFriendLandingPage : startLaunchAppWithPageTag");
                } else {

                    LaunchTracker.trackLaunchLink$default(LaunchTracker.INSTANCE, sourceParamValue, PAGE_FRIEND_LANDING, sourceRef, false, 0L, 24, null);
                    openBook(context, npDeepLinkBean.getBid(), npDeepLinkBean.getPageSource());
                    AppLogger.log("NP_LAUNCH_ACTION", "NPDeepLinkHelper -> startFriendLandingPage : goToFriendLandingPageOrBookDetails");
                }
            } else {

                if (NPApplication.instance.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("HOME_TAB_INDEX", MainActivity.Companion.getHomeTabIndex());
                    bundle.putString("source", npDeepLinkBean.getPageSource());
                    bundle.putString("link_query", npDeepLinkBean.getLinkQuery());
                    bundle.putString("camp", npDeepLinkBean.getCampaignName());
                    bundle.putString("camp_id", npDeepLinkBean.getCampaignId());
                    if (!TextUtils.isEmpty(npDeepLinkBean.getUtmSource())) {
                        bundle.putString("utm_source", npDeepLinkBean.getUtmSource());
                    }
                    if (!TextUtils.isEmpty(npDeepLinkBean.getEventName())) {
                        bundle.putString("event_name", npDeepLinkBean.getEventName());
                    }
                    launchWithBundle(context, bundle, npDeepLinkBean.isNeedLaunch(), npDeepLinkBean.getData());
                } else {

                    LaunchTracker.trackLaunchLink$default(LaunchTracker.INSTANCE, sourceParamValue, PAGE_WITH_NO_BID, sourceRef, false, 0L, 24, null);
                    startMainActivity(context, MainActivity.Companion.getHomeTabIndex(), npDeepLinkBean);
                }
            }
        }


        /**
         * When isLoggedIn() is true the bean goes through the tagged launch. Otherwise the launch
         * is reported under "purchase_act" and the purchase screen starts with the fixed "push"
         * argument.
         */
        private final void handlePurchaseAction(Context context, String sourceRef,
                                                String sourceParamValue, NPDeepLinkBean npDeepLinkBean) {
            if (NPApplication.instance.isLoggedIn()) {
                startLaunchAppWithPageTag(context, npDeepLinkBean);
            } else {

                LaunchTracker.trackLaunchLink$default(LaunchTracker.INSTANCE, sourceParamValue, PAGE_PURCHASE_ACTIVITY, sourceRef, false, 0L, 24, null);
                NPPurchaseActActivity.Companion.start(context, "push");
            }
        }


        /**
         * Scans the landing id list for an exact string match on bookId. A match opens
         * FriendLandingActivity; otherwise a book notification is shown with true as its last
         * argument. In both cases the id goes through parseBookId, so a non-numeric id arrives as
         * null.
         */
        public final void openBook(Context context, String bookId, String refer) {
            String[] array = FriendLandingActivity.companion.getLandingIds();
            boolean isLandingBid = false;
            for (String bid : array) {
                if (TextUtils.equals(bid, bookId)) {
                    isLandingBid = true;
                    break;
                }
            }
            if (isLandingBid) {
                FriendLandingActivity.companion.start(context, refer, parseBookId(bookId));
            } else {
                LocalPushNotifier.instance.showBookNotification(context,
                        parseBookId(bookId),
                        "",
                        refer,
                        ReaderChapterManager.Companion.getInstance().getCurrentSource(), true
                );
            }
        }


        /**
         * Returns null both for a null string and for text that fails to parse. For example, "42"
         * gives 42, while "4x" or "99999999999" (beyond int range) throws NumberFormatException
         * and gives null.
         */
        private Integer parseBookId(String bookId) {
            if (bookId == null) {
                return null;
            }
            try {
                return Integer.valueOf(Integer.parseInt(bookId));
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
