/*
 * Routes expiry events for recommendations. A recommendation expiry asks SimilarBooksPresenter to
 * load similar books tagged "expire_recommend". An expired book list is passed to the attached
 * view only when what getProxy returns implements the expiry listener; otherwise notifyExpired
 * does nothing.
 */
package app.discover.adapter;

public final class ExpireRecommendHost extends BasePresenter<LoadListener> {
    private SimilarBooksPresenter presenter = new SimilarBooksPresenter(this);

    public ExpireListenerContract.Listener getExpireListener() {
        LoadListener it = getProxy(ExpireListenerContract.Listener.class);
        if (it instanceof ExpireListenerContract.Listener) {
            return (ExpireListenerContract.Listener) it;
        }
        return null;
    }

    public void notifyRecommendExpired(Integer id) {
        SimilarBooksPresenter similarBooksPresenter = this.presenter;
        if (similarBooksPresenter != null) {
            // The source tag is fixed, so every load started here carries "expire_recommend".
            similarBooksPresenter.loadSimilarBooks(id, "expire_recommend");
        }
    }

    public void notifyExpired(BookListResponse book) {
        ExpireListenerContract.Listener it = getExpireListener();
        if (it != null) {
            it.onExpired(book);
        }
    }
}
