/*
 * Connects a VIP screen to a VipPurchasePresenter. Requests and purchases are forwarded to that
 * delegate, which is given this presenter so it can report results back through the public show
 * and set methods. Each of those methods looks up the current view proxy as VipContract.View2 and
 * does nothing when the lookup yields null, so results that arrive with no matching view attached
 * are dropped. detach asks the delegate to release its work.
 */
package app.discover.adapter;

import android.app.Activity;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPremiumVipInfo;
import com.teltavik.fiction.read.story.book.npurchase.model.NPremiumVipSku;

import java.util.ArrayList;

public final class VipPresenter extends BasePresenter<LoadListener> {

    private VipPurchasePresenter delegate; // 购买实现

    public VipPresenter() {
        // Passing this to the delegate lets it call the show and set methods below.
        this.delegate = new VipPurchasePresenter(this);
    }

    public VipContract.View2 getView20() {
        LoadListener obj = getProxy(VipContract.View2.class);
        // instanceof already rejects null. A proxy of another listener type also yields null, so
        // every caller checks for null.
        return (obj != null && obj instanceof VipContract.View2) ? (VipContract.View2) obj : null;
    }

    public void requestVipInfo(String source, boolean checkLoading) {
        if (this.delegate != null) {
            this.delegate.checkSubscription(source, checkLoading);
        }
    }

    /**
     * All arguments pass straight through; startPurchase defines what they mean.
     */
    public void purchaseSku(Activity activity, NPremiumVipSku vipSku, String text, int flag, int extra) {
        if (this.delegate != null) {
            this.delegate.startPurchase(activity, vipSku, text, flag, extra);
        }
    }

    public void loadVipInfo(String source) {
        if (this.delegate != null) {
            this.delegate.loadSkuConfig(source);
        }
    }

    public void showSkuList(ArrayList<NPremiumVipSku> skuList) {
        VipContract.View2 view = getView20();
        if (view != null) {
            view.showSkuList(skuList);
        }
    }

    public void release() {
        if (this.delegate != null) { // refresh user info
            this.delegate.refreshUserInfo();
        }
    }

    public void setLoading(boolean visible) {
        VipContract.View2 view = getView20();
        if (view != null) {
            view.setLoadingVisible(visible);
        }
    }

    public void showLoadingState() {
        VipContract.View2 view = getView20();
        if (view != null) {
            view.showLoading();
        }
    }

    public void showVipInfo(NPremiumVipInfo vipInfo) {
        VipContract.View2 view = getView20();
        if (view != null) {
            view.showVipInfo(vipInfo);
        }
    }

    public void showEmpty() {
        VipContract.View2 view = getView20();
        if (view != null) {
            view.showEmpty();
        }
    }

    public void showPayError(String msg, BillingError error) {
        VipContract.View2 view = getView20();
        if (view != null) {
            view.showPayError(msg, error);
        }
    }

    public void showToast(String msg) {
        VipContract.View2 view = getView20();
        if (view != null) {
            view.showToast(msg);
        }
    }

    public void setDefaultSelectedState(boolean enable) {
        VipContract.View2 view = getView20();
        if (view != null) {
            view.setDefaultSelected(enable);
        }
    }

    public void dismissLoading() {
        VipContract.View2 view = getView20();
        if (view != null) {
            view.dismissLoading();
        }
    }

    /**
     * The delegate is released but the field stays set, so later calls still reach that delegate.
     */
    public final void detach() {
        if (this.delegate != null) {
            this.delegate.release();
        }
    }
}
