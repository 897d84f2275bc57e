/*
 * Starts the Adjust attribution SDK and turns the install attribution it reports into campaign
 * state (media source, campaign name, ad name, campaign book id) in CampaignStore and AppPrefs,
 * plus tracking reports. initialize runs startAdjust, which configures Adjust with a lazily built
 * attribution callback, and then registerDeeplinkListener, which watches a preferences file for a
 * deferred Google deeplink. When Adjust delivers attribution, the callback stores it and calls
 * fetchAttribution, which asks the server for campaign info and either reports the attribution
 * again or applies it with handleAttribution; attributionReady is set once that request succeeds
 * or fails. On first entry, fetchSelfAttribution separately asks the server for the app's own
 * attribution. Network work is queued through OnlineWorkRunner.ConnectivityCheck.execute, and the
 * single instance comes from Companion.getInstance.
 */
package app.discover.adapter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.app.NPDeepLinkBean;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlin.collections.MapsKt;

public final class AdjustManager {
    /**
     * Volatile so a thread that reads a non-null value in Companion.getInstance without taking the
     * lock sees a fully constructed manager.
     */
    private static volatile AdjustManager instance;
    public static final Companion companion = new Companion();

    /** companion.getInstance, for Kotlin callers (they cannot reach the Java companion). */
    public static AdjustManager getInstance() {
        return companion.getInstance();
    }
    /**
     * Created on the first getValue, which happens in startAdjust when the listener is handed to
     * AdjustConfig.
     */
    private final Lazy<OnAttributionChangedListener> attributionListener;
    /**
     * True only after fetchAttribution takes its report-again path; startAdjust and the other
     * fetchAttribution paths set it to false. reportAttributionData forwards it to
     * recordHttpCampEnd.
     */
    private boolean attributionPending;
    /**
     * Set to true only by fetchAttribution's callbacks, after either success or error; nothing in
     * this class sets it back to false.
     */
    private boolean attributionReady;
    private SharedPreferences deeplinkPrefs;
    /**
     * Kept in a field because SharedPreferences holds its change listeners weakly, so a listener
     * with no other strong reference could be collected; the field also lets
     * unregisterDeeplinkListener pass in the same object.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener deeplinkListener;
    /**
     * Last attribution from the Adjust callback; it stays null until the first callback, and every
     * reader handles that case.
     */
    private AdjustAttribution attribution;
    private boolean initialized;
    /**
     * True while LaunchTracker reports GDPR as not yet accepted; it is passed to every
     * TrackReporter call and gates reportInitSuccess.
     */
    private boolean isFirstLaunch;
    /**
     * Reset in startAdjust, so each elapsed value sent to TrackReporter is measured from when
     * Adjust was configured rather than from object creation.
     */
    private long startTime = System.currentTimeMillis();

    /**
     * Supplies the attribution callback to LazyKt.lazy; invoke returns a method reference, so the
     * callback writes the enclosing manager's fields.
     */
    private final class AttributionListenerProvider implements Function0<OnAttributionChangedListener> {
        @Override
        public OnAttributionChangedListener invoke() {
            return this::onAttributionChanged;
        }

        /**
         * Order matters: the attribution is stored before fetchAttribution runs because that
         * request's callbacks read the field. The elapsed-time report follows, and then the
         * success event.
         */
        private void onAttributionChanged(AdjustAttribution adjustAttribution) {
            AppLogger.log("NP_Adjust", "get install attribution: " + adjustAttribution);
            attribution = adjustAttribution;
            fetchAttribution();
            // Either field being non-empty is enough. For example, campaign null and trackerName
            // "Organic" sends the elapsed report, while both null or empty skips it.
            if (!TextUtils.isEmpty(adjustAttribution == null ? null : adjustAttribution.campaign)
                    || !TextUtils.isEmpty(adjustAttribution != null ? adjustAttribution.trackerName : null)) {
                reportElapsedTime();
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("action", "succuss");
            map.put("track_name", adjustAttribution.trackerName);
            Analytics.INSTANCE.trackEvent("adjust_initial_success", map);
        }
    }

