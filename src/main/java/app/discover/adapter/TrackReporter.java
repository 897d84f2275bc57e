/*
 * Each reporting method builds its own TrackParams from its arguments and passes it to one method
 * of a lazily built TrackEventRecorder proxy. Methods that go through EventRecorderDefaults pass a
 * null actionType with mask 1, so the recorder always sees ACTION_DEFAULT and the caller's action
 * string travels only as the "action" key. The $default methods replay Kotlin default arguments by
 * testing mask bits before calling the real method. Non-null string arguments are checked before
 * any key is written, so a null argument throws and no event is sent.
 */
package app.discover.adapter;

import android.text.TextUtils;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Singleton front for analytics events. Each method builds a TrackParams and hands it to one
 * method of the TrackEventRecorder proxy, whose annotation picks the event category and action.
 */
public final class TrackReporter {
    /**
     * instance and INSTANCE hold the same object.
     */
    public static final TrackReporter instance = new TrackReporter();
    public static final TrackReporter INSTANCE = instance;

    /**
     * The proxy is built on the first getRecorder call and reused by every later report;
     * LazyKt.lazy without a mode synchronizes that first build.
     */
    private static final Lazy<TrackEventRecorder> recorder = LazyKt.lazy(new Function0<TrackEventRecorder>() {
        @Override
        public final TrackEventRecorder invoke() {
            return TrackManager.companion.getInstance().createProxy(TrackEventRecorder.class);
        }
    });

    private TrackReporter() {
    }

    private final TrackEventRecorder getRecorder() {
        return recorder.getValue();
    }

    /**
     * Default-argument bridge. Bit 1 of mask replaces actionType with ACTION_DEFAULT and bit 2
     * replaces trackParams with null; obj is ignored. A mask of 3 therefore sends the default
     * action with no params.
     */
    public static /* synthetic */ void recordAction$default(
            TrackReporter trackReporter,
            ActionType actionType,
            TrackParams trackParams,
            int mask,
            Object obj
    ) {
        if ((mask & 1) != 0) {
            actionType = ActionType.ACTION_DEFAULT;
        }

        if ((mask & 2) != 0) {
            trackParams = null;
        }

        // The bridge never reads obj, unlike those in EventRecorderDefaults, which throw for a
        // non-null one.
        trackReporter.recordAction(actionType, trackParams);
    }

    /**
     * actionType and trackParams reach recordRcoinsRule unchanged; no keys are added here and a
     * null trackParams is passed on as null.
     */
    public final void recordAction(@NotNull ActionType actionType, @Nullable TrackParams trackParams) {
        Intrinsics.checkNotNullParameter(
                actionType,
                "action"
        );
        getRecorder().recordRcoinsRule(actionType, trackParams);
    }

    /**
     * Bits of mask follow parameter positions: 1 selects the default action and 16 (the fifth
     * parameter) clears clickRecord. topRankId, topRankName and topRankSource have no default here and always pass through.
     */
    public static /* synthetic */ void recordTopRankSource$default(
            TrackReporter trackReporter,
            ActionType actionType,
            int topRankId,
            String topRankName,
            String topRankSource,
            String clickRecord,
            int mask, Object obj
    ) {
        if ((mask & 1) != 0) {
            actionType = ActionType.ACTION_DEFAULT;
        }

        if ((mask & 16) != 0) {
            clickRecord = null;
        }

        trackReporter.recordTopRankSource(actionType, topRankId, topRankName, topRankSource, clickRecord);
    }

    /**
     * Example: topRankId 7, topRankName "Weekly", topRankSource "home" and a null clickRecord send
     * top_rank_id=7, top_rank_name=Weekly, source=home and no click_record key.
     */
    public final void recordTopRankSource(
            @NotNull ActionType actionType,
            int topRankId,
            @NotNull String topRankName,
            @NotNull String topRankSource,
            @Nullable String clickRecord
    ) {
        Intrinsics.checkNotNullParameter(
                actionType,
                "action"
        );
        Intrinsics.checkNotNullParameter(
                topRankName,
                "topRankName"
        );
        Intrinsics.checkNotNullParameter(
                topRankSource,
                "topRankSource"
        );
        TrackParams trackParams = new TrackParams();
        trackParams.put(
                "top_rank_id",
                topRankId
        );
        trackParams.put("top_rank_name", topRankName);
        trackParams.put("source", topRankSource);

        // click_record is added only for a non-empty clickRecord; null and "" both leave the key out.
        if (!TextUtils.isEmpty(clickRecord)) {
            if (clickRecord == null) {
                clickRecord = "";
            }
            trackParams.put("click_record", clickRecord);
        }

        getRecorder().recordRanksPage(actionType, trackParams);
    }

