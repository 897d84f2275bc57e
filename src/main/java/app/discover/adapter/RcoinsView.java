/*
 * Forwards balance, ads-config and restore requests to its RcoinsPresenter and passes each result
 * to the attached InboxContract2.View2 proxy; when no such proxy is attached, results are dropped.
 */
package app.discover.adapter;

public final class RcoinsView extends BasePresenter<BaseView2> {

    /**
     * Passing this links the presenter's callbacks, detach checks and disposable tracking to this
     * object.
     */
    private RcoinsPresenter presenter = new RcoinsPresenter(this);

    /**
     * Returns null when the proxy from getProxy is not an InboxContract2.View2, which makes each
     * show method do nothing.
     */
    public InboxContract2.View2 getRcoinsView() {
        BaseView2 mv = getProxy(InboxContract2.View2.class);
        if (mv instanceof InboxContract2.View2) {
            return (InboxContract2.View2) mv;
        }
        return null;
    }

    public void fetchRcoinsBalance() {
        if (presenter != null) {
            presenter.fetchRcoinsBalance();
        }
    }

    public void showRcoinsBalance(Integer balance) {
        InboxContract2.View2 view2 = getRcoinsView();
        if (view2 != null) {
            view2.showUnreadCount(balance);
        }
    }

    public void fetchAdsConfig() {
        if (presenter != null) {
            presenter.fetchAdsConfig();
        }
    }

    public void showAdsAvailable(boolean available) {
        InboxContract2.View2 view2 = getRcoinsView();
        if (view2 != null) {
            // The availability flag is passed to setLoading as it is.
            view2.setLoading(available);
        }
    }

    public void loadBillingOrders() {
        if (presenter != null) {
            presenter.loadBillingOrders();
        }
    }

    public void showRestoreResult(RestoreRCoinsResponse response) {
        InboxContract2.View2 view2 = getRcoinsView();
        if (view2 != null) {
            view2.showMessages(response);
        }
    }
}
