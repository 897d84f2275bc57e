/*
 * View contract through which ReviewReporter delivers loaded reviews, report outcomes and reply
 * results.
 */
package app.discover.adapter;

public interface ReportCallbacks {

    interface ReportListener extends BaseView {
        void onReviewsLoaded(NPBookReviewsResponse reviewList);

        void onReportDone(boolean success);

        void onReplyReported(boolean success, NPBookAddReviewResponse responseData);
    }
}
