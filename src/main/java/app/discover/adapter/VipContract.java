/*
 * Declares the callbacks a VIP purchase screen implements. VipPresenter uses them to drive the
 * loading states, SKU list, VIP info, payment errors and toasts.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPremiumVipInfo;
import com.teltavik.fiction.read.story.book.npurchase.model.NPremiumVipSku;

import java.util.ArrayList;

public interface VipContract {

    /**
     * Extends LoadListener so that the presenter's proxy lookup can return this type.
     */
    interface View2 extends LoadListener {
        void showLoading();

        void dismissLoading();

        void showVipInfo(NPremiumVipInfo info);

        void showEmpty();

        void showPayError(String msg, BillingError error);

        void showToast(String msg);

        void setDefaultSelected(boolean enable);

        void setLoadingVisible(boolean visible);

        void showSkuList(ArrayList<NPremiumVipSku> skuList);

    }
}
