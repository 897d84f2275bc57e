package app.discover.adapter;

/**
 * The inbox types add nothing to the review contracts, but presenters look views up by these
 * types.
 */
public interface InboxContract {

    interface InboxReviewActions extends ReviewContract.ReviewActions {
    }

    interface InboxReviewView extends ReviewContract.ReviewView {
        /** The outcome of a report request. */
        default void showReportResult(boolean success) {
        }

        /** The outcome of a like request. */
        default void onStateChanged(boolean success) {
        }
    }

}