    /**
     * The action string is written as an "action" key rather than passed as the ActionType. bookId
     * and recBookId are not range-checked, so 0 or a negative id is sent as given.
     */
    public final void recordBookAction(
            @NotNull String action,
            int bookId,
            int recBookId
    ) {
        Intrinsics.checkNotNullParameter(
                action,
                "action"
        );
        TrackParams trackParams = new TrackParams();
        trackParams.put("action", action);
        trackParams.put("book_id", bookId);
        trackParams.put(
                "rec_book_id",
                recBookId
        );
        // A null actionType with mask 1 makes the bridge substitute ACTION_DEFAULT and keep
        // trackParams.
        TrackEventRecorder.EventRecorderDefaults.recordReaderBackKeepVideoBooksWithDefaults(
                getRecorder(),
                null,
                trackParams,
                1,
                null
        );
    }

    /**
     * Same keys and values as recordBookAction, but routed to recordVideoBooksFlow, so the event
     * lands under a different page and event pair.
     */
    public final void recordBookVisit(
            @NotNull String action,
            int bookId,
            int recBookId
    ) {
        Intrinsics.checkNotNullParameter(
                action,
                "action"
        );
        TrackParams trackParams = new TrackParams();
        trackParams.put("action", action);
        trackParams.put("book_id", bookId);
        trackParams.put(
                "rec_book_id",
                recBookId
        );
        TrackEventRecorder.EventRecorderDefaults.recordVideoBooksFlowWithDefaults(
                getRecorder(),
                null,
                trackParams,
                1,
                null
        );
    }

    /**
     * Bit 8 (fourth parameter) sets bookId to -1 and bit 16 (fifth) clears clickRecord. This bridge has no
     * action default, so actionType passes through unchanged.
     */
    public static /* synthetic */ void recordTopRankBook$default(
            TrackReporter trackReporter,
            ActionType actionType,
            int topRankId,
            String topRankName,
            int bookId,
            String clickRecord,
            int mask, Object obj
    ) {
        if ((mask & 8) != 0) {
            bookId = -1;
        }

        if ((mask & 16) != 0) {
            clickRecord = null;
        }

        // actionType is forwarded as given, so a null one reaches the real method's null check and
        // throws.
        trackReporter.recordTopRankBook(actionType, topRankId, topRankName, bookId, clickRecord);
    }

    public final void recordTopRankBook(
            @NotNull ActionType actionType,
            int topRankId,
            @NotNull String topRankName,
            int bookId,
            @Nullable String clickRecord
    ) {
        Intrinsics.checkNotNullParameter(
                actionType,
                "action"
        );
        Intrinsics.checkNotNullParameter(
                topRankName,
                "topRankName"
        );
        TrackParams trackParams = new TrackParams();
        trackParams.put(
                "top_rank_id",
                topRankId
        );
        trackParams.put("top_rank_name", topRankName);

        // Only a positive bookId is sent, so both 0 and the -1 set by the $default bridge omit
        // book_id; bookId 42 adds book_id=42.
        if (bookId > 0) {
            trackParams.put(
                    "book_id",
                    bookId
            );
        }

        // As in recordTopRankSource, click_record is skipped for a null or empty clickRecord.
        if (!TextUtils.isEmpty(clickRecord)) {
            if (clickRecord == null) {
                clickRecord = "";
            }
            trackParams.put("click_record", clickRecord);
        }

        getRecorder().recordRanksSearchPage(actionType, trackParams);
    }