    /**
     * Private so instances come only from Companion.getInstance; the listener is wrapped in a Lazy
     * so it is not built until Adjust is configured.
     */
    private AdjustManager() {
        this.attributionListener = LazyKt.lazy(new AttributionListenerProvider());
    }

    /**
     * Only the first call on an instance does any work; later calls return at once. Adjust is
     * started before the deeplink listener is registered.
     */
    public final void initialize(Context appContext) {
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        startAdjust(appContext);
        registerDeeplinkListener(appContext);
    }

    private final void startAdjust(Context appContext) {
        // Cleared here so a value left from an earlier fetchAttribution result is not sent before
        // the new attribution is checked.
        this.attributionPending = false;
        String appToken = appContext.getString(R.string.np_adjust_app_token);
        AppLogger.log("NP_Adjust", "start init adjust, s: " + appToken);
        AdjustConfig config = new AdjustConfig(appContext, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        // The production environment is fixed, and only the log level follows the debug flag:
        // VERBOSE in debug builds, WARN otherwise.
        config.setLogLevel(AppContextHolder.Companion.isDebug() ? LogLevel.VERBOSE : LogLevel.WARN);
        config.setOnAttributionChangedListener(getAttributionListener());
        // Added before Adjust.onCreate, so the customer user id is already present when the SDK
        // starts its session.
        Adjust.addSessionCallbackParameter("customerUserID", DeviceIdProvider.generateUuid(appContext));
        // Computed before reportFirstLaunch and reportInitSuccess, both of which read it.
        this.isFirstLaunch = !LaunchTracker.isGdprAccepted();
        // Restarts the clock just before the SDK starts, so the elapsed values reported later
        // leave out the time spent before configuration.
        this.startTime = System.currentTimeMillis();
        reportFirstLaunch();
        Adjust.onCreate(config);
        reportInitSuccess();
        Application application = AppContextHolder.Companion.getApplication();
        // Registers AdjustTracker.LifecycleForwarder for every activity of the application
        // returned by AppContextHolder.
        application.registerActivityLifecycleCallbacks(new AdjustTracker.LifecycleForwarder());
        // Runs last; it only sends a request when LaunchTracker reports a first entry into the
        // app.
        fetchSelfAttribution();
    }

    /**
     * Sends adjust_initial_success with action "init" only on a first launch. The attribution
     * callback sends the same event name with a different action.
     */
    private final void reportInitSuccess() {
        if (this.isFirstLaunch) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("action", "init");
            Analytics.INSTANCE.trackEvent("adjust_initial_success", map);
        }
    }

    /**
     * isFirstLaunch is read when check runs, not when this method is called, so the report carries
     * the field's value at that moment.
     */
    private final void reportFirstLaunch() {
        OnlineWorkRunner.ConnectivityCheck.execute(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void check() {
                TrackReporter.instance.recordHttpStart(isFirstLaunch);
            }
        });
    }

    private final OnAttributionChangedListener getAttributionListener() {
        return this.attributionListener.getValue();
    }

