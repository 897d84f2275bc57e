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
    public static final TrackReporter instance = new TrackReporter();
    public static final TrackReporter INSTANCE = instance;

    /**
     * Built on first use, so TrackManager's proxy is not created when this class loads. Kotlin's
     * default lazy mode creates it only once across threads.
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
     * Default-argument bridge. Bit 1 of i replaces actionType with ACTION_DEFAULT and bit 2
     * replaces trackParams with null; obj is ignored. A mask of 3 therefore sends the default
     * action with no params.
     */
    public static /* synthetic */ void recordAction$default(
            TrackReporter trackReporter,
            ActionType actionType,
            TrackParams trackParams,
            int i,
            Object obj
    ) {
        if ((i & 1) != 0) {
            actionType = ActionType.ACTION_DEFAULT;
        }

        if ((i & 2) != 0) {
            trackParams = null;
        }

        trackReporter.recordAction(actionType, trackParams);
    }

    /**
     * actionType must be non-null. trackParams may be null and is passed on as is.
     */
    public final void recordAction(@NotNull ActionType actionType, @Nullable TrackParams trackParams) {
        Intrinsics.checkNotNullParameter(
                actionType,
                "action"
        );
        getRecorder().recordRcoinsRule(actionType, trackParams);
    }

    /**
     * Bits of i2 follow parameter positions: 1 selects the default action and 16 (the fifth
     * parameter) clears str3. i, str and str2 have no default here and always pass through.
     */
    public static /* synthetic */ void recordTopRankSource$default(
            TrackReporter trackReporter,
            ActionType actionType,
            int i,
            String str,
            String str2,
            String str3,
            int i2, Object obj
    ) {
        if ((i2 & 1) != 0) {
            actionType = ActionType.ACTION_DEFAULT;
        }

        if ((i2 & 16) != 0) {
            str3 = null;
        }

        trackReporter.recordTopRankSource(actionType, i, str, str2, str3);
    }

    /**
     * Records a ranking-list view through recordRanksPage. top_rank_id, top_rank_name and source
     * are always present.
     */
    public final void recordTopRankSource(
            @NotNull ActionType actionType,
            int i,
            @NotNull String str,
            @NotNull String str2,
            @Nullable String str3
    ) {
        Intrinsics.checkNotNullParameter(
                actionType,
                "action"
        );
        Intrinsics.checkNotNullParameter(
                str,
                "topRankName"
        );
        Intrinsics.checkNotNullParameter(
                str2,
                "topRankSource"
        );
        TrackParams trackParams = new TrackParams();
        trackParams.put(
                "top_rank_id",
                i
        );
        trackParams.put("top_rank_name", str);
        trackParams.put("source", str2);

        // click_record is added only for a non-empty str3; null and "" both leave the key out.
        if (!TextUtils.isEmpty(str3)) {
            if (str3 == null) {
                str3 = "";
            }
            trackParams.put("click_record", str3);
        }

        getRecorder().recordRanksPage(actionType, trackParams);
    }

    /**
     * Sends action, book_id and rec_book_id. Mask 1 in the call below replaces the null action
     * with ACTION_DEFAULT and keeps trackParams.
     */
    public final void recordBookAction(
            @NotNull String str,
            int i,
            int i2
    ) {
        Intrinsics.checkNotNullParameter(
                str,
                "action"
        );
        TrackParams trackParams = new TrackParams();
        trackParams.put("action", str);
        trackParams.put("book_id", i);
        trackParams.put(
                "rec_book_id",
                i2
        );
        TrackEventRecorder.EventRecorderDefaults.recordReaderBackKeepVideoBooksWithDefaults(
                getRecorder(),
                null,
                trackParams,
                1,
                null
        );
    }

    /**
     * Builds the same three keys as recordBookAction but reports them through
     * recordVideoBooksFlow, so the two differ only in the event they land on.
     */
    public final void recordBookVisit(
            @NotNull String str,
            int i,
            int i2
    ) {
        Intrinsics.checkNotNullParameter(
                str,
                "action"
        );
        TrackParams trackParams = new TrackParams();
        trackParams.put("action", str);
        trackParams.put("book_id", i);
        trackParams.put(
                "rec_book_id",
                i2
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
     * Bit 8 (fourth parameter) sets i2 to -1 and bit 16 (fifth) clears str2. This bridge has no
     * action default, so actionType passes through unchanged.
     */
    public static /* synthetic */ void recordTopRankBook$default(
            TrackReporter trackReporter,
            ActionType actionType,
            int i,
            String str,
            int i2,
            String str2,
            int i3, Object obj
    ) {
        if ((i3 & 8) != 0) {
            i2 = -1;
        }

        if ((i3 & 16) != 0) {
            str2 = null;
        }

        trackReporter.recordTopRankBook(actionType, i, str, i2, str2);
    }

    public final void recordTopRankBook(
            @NotNull ActionType actionType,
            int i,
            @NotNull String str,
            int i2,
            @Nullable String str2
    ) {
        Intrinsics.checkNotNullParameter(
                actionType,
                "action"
        );
        Intrinsics.checkNotNullParameter(
                str,
                "topRankName"
        );
        TrackParams trackParams = new TrackParams();
        trackParams.put(
                "top_rank_id",
                i
        );
        trackParams.put("top_rank_name", str);

        // book_id is sent only for a positive id; the -1 default and 0 both leave it out.
        if (i2 > 0) {
            trackParams.put(
                    "book_id",
                    i2
            );
        }

        // As in recordTopRankSource, click_record is skipped for a null or empty str2.
        if (!TextUtils.isEmpty(str2)) {
            if (str2 == null) {
                str2 = "";
            }
            trackParams.put("click_record", str2);
        }

        getRecorder().recordRanksSearchPage(actionType, trackParams);
    }

    /**
     * The http, camp and deeplink methods all share recordAdjustProgress and are told apart only
     * by their "action" value. z becomes first_launch.
     */
    public final void recordHttpStart(boolean z) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("action", "http_start");
        trackParams.put(
                "first_launch",
                z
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
     * Every string must be non-null, though it may be empty. Each lands under its own key, with z
     * as first_launch and z2 as camp_again.
     */
    public final void recordHttpCampEnd(
            long j,
            @NotNull String str,
            @NotNull String str2,
            @NotNull String str3,
            @NotNull String str4,
            @NotNull String str5,
            @NotNull String str6,
            boolean z,
            @NotNull String str7,
            boolean z2
    ) {
        Intrinsics.checkNotNullParameter(
                str,
                "campaign"
        );
        Intrinsics.checkNotNullParameter(
                str2,
                "adGroup"
        );
        Intrinsics.checkNotNullParameter(
                str3,
                "creative"
        );
        Intrinsics.checkNotNullParameter(
                str4,
                "trackName"
        );
        Intrinsics.checkNotNullParameter(
                str5,
                "networkName"
        );
        Intrinsics.checkNotNullParameter(
                str6,
                "fbInstallReferrer"
        );
        Intrinsics.checkNotNullParameter(
                str7,
                "fbCampaign"
        );
        TrackParams trackParams = new TrackParams();
        trackParams.put("action", "http_camp_end");
        trackParams.put(
                "duration",
                j
        );
        trackParams.put("campaign", str);
        trackParams.put("ad_group", str2);
        trackParams.put("creative", str3);
        trackParams.put("track_name", str4);
        trackParams.put("network", str5);
        trackParams.put("fbInstallReferrer", str6);
        trackParams.put("fb_campaign", str7);
        trackParams.put(
                "first_launch",
                z
        );
        trackParams.put(
                "camp_again",
                z2
        );
        TrackEventRecorder.EventRecorderDefaults.recordAdjustProgressWithDefaults(
                getRecorder(),
                null,
                trackParams,
                1,
                null
        );
    }

    public final void recordHttpUltimateEnd(
            long j,
            @Nullable Map<String, ? extends Object> map,
            boolean z
    ) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("action", "http_ultimate_end");
        trackParams.put(
                "duration",
                j
        );
        trackParams.put(
                "first_launch",
                z
        );
        // The map is merged after action, duration and first_launch, so if it holds one of those
        // keys, putAll's handling of duplicates decides the value. A null map adds nothing.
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
     * Same layout as recordHttpUltimateEnd; only the action value camp_again differs.
     */
    public final void recordCampAgain(
            long j,
            @Nullable Map<String, ? extends Object> map,
            boolean z
    ) {
        TrackParams trackParams = new TrackParams();
        trackParams.put("action", "camp_again");
        trackParams.put(
                "duration",
                j
        );
        trackParams.put(
                "first_launch",
                z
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
     * Keys do not follow parameter order: str2 is network, str3 bid, str4 ad_group and str5
     * ad_group_id. Null optional values are sent as "", so all six keys are always present.
     */
    public final void recordGoogleDeeplink(
            @NotNull String str,
            @Nullable String str2,
            @Nullable String str3,
            @Nullable String str4,
            @Nullable String str5
    ) {
        Intrinsics.checkNotNullParameter(
                str,
                "deeplink"
        );
        TrackParams trackParams = new TrackParams();
        trackParams.put("action", "google_ddl");
        trackParams.put("deeplink", str);
        trackParams.put("ad_group", str4 != null ? str4 : "");
        trackParams.put("ad_group_id", str5 != null ? str5 : "");
        trackParams.put("bid", str3 != null ? str3 : "");
        trackParams.put("network", str2 != null ? str2 : "");
        TrackEventRecorder.EventRecorderDefaults.recordAdjustProgressWithDefaults(
                getRecorder(),
                null,
                trackParams,
                1,
                null
        );
    }

    /**
     * Uses the key bookId, unlike the book_id key of the other book methods.
     */
    public final void recordSourceBook(
            @NotNull String str,
            @NotNull String str2,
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
        TrackParams trackParams = new TrackParams();
        trackParams.put("source", str);
        trackParams.put("action", str2);
        trackParams.put(
                "bookId",
                i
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
     * Shares recordNewPurchaseCoupon with recordPageSourceType, which sends the same keys plus
     * type.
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
     * Sends the keys recordBenefit sends plus i as lefttime, but through
     * recordOldPurchaseCouponFloat rather than recordOldPurchaseCoupon.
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