    /**
     * The http, camp and deeplink methods all share recordAdjustProgress and are told apart only
     * by their "action" value. firstLaunch becomes first_launch.
     */
    public final void recordHttpStart(boolean firstLaunch) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("action", "http_start");
        trackParams.put(
                "first_launch",
                firstLaunch
        );
        // The bridge keeps trackParams because only bit 1 is set.
        TrackEventRecorder.EventRecorderDefaults.recordAdjustProgressWithDefaults(
                getRecorder(),
                null,
                trackParams,
                1,
                null
        );
    }

    /**
     * Every string must be non-null, though it may be empty. Each lands under its own key, with firstLaunch
     * as first_launch and campAgain as camp_again.
     */
    public final void recordHttpCampEnd(
            long duration,
            @NotNull String campaign,
            @NotNull String adGroup,
            @NotNull String creative,
            @NotNull String trackName,
            @NotNull String networkName,
            @NotNull String fbInstallReferrer,
            boolean firstLaunch,
            @NotNull String fbCampaign,
            boolean campAgain
    ) {
        Intrinsics.checkNotNullParameter(
                campaign,
                "campaign"
        );
        Intrinsics.checkNotNullParameter(
                adGroup,
                "adGroup"
        );
        Intrinsics.checkNotNullParameter(
                creative,
                "creative"
        );
        Intrinsics.checkNotNullParameter(
                trackName,
                "trackName"
        );
        Intrinsics.checkNotNullParameter(
                networkName,
                "networkName"
        );
        Intrinsics.checkNotNullParameter(
                fbInstallReferrer,
                "fbInstallReferrer"
        );
        Intrinsics.checkNotNullParameter(
                fbCampaign,
                "fbCampaign"
        );
        // Keys are written in a fixed order, starting with the "action" value that marks this
        // event among the other recordAdjustProgress calls.
        TrackParams trackParams = new TrackParams();
        trackParams.put("action", "http_camp_end");
        trackParams.put(
                "duration",
                duration
        );
        trackParams.put("campaign", campaign);
        trackParams.put("ad_group", adGroup);
        trackParams.put("creative", creative);
        trackParams.put("track_name", trackName);
        // networkName goes under "network", and fbInstallReferrer keeps its camelCase key, unlike
        // the snake_case keys around it.
        trackParams.put("network", networkName);
        trackParams.put("fbInstallReferrer", fbInstallReferrer);
        trackParams.put("fb_campaign", fbCampaign);
        trackParams.put(
                "first_launch",
                firstLaunch
        );
        // camp_again here is a boolean key, not the "camp_again" action value that recordCampAgain
        // sends.
        trackParams.put(
                "camp_again",
                campAgain
        );
        TrackEventRecorder.EventRecorderDefaults.recordAdjustProgressWithDefaults(
                getRecorder(),
                null,
                trackParams,
                1,
                null
        );
    }

    /**
     * The caller's map is merged after the three fixed keys, so any clash with action, duration or
     * first_launch is settled by putAll; a null map adds nothing.
     */
    public final void recordHttpUltimateEnd(
            long duration,
            @Nullable Map<String, ? extends Object> map,
            boolean firstLaunch
    ) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("action", "http_ultimate_end");
        trackParams.put(
                "duration",
                duration
        );
        trackParams.put(
                "first_launch",
                firstLaunch
        );
        if (map != null) {
            trackParams.putAll(map);
        }
        TrackEventRecorder.EventRecorderDefaults.recordAdjustProgressWithDefaults(
                getRecorder(),
                null,
                trackParams,
                1,
                null
        );
    }

    /**
     * Same layout as recordHttpUltimateEnd, with "camp_again" as the action value and the same
     * merge order for the caller's map.
     */
    public final void recordCampAgain(
            long duration,
            @Nullable Map<String, ? extends Object> map,
            boolean firstLaunch
    ) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("action", "camp_again");
        trackParams.put(
                "duration",
                duration
        );
        trackParams.put(
                "first_launch",
                firstLaunch
        );
        if (map != null) {
            trackParams.putAll(map);
        }
        TrackEventRecorder.EventRecorderDefaults.recordAdjustProgressWithDefaults(
                getRecorder(),
                null,
                trackParams,
                1,
                null
        );
    }

    /**
     * Keys do not follow parameter order: ad_group and ad_group_id are put before bid and network.
     * Null optional values are sent as "", so all six keys are always present.
     */
    public final void recordGoogleDeeplink(
            @NotNull String deeplink,
            @Nullable String network,
            @Nullable String bid,
            @Nullable String adGroup,
            @Nullable String adGroupId
    ) {
        Intrinsics.checkNotNullParameter(
                deeplink,
                "deeplink"
        );
        TrackParams trackParams = new TrackParams();
        trackParams.put("action", "google_ddl");
        trackParams.put("deeplink", deeplink);
        // Example: adGroup null and adGroupId "123" send ad_group="" and ad_group_id="123".
        trackParams.put("ad_group", adGroup != null ? adGroup : "");
        trackParams.put("ad_group_id", adGroupId != null ? adGroupId : "");
        trackParams.put("bid", bid != null ? bid : "");
        trackParams.put("network", network != null ? network : "");
        TrackEventRecorder.EventRecorderDefaults.recordAdjustProgressWithDefaults(
                getRecorder(),
                null,
                trackParams,
                1,
                null
        );
    }

    /**
     * bookId goes under the camelCase key "bookId", unlike the "book_id" key used by the reader
     * and rank methods; routed to recordPrintedCopiesBooks.
     */
    public final void recordSourceBook(
            @NotNull String source,
            @NotNull String action,
            int bookId
    ) {
        Intrinsics.checkNotNullParameter(
                source,
                "source"
        );
        Intrinsics.checkNotNullParameter(
                action,
                "action"
        );
        TrackParams trackParams = new TrackParams();
        trackParams.put("source", source);
        trackParams.put("action", action);
        trackParams.put(
                "bookId",
                bookId
        );
        TrackEventRecorder.EventRecorderDefaults.recordPrintedCopiesBooksWithDefaults(
                getRecorder(),
                null,
                trackParams,
                1,
                null
        );
    }

    /**
     * Sends source, action and page_source to recordNewPurchaseCoupon; str3 is stored under
     * page_source, not under a key of its parameter name.
     */
    public final void recordPageSource(
            @NotNull String str,
            @NotNull String str2,
            @NotNull String str3
    ) {
        Intrinsics.checkNotNullParameter(
                str,
                "source"
        );
        Intrinsics.checkNotNullParameter(
                str2,
                "action"
        );
        Intrinsics.checkNotNullParameter(
                str3,
                "pageSource"
        );
        TrackParams trackParams = new TrackParams();
        trackParams.put("source", str);
        trackParams.put("action", str2);
        trackParams.put("page_source", str3);
        TrackEventRecorder.EventRecorderDefaults.recordNewPurchaseCouponWithDefaults(
                getRecorder(),
                null,
                trackParams,
                1,
                null
        );
    }

    /**
     * Sends source, action and benefit to recordOldPurchaseCoupon, the pop-up event, while
     * recordBenefitLeftTime uses the in-app one.
     */
    public final void recordBenefit(
            @NotNull String str,
            @NotNull String str2,
            @NotNull String str3
    ) {
        Intrinsics.checkNotNullParameter(
                str,
                "source"
        );
        Intrinsics.checkNotNullParameter(
                str2,
                "action"
        );
        Intrinsics.checkNotNullParameter(
                str3,
                "benefit"
        );
        TrackParams trackParams = new TrackParams();
        trackParams.put("source", str);
        trackParams.put("action", str2);
        trackParams.put("benefit", str3);
        TrackEventRecorder.EventRecorderDefaults.recordOldPurchaseCouponWithDefaults(
                getRecorder(),
                null,
                trackParams,
                1,
                null
        );
    }

    /**
     * Same three keys as recordBenefit plus i under "lefttime", a single word with no separator; i
     * is not range-checked, so 0 or a negative value is sent as given.
     */
    public final void recordBenefitLeftTime(
            @NotNull String str,
            @NotNull String str2,
            @NotNull String str3,
            int i
    ) {
        Intrinsics.checkNotNullParameter(
                str,
                "source"
        );
        Intrinsics.checkNotNullParameter(
                str2,
                "action"
        );
        Intrinsics.checkNotNullParameter(
                str3,
                "benefit"
        );
        TrackParams trackParams = new TrackParams();
        trackParams.put("source", str);
        trackParams.put("action", str2);
        trackParams.put("benefit", str3);
        trackParams.put(
                "lefttime",
                i
        );
        TrackEventRecorder.EventRecorderDefaults.recordOldPurchaseCouponFloatWithDefaults(
                getRecorder(),
                null,
                trackParams,
                1,
                null
        );
    }

    /**
     * Same recorder method and first three keys as recordPageSource, with type added last.
     */
    public final void recordPageSourceType(
            @NotNull String str,
            @NotNull String str2,
            @NotNull String str3,
            @NotNull String str4
    ) {
        Intrinsics.checkNotNullParameter(
                str,
                "source"
        );
        Intrinsics.checkNotNullParameter(
                str2,
                "action"
        );
        Intrinsics.checkNotNullParameter(
                str3,
                "pageSource"
        );
        Intrinsics.checkNotNullParameter(
                str4,
                "type"
        );
        TrackParams trackParams = new TrackParams();
        trackParams.put("source", str);
        trackParams.put("action", str2);
        trackParams.put("page_source", str3);
        trackParams.put("type", str4);
        TrackEventRecorder.EventRecorderDefaults.recordNewPurchaseCouponWithDefaults(
                getRecorder(),
                null,
                trackParams,
                1,
                null
        );
    }
}
