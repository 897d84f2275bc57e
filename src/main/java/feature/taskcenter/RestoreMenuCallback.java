/*
 * Runs the restore action picked from the premium screen's menu. It reports a restore click, marks
 * the activity as being in a restore flow, and then either asks the presenter to fetch VIP info
 * again for a logged-in user or starts the login check. It works only through PremiumActivity's
 * static accessors. The flags it sets are read and cleared later by the activity's onResume,
 * showLoading and setDefaultSelected.
 */
package feature.taskcenter;

import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.npurchase.model.NPremiumVipSku;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.discover.adapter.LoginManager;
import app.discover.adapter.PremiumEventReporter;
import kotlin.Unit;
import app.discover.adapter.VipPresenter;

/**
 * A no-argument Kotlin function handed to PopupMenus. super(0) declares that arity.
 */
final class RestoreMenuCallback extends Lambda implements Function0 {
    final PremiumActivity activity;

    RestoreMenuCallback(PremiumActivity premiumActivity) {
        super(0);
        this.activity = premiumActivity;
    }

    @Override
    public Object invoke() {
        // Calls onRestore and returns Unit, as a Function0 must.
        onRestore();
        return Unit.INSTANCE;
    }

    public final void onRestore() {
        String str;
        PremiumEventReporter premiumEventReporter = PremiumEventReporter.INSTANCE;
        String str2 = "";
        String premiumSource = PremiumActivity.getPremiumSource(this.activity);
        if (premiumSource == null) {
            premiumSource = str2;
        }
        NPremiumVipSku access$getSelectedSku = PremiumActivity.getSelectedSku(this.activity);
        String str3 = null;
        String priceText$default = access$getSelectedSku == null ? null : access$getSelectedSku.getPriceText(false);
        NPremiumVipSku access$getSelectedSku2 = PremiumActivity.getSelectedSku(this.activity);
        if ((access$getSelectedSku2 == null ? null : access$getSelectedSku2.getExperienceSku()) != null) {
            NPremiumVipSku access$getSelectedSku3 = PremiumActivity.getSelectedSku(this.activity);
            str = access$getSelectedSku3 == null ? null : access$getSelectedSku3.getPriceText(true);
        } else {
            str = "none";
        }
        NPremiumVipSku access$getSelectedSku4 = PremiumActivity.getSelectedSku(this.activity);
        if (access$getSelectedSku4 != null) {
            str3 = access$getSelectedSku4.getSkuId();
        }
        // The "click" event with target "restore" uses the same price and id fields as the
        // activity's other events. With no selected SKU it sends null prices apart from "none",
        // and a null id.
        PremiumEventReporter.trackPremiumPage$default(premiumEventReporter, "click", premiumSource, "restore", priceText$default, str, null, str3, 32, null);
        // Set before the login branch, so a failed login is later reported by onResume as a
        // restore result.
        PremiumActivity.setRestoreFlow(this.activity, true);
        if (LoginManager.Companion.getInstance().isLoggedIn()) {
            // loginPending is set only on the logged-in path, and the presenter is asked with
            // false, unlike restoreState's call with true.
            PremiumActivity.setLoginPending(this.activity, true);
            NFullLoadingView nFullLoadingView = (NFullLoadingView) this.activity.findViewById(com.teltavik.fiction.read.story.book.R.id.view_loading);
            if (nFullLoadingView != null) {
                nFullLoadingView.show();
            }
            VipPresenter access$getPresenterOf = PremiumActivity.getPresenterOf(this.activity);
            if (access$getPresenterOf != null) {
                access$getPresenterOf.requestVipInfo(PremiumActivity.getPremiumSource(this.activity), false);
            }
        } else {
            // A logged-out user goes through omm's login check, and loginPending stays false.
            PremiumActivity.triggerLogin(this.activity);
        }
    }
}
