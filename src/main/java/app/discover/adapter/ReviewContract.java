package app.discover.adapter;

/**
 * Review lists (book reviews, chapter comments, the inbox): what a review presenter hands on and
 * what its views show. A screen overrides only what it shows.
 */
public interface ReviewContract {

    interface Presenter {
        /** The outcome of a report request. */
        default void setLoading(boolean loading) {
        }

        /** The outcome of a like request. */
        default void setRefreshing(boolean refreshing) {
        }

        default void showEmpty(boolean empty) {
        }
    }

    interface ReviewActions {
    }

    interface ReviewView extends LoadListener {
        default void showEmpty(boolean empty) {
        }

        default void setRefreshing(boolean refreshing) {
        }
    }
}
