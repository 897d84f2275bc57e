/*
 * Presenter that passes popup recommendation requests to a ReaderRecommendLoader built with a
 * reference back to this holder, and hands results to the attached PopupListener view.
 */
package app.discover.adapter;

public final class ReaderPopupHolder extends BasePresenter<BaseView> {
    /**
     * Assigned only here, so the null check in forwardPopup guards a field that this class never
     * clears.
     */
    private ReaderRecommendLoader presenter = new ReaderRecommendLoader(this);

    public PopupCallbacks.PopupListener getListener() {
        BaseView proxyView = this.getProxy(PopupCallbacks.PopupListener.class);
        // A missing proxy, or one that is not a PopupListener, gives null.
        if (proxyView != null && proxyView instanceof PopupCallbacks.PopupListener) {
            return (PopupCallbacks.PopupListener) proxyView;
        } else {
            return (PopupCallbacks.PopupListener) null;
        }
    }

    public void forwardPopup(Integer bookId, String chapterId, int flag) {
        if (this.presenter != null) {
            this.presenter.loadRecommend(bookId, chapterId, flag);
        }
    }

    public void notifyResult(RecommendResponse response) {
        PopupCallbacks.PopupListener listener = this.getListener();
        // With no listener attached, the response is dropped.
        if (listener != null) {
            listener.onResult(response);
        }
    }
}