    /**
     * Applies the attribution in two stages. If the Facebook referrer parses, it fixes the media
     * source as "facebook ads" and may set the book and campaign from the referrer's campaign
     * group name. After that, Adjust's own fields fill whatever is still empty. For example, a
     * referrer whose group name is "Book_US" gives the media source "facebook ads", a book lookup
     * for "book_us" if no book is stored yet, and "Book_US" as the campaign candidate.
     */
    private final void handleAttribution(AdjustAttribution attribution) {
        if (!TextUtils.isEmpty(attribution.fbInstallReferrer)) {
            JSONObject fbJson = parseFbReferrer(attribution);
            if (fbJson != null) {
                Map<String, Object> fbRef = com.facebook.internal.Utility.convertJSONObjectToHashMap(fbJson);
                CampaignStore.INSTANCE.setMediaSource("facebook ads");
                Object obj = fbRef.get("fb_install_referrer_campaign_group_name");
                String groupName = obj == null ? null : obj.toString();
                // Falls back from the referrer's group name to the Adjust campaign and then to "",
                // so lowercasing below never receives null.
                if (groupName == null) {
                    groupName = attribution.campaign;
                }
                if (groupName == null) {
                    groupName = "";
                }
                // The book is written only if none is stored yet. A failed lookup writes "", which
                // leaves the store empty, so the lookup chain further down still runs.
                if (TextUtils.isEmpty(CampaignStore.INSTANCE.getCampaignBookInfo())) {
                    String lowerCase = groupName.toLowerCase(Locale.ROOT);
                    String bookIdByCampaign = CampaignParser.INSTANCE.getDetailBidByCampaign(lowerCase);
                    if (bookIdByCampaign == null) {
                        bookIdByCampaign = "";
                    }
                    CampaignStore.INSTANCE.setCampaignBookInfo(bookIdByCampaign);
                }
                if (!TextUtils.isEmpty(groupName)) {
                    String lowerCase = groupName.toLowerCase(Locale.ROOT);
                    // The comparison is made on the lowercased name, so "Organic" and "ORGANIC"
                    // are skipped as well.
                    if (!"organic".equals(lowerCase)) {
                        CampaignStore.INSTANCE.setCampaignInfoIfEmpty(groupName);
                    }
                }
            }
        }
        // Each null field becomes "", so the lowercasing and length checks below cannot throw.
        String campaign = attribution.campaign;
        if (campaign == null) {
            campaign = "";
        }
        String adGroup = attribution.adgroup;
        if (adGroup == null) {
            adGroup = "";
        }
        String creative = attribution.creative;
        if (creative == null) {
            creative = "";
        }
        String trackerName = attribution.trackerName;
        if (trackerName == null) {
            trackerName = "";
        }
        String network = attribution.network;
        if (network == null) {
            network = "";
        }
        // Only fills an empty media source. After a parsed Facebook referrer this does nothing,
        // because "facebook ads" was already set.
        if (TextUtils.isEmpty(CampaignStore.INSTANCE.getMediaSource())) {
            CampaignStore.INSTANCE.setMediaSource(network);
        }
        // The creative becomes the ad name only when no ad name is stored and the creative is
        // non-empty.
        if (TextUtils.isEmpty(AppPrefs.Companion.getInstance().getAdName()) && creative.length() > 0) {
            AppPrefs.Companion.getInstance().setAdName(creative);
        }
        if (TextUtils.isEmpty(CampaignStore.INSTANCE.getCampaignBookInfo())) {
            // Look the book up by creative first, then ad group, campaign and tracker name
            String creativeLower = creative.toLowerCase(Locale.ROOT);
            String bookId = CampaignParser.INSTANCE.getDetailBidByCampaign(creativeLower);
            if (bookId == null) {
                bookId = "";
            }
            if (TextUtils.isEmpty(bookId)) {
                String adGroupLower = adGroup.toLowerCase(Locale.ROOT);
                bookId = CampaignParser.INSTANCE.getDetailBidByCampaign(adGroupLower);
                if (bookId == null) {
                    bookId = "";
                }
            }
            if (TextUtils.isEmpty(bookId)) {
                String campaignLower = campaign.toLowerCase(Locale.ROOT);
                bookId = CampaignParser.INSTANCE.getDetailBidByCampaign(campaignLower);
                if (bookId == null) {
                    bookId = "";
                }
            }
            if (TextUtils.isEmpty(bookId)) {
                String trackerNameLower = trackerName.toLowerCase(Locale.ROOT);
                String bookIdByTracker = CampaignParser.INSTANCE.getDetailBidByCampaign(trackerNameLower);
                bookId = bookIdByTracker != null ? bookIdByTracker : "";
            }
            // When CampaignParser reports a campaign count, the book found above is thrown away
            // and the stored book is left unchanged.
            if (!CampaignParser.INSTANCE.getHasCampaignCount()) {
                CampaignStore.INSTANCE.setCampaignBookInfo(bookId);
            }
        }
        // An empty campaign or any casing of "organic" never reaches setCampaignInfoIfEmpty.
        if (!TextUtils.isEmpty(campaign)) {
            String lowerCase = campaign.toLowerCase(Locale.ROOT);
            if (!"organic".equals(lowerCase)) {
                CampaignStore.INSTANCE.setCampaignInfoIfEmpty(campaign);
            }
        }
    }

