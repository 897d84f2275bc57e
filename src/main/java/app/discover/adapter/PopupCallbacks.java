/*
 * View callback through which ReaderPopupHolder delivers a RecommendResponse.
 */
package app.discover.adapter;

public interface PopupCallbacks {

    interface PopupListener extends BaseView {
        void onResult(RecommendResponse response);
    }
}
