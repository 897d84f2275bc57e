package app.discover.adapter;

/**
 * Not implemented by a class. TrackManager.createProxy turns each call into a MethodTracker run
 * over the call's arguments. Each RecordEvent pairs a category with an action string, and the
 * parameters are tagged ActionParam and ExtraParam.
 */
public interface EventRecorder2 {
    @RecordEvent(category = "RCoinsRules", action = "rcoins_rule")
    void recordRcoinsRule(
            @ActionParam ActionType actionType,
            @ExtraParam TrackParams trackParams
    );

    @RecordEvent(category = "np_top_rank", action = "ranks_page")
    void recordRanksPage(
            @ActionParam ActionType actionType,
            @ExtraParam TrackParams trackParams
    );

    @RecordEvent(category = "np_search_top_rank", action = "ranks_search_page")
    void recordRanksSearchPage(
            @ActionParam ActionType actionType,
            @ExtraParam TrackParams trackParams
    );

    @RecordEvent(category = "np_reader", action = "new_undeepread_readback")
    void recordReaderBackKeepVideoBooks(
            @ActionParam ActionType actionType,
            @ExtraParam TrackParams trackParams
    );

    @RecordEvent(category = "np_video_books_flow", action = "new_undeepread_fullscreen")
    void recordVideoBooksFlow(
            @ActionParam ActionType actionType,
            @ExtraParam TrackParams trackParams
    );

    /**
     * TrackReporter sends several event kinds here, told apart by the action key inside their
     * params.
     */
    @RecordEvent(category = "np_adjust", action = "np_adjust_process")
    void recordAdjustProgress(
            @ActionParam ActionType actionType,
            @ExtraParam TrackParams trackParams
    );

    @RecordEvent(category = "np_printed_books", action = "amazon_pop_up")
    void recordPrintedCopiesBooks(
            @ActionParam ActionType actionType,
            @ExtraParam TrackParams trackParams
    );

    /**
     * Shares the np_old_purchase category with recordOldPurchaseCouponFloat; only the action
     * string tells them apart.
     */
    @RecordEvent(category = "np_old_purchase", action = "old_user_activity_pop")
    void recordOldPurchaseCoupon(
            @ActionParam ActionType actionType,
            @ExtraParam TrackParams trackParams
    );

    @RecordEvent(category = "np_old_purchase", action = "old_user_activity_inapp")
    void recordOldPurchaseCouponFloat(
            @ActionParam ActionType actionType,
            @ExtraParam TrackParams trackParams
    );

    /**
     * Used by both TrackReporter.recordPageSource and recordPageSourceType.
     */
    @RecordEvent(category = "np_purchase", action = "new_rcoin_coupon")
    void recordNewPurchaseCoupon(
            @ActionParam ActionType actionType,
            @ExtraParam TrackParams trackParams
    );

    /**
     * Static default-argument bridges, one per interface method. Bit 1 of i replaces the action
     * with ACTION_DEFAULT, bit 2 replaces trackParams with null, and obj must be null.
     * TrackReporter always passes i = 1, so the action defaults and its params are kept.
     */
    public final class EventRecorderDefaults {

        public static void recordReaderBackKeepVideoBooksWithDefaults(
                EventRecorder2 eventRecorder,
                ActionType actionType,
                TrackParams trackParams,
                int i,
                Object obj
        ) {
            // A non-null obj marks a super call with default arguments, which these bridges reject
            // before the recorder is touched.
            if (obj != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, " +
                        "function: recordReaderBackKeepVideoBooks"
                );
            }

            if ((i & 1) != 0) {
                actionType = ActionType.ACTION_DEFAULT;
            }

            // With bit 2 set, the caller's trackParams is dropped even if non-null; a mask of 3
            // sends the default action with no extras.
            if ((i & 2) != 0) {
                trackParams = null;
            }

            eventRecorder.recordReaderBackKeepVideoBooks(actionType, trackParams);
        }

        /**
         * Same mask rules as recordReaderBackKeepVideoBooksWithDefaults.
         */
        public static void recordVideoBooksFlowWithDefaults(
                EventRecorder2 eventRecorder,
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
         * Entry point for every http, camp and deeplink event in TrackReporter; same mask rules as
         * above.
         */
        public static void recordAdjustProgressWithDefaults(
                EventRecorder2 eventRecorder,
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

        public static void recordPrintedCopiesBooksWithDefaults(
                EventRecorder2 eventRecorder,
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

        public static void recordOldPurchaseCouponWithDefaults(
                EventRecorder2 eventRecorder,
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

        public static void recordOldPurchaseCouponFloatWithDefaults(
                EventRecorder2 eventRecorder,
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

        public static void recordNewPurchaseCouponWithDefaults(
                EventRecorder2 eventRecorder,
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
