/*
 * Declares analytics calls as annotated interface methods, each routed by its EventTrack page and
 * event pair and reached through a proxy rather than a class. EventRecorderDefaults holds static
 * bridges for Kotlin default arguments on seven of the ten methods: each throws for a non-null
 * obj, puts ACTION_DEFAULT in place of the action when bit 1 of the mask is set and null in place
 * of the params when bit 2 is set, then calls the interface method. TrackReporter calls every
 * bridge with mask 1 and a null action, so the action it sends is always ACTION_DEFAULT.
 */
package app.discover.adapter;

/**
 * Not implemented by a class. TrackManager.createProxy turns each call into a MethodTracker run
 * over the call's arguments. Each EventTrack pairs a page (the category) with an event (the
 * action), and the parameters are tagged ActionParam and ExtraParam.
 */
public interface TrackEventRecorder {
    /**
     * Called by TrackReporter.recordAction with whatever ActionType and params that caller passes,
     * a null params included.
     */
    @EventTrack(page = "RCoinsRules", event = "rcoins_rule")
    void recordRcoinsRule(
            @ActionParam ActionType actionType,
            @ExtraParam TrackParams trackParams
    );

    /**
     * Called by TrackReporter.recordTopRankSource with top_rank_id, top_rank_name, source and,
     * when non-empty, click_record.
     */
    @EventTrack(page = "np_top_rank", event = "ranks_page")
    void recordRanksPage(
            @ActionParam ActionType actionType,
            @ExtraParam TrackParams trackParams
    );

    /**
     * Called by TrackReporter.recordTopRankBook with top_rank_id, top_rank_name, a book_id only
     * when positive, and an optional click_record.
     */
    @EventTrack(page = "np_search_top_rank", event = "ranks_search_page")
    void recordRanksSearchPage(
            @ActionParam ActionType actionType,
            @ExtraParam TrackParams trackParams
    );

    /**
     * Reached from TrackReporter.recordBookAction through its bridge, with action, book_id and
     * rec_book_id params.
     */
    @EventTrack(page = "np_reader", event = "new_undeepread_readback")
    void recordReaderBackKeepVideoBooks(
            @ActionParam ActionType actionType,
            @ExtraParam TrackParams trackParams
    );

    /**
     * Reached from TrackReporter.recordBookVisit with the same three keys as
     * recordReaderBackKeepVideoBooks but a different page and event.
     */
    @EventTrack(page = "np_video_books_flow", event = "new_undeepread_fullscreen")
    void recordVideoBooksFlow(
            @ActionParam ActionType actionType,
            @ExtraParam TrackParams trackParams
    );

    /**
     * Shared by five TrackReporter methods, which differ only in their "action" param: http_start,
     * http_camp_end, http_ultimate_end, camp_again and google_ddl.
     */
    @EventTrack(page = "np_adjust", event = "np_adjust_process")
    void recordAdjustProgress(
            @ActionParam ActionType actionType,
            @ExtraParam TrackParams trackParams
    );

    /**
     * Reached from TrackReporter.recordSourceBook with source, action and a camelCase bookId key.
     */
    @EventTrack(page = "np_printed_books", event = "amazon_pop_up")
    void recordPrintedCopiesBooks(
            @ActionParam ActionType actionType,
            @ExtraParam TrackParams trackParams
    );

    /**
     * Reached from TrackReporter.recordBenefit with source, action and benefit.
     */
    @EventTrack(page = "np_old_purchase", event = "old_user_activity_pop")
    void recordOldPurchaseCoupon(
            @ActionParam ActionType actionType,
            @ExtraParam TrackParams trackParams
    );

    /**
     * Reached from TrackReporter.recordBenefitLeftTime, which adds an int lefttime to the keys
     * sent by recordBenefit.
     */
    @EventTrack(page = "np_old_purchase", event = "old_user_activity_inapp")
    void recordOldPurchaseCouponFloat(
            @ActionParam ActionType actionType,
            @ExtraParam TrackParams trackParams
    );

    /**
     * Reached from both TrackReporter.recordPageSource and recordPageSourceType; only the latter
     * adds a type key.
     */
    @EventTrack(page = "np_purchase", event = "new_rcoin_coupon")
    void recordNewPurchaseCoupon(
            @ActionParam ActionType actionType,
            @ExtraParam TrackParams trackParams
    );

    public final class EventRecorderDefaults {