    /**
     * Sends the elapsed time since startTime through recordHttpUltimateEnd. The attribution
     * parameters are built inside check, so they reflect the attribution at the time the queued
     * work runs.
     */
    private final void reportElapsedTime() {
        // elapsed is taken now, so time spent waiting in OnlineWorkRunner's check is not added to it.
        final long elapsed = System.currentTimeMillis() - this.startTime;
        OnlineWorkRunner.ConnectivityCheck.execute(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void check() {
                HashMap<String, Object> attributionParams = buildAttributionParams();
                TrackReporter.instance.recordHttpUltimateEnd(elapsed, attributionParams, isFirstLaunch);
            }
        });
    }

    /**
     * Returns null when no attribution has arrived. Otherwise each string field is mapped, with
     * null written as "".
     */
    private final HashMap<String, Object> buildAttributionParams() {
        if (this.attribution == null) {
            return null;
        }
        HashMap<String, Object> params = new HashMap<>();
        AdjustAttribution current = this.attribution;
        if (current != null) {
            params.put("trackerToken", current.trackerToken == null ? "" : current.trackerToken);
            params.put("trackerName", current.trackerName == null ? "" : current.trackerName);
            params.put("network", current.network == null ? "" : current.network);
            params.put("campaign", current.campaign == null ? "" : current.campaign);
            params.put("adgroup", current.adgroup == null ? "" : current.adgroup);
            params.put("creative", current.creative == null ? "" : current.creative);
            params.put("clickLabel", current.clickLabel == null ? "" : current.clickLabel);
            params.put("adid", current.adid == null ? "" : current.adid);
            params.put("costType", current.costType == null ? "" : current.costType);
            Double costAmount = current.costAmount;
            // A null, zero or negative cost becomes "0.0", while a positive one keeps its own
            // text; for example, 1.5 becomes "1.5".
            if ((costAmount == null ? 0.0 : costAmount.doubleValue()) > 0.0) {
                params.put("costAmount", String.valueOf(current.costAmount));
            } else {
                params.put("costAmount", "0.0");
            }
            params.put("costCurrency", current.costCurrency == null ? "" : current.costCurrency);
            params.put("fbInstallReferrer", current.fbInstallReferrer != null ? current.fbInstallReferrer : "");
            // Each key of a parsed Facebook referrer is added with an "fb_" prefix, so "x" becomes
            // "fb_x". An unparsable referrer adds no such keys.
            JSONObject fbJson = parseFbReferrer(current);
            if (fbJson != null) {
                for (Map.Entry<String, Object> entry : com.facebook.internal.Utility.convertJSONObjectToHashMap(fbJson).entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    params.put("fb_" + key, value);
                }
            }
        }
        return params;
    }

    /**
     * Reports the current attribution through recordHttpCampEnd. Every field falls back to "" when
     * there is no attribution or the field is null, and the group name is filled only from a
     * parsed Facebook referrer.
     */
    public final void reportAttributionData() {
        AdjustAttribution current = this.attribution;
        String groupName = "";
        if (current != null) {
            JSONObject fbJson = parseFbReferrer(current);
            if (fbJson != null) {
                Object obj = com.facebook.internal.Utility.convertJSONObjectToHashMap(fbJson).get("fb_install_referrer_campaign_group_name");
                String text = obj == null ? null : obj.toString();
                if (text != null) {
                    groupName = text;
                }
            }
        }
        // Measured from startTime, the same base used by the other elapsed reports.
        long elapsed = System.currentTimeMillis() - this.startTime;
        current = this.attribution;
        String campaign = current == null || current.campaign == null ? "" : current.campaign;
        current = this.attribution;
        String adgroup = current == null || current.adgroup == null ? "" : current.adgroup;
        current = this.attribution;
        String adCreative = current == null || current.creative == null ? "" : current.creative;
        current = this.attribution;
        String adType = current == null || current.trackerName == null ? "" : current.trackerName;
        current = this.attribution;
        String adPlatform = current == null || current.network == null ? "" : current.network;
        current = this.attribution;
        String adSuppId = current == null || current.fbInstallReferrer == null ? "" : current.fbInstallReferrer;
        TrackReporter.instance.recordHttpCampEnd(elapsed, campaign, adgroup, adCreative, adType, adPlatform, adSuppId,
                this.isFirstLaunch, groupName, this.attributionPending);
    }

    /**
     * Returns null when the referrer is null or is not valid JSON; a parse error is logged and not
     * rethrown.
     */
    private final JSONObject parseFbReferrer(AdjustAttribution attribution) {
        try {
            if (attribution.fbInstallReferrer == null) {
                return null;
            }
            return new JSONObject(attribution.fbInstallReferrer);
        } catch (JSONException e) {
            AppLogger.log("NP_Adjust", "extract fb install referrer error: " + e);
            return null;
        }
    }

    /**
     * False until the campaign request started by fetchAttribution has either succeeded or failed.
     */
    public final boolean isAttributionReady() {
        return this.attributionReady;
    }

    /**
     * Null both before any attribution arrives and when the attribution has no tracker name.
     */
    public final String getTrackerName() {
        AdjustAttribution current = this.attribution;
        if (current == null) {
            return null;
        }
        return current.trackerName;
    }

    /**
     * Loads server campaign info for the campaign stored in CampaignStore on an IO thread and
     * decides how to use the attribution. A match with the tracker name takes the report-again
     * path, and anything else applies the attribution through handleAttribution. Each of the three
     * outcomes sets attributionReady and disposes the subscription.
     */
    private final void fetchAttribution() {
        OnlineWorkRunner.ConnectivityCheck.execute(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void check() {
                // A holder is used so the lambdas can reach the Disposable, which exists only
                // after subscribe returns; disposeSubscription accepts the null that is still
                // there if a callback runs first.
                final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
                CampaignRequest params = new CampaignRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, null, 6, null);
                Observable observable = BookApiRepository.INSTANCE.loadCampaignInfo(params).subscribeOn(Schedulers.io());
                disposable.element = observable.subscribe((Consumer<ApiResponse>) response -> {
                    // The server's campaign info matches the Adjust tracker: report the attribution again
                    boolean matched = false;
                    AdjustAttribution current = attribution;
                    if (current != null) {
                        String trackerName = current.trackerName;
                        if (trackerName != null) {
                            String campInfo = null;
                            if (response != null) {
                                CampaignResponse data = (CampaignResponse) response.getData();
                                if (data != null) {
                                    campInfo = data.getAdjustCampInfo();
                                }
                            }
                            // Example: trackerName "abc" with campInfo "abc" matches, while
                            // campInfo null, or a null response or data, does not.
                            matched = trackerName.equals(campInfo);
                        }
                    }
                    if (matched) {
                        AdjustAttribution latest = attribution;
                        // The report-again path is taken only when there is no Facebook referrer.
                        // With a referrer, a match still falls through to handleAttribution.
                        if (TextUtils.isEmpty(latest != null ? latest.fbInstallReferrer : null)) {
                            attributionPending = true;
                            long elapsed = System.currentTimeMillis() - startTime;
                            HashMap<String, Object> attributionParams = buildAttributionParams();
                            TrackReporter.instance.recordCampAgain(elapsed, attributionParams, isFirstLaunch);
                            attributionReady = true;
                            disposeSubscription(disposable.element);
                            // Returning here keeps attributionPending true and skips
                            // handleAttribution for this attribution.
                            return;
                        }
                    }
                    attributionPending = false;
                    AdjustAttribution latest = attribution;
                    if (latest != null) {
                        handleAttribution(latest);
                    }
                    attributionReady = true;
                    disposeSubscription(disposable.element);
                }, (Consumer<Throwable>) e -> {
                    attributionPending = false;
                    AdjustAttribution current = attribution;
                    if (current != null) {
                        handleAttribution(current);
                    }
                    attributionReady = true;
                    disposeSubscription(disposable.element);
                });
            }
        });
    }

    /**
     * Does nothing for a null or already disposed subscription, so each callback path can call it
     * without checking first.
     */
    private final void disposeSubscription(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (disposable.isDisposed()) {
            return;
        }
        disposable.dispose();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. The listener is registered only while GDPR is not accepted,
     * the same condition that sets isFirstLaunch, but the field is assigned either way.
     */
    private final void registerDeeplinkListener(Context appContext) {
        this.deeplinkPrefs = appContext.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0);
        this.deeplinkListener = (sharedPreferences, key) -> onSharedPreferenceChanged(sharedPreferences, key);
        if (!LaunchTracker.isGdprAccepted()) {
            SharedPreferences sharedPreferences = this.deeplinkPrefs;
            if (sharedPreferences != null) {
                sharedPreferences.registerOnSharedPreferenceChangeListener(this.deeplinkListener);
            }
        }
    }

    /**
     * Acts only on the "deeplink" key. If a campaign book is already set, it returns before the
     * Google deeplink report is sent. Otherwise it sets the media source, ad group and book from
     * the link's query.
     */
    private static void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        if (!"deeplink".equals(key)) {
            return;
        }
        AppLogger.log("np_t_camp_info", "google deeplink change");
        if (!StringsKt.isBlank(CampaignStore.INSTANCE.getCampaignBookInfo())) {
            return;
        }
        String gaLink = sp.getString(key, null);
        AppLogger.log("np_t_camp_info", "google deeplink: " + gaLink);
        NPDeepLinkBean deepLinkBean = new NPDeepLinkBean(null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, false, null, null, null, null, null, 1048575, null);
        if (gaLink != null) {
            deepLinkBean.setLinkQueryFromUri(Uri.parse(gaLink));
            AppLogger.log("np_t_camp_info", "google deeplink source: " + deepLinkBean.getPageSource() + ", bid: "
                    + deepLinkBean.getBid() + ", adgroup: " + deepLinkBean.getAdGroupName());
            CharSequence pageSource = deepLinkBean.getPageSource();
            // An empty or missing page source records "google" as the media source.
            if (pageSource == null || pageSource.length() == 0) {
                CampaignStore.INSTANCE.setMediaSource("google");
            } else {
                String source = deepLinkBean.getPageSource();
                CampaignStore.INSTANCE.setMediaSource(source != null ? source : "google");
            }
            String adGroup = deepLinkBean.getAdGroupName();
            if (adGroup != null && !StringsKt.isBlank(adGroup)) {
                AppPrefs.Companion.getInstance().setAdGroup(adGroup);
            }
            // Stays -1 when the bid is missing or not a number. For example, "42" stores book
            // "42", while "abc" or "0" falls back to the ad group lookup.
            int bid = -1;
            try {
                String bidText = deepLinkBean.getBid();
                if (bidText != null) {
                    bid = Integer.parseInt(bidText);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bid > 0) {
                CampaignStore.INSTANCE.setCampaignBookInfo(String.valueOf(bid));
            } else {
                String adGroupName = deepLinkBean.getAdGroupName();
                String lowerCase = null;
                if (adGroupName != null) {
                    lowerCase = adGroupName.toLowerCase(Locale.ROOT);
                }
                // A missing ad group name passes null to the lookup, and a null result is stored
                // as "".
                String bookId = CampaignParser.INSTANCE.getDetailBidByCampaign(lowerCase);
                CampaignStore.INSTANCE.setCampaignBookInfo(bookId == null ? "" : bookId);
            }
        }
        // Sent whether or not the link was present; a null link is reported as "".
        TrackReporter.instance.recordGoogleDeeplink(gaLink == null ? "" : gaLink, deepLinkBean.getPageSource(),
                deepLinkBean.getBid(), deepLinkBean.getAdGroupName(), deepLinkBean.getAdGroupId());
    }

    /**
     * Removes the same listener object that was registered and then drops the field.
     */
    public final void unregisterDeeplinkListener() {
        SharedPreferences sharedPreferences = this.deeplinkPrefs;
        if (sharedPreferences != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(this.deeplinkListener);
        }
        this.deeplinkListener = null;
    }

    /**
     * Runs only on first entry into the app. The request is passed to RetryKt.retryWithDelay with
     * 1 and 3 seconds, and the subscription is disposed after either success or error; errors are
     * otherwise ignored.
     */
    private final void fetchSelfAttribution() {
        if (!LaunchTracker.isFirstEnterApp()) {
            return;
        }
        OnlineWorkRunner.ConnectivityCheck.execute(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void check() {
                final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
                Observable<NPSelfAttributionResp> subscribeOn = BookApiRepository.INSTANCE.loadSelfAttribution()
                        .subscribeOn(Schedulers.io());
                Observable retryWithDelay = RetryKt.retryWithDelay(subscribeOn, 1, 3L, TimeUnit.SECONDS);
                disposable.element = retryWithDelay.subscribe((Consumer<NPSelfAttributionResp>) response -> {
                    if (response != null) {
                        Analytics.INSTANCE.trackEvent("np_self_attribution_result",
                                MapsKt.mapOf(TuplesKt.to("advertise_book_id", response.getAdBookId()), TuplesKt.to("media_source", response.getMediaSource()), TuplesKt.to("book_id", response.getBookId()), TuplesKt.to("campaign", response.getCampaign()), TuplesKt.to("ad_group", response.getAdGroup()), TuplesKt.to("creative", response.getCreative()), TuplesKt.to("idf", response.getIdentifier())));
                        // Unlike the Adjust path, this overwrites the media source without
                        // checking whether one is already stored.
                        CampaignStore.INSTANCE.setMediaSource(response.getMediaSource());
                        int bid;
                        try {
                            // A book id such as "123" is stored, while a missing or non-numeric id
                            // becomes -1 and leaves the stored book unchanged.
                            bid = Integer.parseInt(response.getBookId());
                        } catch (Exception e) {
                            e.printStackTrace();
                            bid = -1;
                        }
                        if (bid > 0) {
                            CampaignStore.INSTANCE.setCampaignBookInfo(String.valueOf(bid));
                        }
                        if (!StringsKt.isBlank(response.getCampaign())) {
                            CampaignStore.INSTANCE.setCampaignInfoIfEmpty(response.getCampaign());
                        }
                        // Only for the JoyLit source is the identifier saved and the landing
                        // detail fetched with "new".
                        if (AppPrefs.Companion.getInstance().isJoyLitSource()) {
                            AppPrefs.Companion.getInstance().setAttributionIdf(response.getIdentifier());
                            JoyLandingState.fetchLandingDetail$default(JoyLandingState.INSTANCE, "new", null, 2, null);
                        }
                    }
                    disposeSubscription(disposable.element);
                }, (Consumer<Throwable>) e -> disposeSubscription(disposable.element));
            }
        });
    }

    /**
     * Holds the lazily created singleton; its private constructor leaves the static companion
     * field as the only instance.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Double-checked locking: the first read skips the lock once an instance exists, and the
         * second read inside the lock stops two racing threads from each creating a manager.
         */
        public final AdjustManager getInstance() {
            AdjustManager current = instance;
            if (current == null) {
                synchronized (this) {
                    current = instance;
                    if (current == null) {
                        current = new AdjustManager();
                        instance = current;
                    }
                }
            }
            return current;
        }
    }
}