        /**
         * Example: mask 1 with a null actionType sends ACTION_DEFAULT and keeps trackParams; mask
         * 3 sends ACTION_DEFAULT with null params; mask 0 passes both through, so a null
         * actionType would reach the proxy unchanged.
         */
        public static void recordReaderBackKeepVideoBooksWithDefaults(
                TrackEventRecorder eventRecorder,
                ActionType actionType,
                TrackParams trackParams,
                int i,
                Object obj
        ) {
            // A non-null obj throws before the mask is read, so no event is recorded.
            if (obj != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, " +
                        "function: recordReaderBackKeepVideoBooks"
                );
            }

            if ((i & 1) != 0) {
                actionType = ActionType.ACTION_DEFAULT;
            }

            if ((i & 2) != 0) {
                trackParams = null;
            }

            eventRecorder.recordReaderBackKeepVideoBooks(actionType, trackParams);
        }

        /**
         * Same mask rules as recordReaderBackKeepVideoBooksWithDefaults; forwards to
         * recordVideoBooksFlow.
         */
        public static void recordVideoBooksFlowWithDefaults(
                TrackEventRecorder eventRecorder,
                ActionType actionType,
                TrackParams trackParams,
                int i,
                Object obj
        ) {
            if (obj != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, " +
                        "function: recordVideoBooksFlow"
                );
            }

            if ((i & 1) != 0) {
                actionType = ActionType.ACTION_DEFAULT;
            }

            if ((i & 2) != 0) {
                trackParams = null;
            }

            eventRecorder.recordVideoBooksFlow(actionType, trackParams);
        }

        /**
         * Same mask rules; forwards to recordAdjustProgress, the target of all five http, camp and
         * deeplink reporter calls.
         */
        public static void recordAdjustProgressWithDefaults(
                TrackEventRecorder eventRecorder,
                ActionType actionType,
                TrackParams trackParams,
                int i,
                Object obj
        ) {
            if (obj != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, " +
                        "function: recordAdjustProgress"
                );
            }

            if ((i & 1) != 0) {
                actionType = ActionType.ACTION_DEFAULT;
            }

            if ((i & 2) != 0) {
                trackParams = null;
            }

            eventRecorder.recordAdjustProgress(actionType, trackParams);
        }

        /**
         * Same mask rules; forwards to recordPrintedCopiesBooks.
         */
        public static void recordPrintedCopiesBooksWithDefaults(
                TrackEventRecorder eventRecorder,
                ActionType actionType,
                TrackParams trackParams,
                int i,
                Object obj
        ) {
            if (obj != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, " +
                        "function: recordPrintedCopiesBooks"
                );
            }

            if ((i & 1) != 0) {
                actionType = ActionType.ACTION_DEFAULT;
            }

            if ((i & 2) != 0) {
                trackParams = null;
            }

            eventRecorder.recordPrintedCopiesBooks(actionType, trackParams);
        }

        /**
         * Same mask rules; forwards to recordOldPurchaseCoupon.
         */
        public static void recordOldPurchaseCouponWithDefaults(
                TrackEventRecorder eventRecorder,
                ActionType actionType,
                TrackParams trackParams,
                int i,
                Object obj
        ) {
            if (obj != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, " +
                        "function: recordOldPurchaseCoupon"
                );
            }

            if ((i & 1) != 0) {
                actionType = ActionType.ACTION_DEFAULT;
            }

            if ((i & 2) != 0) {
                trackParams = null;
            }

            eventRecorder.recordOldPurchaseCoupon(actionType, trackParams);
        }

        /**
         * Same mask rules; forwards to recordOldPurchaseCouponFloat.
         */
        public static void recordOldPurchaseCouponFloatWithDefaults(
                TrackEventRecorder eventRecorder,
                ActionType actionType,
                TrackParams trackParams,
                int i,
                Object obj
        ) {
            if (obj != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, " +
                        "function: recordOldPurchaseCouponFloat"
                );
            }

            if ((i & 1) != 0) {
                actionType = ActionType.ACTION_DEFAULT;
            }

            if ((i & 2) != 0) {
                trackParams = null;
            }

            eventRecorder.recordOldPurchaseCouponFloat(actionType, trackParams);
        }

        /**
         * Same mask rules; forwards to recordNewPurchaseCoupon, which two reporter methods share.
         */
        public static void recordNewPurchaseCouponWithDefaults(
                TrackEventRecorder eventRecorder,
                ActionType actionType,
                TrackParams trackParams,
                int i,
                Object obj
        ) {
            if (obj != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, " +
                        "function: recordNewPurchaseCoupon"
                );
            }

            if ((i & 1) != 0) {
                actionType = ActionType.ACTION_DEFAULT;
            }

            if ((i & 2) != 0) {
                trackParams = null;
            }

            eventRecorder.recordNewPurchaseCoupon(actionType, trackParams);
        }
    }
}
